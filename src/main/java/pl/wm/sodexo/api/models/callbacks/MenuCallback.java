/*
 * On an OK reply, a new thread saves the menus and then passes a new empty list to the subclass
 * hook. The hook therefore runs off the calling thread. SUCCESS replies do nothing.
 */
package pl.wm.sodexo.api.models.callbacks;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.models.Menu;
import pl.wm.sodexo.api.models.wrapers.MenuWraper;

public abstract class MenuCallback<T extends MenuWraper> extends BaseCallback<T> {

    @Override
    protected void onSOSuccess(T success) {

    }

    @Override
    protected void onSOOK(final T success) {

        new Thread(){
            @Override
            public void run() {
                success.save();
                onSOSuccess(new ArrayList<Menu>());
            }
        }.start();

    }

    public abstract void onSOSuccess(List<Menu> menuList);
}

/*
 * On an OK reply, starts a thread that saves the promotions and then calls the subclass hook with
 * a new empty list. The hook therefore executes on that thread. SUCCESS replies are ignored.
 */
package pl.wm.sodexo.api.models.callbacks;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.wrapers.PromotionWraper;

public abstract class PromotionCallback<T extends PromotionWraper> extends BaseCallback<T> {

    @Override
    public void onSOSuccess(T success) {

    }

    @Override
    protected void onSOOK(final T success) {

        new Thread(){
            @Override
            public void run() {
                success.save();
                onSOSuccess(new ArrayList<Promotion>());
            }
        }.start();

    }

    public abstract void onSOSuccess(List<Promotion> promotionList);
}

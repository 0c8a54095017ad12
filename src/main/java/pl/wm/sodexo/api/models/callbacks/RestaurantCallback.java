/*
 * On an OK reply, a background thread saves the restaurants and then hands the subclass hook a new
 * empty list. The hook runs on that thread. SUCCESS replies are left unhandled.
 */
package pl.wm.sodexo.api.models.callbacks;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.wrapers.RestaurantWraper;

public abstract class RestaurantCallback<T extends RestaurantWraper> extends BaseCallback<T> {

    @Override
    public void onSOSuccess(T success) {

    }

    @Override
    protected void onSOOK(final T success) {

        new Thread(){
            @Override
            public void run() {
                success.save();
                onSOSuccess(new ArrayList<Restaurant>());
            }
        }.start();
    }

    public abstract void onSOSuccess(List<Restaurant> restaurantList);

}

/*
 * Declares the callbacks a restaurant list reports: one restaurant clicked, or the all-restaurants
 * item clicked.
 */
package pl.wm.sodexo.controller.interfaces;

import pl.wm.sodexo.api.models.Restaurant;

public class ISORestaurants {

    public interface ISORestaurantsListDelegate {
        void onAllRestaurantsClicked();
        void onRestaurantClicked(Restaurant r);
    }
}

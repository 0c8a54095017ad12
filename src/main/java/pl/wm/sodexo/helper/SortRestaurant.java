package pl.wm.sodexo.helper;

import java.util.Comparator;

import pl.wm.sodexo.api.models.Restaurant;

/**
 * Sortuje restauracje na liście      Sorting restaurants
 */
public class SortRestaurant implements Comparator<Restaurant> {

    /**
     * Sorts ascending by distance, nearest first.
     */
    public int compare(Restaurant restaurant1, Restaurant restaurant2) {

        Double n1 = restaurant1.getDistance();
        Double n2 = restaurant2.getDistance();
        return n1.compareTo(n2);
    }
}

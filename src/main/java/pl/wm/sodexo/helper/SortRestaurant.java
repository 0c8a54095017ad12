package pl.wm.sodexo.helper;

import java.util.Comparator;

import pl.wm.sodexo.api.models.Restaurant;

/**
 * Sortuje restauracje na liście      Sorting restaurants
 */
public class SortRestaurant implements Comparator<Restaurant> {

    /**
     * Sorts ascending by distance, nearest first; a null distance throws NullPointerException.
     */
    public int compare(Restaurant late1, Restaurant late2) {

        Double n1 = late1.getDistance();
        Double n2 = late2.getDistance();
        return n1.compareTo(n2);
    }
}

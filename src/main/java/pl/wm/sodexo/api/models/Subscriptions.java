/*
 * Holds a subscription's id and name as filled by Gson, and converts between a chosen subset of
 * subscriptions and a comma-separated id string.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class Subscriptions extends Model {

    @Expose
    public long id;

    @Expose
    public String name;

    public String getName() {
        return name;
    }

    public long getID() {
        return id;
    }

    /**
     * Joins the ids with commas and no trailing comma, e.g. ids 3 and 7 give "3,7"; a null or
     * empty list gives an empty string.
     */
    public static String changeListMailingsToString(List<Subscriptions> _list) {
        if (_list == null)
            return "";

        String str = "";
        for (int i = 0; i < _list.size(); ++i) {
            str += Long.toString(_list.get(i).getID());
            if (i < _list.size() - 1)
                str += ",";
        }
        return str;
    }

    /**
     * @param _which    indexes of the chosen subscriptions
     * @param _mainList list to choose from
     * @return list with the subscriptions at the given indexes
     */
    public static List<Subscriptions> subSubscriptionsList(Integer[] _which, List<Subscriptions> _mainList) {
        // Entries follow the order of _which, and an index outside _mainList throws
        // IndexOutOfBoundsException.
        List<Subscriptions> list = new ArrayList<>();
        for (int i = 0; i < _which.length; ++i) {
            list.add(_mainList.get(_which[i]));
        }
        return list;
    }

    /**
     * Returns the name, so anything that prints the object shows it.
     */
    @Override
    public String toString() {
        return name;
    }
}

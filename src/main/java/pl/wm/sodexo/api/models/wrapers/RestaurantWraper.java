/*
 * Replaces all stored restaurants and images with a reply's. The model cache is cleared and both
 * tables emptied, then in one transaction each restaurant is saved, followed by its images, each
 * pointed at that restaurant.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.activeandroid.ActiveAndroid;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import pl.wm.sodexo.api.models.Image;
import pl.wm.sodexo.api.models.Restaurant;

public class RestaurantWraper extends SOBaseWraper {

    public RestaurantWraper() {

    }

    public List<Restaurant> getRestaurantList() {
        return restaurants;
    }

    @Expose
    @SerializedName("restaurants")
    public List<Restaurant> restaurants;

    @Override
    public void save() {


        // Dropping cached models keeps objects loaded earlier from being returned for rows deleted
        // next; logging then stays on for later database calls.
        ActiveAndroid.clearCache();
        ActiveAndroid.setLoggingEnabled(true);
        Restaurant.deleteAll();
        Image.deleteAll();

        ActiveAndroid.beginTransaction();
        try {
            for (Restaurant p : restaurants)
            {
                p.save();
                for(Image i: p.getImages()) {
                    // The image is linked only after its restaurant has been saved.
                    i.setRestaurant(p);
                    i.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        }
        finally {
            ActiveAndroid.endTransaction();
        }
    }

}

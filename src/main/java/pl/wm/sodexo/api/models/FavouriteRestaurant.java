/*
 * Keeps the favourite restaurant as a table holding only the restaurant's id, and resolves it back
 * to a Restaurant on demand.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import pl.wm.sodexo.helper.SODatabaseHelper;

@Table(name = "FavouriteRestaurant", id = "_id")
public class FavouriteRestaurant extends Model {


    @Column(name = "Restaurant_id",unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public @Expose long restaurant_id;

    public static FavouriteRestaurant getFavourite(){
        // Returns the first stored row, or null when none exists.
        return new Select().from(FavouriteRestaurant.class).executeSingle();
    }

    public long getID(){
        return restaurant_id;
    }

    public Restaurant getFavouriteRestaurant(){
       // Looks the restaurant up by the stored id on each call, so it reflects the current
       // Restaurant table.
       return Restaurant.getRestaurant(getID());
    }


    public static void setFavouriteRestaurant(Restaurant restaurant){
        // Passing null clears the favourite by emptying the table. Otherwise the first row is
        // updated in place, or one is created, so repeated calls keep a single row.
        if(restaurant == null){
            SODatabaseHelper.truncate(FavouriteRestaurant.class);

        }else {
            FavouriteRestaurant favouriteRestaurant = getFavourite();
            if (favouriteRestaurant == null)
                favouriteRestaurant = new FavouriteRestaurant();

            favouriteRestaurant.restaurant_id = restaurant.getID();
            favouriteRestaurant.save();
        }
    }

}

/*
 * Stores restaurant gallery images and lists them for one restaurant in their sort order. Each row
 * points at its Restaurant, and the cascade deletes a restaurant's images when that restaurant is
 * deleted.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.helper.SODatabaseHelper;

@Table(name = "Image", id = "_id")
public class Image extends Model implements Comparable<Image> {

    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public @Expose long id;

    /**
     * Stored as the restaurant's local row id, which is why the queries below match on getId().
     */
    @Column(name = "Restaurant", onDelete = Column.ForeignKeyAction.CASCADE)
    public @Expose Restaurant restaurant;

    @Column(name = "sort")
    public @Expose int sort;

    @Column(name = "url")
    public @Expose String url;

    public String getUrl() {
        return url;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    public static void deleteAll() {
        SODatabaseHelper.truncate(Image.class);
    }

    public static List<Image> getImageObject(Restaurant restaurant) {
        // Matches on the local getId(), not a server id, so the restaurant must be non-null and
        // already saved.
        return new Select().from(Image.class).where("Restaurant = ?", restaurant.getId()).orderBy("sort ASC").execute();
    }

    public static List<String> getImageListUrl(Restaurant restaurant) {
        // URLs keep the query's ascending sort order. With no images the result is an empty list.
        List<Image> images = getImageObject(restaurant);
        List<String> url = new ArrayList<String>();
        for (int i = 0; i < images.size(); i++) {
            url.add(images.get(i).getUrl());
        }
        return url;
    }

    @Override
    public int compareTo(Image obj){
        // sorts in ascending order
        return sort > obj.sort ? 1 : sort < obj.sort ? -1 : 0;
    }
}

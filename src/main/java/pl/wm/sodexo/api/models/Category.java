/*
 * Maps a category row, stored locally by ActiveAndroid and filled from JSON, and looks one up by
 * server id.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

@Table(name = "Category", id = "_id")
public class Category extends Model {


    /**
     * Server id, separate from the local _id key. Saving another row with the same id replaces the
     * stored one.
     */
    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    public int id;

    @Column(name = "name")
    @Expose
    public String name;

    @Column(name = "priority")
    @Expose
    public int priority;

    @Column(name = "icons")
    @Expose
    public String icons;



    public int getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    public String getIcons() {
        return icons;
    }

    public static Category getCategory(long categoryID){
        // Matches the server id column, not _id, and yields null when no row matches.
        return new Select().from(Category.class).where("id = ?",categoryID).executeSingle();
    }

}

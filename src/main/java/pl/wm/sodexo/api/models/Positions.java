/*
 * Represents one dish in a menu, linked to its menu, category and type by server id. The nested
 * type and category objects arrive in JSON and are not stored. When they are null, the getters
 * look them up in the database by categoryID and typeID. getVisibleImagesURLS merges icon URLs
 * from the dish and its category.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import pl.wm.sodexo.helper.SOImageMenuHelper;

@Table(name = "Positions",id = "_id")
public class Positions extends Model {

    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    public long id;

    @Column(name = "Menu_id")
    @Expose
    public long menuID;

    @Column(name = "Category_id")
    @Expose
    public long categoryID;

    @Column(name = "Type_id")
    @Expose
    public long typeID;

    /**
     * Not a column, so it is present only right after parsing, like category below.
     */
    @Expose
    public Type type;

    @Expose
    public Category category;

    @Column(name = "icons")
    @Expose
    public String icons;

    @Column(name = "name")
    @Expose
    public String name;

    @Column(name = "extraname")
    @Expose
    public String extraname;

    @Column(name = "description")
    @Expose
    public String description;

    public long getID() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcons() {
        return icons;
    }

    public String getName() {
        return name;
    }

    public String getExtraname() {
        // Never returns null, so callers can concatenate the result directly.
        return extraname != null ? extraname : "";
    }

    public long getMenuID(){return menuID;}

    public void setMenuID(long id){
        menuID = id;
    }

    public long getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(long categoryID) {
        this.categoryID = categoryID;
    }

    public long getTypeID() {
        return typeID;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

    public Category getCategory() {
        return category == null ? Category.getCategory(categoryID) : category;
    }

    public Type getType(){
        return type == null ? Type.getType(typeID) : type;
    }

    /**
     * Looks positions up by server menu id; Menu.getPositions uses this when it holds no parsed
     * list.
     */
    public static List<Positions> getPositionList(int idMenu){
        return new Select().from(Positions.class).where("Menu_id = ?",idMenu).execute();
    }

    public List<String> getVisibleImagesURLS(){
        // The set merges the dish's own icons with its category's, so a URL produced for both
        // appears once. The order of the returned list is not defined.
        HashSet<String> setIcons = new HashSet<>();
        if(icons != null){
            // icons is a comma-separated list: for example "a,b" splits into two codes, which are
            // handed to SOImageMenuHelper.
            setIcons.addAll(SOImageMenuHelper.getImageMenuURLs(icons.split(",")));
        }

        Category category = getCategory();
        if(category != null && category.icons != null){
            setIcons.addAll(SOImageMenuHelper.getImageMenuURLs(category.icons.split(",")));
        }

        ArrayList<String> iconsArrayList = new ArrayList<>();
        iconsArrayList.addAll(setIcons);
        return iconsArrayList;
    }

}

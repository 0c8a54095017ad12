/*
 * Stores a reply's menus grouped by restaurant. For each restaurant its old menus are deleted, and
 * for each menu its old positions are deleted before the menu, its sorts and its positions are
 * saved. Each position's category and type are saved first so their ids can be copied onto the
 * position along with the menu id. Each menu's sorts and positions share one transaction, so a
 * failure there rolls back only that menu's children; the deletes and the menu save sit outside
 * it.
 */
package pl.wm.sodexo.api.models.wrapers;

import com.activeandroid.ActiveAndroid;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.api.models.Category;
import pl.wm.sodexo.api.models.Menu;
import pl.wm.sodexo.api.models.Positions;
import pl.wm.sodexo.api.models.Sort;
import pl.wm.sodexo.api.models.Type;
import pl.wm.sodexo.helper.SODatabaseHelper;

public class MenuWraper extends  SOBaseWraper {


    @Expose
    @SerializedName("restaurants")
    public List<Restaurants> restaurants;

    @Override
    public void save() {

        for(Restaurants r: restaurants) {
            // The filter is built by concatenating the numeric id; for example, id 7 gives
            // "Restaurant_id = 7".
            SODatabaseHelper.truncate(Menu.class, "Restaurant_id = " + r.getID());
            for(Menu m: r.getMenuList()) {
                SODatabaseHelper.truncate(Positions.class, "Menu_id = " + m.getID());
                m.save();

                ActiveAndroid.beginTransaction();
                try {
                    for (Sort s : m.getSorts()) {
                        s.save();
                    }
                    for (Positions p : m.getPositions()) {
                        // The category and the type must each be saved before their ids are read a
                        // few lines below.
                        Category c = p.getCategory();
                        c.save();
                        Type t = p.getType();
                        t.save();
                        p.setMenuID(m.getID());
                        p.setCategoryID(c.getID());
                        p.setTypeID(t.getID());
                        p.save();
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }

            }

        }

    }

    /**
     * Gson-only holder for one restaurant's id and menus. A missing "menu" key yields an empty
     * list, so such a restaurant only has its old menus deleted.
     */
    private class Restaurants {

        @Expose
        @SerializedName("id")
        public int id;


        @Expose
        @SerializedName("menu")
        public List<Menu> menuList;

        public int getID() {
            return id;
        }

        public List<Menu> getMenuList() {
            return menuList == null ? new ArrayList<Menu>() : menuList;
        }
    }
}

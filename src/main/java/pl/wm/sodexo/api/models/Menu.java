/*
 * Represents a restaurant's dated menu and builds a flat list of its types and positions.
 * Positions and sorts arrive with the JSON but are not columns. Their getters therefore fall back
 * to database queries by menu id when the object came from storage. getMenuList relies on
 * getTypeList and getPositionsList for the ordered joins.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.wm.sodexo.helper.SoDateHelper;

@Table(name = "Menu",id = "_id")
public class Menu extends Model {

    @Column(name = "id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @Expose
    public int id;

    @Column(name = "Restaurant_id")
    @Expose
    public int restaurant_id;

    @Column(name = "status")
    @Expose
    public String status;

    @Column(name = "date")
    @Expose
    public Date date;

    /**
     * Filled only by JSON parsing, and null after loading from the database.
     */
    @Expose
    public List<Positions> positions;

    @Expose
    public List<Sort> sorts;

    public long getID(){
        return id;
    }

    public List<Positions> getPositions() {
        return positions == null ? Positions.getPositionList(id) : positions;
    }

    public List<Sort> getSorts() {
        return sorts == null ? Sort.getSortList(id) : sorts ;
    }

    public List<Model> getMenuList(){
        // Produces a mixed list in which each Type acts as a header followed by its positions,
        // such as [TypeA, p1, p2, TypeB, p3]. The list is empty when the menu has no stored
        // positions.
        List<Model> modelList = new ArrayList<>();
        List<Type> typeList = getTypeList();
        for (Type type: typeList){
            modelList.add(type);
            List<Positions> positionsList = getPositionsList(type);
            modelList.addAll(positionsList);
        }

        return modelList;
    }

    private List<Positions> getPositionsList(Type type){
        // The inner joins drop positions whose menu or category row is missing. The left join
        // keeps positions without a Sort row, and in SQLite their NULL priority sorts first.
        return new Select().from(Positions.class)
                .innerJoin(Menu.class).on("Menu.id = Positions.Menu_id")
                .innerJoin(Category.class).on("Category.id = Positions.Category_id")
                .leftJoin(Sort.class).on("Sort.type = \'position\' AND Sort.Related_id = Positions.id AND Sort.Menu_id = Menu.id")

                .where("Menu.id = ?", getID())
                .where("Type_id = ?",type.getID())
                .orderBy("Sort.priority, Category.priority, Positions.name ASC")
                .execute();
    }

    private List<Type> getTypeList(){
        // A type is found only through this menu's positions, and groupBy keeps one row per type
        // even when several positions share it. A menu-specific Sort priority is ordered before
        // the type's own priority.
        return new Select().from(Type.class)
                .innerJoin(Positions.class).on("Positions.Type_id = Type.id")
                .innerJoin(Menu.class).on("Menu.id = Positions.Menu_id")
                .leftJoin(Sort.class).on("Sort.type = \'type\' AND Sort.Related_id = Type.id AND Sort.Menu_id = Positions.Menu_id")

                .where("Menu.id = ?",getID())
                .orderBy("Sort.priority ASC, Type.priority ASC")
                .groupBy("Type.id")
                .execute();
    }

    public String getDate(){
        return SoDateHelper.createTextWithDate("dd LLL yyyy", date);
    }
}

/*
 * Holds Sort rows stored through ActiveAndroid, each tying a priority to a type and a related id
 * within one menu, and reads back all rows of a given menu.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "Sort")
public class Sort extends Model {
	@Column(name = "priority")
	@Expose
	public int priority;

	/**
	 * Type, Related_id and Menu_id form unique group group2, so saving a row whose triple already
	 * exists replaces the old row.
	 */
	@Column(name = "type", onUniqueConflicts = { Column.ConflictAction.REPLACE }, uniqueGroups = { "group2" })
	@Expose
	public String type;

	/**
	 * Gson fills this from the JSON key "id".
	 */
	@Column(name = "Related_id", onUniqueConflicts = { Column.ConflictAction.REPLACE }, uniqueGroups = { "group2" })
	@Expose
	@SerializedName(value = "id")
	public long relatedId;

	@Column(name = "Menu_id", onUniqueConflicts = { Column.ConflictAction.REPLACE }, uniqueGroups = { "group2" })
	@Expose
	@SerializedName(value = "menu_id")
	public long menuID;

	/**
	 * Class constructor
	 */
	public Sort() {
	}

	/**
	 * @param idMenu
	 *            id menu
	 * @return list with sort
	 */
	public static List<Sort> getSortList(int idMenu) {
		// Rows come back unordered here; priority is not applied by this query.
		return new Select().from(Sort.class).where("Menu_id = ?", idMenu).execute();
	}
}

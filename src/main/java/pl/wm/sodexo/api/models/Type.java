/*
 * Stores a type's id, priority and name through ActiveAndroid and looks one up by id.
 */
package pl.wm.sodexo.api.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;

@Table(name = "Type", id = "_id")
public class Type extends Model {

	/**
	 * Unique with REPLACE on conflict, so saving a type whose id already exists overwrites that
	 * row; the row key is the separate _id column.
	 */
	@Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	@Expose
	public long id;

	@Column(name = "priority")
	@Expose
	public int priority;

	@Column(name = "name")
	@Expose
	public String name;

	/**
	 * Class constructor
	 */
	public Type() {
	}

	public long getID() {
		return this.id;
	}

	public int getPriority() {
		return this.priority;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Get type from DB
	 * 
	 * @param typeID
	 *            id type
	 * @return {@link Type}
	 */
	public static Type getType(long typeID) {
		// Returns null when no row has that id.
		return new Select().from(Type.class).where("id = ?", typeID).executeSingle();
	}
}

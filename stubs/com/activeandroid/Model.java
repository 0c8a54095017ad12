// Stand-in for ActiveAndroid's com.activeandroid.Model (not served by any registry).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.query.Select;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Base of a stored row. The row id lives in mId (no @Expose, so gson leaves it alone and it does
 * not clash with the models' own "id" fields); it is null until the row is saved or loaded.
 */
public abstract class Model {

    private Long mId = null;

    public final Long getId() {
        return mId;
    }

    /**
     * Inserts the row (a unique conflict resolved by REPLACE gives a new row id, read back here) or
     * updates the row with this row id.
     */
    public final Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<Field, String> entry : info.getColumns().entrySet()) {
                Object value = entry.getKey().get(this);
                String column = entry.getValue();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Model) {
                    values.put(column, ((Model) value).getId());
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(column, ((Number) value).longValue());
                } else if (value instanceof Double) {
                    values.put(column, (Double) value);
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = Cache.openDatabase().insertOrThrow(info.getTableName(), null, values);
        } else {
            Cache.openDatabase().update(info.getTableName(), values, info.getIdName() + " = ?",
                    new String[]{mId.toString()});
        }
        Cache.addEntity(this);
        return mId;
    }

    /** Fills the row id and the @Column fields from the current row of a "SELECT Table.*" cursor. */
    @SuppressWarnings("unchecked")
    public final void loadFromCursor(Cursor cursor) {
        TableInfo info = Cache.getTableInfo(getClass());
        mId = cursor.getLong(cursor.getColumnIndexOrThrow(info.getIdName()));
        try {
            for (Map.Entry<Field, String> entry : info.getColumns().entrySet()) {
                Field field = entry.getKey();
                Class<?> type = field.getType();
                int index = cursor.getColumnIndexOrThrow(entry.getValue());
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(this, null);
                    }
                } else if (type == int.class) {
                    field.set(this, cursor.getInt(index));
                } else if (type == long.class) {
                    field.set(this, cursor.getLong(index));
                } else if (type == double.class) {
                    field.set(this, cursor.getDouble(index));
                } else if (type == Date.class) {
                    field.set(this, new Date(cursor.getLong(index)));
                } else if (Model.class.isAssignableFrom(type)) {
                    Class<? extends Model> refType = (Class<? extends Model>) type;
                    field.set(this, new Select().from(refType)
                            .where(Cache.getTableInfo(refType).getIdName() + " = ?", cursor.getLong(index))
                            .executeSingle());
                } else {
                    field.set(this, cursor.getString(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        Cache.addEntity(this);
    }

    /** Rows of type whose column foreignKey holds this row's id. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new Select().from(type)
                .where(Cache.getTableInfo(type).getTableName() + "." + foreignKey + " = ?", getId())
                .execute();
    }

    /** Same table and same row id; an unsaved model equals only itself. */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Model && mId != null) {
            Model other = (Model) obj;
            return mId.equals(other.mId)
                    && Cache.getTableInfo(getClass()).getTableName()
                    .equals(Cache.getTableInfo(other.getClass()).getTableName());
        }
        return this == obj;
    }

    @Override
    public int hashCode() {
        return mId == null ? super.hashCode()
                : 31 * Cache.getTableInfo(getClass()).getTableName().hashCode() + mId.hashCode();
    }
}

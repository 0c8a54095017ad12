// Stand-in for ActiveAndroid's com.activeandroid.TableInfo (not served by any registry).
package com.activeandroid;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table name, row id column and the @Column fields of one model class.
 */
public final class TableInfo {

    private final String mTableName;
    private final String mIdName;
    private final Map<Field, String> mColumns = new LinkedHashMap<>();

    TableInfo(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        mTableName = table.name();
        mIdName = table.id();
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    field.setAccessible(true);
                    mColumns.put(field, column.name().isEmpty() ? field.getName() : column.name());
                }
            }
        }
    }

    public String getTableName() {
        return mTableName;
    }

    public String getIdName() {
        return mIdName;
    }

    /** Each @Column field with its column name. */
    public Map<Field, String> getColumns() {
        return mColumns;
    }

    /** CREATE TABLE for this model; a referenced model's table is created first. */
    @SuppressWarnings("unchecked")
    String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + mTableName + " ("
                + mIdName + " INTEGER PRIMARY KEY AUTOINCREMENT");
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, Column.ConflictAction> groupActions = new LinkedHashMap<>();
        for (Map.Entry<Field, String> entry : mColumns.entrySet()) {
            Class<?> type = entry.getKey().getType();
            Column column = entry.getKey().getAnnotation(Column.class);
            sql.append(", ").append(entry.getValue()).append(' ').append(sqlType(type));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict());
            }
            if (Model.class.isAssignableFrom(type)) {
                TableInfo parent = Cache.getTableInfo((Class<? extends Model>) type);
                // Only an ON DELETE action is written; the library's Column also has an onUpdate
                // action that adds ON UPDATE to the reference.
                sql.append(" REFERENCES ").append(parent.mTableName).append('(').append(parent.mIdName)
                        .append(") ON DELETE ").append(column.onDelete());
            }
            String[] names = column.uniqueGroups();
            for (int i = 0; i < names.length; i++) {
                if (!groups.containsKey(names[i])) {
                    groups.put(names[i], new ArrayList<String>());
                }
                groups.get(names[i]).add(entry.getValue());
                if (i < column.onUniqueConflicts().length) {
                    groupActions.put(names[i], column.onUniqueConflicts()[i]);
                }
            }
        }
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            Column.ConflictAction action = groupActions.get(group.getKey());
            sql.append(", UNIQUE (").append(android.text.TextUtils.join(", ", group.getValue())).append(')')
                    .append(" ON CONFLICT ").append(action == null ? Column.ConflictAction.FAIL : action);
        }
        return sql.append(");").toString();
    }

    private static String sqlType(Class<?> type) {
        // Only a primitive double gets REAL here, so a boxed Double column is declared INTEGER,
        // whereas the library declares both double and Double columns as REAL.
        if (type == double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        // Whole numbers, dates (epoch millis) and model references (row id).
        return "INTEGER";
    }
}

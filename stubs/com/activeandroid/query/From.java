// Stand-in for ActiveAndroid's com.activeandroid.query.From (not served by any registry).
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A query on one model's table, with joins, ANDed where clauses (values bound as parameters),
 * group by, order by and limit. It reads only the columns of the "from" table.
 */
public final class From {

    private final Class<? extends Model> mType;
    private final String mTable;
    private final StringBuilder mJoins = new StringBuilder();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mArgs = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private String mLimit;

    From(Class<? extends Model> type) {
        mType = type;
        mTable = Cache.getTableInfo(type).getTableName();
    }

    public From innerJoin(Class<? extends Model> table) {
        return join("INNER", table);
    }

    public From leftJoin(Class<? extends Model> table) {
        return join("LEFT", table);
    }

    private From join(String kind, Class<? extends Model> table) {
        mJoins.append(' ').append(kind).append(" JOIN ").append(Cache.getTableInfo(table).getTableName());
        return this;
    }

    /** Condition of the join added last. */
    public From on(String on) {
        mJoins.append(" ON ").append(on);
        return this;
    }

    public From where(String clause, Object... args) {
        mWhere.append(mWhere.length() == 0 ? " WHERE (" : " AND (").append(clause).append(')');
        for (Object arg : args) {
            mArgs.add(String.valueOf(arg));
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = String.valueOf(limit);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        List<T> list = new ArrayList<>();
        Cursor cursor = query(mTable + ".*", mLimit);
        try {
            while (cursor.moveToNext()) {
                // A row already loaded or saved comes back as the same object, as in the library.
                T model = (T) Cache.getEntity(mType, cursor.getLong(cursor.getColumnIndexOrThrow(Cache.getTableInfo(mType).getIdName())));
                if (model == null) {
                    model = (T) mType.getDeclaredConstructor().newInstance();
                }
                model.loadFromCursor(cursor);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** First row, or null when there is none. */
    public <T extends Model> T executeSingle() {
        mLimit = "1";
        List<T> list = execute();
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        Cursor cursor = query("COUNT(*)", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String columns, String limit) {
        String sql = "SELECT " + columns + " FROM " + mTable + mJoins + mWhere
                + (mGroupBy == null ? "" : " GROUP BY " + mGroupBy)
                + (mOrderBy == null ? "" : " ORDER BY " + mOrderBy)
                + (limit == null ? "" : " LIMIT " + limit);
        return Cache.openDatabase().rawQuery(sql, mArgs.toArray(new String[0]));
    }
}

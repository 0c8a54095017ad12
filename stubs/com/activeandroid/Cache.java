// Stand-in for ActiveAndroid's com.activeandroid.Cache (not served by any registry).
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the shared database handle and the table of each model class. A model's table is created
 * (if missing) the first time its class is used, together with the tables it references.
 */
public final class Cache {

    public static final String DATABASE_NAME = "Application.db";

    private static final Map<Class<? extends Model>, TableInfo> sTables = new ConcurrentHashMap<>();
    /** Loaded or saved rows by table and row id: a query hands back the same object for a row. */
    private static final Map<String, Model> sEntities = new ConcurrentHashMap<>();
    private static volatile SQLiteDatabase sDatabase;

    private Cache() {
    }

    static synchronized void initialize(Context context) {
        // A new application (e.g. the next test) gets a fresh handle and creates its tables again.
        if (sDatabase != null) {
            sDatabase.close();
        }
        sTables.clear();
        sEntities.clear();
        sDatabase = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onConfigure(SQLiteDatabase db) {
                db.setForeignKeyConstraintsEnabled(true);
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static SQLiteDatabase openDatabase() {
        return sDatabase;
    }

    public static Model getEntity(Class<? extends Model> type, long id) {
        return sEntities.get(getTableInfo(type).getTableName() + "/" + id);
    }

    public static void addEntity(Model entity) {
        sEntities.put(getTableInfo(entity.getClass()).getTableName() + "/" + entity.getId(), entity);
    }

    public static void clear() {
        sEntities.clear();
    }

    public static TableInfo getTableInfo(Class<? extends Model> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            // No lock is held while creating: CREATE ... IF NOT EXISTS may run twice harmlessly,
            // and a thread inside a transaction never waits on a lock held by a blocked thread.
            info = new TableInfo(type);
            ActiveAndroid.execSQL(info.createTableSql());
            sTables.put(type, info);
        }
        return info;
    }
}

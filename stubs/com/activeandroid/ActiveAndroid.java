// Stand-in for ActiveAndroid's com.activeandroid.ActiveAndroid (not served by any registry).
package com.activeandroid;

import android.content.Context;
import android.util.Log;

/**
 * Static entry points: raw SQL and transactions on the one shared database handle. A transaction
 * belongs to the thread that began it; other threads wait until it ends.
 */
public final class ActiveAndroid {

    static final String TAG = "ActiveAndroid";
    static volatile boolean sLogging;

    private ActiveAndroid() {
    }

    public static void initialize(Context context) {
        Cache.initialize(context);
    }

    public static void execSQL(String sql) {
        log(sql);
        Cache.openDatabase().execSQL(sql);
    }

    public static void beginTransaction() {
        Cache.openDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        Cache.openDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        Cache.openDatabase().endTransaction();
    }

    /** Drops the loaded rows, so the next queries build new objects. */
    public static void clearCache() {
        Cache.clear();
    }

    public static void setLoggingEnabled(boolean enabled) {
        sLogging = enabled;
    }

    static void log(String sql) {
        if (sLogging) {
            Log.v(TAG, sql);
        }
    }
}

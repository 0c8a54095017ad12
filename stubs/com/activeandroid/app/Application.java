// Stand-in for ActiveAndroid's com.activeandroid.app.Application (not served by any registry).
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

/**
 * Opens the database when the application is created, before subclasses go on.
 */
public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}

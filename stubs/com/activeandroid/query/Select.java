// Stand-in for ActiveAndroid's com.activeandroid.query.Select (not served by any registry).
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * Starts a query that reads whole rows of one model.
 */
public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table);
    }
}

/*
 * Seeds the local ActiveAndroid database from bundled raw JSON files and deletes rows with raw
 * SQL. Seeding parses each file with Gson into a wrapper type whose save() persists the contents,
 * with departments loaded before restaurants. Both truncate methods also reset the table's row in
 * SQLite's sqlite_sequence, which holds the last AUTOINCREMENT value.
 */
package pl.wm.sodexo.helper;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.wrapers.DepartmentsWraper;
import pl.wm.sodexo.api.models.wrapers.RestaurantWraper;
import pl.wm.sodexo.api.models.wrapers.SOBaseWraper;

/**
 * SODatabaseHelper
 * <p/>
 * Pierwszy krok synchronizacyjny.
 * Metody sprawdzają czy w bazie istnieją dane.
 * Jeśli nie istnieją to inicjalizuje je poprzez odczyt ze zdefiniowanych plików.
 */
public class SODatabaseHelper {

    public static void initIfNeed(Context context) {
        List<Restaurant> restaurants = Restaurant.getAllRestaurant();
        // Only an empty restaurant table triggers seeding, so a database with restaurants but no
        // departments is not reseeded.
        if (restaurants.size() == 0) {
            initDepartments(context);
            initRestaurant(context);
        }
    }

    private static void initDepartments(Context context) {
        synchronize(context, R.raw.departments, DepartmentsWraper.class);
    }

    private static void initRestaurant(Context context) {
        synchronize(context, R.raw.restaurants, RestaurantWraper.class);
    }

    /**
     * @param context    Kontekst Aplikacji.
     * @param sourceId   Wskazanie źródła.
     * @param wraperType Klasa podstawowego typu wrapera obiektów.
     */
    private static void synchronize(Context context, int sourceId, Class<? extends SOBaseWraper> wraperType) {
        String contentString = SOHelper.stringFromTesource(context, sourceId);
        // When the helper returns null for this source, nothing is parsed or saved.
        if (contentString != null) {
            // Only fields marked @Expose that are not final, transient or static are mapped, and
            // date strings must match the given pattern.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create();
            SOBaseWraper wraper = gson.fromJson(contentString, wraperType);
            wraper.save();
        }
    }


    public static void truncate(Class<? extends Model> cl) {
        TableInfo tableInfo = Cache.getTableInfo(cl);
        ActiveAndroid.execSQL("delete from " + tableInfo.getTableName() + ";");
        // Deleting the sqlite_sequence row restarts AUTOINCREMENT numbering, so the next inserted
        // row gets id 1.
        ActiveAndroid.execSQL("delete from sqlite_sequence where name='" + tableInfo.getTableName() + "';");
    }

    public static void truncate(Class<? extends Model> cl, String where) {
        TableInfo tableInfo = Cache.getTableInfo(cl);
        // The row with the highest _id is read before the delete, so its id is still known if the
        // where clause removes it.
        Model first = new Select().from(cl).orderBy("_id DESC").executeSingle();
        ActiveAndroid.execSQL("delete from " + tableInfo.getTableName() + " where " + where + ";");
        int records = new Select().from(cl).count();
        // Ids are rewritten only when the table had a row before the delete and still has at least
        // one afterwards.
        if (first != null && records != 0) {
            ActiveAndroid.execSQL("UPDATE " + tableInfo.getTableName() + " SET _id = _id + " + first.getId() + ";");
            ActiveAndroid.execSQL("UPDATE " + tableInfo.getTableName() + " SET _id = id;");
        }
        ActiveAndroid.execSQL("UPDATE sqlite_sequence SET seq = '0' where name='" + tableInfo.getTableName() + "';");
    }

}

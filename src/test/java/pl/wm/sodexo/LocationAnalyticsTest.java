/*
 * Checks that a simulated GPS fix reaches ProximityManager, and that the restaurant panel then
 * lists rows by distance. It also checks that a tap on a restaurant sends Geohash and UID headers,
 * and that each drawer screen sets the tracker's screen name when it is shown. Both tests launch
 * MainActivity and move through the drawer. clickFirstRestaurant is static and package-visible.
 */
package pl.wm.sodexo;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import ch.hsr.geohash.GeoHash;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.model.proximity.ProximityManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static pl.wm.sodexo.manager.SODrawerIdentifiers.*;

public class LocationAnalyticsTest extends SOTestCase {

    // J17: a location reaches ProximityManager, the list is sorted by readable distances, Geohash and UID go to the server.
    @Test
    public void location() {
        MainActivity activity = launch();
        Context app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.2);
        here.setLongitude(21.02);
        here.setTime(System.currentTimeMillis());
        // The shadow LocationManager hands the fix to its registered listeners; idle lets them run
        // before the best location is read.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle();
        assertEquals(52.2, ProximityManager.getCurentBestLocation().latitude, 1e-9);

        clickDrawerItem(activity, ITEM_MENU);
        settle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerViewRestaurants);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(text(row, R.id.restaurantName)).append(": ").append(text(row, R.id.restaurantDistance)).append(';');
        }
        // Rows come nearest first; under a kilometre the distance shows in whole metres (730 m),
        // otherwise in kilometres with a decimal comma and one digit (3,3 km).
        assertEquals("Bistro Mokotów: 730 m;Stołówka Centrum: 3,3 km;Kantyna Stare Miasto: 249,0 km;"
                + "Restauracja Biurowiec Oliwa: 294,0 km;", rows.toString());

        clickFirstRestaurant(activity);
        // A 7-character Geohash of the same point is compared with the latest request's header;
        // the wait ends once the panel tap has sent such a request.
        String geohash = GeoHash.geoHashStringWithCharacterPrecision(52.2, 21.02, 7);
        waitFor("a request with the Geohash", () -> geohash.equals(server.lastHeader("Geohash")));
        assertEquals(SODeviceSettings.getInstance().getDeviceIdentifier(), server.lastHeader("UID"));
    }

    // J18: each screen sets its screen name on resume.
    @Test
    public void screenNames() {
        // The favourite is stored before launch; the start screen's name, "Główny", is read from
        // the tracker's "&cd" field.
        FavouriteRestaurant.setFavouriteRestaurant(Restaurant.getRestaurant(1));
        MainActivity activity = launch();
        assertEquals("Główny", SOApplication.tracker.get("&cd"));
        int[] items = {ITEM_MENU, ITEM_NOTIFICATION, ITEM_CONTACT, ITEM_START};
        String[] names = {"Menu", "Ustawienia", "Kontakt", "Główny"};
        for (int i = 0; i < items.length; i++) {
            clickDrawerItem(activity, items[i]);
            // The latest dialog is taken as the screen's progress dialog; the name is checked only
            // after it closes.
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor("the screen's data", () -> !progress.isShowing());
            assertEquals(names[i], SOApplication.tracker.get("&cd"));
        }
    }

    /** Taps the first row of the restaurant panel and returns its name. */
    static String clickFirstRestaurant(MainActivity activity) {
        // Settling first lets the panel lay out its rows before child 0 is taken.
        settle();
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerViewRestaurants)).getChildAt(0);
        row.findViewById(R.id.relativeRestaurant).performClick();
        idle();
        return ((TextView) row.findViewById(R.id.restaurantName)).getText().toString();
    }
}

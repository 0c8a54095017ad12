/*
 * Robolectric tests of the restaurant map screen: markers and the details ViewPager staying in
 * step, the heart button storing a favourite and re-registering the device, the sliding restaurant
 * list and draggable top panel, the details pages and the intents their buttons start, the gallery
 * activity, and the map surviving recreation, backgrounding and an empty restaurant table. Each
 * test launches MainActivity into the activity field and opens the map with openMap. It then reads
 * markers and camera from the GoogleMap returned by the MapView, and finds the pager, pages and
 * heart by id or fragment tag. settle drives the main looper's clock in 50 ms steps so animations
 * and delayed work finish before assertions.
 */
package pl.wm.sodexo;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.gallery.SOGalleryActivity;
import pl.wm.sodexo.controller.map.SORestaurantsDetailsFragment;
import pl.wm.sodexo.controller.map.SORestaurantsMapFragment;
import pl.wm.sodexo.manager.SODrawerIdentifiers;
import pl.wm.sodexo.view.NSFloatingButton;
import pl.wm.sodexo.view.dragtoplayout.DragTopLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestaurantsMapTest extends SOTestCase {

    /**
     * Every helper reads from this field, so it must be reassigned whenever the activity is
     * recreated.
     */
    private MainActivity activity;

    // J8: a marker tap moves pager and icon, a page change camera and icon; the heart sets/clears the favourite and re-registers
    @Test
    public void markersAndPagerFollowEachOtherAndHeartKeepsFavourite() {
        activity = launch();
        GoogleMap map = openMap(R.id.button_change_fav);
        List<Restaurant> list = screen().restaurants();
        List<Marker> markers = map.getMarkers();
        // Four seeded restaurants; marker i must carry the title of restaurant i in the fragment's
        // list.
        assertEquals(4, markers.size());
        for (int i = 0; i < 4; i++) assertEquals(list.get(i).getName(), markers.get(i).getTitle());
        // The first restaurant starts selected.
        assertSelected(map, 0);
        // The camera starts at the midpoint of the extreme coordinates: (50.0647 + 54.4028) / 2 =
        // 52.23375 and (18.571 + 21.0215) / 2 = 19.79625.
        assertEquals(new LatLng((50.0647 + 54.4028) / 2, (18.571 + 21.0215) / 2), map.getCameraTarget());

        // A marker tap must move the pager to that index, grow that marker's icon and centre the
        // camera on it.
        map.clickMarker(markers.get(2));
        idle();
        assertEquals(2, pager().getCurrentItem());
        assertSelected(map, 2);
        assertEquals(markers.get(2).getPosition(), map.getCameraTarget());
        // In the other direction, a page change must move the selection and camera to marker 1.
        pager().setCurrentItem(1);
        idle();
        assertSelected(map, 1);
        assertEquals(markers.get(1).getPosition(), map.getCameraTarget());

        // The pager is on page 1, so the heart acts on restaurant 1.
        Restaurant favourite = list.get(1);
        assertFalse(heart().isChecked());
        heart().performClick();
        // Waits until the newest registration carries the favourite's id.
        waitFor("registration with the favourite", () -> String.valueOf(favourite.getID()).equals(lastRegistration().get("favourite_restaurant")));
        assertTrue(heart().isChecked());

        activity.onBackPressed();
        idle();
        // Back on the start screen the favourite's name is shown.
        assertEquals(favourite.getName(), text(activity.getWindow().getDecorView(), R.id.favrestname));
        // Opening the map through the favourite button must open on the favourite's page, index 1,
        // with the camera on it.
        map = openMap(R.id.button_fav_select);
        assertEquals(1, pager().getCurrentItem());
        assertSelected(map, 1);
        assertEquals(favourite.getPosition(), map.getCameraTarget());
        assertTrue(heart().isChecked());
        // The count before the click lets the wait below notice any new registration.
        int sent = server.registrations().size();
        heart().performClick();
        waitFor("registration without favourite", () -> server.registrations().size() > sent);
        // The newest registration must no longer carry a favourite.
        assertNull(lastRegistration().get("favourite_restaurant"));
        assertFalse(heart().isChecked());
    }

    // J8: the toolbar item slides the restaurant list in and out, a pick there moves the pager; the top panel drags shut and open
    @Test
    public void toolbarItemTogglesListAndTopPanelDrags() {
        activity = launch();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_MAP);
        // The drawer click has already opened the map, so openMap gets 0 and clicks nothing.
        GoogleMap map = openMap(0);
        View list = activity.findViewById(R.id.restaurantContent_2);
        // The list starts hidden above the screen, its y equal to minus its height.
        assertEquals(-list.getHeight(), list.getY(), 0);
        // performIdentifierAction runs the same handler as tapping the toolbar item with id 400.
        activity.toolbar.getMenu().performIdentifierAction(400, 0);
        settle("list shown", () -> list.getY() == 0);
        ((RecyclerView) list.findViewById(R.id.recyclerViewRestaurants)).getChildAt(3).findViewById(R.id.relativeRestaurant).performClick();
        // Tapping the fourth row (child 3) must hide the list again and select restaurant 3 in the
        // pager and on the map.
        settle("list hidden", () -> list.getY() == -list.getHeight());
        assertEquals(3, pager().getCurrentItem());
        assertSelected(map, 3);
        activity.toolbar.getMenu().performIdentifierAction(400, 0);
        settle("list shown again", () -> list.getY() == 0);
        activity.toolbar.getMenu().performIdentifierAction(400, 0);
        settle("list hidden again", () -> list.getY() == -list.getHeight());

        DragTopLayout panel = (DragTopLayout) activity.findViewById(R.id.dragLayout);
        // The drag starts at mid-width, 20 px above the panel's bottom.
        int x = panel.getWidth() / 2, bottom = panel.getHeight() - 20;
        // Dragging 300 px upwards collapses the panel; the heart is then scaled to 0.
        drag(panel, x, bottom, bottom - 300);
        settle("panel closed", () -> panel.getState() == DragTopLayout.PanelState.COLLAPSED);
        assertEquals(0f, heart().getScaleX(), 0);
        // Dragging down from y 100 to 400 expands it again and restores the heart's scale to 1.
        drag(panel, x, 100, 400);
        settle("panel open", () -> panel.getState() == DragTopLayout.PanelState.EXPANDED);
        assertEquals(1f, heart().getScaleX(), 0);
    }

    // J9: nearest or type header, distance, rows only for present values; dial, navigation, e-mail, menu and promotions
    @Test
    public void detailsShowPresentRowsAndStartActions() {
        activity = launch();
        // A simulated GPS fix so distances can be computed. The first restaurant's navigation
        // intent uses 52.2297, 21.0122: 0.0009° of latitude is about 100 m, the distance asserted
        // below.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.2306);
        here.setLongitude(21.0122);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Idling delivers the location to the listeners before the map opens.
        idle();
        openMap(R.id.button_change_fav);
        View centrum = page(0), mokotow = page(1);
        // The closest restaurant gets the nearest header; others show their type.
        assertEquals("Najbliższa restauracja", text(centrum, R.id.restaurantHeader));
        assertEquals("100 m", text(centrum, R.id.restaurantDistance));
        assertEquals("600 100 200", text(centrum, R.id.restaurantPhone));
        assertEquals("Otwarte: Pn, Wt, Śr, Cz, Pt", text(centrum, R.id.restaurantDays));
        // Every row whose value is present must be visible.
        for (int id : new int[]{R.id.linearAddress, R.id.linearEmail, R.id.linearPhone, R.id.linearHours,
                R.id.linearDays, R.id.restaurantImageGallery}) {
            assertEquals(View.VISIBLE, centrum.findViewById(id).getVisibility());
        }
        assertEquals("Restauracja pracownicza", text(mokotow, R.id.restaurantHeader));
        // A restaurant without a phone hides the phone row.
        assertEquals(View.GONE, mokotow.findViewById(R.id.linearPhone).getVisibility());

        assertStarts(centrum, R.id.button_phone, Intent.ACTION_DIAL, "tel:22 100 20 30");
        assertStarts(centrum, R.id.linearAddress, Intent.ACTION_VIEW, "geo:52.2297,21.0122?q=52.2297,21.0122");
        assertStarts(centrum, R.id.linearEmail, Intent.ACTION_SENDTO, "mailto:centrum@canteen.example");
        // After the menu button, the test waits until the latest dialog is no longer showing, then
        // checks the toolbar title.
        click(centrum, R.id.button_menu);
        waitFor("menu", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Menu", activity.getSupportActionBar().getTitle().toString());
        click(centrum, R.id.button_promotion);
        waitFor("promotions", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Promocje", activity.getSupportActionBar().getTitle().toString());
        // The subtitle carries the restaurant's name.
        assertEquals("Stołówka Centrum", activity.getSupportActionBar().getSubtitle().toString());
    }

    // J10: the details' gallery intent opens a pager of the restaurant's images with a dot each; an unknown restaurant closes it
    @Test
    public void galleryPagesImagesAndClosesForUnknownRestaurant() {
        activity = launch();
        openMap(R.id.button_change_fav);
        click(page(0), R.id.linearGallery);
        // The click only started an intent; building SOGalleryActivity from it replays that start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SOGalleryActivity gallery = Robolectric.buildActivity(SOGalleryActivity.class, intent).setup().get();
        assertFalse(gallery.isFinishing());
        assertEquals("Galeria", gallery.getSupportActionBar().getTitle().toString());
        assertEquals("Stołówka Centrum", gallery.getSupportActionBar().getSubtitle().toString());
        // Two images give two pages and one indicator dot each.
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.pagerGallery)).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) gallery.findViewById(R.id.circleIndicator)).getChildCount());

        // Overwrites the value under the intent's first extra key with 999L, an id no seeded
        // restaurant has, so the gallery must finish at once.
        intent.putExtra(intent.getExtras().keySet().iterator().next(), 999L);
        assertTrue(Robolectric.buildActivity(SOGalleryActivity.class, intent).setup().get().isFinishing());
    }

    // The map after turning the phone on it and after leaving it, after leaving or backgrounding it
    // before its parts are added, and with no restaurants.
    @Test
    public void mapSurvivesTurningLeavingAndNoRestaurants() {
        activity = launch();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_MAP);
        openMap(0);
        // recreate simulates a configuration change such as turning the phone; the new instance
        // replaces the activity field.
        activity = controller.recreate().get();
        // The recreated map must draw all four markers again.
        assertEquals(4, openMap(0).getMarkers().size());
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_START);
        // Also recreates while the start screen is showing, after the map fragment was left.
        activity = controller.recreate().get();

        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_MAP);
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_START);
        // Leaving the map right after opening it, then settling, runs any pending map work after
        // the fragment is gone.
        settle();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_MAP);
        // Stops the activity right after opening the map, before its parts finish being added,
        // then resumes it.
        controller.pause().saveInstanceState(new Bundle()).stop();
        settle();
        controller.start().resume();
        assertEquals(4, openMap(0).getMarkers().size());

        // With the restaurant table emptied, the map must open without markers.
        Restaurant.deleteAll();
        clickDrawerItem(activity, SODrawerIdentifiers.ITEM_MAP);
        settle();
        assertTrue(((MapView) activity.findViewById(R.id.map)).getGoogleMap().getMarkers().isEmpty());
    }

    /** Taps the start screen's button (0: none) and waits for the map's markers and pager. */
    private GoogleMap openMap(int button) {
        if (button != 0) activity.findViewById(button).performClick();
        // A one-element array, because the lambda below cannot assign a local variable.
        MapView[] view = new MapView[1];
        // Waits until the MapView exists, its map has markers and the pager is present, so callers
        // can use all three.
        settle("map", () -> (view[0] = (MapView) activity.findViewById(R.id.map)) != null
                && !view[0].getGoogleMap().getMarkers().isEmpty() && pager() != null);
        return view[0].getGoogleMap();
    }

    private SORestaurantsMapFragment screen() {
        // Found by tag, the same tag used when the map fragment is added.
        return (SORestaurantsMapFragment) activity.getSupportFragmentManager().findFragmentByTag("SORestaurantsFragment");
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    private NSFloatingButton heart() {
        return (NSFloatingButton) activity.findViewById(R.id.floatingButton);
    }

    private View page(int position) {
        // The pages are child fragments of the pager fragment; entries may be null or have no view
        // yet, and these are skipped.
        Fragment pagerFragment = activity.getSupportFragmentManager().findFragmentByTag("SOMapPagerFragment");
        for (Fragment f : pagerFragment.getChildFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && f.getArguments().getInt(SORestaurantsDetailsFragment.POSITION) == position) {
                return f.getView();
            }
        }
        // Fails when the wanted page is not currently created by the pager.
        throw new AssertionError("no page " + position);
    }

    /** Only the selected marker has its restaurant's grown icon. */
    private void assertSelected(GoogleMap map, int selected) {
        List<Restaurant> list = screen().restaurants();
        for (int i = 0; i < list.size(); i++) {
            // Marker i's icon must be its restaurant's grown icon only when i is the selected
            // index, otherwise its normal icon.
            assertEquals(list.get(i).getIcon(i == selected).getResourceId(), map.getMarkers().get(i).getIcon().getResourceId());
        }
    }

    private void assertStarts(View page, int id, String action, String data) {
        click(page, id);
        // Reads the intent the click started without actually launching anything.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        assertEquals(data, intent.getDataString());
    }

    private static Map<String, String> lastRegistration() {
        // Takes the newest registration from any device, unlike a uid filter; an empty list throws
        // IndexOutOfBoundsException.
        List<Map<String, String>> all = server.registrations();
        return all.get(all.size() - 1);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling lets work posted by the click run before assertions.
        idle();
    }

    private static void drag(View view, float x, float y0, float y1) {
        // One ACTION_DOWN, five evenly spaced moves and an ACTION_UP. For y0 = bottom and y1 =
        // bottom - 300, each move goes 60 px up, at 10 to 50 ms, and the UP comes at 60 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Runs the main looper with its clock moving on (delays, animations) until the condition holds. */
    private static void settle(String what, BooleanSupplier condition) {
        // At most 100 steps of 50 ms, so 5 s of looper time, before the assertion reports what was
        // awaited.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, condition.getAsBoolean());
    }
}

/*
 * Drives MainActivity under Robolectric against the local backend that SOTestCase starts. The
 * tests cover first-run seeding and push registration, the start screen with and without a
 * favourite restaurant, drawer and toolbar navigation, and how Back treats the drawer and the
 * stacked screens. Each test launches the activity and then acts through taps on real views, which
 * the helpers find by id or by type. After taps and Back, settle advances the main looper while
 * drawing the window. The current screen is the fragment in R.id.content, and the navigation
 * icon's state tells the burger from the arrow.
 */
package pl.wm.sodexo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import eu.inloop.easygcm.GcmHelper;
import pl.wm.sodexo.api.models.Departament;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.SOContactFragment;
import pl.wm.sodexo.controller.SONotificationFragment;
import pl.wm.sodexo.controller.SOStartFragment;
import pl.wm.sodexo.controller.map.SORestaurantsMapFragment;
import pl.wm.sodexo.controller.menu.SOMenuFragment;
import pl.wm.sodexo.controller.promotions.SOPromotionDetailsFragment;
import pl.wm.sodexo.controller.promotions.SOPromotionsFragment;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.view.NSFloatingButton;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends SOTestCase {

    @Test // J1: first-run seed; restaurants, departments, push registration, toolbar, seven-row drawer, start screen
    public void appStart() {
        // Restaurants and departments are present before launch. Both are deleted so that launch
        // must refill them, and the refilled restaurant count must match the count seen here.
        List<Restaurant> seeded = Restaurant.getAllRestaurant();
        assertFalse(seeded.isEmpty());
        assertFalse(Departament.getAllDepartaments().isEmpty());
        Restaurant.deleteAll();
        Departament.deleteAll();
        MainActivity a = launch();
        // The newest dialog after launch is the synchronisation progress. Launch has already
        // waited for it to close, but its title can still be read.
        MaterialDialog progress = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.p_synchronize), progress.getTitleView().getText().toString());
        assertEquals(seeded.size(), Restaurant.getAllRestaurant().size());
        assertFalse(Departament.getAllDepartaments().isEmpty());
        String regId = GcmHelper.getRegistrationId(a);
        // Waits until the server has received two registration forms with this registration id.
        // The second form must carry the device identifier as uid.
        waitFor("push registrations", () -> registrations(regId).size() == 2);
        assertEquals(SODeviceSettings.getInstance().getDeviceIdentifier(), registrations(regId).get(1).get("uid"));
        assertEquals(IconState.BURGER, icon(a));
        // Only list entries that are drawer items count towards the seven.
        assertEquals(7, rows(a).size());
        assertTrue(top(a) instanceof SOStartFragment);
    }

    @Test // J2: empty start screen; menu and promotions only shake the select button
    public void startScreenWithoutFavourite() {
        MainActivity a = launch();
        assertEquals("", text(a, R.id.favrestname));
        assertEquals("", text(a, R.id.favrestaddress));
        assertEquals(a.getString(R.string.s_select), text(a, R.id.button_change_fav));
        assertEquals(View.GONE, a.findViewById(R.id.button_fav_select).getVisibility());
        View select = a.findViewById(R.id.button_change_fav);
        for (int id : new int[]{R.id.button_menu, R.id.button_promotions}) {
            // Clearing the animation first makes the non-null check prove that this click started
            // the shake.
            select.clearAnimation();
            top(a).getView().findViewById(id).performClick();
            assertNotNull(select.getAnimation());
            settle(a);
            assertTrue(top(a) instanceof SOStartFragment);
            assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test // J2: the favourite with "change"; buttons open its menu, its promotions and the map at it
    public void startScreenWithFavourite() {
        List<Restaurant> all = Restaurant.getAllRestaurant();
        // The last restaurant becomes the favourite before launch, so the start screen shows it
        // from the first draw.
        Restaurant fav = all.get(all.size() - 1);
        FavouriteRestaurant.setFavouriteRestaurant(fav);
        MainActivity a = launch();
        assertEquals(fav.getName(), text(a, R.id.favrestname));
        assertEquals(fav.getAddress(), text(a, R.id.favrestaddress));
        assertEquals(a.getString(R.string.s_change), text(a, R.id.button_change_fav));
        assertEquals(View.VISIBLE, a.findViewById(R.id.button_fav_select).getVisibility());

        click(a, R.id.button_menu);
        // The name is read only once the menu screen is on top and its restaurant name view
        // exists.
        waitFor("favourite's menu", () -> top(a) instanceof SOMenuFragment && top(a).getView().findViewById(R.id.nameRestaurant) != null);
        assertEquals(fav.getName(), text(a, R.id.nameRestaurant));
        back(a);
        click(a, R.id.button_promotions);
        assertTrue(top(a) instanceof SOPromotionsFragment);
        // The subtitle is checked while promotions may still be loading; the wait then lets the
        // load end before going back.
        assertEquals(fav.getName(), a.getSupportActionBar().getSubtitle().toString());
        waitFor("promotions", () -> !dialogShown());
        back(a);
        click(a, R.id.button_fav_select);
        assertTrue(top(a) instanceof SORestaurantsMapFragment);
        assertTrue(((NSFloatingButton) top(a).getView().findViewById(R.id.floatingButton)).isChecked());
    }

    @Test // J3: drawer rows open their screens, news in the browser; burger opens the drawer, arrow acts as Back
    public void drawerAndToolbar() {
        MainActivity a = launch();
        nav(a);
        assertTrue(drawer(a).isDrawerOpen(GravityCompat.START));
        // Each entry holds a drawer identifier, the screen class it must open and a title
        // resource, where 0 means an empty title. The start row comes last, so the loop ends on
        // the start screen.
        Object[][] screens = {{1, SOMenuFragment.class, R.string.m_title}, {2, SOPromotionsFragment.class, R.string.p_promotions},
                {3, SORestaurantsMapFragment.class, R.string.t_restaurants}, {5, SONotificationFragment.class, R.string.n_title},
                {6, SOContactFragment.class, R.string.c_contact}, {0, SOStartFragment.class, 0}};
        for (Object[] s : screens) {
            row(a, (Integer) s[0]);
            waitFor(s[1].toString(), () -> ((Class<?>) s[1]).isInstance(top(a)) && !dialogShown());
            assertEquals((Integer) s[2] == 0 ? "" : a.getString((Integer) s[2]), a.toolbar.getTitle().toString());
        }
        // Row 4 opens no screen: it starts a view intent for a web address and leaves the start
        // screen on top.
        row(a, 4);
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertTrue(news.getData().getScheme().startsWith("http"));
        assertTrue(top(a) instanceof SOStartFragment);

        // The change button opens the map with the arrow shown. Tapping the arrow returns to
        // start, with the burger back and the drawer closed.
        click(a, R.id.button_change_fav);
        settle(a);
        assertTrue(top(a) instanceof SORestaurantsMapFragment);
        assertEquals(IconState.ARROW, icon(a));
        nav(a);
        assertTrue(top(a) instanceof SOStartFragment);
        assertEquals(IconState.BURGER, icon(a));
        assertFalse(drawer(a).isDrawerOpen(GravityCompat.START));
    }

    @Test // J4 and MainActivity.onBackPressed: drawer, consuming screen, start fallback, stacked pops, leaving
    public void backKey() {
        Restaurant fav = Restaurant.getAllRestaurant().get(0);
        FavouriteRestaurant.setFavouriteRestaurant(fav);
        MainActivity a = launch();
        // Back with the drawer open only closes the drawer; the activity keeps running.
        nav(a);
        back(a);
        assertFalse(drawer(a).isDrawerOpen(GravityCompat.START));
        assertTrue(top(a) instanceof SOStartFragment);
        assertFalse(a.isFinishing());

        row(a, 2);
        waitFor("promotions", () -> top(a) instanceof SOPromotionsFragment && !dialogShown());
        // Runs the first toolbar action as a tap would. The screen itself then takes the first
        // Back: promotions stays on top and the burger returns.
        a.toolbar.getMenu().performIdentifierAction(a.toolbar.getMenu().getItem(0).getItemId(), 0);
        assertEquals(IconState.ARROW, icon(a));
        back(a);
        assertTrue(top(a) instanceof SOPromotionsFragment);
        assertEquals(IconState.BURGER, icon(a));
        back(a);
        assertTrue(top(a) instanceof SOStartFragment);

        // Details opened from the start screen's promotions unwind one level per Back: first to
        // promotions with the arrow and the favourite as subtitle, then to start with an empty
        // title.
        click(a, R.id.button_promotions);
        waitFor("restaurant's promotions", () -> !dialogShown() && list(a).getChildCount() > 0);
        list(a).getChildAt(0).findViewById(R.id.show_hide_view).performClick();
        settle(a);
        assertTrue(top(a) instanceof SOPromotionDetailsFragment);
        waitFor("details", () -> !dialogShown());
        back(a);
        assertTrue(top(a) instanceof SOPromotionsFragment);
        assertEquals(IconState.ARROW, icon(a));
        assertEquals(fav.getName(), a.toolbar.getSubtitle().toString());
        back(a);
        assertTrue(top(a) instanceof SOStartFragment);
        assertEquals(IconState.BURGER, icon(a));
        assertEquals("", a.toolbar.getTitle().toString());

        click(a, R.id.button_promotions);
        waitFor("restaurant's promotions again", () -> !dialogShown() && list(a).getChildCount() > 0);
        list(a).getChildAt(0).findViewById(R.id.show_hide_view).performClick();
        settle(a);
        // Opening contact from the drawer while details are stacked leaves nothing stacked, so one
        // Back reaches start and a second one finishes the activity.
        row(a, 6);
        back(a);
        assertTrue("a drawer row leaves nothing stacked under its screen", top(a) instanceof SOStartFragment);
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    /**
     * Keeps, in order of receipt, the forms from the server's copy whose registration id matches.
     */
    private static List<Map<String, String>> registrations(String regId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> r : server.registrations()) {
            if (regId.equals(r.get("registration_id"))) found.add(r);
        }
        return found;
    }

    private static void settle(MainActivity a) {
        View screen = a.getWindow().getDecorView();
        // The window must already be laid out, since createBitmap throws on a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty steps of 50 ms move the looper clock on by one second. The window is drawn after
        // each step, so view animations, which advance as they are drawn, move on too.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(canvas);
        }
    }

    private static boolean dialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static Fragment top(MainActivity a) {
        // Null when the content container holds no fragment.
        return a.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private static ViewGroup list(MainActivity a) {
        // Only the rows the list has laid out are its children, so getChildCount counts the items
        // on screen.
        return (ViewGroup) top(a).getView().findViewById(R.id.mRecycleView);
    }

    private static String text(MainActivity a, int id) {
        // Reads from the top fragment's view, unlike the inherited text(View, int), which takes
        // any root view.
        return ((TextView) top(a).getView().findViewById(id)).getText().toString();
    }

    private static void back(MainActivity a) {
        // Calls onBackPressed directly instead of sending a key event.
        a.onBackPressed();
        settle(a);
    }

    private static void click(MainActivity a, int id) {
        // Only idles the looper; callers that need animations finished call settle themselves.
        top(a).getView().findViewById(id).performClick();
        idle();
    }

    private static IconState icon(MainActivity a) {
        return ((MaterialMenuDrawable) a.toolbar.getNavigationIcon()).getIconState();
    }

    private static void nav(MainActivity a) {
        // Taps the first ImageButton found depth-first in the toolbar, taken to be its navigation
        // button.
        find(a.toolbar, ImageButton.class).performClick();
        settle(a);
    }

    private static DrawerLayout drawer(MainActivity a) {
        return find(a.getWindow().getDecorView(), DrawerLayout.class);
    }

    private static List<Integer> rows(MainActivity a) {
        // Holds the list positions of the drawer items. row() relies on each item's identifier
        // being its rank among them.
        ListView list = find(drawer(a), ListView.class);
        List<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof IDrawerItem) rows.add(i);
        }
        return rows;
    }

    private static void row(MainActivity a, int identifier) {
        ListView list = find(drawer(a), ListView.class);
        int i = rows(a).get(identifier);
        // Fails when the item at that rank has another identifier, instead of tapping the wrong
        // row.
        assertEquals(identifier, ((IDrawerItem) list.getItemAtPosition(i)).getIdentifier());
        // List children cover only the visible rows, so the child index is the position less the
        // first visible position.
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
        settle(a);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first, checking a view before its children. The first match wins, and
        // null means none was found.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}

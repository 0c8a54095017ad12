/*
 * Exercises the menu and promotions screens against the backend replacement. It covers choosing a
 * restaurant in the sliding panel, the menu list and its day picker, the promotions list with pull
 * to refresh and filtering by restaurant, the no-menu and no-promotions states, and the coupon
 * flow. Expected menu rows are built by expected from the server's own JSON and compared with the
 * rows that shown reads off the screen, so the test follows whatever data the server returns.
 * Helpers find rows by text, collect promotion names by scrolling through every adapter position,
 * and wait for the progress dialog to close.
 */
package pl.wm.sodexo;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.manager.SODrawerIdentifiers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Runs on a 400dp by 1600dp screen; shown, row and the panel checks read laid-out children only,
 * so the lists must fit on screen.
 */
@Config(qualifiers = "w400dp-h1600dp")
public class MenuPromotionsTest extends SOTestCase {

    // J5: menu with no restaurant: panel, a pick stores the favourite, loads the menu, re-registers push; day picker.
    @Test
    public void menu() throws Exception {
        MainActivity a = launch();
        // The registration count before the pick locates the new registration the pick causes.
        int registered = server.registrations().size();
        drawer(a, SODrawerIdentifiers.ITEM_MENU);
        // A Y of 0 means the panel's restaurant content sits at the top, open, because no
        // favourite is stored yet.
        assertEquals(0f, a.findViewById(R.id.restaurantContent).getY(), 0.5f);
        row(a.findViewById(R.id.recyclerViewRestaurants), "Bistro Mokotów").findViewById(R.id.relativeRestaurant).performClick();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.mRecycleView);
        // Waits for both the menu rows and a new push registration, since the restaurant pick
        // leads to both.
        waitFor("menu", () -> list.getChildCount() > 0 && server.registrations().size() > registered);
        settle();
        assertEquals(2, FavouriteRestaurant.getFavourite().getID());
        // The re-registration carries the new favourite's id, the same 2 that FavouriteRestaurant
        // now reports.
        assertEquals("2", server.registrations().get(registered).get("favourite_restaurant"));
        // Reads the menu days straight from the server for restaurant 2, so the expected rows come
        // from the same data the app loaded.
        JsonArray menus = get("api/menu/id/2").getAsJsonArray("restaurants").get(0).getAsJsonObject().getAsJsonArray("menu");
        assertEquals(expected(menus.get(0).getAsJsonObject()), shown(list));

        // Triggers the toolbar item with id 500, which opens the day picker;
        // performIdentifierAction returns true only when an item handled it.
        assertTrue(a.toolbar.getMenu().performIdentifierAction(500, 0));
        settle();
        MaterialDialog days = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView dayList = days.getListView();
        // One picker row per menu day returned by the server.
        assertEquals(menus.size(), dayList.getCount());
        // Picking row 1 and confirming switches the list to the second day's menu.
        dayList.performItemClick(dayList.getChildAt(1), 1, dayList.getItemIdAtPosition(1));
        days.getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(expected(menus.get(1).getAsJsonObject()), shown(list));
    }

    // J5: a restaurant the server has no menu for shows the info view and no day picker.
    @Test
    public void menuInfoViewWhenNone() {
        MainActivity a = launch();
        // Saved only locally with id 99, a restaurant the server has no menu for.
        FavouriteRestaurant.setFavouriteRestaurant(localRestaurant());
        drawer(a, SODrawerIdentifiers.ITEM_MENU);
        View info = a.findViewById(R.id.infoView);
        waitFor("info view", info::isShown);
        assertEquals(a.getString(R.string.m_no_menu), ((TextView) info).getText().toString());
        // No item 500 in the toolbar means the day picker is not offered.
        assertNull(a.toolbar.getMenu().findItem(500));
    }

    // J6: drawer promotions: the active ones, pull to refresh, the restaurant panel with its "all" row.
    @Test
    public void promotions() {
        MainActivity a = launch();
        drawer(a, SODrawerIdentifiers.ITEM_PROMOTIONS);
        waitProgress();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.mRecycleView);
        Set<String> active = names(list);
        // The drawer list holds active promotions only: two are named, and "Tydzień kuchni
        // włoskiej" is absent even though it appears for a single restaurant below.
        assertTrue(active.containsAll(Arrays.asList("Zupa dnia gratis", "Deser do obiadu")));
        assertFalse(active.contains("Tydzień kuchni włoskiej"));
        assertFalse(a.findViewById(R.id.infoView).isShown());

        // Clearing the stored promotions makes the wait below pass only once the refresh has
        // loaded all 4 again.
        Promotion.deleteAll();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh);
        long t = SystemClock.uptimeMillis();
        // A down at y 100, a move past the touch slop, a long pull to 700 and an up, 20 ms apart,
        // make the pull-to-refresh gesture.
        int[] ys = {100, 130, 700, 700};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
        assertTrue(swipe.isRefreshing());
        // The layout calls its listener once the spinner settles, a frame Robolectric does not draw.
        ((SwipeRefreshLayout.OnRefreshListener) a.getSupportFragmentManager().findFragmentByTag("SOPromotionsFragment")).onRefresh();
        waitFor("refresh", () -> Promotion.getPromotions().size() == 4 && !swipe.isRefreshing());
        // After the refresh the list shows the same set of active names as before.
        assertEquals(active, names(list));

        // Toolbar item 300 opens the restaurant panel over the promotions list.
        assertTrue(a.toolbar.getMenu().performIdentifierAction(300, 0));
        settle();
        assertEquals(0f, a.findViewById(R.id.restaurantContent).getY(), 0.5f);
        RecyclerView panel = (RecyclerView) a.findViewById(R.id.recyclerViewRestaurants);
        // The panel has five laid-out children, and button_all_promotions is found inside it
        // further down.
        assertEquals(5, panel.getChildCount());
        row(panel, "Bistro Mokotów").findViewById(R.id.relativeRestaurant).performClick();
        settle();
        // Filtering by a restaurant shows its own promotions, including the one missing from the
        // active list, and sets the subtitle to its name.
        assertEquals(new HashSet<>(Arrays.asList("Zupa dnia gratis", "Tydzień kuchni włoskiej")), names(list));
        assertEquals("Bistro Mokotów", a.getSupportActionBar().getSubtitle().toString());

        assertTrue(a.toolbar.getMenu().performIdentifierAction(300, 0));
        settle();
        // The all-promotions button restores the full active set and the all-promotions subtitle.
        panel.findViewById(R.id.button_all_promotions).performClick();
        settle();
        assertEquals(active, names(list));
        assertEquals(a.getString(R.string.p_all_promotions), a.getSupportActionBar().getSubtitle().toString());
    }

    // J6: a favourite without promotions, from the start screen, shows the empty text; its tap goes back to all.
    @Test
    public void promotionsEmptyState() {
        MainActivity a = launch();
        // The favourite is set to the local restaurant, which has no promotions; the start
        // screen's promotions button then opens the list for it, as the subtitle shows.
        FavouriteRestaurant.setFavouriteRestaurant(localRestaurant());
        drawer(a, SODrawerIdentifiers.ITEM_PROMOTIONS);
        waitProgress();
        drawer(a, SODrawerIdentifiers.ITEM_START);
        a.findViewById(R.id.button_promotions).performClick();
        waitProgress();
        assertTrue(a.findViewById(R.id.infoView).isShown());
        assertEquals(a.getString(R.string.p_dont_action_restaurant), text(a.findViewById(R.id.infoView), R.id.infoText));
        assertEquals("Bar Próbny", a.getSupportActionBar().getSubtitle().toString());
        // Tapping the info text drops the filter: the info view hides and the full list returns.
        a.findViewById(R.id.infoText).performClick();
        settle();
        assertFalse(a.findViewById(R.id.infoView).isShown());
        assertTrue(names((RecyclerView) a.findViewById(R.id.mRecycleView)).contains("Zupa dnia gratis"));
        assertEquals(a.getString(R.string.p_all_promotions), a.getSupportActionBar().getSubtitle().toString());
    }

    // J7: a promotion row opens its details; the coupon is fetched and shown, confirmed, then reported as realized.
    @Test
    public void promotionCoupon() throws Exception {
        MainActivity a = launch();
        View d = details(a);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd.MM.yyyy");
        // The dates come from the server data relative to today: the promotion started yesterday
        // at 08:00 and ends six days from now at 20:00, both in dd.MM.yyyy.
        assertEquals("Promocja trwa od " + LocalDate.now().minusDays(1).format(day) + " 08:00 do "
                + LocalDate.now().plusDays(6).format(day) + " 20:00", text(d, R.id.promotionTime));
        assertTrue(d.findViewById(R.id.promotionRestrictionLabel).isShown());
        // The restrictions text joins the note, the one-time coupon rule and the list of
        // restaurants, separated by "\n \n" and with one " - " line per restaurant.
        assertEquals("Jeden kupon na osobę.\n \nKupon promocyjny może zostać pobrany tylko raz\n \n"
                + "Promocja obowiązuje w lokalach:\n - Stołówka Centrum\n - Bistro Mokotów\n", text(d, R.id.promotionRestrictions));
        assertEquals(a.getString(R.string.p_get_coupon), text(d, R.id.button_coupon));

        MaterialDialog coupon = clickAndWait(d.findViewById(R.id.button_coupon));
        int id = get("api/coupon/deal/1").getAsJsonObject("coupon").get("id").getAsInt();
        // The code is "001-" and the server's coupon id modulo 100000, padded to five digits; for
        // example id 123456 becomes "001-23456".
        assertEquals(String.format("001-%05d", id % 100000), text(coupon.getCustomView(), R.id.couponCode));
        assertEquals(a.getString(R.string.p_yours_coupon), text(d, R.id.button_coupon));
        // Confirming the coupon shows the accepted dialog and marks it "realized" on the server,
        // checked with a fresh GET.
        MaterialDialog accepted = clickAndWait(coupon.getActionButton(DialogAction.POSITIVE));
        assertEquals(a.getString(R.string.p_coupon_is_accepted2), accepted.getTitleView().getText().toString());
        assertEquals(a.getString(R.string.p_coupon_is_accepted), accepted.getContentView().getText().toString());
        assertEquals("realized", get("api/coupon/deal/1").getAsJsonObject("coupon").get("status").getAsString());

        // A second tap on a realized coupon only shows the "already accepted" info, not a new
        // coupon.
        MaterialDialog info = clickAndWait(d.findViewById(R.id.button_coupon));
        assertEquals(a.getString(R.string.p_coupon_was_accepted), info.getContentView().getText().toString());
        info.getActionButton(DialogAction.POSITIVE).performClick();
        // Reopening the details still labels the button as the user's coupon.
        assertEquals(a.getString(R.string.p_yours_coupon), text(details(a), R.id.button_coupon));
    }

    // The coupon's answer, and the error for a menu the server has no restaurant for, come after the phone was turned.
    @Test
    public void answersAfterTurning() {
        MainActivity a = launch();
        View d = details(a);
        // No assertions follow: the test passes as long as the coupon answer and the menu error,
        // each arriving across a turn, raise nothing.
        MainActivity turned = turnDuring(() -> d.findViewById(R.id.button_coupon).performClick());
        FavouriteRestaurant.setFavouriteRestaurant(localRestaurant());
        turnDuring(() -> drawer(turned, SODrawerIdentifiers.ITEM_MENU));
    }

    /**
     * Opens the promotions screen, taps the "Zupa dnia gratis" row's show/hide view and returns
     * the view of the "SOPromotionDetails" fragment.
     */
    private static View details(MainActivity a) {
        drawer(a, SODrawerIdentifiers.ITEM_PROMOTIONS);
        waitProgress();
        row(a.findViewById(R.id.mRecycleView), "Zupa dnia gratis").findViewById(R.id.show_hide_view).performClick();
        settle();
        return a.getSupportFragmentManager().findFragmentByTag("SOPromotionDetails").getView();
    }

    /**
     * Creates and saves a local restaurant with id 99 and name "Bar Próbny", which the server side
     * has no data for in these tests.
     */
    private static Restaurant localRestaurant() {
        Restaurant r = new Restaurant();
        r.id = 99;
        r.name = "Bar Próbny";
        r.save();
        return r;
    }

    /**
     * Builds the expected rows: a header of the reformatted date and the restaurant name, then
     * each type name the first time it occurs, then each position as "name | category | icon
     * count".
     */
    private static List<String> expected(JsonObject menu) throws Exception {
        List<String> rows = new ArrayList<>();
        rows.add(new SimpleDateFormat("dd LLL yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(menu.get("date").getAsString()))
                + " | Bistro Mokotów");
        // The icon count is the number of distinct non-null icon values of the position and its
        // category: a JSON null and an array give 1, two equal arrays give 1, two different arrays
        // give 2.
        for (JsonElement e : menu.getAsJsonArray("positions")) {
            JsonObject p = e.getAsJsonObject(), category = p.getAsJsonObject("category");
            String type = p.getAsJsonObject("type").get("name").getAsString();
            // rows.contains checks the whole list, so a type that reappears after another type is
            // not added again.
            if (!rows.contains(type)) rows.add(type);
            Set<JsonElement> icons = new HashSet<>(Arrays.asList(p.get("icons"), category.get("icons")));
            icons.remove(JsonNull.INSTANCE);
            rows.add(p.get("name").getAsString() + " | " + category.get("name").getAsString() + " | " + icons.size());
        }
        return rows;
    }

    /**
     * Reads each laid-out child into the same string form as expected: a row with dateMenu is the
     * header, a row without iconsContent is a type name, and any other is a position.
     */
    private static List<String> shown(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            ViewGroup icons = (ViewGroup) r.findViewById(R.id.iconsContent);
            int shown = 0;
            // Counts only icon views that are shown, so a hidden icon slot does not add to the
            // count.
            for (int j = 0; icons != null && j < icons.getChildCount(); j++) shown += icons.getChildAt(j).isShown() ? 1 : 0;
            rows.add(r.findViewById(R.id.dateMenu) != null ? text(r, R.id.dateMenu) + " | " + text(r, R.id.nameRestaurant)
                    : icons == null ? text(r, R.id.typeName)
                    : text(r, R.id.positionName) + " | " + text(r, R.id.positionCategory) + " | " + shown);
        }
        return rows;
    }

    /**
     * Sends a plain GET to the backend replacement with the same UID the app uses and parses the
     * body as a JSON object.
     */
    private static JsonObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("UID", SODeviceSettings.getInstance().getDeviceIdentifier());
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * Scrolls to each adapter position in turn so its holder is laid out, then reads its name;
     * scrolling back to 0 leaves the list at its top for the lookups that follow.
     */
    private static Set<String> names(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.promotionName));
        }
        list.scrollToPosition(0);
        settle();
        return names;
    }

    /**
     * Returns the first laid-out child holding a view whose text contains the given text, ignoring
     * case; the loop has no other exit, so such a row must be laid out.
     */
    private static View row(View list, String text) {
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; ; i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return row;
        }
    }

    /**
     * Opens a drawer screen and settles so its fragment is shown before the caller reads it.
     */
    private static void drawer(MainActivity a, int identifier) {
        clickDrawerItem(a, identifier);
        settle();
    }

    /**
     * Settling first makes the progress dialog the latest one; the wait then ends when that dialog
     * closes.
     */
    private static void waitProgress() {
        settle();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("synchronisation", () -> !progress.isShowing());
    }
}

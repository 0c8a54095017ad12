/*
 * Model rules checked without screens: coupon number format, promotion date and restriction texts,
 * and how saving parsed menu and promotion wrappers replaces stored rows. Test data is either set
 * directly on model fields or written as JSON by menus, menu and deal, parsed with GSON and saved
 * through the wrapper's save(). Stored rows are read back through ActiveAndroid Select or the
 * models' query helpers, and ids turns them into id lists so each test compares plain numbers.
 */
package pl.wm.sodexo;


import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.wm.sodexo.api.models.Coupon;
import pl.wm.sodexo.api.models.Menu;
import pl.wm.sodexo.api.models.Positions;
import pl.wm.sodexo.api.models.Promotion;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.api.models.RestaurantToPromotion;
import pl.wm.sodexo.api.models.wrapers.MenuWraper;
import pl.wm.sodexo.api.models.wrapers.PromotionWraper;
import pl.wm.sodexo.api.models.wrapers.SOBaseWraper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class RulesMenuPromotionsTest extends SOTestCase {

    /** Reads JSON as RestClient's converter does. */
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    // Rule: the coupon number pads the promotion id to 3 and the coupon id to 5 digits, keeping the last ones.
    @Test
    public void couponNumber() {
        // Padding: promotion 7 becomes "007", coupon 45 becomes "00045".
        assertEquals("007-00045", coupon(7, 45).getCouponNumber());
        // Longer ids keep their last digits: 1234 gives "234", 12345678 gives "45678".
        assertEquals("234-45678", coupon(1234, 12345678).getCouponNumber());
    }

    // Rule: the promotion's date text for starts and ends today, tomorrow or on other days.
    @Test
    public void promotionDateText() {
        // Dates beyond tomorrow or in the past are printed as dd.MM.yyyy, so the expected texts
        // are built from the same format.
        String in3 = new SimpleDateFormat("dd.MM.yyyy").format(at(3, 18)), ago = new SimpleDateFormat("dd.MM.yyyy").format(at(-1, 8));
        // The cases go from both ends today, through today to tomorrow and today to later, to a
        // start tomorrow and a start in the past.
        assertEquals("Promocja trwa dzisiaj od 10:00 do 14:00", dates(at(0, 10), at(0, 14)));
        assertEquals("Promocja trwa od dzisiaj 10:00 do jutra 16:00", dates(at(0, 10), at(1, 16)));
        assertEquals("Promocja trwa od dzisiaj 10:00 do " + in3 + " 18:00", dates(at(0, 10), at(3, 18)));
        assertEquals("Promocja trwa jutro 09:00 do 12:00", dates(at(1, 9), at(1, 12)));
        assertEquals("Promocja trwa od jutra 09:00 do " + in3 + " 18:00", dates(at(1, 9), at(3, 18)));
        assertEquals("Promocja trwa od " + ago + " 08:00 do " + in3 + " 18:00", dates(at(-1, 8), at(3, 18)));
    }

    // Rule: restrictions list the limitation, a non-zero limit, single use and the linked restaurants; none gives null.
    @Test
    public void promotionRestrictions() {
        // An empty limitation, zero limit and type "Multiple" yield no restriction at all.
        assertNull(promotion(1, "", 0, "Multiple").getRestriction());
        // A limit of -1 still counts as non-zero; with a null coupon type the expected text also
        // carries the single-use line.
        Promotion limited = promotion(2, "Jeden kupon na osobę.", -1, null);
        Restaurant r = restaurant(99);
        r.name = "Bar Próbny";
        r.save();
        // The link makes the restaurant appear in the list of places where the promotion applies.
        new RestaurantToPromotion(r, limited).save();
        assertEquals("Jeden kupon na osobę.\n \nPromocja limitowana\n \nKupon promocyjny może zostać pobrany tylko raz\n \n"
                + "Promocja obowiązuje w lokalach:\n - Bar Próbny\n", limited.getRestriction().toString());
    }

    // Rule: saving menus replaces the restaurant's menus and a re-sent menu's positions; other restaurants' stay.
    @Test
    public void menuSaveReplaces() {
        // First save: restaurant 1 has menus 100 (positions 1001, 1002) and 101 (position 1011),
        // restaurant 2 has menu 200 (position 2001).
        save(MenuWraper.class, "{restaurants:[" + menus(1, menu(1, 100, "1001:Zupa", "1002:Kotlet") + "," + menu(1, 101, "1011:Sernik"))
                + "," + menus(2, menu(2, 200, "2001:Pierogi")) + "]}");
        // Second save re-sends only restaurant 1, with menu 100 now holding position 1003.
        save(MenuWraper.class, "{restaurants:[" + menus(1, menu(1, 100, "1003:Żurek")) + "]}");
        // Menu 101 is gone and restaurant 2's menu 200 is untouched.
        assertEquals(Arrays.asList(100L), ids(new Select().from(Menu.class).where("Restaurant_id = ?", 1).<Menu>execute()));
        assertEquals(Arrays.asList(200L), ids(new Select().from(Menu.class).where("Restaurant_id = ?", 2).<Menu>execute()));
        // The re-sent menu's positions are replaced: 1003 only, not added to 1001 and 1002.
        assertEquals(Arrays.asList(1003L), ids(Positions.getPositionList(100)));
        assertEquals(Arrays.asList(2001L), ids(Positions.getPositionList(200)));
    }

    // Rule: saving promotions replaces all stored promotions and their restaurant links.
    @Test
    public void promotionSaveReplaces() {
        // Restaurants 1 to 3 are stored first so the deals' restaurant links can resolve.
        for (int id = 1; id <= 3; id++) restaurant(id).save();
        // Deal 1 links restaurants 1 and 2, deal 2 links restaurant 3.
        save(PromotionWraper.class, "{deals:[" + deal(1, 1, 2) + "," + deal(2, 3) + "]}");
        // The second save sends only deal 3, linked to restaurant 1.
        save(PromotionWraper.class, "{deals:[" + deal(3, 1) + "]}");
        assertEquals(Arrays.asList(3L), ids(Promotion.getPromotions()));
        assertEquals(Arrays.asList(3L), ids(RestaurantToPromotion.getPromotionWithRestaurants(restaurant(1))));
        // Only restaurant 1 still has a promotion, since the old links were removed with deals 1
        // and 2.
        assertEquals(Arrays.asList(1L), ids(Restaurant.getAllRestaurantsWithPromotion()));
    }

    private static Coupon coupon(long promotionID, int id) {
        Coupon c = new Coupon();
        c.promotionID = promotionID;
        c.id = id;
        return c;
    }

    /**
     * Shifts today by days, sets the hour and zeroes the minutes; seconds and milliseconds keep
     * the current time's values.
     */
    private static Date at(int days, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    private static String dates(Date start, Date finish) {
        Promotion p = new Promotion();
        p.start = start;
        p.finish = finish;
        return p.getTextPromotionWithDate();
    }

    private static Promotion promotion(long id, String limitation, int limit, String type) {
        Promotion p = new Promotion();
        p.id = id;
        p.limitation = limitation;
        p.coupon_limit = limit;
        p.coupon_type = type;
        return p;
    }

    private static Restaurant restaurant(long id) {
        Restaurant r = new Restaurant();
        r.id = id;
        return r;
    }

    private static void save(Class<? extends SOBaseWraper> type, String json) {
        // Parses into the given wrapper type and stores it through the wrapper's own save.
        GSON.fromJson(json, type).save();
    }

    private static String menus(int restaurant, String menus) {
        return "{id:" + restaurant + ",menu:[" + menus + "]}";
    }

    /** A ready menu whose positions are given as "id:name". */
    private static String menu(int restaurant, int id, String... positions) {
        StringBuilder s = new StringBuilder("{id:" + id + ",restaurant_id:" + restaurant + ",status:'ready',date:'2030-01-01T00:00:00',sorts:[],positions:[");
        for (String p : positions) {
            String[] f = p.split(":");
            s.append(s.charAt(s.length() - 1) == '[' ? "" : ",").append("{id:").append(f[0]).append(",name:'").append(f[1])
                    .append("',type:{id:1,name:'Zupy',priority:1},category:{id:1,name:'Mięsne',priority:1}}");
        }
        return s + "]}";
    }

    private static String deal(int id, int... restaurants) {
        // Builds one active deal with fixed dates and restaurant ids, using the same first-element
        // comma rule as menu.
        StringBuilder s = new StringBuilder("{id:" + id + ",name:'Promocja " + id + "',active:1,coupon_type:'single',"
                + "start:'2030-01-01T08:00:00',finish:'2030-01-02T20:00:00',restaurants:[");
        for (int r : restaurants) {
            s.append(s.charAt(s.length() - 1) == '[' ? "" : ",").append("{id:").append(r).append('}');
        }
        return s + "]}";
    }

    private static List<Long> ids(List<? extends Model> models) {
        List<Long> ids = new ArrayList<>();
        for (Model m : models) {
            // Picks the id getter by concrete type; any model that is not a Menu, Positions or
            // Restaurant is cast to Promotion, so another type throws ClassCastException.
            ids.add(m instanceof Menu ? ((Menu) m).getID() : m instanceof Positions ? ((Positions) m).getID()
                    : m instanceof Restaurant ? ((Restaurant) m).getID() : ((Promotion) m).getID());
        }
        return ids;
    }
}

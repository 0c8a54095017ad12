package pl.wm.sodexo.api.models;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.annotations.Expose;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SODatabaseHelper;
import pl.wm.sodexo.helper.SOHelper;
import pl.wm.sodexo.helper.SoDateHelper;
import pl.wm.sodexo.helper.SortRestaurant;
import pl.wm.sodexo.model.proximity.ProximityManager;

@Table(name = "Restaurant", id = "_id")
public class Restaurant extends Model {
    /**
     * The server id is unique. Saving an already stored id replaces the row, while "_id" stays the
     * local key.
     */
    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    public long id;

    @Column(name = "name")
    @Expose
    public String name;

    @Column(name = "city")
    @Expose
    public String city;

    @Column(name = "address")
    @Expose
    public String address;

    @Column(name = "longitude")
    @Expose
    public double longitude;

    @Column(name = "latitude")
    @Expose
    public double latitude;

    @Column(name = "tel")
    @Expose
    public String tel;

    @Column(name = "mail")
    @Expose
    public String mail;

    @Column(name = "phone")
    @Expose
    public String phone;

    @Column(name = "opendays")
    @Expose
    public String opendays;

    @Column(name = "openhours")
    @Expose
    public String openhours;

    @Column(name = "description")
    @Expose
    public String description;

    @Column(name = "logo")
    @Expose
    public String logo;

    @Column(name = "status")
    @Expose
    public String status;

    @Column(name = "www")
    @Expose
    public String www;

    /**
     * This field is not a column, so it comes only from JSON. Stored images are read by
     * getListImageWithDB.
     */
    @Expose
    public List<Image> images;

    /**
     * The distance is not stored. It is recomputed by sortByDistance only when a location is
     * known.
     */
    @Expose
    public double distance;

    /**
     * Class constructor
     */
    public Restaurant() {
    }

    /**
     * Delete all restaurant
     */
    public static void deleteAll() {
        SODatabaseHelper.truncate(Restaurant.class);
    }

    /**
     * Gets a list of images restaurant with DB
     *
     * @return list of images or {@code null} if does not exist
     */
    public List<Image> getListImageWithDB() {
        // Images are linked through their "Restaurant" column and sorted by Image's natural order.
        List<Image> list = getMany(Image.class, "Restaurant");
        if (list != null) {
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Get ID
     *
     * @return ID
     */
    public long getID() {
        return this.id;
    }

    /**
     * Get name
     *
     * @return name
     */
    public String getName() {
        // The name and city getters return "" instead of null. Tel, address, mail, phone and
        // openhours return null instead of "".
        return SOHelper.emptyStringIfNull(name);
    }

    /**
     * Get tel
     *
     * @return tel
     */
    public String getTel() {
        return SOHelper.nullStringIfEmpty(tel);
    }

    /**
     * Get description
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Get logo
     *
     * @return logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * Get address
     *
     * @return address
     */
    public String getAddress() {
        return SOHelper.nullStringIfEmpty(address);
    }

    /**
     * Get city
     *
     * @return city
     */
    public String getCity() {
        return SOHelper.emptyStringIfNull(city);
    }

    /**
     * Get mail
     *
     * @return mail
     */
    public String getMail() {
        return SOHelper.nullStringIfEmpty(mail);
    }

    /**
     * Get open hours
     *
     * @return openhours
     */
    public String getOpenhours() {
        return SOHelper.nullStringIfEmpty(openhours);
    }

    /**
     * Get phone
     *
     * @return phone
     */
    public String getPhone() {
        return SOHelper.nullStringIfEmpty(phone);
    }

    /**
     * Get www
     *
     * @return www
     */
    public String getWww() {
        return www;
    }

    /**
     * Get latitude
     *
     * @return latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * Get longitude
     *
     * @return longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * Get images Restaurant
     *
     * @return images
     */
    public List<Image> getImages() {
        return this.images;
    }

    /**
     * Get images restaurant
     *
     * @return first images restaurant
     */
    public Image getFirstImage() {
        // The stored images are read and sorted again on every call.
        return this.getListImageWithDB().get(0);
    }

    /**
     * Get position
     *
     * @return position
     * @see <code>LatLng</code>
     */
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    public double getDistance() {
        return this.distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * This method {@code true} for return icon with widely restaurant or
     * return {@code false} for worker restaurant
     *
     * @param selected {@code true} return grow marker
     * @return icon
     */
    public BitmapDescriptor getIcon(boolean selected) {
        if (selected) {
            // A selected restaurant gets the enlarged marker. Type 1 is used for unrestricted
            // restaurants, type 0 otherwise.
            return BitmapDescriptorFactory.fromResource((isUnrestricted()) ? R.drawable.marker_type_1_grow : R.drawable.marker_type_0_grow);
        } else {
            return BitmapDescriptorFactory.fromResource((isUnrestricted()) ? R.drawable.marker_type_1 : R.drawable.marker_type_0);
        }
    }

    /**
     * Sort list restaurant by distance. This method use <code>setDistance()</code> and
     * <code>getDistanceFromLocation(LatLng)</code>
     *
     * @param restaurantList list restaurant which will be sorted
     * @param myLocation     location from which distance is measured
     * @return sorted list
     */
    private static List<Restaurant> sortByDistance(List<Restaurant> restaurantList, LatLng myLocation) {
        // Without a location the list keeps its query order and distances are left unchanged.
        // Sorting happens in place, and the same list is returned.
        if (myLocation != null) {
            for (int i = 0; i < restaurantList.size(); ++i) {
                restaurantList.get(i).setDistance(restaurantList.get(i).getDistanceFromLocation(myLocation));
            }
            Collections.sort(restaurantList, new SortRestaurant());
        }
        return restaurantList;
    }

    /**
     * Get list all restaurant
     *
     * @return list restaurant
     */
    public static List<Restaurant> getAllRestaurant() {
        List<Restaurant> list = new Select().from(Restaurant.class).execute();
        if (list == null)
            list = new ArrayList<>();
        return sortByDistance(list, ProximityManager.getCurentBestLocation());
    }

    /**
     * Get restaurant from DB
     *
     * @param id id restaurant
     * @return restaurant or {@code null} if does not exist
     */
    public static Restaurant getRestaurant(long id) {
        return new Select().from(Restaurant.class).where("id = ?", id).executeSingle();
    }

    /**
     * Get all restaurant with promotion
     *
     * @return all restaurant linked to a promotion
     */
    public static List<Restaurant> getAllRestaurantsWithPromotion() {
        // The join yields one row per link. groupBy collapses these to one row per restaurant that
        // has at least one promotion.
        List<Restaurant> list = new Select().from(Restaurant.class).innerJoin(RestaurantToPromotion.class).on("Restaurant.id = RestaurantToPromotion.Restaurant_id").groupBy("Restaurant.id").execute();
        if (list == null)
            list = new ArrayList<>();
        return sortByDistance(list, ProximityManager.getCurentBestLocation());
    }

    /**
     * @return {@code true} if restaurant is open to everyone, {@code false} otherwise
     */
    public boolean isUnrestricted() {
        // The status is matched against "unrestricted" ignoring case.
        return this.status.equalsIgnoreCase("unrestricted");
    }

    /**
     * Change open days from digits to words
     *
     * @return open days in words or {@code null} if not set
     */
    public String getOpenDayInWord() {
        String str = SOHelper.nullStringIfEmpty(opendays);
        // The digits are converted only when opendays is non-empty.
        return (str == null) ? null : SOHelper.changeDigitsDayToWord(str);
    }

    /**
     * This method calculates dicance from given location to this restaurant
     *
     * @param myLocation point
     * @return distance in meters
     */
    public double getDistanceFromLocation(LatLng myLocation) {
        LatLng distLoc = new LatLng(this.getLatitude(), this.getLongitude());
        // The result is the great-circle distance in meters between the two points.
        return SphericalUtil.computeDistanceBetween(myLocation, distLoc);
    }

    /**
     * This method return <code>MarkerOptions</code>
     * Notice: Set marker not grow
     *
     * @return <code>MarkerOptions</code>
     */
    public MarkerOptions getMarkerOptions() {
        // The marker is always built in its unselected form.
        return new MarkerOptions().position(getPosition()).title(getName()).icon(getIcon(false));
    }

    /**
     * Check is give retaurant have images
     *
     * @return {@code true} he has image. {@code false}, otherwise
     */
    public boolean haveImage() {
        return getListImageWithDB().size() != 0;
    }

    /**
     * Get Query for get {@link Menu}
     *
     * @return query
     * @see From
     */
    private From getQueryMenu() {
        // Menus are matched by the server id, not by the local "_id".
        return new Select().from(Menu.class).where("Restaurant_id = ?", getID());
    }

    /**
     * Get menu for next days
     *
     * @param days number of next days
     * @return list menu
     */
    public List<Menu> getMenuForNextDays(int days) {
        // Time is cleared to midnight so that menus dated earlier today are still included.
        Calendar myCal = Calendar.getInstance();
        myCal = SoDateHelper.setZeroToTime(myCal);

        // The limit caps the number of ready menus returned, not a date range. With days = 3, at
        // most three menus dated today or later come back.
        return getQueryMenu()
                .where("status = ?", "ready")
                .where("date >= ?", myCal.getTimeInMillis())
                .limit(days)
                .execute();
    }

    /**
     * @param context context used to read strings
     * @return String with restaurant type
     */
    public String getRestaurantType(Context context) {
        return (isUnrestricted()) ? context.getString(R.string.r_widely_restaurant) : context.getString(R.string.r_workers_restaurant);
    }

}

/*
 * Holds a single process-wide instance over a private SharedPreferences file that stores push and
 * menu-notification settings: two enable flags, the chosen weekdays as a comma-separated string,
 * and a chosen time index. initInstance always replaces the instance, while initBrodcastInstance
 * creates one only if none exists. getInstance returns null until one of them has run. Every
 * setter saves with commit(), which writes synchronously.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SODeviceSettings
 * <p/>
 * Trzymamy sobie ustawienie aplikacji na poziomie Preferences.
 * Zawieramy tutaj dostępne ustawienia dla zdefiniowanych ekranów.
 */
public class SODeviceSettings {

    private static SODeviceSettings instance;
    private static final String SO_PREF_NAME = "so_pref_sodexo";

    /**
     * Settings
     */
    private static final String SO_PREF_MENU_ENABLE = "so_pref_menu_enable";
    private static final String SO_PREF_MENU_DAYS = "so_pref_menu_days";
    private static final String SO_PREF_MENU_TIMES = "so_pref_menu_times";
    private static final String SO_PREF_PUSH_ENABLE = "so_pref_push_enable";


    /**
     * Kept only in memory and never written to preferences, so it is lost when the instance is
     * replaced or the process ends.
     */
    private String deviceIdentifier;
    private SharedPreferences prefs;


    private SODeviceSettings(Context context) {
        prefs = context.getSharedPreferences(SO_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void initInstance(Context context) {
        instance = new SODeviceSettings(context);
    }

    public static void initBrodcastInstance(Context context) {
        if (instance == null) {
            instance = new SODeviceSettings(context);
        }
    }

    public static SODeviceSettings getInstance() {
        return instance;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public boolean isPushEnable() {
        // Push defaults to enabled, while menu notifications default to disabled.
        return prefs.getBoolean(SO_PREF_PUSH_ENABLE, true);
    }

    public boolean isMenuNotificationEnable() {
        return prefs.getBoolean(SO_PREF_MENU_ENABLE, false);
    }

    public List<String> getMenuNotificationsDays() {
        // The default "0,1,2,3,4" selects days 0 to 4. An empty stored string is handled
        // separately because "".split(",") yields one empty element, not an empty array.
        String potentialDays = prefs.getString(SO_PREF_MENU_DAYS, "0,1,2,3,4");

        if (potentialDays.isEmpty()) {
            return new ArrayList<>();
        } else {
            // Arrays.asList returns a fixed-size list, so callers cannot add or remove days from
            // it.
            return Arrays.asList(potentialDays.split(","));
        }
    }

    public int getMenuNotificationsTime() {
        // Stores an index into the reminder times list, not a clock time. The default is 0.
        return prefs.getInt(SO_PREF_MENU_TIMES, 0);
    }

    public void setPushEnable(boolean isEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SO_PREF_PUSH_ENABLE, isEnable);
        editor.commit();
    }

    public void setMenuNotificationEnable(boolean isEnable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(SO_PREF_MENU_ENABLE, isEnable);
        editor.commit();
    }

    public void setMenuNotificationsDays(List<String> days) {
        SharedPreferences.Editor editor = prefs.edit();
        String joinOfDays = TextUtils.join(",", days);
        // An empty selection is stored as "", which the getter turns back into an empty list
        // instead of the default weekdays.
        if (days.size() == 0) {
            joinOfDays = "";
        }
        editor.putString(SO_PREF_MENU_DAYS, joinOfDays);
        editor.commit();
    }

    public void setMenuNotificationsTime(int timeIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SO_PREF_MENU_TIMES, timeIndex);
        editor.commit();
    }

}

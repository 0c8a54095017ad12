/*
 * Turns the menu-notification settings held by SODeviceSettings into the forms screens use:
 * weekday indexes as Integer arrays, a readable summary of the chosen days, and a fixed list of
 * reminder times addressed by a stored index. Day indexes are used directly as positions in the
 * day_short_names array. Every settings call goes through SODeviceSettings.getInstance(), so that
 * singleton must be set up first. It also recognises intents that carry the menu notification
 * marker.
 */
package pl.wm.sodexo.helper;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.MainActivity;
import pl.wm.sodexo.R;

/**
 * Narzędzie pomocnicze do zarządzania notyfikacji menu dla aplikacji.
 * Zawiera metody statycze do pracy.
 */
public class SOMenuNotificationManager {


    public static Integer[] getSelectedDays() {
        List<String> stringDays = SODeviceSettings.getInstance().getMenuNotificationsDays();
        Integer[] integerDays = new Integer[stringDays.size()];
        for (int i = 0, j = stringDays.size(); i < j; i++) {
            // Integer.valueOf throws NumberFormatException if a stored entry is not numeric.
            integerDays[i] = Integer.valueOf(stringDays.get(i));
        }
        return integerDays;
    }


    public static void setSelectedDays(Integer[] selectedIDs) {
        List<String> stringList = new ArrayList<>();
        // A null array is treated as no selection and is stored as "", so later reads return no
        // days rather than the default weekdays.
        if (selectedIDs != null) {
            for (Integer id : selectedIDs) {
                String i = Integer.toString(id);
                stringList.add(i);
            }
        }
        SODeviceSettings.getInstance().setMenuNotificationsDays(stringList);
    }

    public static String getReadableMenuDays(Context context) {
        Integer[] days = getSelectedDays();
        String returnString;
        String[] valuesDaysShortName = context.getResources().getStringArray(R.array.day_short_names);

        // Example: {0,1,2,3,4} has 5 entries, none of them 5 or 6, so it gives n_pn_pt.
        // {0,1,2,3,5} contains 5, so its short names are joined with ", ".
        switch (days.length) {
            case 7:
                returnString = context.getString(R.string.n_alldays);
                break;
            case 0:
                returnString = context.getString(R.string.n_select);
                break;
            case 5:
                boolean isMondayName = true;
                for (Integer day : days) {
                    // Indexes 5 and 6 are the weekend days, so if either is present the five days
                    // are not Monday to Friday.
                    if (day == 5 || day == 6) {
                        isMondayName = false;
                    }
                }
                if (isMondayName) {
                    returnString = context.getString(R.string.n_pn_pt);
                } else {
                    returnString = "";
                    for (int i = 0; i < days.length; i++) {
                        // Each stored index must lie within the day_short_names array.
                        String name = valuesDaysShortName[days[i]];
                        returnString += name;
                        if (i != days.length - 1) {
                            returnString += ", ";
                        }
                    }
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
                returnString = "";
                for (int i = 0; i < days.length; i++) {
                    String name = valuesDaysShortName[days[i]];
                    returnString += name;
                    if (i != days.length - 1) {
                        returnString += ", ";
                    }
                }
                break;
            // Reached only when more than 7 days are stored.
            default:
                returnString = days.length + " " + context.getString(R.string.n_days);
        }

        return returnString;
    }


    public static String[] getTimesArray() {

        // Four hours from 10 to 13 with four quarter-hours each, plus 14:00, gives 4 × 4 + 1 = 17
        // slots.
        String[] valuesToReturn = new String[17];

        int i = 0;

        for (int h = 10; h <= 14; h++) {
            for (int m = 0; m <= 3; m++) {

                // From hour 14 only the 14:00 slot is kept, so the list ends at 14:00.
                if (h == 14 && m != 0) {
                    break;
                }

                int minutes = m * 15;
                String minStr = Integer.toString(minutes);
                String hourStr = Integer.toString(h);

                // Hours start at 10 and never need padding, while minute 0 becomes "00". For
                // example h=10, m=1 gives "10:15".
                hourStr = h < 10 ? "0" + hourStr : hourStr;
                minStr = minutes < 10 ? "0" + minStr : minStr;

                String timeToDisplay = hourStr + ":" + minStr;
                valuesToReturn[i] = timeToDisplay;
                i++;
            }
        }

        return valuesToReturn;
    }

    public static int getSelectedTime() {
        // The default index 0 maps to "10:00", the first entry of getTimesArray.
        return SODeviceSettings.getInstance().getMenuNotificationsTime();
    }

    public static void setSelectedTime(int time) {
        SODeviceSettings.getInstance().setMenuNotificationsTime(time);
    }

    public static String getSelectedTimeReadable() {
        String[] times = getTimesArray();
        return times.length < getSelectedTime() - 1 ? times[0] : times[getSelectedTime()];
    }

    /**
     * True only when the MainActivity.TAG extra equals the menu marker, ignoring case; a null
     * intent or missing extra gives false.
     */
    public static boolean isMenuNotification(Intent intent) {
        if (intent != null) {
            String extra = intent.getStringExtra(MainActivity.TAG);
            if (extra != null) {
                if (extra.equalsIgnoreCase(MainActivity.MENU_LOCAL_NOTIFICATION)) {
                    return true;
                }
            }
        }
        return false;
    }

}

/*
 * Schedules the weekly menu reminder alarms that start SOMenuService. update first clears every
 * alarm this class can set. Then, if menu notifications are enabled, it sets one weekly repeating
 * alarm for each selected day at the selected time. Both steps build their PendingIntents through
 * getAllPendingIntents, so cancel matches the alarms set earlier.
 */
package pl.wm.sodexo.manager.menu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOMenuNotificationManager;
import pl.wm.sodexo.helper.SoDateHelper;

public class SOAlertMenuManager {
    public static SOAlertMenuManager instance = new SOAlertMenuManager();

    public static SOAlertMenuManager get() {
        return instance;
    }

    public SOAlertMenuManager() {

    }

    public void update(Context context) {
        cancelAllAlarms(context);

        if (SODeviceSettings.getInstance().isMenuNotificationEnable()) {
            Integer[] selectedDays = SOMenuNotificationManager.getSelectedDays();
            List<PendingIntent> pendingIntents = getAllPendingIntents(context);

            String selectedTime = SOMenuNotificationManager.getSelectedTimeReadable();
            // The readable time must be in hour:minute form. For "07:30", hour becomes 7 and min
            // becomes 30; a non-numeric part throws NumberFormatException.
            String[] splitTime = selectedTime.split(":");

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            int hour = Integer.valueOf(splitTime[0]);
            int min = Integer.valueOf(splitTime[1]);

            // The i-th selected day uses the i-th PendingIntent. Each alarm repeats every seven
            // days, starting from the time SoDateHelper computes for that day.
            for (int i = 0; i < selectedDays.length; i++) {
                Integer day = selectedDays[i];
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        SoDateHelper.getCalendarFor(hour, min, day).getTimeInMillis(),
                        AlarmManager.INTERVAL_DAY * 7,
                        pendingIntents.get(i));
            }
        }
    }

    private void cancelAllAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<PendingIntent> pendingIntents = getAllPendingIntents(context);
        for (PendingIntent pendingIntent : pendingIntents) {
            // A failing cancel is ignored so that the remaining alarms are still cancelled.
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception e) {
            }
        }
    }

    private List<PendingIntent> getAllPendingIntents(Context context) {
        String[] daysArray = context.getResources().getStringArray(R.array.day_full_names);
        List<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();
        for (int i = 0; i < daysArray.length; i++) {
            Intent alarmServiceIntent = new Intent(context, SOMenuService.class);
            // One intent is made per entry of the day name array. The action and data differ for
            // each index, so the intents are not treated as equal and each index gets its own
            // PendingIntent.
            alarmServiceIntent.setAction("id://" + i);
            alarmServiceIntent.setData(Uri.parse("id://" + i));

            PendingIntent pendingIntent = PendingIntent.getService(context, i, alarmServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntents.add(pendingIntent);
        }
        return pendingIntents;
    }
}

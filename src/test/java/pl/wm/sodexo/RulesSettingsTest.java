package pl.wm.sodexo;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOMenuNotificationManager;
import pl.wm.sodexo.helper.SoDateHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesSettingsTest extends SOTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    // SODeviceSettings defaults: push on, reminder off, Monday to Friday at the first time; stored "no days" stays empty.
    @Test
    public void settingsDefaults() {
        assertTrue(SODeviceSettings.getInstance().isPushEnable());
        assertFalse(SODeviceSettings.getInstance().isMenuNotificationEnable());
        assertArrayEquals(new Integer[]{0, 1, 2, 3, 4}, SOMenuNotificationManager.getSelectedDays());
        assertEquals(0, SOMenuNotificationManager.getSelectedTime());
        SOMenuNotificationManager.setSelectedDays(new Integer[0]);
        assertEquals(0, SOMenuNotificationManager.getSelectedDays().length);
    }

    // SOMenuNotificationManager.getReadableMenuDays: all seven, none, Monday-Friday, five with a weekend day, other lists.
    @Test
    public void readableDays() {
        assertEquals("Codziennie", readable(6, 5, 4, 3, 2, 1, 0));
        assertEquals("Wybierz dni", readable());
        assertEquals("Pn – Pt", readable(4, 0, 1, 2, 3));
        assertEquals("Pn, Wt, Śr, Cz, So", readable(0, 1, 2, 3, 5));
        assertEquals("Wt, Nd", readable(1, 6));
    }

    // SOMenuNotificationManager times: 17 quarter hours from 10:00 to 14:00; an index past the list reads as the first.
    @Test
    public void times() {
        assertEquals("10:00 10:15 10:30 10:45 11:00 11:15 11:30 11:45 12:00 12:15 12:30 12:45 13:00 13:15 13:30 13:45 14:00",
                String.join(" ", SOMenuNotificationManager.getTimesArray()));
        SOMenuNotificationManager.setSelectedTime(16);
        assertEquals("14:00", SOMenuNotificationManager.getSelectedTimeReadable());
        SOMenuNotificationManager.setSelectedTime(20);
        assertEquals("10:00", SOMenuNotificationManager.getSelectedTimeReadable());
    }

    // SOMenuNotificationManager.isMenuNotification: only the menu marker (any case) in the "so.wm.pl" extra.
    @Test
    public void menuMarker() {
        Intent intent = new Intent(app, MainActivity.class);
        assertFalse(SOMenuNotificationManager.isMenuNotification(null));
        assertFalse(SOMenuNotificationManager.isMenuNotification(intent));
        assertFalse(SOMenuNotificationManager.isMenuNotification(intent.putExtra(MainActivity.TAG, "so.push")));
        assertTrue(SOMenuNotificationManager.isMenuNotification(intent.putExtra(MainActivity.TAG, "SO.Menu.Local.Notification")));
    }

    // SoDateHelper.getCalendarFor: day 0 is Monday and 6 Sunday, at the given time, the next such moment within a week.
    @Test
    public void calendarFor() {
        int[] weekDays = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY,
                Calendar.SATURDAY, Calendar.SUNDAY};
        for (int day = 0; day < 7; day++) {
            long now = System.currentTimeMillis();
            Calendar at = SoDateHelper.getCalendarFor(11, 30, day);
            assertEquals(weekDays[day], at.get(Calendar.DAY_OF_WEEK));
            assertEquals(11 * 3600 + 30 * 60, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));
            assertTrue(at.getTimeInMillis() > now);
            assertTrue(at.getTimeInMillis() <= now + 7 * 24 * 3600 * 1000L + 3600 * 1000L);
        }
    }

    private String readable(Integer... days) {
        SOMenuNotificationManager.setSelectedDays(days);
        return SOMenuNotificationManager.getReadableMenuDays(app);
    }
}

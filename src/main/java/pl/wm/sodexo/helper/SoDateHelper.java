/*
 * Gives date helpers for promotions and menu reminders: today and tomorrow checks by calendar day,
 * pattern formatting, and the next upcoming moment for a chosen weekday and time.
 */
package pl.wm.sodexo.helper;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SoDateHelper {

    public static boolean checkWhetherPromotionIsToday(Date date) {
        return DateUtils.isToday(date.getTime());
    }

    public static boolean checkWhetherPromotionIsTomorow(Date date) {
        Calendar dateToCopmare = Calendar.getInstance();
        Calendar tomorow = Calendar.getInstance();

        dateToCopmare.setTime(date);
        dateToCopmare = setZeroToTime(dateToCopmare);

        // Calendar is lenient by default, so adding 1 to day 31 rolls over to the first day of the
        // next month.
        tomorow.set(Calendar.DAY_OF_MONTH, tomorow.get(Calendar.DAY_OF_MONTH) + 1);
        tomorow = setZeroToTime(tomorow);

        // Both calendars have their time zeroed, so only the calendar day is compared.
        if (dateToCopmare.compareTo(tomorow) == 0) {
            return true;
        }

        return false;
    }

    /**
     * Changes the given Calendar in place and returns that same object.
     */
    public static Calendar setZeroToTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }


    public static String createTextWithDate(String pattern, Date date) {
        // The date is formatted in the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(date);
    }

    public static Calendar getCalendarFor(int hour, int minute, int day) {


        Calendar calendarOut = Calendar.getInstance();

        calendarOut.setTimeInMillis(System.currentTimeMillis());
        calendarOut.set(Calendar.HOUR_OF_DAY, hour);
        calendarOut.set(Calendar.MINUTE, minute);
        calendarOut.set(Calendar.SECOND, 0);

        Calendar calendarNew = Calendar.getInstance();
        // Dzień 0 to poniedziałek, 6 to niedziela
        calendarOut.set(Calendar.DAY_OF_WEEK, day == (Calendar.SATURDAY - 1) ? Calendar.SUNDAY : day + 2);

        // A moment at or before now is moved 7 days ahead, so the returned calendar always lies
        // after the current time.
        if (calendarOut.compareTo(calendarNew) <= 0) {
            calendarOut.set(Calendar.DAY_OF_MONTH, calendarOut.get(Calendar.DAY_OF_MONTH) + 7);
        }

        return calendarOut;

    }

}

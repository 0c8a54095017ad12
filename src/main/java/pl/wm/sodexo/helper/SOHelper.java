package pl.wm.sodexo.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import pl.wm.sodexo.api.models.Menu;
import pl.wm.sodexo.view.CircularRevealView;
import pl.wm.sodexo.view.CustomTypefaceSpan;

/**
 * Small shared helpers of the screens: texts, units, intents to the phone's apps and view effects.
 */
public class SOHelper {

    /** Polish short day names; digit 1 is Monday and 7 is Sunday. */
    private static final String[] DAYS = {"Pn", "Wt", "Śr", "Cz", "Pt", "So", "Nd"};

    /** The text in the app's bold font, for toolbar titles and subtitles. */
    public static CharSequence actionBarText(Context context, String text) {
        SpannableString s = new SpannableString(emptyStringIfNull(text));
        s.setSpan(new CustomTypefaceSpan("", FontFactory.getInstance().getFont("MerriweatherSans-Bold.ttf", context)),
                0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /** Each item's toString, for dialog lists. */
    public static CharSequence[] arrayToCharSeqence(List<?> list) {
        CharSequence[] items = new CharSequence[list.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = String.valueOf(list.get(i));
        return items;
    }

    /** Replaces the day digits 1-7 by names, e.g. "12345" gives "Pn, Wt, Śr, Cz, Pt". */
    public static String changeDigitsDayToWord(String days) {
        StringBuilder b = new StringBuilder();
        char last = ' ';
        for (char c : days.toCharArray()) {
            boolean day = c >= '1' && c <= '7';
            if (day && last >= '1' && last <= '7')
                b.append(", ");
            b.append(day ? DAYS[c - '1'] : String.valueOf(c));
            last = c;
        }
        return b.toString();
    }

    /** Screen height below the toolbar, in pixels. */
    public static int containerHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        int bar = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                ? TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics()) : 0;
        return activity.getResources().getDisplayMetrics().heightPixels - bar;
    }

    public static float dip2px(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** Meters as "350 m" or "1,2 km"; empty when no distance is known (0). */
    public static String distanceReadable(double meters) {
        if (meters <= 0)
            return "";
        if (meters < 1000)
            return Math.round(meters) + " m";
        return String.format(new Locale("pl"), "%.1f km", meters / 1000);
    }

    public static String emptyStringIfNull(String s) {
        return s == null ? "" : s;
    }

    public static String nullStringIfEmpty(String s) {
        return isStringEmpty(s) ? null : s;
    }

    public static boolean isStringEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static int getBackStackCount(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getBackStackEntryCount();
    }

    /** Takes the grey mask off the part controlled by anchor. */
    public static void hide(CircularRevealView mask, View anchor) {
        int[] c = center(mask, anchor);
        mask.hide(c[0], c[1]);
    }

    /** Puts the mask in the given colour over the part controlled by anchor. */
    public static void reveal(CircularRevealView mask, View anchor, int color) {
        int[] c = center(mask, anchor);
        mask.reveal(c[0], c[1], color);
    }

    /** The anchor's centre in the mask's coordinates. */
    private static int[] center(View mask, View anchor) {
        int[] a = new int[2], m = new int[2];
        anchor.getLocationInWindow(a);
        mask.getLocationInWindow(m);
        return new int[]{a[0] - m[0] + anchor.getWidth() / 2, a[1] - m[1] + anchor.getHeight() / 2};
    }

    /** The menus' dates, one per menu, in the same order. */
    public static String[] menuTimes(List<Menu> menus) {
        String[] times = new String[menus.size()];
        for (int i = 0; i < times.length; i++)
            times[i] = menus.get(i).getDate();
        return times;
    }

    public static void openDial(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void openEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void openNavigation(Context context, LatLng position) {
        String point = position.latitude + "," + position.longitude;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point)));
    }

    public static void openURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** Stores the value in the fragment's arguments (set by its newInstance). */
    public static void setFragmentArgs(Fragment fragment, String key, long value) {
        fragment.getArguments().putLong(key, value);
    }

    /** Shakes the view sideways to point at a wrong field. */
    public static void shake(View view, Context context) {
        TranslateAnimation shake = new TranslateAnimation(0, dip2px(context, 8), 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }

    /** A raw resource as UTF-8 text, or null when it cannot be read. */
    public static String stringFromTesource(Context context, int resId) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            return null;
        }
    }
}

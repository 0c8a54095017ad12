/*
 * Reports a screen view to the application's Google Analytics tracker; the screen name is set on
 * the tracker first, so the hit sent right after carries that name.
 */
package pl.wm.sodexo.helper;

import android.support.v4.app.FragmentActivity;

import com.google.android.gms.analytics.HitBuilders;

import pl.wm.sodexo.SOApplication;

/**
 * SOAnalitycsHelper
 *
 * Wysyła nazwę wyświetlanego ekranu do Google Analytics.
 */
public class SOAnalyticsHelper {

    public static void sendScreenName(FragmentActivity activity, String screenName) {
        SOApplication.get(activity).getTracker().setScreenName(screenName);
        SOApplication.get(activity).getTracker().send(new HitBuilders.ScreenViewBuilder().build());
    }

}

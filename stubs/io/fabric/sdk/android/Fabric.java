// Stand-in for Fabric (io.fabric.sdk.android, starts crash reporting kits): accepts the kits and does nothing.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static void with(Context context, Crashlytics... kits) {
    }
}

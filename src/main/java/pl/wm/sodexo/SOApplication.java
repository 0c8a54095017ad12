/*
 * Initializes app-wide services once per process: crash reporting, device settings, image
 * configuration, the icon font, the database, the device identifier and analytics. It also
 * receives push callbacks: each incoming message is turned into a GCMMessage and shown as a
 * notification, and each new registration ID is passed to SOPushManager.
 */
package pl.wm.sodexo;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.activeandroid.app.Application;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.iconics.Iconics;

import eu.inloop.easygcm.GcmListener;

import io.fabric.sdk.android.Fabric;

import pl.wm.sodexo.helper.DeviceUuidFactory;
import pl.wm.sodexo.helper.SODatabaseHelper;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOFont;
import pl.wm.sodexo.helper.SOImageConfiguration;
import pl.wm.sodexo.manager.SONotificationManager;
import pl.wm.sodexo.manager.SOPushManager;
import pl.wm.sodexo.model.GCMMessage;

public class SOApplication extends Application implements GcmListener{

    /**
     * Static and only assigned in initAnalytics, so it is null until onCreate has run.
     */
    public static GoogleAnalytics analytics;
    public static Tracker tracker;

    /**
     * Only a cast: it fails when the activity's application is not this class.
     */
    public static SOApplication get(FragmentActivity activity){
        return (SOApplication)activity.getApplication();
    }

    public Tracker getTracker(){
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // Must come before initDeviceId, which reads SODeviceSettings.getInstance().
        SODeviceSettings.initInstance(this.getApplicationContext());
        SOImageConfiguration.init(this.getApplicationContext());
        registerCustomFonts();
        initDatabase();
        initDeviceId();
        initAnalytics();
    }

    private void initDatabase(){
        SODatabaseHelper.initIfNeed(this);
    }

    private void initDeviceId(){
        SODeviceSettings.getInstance().setDeviceIdentifier(new DeviceUuidFactory(this).getDeviceUuid());
    }

    private void initAnalytics(){
        analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds, so stored hits are sent at most every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        tracker = analytics.newTracker("UA-XXXXXXXX-X");
        tracker.enableAdvertisingIdCollection(true);
    }

    private void registerCustomFonts(){
        Iconics.registerFont(new SOFont());
    }

    @Override
    public void onMessage(String from, Bundle bundle) {
        // Every message is shown; none is filtered by sender.
        GCMMessage gcmMessage = new GCMMessage(bundle);
        SONotificationManager.get().showNotification(gcmMessage, getApplicationContext());
    }

    @Override
    public void sendRegistrationIdToBackend(String registrationId) {
        // Passes the new registration ID to SOPushManager.
        SOPushManager.registerPush(registrationId);
    }
}

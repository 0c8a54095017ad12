// Stand-in for cwac-wakeful's WakefulIntentService (com.commonsware.cwac:wakeful): an IntentService
// running doWakefulWork for each intent. No wake lock is held.
package com.commonsware.cwac.wakeful;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class WakefulIntentService extends IntentService {

    public interface AlarmListener {
        void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context);

        void sendWakefulWork(Context context);

        long getMaxAge();
    }

    public WakefulIntentService(String name) {
        super(name);
    }

    protected abstract void doWakefulWork(Intent intent);

    @Override
    protected final void onHandleIntent(Intent intent) {
        doWakefulWork(intent);
    }

    public static void sendWakefulWork(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    /**
     * Lets the listener set its alarms with the AlarmManager and a broadcast PendingIntent for
     * the wakeful alarm. Nothing records a fired alarm here, so force changes nothing.
     */
    public static void scheduleAlarms(AlarmListener listener, Context context, boolean force) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = new Intent("com.commonsware.cwac.wakeful.ALARM").setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarm, 0);
        listener.scheduleAlarms(mgr, pi, context);
    }
}

/*
 * Alarm listener for the wakeful service library: it schedules nothing itself, treats alarms as
 * stale after seven days and hands due work to SOMenuService.
 */
package pl.wm.sodexo.manager.menu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import com.commonsware.cwac.wakeful.WakefulIntentService;

public class SOMenuListener implements WakefulIntentService.AlarmListener
{
    @Override
    public void scheduleAlarms(AlarmManager mgr, PendingIntent pi, Context context) {
        /* the alarms are scheduled by SOAlertMenuManager */
    }

    @Override
    public long getMaxAge() {
        return(AlarmManager.INTERVAL_DAY * 7);
    }

    @Override
    public void sendWakefulWork(Context context) {
        WakefulIntentService.sendWakefulWork(context, SOMenuService.class);
    }
}

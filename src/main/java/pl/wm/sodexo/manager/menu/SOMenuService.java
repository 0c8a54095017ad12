/*
 * Wakeful service started by the menu alarms. Each run posts one reminder notification that opens
 * MainActivity marked as coming from the menu notification.
 */
package pl.wm.sodexo.manager.menu;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.commonsware.cwac.wakeful.WakefulIntentService;

import java.util.Locale;
import java.util.Random;

import pl.wm.sodexo.MainActivity;
import pl.wm.sodexo.R;
import pl.wm.sodexo.helper.SOMenuNotificationManager;

public class SOMenuService extends WakefulIntentService {
    public SOMenuService() {
        super("SOMenuService");
    }

    @Override
    protected void doWakefulWork(Intent intent) {
        showAlertAlarm();
    }

    private void showAlertAlarm() {
        String[] alertMessages = getResources().getStringArray(R.array.notification_alerts);
        // Picks a random reminder text and fills in the selected time. The array must not be
        // empty, because nextInt(0) throws.
        int randomAlertPosition = new Random().nextInt(alertMessages.length);
        String randomMessage = String.format(Locale.US, alertMessages[randomAlertPosition], SOMenuNotificationManager.getSelectedTimeReadable());

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP removes any
        // activities above an existing MainActivity.
        mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivityIntent.putExtra(MainActivity.TAG, MainActivity.MENU_LOCAL_NOTIFICATION);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous reminder's intent and
        // creates a new one each time.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, mainActivityIntent, PendingIntent.FLAG_CANCEL_CURRENT);


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setColor( getResources().getColor(R.color.red))
                        .setSmallIcon(R.drawable.notiffication_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                        .setContentTitle(getString(R.string.n_notification_new_menu))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(randomMessage))
                        .setContentText(randomMessage)
                        .setDefaults(Notification.DEFAULT_SOUND);

        mBuilder.setContentIntent(contentIntent);
        Notification notification = mBuilder.build();
        // Makes the notification dismiss itself when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // The fixed id 0 makes each new reminder replace the previous one instead of adding
        // another.
        mNotificationManager.notify(0, notification);
    }
}

/*
 * Turns a push message into a system notification that opens GCMReceiverActivity with the message
 * attached, and recognises the intents that launch it. Both methods use the same "GcmMessage"
 * extra key. A notification's intent therefore passes isPushNotification while its message is
 * still valid.
 */
package pl.wm.sodexo.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import pl.wm.sodexo.R;
import pl.wm.sodexo.controller.gcm.GCMReceiverActivity;
import pl.wm.sodexo.model.GCMMessage;

public class SONotificationManager {
    private static SONotificationManager instance = new SONotificationManager();

    public static SONotificationManager get() { return instance; }

    public void showNotification(GCMMessage message, Context context) {
        if(message == null || !message.isValid()) {
            return;
        }

        String notificationMessage = message.getMessage();
        Intent receiverActivity = new Intent(context, GCMReceiverActivity.class);
        receiverActivity.putExtra("GcmMessage", message);

        // The message id serves as both the request code and the notification id. A later message
        // with the same id replaces the notification on screen and, through FLAG_UPDATE_CURRENT,
        // the attached message. Messages with different ids stay separate.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getId(), receiverActivity, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setColor( context.getResources().getColor(R.color.red))
                .setSmallIcon(R.drawable.notiffication_icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setAutoCancel(true)
                .setContentTitle(message.getTitle())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent);
        // Without message text only the title is shown; with text, the expanded view shows all of
        // it.
        if (notificationMessage != null) {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage));
            builder.setContentText(notificationMessage);
        }

        Notification notification = builder.build();
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(message.getId(), notification);
    }

    /**
     * Returns true only for a non-null intent whose extra is a GCMMessage that reports itself
     * valid, and false otherwise.
     */
    public boolean isPushNotification(Intent intent) {
        boolean isPush = false;
        if (intent != null) {
            Parcelable value = intent.getParcelableExtra("GcmMessage");
            if (value != null && value instanceof GCMMessage) {
                GCMMessage gcmMessage = (GCMMessage)value;
                isPush = gcmMessage.isValid();
            }
        }
        return isPush;
    }
}

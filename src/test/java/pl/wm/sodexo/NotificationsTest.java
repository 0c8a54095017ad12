/*
 * Robolectric tests for the app's notification features: the settings screen reached from the
 * drawer and the weekly alarms it schedules, push messages turned into system notifications and
 * the screen a tap opens, the menu reminder posted by the service that the alarm starts, and the
 * device registrations the mock server receives. Each test drives real activities, services and
 * fragments, then reads results back from shadows of AlarmManager, NotificationManager and
 * PendingIntent. The private helpers screen, pick and registration hold the looper idling and
 * polling that must happen before the UI, alarms or server reflect an action. Settings live in the
 * SODeviceSettings singleton and in SOMenuNotificationManager, which each test reads directly.
 */
package pl.wm.sodexo;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.rey.material.widget.Switch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import eu.inloop.easygcm.GcmHelper;
import pl.wm.sodexo.api.models.FavouriteRestaurant;
import pl.wm.sodexo.api.models.Restaurant;
import pl.wm.sodexo.controller.gcm.GCMReceiverActivity;
import pl.wm.sodexo.controller.menu.SOMenuFragment;
import pl.wm.sodexo.helper.SODeviceSettings;
import pl.wm.sodexo.helper.SOMenuNotificationManager;
import pl.wm.sodexo.manager.menu.SOAlertMenuManager;
import pl.wm.sodexo.manager.menu.SOMenuService;
import pl.wm.sodexo.model.GCMMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.wm.sodexo.manager.SODrawerIdentifiers.*;

public class NotificationsTest extends SOTestCase {

    /**
     * The Robolectric application, used both for system services and as the SOApplication that
     * receives push messages.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    // J11: settings screen from the drawer: switches stored, grey masks, day and time pickers, alarms set and cancelled.
    @Test
    public void settings() {
        MainActivity activity = launch();
        clickDrawerItem(activity, ITEM_NOTIFICATION);
        // Both switches are toggled through the widget itself, so the same listeners as a user tap
        // run and store the setting.
        Switch push = (Switch) activity.findViewById(R.id.switch_push), menu = (Switch) activity.findViewById(R.id.switch_menu);
        // Defaults: push on, reminder off, so no alarm is scheduled yet.
        assertEquals("push true unmasked, menu false masked, Pn – Pt 10:00; alarms: []", screen(activity));
        menu.toggle();
        // Turning the reminder on schedules one weekly alarm per selected day. screen sorts them
        // as strings, which is why "Fri" comes before "Mon".
        assertEquals("push true unmasked, menu true unmasked, Pn – Pt 10:00; alarms: [Fri 10:00, Mon 10:00, Thu 10:00, "
                + "Tue 10:00, Wed 10:00]", screen(activity));
        activity.findViewById(R.id.button_change_days).performClick();
        // Indices 5 and 6 are the last two days of the week, matching the "So, Nd" label and the
        // Sat and Sun alarms asserted below.
        pick(dialog -> dialog.setSelectedIndices(new Integer[]{5, 6}));
        activity.findViewById(R.id.button_change_time).performClick();
        // Times step by a quarter hour from 10:00, so index 6 is 10:00 + 6 × 15 min = 11:30.
        pick(dialog -> dialog.setSelectedIndex(6));
        // The five weekday alarms must have been replaced, not added to: only the two new days
        // remain.
        assertEquals("push true unmasked, menu true unmasked, So, Nd 11:30; alarms: [Sat 11:30, Sun 11:30]", screen(activity));
        menu.toggle();
        push.toggle();
        // With both switches off every alarm is cancelled and both rows are masked, while the day
        // and time labels keep the last choice.
        assertEquals("push false masked, menu false masked, So, Nd 11:30; alarms: []", screen(activity));
    }

    // J14: a push Bundle becomes a notification whose tap shows the message; an invalid message finishes.
    @Test
    public void pushMessage() {
        Bundle bundle = new Bundle();
        // Key and value pairs flattened into one array; the loop below steps by two to put each
        // pair into the Bundle. The image field points at a bundled drawable.
        String[] fields = {"id", "7", "title", "Nowa promocja", "message", "Zupa dnia za pół ceny.",
                "url", "https://promocje.example/zupa", "image", "drawable://" + R.drawable.icon};
        for (int i = 0; i < fields.length; i += 2) {
            bundle.putString(fields[i], fields[i + 1]);
        }
        ((SOApplication) app).onMessage("sender", bundle);
        // The message's id, 7, is also the notification id, which is how getNotification(7) finds
        // it.
        Notification notification = shadowOf(notificationManager()).getNotification(7);
        assertEquals("Nowa promocja: Zupa dnia za pół ceny.", notification.extras.getString(Notification.EXTRA_TITLE)
                + ": " + notification.extras.getString(Notification.EXTRA_TEXT));

        // The saved intent inside the PendingIntent is what a tap would start; building
        // GCMReceiverActivity from it replays the tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        GCMReceiverActivity screen = Robolectric.buildActivity(GCMReceiverActivity.class, tap).setup().get();
        assertEquals("Nowa promocja: Zupa dnia za pół ceny.", text(screen, R.id.titleMessage) + ": " + text(screen, R.id.descriptionMessage));
        ImageView image = (ImageView) screen.findViewById(R.id.imageMessage);
        // The image is set asynchronously, so the test polls until a drawable appears.
        waitFor("the image", () -> image.getDrawable() != null);
        screen.findViewById(R.id.urlButton).performClick();
        assertEquals("https://promocje.example/zupa", shadowOf(screen).getNextStartedActivity().getDataString());

        // The same Bundle, reused with a new id and an empty title, makes a message that should be
        // rejected.
        bundle.putString("id", "8");
        bundle.putString("title", "");
        ((SOApplication) app).onMessage("sender", bundle);
        // Still one notification: the rejected message with id 8 posted nothing.
        assertEquals(1, shadowOf(notificationManager()).size());
        // No notification exists for the invalid message, so its intent is built by hand under the
        // "GcmMessage" extra.
        Intent invalid = new Intent(app, GCMReceiverActivity.class).putExtra("GcmMessage", new GCMMessage(bundle));
        assertTrue(Robolectric.buildActivity(GCMReceiverActivity.class, invalid).setup().get().isFinishing());
    }

    // J15: the reminder alarm starts SOMenuService, whose notification opens the favourite's menu.
    @Test
    public void menuReminder() {
        // Restaurant 2 from the seeded data becomes the favourite that the reminder should open.
        Restaurant favourite = Restaurant.getRestaurant(2);
        FavouriteRestaurant.setFavouriteRestaurant(favourite);
        SODeviceSettings.getInstance().setMenuNotificationEnable(true);
        // Time index 2 is 10:00 + 2 × 15 min = 10:30, the value formatted into the expected texts
        // below.
        SOMenuNotificationManager.setSelectedTime(2);
        SOAlertMenuManager.get().update(app);
        Intent alarm = shadowOf(alarmManager().getScheduledAlarms().get(0).operation).getSavedIntent();
        // buildService().create() runs only onCreate, so onStartCommand is called by hand with the
        // alarm's intent.
        SOMenuService service = Robolectric.buildService(SOMenuService.class, alarm).create().get();
        service.onStartCommand(alarm, 0, 1);
        // The reminder is posted asynchronously, so the test waits for exactly one notification.
        waitFor("the reminder", () -> shadowOf(notificationManager()).size() == 1);
        Notification notification = shadowOf(notificationManager()).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.n_notification_new_menu), notification.extras.getString(Notification.EXTRA_TITLE));
        List<String> texts = new ArrayList<>();
        // The reminder may use any of the alert templates, so every template is formatted with
        // 10:30 and the actual text must be one of them.
        for (String text : app.getResources().getStringArray(R.array.notification_alerts)) {
            texts.add(String.format(text, "10:30"));
        }
        assertTrue(texts.contains(notification.extras.getString(Notification.EXTRA_TEXT)));

        // Opening MainActivity with the notification's intent must land on SOMenuFragment for
        // restaurant 2.
        MainActivity activity = launch(shadowOf(notification.contentIntent).getSavedIntent());
        SOMenuFragment shown = (SOMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(2L, shown.getArguments().getLong(SOMenuFragment.RESTAURANT));
        // More than one adapter item means the menu has loaded; settle then lets the header views
        // update before the name check.
        waitFor("the menu", () -> ((RecyclerView) activity.findViewById(R.id.mRecycleView)).getAdapter().getItemCount() > 1);
        settle();
        assertEquals(favourite.getName(), text(activity, R.id.nameRestaurant));
    }

    // J16: POST /api/register-device with its fields at start, after a settings change and after a favourite change.
    @Test
    public void pushRegistration() {
        MainActivity activity = launch();
        // registration(2) waits until this device has sent at least two registrations and reads
        // the second.
        Map<String, String> sent = registration(2);
        assertEquals("1", sent.get("push"));
        assertEquals("android", sent.get("platform"));
        assertEquals(GcmHelper.getRegistrationId(activity), sent.get("registration_id"));
        // No favourite has been chosen yet, so the field is absent.
        assertNull(sent.get("favourite_restaurant"));

        clickDrawerItem(activity, ITEM_NOTIFICATION);
        ((Switch) activity.findViewById(R.id.switch_push)).toggle();
        clickDrawerItem(activity, ITEM_MENU);
        // After the push switch is turned off and the menu screen opened, the third registration
        // carries push "0".
        assertEquals("0", registration(3).get("push"));

        String name = LocationAnalyticsTest.clickFirstRestaurant(activity);
        // Choosing a restaurant sends a fourth registration that keeps push "0" and carries the
        // chosen restaurant's id, checked by matching its stored name.
        sent = registration(4);
        assertEquals("0", sent.get("push"));
        assertEquals(name, Restaurant.getRestaurant(Long.parseLong(sent.get("favourite_restaurant"))).getName());
    }

    /** The count-th registration sent by this device. */
    private static Map<String, String> registration(int count) {
        // Rebuilt on every poll, which is why it is cleared first; otherwise matches from earlier
        // polls would pile up.
        List<Map<String, String>> ours = new ArrayList<>();
        waitFor("registration " + count, () -> {
            ours.clear();
            for (Map<String, String> sent : server.registrations()) {
                // Only entries whose uid equals this device's identifier count; the server's list
                // may also hold others.
                if (sent.get("uid").equals(SODeviceSettings.getInstance().getDeviceIdentifier())) {
                    ours.add(sent);
                }
            }
            return ours.size() >= count;
        });
        // count is 1-based: registration(2) returns the second matching entry.
        return ours.get(count - 1);
    }

    private static void pick(Consumer<MaterialDialog> choice) {
        // Idling first lets the click that opened the dialog finish, so getLatestDialog returns
        // that dialog.
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        choice.accept(dialog);
        // The positive button applies the choice; the idle that follows lets the settings screen
        // and alarms update.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Runs the main looper through the masks' animations and layout passes. */
    /** The settings screen as the user sees it (stored switch states, masks, labels) and the weekly alarms set. */
    private String screen(MainActivity a) {
        // Settling lets the mask animations finish, since isShown is read right after.
        settle();
        boolean menuMasked = a.findViewById(R.id.mask_menu).isShown();
        // Each switch must show the value stored in SODeviceSettings.
        assertEquals(SODeviceSettings.getInstance().isPushEnable(), ((Switch) a.findViewById(R.id.switch_push)).isChecked());
        assertEquals(SODeviceSettings.getInstance().isMenuNotificationEnable(), ((Switch) a.findViewById(R.id.switch_menu)).isChecked());
        // The buttons' overlay is clickable exactly when the menu row is masked.
        assertEquals(menuMasked, a.findViewById(R.id.maskbuttons).isClickable());
        List<String> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            // Each alarm must repeat weekly and start SOMenuService.
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
            assertEquals(SOMenuService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // Formats the trigger time as e.g. "Mon 10:00"; Locale.US keeps English day names
            // whatever the default locale.
            alarms.add(new SimpleDateFormat("EEE HH:mm", Locale.US).format(alarm.triggerAtTime));
        }
        // Sorting makes the list independent of the order in which alarms were scheduled.
        Collections.sort(alarms);
        return "push " + SODeviceSettings.getInstance().isPushEnable() + (a.findViewById(R.id.mask_push).isShown() ? " masked" : " unmasked")
                + ", menu " + SODeviceSettings.getInstance().isMenuNotificationEnable() + (menuMasked ? " masked, " : " unmasked, ")
                + text(a, R.id.button_change_days) + " " + text(a, R.id.button_change_time) + "; alarms: " + alarms;
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window's view tree, so dialogs' content is not included.
        return text(activity.getWindow().getDecorView(), id);
    }

    private ShadowAlarmManager alarmManager() {
        // The shadow exposes the scheduled alarms, which the real AlarmManager does not.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}

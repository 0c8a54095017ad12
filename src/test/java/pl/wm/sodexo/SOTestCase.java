package pl.wm.sodexo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import pl.wm.sodexo.manager.DrawerManager;
import pl.wm.sodexo.model.proximity.ProximityManager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the phone does, against the backend replacement from stubs/ started on this
 * machine; RestClient is pointed at it by the so.api.url setting before it first loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SOTestCase {

    protected static BackendServer server;

    /** The activity that launch started, for turning the phone. */
    protected ActivityController<MainActivity> controller;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new BackendServer(0).start();
            System.setProperty("so.api.url", server.url());
        }
    }

    /** ProximityManager keeps its LocationManager and last fix in statics, which outlive a test's application. */
    @Before
    @After
    public void forgetLocation() throws Exception {
        for (String name : new String[]{"instance", "bestLocation"}) {
            Field f = ProximityManager.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Lets a load that the test started end (its answer would reach the next test's looper) and
     * ButterKnife's click guard reset, so a test that ends right after a tap leaves taps working.
     */
    @After
    public void finishWork() {
        Dialog last = ShadowDialog.getLatestDialog();
        if (last instanceof MaterialDialog && ((MaterialDialog) last).getProgressBar() != null) {
            waitFor("the screen's load", () -> !last.isShowing());
        }
        idle();
    }

    @Before
    public void phoneClock() {
        // Robolectric's framework clock (DateUtils.isToday reads it) starts in 1970; a phone's shows the wall time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @Before
    public void grantInstallPermissions() {
        // A phone grants an app that targets SDK 22 its manifest permissions at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts MainActivity from the launcher intent and waits until its synchronisation ends. */
    protected MainActivity launch() {
        return launch(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
    }

    protected MainActivity launch(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("synchronisation", () -> !progress.isShowing());
        return controller.get();
    }

    /**
     * Turns the phone right after the action, while the server holds back its answers, and
     * returns the new activity once one of them has closed its wait dialog: by then the answer the
     * action asked for, served first, has reached the app.
     */
    protected MainActivity turnDuring(Runnable action) {
        synchronized (server) {
            action.run();
            controller.recreate();
        }
        final Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the answers", () -> !progress.isShowing());
        return controller.get();
    }

    /** Runs the main looper, where Retrofit delivers its callbacks, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper with its clock a second on, for delays and animations. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Clicks the view, which shows a progress dialog, and returns the dialog shown after it. */
    protected static MaterialDialog clickAndWait(View view) {
        final Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        waitFor("an answer", () -> ShadowDialog.getLatestDialog() != before
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getProgressBar() == null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the drawer and taps the item with the given identifier, as the user does. */
    protected static void clickDrawerItem(MainActivity activity, int identifier) {
        DrawerManager.getInstance().open();
        idle();
        ListView list = findList(activity.getWindow().getDecorView());
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof IDrawerItem && ((IDrawerItem) item).getIdentifier() == identifier) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            }
        }
        idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

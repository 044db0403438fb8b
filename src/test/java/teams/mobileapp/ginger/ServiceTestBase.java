package teams.mobileapp.ginger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.WebServiceStandIn;

/**
 * Starts the stand-in web service once for the test run on a free loopback port, points the app
 * at it, and drives screens the way a user does: sign in, follow started activities, read dialogs.
 */
public abstract class ServiceTestBase {

    protected static WebServiceStandIn service;

    @BeforeClass
    public static void startService() throws IOException {
        if (service == null) {
            service = WebServiceStandIn.start(0);
            System.setProperty("ginger.service", service.url());
            System.setProperty("ginger.store", service.storeUrl());
        }
    }

    /** Runs the main looper until the condition holds; the app's worker threads run meanwhile. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what);
    }

    /** Starts the app at its login screen, signs in and returns the DashBoard it opens. */
    protected static DashBoard signIn(String userCode, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_usercode)).setText(userCode);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_signin).performClick();
        waitFor("DashBoard after sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, DashBoard.class);
    }

    /** Creates the activity that {@code from} started last, which must be of class {@code cls}. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Title and text of the app's latest alert dialog (alertdialogcustom), as "title/text". */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.titledialog)).getText().toString().trim() + "/"
                + ((TextView) dialog.findViewById(R.id.textdialog)).getText().toString().trim();
    }

    /** Waits until the app's alert dialog shows the given "title/text" (a progress dialog may show first). */
    protected static void waitForDialog(String expected) {
        waitFor("dialog " + expected, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.titledialog) != null && expected.equals(dialogText());
        });
    }

    /** Taps OK on the app's latest alert dialog. */
    protected static void clickDialogOk() {
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the device's time zone to one where it is 14:xx now, as the screens read the time
     * through Calendar and Date (Robolectric's AlarmManager shadow puts it back after the test).
     */
    protected static void atTwoPm() {
        int utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        ((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .setTimeZone("Etc/GMT" + (utc > 14 ? "+" : "-") + Math.abs(14 - utc));
    }

    /** Switches the network off: the screens then see no network info at all. */
    protected static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setDefaultNetworkActive(false);
    }

    /** Lays the screen out so that its lists hold their row views. */
    protected static void layout(Activity screen) {
        layout(screen, 1080, 1920);
    }

    /** Lays the screen out at the given size. */
    protected static void layout(Activity screen, int width, int height) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
    }
}

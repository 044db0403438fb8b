/*
 * Signs in through ServiceTestBase and drives DashBoard under Robolectric, covering several areas:
 * which screen each tile starts, the log book's check for automatic time, the push token sent on
 * the first DashBoard of a run, logout with its confirm dialog and its refusal when offline, the
 * double back press that leaves the app, and the update badge. Started screens are read from the
 * activity's shadow. Service data is read and changed directly as maps in service.store, and the
 * tests rely on these maps showing the service's own writes. The update test puts the seeded
 * version back in a finally block, so later tests find the store as seeded.
 */
package teams.mobileapp.ginger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import teams.mobileapp.ginger.AMC.AMC_Assigned;
import teams.mobileapp.ginger.Complaints.SubComplaints;
import teams.mobileapp.ginger.Energy.QRScan;
import teams.mobileapp.ginger.EngLogBook.EngineeringLogBook;
import teams.mobileapp.ginger.FB.Chef;
import teams.mobileapp.ginger.FB.FandBmanager;
import teams.mobileapp.ginger.FB.HM;
import teams.mobileapp.ginger.Hsqe.Hsqe1;
import teams.mobileapp.ginger.PPM.PPM_Assigned;
import teams.mobileapp.ginger.TPM.TPM_Assigned;

/**
 * DashBoard: its tiles, the push token, logout, leaving and the update notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DashBoardTest extends ServiceTestBase {

    /** Clicks a tile and returns the class name of the screen it started, or null. */
    private static String open(DashBoard dash, int tile) {
        // Idling the main looper after the click runs any work the click posted, so the intent is
        // already queued when it is read.
        dash.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the oldest intent not yet read, so each call in
        // tilesOpenTheirModules sees only what its own click started, provided every tile starts
        // at most one screen.
        Intent started = shadowOf(dash).getNextStartedActivity();
        // Null covers both cases where no screen class is known: nothing was started, or the
        // intent names an action rather than a component.
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirModules() {
        DashBoard dash = signIn("eng", "eng123");
        // The code reads auto_time through Settings.System; Robolectric keeps that table apart
        // from Settings.Global, so the setting is put where the code reads it.
        Settings.System.putInt(dash.getContentResolver(), Settings.Global.AUTO_TIME, 1);

        // The tiles are checked in turn on one DashBoard, so each assertion also shows that the
        // tile before it left nothing unread in the queue.
        assertEquals(QRScan.class.getName(), open(dash, R.id.rl_energy));
        assertEquals(EngineeringLogBook.class.getName(), open(dash, R.id.rl_logbook));
        assertEquals(PPM_Assigned.class.getName(), open(dash, R.id.rl_ppm));
        assertEquals(TPM_Assigned.class.getName(), open(dash, R.id.rl_tpm));
        assertEquals(AMC_Assigned.class.getName(), open(dash, R.id.rl_amc));
        assertEquals(SubComplaints.class.getName(), open(dash, R.id.rl_complaints));
        assertEquals(Chef.class.getName(), open(dash, R.id.rl_fb));
        assertEquals(HM.class.getName(), open(dash, R.id.rl_hm));
        assertEquals(FandBmanager.class.getName(), open(dash, R.id.rl_FB));
        assertEquals(Hsqe1.class.getName(), open(dash, R.id.rl_hsqe));
    }

    @Test
    public void logBookNeedsAutomaticTime() {
        DashBoard dash = signIn("eng", "eng123");
        Settings.System.putInt(dash.getContentResolver(), Settings.Global.AUTO_TIME, 0);

        // With automatic time off, the tile shows a warning instead of starting the log book, so
        // open finds no started screen.
        assertNull(open(dash, R.id.rl_logbook));
        assertEquals("Warning !/Please Enable the Automatic Date and Time", dialogText());
        clickDialogOk();
        // Only after OK is tapped does the screen send the user to the date settings, by action
        // alone.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(dash).getNextStartedActivity().getAction());
    }

    @Test
    public void pushTokenIsSentOnTheFirstDashBoardOnly() {
        // The map is the service's live row, so the blanking below reaches the service, and the
        // token the service stores later shows up here.
        Map<String, String> user = service.store.first("users", "code", "hm");
        signIn("hm", "hm123");
        // Login keeps the token too: blank it, and start as the first DashBoard of a run.
        user.put("token", "");
        // tokenID is a static on DashBoard that lives across activities; the test sets it to 0 so
        // the next DashBoard acts as the run's first one and sends the token.
        DashBoard.tokenID = 0;
        Robolectric.buildActivity(DashBoard.class).setup();
        // The token reaches the service asynchronously, so the check is polled until the stored
        // token equals the device's Firebase token.
        waitFor("the token", () -> FirebaseInstanceId.getInstance().getToken().equals(user.get("token")));

        user.put("token", "");
        // A second DashBoard in the same run sends nothing, so the blanked token stays empty.
        Robolectric.buildActivity(DashBoard.class).setup();
        assertEquals("", user.get("token"));
    }

    @Test
    public void logoutEndsAtTheLoginScreen() {
        DashBoard dash = signIn("chef", "chef123");
        Map<String, String> user = service.store.first("users", "code", "chef");
        // Sign-in has stored a token for this user on the service, which logout must clear.
        assertFalse(user.get("token").isEmpty());

        // Cancel keeps the user signed in.
        shadowOf(dash).clickMenuItem(R.id.action_menuslogout);
        assertEquals("Warning !/Are you sure want to Logout?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // storedUsers counts the users kept in the local SQLite database; 1 means the cancelled
        // logout left the local sign-in in place.
        assertEquals(1, LoginActivity.storedUsers(new Sqlite_DB(dash)));

        shadowOf(dash).clickMenuItem(R.id.action_menuslogout);
        clickDialogOk();
        // Logout finishes the screen only after the service replies, so the test polls for
        // isFinishing.
        waitFor("logout", dash::isFinishing);
        assertEquals("LogOut Successfully", ShadowToast.getTextOfLatestToast());
        // A completed logout clears the token on the service and removes the local user as well.
        assertEquals("", user.get("token"));
        assertEquals(0, LoginActivity.storedUsers(new Sqlite_DB(dash)));

        // The login screen shows its form again rather than passing on to DashBoard.
        LoginActivity login = next(dash, LoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.login_signin).isShown());
    }

    @Test
    public void logoutOfflineKeepsTheUser() {
        DashBoard dash = signIn("fbm", "fbm123");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, a confirmed logout stops at the internet warning and
        // leaves both the local user and the service token in place.
        shadowOf(cm).setDefaultNetworkActive(false);

        shadowOf(dash).clickMenuItem(R.id.action_menuslogout);
        clickDialogOk();
        assertEquals("Internet Connection/Please Make sure that Internet Connection is available", dialogText());
        assertFalse(dash.isFinishing());
        assertEquals(1, LoginActivity.storedUsers(new Sqlite_DB(dash)));
        assertFalse(service.store.lookup("users", "code", "fbm", "token").isEmpty());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        DashBoard dash = signIn("eng", "eng123");

        // The first press only shows a toast and arms the exit.
        dash.onBackPressed();
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dash.isFinishing());
        // More than two seconds later a press counts as a first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // This press comes after the two-second window, so it only arms the exit again.
        dash.onBackPressed();
        assertFalse(dash.isFinishing());

        // This press falls within two seconds of the one before, so the app finishes and starts
        // the home screen intent.
        dash.onBackPressed();
        assertTrue(dash.isFinishing());
        Intent home = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void updateNoticeFollowsTheStoreVersion() {
        Map<String, String> app = service.store.first("app", "name", "teams.mobileapp.ginger");
        // The seeded version is kept so the finally block can restore it for the tests that
        // follow.
        String seeded = app.get("version");
        try {
            // The store holding the installed version (the manifest's 1.9): no badge.
            app.put("version", "1.9");
            DashBoard dash = signIn("eng", "eng123");
            View bell = dash.findViewById(R.id.menu_notification);
            // The test takes a disabled bell as the sign that the version check has finished, then
            // checks that no badge came up.
            waitFor("the version check", () -> !bell.isEnabled());
            assertEquals(View.GONE, dash.findViewById(R.id.txt_badge).getVisibility());

            // A newer version whose text differs from 1.9 in its first character.
            app.put("version", "2.0");
            // A new DashBoard runs the version check again against the changed store value.
            DashBoard newer = Robolectric.buildActivity(DashBoard.class).setup().get();
            waitFor("the badge", () -> newer.findViewById(R.id.txt_badge).getVisibility() == View.VISIBLE);

            // The seeded newer version 1.10, whose minor number has two digits.
            app.put("version", seeded);
            // The badge must show for 1.10 against the installed 1.9, so the versions are not
            // compared as plain text, where "1.10" sorts before "1.9".
            dash = Robolectric.buildActivity(DashBoard.class).setup().get();
            TextView badge = dash.findViewById(R.id.txt_badge);
            waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE);
            // The badge counts a single pending update.
            assertEquals("1", badge.getText().toString());
            dash.findViewById(R.id.menu_notification).performClick();
            About about = next(dash, About.class);
            assertEquals("Installed version: 1.9", ((TextView) about.findViewById(R.id.about_installed)).getText().toString());
            assertEquals("New version: 1.10", ((TextView) about.findViewById(R.id.about_new_version)).getText().toString());
        } finally {
            // The store is shared through the static service, so the seeded version is restored
            // even when an assertion above fails.
            app.put("version", seeded);
        }
    }
}

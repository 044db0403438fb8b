/*
 * Drives the login screen through the shared test base against the running web service. A sign-in
 * with the engineer's account must show the user's name and store the user, site, static user
 * fields and push token. A later start must skip the login screen. The alerts for an empty code,
 * an empty password, a wrong password and no network are checked in the order the screen tests
 * them, and none of these failures may open another screen.
 */
package teams.mobileapp.ginger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sign-in: the login screen's checks, the Login call and the stored user that every screen
 * reads afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ServiceTestBase {

    @Test
    public void signInShowsTheUserAndIsRemembered() {
        DashBoard dash = signIn("eng", "eng123");

        assertEquals("Ravi Kumar", ((TextView) dash.findViewById(R.id.textview_username_top)).getText().toString());
        Sqlite_DB db = new Sqlite_DB(dash);
        assertEquals(Long.valueOf(101), db.getUserId());
        assertEquals("2261", db.get_SideID());
        assertEquals(Long.valueOf(101), LoginActivity.ActualUserId);
        assertEquals("Ravi Kumar", LoginActivity.USerName);
        // Sign-in must pass the device's push token to the service, which keeps it on user 101's
        // row.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), service.store.lookup("users", "id", "101", "token"));

        // A later start of the app with the user stored goes straight to DashBoard.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a user already stored, setup() finishes the login screen at once, and next()
        // asserts that the activity it started is DashBoard.
        assertTrue(again.isFinishing());
        next(again, DashBoard.class);
    }

    @Test
    public void signInAlerts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView code = login.findViewById(R.id.login_usercode);
        TextView password = login.findViewById(R.id.login_password);

        login.findViewById(R.id.login_signin).performClick();
        // The empty-code check needs no network call, so its dialog is there as soon as the click
        // returns.
        assertEquals("User Code ?/Please Enter User Code", dialogText());

        code.setText("eng");
        login.findViewById(R.id.login_signin).performClick();
        // The code is checked before the password, so this alert only appears once a code is
        // filled in.
        assertEquals("Password ?/Please Enter Password", dialogText());

        password.setText("wrong");
        login.findViewById(R.id.login_signin).performClick();
        // A wrong password needs a round trip to the service, so this waits; a progress dialog may
        // be the latest one first.
        waitForDialog("Login Failed/Invalid User Code or Password");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must leave no user row behind.
        assertEquals(0, LoginActivity.storedUsers(new Sqlite_DB(login)));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network is switched off as offline() does in the base, so the screen sees no network
        // info.
        shadowOf(cm).setDefaultNetworkActive(false);
        password.setText("eng123");
        login.findViewById(R.id.login_signin).performClick();
        // The connection check runs before any call, so the alert is shown synchronously with no
        // wait.
        assertEquals("Internet Connection/Please Make sure that Internet Connection is available", dialogText());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}

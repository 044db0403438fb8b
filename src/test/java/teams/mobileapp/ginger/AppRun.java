package teams.mobileapp.ginger;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its login screen under Robolectric against a running stand-in service (not
 * part of the test suite; the README gives the command): signs in with -Duser and -Dpassword and
 * prints what DashBoard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void start() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_usercode)).setText(System.getProperty("user", "eng"));
        ((TextView) login.findViewById(R.id.login_password)).setText(System.getProperty("password", "eng123"));
        login.findViewById(R.id.login_signin).performClick();
        ServiceTestBase.waitFor("DashBoard after sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        DashBoard dash = ServiceTestBase.next(login, DashBoard.class);
        System.out.println("DashBoard shows: "
                + ((TextView) dash.findViewById(R.id.textview_username_top)).getText());
    }
}

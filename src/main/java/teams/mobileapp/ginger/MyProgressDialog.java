package teams.mobileapp.ginger;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's busy dialog. Screens set its message, spinner drawable and cancelable flag, then show
 * it while they wait for a reply.
 */
public class MyProgressDialog extends ProgressDialog {

    public MyProgressDialog(Context context) {
        super(context);
    }
}

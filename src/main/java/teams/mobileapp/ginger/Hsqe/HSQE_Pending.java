/*
 * Shows the pending-items screen: a toolbar titled HSQE PENDING over a tab strip with four tabs,
 * Assign, ReAssign, WIP and Escalated, added in that order so their indexes run from 0 to 3. On
 * creation it checks for any connected network and, if there is none, opens a custom warning
 * dialog while the screen stays open. The static hsqefa is set in onCreate and cleared in
 * onDestroy only if it still points at the instance being destroyed. Back and the settings menu
 * item both hand the caller RESULT_OK with a status extra of cancel, then finish.
 */
package teams.mobileapp.ginger.Hsqe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.TextFontStyle;

public class HSQE_Pending extends android.support.v7.app.AppCompatActivity {
    /**
     * Set on every onCreate, so other classes can reach the most recently created instance of this
     * screen. Cleared again when that instance is destroyed.
     */
    public static Activity hsqefa;
    public Toolbar toolbar, bottom_tool;
    private TextFontStyle title;
    private LinearLayout flayout;
    RelativeLayout mback;
    private TabLayout tablayout;
    private ToggleButton filter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsqe_pending);
        // Keeps the soft keyboard hidden when the screen first appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        );
        hsqefa=this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        flayout=(LinearLayout)findViewById(R.id.filterlayout);
        title=(TextFontStyle)findViewById(R.id.title) ;
        tablayout=(TabLayout)findViewById(R.id.tablayout);
        // The toolbar becomes the action bar here, so the menu inflated in onCreateOptionsMenu
        // shows up on it.
        setSupportActionBar(toolbar);
        title.setText("HSQE PENDING");
        tablayout.addTab(tablayout.newTab().setText("Assign"));
        tablayout.addTab(tablayout.newTab().setText("ReAssign"));
        tablayout.addTab(tablayout.newTab().setText("WIP"));
        tablayout.addTab(tablayout.newTab().setText("Escalated"));
        // Center gravity groups the four tabs in the middle of the strip instead of stretching
        // them across its width.
        tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Network check
        boolean isInternetPresent = isConnectingToInternet(this);

        // This is only a warning: creation carries on and the screen stays usable whether or not a
        // network is connected.
        if (!isInternetPresent) {
            AlertDailogDisplay(this,"Warning","Please Make sure that Internet Connection is available to fetch Employee data from Server",false);
        }

    }
    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        Bundle i = new Bundle();
        i.putString("status", "cancel");
        Intent is = new Intent();
        is.putExtras(i);
        setResult(android.app.Activity.RESULT_OK, is);
        super.onBackPressed();
        // Called right after finishing so the closing transition uses slide_in and fadeout instead
        // of the default animation.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }
    @Override
    protected void onDestroy() {
        // The guard keeps a newer instance reachable. If A is created, then B (hsqefa becomes B),
        // and then A is destroyed, hsqefa stays B.
        if (hsqefa == this) {
            hsqefa = null;
        }
        super.onDestroy();
    }
    // Helper function to detect Internet connection
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        return false;
    }
    /**
     * Builds and shows a dialog from the alertdialogcustom layout, filling in the given title and
     * message and a fixed close1 icon. The OK button only dismisses it, so showing it changes no
     * other state.
     */
    private void AlertDailogDisplay(Context c,String Title,  String mes, Boolean stayon){
        // custom dialog
        final Dialog dialog = new Dialog(c);
        // The no-title feature must be requested before setContentView, since window features
        // cannot change once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title_tv = (TextView)dialog.findViewById(R.id.titledialog);
// Setting the title
        title_tv.setText(Title);
        ImageView titleline = (ImageView)dialog.findViewById(R.id.dialogline1);
// Setting dialog message
        TextView txtMsg = (TextView) dialog.findViewById(R.id.textdialog);
        txtMsg.setText(mes);
//Setting icon to dialog.
        ImageView dialogimg = (ImageView)dialog.findViewById(R.id.imagedialog);
        dialogimg.setImageResource(R.drawable.close1);
        Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
// Click event on OK button
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing dialog
                dialog.dismiss();
            }
        });
// Showing Alert Message
        dialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {
            // Finishes the same way as back, returning RESULT_OK with status cancel, but without
            // calling super.onBackPressed.
            Bundle i = new Bundle();
            i.putString("status", "cancel");
            Intent is = new Intent();
            is.putExtras(i);
            setResult(android.app.Activity.RESULT_OK, is);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
            return true;
        }

        // Any other item, including Home/Up, falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }


}

/*
 * Hosts the pending-complaint lists behind a row of tabs and swaps the list fragment in
 * container_body as tabs change. The "value" intent extra picks the mode: 1 builds five facility
 * tabs backed by FragmentListview, 2 builds one guest-room tab backed by GR_FragmentListView, and
 * any other value adds no tabs and no fragment. Each fragment receives its status code as the
 * "pos" argument. The activity keeps the SQLite helper and a writable database open for its
 * lifetime and sends both back navigation and the settings menu item to DashBoard.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class Pending_Facility_Complaint extends AppCompatActivity {
    SQLiteDatabase dataBase;
    Long dbuserid = null;
    Sqlite_DB mHelper;
    private TabLayout tablayout;
    private Toolbar toolbar;
    TextView tb_title;
    int value;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    public static String result = "";
    public static  String Region="";
    /**
     * Static handle to the running instance, set in onCreate and not cleared in this class.
     */
    public static  Activity fa;
    int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pending_tfmcomplaint);
        // Keeps the soft keyboard hidden when the screen opens, so the filter field in the list
        // fragment does not raise it on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        fa=this;
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mHelper = new Sqlite_DB(this);
        // This writable database stays open until onDestroy closes it.
        dataBase = mHelper.getWritableDatabase();
        toolbar.setTitle(LoginActivity.USerName+"Owner");
        tb_title = (TextView) findViewById(R.id.title);
        setSupportActionBar(toolbar);
        // The value is 0 when the extra is missing, which matches neither branch below and leaves
        // an empty tab bar and container.
        value = getIntent().getIntExtra("value", 0);

        orientation = getResources().getConfiguration().orientation;

        // calculate  the window width.

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        // The minimum width is given in pixels, not dp.
        tablayout.setMinimumWidth(80);

        if (value == 1) {
            tb_title.setText("FACILITY PENDING COMPLAINTS");
            tablayout.addTab(tablayout.newTab().setText("Assigned"));
            tablayout.addTab(tablayout.newTab().setText("ReAssigned"));
            tablayout.addTab(tablayout.newTab().setText("Escalated"));
            tablayout.addTab(tablayout.newTab().setText("WIP"));
            tablayout.addTab(tablayout.newTab().setText("Hold"));
            tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // Five tabs scroll horizontally here, while the single guest-room tab below uses a
            // fixed mode.
            tablayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            // Tabs added before the listener is set raise no selection callback, so the first
            // tab's fragment is committed here by hand with pos 2, the same code displayView gives
            // tab 0. When offline nothing is committed and the container stays empty until the tab
            // is reselected.
            if (isConnectingToInternet(this)) {
                Fragment fragment = new FragmentListview();
                Bundle args = new Bundle();
                args.putInt("pos", 2);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.container_body, fragment);
                ft.commit();
            }
        } else if (value == 2) {
            tb_title.setText("GUEST ROOM PENDING COMPLAINTS");
            tablayout.addTab(tablayout.newTab().setText("Assigned"));
            tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tablayout.setTabMode(TabLayout.MODE_FIXED);
            if (isConnectingToInternet(this)) {
                Fragment fragment = new GR_FragmentListView();
                Bundle args = new Bundle();
                // The guest-room fragment starts with pos 1 here but gets pos 2 when its tab is
                // selected; GR_FragmentListView only logs this value and always asks for status 2.
                args.putInt("pos", 1);
                fragment.setArguments(args);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.container_body, fragment);
                ft.commit();
            }
        }

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // value is fixed in onCreate, so each tab event is routed by the same mode the
                // tabs were built with.
                if (value == 1) {
                    displayView(tab.getPosition());
                    Log.e("selcttab", String.valueOf(tab.getPosition()));
                } else if (value == 2) {
                    displayGRList(tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting reloads only when the container holds no fragment, for example after
                // starting offline; otherwise tapping the current tab again does nothing.
                if (getSupportFragmentManager().findFragmentById(R.id.container_body) == null) {
                    onTabSelected(tab);
                }
            }
        });

    }

    /**
     * Maps the facility tab index to the status code passed as "pos": 0→2, 1→3, 2→4, 3→6, 4→7. An
     * index outside 0–4 leaves fragment null, so nothing is replaced. Unlike onCreate, it does not
     * check connectivity first.
     */
    private void displayView(int position) {

        Fragment fragment = null;
        int index = position;
        switch (index) {
            case 0:
                fragment = new FragmentListview();
                Bundle args = new Bundle();
                args.putInt("pos", 2);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new FragmentListview();
                Bundle arg = new Bundle();
                arg.putInt("pos", 3);
                fragment.setArguments(arg);
                break;
            case 2:
                fragment = new FragmentListview();
                Bundle arg2 = new Bundle();
                arg2.putInt("pos", 4);
                fragment.setArguments(arg2);
                break;
            case 3:
                fragment = new FragmentListview();
                Bundle arg1 = new Bundle();
                arg1.putInt("pos", 6);
                fragment.setArguments(arg1);
                break;
            case 4:
                fragment = new FragmentListview();
                Bundle arg3 = new Bundle();
                arg3.putInt("pos", 7);
                fragment.setArguments(arg3);
                break;

        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // replace removes the current list fragment before adding the new one; commit
            // schedules the change, which the fragment manager applies on the main thread
            // afterwards.
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }

    /**
     * Guest-room mode has only tab 0, which maps to pos 2; any other index leaves the container
     * unchanged.
     */
    private void displayGRList(int position) {
        Fragment fragment = null;
        int index = position;
        switch (index) {
            case 0:
                fragment = new GR_FragmentListView();
                Bundle args = new Bundle();
                args.putInt("pos", 2);
                fragment.setArguments(args);
                break;
        }

        if (fragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the database first and then the helper that opened it.
        if (dataBase != null) {
            dataBase.close();
        }
        if (mHelper != null) {
            mHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. DashBoard is then started with CLEAR_TOP, so
        // an existing DashBoard in the task is brought forward and the activities above it are
        // removed.
        super.onBackPressed();
        Intent intent = new Intent(this, DashBoard.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Same check as in GR_FragmentListView: it returns true once any reported network is
     * CONNECTED.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Same titleless alert layout as the fragment's version; the OK button only dismisses it.
     */
    private void AlertDailogDisplay(Context context, String heading, String content, Boolean dismiss) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titletext = (TextView) dialog.findViewById(R.id.titledialog);
        titletext.setText(heading);
        TextView data = (TextView) dialog.findViewById(R.id.textdialog);
        data.setText(content);
        ImageView valid = (ImageView) dialog.findViewById(R.id.imagedialog);
        valid.setImageResource(R.drawable.close1);
        Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });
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
        int id = item.getItemId();

        // setFlags replaces the whole flag set, so after the second call only
        // FLAG_ACTIVITY_NO_HISTORY applies to this intent.
        if (id == R.id.action_settingseg) {
            Intent intent = new Intent(this, DashBoard.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
            return true;
        }


        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }


}

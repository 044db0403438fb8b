/*
 * Hosts the chef's view and adds logout and a two-step exit around it. On create it binds the
 * toolbar and the date field and opens the login database. It writes today's date into the date
 * field and places a ChefViewfragment in container_body, and that fragment does the data loading.
 * The options menu's logout item opens a confirmation dialog. Its OK button deletes the signed-in
 * user, clears notifications and the stored "Count" preference, then restarts at LoginActivity.
 * Back must be pressed twice within two seconds to leave to the home screen.
 */
package teams.mobileapp.ginger.FB;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.PPM.PPM_SqlDb;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Activity shell whose data display comes entirely from ChefViewfragment, which it attaches at the
 * end of onCreate.
 */
public class ChefViewData extends AppCompatActivity {

    Toolbar toolbar;
    Button Synch;

    EditText cdate;

    TextView title, txt_total;
    SQLiteDatabase dataBase;
    PPM_SqlDb  ppmdb;
    Sqlite_DB login;
    /**
     * Static, so one value is shared by every instance in the process; logout resets it to 0
     * together with the "Count" preference.
     */
    public static int count = 0;
    /**
     * Two-digit month number from sdf1, so the third month gives "03"; set once in onCreate.
     */
    String strmonth = "";

    private DatePickerDialog datedailog;
    SimpleDateFormat sdf, sdf1;
    private AlertDialog.Builder build;
    Dialog dialog;
    MyProgressDialog pd;
    ProgressDialog pd1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Set by the first back press and cleared by a delayed task, so only a second press inside
     * that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_view_data);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        txt_total = (TextView) findViewById(R.id.txt_total);
        Synch = (Button) findViewById(R.id.btnSynchronize);
        cdate = (EditText) findViewById(R.id.currentdate);
        ppmdb = new PPM_SqlDb(this);
        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        build = new AlertDialog.Builder(this);
        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        build = new AlertDialog.Builder(this);
        pd1 = new ProgressDialog(this);
        dialog = new Dialog(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        // Writable handle from the login helper; the logout handler uses it to list the rows left
        // in the login table.
        dataBase = login.getWritableDatabase();

        setSupportActionBar(toolbar);

        title.setText("Chef\u2019s Breakfast Menu for Hotel A");
        // Day-first pattern with a fixed US locale, so the digits do not depend on the device
        // language.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        sdf1 = new SimpleDateFormat("MM");
        Date now = new Date();
        strmonth = sdf1.format(now);
        Log.e("curnt month", strmonth);

        // Rebuilds today's calendar from its day, month and year fields; day 5 of the third month
        // formats as "05/03/" followed by the four-digit year.
        Calendar myCalendar = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int dateToday = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        myCalendar.set(year, month, dateToday);
        cdate.setText(sdf.format(myCalendar.getTime()));
        ChefViewfragment fragment2 = new ChefViewfragment();
        title.setText("Chef ");
        // replace removes whatever fragment is already in container_body before adding the new
        // one, so a recreated activity does not stack fragments.
        android.support.v4.app.FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction2.replace(R.id.container_body, fragment2);
        fragmentTransaction2.commit();
    }

    /**
     * Returns true as soon as any network reports CONNECTED; returns false when the service is
     * missing, when the list is null or when no network is connected.
     */
    public boolean isConnectingToInternet(Context con) {
        ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_menuslogout) {
            // Only the logout item is handled here; every other item falls through to the
            // superclass.
            AlertDailogDisplay2(ChefViewData.this, "Warning !", "Are you sure want to Logout?", false);
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: leaves to the launcher with a home intent and finishes
        // this activity.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            pd1 = new ProgressDialog(this);
            pd1.setMessage("Loading, Please wait...");
            pd1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd1.setCancelable(false);
            pd1.show();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            pd1.dismiss();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();

        // Runs on the main thread's looper and re-arms the two-press check 2000 ms after the first
        // press.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }


    /**
     * Builds the two-button logout confirmation and stores it in the dialog field, so both click
     * handlers dismiss this same dialog.
     */
    private void AlertDailogDisplay2(Context con, String title, String text, Boolean success) {

        dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
        txtText.setText(text);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button btnCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUserId can yield null, and then the user delete and the row logging are
                // skipped while the rest of the logout still runs.
                Long user = login.getUserId();
                if (user != null) {
                    login.deleteAll(user);
                    // Reads back the login table after the delete and logs any Usercode and
                    // Username pairs that are left.
                    Cursor c = dataBase.rawQuery("SELECT * From login", null);
                    if (c.moveToFirst()) {
                        do {

                            Log.e("user, name", c.getString(c.getColumnIndex("Usercode")) + ", " + c.getString(c.getColumnIndex("Username")));

                        } while (c.moveToNext());
                    }
                    c.close();
                }
                // Logout clears all of the app's notifications, zeroes the static count and
                // removes the "Count" key; commit writes it synchronously before navigation.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancelAll();
                count = 0;
                editor.remove("Count");
                editor.commit();
                Intent intent = new Intent(ChefViewData.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task, so LoginActivity becomes its root and
                // back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                dialog.dismiss();
                finish();
                // Uses the application context because this activity has just been asked to
                // finish.
                Toast.makeText(getApplicationContext(), "LogOut Successfully", Toast.LENGTH_SHORT).show();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single-button notice; the dialog is a local final so the OK listener dismisses exactly this
     * instance.
     */
    private void AlertDailogDisplay(Context con, String title, String text, Boolean success) {

        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
        txtText.setText(text);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialog.dismiss();

            }
        });

        dialog.show();
    }
}

/*
 * An Android screen that shows AMC status. It has a toolbar title, a date field set to today that
 * can be changed with a date picker, and a container that holds either a monthly or a daily status
 * fragment. onCreate fills the date field and loads the monthly fragment. The menu then swaps
 * fragments and updates the title to match. Back navigation and the settings item both return
 * RESULT_OK with a "status" extra of "cancel" before finishing. The home item finishes the
 * activity held in DashBoard.acti_dashboad, starts a new DashBoard and closes this screen. It also
 * has a connectivity check and a custom alert dialog helper.
 */
package teams.mobileapp.ginger.AMC;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;

public class AMC_Assigned extends AppCompatActivity {
    Button day, month;
    TextView title;
    Toolbar toolbar;
    EditText cdate;
    SimpleDateFormat sdf;
    SQLiteDatabase mydb;
    /**
     * Rebuilt on every tap of the date field, so each tap opens a fresh dialog.
     */
    private DatePickerDialog datedailog;
    Button all;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmassign);
        toolbar = findViewById(R.id.toolbar);
        title = findViewById(R.id.title);
        cdate=findViewById(R.id.currentdate);
        setSupportActionBar(toolbar);
        title.setText("TPM STATUS");
        // Used for both the initial date and each picked date. Locale.US keeps the dd/MM/yyyy
        // output in Western digits whatever the device locale is.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Read once and captured by the click listener, so the picker always opens on the day the
        // screen was created, not on the last date picked.
        final Calendar newCalender = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        // Only year, month and day are set, and the time of day from getInstance stays. The format
        // prints only the date, so the time never shows.
        newDate.set(newCalender.get(Calendar.YEAR),newCalender.get(Calendar.MONTH),newCalender.get(Calendar.DAY_OF_MONTH));
        cdate.setText(sdf.format(newDate.getTime()));
        cdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datedailog = new DatePickerDialog(AMC_Assigned.this,  new DatePickerDialog.OnDateSetListener(){
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear is zero-based, as Calendar.MONTH expects. Day 5 with month
                        // index 2 is formatted as 05/03 followed by the four-digit year.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        cdate.setText(sdf.format(newDate.getTime()));

                    }
                }, newCalender.get(Calendar.YEAR), newCalender.get(Calendar.MONTH), newCalender.get(Calendar.DAY_OF_MONTH));
                datedailog.show();
            }
        });
        // The monthly fragment is the starting view, so the title set earlier is replaced here to
        // match it.
        AMC_monthfragment homeFragment = new AMC_monthfragment();
        title.setText("MONTHLY AMC STATUS");
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace drops whatever fragment the container held. Nothing is added to the back stack,
        // so back goes straight to onBackPressed.
        ft.replace(R.id.container_body, homeFragment);
        ft.commit();
    }
    /**
     * Returns true as soon as any network the ConnectivityManager reports is in the CONNECTED
     * state. It returns false when the service is unavailable, when the network list is null, or
     * when nothing is connected.
     */
    public boolean isConnectingToInternet(Context paramContext) {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (localConnectivityManager != null) {
            final NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager
                    .getAllNetworkInfo();
            if (arrayOfNetworkInfo != null)
                for (int i = 0;; i++) {
                    if (i >= arrayOfNetworkInfo.length)
                        break;
                    if (arrayOfNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
        }
        return false;
    }
    /**
     * Shows a title-less custom dialog with the given title and message. Its OK button only
     * dismisses the dialog.
     */
    private void AlertDailogDisplay(final Context context, String title_msg, String msg, Boolean TrueFalse) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView Title = dialog.findViewById(R.id.titledialog);
        Title.setText(title_msg);
        ImageView line = dialog.findViewById(R.id.dialogline1);
        TextView text = dialog.findViewById(R.id.textdialog);
        text.setText(msg);
        ImageView image = dialog.findViewById(R.id.imagedialog);
        // These compare by reference with ==, so a title only matches when the caller passes the
        // same literal String instance. A title that matches neither check keeps the layout's
        // default icon and colour.
        if (title_msg == "Success  !") {
            image.setImageResource(R.drawable.success1);
            Title.setTextColor(Color.GREEN);
        }
        else if (title_msg == "Warning  !") {
            image.setImageResource(R.drawable.close1);
            Title.setTextColor(Color.RED);
        }
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Replaces the default back behaviour so the caller always gets RESULT_OK with status
     * "cancel". The caller tells a cancel apart by the extra, not by the result code.
     */
    public void onBackPressed() {
        Bundle localBundle = new Bundle();
        localBundle.putString("status", "cancel");
        Intent localIntent = new Intent();
        localIntent.putExtras(localBundle);
        setResult(RESULT_OK, localIntent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ppm, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Ends the screen in the same way as onBackPressed, with the same result and extra.
        if (id == R.id.action_settingppm) {
            Bundle localBundle = new Bundle();
            localBundle.putString("status", "cancel");
            Intent localIntent = new Intent();
            localIntent.putExtras(localBundle);
            setResult(RESULT_OK, localIntent);
            finish();
            return true;
        } else if (id == R.id.action_home) {
            // The dashboard held in DashBoard.acti_dashboad is finished before a new one is
            // started, and then this screen finishes too.
            Intent intent = new Intent(AMC_Assigned.this, DashBoard.class);
            DashBoard.acti_dashboad.finish();
            startActivity(intent);
            finish();
            return true;
        } else if (id == R.id.action_day ) {
                // Each press makes a new fragment instance and sets the title to match, as the
                // month branch below also does.
                AMC_dayfragment homeFragment = new AMC_dayfragment();
                title.setText("TODAY'S AMC STATUS");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.container_body, homeFragment);
                ft.commit();
                return true;
        } else if (id == R.id.action_month ) {
            AMC_monthfragment homeFragment = new AMC_monthfragment();
            title.setText("MONTHLY AMC STATUS");
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.container_body, homeFragment);
            ft.commit();
            return true;
        }
        // Any other item, such as the system home or up action, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

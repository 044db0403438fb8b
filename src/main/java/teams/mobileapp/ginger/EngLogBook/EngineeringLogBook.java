/*
 * Shows the shift entry screen of an engineering log book: it works out today's date and the
 * current shift from the clock, then greys or wires the shift, signature and sync buttons by
 * counting this site's rows in a local SyncData table. A shift button opens SlidingActivity with
 * that shift's name, and the signature button opens CaptureSignature. The sync button runs
 * GetData, which uploads the user's log rows and then signatures on a background thread. Each
 * upload is handed to a Caller thread and polled through the shared static rslt and SId strings.
 * The outcome is then judged, recorded in SyncData and reported in a dialog.
 */
package teams.mobileapp.ginger.EngLogBook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.CallSoap;
import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Several fields are public static so that other screens and the Caller threads can read or write
 * them while this activity is alive. The date, shift and result strings are rewritten on every
 * onCreate and every sync.
 */
public class EngineeringLogBook extends AppCompatActivity {

    Toolbar toolbar;

    TextView txt_location, txt_username;
    Button btn_shift1, btn_shift2, btn_shift3, btn_signature, btn_sync;
    /**
     * Public static holder; nothing in this class reads or writes it after its initial empty
     * value.
     */
    public static String ParsingDta = "";
    /**
     * strDate is today in dd/MM/yyyy form, and shiftname is one of IShift, IIShift or IIIShift.
     * Both are set in onCreate and reused by display and by the sync result handling.
     */
    public static String strDate, shiftname;
    /**
     * Current hour as a float, compared against the shift bounds in onCreate.
     */
    public static float f1;
    public static Activity acti_engbook;
    MyProgressDialog pd;
    private Sqlite_DB login;
    private SQLiteDatabase sqldb;
    private SQLiteDatabase dataBase;
    private Sqlite_DB_EngBook mHelper;
    private SyncDB sdb;
    String str_exception;
    private AlertDialog.Builder build;
    boolean insertvalue;

    TextView txtsync1, txtsync2, txtsync3;
    LinearLayout tlayout;
    /**
     * Volatile so that a busy-wait loop on the background thread sees the value another thread
     * writes. rslt holds the answer for log rows and SId the answer for signatures, and both start
     * out empty.
     */
    public static volatile String rslt = "", SId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_log_book);
        // Keeps a static reference to the live instance so that other classes can reach this
        // screen.
        acti_engbook = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_username = (TextView) findViewById(R.id.textview_currentusername);
        txt_location = (TextView) findViewById(R.id.textview_currentlocation);
        txt_username.setText(DashBoard.name_top);
        txtsync1 = (TextView) findViewById(R.id.synctxt1);
        txtsync2 = (TextView) findViewById(R.id.synctxt2);
        txtsync3 = (TextView) findViewById(R.id.synctxt3);
        tlayout = (LinearLayout) findViewById(R.id.txtlayout);
        // The synced-shift list starts hidden and is only shown by display().
        tlayout.setVisibility(View.GONE);
        mHelper = new Sqlite_DB_EngBook(this);
        login = new Sqlite_DB(this);
        sdb = new SyncDB(this);
        btn_shift1 = (Button) findViewById(R.id.button_shift1);
        btn_shift2 = (Button) findViewById(R.id.button_shift2);
        btn_shift3 = (Button) findViewById(R.id.button_shift3);
        btn_signature = (Button) findViewById(R.id.button_signature);
        btn_sync = (Button) findViewById(R.id.button_sync);
        pd = new MyProgressDialog(this);
        setSupportActionBar(toolbar);
        // This pattern must match the SyncDate and CDate text stored in the local tables, because
        // every count below compares them as plain strings.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date dt = new Date();
        strDate = sdf.format(dt);
        Calendar now = Calendar.getInstance();
        // The result is the hour of the day, so every time within one hour falls on the same side
        // of each bound below. For example, 15:45 gives 15 and therefore IShift.
        f1 = now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 100);
        // Hours 7 to 15 give IShift, and 16 to 21 give IIShift. Anything else, 22 to 23 or 0 to 6,
        // gives IIIShift. Only the button of the current shift is shown.
        if ((f1 >= 7) && (f1 <= 15.59)) {
            btn_shift1.setVisibility(View.VISIBLE);
            btn_shift2.setVisibility(View.GONE);
            btn_shift3.setVisibility(View.GONE);
            shiftname = "IShift";
        } else if ((f1 >= 16) && (f1 <= 21.59)) {
            btn_shift1.setVisibility(View.GONE);
            btn_shift2.setVisibility(View.VISIBLE);
            btn_shift3.setVisibility(View.GONE);
            shiftname = "IIShift";
        } else {
            btn_shift1.setVisibility(View.GONE);
            btn_shift3.setVisibility(View.VISIBLE);
            btn_shift2.setVisibility(View.GONE);
            shiftname = "IIIShift";
        }

            // The sync button appears only from hour 14 onward. At 13:50, f1 is 13, which is at
            // most 13.59, so the button stays hidden. At 14:00 it is shown.
            if(f1<=13.59)
            {
                btn_sync.setVisibility(View.GONE);

            }else{
                btn_sync.setVisibility(View.VISIBLE);
            }

        Log.d("Time: ", String.valueOf(f1));

        // sdb holds the SyncData table, which is separate from the log entries kept by mHelper.
        dataBase = sdb.getWritableDatabase();
        // The site is read once for the sync counts below.
        String[] site = {login.get_SideID().toString()};
        // Any SyncData row for this site, today's date and current shift means that shift was
        // uploaded. The signature button is then greyed and gets no click listener.
        Cursor cursor = dataBase.rawQuery("select count(*) from SyncData where SyncDate='" + strDate + "'" + " AND Shift='" + shiftname + "' AND SiteId=?", site);
        // A zero count or an empty cursor leaves the button enabled with a listener, so a shift
        // can be signed until its sync is recorded.
        if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
            btn_signature.setEnabled(false);
            btn_signature.setTextColor(Color.parseColor("#737373"));
            btn_signature.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_signature.setEnabled(true);
            btn_signature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh progress dialog replaces pd. onResume dismisses it when the user
                    // comes back from CaptureSignature.
                    pd = new MyProgressDialog(EngineeringLogBook.this);
                    pd.setMessage("Loading. Please wait...");
                    pd.setCancelable(false);
                    pd.show();
                    Intent of = new Intent(EngineeringLogBook.this, CaptureSignature.class);
                    startActivity(of);
                }
            });
        }
        // The cursor is closed unconditionally, so rawQuery is relied on to have returned a cursor
        // even though the test above allows for null.
        cursor.close();

        // Each shift button is checked against its own shift of this site, not the current one,
        // so a synced shift stays greyed even when it is the visible button.
        Cursor cursor1 = dataBase.rawQuery("select count(*) from SyncData where SyncDate='" + strDate + "'" + " AND Shift='" + "IShift" + "' AND SiteId=?", site);
        if (cursor1 != null && cursor1.moveToFirst() && cursor1.getInt(0) > 0) {
            btn_shift1.setEnabled(false);
            btn_shift1.setTextColor(Color.parseColor("#737373"));
            btn_shift1.setBackgroundResource(R.drawable.listbackground);


        } else {
            // Only an unsynced shift gets a listener. A synced one is disabled and has none, so
            // tapping it does nothing.
            btn_shift1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_shift1.setEnabled(true);
                    pd = new MyProgressDialog(EngineeringLogBook.this);
                    pd.setMessage("Loading. Please wait...");
                    pd.setCancelable(false);
                    pd.show();
                    Intent of = new Intent(EngineeringLogBook.this, SlidingActivity.class);
                    // The "Shift" extra tells SlidingActivity which shift the entries belong to,
                    // independent of the current shiftname.
                    of.putExtra("Shift", "IShift");
                    startActivity(of);
                }
            });
        }
        cursor1.close();
        Cursor cursor2 = dataBase.rawQuery("select count(*) from SyncData where SyncDate='" + strDate + "'" + " AND Shift='" + "IIShift" + "' AND SiteId=?", site);

        if (cursor2 != null && cursor2.moveToFirst() && cursor2.getInt(0) > 0) {
            btn_shift2.setEnabled(false);
            btn_shift2.setTextColor(Color.parseColor("#737373"));
            btn_shift2.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_shift2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_shift2.setEnabled(true);
                    pd = new MyProgressDialog(EngineeringLogBook.this);
                    pd.setMessage("Loading. Please wait...");
                    pd.setCancelable(false);
                    pd.show();

                    Intent of = new Intent(EngineeringLogBook.this, SlidingActivity.class);
                    of.putExtra("Shift", "IIShift");
                    startActivity(of);
                }
            });
        }
        cursor2.close();


        Cursor cursor3 = dataBase.rawQuery("select count(*) from SyncData where SyncDate='" + strDate + "'" + " AND Shift='" + "IIIShift" + "' AND SiteId=?", site);

        if (cursor3 != null && cursor3.moveToFirst() && cursor3.getInt(0) > 0) {
            btn_shift3.setEnabled(false);
            btn_shift3.setTextColor(Color.parseColor("#737373"));
            btn_shift3.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_shift3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    btn_shift3.setEnabled(true);
                    pd = new MyProgressDialog(EngineeringLogBook.this);
                    pd.setMessage("Loading. Please wait...");
                    pd.setCancelable(false);
                    pd.show();

                    Intent of = new Intent(EngineeringLogBook.this, SlidingActivity.class);
                    of.putExtra("Shift", "IIIShift");
                    startActivity(of);
                }
            });
        }
        cursor3.close();
        // sqldb is the same SyncDB helper's database, held in a field so the sync click can reopen
        // it before starting GetData.
        sqldb = sdb.getWritableDatabase();


        // This tests the first column of the first matching row, not a count. Like the counts
        // above, it filters by site.
        Cursor cursor4 = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?", new String[]{login.get_SideID().toString(), strDate, shiftname});
        if (cursor4 != null && cursor4.moveToFirst() && cursor4.getInt(0) > 0) {
            btn_sync.setEnabled(false);
            btn_sync.setTextColor(Color.parseColor("#737373"));
            btn_sync.setBackgroundResource(R.drawable.listbackground);
        } else {
            btn_sync.setEnabled(true);
            // The sync listener is attached only when the current shift has no positive
            // first-column value in SyncData.
            btn_sync.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without any connected network the dialog below is shown instead of starting
                    // the upload. Its OK button restarts this screen.
                    if (isConnectingToInternet(EngineeringLogBook.this)) {
                        sqldb = sdb.getWritableDatabase();
                        // GetData runs InsertData off the main thread and handles the result in
                        // onPostExecute.
                        new GetData().execute();
                    } else {
                        AlertDailogDisplay(EngineeringLogBook.this, "Synchronization", "Please Make sure that Internet Connection is available to synchronize englogbook data to Server", false);
                    }
                }
            });
        }
        cursor4.close();
        // dataBase is pointed back at SyncDB here. InsertData later switches it to the mHelper
        // database.
        dataBase = sdb.getWritableDatabase();
        // The synced-shift list is filled only when at least one shift of this site was synced
        // today.
        Cursor cursor5 = dataBase.rawQuery("select count(*) from SyncData where SyncDate='" + strDate + "' AND SiteId=?", site);

        if (cursor5 != null && cursor5.moveToFirst() && cursor5.getInt(0) > 0) {
            display();
            Log.e("Display", "In display");
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity. The result bundle set afterwards
        // marks the return as "cancel" for whichever screen started this one.
        super.onBackPressed();

        Bundle conData = new Bundle();
        conData.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(RESULT_OK, intent);
        finish();
        // Replaces the default close animation with the app's slide-in and fade-out pair.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

    }

    /**
     * Lists today's synced shifts for this site in up to three text views. The final branch reads
     * three entries, and the caller only gets here when today's SyncData count for this site is
     * above zero.
     */
    public void display() {
        List<String> sl = new ArrayList<>();

        // getSync is given the site and today's date. Each returned entry is shown with strDate
        // appended after three spaces.
        sl = sdb.getSync(login.get_SideID().toString(), strDate);
        tlayout.setVisibility(View.VISIBLE);

        // With one entry only the first view is filled, and with two the first two. The last
        // branch covers three or more, and entries beyond the third are not shown.
        if (sl.size() == 1) {
            txtsync1.setText(sl.get(0) + "   " + strDate);

        } else if (sl.size() == 2) {
            txtsync1.setText(sl.get(0) + "   " + strDate);
            txtsync2.setText(sl.get(1) + "   " + strDate);


        } else {
            txtsync1.setText(sl.get(0) + "   " + strDate);
            txtsync2.setText(sl.get(1) + "   " + strDate);
            txtsync3.setText(sl.get(2) + "   " + strDate);

        }
        Log.e("Size", String.valueOf(sl.size()));

    }

    /**
     * Runs on the GetData background thread. It uploads every EngLogBooks row created by the
     * current user, one row at a time, then the signatures. rslt keeps the last row's answer, or
     * the first that is not a whole number, such as "-1" or an error text, which ends the rows.
     */
    private void InsertData() {
        // dataBase now refers to the log-book database. getSignature reads the Signature table
        // through this same reference.
        dataBase = mHelper.getWritableDatabase();
        // The builder is created here, on the background thread, and only configured and shown
        // later in onPostExecute.
        build = new AlertDialog.Builder(EngineeringLogBook.this);
        // Every row created by the current user is sent, whatever its CDate. The success check in
        // onPostExecute counts only rows dated today.
        Cursor cursor = dataBase.rawQuery("SELECT * FROM EngLogBooks WHERE CBy=?", new String[]{login.getUserId().toString()});
        if (cursor.moveToFirst()) {
            do {
                CallSoap callSoap = new CallSoap();
                try {

                    // All of these values come from named columns. A missing column makes
                    // getColumnIndex return -1 and the read throw, which the catch below logs
                    // before moving to the next row.
                    int id = cursor.getInt(cursor.getColumnIndex("Id"));
                    String site = cursor.getString(cursor.getColumnIndex("SiteId"));
                    String shift = cursor.getString(cursor.getColumnIndex("Shift"));
                    String hours = cursor.getString(cursor.getColumnIndex("Hrs"));
                    String created_by = cursor.getString(cursor.getColumnIndex("CBy"));
                    String created_date = cursor.getString(cursor.getColumnIndex("CDate"));
                    String category = cursor.getString(cursor.getColumnIndex("CatId"));
                    String subcategory = cursor.getString(cursor.getColumnIndex("SubCatId"));
                    String description = cursor.getString(cursor.getColumnIndex("Description"));
                    String value1 = cursor.getString(cursor.getColumnIndex("Value1"));
                    String value2 = cursor.getString(cursor.getColumnIndex("Value2"));
                    String value3 = cursor.getString(cursor.getColumnIndex("Value3"));
                    String value4 = cursor.getString(cursor.getColumnIndex("Value4"));
                    String remarks = cursor.getString(cursor.getColumnIndex("Rmrks"));
                    String rmrksanyy = cursor.getString(cursor.getColumnIndex("RIA"));
                    String ure = cursor.getString(cursor.getColumnIndex("UREquip"));
                    String time = cursor.getString(cursor.getColumnIndex("Time"));
                    // The marker must be set before the Caller thread starts, so the wait loop
                    // below cannot mistake the previous row's answer for this one.
                    rslt = "START";
                    Caller hc = new Caller();
                    hc.Id = id;
                    hc.SiteIde = site;
                    hc.Shifte = shift;
                    hc.Hrse = hours;
                    hc.CreatedBye = created_by;
                    hc.CreatedDatee = created_date;
                    hc.Categorye = category;
                    hc.SubCategorye = subcategory;
                    hc.Descriptione = description;
                    hc.Value1e = value1;
                    hc.Value2e = value2;
                    hc.Value3e = value3;
                    hc.Value4e = value4;
                    hc.Remarkse = remarks;
                    hc.RemarksIfanye = rmrksanyy;
                    hc.UnderRepairEquipmente = ure;
                    // Str and MethodName tell Caller which service operation to call for this row.
                    hc.Str = "Insert_Eng_log_Book_Data";
                    hc.MethodName = "Insert_LogBook";
                    hc.join();
                    hc.start();
                    // Wait until the caller thread replaces the marker with the service result
                    while (rslt == "START") {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {

                        }
                    }
                    // A whole-number answer such as "3" moves on to the next row. Anything else,
                    // such as "-1" or an error text, stops the loop with that value kept in rslt
                    // for onPostExecute.
                    if (!rslt.matches("[0-9]+")) {
                        break;
                    }
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", e.getMessage());
                } catch (Exception ee) {
                    str_exception = ee.toString();
                    Log.e("Insert LogBook Error", ee.getMessage());
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        // Signatures are uploaded even when the log-row loop stopped early or found no rows.
        getSignature();
    }

    /**
     * Relies on dataBase still pointing at the mHelper database opened in InsertData, so it must
     * run after InsertData. SId keeps the last signature's answer, or the first that is not a
     * whole number, which ends the upload.
     */
    public void getSignature() {
        // Like the log rows, signatures are selected only by creator, not by date or shift.
        Cursor cursor = dataBase.rawQuery("SELECT * FROM Signature WHERE CBy=?", new String[]{login.getUserId().toString()});

        if (cursor.moveToFirst()) {
            do {
                CallSoap Csp = new CallSoap();
                try {

                    int S_Id = cursor.getInt(cursor.getColumnIndex("S_Id"));
                    String Site = cursor.getString(cursor.getColumnIndex("SiteId"));
                    String Shift = cursor.getString(cursor.getColumnIndex("Shift"));
                    String CreatedBy = cursor.getString(cursor.getColumnIndex("CBy"));
                    String CreatedDate = cursor.getString(cursor.getColumnIndex("CDate"));
                    String Signature = cursor.getString(cursor.getColumnIndex("Sign"));
                    String time = cursor.getString(cursor.getColumnIndex("Time"));
                    // Reset before each Caller starts, for the same reason as rslt in InsertData.
                    SId = "START";
                    Caller cr = new Caller();
                    cr.Id = S_Id;
                    cr.SiteIde = Site;
                    cr.Shifte = Shift;
                    // The site is given to Caller twice, under two field names.
                    cr.siteId = Site;
                    cr.CreatedDatee = CreatedDate;
                    cr.Signe = Signature;
                    cr.Str = "Insert_Signature";
                    cr.MethodName = "Insert_Signature";
                    cr.join();
                    cr.start();
                    // Wait until the caller thread replaces the marker with the service result
                    while (SId == "START") {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {

                        }
                    }
                    // A non-numeric answer ends the signature loop, and SId keeps that value for
                    // the result check.
                    if (!SId.matches("[0-9]+")) {
                        break;
                    }
                } catch (Exception ee) {
                    String r = ee.toString();
                    // This Toast is made on the GetData background thread.
                    Toast.makeText(getApplicationContext(), "" + r, Toast.LENGTH_SHORT).show();
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Shows a custom dialog with a title and message. The type argument is not read.
     */
    private void AlertDailogDisplay(Context c, String title, String message, Boolean type) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txt = (TextView) dialog.findViewById(R.id.titledialog);
        txt.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        // Only these two titles change the icon and title colour. Other titles, such as the
        // "Synchronization" used by the sync button, keep the layout's defaults.
        if (title == "Success  !") {
            image.setImageResource(R.drawable.success1);
            txt.setTextColor(Color.GREEN);
        } else if (title == "Warning  !") {
            image.setImageResource(R.drawable.close1);
            txt.setTextColor(Color.RED);
        }
        Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // OK starts a new copy of this activity and finishes the current one, so onCreate
        // recomputes the date, the shift and all button states.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EngineeringLogBook.this, EngineeringLogBook.class);
                startActivity(i);
                finish();
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is in the CONNECTED state.
     * If there is no ConnectivityManager, no network list, or nothing connected, it returns false.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo[] cNetwork = cManager.getAllNetworkInfo();
            if (cNetwork != null) {
                for (int i = 0; i < cNetwork.length; i++) {
                    if (cNetwork[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        }
        return false;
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

        // The settings item goes to DashBoard and closes this screen.
        if (id == R.id.action_settingseg) {
            Intent i = new Intent(this, DashBoard.class);
            // NEW_TASK is set on the intent to DashBoard before this screen is finished.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // pd is created in onCreate, so it exists on first resume. This also closes the loading
        // dialog shown by a shift or signature button once the user returns.
        pd.dismiss();
    }

    /**
     * Runs the upload in doInBackground and decides the outcome on the main thread, reading the
     * static rslt and SId left by InsertData and getSignature.
     */
    private class GetData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces pd so the sync message and indeterminate drawable are shown.
            // onPostExecute dismisses it.
            pd = new MyProgressDialog(EngineeringLogBook.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Any exception from InsertData is printed and swallowed. onPostExecute then still
                // runs with whatever rslt and SId hold at that point.
                InsertData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            try {
                // Reopens the log-book database because dataBase may point at either helper
                // depending on earlier steps.
                dataBase = mHelper.getWritableDatabase();
                Cursor ecursor = dataBase.rawQuery("select count(*) from EngLogBooks where CDate=? AND CBy=?", new String[]{strDate, login.getUserId().toString()});
                Cursor scursor = dataBase.rawQuery("select count(*) from Signature where CDate=? AND CBy=?", new String[]{strDate, login.getUserId().toString()});
                // Both today's log rows and today's signatures for this user must exist. If either
                // count is zero, the dialog says there is nothing to sync, whatever the server
                // answered.
                if (ecursor != null && ecursor.moveToFirst() && ecursor.getInt(0) > 0 && scursor != null && scursor.moveToFirst() && scursor.getInt(0) > 0) {

                    // parseInt requires both answers to be whole numbers. For example, rslt "12"
                    // and SId "5" take the success branch. "-1" parses but is not above zero,
                    // fails the "0" test and gives the failure message. A text answer such as an
                    // error string makes parseInt throw, so the catch below logs it and no dialog
                    // is shown.
                    if (Integer.parseInt(rslt) > 0 && Integer.parseInt(SId) > 0) {

                        build.setTitle("Syncronization");
                        build.setMessage("Synchronization is Successfull");
                        // Deletes the file named EngLogBook.db in the app's database folder, which
                        // removes the local entries just sent.
                        getDatabasePath("EngLogBook.db").delete();
                        // Clears the captured signature image held statically by CaptureSignature.
                        CaptureSignature.mBitmap = null;
                        // Records this site, shift and date in SyncData, so the next onCreate
                        // greys the matching shift, signature and sync buttons.
                        insertvalue = sdb.insertsync(login.get_SideID().toString(),shiftname,strDate);
                        if (insertvalue == true) {
                            Log.d("Success", "SyncData Inserted Successfully !");
                        } else {
                            Log.d("Fail", "SyncData Not Inserted...");
                        }
                    } else if(rslt.equals("0") && SId.equals("0")){
                        build.setTitle("Syncronization");
                        build.setMessage("Already Synchronized");
                        getDatabasePath("EngLogBook.db").delete();
                        CaptureSignature.mBitmap = null;
                        insertvalue = sdb.updatesync(login.get_SideID().toString(),shiftname,strDate);

                    }
                    else
                    {
                        // Mixed answers, such as "0" with "-1", leave the local data and SyncData
                        // untouched.
                        build.setTitle("Syncronization");
                        build.setMessage("Synchronization is Failed");
                    }
                } else {
                    build.setTitle("Syncronization");
                    build.setMessage("There is no Data to Synch...");
                }
                AlertDialog al = build.create();
                // The single OK button restarts the screen using its own launch intent, which
                // refreshes the button states from SyncData.
                al.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EngineeringLogBook.this.finish();
                        EngineeringLogBook.this.startActivity(EngineeringLogBook.this.getIntent());
                    }
                });
                al.show();
            } catch (Exception e) {
                Log.e("Synchronize Error", e.getMessage());

            }

        }
    }
}

/*
 * Shows the current user's preventive-maintenance status and uploads finished work to a server.
 * The activity loads the monthly or daily status fragment into one container, and the toolbar menu
 * switches between them. The Synchronize button checks connectivity and looks for one completed
 * item this month before starting PPMSynchData. That task runs InsertPPMSynchData and then
 * getPPMSignature on a worker thread, sharing the mydb handle. Each upload hands a Caller thread
 * its fields and polls the static PCResult or PSResult until the "START" marker is replaced.
 * onPostExecute then reads PCResult to pick the result message, and OK restarts the activity.
 */
package teams.mobileapp.ginger.PPM;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import java.util.List;
import java.util.Locale;

import teams.mobileapp.ginger.CallSoap;
import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class PPM_Assigned extends AppCompatActivity {

    TextView title;
    SQLiteDatabase mydb;
    Toolbar toolbar;
    Button Synch;
    /**
     * sdf writes the visible date as two-digit day and month plus four-digit year; sdf1 yields
     * only the two-digit month, such as "03".
     */
    SimpleDateFormat sdf, sdf1;
    EditText cdate;
    private DatePickerDialog datedailog;

    MyProgressDialog pd;
    PPM_SqlDb ppmdb;
    Sqlite_DB login;
    private AlertDialog.Builder build;

    /**
     * strmonth is the two-digit current month set in onCreate and passed to getEquipName to choose
     * which items the Synchronize button scans.
     */
    String selectedDate, strmonth = "";

    /**
     * SId and EId hold the schedule and equipment ids of the item the button loop last read.
     */
    int result2 = -1, srslt = -1, SId = 0, EId = 0;
    /**
     * Shared with the Caller threads as completion signals: "START" means waiting, and any other
     * value is the server reply as text, parsed as an int here.
     */
    public static volatile String PCResult = "", PSResult = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmassign);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);

        Synch = (Button) findViewById(R.id.btnSynchronize);

        cdate = (EditText) findViewById(R.id.currentdate);

        ppmdb = new PPM_SqlDb(this);
        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        build = new AlertDialog.Builder(this);
        setSupportActionBar(toolbar);
        title.setText("PPM STATUS");

        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        sdf1 = new SimpleDateFormat("MM");

        strmonth = sdf1.format(new Date());
        Log.e("curnt month", strmonth);
        // Show the current date
        Calendar newCalendar = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        newDate.set(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        cdate.setText(sdf.format(newDate.getTime()));

        // The monthly view is the default on start, so this title replaces the one set above.
        PPM_monthfragment fragment2 = new PPM_monthfragment();
        title.setText("MONTHLY PPM STATUS");
        FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
        fragmentTransaction2.replace(R.id.container_body, fragment2);
        fragmentTransaction2.commit();

        // Synchronize completed PPM checklists with the server
        Synch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connected network only the warning dialog appears and nothing is read
                // from the database.
                if (!isConnectingToInternet(PPM_Assigned.this)) {
                    AlertDailogDisplay(PPM_Assigned.this, "Warning  !", "Please Check Internet Connection", false);
                } else {
                    // SId and EId are overwritten on every pass, so after the loop they hold the
                    // last examined item's ids.
                    List<PPMitems> distinct = ppmdb.getEquipName(strmonth);
                    for (int i = 0; i < distinct.size(); i++) {
                        PPMitems myitem = distinct.get(i);
                        SId = myitem.getId();
                        EId = myitem.getEquipid();
                        String done = ppmdb.getChecked(EId, SId);
                        int Statu = ppmdb.getStatusId(EId, SId);

                        // Status 11 with DONE "true" is the same filter InsertPPMSynchData
                        // applies; if no item matches, no task runs and no dialog appears.
                        if (Statu == 11 && done.equals("true")) {
                            // One task starts on the first matching item. It uploads all of the
                            // user's qualifying rows, not just this item's.
                            new PPMSynchData().execute();
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the PPMSynchData worker thread, never the UI thread, because each row blocks while
     * it waits for its server reply.
     */
    private void InsertPPMSynchData() {
        mydb = ppmdb.getWritableDatabase();
        // Picks only the logged-in user's checklist rows that are completed and in status 11, so
        // rows of other users stay on the device.
        Cursor curchkt = mydb.rawQuery("SELECT * FROM PPM_CHECKLIST WHERE CBY=? AND STATUS_ID='11' AND DONE='" + "true" + "'",
                new String[]{String.valueOf(login.getUserId())});
        build = new AlertDialog.Builder(this);
        if (curchkt.moveToFirst()) {
            do {
                CallSoap callSoap = new CallSoap();
                try {
                    int chkid = curchkt.getInt(curchkt.getColumnIndex("Chk_Id"));
                    int s_id = curchkt.getInt(curchkt.getColumnIndex("SCHEDULE_ID"));
                    int eqi_id = curchkt.getInt(curchkt.getColumnIndex("EQUIP_ID"));
                    int cl_id = curchkt.getInt(curchkt.getColumnIndex("CL_ID"));
                    String checklist_id = curchkt.getString(curchkt.getColumnIndex("CHECKLIST"));
                    String Chkdone = curchkt.getString(curchkt.getColumnIndex("DONE"));
                    String remark = curchkt.getString(curchkt.getColumnIndex("CHK_REMARK"));
                    int stat_id = curchkt.getInt(curchkt.getColumnIndex("STATUS_ID"));
                    Long CBy = curchkt.getLong(curchkt.getColumnIndex("CBY"));
                    String cdate = curchkt.getString(curchkt.getColumnIndex("CDATE"));
                    String ctime = curchkt.getString(curchkt.getColumnIndex("CTIME"));
                    int Staff_ID = curchkt.getInt(curchkt.getColumnIndex("STAFF_ID"));
                    Log.e("StaffId",Staff_ID+"");

                    // The marker must be set before the thread starts; otherwise a reply stored
                    // first could be overwritten and the loop below would never end.
                    PCResult = "START";
                    Caller caller = new Caller();
                    caller.chkId = String.valueOf(chkid);
                    caller.schId = String.valueOf(s_id);
                    caller.equipId = String.valueOf(eqi_id);
                    caller.clId = String.valueOf(cl_id);
                    caller.cname = checklist_id;
                    caller.done = Chkdone;
                    caller.remarks = remark;
                    caller.statusId = String.valueOf(stat_id);
                    caller.CreatedBye = String.valueOf(CBy);
                    caller.cdate = cdate;
                    caller.ctime = ctime;
                    caller.staffid = String.valueOf(Staff_ID);

                    caller.Str = "Insert_PPMCheckList";
                    caller.join();
                    caller.start();

                    // Wait until the caller thread has stored the result
                    while (PCResult == "START") {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                            Log.e("Thread Err", e.getMessage());
                        }
                    }
                    // Only a positive reply deletes the local row; a reply of 0 or less keeps it
                    // for the next sync, and a non-numeric reply raises NumberFormatException,
                    // which is logged and also keeps the row.
                    if (Integer.parseInt(PCResult) > 0) {
                        mydb.delete("PPM_CHECKLIST", "Chk_Id=" + chkid, null);
                    }
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", e.getMessage());
                } catch (Exception e) {
                    // This runs on the worker thread, so the toast is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Fill All data to synchronize..", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                    Log.e("Insert PPMSynch Error", e.getMessage());
                }
            } while (curchkt.moveToNext());
        }
        curchkt.close();


        // These equipment rows are removed locally with no server call, whatever the checklist
        // uploads returned.
        Cursor cpInitial = mydb.rawQuery("SELECT * FROM PPM_EQUIPMENT WHERE" + " CBY=?" + " AND STATUS='Check List Done'",
                new String[]{String.valueOf(login.getUserId())});
        if (cpInitial.moveToFirst()) {
            do {
                // Pid is read as text and parsed; a non-numeric value throws out of this method to
                // doInBackground's catch, which skips the signature upload.
                int Pid = Integer.parseInt(cpInitial.getString(cpInitial.getColumnIndex("Pid")));
                Log.e("Pid", Pid + " ");
                mydb.delete("PPM_EQUIPMENT", "Pid=" + Pid, null);

            } while (cpInitial.moveToNext());
        }
        cpInitial.close();
        // Signatures are sent only after the checklist and equipment passes, on the same thread
        // and database handle.
        getPPMSignature();
    }


    /**
     * Needs mydb already opened by InsertPPMSynchData. A positive reply removes the local
     * signature row, so it is not sent twice.
     */
    public void getPPMSignature() {
        Cursor Ppmsign = mydb.rawQuery("SELECT * FROM SIGNATURE_PPM WHERE CBy=?",
                new String[]{String.valueOf(login.getUserId())});
        if (Ppmsign.moveToFirst()) {
            do {
                CallSoap callSoap = new CallSoap();
                try {
                    int SignId = Ppmsign.getInt(Ppmsign.getColumnIndex("S_Id"));
                    Long CBy = Ppmsign.getLong(Ppmsign.getColumnIndex("CBy"));
                    String SiteId = Ppmsign.getString(Ppmsign.getColumnIndex("SiteId"));
                    String CDate = Ppmsign.getString(Ppmsign.getColumnIndex("CDate"));
                    String Sign = Ppmsign.getString(Ppmsign.getColumnIndex("Sign"));
                    int Staff_ID = Ppmsign.getInt(Ppmsign.getColumnIndex("STAFF_ID"));

                    PSResult = "START";
                    Caller caller = new Caller();
                    caller.Id = SignId;
                    caller.SiteIde = SiteId;
                    caller.CreatedBye = String.valueOf(CBy);
                    caller.CreatedDatee = CDate;
                    caller.Signe = Sign;
                    // For this request the staff id travels in the Caller's equipId field.
                    caller.equipId = String.valueOf(Staff_ID);

                    caller.Str = "Insert_PPMSignature";
                    caller.join();
                    caller.start();

                    // Same polling wait as the checklist upload; interruptions are ignored and the
                    // loop keeps waiting.
                    while (PSResult == "START") {
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    }
                    if (Integer.parseInt(PSResult) > 0) {
                        mydb.delete("SIGNATURE_PPM", "S_Id=?", new String[]{String.valueOf(SignId)});
                    }
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                } catch (Exception e) {
                    // Captured into a final local so the UI-thread Runnable can show the exception
                    // text.
                    final String error = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } while (Ppmsign.moveToNext());
        }
        Ppmsign.close();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Coming back to this activity finishes it and starts it again, so the fragment and date are
     * rebuilt from the current database.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    /**
     * Wraps the whole upload with a progress dialog the user cannot cancel; the task's String
     * result is always null, and the outcome is read from PCResult.
     */
    private class PPMSynchData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(PPM_Assigned.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                // Every exception is caught here, so onPostExecute always runs and dismisses the
                // dialog.
                InsertPPMSynchData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                // PCResult holds the reply for the last checklist row only: "0" gives "Already
                // Synchronized", "7" gives success, and "-1" gives failure.
                if (PCResult.equals("0")) {
                    build.setTitle("Syncronization");
                    build.setMessage("Already Synchronized");
                } else if (Integer.parseInt(PCResult) > 0) {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Successfull");
                } else {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Failed");
                }
                AlertDialog ald = build.create();
                // Setting OK Button
                ald.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(getIntent());
                    }
                });
                ald.show();

            } catch (Exception e) {
                Log.e("Synchronize Error", e.getMessage());
            }
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or its
     * network list is null.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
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
     * Builds a title-less custom dialog from alertdialogcustom with a title, message, icon and one
     * OK button that dismisses it.
     */
    private void AlertDailogDisplay(Context context, String title1, String msg1, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(title1);
        ImageView iv = (ImageView) dialog.findViewById(R.id.dialogline1);

        // set the custom dialog components - text, image and button
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(msg1);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);

        // Titles are compared by reference; the shown call passes the literal "Warning  !", which
        // is the same interned constant, so the red close-icon branch runs, while other titles
        // keep the layout's default icon and color.
        if (title1 == "Success  !") {
            image.setImageResource(R.drawable.success1);
            title.setTextColor(Color.GREEN);
        } else if (title1 == "Warning  !") {
            image.setImageResource(R.drawable.close1);
            title.setTextColor(Color.RED);
        }

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Returns "status" = "cancel" with RESULT_OK to the starting activity, then closes with a
     * slide-in animation.
     */
    @Override
    public void onBackPressed() {

        Bundle conData = new Bundle();
        conData.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(conData);

        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ppm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item behaves exactly like the back button.
        if (id == R.id.action_settingppm) {
            Bundle conData = new Bundle();
            conData.putString("status", "cancel");
            Intent intent = new Intent();
            intent.putExtras(conData);

            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            return true;

        } else if (id == R.id.action_day) {
            // Replaces whatever fragment fills container_body with the day view and retitles the
            // screen.
            PPM_dayfragment fragment1 = new PPM_dayfragment();
            title.setText("TODAY'S PPM STATUS");
            FragmentTransaction fragmentTransaction1 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction1.replace(R.id.container_body, fragment1);
            fragmentTransaction1.commit();
            return true;
        } else if (id == R.id.action_month) {

            PPM_monthfragment fragment2 = new PPM_monthfragment();
            title.setText("MONTHLY PPM STATUS");
            FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
            fragmentTransaction2.replace(R.id.container_body, fragment2);
            fragmentTransaction2.commit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

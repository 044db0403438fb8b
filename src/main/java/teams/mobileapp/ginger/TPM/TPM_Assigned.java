/*
 * Screen that shows TPM status and uploads the current user's locally stored TPM checklist and
 * signature rows to a remote service. onCreate sets a date field to today, loads the monthly
 * fragment into container_body and wires the Synchronize button. A tap checks connectivity and
 * pending status-11 rows, then TPMSynchData runs InsertTPMSynchData off the UI thread. That method
 * hands each finished checklist row to a Caller, polls the static TCResult until a reply replaces
 * "START", deletes rows the reply accepts, clears finished TPM_EQUIPMENT rows, and then
 * getSignature repeats the handshake for TPM_SIGN on TSResult. onPostExecute turns the last
 * TCResult into a message and reloads the screen when it is dismissed.
 */
package teams.mobileapp.ginger.TPM;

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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import teams.mobileapp.ginger.CallSoap;
import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class TPM_Assigned extends AppCompatActivity {

    private android.app.AlertDialog.Builder build;
    SQLiteDatabase mydb;
    Toolbar toolbar;
    TextView title;

    /**
     * CompId is set to tdb.getCompid(11) on each Synchronize tap that finds pending rows.
     */
    int CompId,result2=-1,srslt=-1,SId=0,EId=0,status_id=0;
    MyProgressDialog pd;
    TPM_SqlDb tdb;
    /**
     * Set to "START" before each checklist upload and replaced by the reply; volatile so the
     * polling loop on the worker thread sees a value written from another thread. After a sync it
     * holds only the reply for the last row sent, which onPostExecute reads.
     */
    public static volatile String TCResult = "";
    /**
     * Signature counterpart of TCResult, reset to "START" per signature row in getSignature.
     */
    public static volatile String TSResult = "";
    Button Synch;
    Sqlite_DB login;

    /**
     * Shows the selected date as dd/MM/yyyy; it starts at today and only changes through the
     * picker.
     */
    EditText cdate;
    DatePickerDialog	datedailog;
    SimpleDateFormat sdf,sdf1;
    /**
     * Two-digit current month from sdf1, e.g. "03" in March.
     */
    String strmonth="";

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmassign);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title=(TextView) findViewById(R.id.title);
        tdb = new TPM_SqlDb(this);
        Synch=(Button) findViewById(R.id.btnSynchronize);

        cdate=(EditText) findViewById(R.id.currentdate);

        pd=new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        build = new AlertDialog.Builder(this);

        setSupportActionBar(toolbar);
        title.setText("TPM STATUS");
        mydb = tdb.getWritableDatabase();

        // Locale.US keeps the digits of the formatted date in ASCII whatever the device language
        // is.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        sdf1 = new SimpleDateFormat("MM");
        strmonth = sdf1.format(new Date());
        // newCalender is captured once here, so the picker always opens at the day the screen was
        // created, not at the last date picked.
        final Calendar newCalender = Calendar.getInstance();
        final Calendar newDate = Calendar.getInstance();
        newDate.set(newCalender.get(Calendar.YEAR),
                newCalender.get(Calendar.MONTH),
                newCalender.get(Calendar.DATE));
        cdate.setText(sdf.format(newDate.getTime()));
        cdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDateSet receives a zero-based month, which Calendar.set also expects, so no
                // adjustment is needed: picking month index 2 sets March and formats as "03".
                datedailog = new DatePickerDialog(TPM_Assigned.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        Calendar newDate1 = Calendar.getInstance();
                        newDate1.set(i, i1, i2);
                        cdate.setText(sdf.format(newDate1.getTime()));
                    }
                },newCalender.get(Calendar.YEAR),
                        newCalender.get(Calendar.MONTH),
                        newCalender.get(Calendar.DATE));
                datedailog.show();
            }
        });

        // The monthly view is the default, and its title replaces the "TPM STATUS" text set
        // earlier.
        TPM_monthfragment fragment1c;
        fragment1c = new  TPM_monthfragment();
        title.setText("MONTHLY TPM STATUS");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment1c);
        fragmentTransaction.commit();

        Synch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Offline taps stop here, before any database work or background task.
                if (!isConnectingToInternet(TPM_Assigned.this)) {
                    AlertDailogDisplay(TPM_Assigned.this, "Internet Connection", "Please Check Internet Connection.", false);
                    return;
                }

                // This test ignores CBY and DONE, so it can pass while InsertTPMSynchData finds no
                // rows for this user. The first column of the first status-11 row must be
                // positive; no such rows means the warning dialog.
                final String select = "SELECT * FROM EQUIP_TPM_CHECKLIST WHERE STATUSID='11'";
                mydb = tdb.getWritableDatabase();
                Cursor checklist = mydb.rawQuery(select, null);
                if (checklist != null && (checklist.moveToFirst()) && checklist.getInt(0) > 0) {
                    int result1 = tdb.getCompid(11);
                    CompId = result1;
                    Log.e("CompId ", "TPM Assigned: "+CompId);
                    // The upload runs in the AsyncTask so the polling loops below never block the
                    // UI thread.
                    new TPMSynchData().execute();
                } else {
                    AlertDailogDisplay(TPM_Assigned.this, "Warning !", "Data is not available.", false);
                }
                checklist.close();
            }
        });

    }

    /**
     * Runs on the AsyncTask worker thread. Only rows created by the logged-in user with status 11
     * and DONE='true' are sent; each becomes one "Insert_TPMCheckList" call, with every column
     * passed as a string.
     */
    private void InsertTPMSynchData() {
        String s1 = "SELECT * FROM EQUIP_TPM_CHECKLIST WHERE CBY=? AND STATUSID='11' AND DONE='true'";
        mydb = tdb.getWritableDatabase();
        Cursor checklist = mydb.rawQuery(s1, new String[]{String.valueOf(login.getUserId())});
        build = new AlertDialog.Builder(this);
        int result = -1;
        if (checklist.moveToFirst()) {
            do {
                CallSoap cs = new CallSoap();
                try {
                    int CId=	checklist.getInt(checklist.getColumnIndex("CLID"));
                    int sId=	checklist.getInt(checklist.getColumnIndex("SCHEDULEID"));
                    int eId=	checklist.getInt(checklist.getColumnIndex("EQUIPID"));
                    int cklId=checklist.getInt(checklist.getColumnIndex("CHKLISTID"));
                    String part=	checklist.getString(checklist.getColumnIndex("PART"));
                    String done=checklist.getString(checklist.getColumnIndex("DONE"));
                    String remark= checklist.getString(checklist.getColumnIndex("REMARK"));
                    int StatusId=	checklist.getInt(checklist.getColumnIndex("STATUSID"));
                    Long CBY=	checklist.getLong(checklist.getColumnIndex("CBY"));
                    String CDATE= checklist.getString(checklist.getColumnIndex("CDATE"));
                    String CTIME=	checklist.getString(checklist.getColumnIndex("CTIME"));
                    int staff=	checklist.getInt(checklist.getColumnIndex("STAFF_ID"));
                    // Reset before the Caller starts, so the loop below cannot exit on the reply
                    // left by the previous row.
                    TCResult = "START";
                    final Caller caller = new Caller();
                    caller.chkId = String.valueOf(CId);
                    caller.schId = String.valueOf(sId);
                    caller.equipId = String.valueOf(eId);
                    caller.clId = String.valueOf(cklId);
                    caller.cname = part;
                    caller.done = done;
                    caller.remarks = remark;
                    caller.statusId = String.valueOf(StatusId);
                    caller.CreatedBye = String.valueOf(CBY);
                    caller.cdate = CDATE;
                    caller.ctime = CTIME;
                    caller.staffid = String.valueOf(staff);
                    caller.Str = "Insert_TPMCheckList";
                    caller.join();
                    caller.start();
                    // wait until the caller thread has stored its result
                    while (TCResult.equals("START")) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                        }
                    }
                    // A non-numeric reply throws NumberFormatException, which is logged below; the
                    // row stays in the table and the loop moves on to the next row.
                    result = Integer.parseInt(TCResult);
                    // Only a positive reply deletes the local row by CLID, so rows answered with
                    // zero or less are sent again on the next sync.
                    if (result > 0) {
                        String TCdelete = "CLID=" + CId;
                        mydb.delete("EQUIP_TPM_CHECKLIST", TCdelete, null);
                    }
                } catch (NumberFormatException e) {
                    Log.e("NumberFormatException", e.getMessage());
                }catch (Exception e) {
                    Log.e("Insert TPMSynch Error", e.getMessage());
                }
            } while (checklist.moveToNext());
        }
        checklist.close();
        // These TPM_EQUIPMENT rows are deleted whatever the checklist replies were, as long as
        // they belong to this user and are marked 'Check List Done'.
        String s = "SELECT * FROM TPM_EQUIPMENT WHERE CBY=? AND STATUS='Check List Done'";
        Cursor tpmequip= mydb.rawQuery(s, new String[]{String.valueOf(login.getUserId())});
        if (tpmequip.moveToFirst()) {
            do {
                // TID is read as text and parsed; a non-numeric value throws out of this method,
                // ends up in doInBackground's catch and skips getSignature.
                int TId =Integer.parseInt( tpmequip.getString(tpmequip.getColumnIndex("TID")));
                String s2 = "TID=" +TId;
                mydb.delete("TPM_EQUIPMENT", s2, null);
            } while (tpmequip.moveToNext());
        }
        tpmequip.close();
        // Signatures go after checklists on the same worker thread, so TCResult is already final
        // when onPostExecute reads it.
        getSignature();
    }
    /**
     * Uploads each TPM_SIGN row of the logged-in user as an "Insert_TPMSignature" call, passing
     * the row's STAFF_ID through the caller's equipId field.
     */
    public void getSignature() {
        String selectSign="SELECT * FROM TPM_SIGN WHERE CBy=?";
        Cursor cs= mydb.rawQuery(selectSign, new String[]{String.valueOf(login.getUserId())});
        if (cs.moveToFirst()) {
            do {
                CallSoap ca = new CallSoap();
                try {
                    int  Id=cs.getInt(cs.getColumnIndex("S_Id"));
                    String	SiteId=cs.getString(cs.getColumnIndex("SiteId"));
                    Long	CBy=cs.getLong(cs.getColumnIndex("CBy"));
                    String	CDate=cs.getString(cs.getColumnIndex("CDate"));
                    String	Sign=cs.getString(cs.getColumnIndex("Sign"));
                    int	staff_id=cs.getInt(cs.getColumnIndex("STAFF_ID"));
                    TSResult = "START";
                    final Caller caller = new Caller();
                    caller.Id = Id;
                    caller.SiteIde = SiteId;
                    caller.CreatedBye = String.valueOf(CBy);
                    caller.CreatedDatee = CDate;
                    caller.Signe = Sign;
                    caller.equipId =String.valueOf(staff_id);
                    caller.Str = "Insert_TPMSignature";
                    caller.join();
                    caller.start();
                    // Same handshake as the checklist loop, but on TSResult; a positive reply
                    // removes the local signature row so it is not sent twice.
                    while (TSResult.equals("START")) {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {

                        }
                    }
                    if (Integer.parseInt(TSResult) > 0) {
                        mydb.delete("TPM_SIGN", "S_Id=?", new String[]{String.valueOf(Id)});
                    }
                } catch (NumberFormatException e) {
                    // String.valueOf turns a null exception message into the text "null" before it
                    // is logged.
                    Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                } catch (Exception e) {
                    // This runs on the worker thread, so the toast is posted to the UI thread.
                    final String message = e.toString();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "" + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } while (cs.moveToNext());
        }
        cs.close();
    }
    /**
     * Coming back to this screen finishes it and starts it again with the same intent, so the
     * fragment, title and date are rebuilt from scratch.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
    /**
     * Returns true as soon as any network reports CONNECTED; it returns false when there is no
     * ConnectivityManager, no network list, or nothing connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null)
        {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
    /**
     * Shows the custom alert layout with the given title and message. "Warning !" gets the close
     * icon and a red title; other titles keep the layout's defaults. isToast is not read.
     */
    private void AlertDailogDisplay(Context context, String title, String msg, Boolean isToast) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttile = (TextView)dialog.findViewById(R.id.titledialog);
        txttile.setText(title);

        ImageView line=(ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(msg);

        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);

        if (title == "Success  !") {
            img.setImageResource(R.drawable.success1);
            txttile.setTextColor(Color.GREEN);
        } else if ("Warning !".equals(title)) {
            img.setImageResource(R.drawable.close1);
            txttile.setTextColor(Color.RED);
        }

        // OK only dismisses the dialog; nothing else happens on confirmation.
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Back returns RESULT_OK with status "cancel" to the activity that started this one; the
     * options-menu settings item does the same.
     */
    @Override
    public void onBackPressed() {
        String s="cancel";
        Bundle bundle=new Bundle();
        bundle.putString("status", s);
        Intent in=new Intent();
        in.putExtras(bundle);
        setResult(RESULT_OK,in);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ppm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settingppm) {
            String s="cancel";
            Bundle bundle=new Bundle();
            bundle.putString("status", s);
            Intent in=new Intent();
            in.putExtras(bundle);
            setResult(RESULT_OK,in);
            finish();
            return true;
        }else if(id==R.id.action_home){
            Intent hm=new Intent(this, DashBoard.class);
            // The dashboard instance held in DashBoard.acti_dashboad is finished first, so after
            // this call only the newly started dashboard remains below this screen, which also
            // finishes.
            DashBoard.acti_dashboad.finish();
            startActivity(hm);
            finish();
            return true;
        }else if(id==R.id.action_day){
            // Day and month items only swap the fragment in container_body and update the title to
            // match.
            TPM_dayfragment fragment1c;
            fragment1c = new  TPM_dayfragment();
            title.setText("TODAY'S TPM STATUS");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment1c);
            fragmentTransaction.commit();
            return true;
        }else if(id==R.id.action_month){
            TPM_monthfragment fragment1c;
            fragment1c = new  TPM_monthfragment();
            title.setText("MONTHLY TPM STATUS");
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_body, fragment1c);
            fragmentTransaction.commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Wraps InsertTPMSynchData with a non-cancelable progress dialog; doInBackground swallows any
     * exception and always returns null, so the outcome is read from TCResult rather than from the
     * result.
     */
    private class TPMSynchData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pd=new MyProgressDialog(TPM_Assigned.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }
        protected String doInBackground(final String... args) {
            try{
                InsertTPMSynchData();
            }catch(Exception e){
                e.printStackTrace();
            }
            return (null);
        }
        protected void onPostExecute(final String res) {
            super.onPostExecute(res);
            pd.dismiss();
            try {
                // "0" means already synchronized, a positive number means success, and any other
                // number (e.g. "-1") means failure. If no row was sent, TCResult keeps its old
                // value: "" on the first run makes parseInt throw, the catch below logs it, and no
                // dialog appears.
                if (TCResult.equals("0")) {
                    build.setTitle("Syncronization");
                    build.setMessage("Already Synchronized");
                }
                else if (Integer.parseInt(TCResult) > 0) {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Successfull");
                }
                else {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Failed");
                }
                android.app.AlertDialog alert = build.create();
                // Confirming restarts the activity so the lists reload without the rows that were
                // deleted.
                alert.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        startActivity(getIntent());
                    }
                });
                alert.show();
            } catch (Exception e) {
                Log.e("Synchronize Error", e.getMessage());
            }
        }
    }
    }

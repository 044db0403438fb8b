/*
 * Shows the locally stored meter readings in a list and moves data between the local SQLite
 * database and a server. On creation it asks the server for meters through Caller, waits for the
 * shared static rslt to change, parses the JSON reply into the Meters table and then lists the
 * METER_READINS rows. onResume rebuilds the list each time the screen returns. The sync button
 * runs GetData, which sends each stored reading in the background, deletes every row the server
 * answers "2" for, and then reports the last answer in a dialog. A long press on a row asks for
 * confirmation before deleting that reading.
 */
package teams.mobileapp.ginger.Energy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

// This Activity is to display the data stored in SQLite Database//

public class DisplayActivity extends Activity {

    /**
     * Five parallel lists with one entry per METER_READINS row, filled in the same order by
     * displayData, so index i in each list describes the same reading; the long-press delete
     * relies on this to map a list position to a row ID.
     */
    private ArrayList<String> mtr_id = new ArrayList<>();
    private ArrayList<String> mtr_mtrname = new ArrayList<>();
    private ArrayList<String> mtr_reading = new ArrayList<>();
    private ArrayList<String> mtr_date = new ArrayList<>();
    private ArrayList<String> mtr_img_reading = new ArrayList<>();

    private DbHelper mHelper;
    /**
     * Opened by displayData, which runs from onResume before the list can be touched; the delete
     * dialog reuses this handle rather than opening its own.
     */
    private SQLiteDatabase dataBase;
    private ListView mtr_list;
    private AlertDialog.Builder build;
    Sqlite_DB login;
    ProgressDialog progressDialog;
    /**
     * Shared reply slot: it is set to "START" before each server call, and the waiting loops poll
     * it until another thread replaces it; volatile makes that write visible to the polling
     * thread.
     */
    public static volatile String rslt = "";
    /**
     * Holds the last meters reply wrapped as a JSON object; it is built in JsonToSQLLite.
     */
    public static String ParsingDta = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        mtr_list = (ListView) findViewById(R.id.List);
        build = new AlertDialog.Builder(DisplayActivity.this);
        //Create the Object
        mHelper = new DbHelper(this);
        login = new Sqlite_DB(this);

        // Without a connection the Meters table is not filled and only the warning appears; the
        // readings list is still loaded by onResume.
        if (isConnectingToInternet(this)) {
            JsonToSQLLite();
        } else {
            AlertDailogDisplay(DisplayActivity.this, "Meters", "Please Make sure that Internet Connection is available to fetch meters data from Server", false);
        }

        //Event Listener for Add button
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addActivity = new Intent(getApplicationContext(), AddActivity.class);
                // AddActivity receives update=false; finish() then removes this screen, so leaving
                // AddActivity does not come back here unless something starts it again.
                addActivity.putExtra("update", false);
                startActivity(addActivity);
                finish();
            }
        });

        findViewById(R.id.btnsync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnectingToInternet(DisplayActivity.this)) {
                    // Sync runs in GetData so that the per-row waiting in InsertData happens off
                    // the UI thread.
                    new GetData().execute();
                } else {
                    AlertDailogDisplay(DisplayActivity.this, "Synchronization", "Please Make sure that Internet Connection is available to synchronize meters data to Server", false);
                }
            }
        });

        mtr_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mtr_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDailogDisplay2(DisplayActivity.this, "Warning !", "Are you sure want to Delete?", position);

                // Returning true consumes the long press, so it is not also delivered as a normal
                // click.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here refreshes the list whenever the screen returns to the foreground, and it
        // also opens dataBase before any delete can use it.
        displayData();
        super.onResume();
    }

    //To Retreive data from the database and display the same
    private void displayData() {

        // The list is rebuilt from scratch: the five lists are cleared so that a reload does not
        // append duplicates, one entry per row is added, and a new adapter is set. An empty table
        // leaves all five lists empty and the list blank.
        dataBase = mHelper.getWritableDatabase();
        Cursor mCursor = dataBase.rawQuery("SELECT * FROM METER_READINS", null);

        mtr_id.clear();
        mtr_mtrname.clear();
        mtr_reading.clear();
        mtr_date.clear();
        mtr_img_reading.clear();

        if (mCursor.moveToFirst()) {
            do {
                mtr_id.add(mCursor.getString(mCursor.getColumnIndex("ID")));
                mtr_mtrname.add(mCursor.getString(mCursor.getColumnIndex("MTR_NAME")));
                mtr_reading.add(mCursor.getString(mCursor.getColumnIndex("MTR_READING")));
                mtr_date.add(mCursor.getString(mCursor.getColumnIndex("MTR_DATE")));
                mtr_img_reading.add(mCursor.getString(mCursor.getColumnIndex("MTR_IMG_LOCATION")));


            } while (mCursor.moveToNext());
        }

        DisplayAdapter disadpt = new DisplayAdapter(DisplayActivity.this, mtr_id, mtr_mtrname, mtr_reading, mtr_date, mtr_img_reading);
        mtr_list.setAdapter(disadpt);
        mCursor.close();
    }

    //This is to get the data from database and start calling Server
    private void InsertData() {

        // Sends the stored readings to the server one at a time and waits for each answer before
        // moving to the next row. A row is deleted only when its answer is "2"; any other answer
        // keeps it for a later sync. Example: row ID 7 answered with "2" runs delete with "ID=7".
        // This method runs on GetData's background thread.
        dataBase = mHelper.getWritableDatabase();
        Cursor mCursor = dataBase.rawQuery("SELECT * FROM METER_READINS", null);

        if (mCursor.moveToFirst()) {
            do {

                //Get the data from database into temporary variables
                try {
                    // Any exception while reading or sending a row, such as a non-numeric ID or
                    // CreatedBy, is swallowed by the outer catch, so that row is skipped and the
                    // loop goes on to the next.
                    int id = Integer.parseInt(mCursor.getString(mCursor.getColumnIndex("ID")));
                    String name = mCursor.getString(mCursor.getColumnIndex("MTR_NAME"));
                    String reading = mCursor.getString(mCursor.getColumnIndex("MTR_READING"));
                    String date = mCursor.getString(mCursor.getColumnIndex("MTR_DATE"));
                    String createdby = mCursor.getString(mCursor.getColumnIndex("CreatedBy"));
                    String img = mCursor.getString(mCursor.getColumnIndex("MTR_IMG_LOCATION"));


                    // Set before the call starts so that the wait loop cannot see the previous
                    // row's answer and move on early.
                    rslt = "START";
                    Caller mcaller = new Caller();

                    //Assign the values to public variables and call the Caller method
                    mcaller.Id = Integer.parseInt(createdby);
                    // Id is filled from the CreatedBy column, not from the row's own ID, which
                    // stays local and is used only for the delete below.
                    mcaller.MeterName = name;
                    mcaller.ReadingValue = reading;
                    mcaller.MtrDate = date;
                    mcaller.MtrImg = img;
                    mcaller.Str = "InsertData_Meters";
                    mcaller.MethodName = "Insert";
                    mcaller.join();
                    mcaller.start();

                    //Wait for the response from server
                    while (rslt == "START") {
                        try {
                            // Polls every 10 ms; the loop ends only when rslt refers to a
                            // different string object than the "START" literal.
                            Thread.sleep(10);
                        } catch (Exception e) {
                        }
                    }

                    //If the response is success delete the record
                    if (rslt.toString().equals("2")) {


                        // Deleting by this row's ID removes only the reading that the server just
                        // accepted.
                        dataBase.delete("METER_READINS", "ID=" + id, null);
                    }
                } catch (Exception e) {
                }


            } while (mCursor.moveToNext());
        }

        // After the loop rslt holds only the last row's answer, so the message onPostExecute shows
        // describes the final reading sent. With no rows it keeps whatever value it had before.
        Log.e("Result", "Sync: " + rslt);
        mCursor.close();
    }

    // This is to call the server to fill the local SQLite databse//
    public void JsonToSQLLite() {

        try {

            // Blocks the calling thread, which is the UI thread when called from onCreate, polling
            // every 10 ms until the reply replaces "START".
            rslt = "START";
            Caller mcaller = new Caller();
            mcaller.BranchIdi = 2261;
            mcaller.Str = "FillMeters";
            mcaller.MethodName = "FillMeters";
            mcaller.join();
            mcaller.start();

            while (rslt == "START") {

                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
        // The reply is expected to be a bare JSON array, and wrapping it under "Meters" lets it be
        // read through JSONObject. Example: the reply [{"MeterId":"5","MeterName":"M1"}] becomes
        // {"Meters":[...]} and inserts one Meters row with MeterId 5 and MeterName M1. A reply
        // that is not an array makes getJSONArray throw, and the catch only logs it, so nothing is
        // inserted.
        ParsingDta = "{\"Meters\":" + rslt + "}";
        try {

            JSONArray dataJsonArr = null;
            JSONObject jsonObj = new JSONObject(ParsingDta);
            dataJsonArr = jsonObj.getJSONArray("Meters");//get Meters array

            for (int i = 0; i < dataJsonArr.length(); i++) {
                JSONObject obj = dataJsonArr.getJSONObject(i);

                // Get meters data//
                int MeterId = Integer.parseInt(obj.getString("MeterId").toString());
                String MeterName = obj.getString("MeterName").toString();


                dataBase = mHelper.getWritableDatabase();
                ContentValues values;
                values = new ContentValues();

                values.put("MeterId", MeterId);
                values.put("MeterName", MeterName);

                // One insert per array element; this method never clears the Meters table first.
                dataBase.insert("Meters", null, values);


            }

            // The readings list is refreshed here only when parsing succeeded; otherwise it still
            // comes from onResume.
            displayData();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing returns to QRScan, which stays below this screen.
        super.onBackPressed();
        // Applies the slide_in/fadeout pair to the exit transition.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();


    }

    //Code to check the connection//
    public boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network reports CONNECTED; a missing service or a null
        // network array gives false.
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
     * Confirmation dialog for the long-press delete. OK removes the METER_READINS row whose ID
     * sits at pos in mtr_id, reloads the list so positions match the table again, and closes the
     * dialog; Cancel only closes it. Example: long-pressing position 2 when mtr_id holds "9" there
     * deletes "ID=9".
     */
    private void AlertDailogDisplay2(Context actvty, String Title, String Text, final int pos) {
        final Dialog myDialog = new Dialog(actvty);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView title = (TextView) myDialog.findViewById(R.id.titledialog);
        title.setText(Title);
        TextView text = (TextView) myDialog.findViewById(R.id.textdialog);
        text.setText(Text);
        ImageView image = (ImageView) myDialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) myDialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton2 = (Button) myDialog.findViewById(R.id.dialogButtonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dataBase.delete("METER_READINS",
                        "ID=" + mtr_id.get(pos), null);

                displayData();

                myDialog.cancel();
            }
        });
        dialogButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

    /**
     * One-button message dialog with a custom layout; OK only dismisses it.
     */
    private void AlertDailogDisplay(Context actvty, String Title, String Text, Boolean btnCancel) {
        final Dialog myDialog = new Dialog(actvty);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) myDialog.findViewById(R.id.titledialog);
        title.setText(Title);
        TextView text = (TextView) myDialog.findViewById(R.id.textdialog);
        text.setText(Text);
        ImageView image = (ImageView) myDialog.findViewById(R.id.imagedialog);
        // Title is compared by reference with these literals, each of which has two spaces before
        // "!". The titles passed in this file are "Meters" and "Synchronization", so neither
        // branch runs, and the icon and title colour keep the layout's defaults.
        if (Title == "Success  !") {
            image.setImageResource(R.drawable.success1);
            title.setTextColor(Color.GREEN);
        } else if (Title == "Warning  !") {
            image.setImageResource(R.drawable.close1);
            title.setTextColor(Color.RED);
        }
        Button dialogButton = (Button) myDialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    // This is to sync the data to server//
    private class GetData extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog cannot be cancelled, so the user waits until every row has been
            // sent and onPostExecute dismisses it.
            super.onPreExecute();

            //Progress Dialog
            progressDialog = new ProgressDialog(DisplayActivity.this);
            progressDialog.setMessage("Data Synchronizing....");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(
                    R.drawable.my_progress_indeterminate));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {

            try {
                // All network waiting happens here on the background thread; the return value is
                // unused because onPostExecute reads rslt instead.
                InsertData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

            Log.e("Result", rslt);

            // Maps the last answer to a message: "-1" is the date problem, "2" is success, "0" is
            // missing data, and anything else, including an unchanged empty rslt, shows the
            // reading-order message. The shared builder gets a new title and message each time.
            if (rslt.toString().equals("-1")) {
                build.setTitle("Syncronization");
                build.setMessage("Reading date Cant be greater than today's date/less than Today's date/Today's Reading is already done for This Meter");
            } else if (rslt.equals("2")) {
                build.setTitle("Syncronization");
                build.setMessage("Syncronization Successfull");
            } else if (rslt.equals("0")) {
                build.setTitle("Syncronization");
                build.setMessage("Data required For Synchronization");
            } else {
                build.setTitle("Syncronization");
                build.setMessage("Current Reading should be greater than Previous Reading");
            }
            AlertDialog alertDialog = build.create();
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }

            });
            alertDialog.show();

            // Reloading drops from the list the rows that were deleted after a "2" answer.
            displayData();
        }
    }

}

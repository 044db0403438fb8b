/*
 * Shows the TPM checklist for one schedule, identified by the "id", "sid" and "staffid" intent
 * extras. When a network is connected, GetTPMCheckList waits for the Caller thread to fill the
 * static Checklist string, and JsonCheckList stores the parsed rows in the local
 * EQUIP_TPM_CHECKLIST table. When offline, only rows already stored for this equipment and user
 * are shown. In both cases the list is rendered from tdp.getChecklist(sid). Saving requires every
 * row to be ticked, writes each row back with done 11, and on success opens TPMCaptureSignature;
 * Back and Sync instead return a "cancel" result to the caller.
 */
package teams.mobileapp.ginger.TPM;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class TPMCheckListActivity extends AppCompatActivity {

    public static CheckBox checkheader;
    /**
     * Server reply shared with the Caller thread: GetTPMCheckList polls it until it is no longer
     * empty and resets it to "" afterwards, so each request waits for a fresh reply; volatile
     * makes the other thread's write visible to the polling loop.
     */
    public static volatile String Checklist = "";
    private static int count;
    private static boolean isNotAdded = true;
    String Schedule_id;
    TPMRecyclerAdapter adapter;
    Button btnChk_Save;
    Button btnSync;
    int listId;
    RecyclerView listvw;
    Sqlite_DB login;
    SparseBooleanArray mChecked;
    SQLiteDatabase mydb;
    MyProgressDialog pd;
    String scheduledate;
    SimpleDateFormat sdfdate;
    SimpleDateFormat sdftime;
    String strdate;
    String strtime;
    Boolean tcheck;
    TPM_SqlDb tdp;
    int tid;
    String tname;
    Toolbar toolbar;
    String tremark;
   /**
    * Equipment id from the "id" extra, used as the EQUIPID for every query, insert and update
    * here.
    */
   int listval = 0;
    /**
     * Schedule id from the "sid" extra; it scopes the checklist rows that are loaded and saved.
     */
    int sid = 0;
    int sId=0;
    int dbID=0;
    int status_id=0;
    /**
     * Staff id from the "staffid" extra, passed to the database calls and forwarded to the
     * signature screen.
     */
    int stid=0;
    /**
     * Result of the latest insert or update, reused by the save handler to pick the success or
     * failure dialog.
     */
    Boolean value = false;
    Boolean flag_check=false;

    List<CheckTPM> tchklst = new ArrayList<CheckTPM>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpmchecklist);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnChk_Save = (Button) findViewById(R.id.btnChkSave);
        listvw=(RecyclerView)findViewById(R.id.chklistvw);
        btnSync = (Button)findViewById(R.id.btnSync);
        tdp = new TPM_SqlDb(this);
        login = new Sqlite_DB(this);
        mydb = tdp.getWritableDatabase();
        pd = new MyProgressDialog(this);
        mChecked = new SparseBooleanArray();

        setSupportActionBar(toolbar);




        //Calculation for Date and Time.
        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        strdate = sdfdate.format(new Date());
        sdftime = new SimpleDateFormat("HH:mm:ss");
        strtime = sdftime.format(new Date());

        //Getting Extras.
        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the activity must always be started with these
        // extras.
        listval= extras.getInt("id");
        sid=extras.getInt("sid");
        stid=extras.getInt("staffid");
        Log.e("listId", listval+", "+sid+", "+stid);

        List<CheckTPM> checkids = new ArrayList<>();
        String countQuery = "SELECT CHKLISTID  FROM EQUIP_TPM_CHECKLIST WHERE SCHEDULEID='"+sid+"'";
        Cursor cursor=mydb.rawQuery(countQuery, null);
        if(cursor!=null&&cursor.moveToFirst()){
            // Rows are collected only when the first CHKLISTID is positive; otherwise checkids
            // stays empty.
            if(cursor.getInt(0)>0){
                do{
                    int schclid = cursor.getInt(cursor.getColumnIndex("CHKLISTID"));
                    checkids.add(new CheckTPM(schclid));

                }while(cursor.moveToNext());
            }
        }
        if (cursor != null) cursor.close();





        // This loop only logs the ids, leaving dbID set to the last row's CHKLISTID, or unchanged
        // when there are none.
        for (int i=0; i<checkids.size(); i++)
        {
            dbID = checkids.get(i).getClid();
            Log.e("CID", "Checklist Id"+dbID);
        }




        //Checking network status.
        Boolean nwcheck = isConnectingToInternet(TPMCheckListActivity.this);

        if (!nwcheck) {
            //Checking for offline list values
            String offlineQuery = "select count(*) from EQUIP_TPM_CHECKLIST WHERE EQUIPID=? AND CBY=?";
            Cursor offlineCursor = mydb.rawQuery(offlineQuery,
                    new String[]{String.valueOf(listval), String.valueOf(login.getUserId())});
            // Offline, any stored row for this equipment created by the current user (CBY) is
            // enough to show the local list; with none, the dialog's OK button closes the
            // activity.
            if (offlineCursor != null && offlineCursor.moveToFirst() && offlineCursor.getInt(0) > 0) {
                display();
            } else {
                AlertDailogDisplay2(this, "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
            }
            offlineCursor.close();
        } else {
            //Calling view checklist function.
            GetTPMCheckList();
        }


        // 11 is the same done value the save handler writes for each row, so a schedule that has
        // already been saved reopens read-only.
        if(tdp.getStatusId(listval,sid)==11){
                //Disabling Checklist save button when the checklist is already done.
                btnChk_Save.setEnabled(false);
                btnChk_Save.setTextColor(Color.parseColor("#737373"));
                btnChk_Save.setBackgroundResource(R.drawable.listbackground);

        }else{
            btnChk_Save.setEnabled(true);
        }


        //Save the checklist values to the database when the save button is pressed.
        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<CheckTPM> tlist1 = new ArrayList<CheckTPM>();
                try{
                mydb=tdp.getWritableDatabase();


                    String selectQuery = "SELECT * FROM EQUIP_TPM_CHECKLIST WHERE SCHEDULEID='" + sid
                            + "' AND DONE='true'";
                    Cursor cursor = mydb.rawQuery(selectQuery, null);
                    // Saving proceeds only when at least one row for this schedule has
                    // DONE='true'; otherwise the button is disabled and nothing is written.
                    boolean hasDone = cursor != null && cursor.moveToFirst();
                    if (cursor != null) cursor.close();

                if (hasDone) {


                    tlist1 = adapter.getCheckTPM();



                    // flag_check ends true only if every item is ticked. For example, with three
                    // rows and the second unticked, the loop breaks at i=1 with false. An empty
                    // list leaves flag_check at its previous value, which is false on the first
                    // press.
                    for (int i = 0; i < tlist1.size(); i++) {
                        if (!(Boolean.valueOf(tlist1.get(i).isSelected()))){
                            flag_check=false;
                            break;
                        }else{
                            flag_check=true;
                        }
                        }
                    if (flag_check){
                        boolean allSaved = true;
                        for (int i = 0; i < tlist1.size(); i++) {

                            CheckTPM ct = tlist1.get(i);
                            // Item i of the adapter list is paired with element i of tdp.getCLId,
                            // so both lists must have the same length and order, or the wrong
                            // CHKLISTID is updated or the index overflows into the catch block.
                            CheckTPM ctid=(tdp.getCLId(sid,listval)).get(i);

                            int cid=ctid.getClid();
                            // The same fixed equipment value 27 is used when rows are inserted in
                            // JsonCheckList.
                            int equipid = 27;
                            String part=ct.getPart().toString();
                            String cp=ct.getCP().toString();
                            String standard=ct.getStandard().toString();
                            // A blank remark is stored as "No Remark", so a row is never saved
                            // with an empty remark.
                            String rmrk=ct.getRmrk().toString().equals("")?"No Remark":ct.getRmrk().toString();
                            Boolean selected = ct.isSelected();
                            // 11 marks the row as done; onCreate checks this value to lock the
                            // save button.
                            int done = 11;
                            Long user = login.getUserId();
                            String logindate = strdate;
                            String logintime = strtime;

                value = tdp.updateEquipTPMChecklist(sid,listval,cid,equipid,part,cp,standard,String.valueOf(selected),
                        rmrk,done,user,logindate,logintime,stid);
                            if (!value) allSaved = false;
                            Log.e("SAVE TPMlist", sid+", "+listval+", "+cid+", "+part+", "+cp+", "+standard+", "+selected+", "+rmrk);

                        }
                        // value reports success only if every row update succeeded.
                        value = allSaved;
                        if (value) {
                            AlertDailogDisplay(TPMCheckListActivity.this, "Success  !", "Checklist Save Successfully", false);
                        } else if (!value) {
                            AlertDailogDisplay(TPMCheckListActivity.this, "Failure  !", "Checklist Failed To Save", false);
                        } }else{
                        AlertDailogDisplay(TPMCheckListActivity.this, "Warning  !", "Please Fill all Checklist", false);
                    }

                }else{
                    Log.e("Empty chklist", "Empty");
                    btnChk_Save.setEnabled(false);
                }
            }


                catch(Exception e){
                    Log.e("chklst error", "" + e.getMessage());
                    // Any exception, including a null adapter when no list was displayed, ends up
                    // in the failure dialog instead of crashing.
                    AlertDailogDisplay(TPMCheckListActivity.this, "Failure  !", "Checklist Failed To Save", false);
                }
            }
        });

        //Sync button closes the checklist with a cancel status.
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("status", "cancel");
                Intent intent = new Intent();
                intent.putExtras(b);
                // Uses the same "cancel" result as Back, so the calling screen cannot tell the two
                // apart.
                setResult(Activity.RESULT_OK, intent);
                overridePendingTransition(R.anim.slide_in,
                        R.anim.fadeout);
                finish();
            }
        });
    }

    //Set custom adapter for checklist display.
    public void display(){
        // Always reads from the local table for this schedule, so only rows already stored there
        // appear.
        adapter = new TPMRecyclerAdapter(this, (tdp.getChecklist(sid)),0);
        listvw.setAdapter(adapter);
        listvw.setHasFixedSize(true);
        listvw.setLayoutManager(new LinearLayoutManager(this));
    }


    //Back button pressed.
    @Override
    public void onBackPressed() {

        Bundle b = new Bundle();
        b.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(b);
        // setResult must come before super.onBackPressed(), which finishes the activity; a result
        // set after finishing would not reach the caller.
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in,
                R.anim.fadeout);

    }

    /**
     * Runs on the UI thread and blocks until the reply arrives, because the while loop below has
     * no timeout.
     */
    public void GetTPMCheckList()
    {

        pd.dismiss();
        Caller caller = new Caller();
        //Calling caller class to retrieve values from the server.
        try {
            caller.join();
            // The request name and schedule id are set before start() so the worker thread reads
            // them when it runs.
            caller.Str = "GetTPMCkeckList";
            caller.ScheduleId = sid;
            caller.start();
            // Sleeps in 100 ms steps while Checklist still holds the empty literal; the worker
            // thread's write of the reply ends the loop.
            while (Checklist == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!Checklist.equals("")) {
            //Call the json to retrieve values.
            List<CheckTPM> checklist1 = JsonCheckList(Checklist);
            // Cleared right after parsing so the next call waits for a new reply rather than
            // reusing this one.
            Checklist = "";
            listvw=(RecyclerView)findViewById(R.id.chklistvw);

            //Display the custom list values.
            adapter = new TPMRecyclerAdapter(this, checklist1,0);
            // This replaces the adapter built from the parsed list one line earlier, so the view
            // shows the table contents after JsonCheckList has inserted any new rows.
            adapter = new TPMRecyclerAdapter(this, (tdp.getChecklist(sid)),0);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(this));
            listvw.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves every touch to the RecyclerView's normal handling.
                    return false;
                }
            });

            Log.e("Result tchlist", Checklist);
        }

    }


    /**
     * Parses the server's JSON array into CheckTPM items and inserts each one into the local table
     * unless tdp.getschid already reports this schedule id for that CLId.
     */
    public List<CheckTPM> JsonCheckList(String result) {
        final List<CheckTPM> tlist = new ArrayList<CheckTPM>();

           final List<CheckTPM> t_ids=new ArrayList<CheckTPM>();

        // The reply is a bare array, so it is wrapped to be read through JSONObject. For example,
        // [{"CLId":"5",...}] becomes {"Data":[{"CLId":"5",...}]}.
        result = "{\"Data\":" + result + "}";

        try {
            JSONObject job = new JSONObject(result);
            JSONArray data = job.getJSONArray("Data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);

                // Create checklist item.
                int Scheuleid = Integer.parseInt(row.getString("ScheduleId").toString());
                int CLId = Integer.parseInt(row.getString("CLId").toString());
                String part = row.getString("Part").toString();
                String cp = row.getString("CP").toString();
                String standard= row.getString("Standard").toString();
                // Each item starts selected, whatever the server sends.
                Boolean Checked = Boolean.valueOf(true);
                String rmrk = row.getString("Remarks").toString();
                int equip_id = listval;

                CheckTPM checklist = new CheckTPM(Scheuleid, CLId, part, cp, standard, Checked, rmrk);
                tlist.add(checklist);
            int schid = sId = (tdp.getschid(CLId,listval,stid));
               dbID = (tdp.getClid(Scheuleid,listval,stid));
               Log.e("CL ID, SCHID", dbID+", "+sId);
                // An insert happens only when the stored schedule id for this CLId differs from
                // the row's own, which keeps a second load from adding duplicates. New rows get
                // done 0 and "0" for date and time.
                if(schid!=Scheuleid){

                    value = tdp.insertEquipTPMChecklist(0,Scheuleid,listval, CLId, 27, part, cp, standard,
                            String.valueOf(Checked), rmrk, 0, login.getUserId(),
                            "0", "0",stid);

                if (value) {
                    Log.e("Success", "Checklist inserted Successfully");
                    Log.e("Insert TPMlist", Scheuleid+", "+listval+", "+CLId+", "+part+", "+Checked+", "+rmrk);
                } else {
                    Log.e("Failed", "Checklist insertion failed");
                }
            }

            }
        } catch (JSONException e) {
            Log.e("jsn error", "Month list " + e.getMessage());
        } catch (Exception ex) {
            Log.e("error", "" + ex.getMessage());
        }
        return tlist;


    }


    /**
     * Returns true as soon as any network reports CONNECTED. A null ConnectivityManager or a null
     * array gives false.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean result = false;
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) for (int i = 0; i < info.length; i++)
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                    break;
                }
        }
        return result;
    }


    /**
     * The title both labels the dialog and picks its icon, colour and OK action.
     */
    private void AlertDailogDisplay(final Context context, final String title, String message, Boolean Cancel ) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);

        TextView tts = (TextView) dialog.findViewById(R.id.titledialog);
        tts.setText(title);
        TextView text = (TextView) dialog
                .findViewById(R.id.textdialog);
        text.setText(message);

        ImageView iv = (ImageView) dialog.findViewById(R.id.imagedialog);
        // Titles are matched with ==, so only the exact literals passed within this class take
        // effect; an equal string built at runtime would match none of the branches.
        if (title == "Success  !") {
            iv.setImageResource(R.drawable.success1);
            tts.setTextColor(Color.GREEN);

        } else if (title == "Failure  !") {
            iv.setImageResource(R.drawable.close1);
            tts.setTextColor(Color.RED);
        }
        else if (title == "Warning  !") {
            iv.setImageResource(R.drawable.warning);
            tts.setTextColor(Color.parseColor("#eace40"));
        }
        Button bt = (Button) dialog.findViewById(R.id.dialogButtonOK);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (title == "Success  !") {

                    // The signature screen receives the same equipment and staff ids, and this
                    // activity finishes so Back does not return to the saved checklist.
                    Intent i = new Intent(TPMCheckListActivity.this, TPMCaptureSignature.class);
                    i.putExtra("id", listval);
                    i.putExtra("staffid", stid);
                    startActivity(i);
                    overridePendingTransition(R.anim.fadein,
                            R.anim.slide_out);
                    finish();
                    dialog.dismiss();




                } else if (title == "Warning  !") {
                   dialog.dismiss();
                } else if (title == "Failure  !") {
                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Used only for the missing-connection case: it always shows the failure icon, and OK also
     * finishes the activity, since there is no data to show.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean Cancel ) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);

        TextView tts = (TextView) dialog.findViewById(R.id.titledialog);
        tts.setText(title);
        TextView text = (TextView) dialog
                .findViewById(R.id.textdialog);
        text.setText(message);
        ImageView iv = (ImageView) dialog.findViewById(R.id.imagedialog);



        iv.setImageResource(R.drawable.close1);

        Button bt = (Button) dialog.findViewById(R.id.dialogButtonOK);
        bt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();

            }
        });
        dialog.show();
    }

}

/*
 * Shows the preventive-maintenance checklist for one equipment item and schedule, taken from the
 * "id", "sid" and "staffid" extras, and lets the user tick items, add remarks and save them to the
 * local PPM database. When a network is up, a Caller thread fetches the list into the shared
 * static Checklist string. JsonCheckList parses it, mirrors each item into local rows and returns
 * the items that PPMRecyclerAdapter then shows. Offline, rows already stored for the equipment and
 * user are shown instead. A successful save leads to PPMCaptureSignature through the success
 * dialog.
 */
package teams.mobileapp.ginger.PPM;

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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class PPMCheckListActivity extends AppCompatActivity
{
    Toolbar toolbar;
    Button btnChk_Save,btnSync;
    PPMRecyclerAdapter adapter;
    PPM_SqlDb pdp;
    Sqlite_DB login;
    MyProgressDialog pd;
    RecyclerView listvw;
    SimpleDateFormat sdfdate,sdftime;
    String strdate,strtime;
    Boolean pcheck;
    /**
     * listval holds the equipment id and sid the schedule id from the extras; sId and dbID are
     * overwritten for each reply item inside JsonCheckList.
     */
    int pid,listval=0,sid=0,sId=0,staffid=0,dbID=0,status_id=0;
    Boolean flag_check =false,flag_remark = false;
    String pname,premark,scheduledate;
    Boolean value;
    /**
     * Written by the Caller thread and polled by GetPPMCheckList; an empty string means no reply
     * has arrived yet, and volatile lets the polling UI thread see the other thread's write.
     */
    public static volatile String Checklist = "";
    SQLiteDatabase mydb;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppmchecklist);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        btnChk_Save = (Button)findViewById(R.id.btnChkSave);
        listvw = (RecyclerView)findViewById(R.id.chklistvw);
        btnSync = (Button)findViewById(R.id.btnSync);
        pdp = new PPM_SqlDb(this);
        login = new Sqlite_DB(this);
        mydb = pdp.getWritableDatabase();
        pd = new MyProgressDialog(this);
        setSupportActionBar(toolbar);

        sdfdate = new SimpleDateFormat("dd/MM/yyyy");
        strdate = sdfdate.format(new Date());
        sdftime = new SimpleDateFormat("HH:mm:ss");
        strtime = sdftime.format(new Date());

        // getInt yields 0 for any of the three keys the starting intent leaves out.
        Bundle bundle = getIntent().getExtras();
        listval = bundle.getInt("id");
        sid = bundle.getInt("sid");
        staffid = bundle.getInt("staffid");

        Log.e("listId,Sid, STId",listval+", "+sid+", "+staffid);

        if(!isConnectingToInternet(this))
        {
            // Counts stored rows for this equipment created by the current user; the ids are
            // concatenated straight into the SQL text.
            String query_checklist = "select count(*) from PPM_CHECKLIST WHERE EQUIP_ID='"+ listval+"' AND CBY='"+ login.getUserId()+"'";

            Cursor c = mydb.rawQuery(query_checklist,null);

            // Stored rows are shown only when at least one exists; otherwise the dialog's OK
            // button finishes the activity.
            if(c != null && c.moveToFirst() && c.getInt(0)>0)
            {
                display();
            }
            else
            {
                PPMCheckListActivity.this.AlertDailogDisplay2(PPMCheckListActivity.this,"InternetConnection","Please Check the Internet Connection to Get Data From Server", false);
            }
            c.close();

        }
        else
        {
            // Runs on the UI thread and blocks it until the server reply arrives.
            GetPPMCheckList();
        }
        // A stored status of 11 for this equipment and schedule locks the save button; 11 is also
        // the status value the save path passes to updateChecklist.
        if(pdp.getStatusId(listval,sid)==11)
        {
            btnChk_Save.setEnabled(false);
            btnChk_Save.setTextColor(Color.parseColor("#737373"));
            btnChk_Save.setBackgroundResource(R.drawable.listbackground);
        }
        else
            btnChk_Save.setEnabled(true);

        //saving checklist
        btnChk_Save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final List<CheckPPM> chkppmstaffs = new ArrayList<>();
                btnChk_Save.setEnabled(true);

                Cursor c = null;
                try {
                    mydb = pdp.getWritableDatabase();
                    // Saving goes ahead only when the table holds at least one row for this
                    // schedule with DONE equal to 'true'; otherwise the button is disabled.
                    String query_check_count = "SELECT * FROM PPM_CHECKLIST WHERE SCHEDULE_ID='"+sid+"' AND DONE='true'";
                    c = mydb.rawQuery(query_check_count,null);

                    if(c != null && c.moveToFirst())
                    {
                        final List<CheckPPM> chkppm = adapter.getCheckPPM();
                        // flag_check ends true only if every item is ticked; with items ticked,
                        // unticked, ticked it becomes false at the second and the loop stops. An
                        // empty list leaves the value from the previous click.
                        for (int i=0;i<chkppm.size();i++)
                        {
                            Boolean sts = Boolean.valueOf(chkppm.get(i).isSelected());
                            if(!sts)
                            {
                                flag_check = false;
                                break;
                            }
                            else
                                flag_check = true;
                        }
                        if(flag_check)
                        {
                            boolean allSaved = true;
                            for (int i=0;i<chkppm.size();i++)
                            {
                                final CheckPPM chkp = chkppm.get(i);

                                // Pairs the i-th adapter item with the i-th stored row from
                                // getCLID, so both lists must be in the same order and of equal
                                // length.
                                int clid = ((CheckPPM)pdp.getCLID(sid,listval,staffid).get(i)).getClid();
                                int Sid = sid;
                                int Eid= listval;
                                String desc = chkp.getDesc().toString();
                                Boolean flag = chkp.isSelected();
                                String rmrk;
                                // An empty remark is stored as "No Remark".
                                if(chkp.getRmrk().toString().equals(""))
                                    rmrk = "No Remark";
                                else
                                    rmrk = chkp.getRmrk().toString();

                                // These date and time strings were captured in onCreate, so every
                                // row gets the time the screen opened rather than the time of the
                                // click.
                                String ucd = strdate;
                                String utm = strtime;
                                long updateuser_id = login.getUserId();

                                // Passes status 11 with the update date, time and user; each
                                // result is folded into allSaved so one failed row turns the whole
                                // save into a failure.
                                value = pdp.updateChecklist(Sid,Eid,clid,desc,String.valueOf(flag),rmrk,11,ucd,utm,updateuser_id,staffid);
                                allSaved = allSaved && value;

                                Log.e("CheckPPM lst",Sid+", "+Eid+", "+clid+", "+desc+", "+rmrk+", "+flag);
                            }
                            // Success is shown only when every row was stored.
                            if (allSaved)
                            {
                                PPMCheckListActivity.this.AlertDailogDisplay(PPMCheckListActivity.this,"Success  !", "Checklist Save Successfully", false);
                            }
                            else
                            {
                                PPMCheckListActivity.this.AlertDailogDisplay(PPMCheckListActivity.this,"Failure  !", "Checklist Failed To Save", false);
                            }
                        }
                        else
                        {
                            PPMCheckListActivity.this.AlertDailogDisplay(PPMCheckListActivity.this,"Warning  !", "Please Fill all Checklist", false);
                        }
                    }
                    else
                    {
                        Log.e("Empty chklist","Empty");
                        btnChk_Save.setEnabled(false);
                    }
                }
                catch (Exception e)
                {
                    // Any exception is logged and the failure dialog is shown.
                    Log.e("PPM Insert Err",String.valueOf(e.getMessage()));
                    // The title must be exactly one of the three literals AlertDailogDisplay
                    // compares against, or the dialog gets no icon and its OK button does nothing.
                    PPMCheckListActivity.this.AlertDailogDisplay(PPMCheckListActivity.this,"Failure  !", "Checklist Failed To Save", false);
                }
                finally
                {
                    if (c != null)
                        c.close();
                }
            }
        });
    }

    public void display()
    {
        // Builds the list from stored rows for this schedule, equipment and staff member; mode 0
        // keeps rows editable.
        adapter = new PPMRecyclerAdapter(this,pdp.getChecklist(sid, listval, staffid),0);
        listvw.setAdapter(adapter);
        listvw.setHasFixedSize(true);
        listvw.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onBackPressed()
    {

        // Reports "status" = "cancel" to the caller, still under RESULT_OK, so the caller must
        // read the extra to tell a cancel apart.
        Bundle bundle = new Bundle();
        bundle.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
    }

    public void GetPPMCheckList()
    {
        pd.dismiss();
        Caller c = new Caller();
        try
        {
            // The thread has not been started yet, so join returns at once.
            c.join();
            c.Str = "GetPPMCkeckList";
            c.ScheduleId = sid;
            Log.e("SID", "websrvc " + sid);

            c.start();
            // Polls every 100 ms with no upper bound, so the screen waits as long as the Caller
            // thread takes to fill Checklist.
            while (Checklist == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Checklist can still be empty here only if an exception was thrown before the polling
        // loop.
        if (!Checklist.equals(""))
        {
            List<CheckPPM> data = JsonCheckList(Checklist);
            // Reset so the next request waits for a fresh reply; the log below therefore prints an
            // empty string.
            Checklist="";
            listvw = (RecyclerView)findViewById(R.id.chklistvw);
            adapter = new PPMRecyclerAdapter(this,data,0);
            listvw.setAdapter(adapter);
            listvw.setHasFixedSize(true);
            listvw.setLayoutManager(new LinearLayoutManager(this));
            Log.e("Result chlist",Checklist);
        }
    }

    public List<CheckPPM> JsonCheckList(String result)
    {
        List<CheckPPM> cp = new ArrayList<>();
        List<CheckPPM> chkppm = new ArrayList<CheckPPM>();

        // The reply is expected to be a bare JSON array; wrapping it as {"Data": ...} lets it be
        // read through a JSONObject.
        String data =  "{\"Data\":" + result + "}";
        try
        {
            JSONObject Jobj =  new JSONObject(data);

            JSONArray jArray = Jobj.getJSONArray("Data");
            for ( int i = 0; i < jArray.length(); i++ )
            {
                JSONObject OrderObj = jArray.getJSONObject(i);
                // ScheduleId and ChecklistId arrive as numeric strings; a non-numeric value throws
                // NumberFormatException, which the JSONException handler below does not catch.
                int sch_id = Integer.parseInt(OrderObj.getString("ScheduleId").toString());
                int check_list_id = Integer.parseInt(OrderObj.getString("ChecklistId").toString());
                String check_list = OrderObj.getString("Checklist").toString();
                // Every item from the server starts out ticked.
                Boolean is_selected = true;
                String remarks = OrderObj.getString("Remarks").toString();

                int equip_id = listval;

                // For example, the element
                // {"ScheduleId":"5","ChecklistId":"12","Checklist":"Filter","Remarks":""} becomes
                // an item with schedule 5, checklist 12, equipment listval, ticked, with an empty
                // remark.
                cp.add(new CheckPPM(sch_id,equip_id,check_list_id,is_selected,check_list,remarks));

                //Checking for existence of data

                sId = pdp.getSchID(check_list_id,equip_id,staffid);
                dbID = pdp.getClid(sch_id,equip_id,staffid);
                Log.e("CL ID, SCHID",dbID+", "+sId);
                // If the schedule stored for this checklist item, equipment and staff differs from
                // the reply, the row is inserted with status 0 and "0" date and time. Otherwise it
                // is refreshed, unless its status is already 11, in which case the saved row is
                // kept.
                if(sId != sch_id)
                {
                    value = pdp.insertChecklist(sch_id, equip_id, check_list_id, check_list, String.valueOf(is_selected), remarks, 0, "0", "0",login.getUserId(),staffid);
                    if (value) {
                        Log.e("Success", "Checklist inserted Successfully");
                        Log.e("Display PPM", sch_id + ", " + equip_id + ", " + check_list_id + ", " + check_list + ", " + is_selected + ", " + remarks);
                    } else {
                        Log.e("Failed", "Checklist insertion failed");
                    }
                }
                else if (pdp.getStatusId(equip_id, sch_id) != 11)
                {
                    value = pdp.updateChecklist(sch_id, equip_id, check_list_id, check_list, String.valueOf(is_selected), remarks, 0, "0", "0",login.getUserId(),staffid);
                    if (value) {
                        Log.e("Success", "Checklist updated Successfully");
                        Log.e("updated PPM", sch_id + ", " + equip_id + ", " + check_list_id + ", " + check_list + ", " + is_selected + ", " + remarks);
                    } else {
                        Log.e("Failed", "Checklist updation failed");
                    }
                }
            }
        }
        catch (JSONException  e1)
        {
            // Items parsed before the error are still returned, though their rows may be only
            // partly stored.
            Log.e("jsn error", e1.getMessage());
        }
        return cp;
    }

    //Checking for all possible internet providers
    public boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network reports CONNECTED, and false when there is no
        // connectivity service or no network info.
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
     * Shows a non-cancelable dialog whose icon and title colour follow the title. OK on "Success
     * !" opens PPMCaptureSignature with the equipment and staff ids and closes this screen; the
     * other titles only dismiss the dialog.
     */
    private void AlertDailogDisplay(Context context,final String Title,final String msg, Boolean cancel) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView textheader = (TextView) dialog.findViewById(R.id.titledialog);
        textheader.setText(Title);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(msg);
        ImageView saverecord = (ImageView) dialog.findViewById(R.id.imagedialog);
        if(Title == "Success  !")
        {
            saverecord.setImageResource(R.drawable.success1);
            textheader.setTextColor(Color.GREEN);
        }
        else if(Title == "Failure  !")
        {
            saverecord.setImageResource(R.drawable.close1);
            textheader.setTextColor(Color.RED);
        }
        else if(Title == "Warning  !")
        {
            saverecord.setImageResource(R.drawable.warning);
            textheader.setTextColor(Color.parseColor("#eace40"));
        }

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(Title == "Success  !")
                {
                    // The schedule id is not passed on; the signature screen gets only the
                    // equipment and staff ids.
                    Intent i = new Intent(PPMCheckListActivity.this, PPMCaptureSignature.class);
                    i.putExtra("id", listval);
                    i.putExtra("staffid", staffid);
                    Log.e("sign eid",String.valueOf(listval));
                    startActivity(i);
                    overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    finish();
                    dialog.dismiss();
                }
                else if(Title == "Warning  !")
                {
                    dialog.dismiss();
                }
                else if(Title == "Failure  !")
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Unlike AlertDailogDisplay, this dialog stays cancelable and its OK button always finishes
     * the activity; a title such as "InternetConnection" matches neither branch and keeps the
     * layout's default icon.
     */
    private void AlertDailogDisplay2(Context context,final String Title,final String msg, Boolean cancel) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView textheader = (TextView) dialog.findViewById(R.id.titledialog);
        textheader.setText(Title);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        textdialog.setText(msg);
        ImageView saverecord = (ImageView) dialog.findViewById(R.id.imagedialog);
        if(Title == "Failure  !")
        {
            saverecord.setImageResource(R.drawable.close1);
            textheader.setTextColor(Color.RED);
        }
        else if(Title == "Warning  !")
        {
            saverecord.setImageResource(R.drawable.warning);
            textheader.setTextColor(Color.parseColor("#eace40"));
        }

        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                PPMCheckListActivity.this.finish();
            }
        });
        dialog.show();
    }
}

/*
 * Builds a form for filing a facility complaint. The user picks block, floor, zone, department,
 * issue type and assignee from linked spinners, then enters raised-by, target date, time and
 * description and submits. Each lookup fills a Caller with a method name and parameters and starts
 * it. The code then polls a matching public static volatile string every 100 or 200 ms until a
 * reply lands, wraps the reply as {"Data": reply} and parses it into SpinnerObject lists. Choosing
 * a block loads floors, a floor loads zones, a department loads issue types and the site's
 * employees, and choosing an employee fills the SMS and email fields. The add button runs
 * validation() and then AddComplaint on an AsyncTask, whose reply drives a success dialog that
 * opens the pending complaints screen.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Listeners share form state through fields. The ids chosen in spinners (BlockId, valfloorid,
 * ZoneId, value_deptid, value_EmpId, issutype) are read later by AddComplaint. pd is a single
 * progress dialog reference that each loading step replaces and a later listener dismisses.
 */
public class New_FacilityComplaint extends AppCompatActivity {

    List<SpinnerObject> List_departments = new ArrayList<SpinnerObject>();
    List<SpinnerObject> List_regions = new ArrayList<SpinnerObject>();
    /**
     * block_list first holds the blocks and is later overwritten by the employee list in
     * FillIEmployeesN. The department listener sets it to null before reloading employees.
     */
    List<SpinnerObject> block_list, floor_list, zones_list, dept_list, issuetype_list;
    ArrayAdapter<SpinnerObject> blockAdapter, floorAdapter, zoneAdapter, dept_adapter,issuetype_adapter, assignedAdapter;
    List<SpinnerObject> lables_zones, lables_floors;
    TextView tb_title;
    Spinner spin_block, spin_floor, spin_zone, spin_department, spin_issuetype, spin_assigned;
    /**
     * Short copy of the department id, set by the department listener through Short.parseShort.
     * The fixed department ids 0 to 6 fit in its range.
     */
    Short value_DeptId;
    int valu_siteid;
    int valfloorid;
    int BlockId;
    int ZoneId;
    int value_IssueType;
    int value_deptid;
    int value_EmpId;
    int ValueNew;
    /**
     * Each flag is 1 when validation() finds its field filled or a non-placeholder item chosen,
     * and 0 otherwise. validation() recomputes all of them on every call.
     */
    int flag_dept = 0, flag_type = 0, flag_date = 0, flag_time = 0, flag_desc = 0, flag_raisedby = 0, flag_block = 0, flag_floor = 0, flag_zone = 0, flag_Assignee = 0;
    /**
     * assignedno mirrors value_EmpId and issutype mirrors value_IssueType, and AddComplaint sends
     * these copies.
     */
    int assignedno=0, issutype=0;
    private DatePickerDialog datedialog;
    /**
     * One-entry placeholder arrays shown before any data arrives. Their texts are the same strings
     * validation() compares the selected items against.
     */
    private String[] arrFloor = {"Select Floor"};
    private String[] arrZone = {"Select Zone"};
    String[] strrr3 = {"Select Issue Type"};
    String[] asnto = {"Select Assigned To"};
    /**
     * Text copies of the form. AddComplaint reads the editable ones from their views again just
     * before sending, while strtype comes only from the issue type listener.
     */
    String currentdate, strdate="", strtime="", strsms="", stremail="", zonevalue="", strdept="", strtype="", strdesc="", strraisedby="";
    EditText ed_descp, ed_raisedby, ed_date, ed_time, ed_sms, ed_email;
    private SimpleDateFormat sdf, tsdf;
    Sqlite_DB login;
    int hours,minute;
    Toolbar toolbar;
    /**
     * Reply slots that Caller threads fill. Each Fill method starts a Caller, polls until its slot
     * holds text, parses it and sets the slot back to empty. Because the fields are static, a wait
     * ends at once if its slot already holds text when the loop starts.
     */
    public static volatile String Block = "", Floors = "", Zone = "", Employe = "", Email_Mobile = "", IssueTypes = "";
    /**
     * Reply to the complaint insert. ReadData shows it verbatim as the success message.
     */
    public static volatile String ResultNew = "";

    /**
     * Captured when the activity is created, and the date picker opens on this day.
     */
    Calendar cal = Calendar.getInstance();
    Button btn_add;
    public Calendar myCalendar = Calendar.getInstance();
    /**
     * The current progress dialog. Each loading step assigns a new one, and later listeners or
     * FillIssueTypes call dismiss on whatever it points to at that moment.
     */
    MyProgressDialog pd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_tfmcomplaint);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        login = new Sqlite_DB(this);

        ed_descp = (EditText) findViewById(R.id.edit_Description_newcompl);
        ed_raisedby = (EditText) findViewById(R.id.edit_raisedby);
        btn_add = (Button) findViewById(R.id.btn_Add_newComplaint);
        spin_block = (Spinner) findViewById(R.id.spin_block);
        spin_floor = (Spinner) findViewById(R.id.spin_floor);
        spin_zone = (Spinner) findViewById(R.id.spin_zone);
        spin_issuetype = (Spinner) findViewById(R.id.spin_issuetype);
        spin_assigned = (Spinner) findViewById(R.id.spin_assignTo);
        ed_date = (EditText) findViewById(R.id.edt_date);
        ed_time = (EditText) findViewById(R.id.edt_time);
        ed_email = (EditText) findViewById(R.id.edt_email);
        ed_sms = (EditText) findViewById(R.id.edt_sms);



        toolbar.setTitle(LoginActivity.USerName);
        setSupportActionBar(toolbar);

        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        tsdf = new SimpleDateFormat("HH.MM", Locale.US);

        // Today's date as dd/MM/yyyy text. The date listener compares it as text so that today
        // passes even though today's Calendar is not after now.
        currentdate = sdf.format(new Date());

        Log.e("Current Date", currentdate);


        ed_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // monthOfYear in the callback is zero-based like Calendar.MONTH, so it goes into
                // set() unchanged.
                datedialog = new DatePickerDialog(New_FacilityComplaint.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();

                        // newDate keeps the current clock time from getInstance and only its day
                        // changes. A pick of today therefore lands a few milliseconds before the
                        // getInstance in the check below, after() is false, and only the text
                        // comparison lets today through.
                        newDate.set(year, monthOfYear, dayOfMonth);

                        // The field is filled first so that strdate holds the chosen day's text
                        // for the comparison. A rejected day is cleared from the field by the else
                        // branch, but strdate keeps that text until AddComplaint reads the field
                        // again.
                        ed_date.setText(sdf.format(newDate.getTime()));
                        strdate = ed_date.getText().toString();

                        // Today (same text as currentdate) or a later day is kept. An earlier
                        // day clears the field, so validation() later asks for a date.
                        if (strdate.equals(currentdate) || newDate.after(Calendar.getInstance())) {
                            ed_date.setText(sdf.format(newDate.getTime()));
                            strdate = ed_date.getText().toString();

                        } else {
                            AlertDailogDisplay(New_FacilityComplaint.this, "Warning !", "Target Date should be greater than or equal to Current-Date", false);
                            ed_date.setText("");
                        }

                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                datedialog.show();
            }
        });

        ed_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker starts at the current hour and minute, in 24-hour mode.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int currentMinute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker1;
                mTimePicker1 = new TimePickerDialog(New_FacilityComplaint.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                        hours = selectedHour;
                        minute = selectedMinute;
                        // pad keeps two digits, so hour 9 and minute 5 give 09:05. The raw ints
                        // stay in hours and minute.
                        ed_time.setText(pad(hours)+":"+pad(minute));
                        strtime = ed_time.getText().toString().trim();

                    }
                }, hour, currentMinute, true);//Yes 24 hour time
                mTimePicker1.show();
            }
        });

        // FillBlock runs synchronously here, before the rest of onCreate sets up the other
        // spinners, so onCreate does not return until the block reply arrives.
        if (onCheckConnectivity(New_FacilityComplaint.this)) {
            FillBlock();

        } else if (!onCheckConnectivity(New_FacilityComplaint.this)) {
            AlertDailogDisplay(New_FacilityComplaint.this, "InternetConnection", "Please Make sure that Internet Connection is Available", false);
        }



        btn_add.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Connectivity is checked again at submit time. validation() alerts on the first
                // missing field, and only a complete form starts the upload.
                if (onCheckConnectivity(New_FacilityComplaint.this)) {
                    if (validation()) {
                        // ReadData runs AddComplaint on a background thread behind its own
                        // non-cancelable progress dialog.
                        new ReadData().execute();
                    }

                } else if (!onCheckConnectivity(New_FacilityComplaint.this)) {
                    AlertDailogDisplay(New_FacilityComplaint.this, "InternetConnection", "Please Make sure that Internet Connection is Available", false);

                }

            }
        });

        // Floor and zone start with one-entry placeholder adapters, which FillFloor and FillZone
        // later replace with the server lists.
        ArrayAdapter adapterF = new ArrayAdapter<String>(this, R.layout.spinner_item, arrFloor);
        adapterF.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_floor.setAdapter(adapterF);

        ArrayAdapter adapterZ = new ArrayAdapter<String>(this, R.layout.spinner_item, arrZone);
        adapterZ.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_zone.setAdapter(adapterZ);

        // Issue type and assignee also start with placeholder adapters, which FillIssueTypes and
        // FillIEmployeesN later replace.
        spin_issuetype = (Spinner) findViewById(R.id.spin_issuetype);
        ArrayAdapter adaptertype = new ArrayAdapter<String>(this, R.layout.spinner_item, strrr3);
        adaptertype.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_issuetype.setAdapter(adaptertype);

        spin_assigned = (Spinner) findViewById(R.id.spin_assignTo);
        ArrayAdapter adaptersign = new ArrayAdapter<String>(this, R.layout.spinner_item, asnto);
        adaptersign.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_assigned.setAdapter(adaptersign);
        try {
            // A fixed department list is parsed as if it came from the server. Entry id 0 is the
            // Select Department placeholder and ids 1 to 6 are the real departments.
            JSONObject ob = new JSONObject("{\"Data\":[{\"DeptId\":0,\"DeptName\":\"Select Department\"},{\"DeptId\":1,\"DeptName\":\"Engineering\"},{\"DeptId\":2,\"DeptName\":\"House Keeping\"},{\"DeptId\":3,\"DeptName\":\"Security\"},{\"DeptId\":4,\"DeptName\":\"PEST Control\"},{\"DeptId\":5,\"DeptName\":\"Horticulture\"},{\"DeptId\":6,\"DeptName\":\"AMC\"}]}\n");
            JSONArray jsonArray_Depts = ob.getJSONArray("Data");
            for (int i = 0; i < jsonArray_Depts.length(); i++) {
                JSONObject obj = jsonArray_Depts.getJSONObject(i);
                String dept_name = obj.getString("DeptName").toString();
                // DeptId is read through getString and parsed, which works for the numeric ids in
                // the fixed list.
                int dept_id = Integer.parseInt(obj.getString("DeptId").toString());

                List_departments.add(new SpinnerObject(dept_id, dept_name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dept_list = List_departments;
        spin_department = (Spinner) findViewById(R.id.spin_department);
        dept_adapter = new ArrayAdapter<SpinnerObject>(this, R.layout.spinner_item, dept_list);
        dept_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_department.setAdapter(dept_adapter);

        spin_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // The spinner fires this once for the initial item at position 0. Its id 0 skips
                // loading, so nothing is fetched until a real department is picked.
                value_deptid = ((SpinnerObject)spin_department.getItemAtPosition(pos)).getId();

                strdept = ((SpinnerObject)spin_department.getItemAtPosition(pos)).getValue();
                // For a real department, issue types load first, and FillIssueTypes dismisses pd
                // once they are parsed. Employe is then cleared so the employee wait does not end
                // on an old reply.
                if(value_deptid > 0) {
                    pd = new MyProgressDialog(New_FacilityComplaint.this);
                    pd.setMessage("Loading. Please wait...");
                    pd.show();
                    FillIssueTypes(value_deptid);
                    New_FacilityComplaint.Employe = "";
                    block_list = null;
                    // Employees are fetched by site id, not by department, since FillIEmployeesN
                    // sends DeptId 0.
                    String SiteId = login.get_SideID().toString();
                    Log.e("Log val", "deptid, zone id "+value_deptid+", "+SiteId );
                    FillIEmployeesN(Long.parseLong(SiteId));

                }
                ValueNew=value_deptid;
                // parseShort accepts the fixed ids 0 to 6. An id outside the short range would
                // throw NumberFormatException.
                value_DeptId=Short.parseShort(String.valueOf(value_deptid));

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }
    /**
     * Left-pads one-digit values with a zero: 7 gives "07" and 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    /**
     * Sets every flag first, then alerts only on the first missing item in this order: block,
     * floor, zone, department, issue type, assignee, raised-by, date, time, description. It
     * returns true only when all ten flags are 1. For example, an empty description with
     * everything else set gives one Description alert and false.
     */
    public boolean validation(){
        boolean res = false;

        // A screen opened offline has no block list, which counts as no block.
        if(spin_block.getSelectedItem() != null && !spin_block.getSelectedItem().toString().trim().equals("Select Block")){
            flag_block = 1;
        }else{
            flag_block = 0;
        }
        // Selected items are compared as text with the placeholder labels. JsonListBranches and
        // JsonListSites add no placeholder entry of their own, so any item from a loaded floor or
        // zone list passes.
        if(!spin_floor.getSelectedItem().toString().trim().equals("Select Floor")){
            flag_floor = 1;
        }else{
            flag_floor = 0;
        }
        if(!spin_zone.getSelectedItem().toString().trim().equals("Select Zone")){
            flag_zone = 1;
        }else{
            flag_zone = 0;
        }
        if(!spin_department.getSelectedItem().toString().trim().equals("Select Department")){
            flag_dept = 1;
        }else{
            flag_dept = 0;
        }
        if(!spin_issuetype.getSelectedItem().toString().trim().equals("Select Issue Type")){
            flag_type = 1;
        }else{
            flag_type = 0;
        }
        if(!spin_assigned.getSelectedItem().toString().trim().equals("Select Assigned To")){
            flag_Assignee = 1;
        }else{
            flag_Assignee = 0;
        }

        // Text fields are only tested against the empty string, so a value made of spaces counts
        // as filled.
        if(!ed_raisedby.getText().toString().equals("")){
            flag_raisedby = 1;
        }else{
            flag_raisedby = 0;
        }
        if(!ed_date.getText().toString().equals("")){
            flag_date = 1;
        }else{
            flag_date = 0;
        }
        if(!ed_time.getText().toString().equals("")){
            flag_time = 1;
        }else{
            flag_time = 0;
        }

        if(!ed_descp.getText().toString().equals("")){
            flag_desc = 1;
        }else{
            flag_desc = 0;
        }

        if(flag_block == 0){
            AlertDailogDisplay(this, "Block ?", "Please Select any Block", false);
        }else if(flag_floor == 0){
            AlertDailogDisplay(this, "Floor ?", "Please Select any Floor", false);
        }else if(flag_zone == 0){
            AlertDailogDisplay(this, "Zone ?", "Please Select any Zone", false);
        }else if(flag_dept == 0){
            AlertDailogDisplay(this, "Department ?", "Please Select any Department", false);
        }else if(flag_type == 0){
            AlertDailogDisplay(this, " TFM Issue Type ?", "Please Select any Issue Type", false);
        }else if(flag_Assignee == 0){
            AlertDailogDisplay(this, " Assigned To  ?", "Please Select Assigned To ", false);
        }else if(flag_raisedby == 0){
            AlertDailogDisplay(this, "RaisedBy ?", "Please Enter Raised By ", false);
        }else if(flag_date == 0){
            AlertDailogDisplay(this, "Date ?", "Please Enter Date", false);
        }else if(flag_time == 0){
            AlertDailogDisplay(this, "Time ?", "Please Enter Time", false);
        }else if(flag_desc == 0){
            AlertDailogDisplay(this, "Description ?", "Please Enter any Description", false);
        }
        res =  (flag_block == 1 && flag_floor == 1 && flag_zone == 1 && flag_dept == 1 && flag_type == 1 && flag_Assignee == 1 && flag_date == 1 && flag_time == 1 && flag_raisedby == 1 && flag_desc == 1);
        return res;
    }

    /**
     * Requests the blocks for the site id stored by Sqlite_DB and waits on the calling thread in
     * 100 ms steps until Block holds a reply. It then builds the block spinner and attaches the
     * listener that loads floors.
     */
    public void FillBlock() {
        Caller caller = new Caller();
        try {
            String SiteId = login.get_SideID().toString();
            caller.join();
            caller.MethodName = "FillBlocksNew";
            caller.Str = "FillBlocksNew";
            caller.Site_Id = Integer.parseInt(SiteId);
            caller.start();
            while (Block == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If setup threw before start, for example on a non-numeric site id, the wait is skipped
        // and Block stays empty. JsonListNew then fails to parse {"Data":} and returns an empty
        // list.
        block_list = JsonListNew(Block);
        if (block_list != null) {
            spin_block = (Spinner) findViewById(R.id.spin_block);
            blockAdapter = new ArrayAdapter<SpinnerObject>(New_FacilityComplaint.this, R.layout.spinner_item, block_list);
            blockAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_block.setAdapter(blockAdapter);
            // Cleared only after parsing, so the next request waits for a fresh reply.
            Block = "";

            spin_block.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    BlockId = ((SpinnerObject)spin_block.getItemAtPosition(pos)).getId();
                    // Position 0 is the first entry, so only later entries load floors. FillFloor
                    // is given the block's id as text.
                    if (pos > 0) {
                        // The dialog cannot be cancelled by the user. It stays up until the floor
                        // spinner's first selection callback in FillFloor dismisses it.
                        pd = new MyProgressDialog(New_FacilityComplaint.this);
                        pd.setMessage("Loading. Please wait...");
                        pd.setCancelable(false);
                        pd.show();
                        String block_value = String.valueOf(BlockId);
                        FillFloor(block_value);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


        }
    }

    /**
     * Uses the same request-and-poll pattern, sending the block id as text and the logged-in user
     * id. valfloorid is reset first so that JsonListSites drops zone replies until a real floor is
     * picked.
     */
    public void FillFloor(String blockid) {
        Caller caller = new Caller();
        try {
            valfloorid = 0;
            caller.join();
            caller.MethodName = "FillFloorsNew";
            caller.Str = "FillFloorsNew";
            caller.BlockId = blockid;
            caller.User_Id = LoginActivity.ActualUserId;
            caller.start();
            while (Floors == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Floor replies use the same id and name keys as blocks.
        lables_floors = JsonListBranches(Floors);
        floor_list = lables_floors;
        if (floor_list != null) {
            spin_floor = (Spinner) findViewById(R.id.spin_floor);
            floorAdapter = new ArrayAdapter<SpinnerObject>(New_FacilityComplaint.this, R.layout.spinner_item, lables_floors);
            floorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_floor.setAdapter(floorAdapter);
            Floors = "";

            spin_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // The first callback after setAdapter dismisses the dialog shown by the block
                    // listener.
                    pd.dismiss();
                    int val = ((SpinnerObject)spin_floor.getItemAtPosition(pos)).getId();
                    // Only ids above 0 load zones, and any other id resets valfloorid to 0.
                    if(val > 0) {
                        pd = new MyProgressDialog(New_FacilityComplaint.this);
                        pd.setMessage("Loading. Please wait...");
                        pd.show();

                        // valfloorid must be set before FillZone, because JsonListSites parses
                        // nothing while it is 0.
                        valfloorid = val;
                        String storefloorid = String.valueOf(val);
                        Log.e("Floor Id:", storefloorid + ", " + val);
                        FillZone(storefloorid);

                    }else{
                        valfloorid = 0;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }

    /**
     * Requests the zones for a floor id and user, polls Zone and builds the zone spinner. Its
     * listener records ZoneId and zonevalue for the submit.
     */
    public void FillZone(String floorid) {
        Log.e("FloorId", floorid);
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillZonesNew";
            caller.Str = "FillZonesNew";
            caller.FloorID = floorid;
            caller.User_Id = LoginActivity.ActualUserId;
            caller.start();
            while (Zone == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        lables_zones = JsonListSites(Zone);
        zones_list = lables_zones;
        if (zones_list != null) {
            spin_zone = (Spinner) findViewById(R.id.spin_zone);
            zoneAdapter = new ArrayAdapter<SpinnerObject>(New_FacilityComplaint.this, R.layout.spinner_item, lables_zones);
            zoneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_zone.setAdapter(zoneAdapter);
            Zone = "";

            spin_zone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // Closes the dialog opened by the floor listener on the zone spinner's first
                    // callback.
                    pd.dismiss();
                    int Zoneid= ((SpinnerObject)spin_zone.getItemAtPosition(pos)).getId();
                    zonevalue=((SpinnerObject)spin_zone.getItemAtPosition(pos)).getValue();
                    // AddComplaint sends this field as text.
                    ZoneId= Zoneid;
                    // Once a zone and a department are both chosen, the site's employees are
                    // loaded again, and the employee spinner's first selection closes this dialog.
                    if(Zoneid > 0) {
                        if(value_deptid >0){
                        pd = new MyProgressDialog(New_FacilityComplaint.this);
                        pd.setMessage("Loading Employees. Please wait...");
                        pd.show();
                        New_FacilityComplaint.Employe = "";
                        FillIEmployeesN(Long.parseLong(login.get_SideID().toString()));
                       }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }

    /**
     * The parameter carries the site id from the department and zone listeners and shadows the
     * field ZoneId inside this method.
     */
    public void FillIEmployeesN(Long ZoneId) {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillEmployees";
            caller.Str = "FillEmployeesN";
            caller.SiteId = ZoneId;
            // The department is fixed at 0 here, so the list is not narrowed by the chosen
            // department.
            caller.DeptId = 0;
            caller.start();
            while (Employe == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // JsonListEmployee puts the -1 placeholder first. The spinner's initial callback selects
        // it, which skips the contact lookup.
        block_list = JsonListEmployee(Employe);
        if (block_list != null) {
            spin_assigned = (Spinner) findViewById(R.id.spin_assignTo);
            assignedAdapter = new ArrayAdapter<SpinnerObject>(New_FacilityComplaint.this, R.layout.spinner_item, block_list);
            assignedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_assigned.setAdapter(assignedAdapter);
            Employe = "";

            spin_assigned.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    // Dismisses whichever dialog pd holds, which is the one from the department or
                    // zone listener on the first callback. Later picks dismiss a dialog that is
                    // already closed.
                    pd.dismiss();

                    value_EmpId = ((SpinnerObject)spin_assigned.getItemAtPosition(pos)).getId();

                   assignedno=value_EmpId;
                    // Any id above -1 fetches contact details, so only the placeholder's -1 is
                    // skipped.
                    if(value_EmpId > -1){

                        EmailandMobile_Get();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }

    /**
     * Fetches the chosen employee's mobile number and email by value_EmpId and waits on
     * Email_Mobile in 100 ms steps. It then fills the SMS and email fields and clears the slot,
     * running on the thread of the assignee listener.
     */
    public void EmailandMobile_Get() {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "EmailandMobile_Get";
            caller.Str = "EmailandMobile_Get";
            caller.UserIdNew = String.valueOf(value_EmpId);
            caller.Type1 = String.valueOf(2);
            caller.start();
            while (Email_Mobile == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonListEmail_Mobile_get(Email_Mobile);
        Email_Mobile = "";
    }

    /**
     * Each array element overwrites both fields, so with several elements the last one wins. An
     * empty array or a parse error leaves the fields unchanged, and the method returns null
     * through its Void type.
     */
    public Void JsonListEmail_Mobile_get(String json){
        String text = new StringBuilder()
                .append("{\"Data\":")
                .append(json)
                .append("}").toString();
        try {
            JSONObject ob = new JSONObject(text);
            JSONArray jsonArray_Zones = ob.getJSONArray("Data");
            for (int i = 0; i < jsonArray_Zones.length(); i++) {
                JSONObject obj = jsonArray_Zones.getJSONObject(i);
                String mobile = obj.getString("MobilNo").toString();
                String email = obj.getString("EmailId").toString();

                ed_sms.setText(mobile);
                ed_email.setText(email);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Every parser wraps the raw reply, expected to be a JSON array, as {"Data": reply}. A parse
     * error stops the loop but keeps the entries already added, so the result is never null. For
     * example, the reply [{"id":3,"name":"A"}] yields one item with id 3, since getString accepts
     * an id given as a number or as text.
     */
    public List<SpinnerObject> JsonListNew(String json) {
        List<SpinnerObject> imglabels = new ArrayList<SpinnerObject>();
        String text = new StringBuilder()
                .append("{\"Data\":")
                .append(json)
                .append("}").toString();
        try {
            JSONObject ob = new JSONObject(text);
            JSONArray jsonArray_names = ob.getJSONArray("Data");
            for (int i = 0; i < jsonArray_names.length(); i++) {
                JSONObject obj = jsonArray_names.getJSONObject(i);
                String img_name = obj.getString("name").toString();
                int id = Integer.parseInt(obj.getString("id").toString());
                imglabels.add(new SpinnerObject(id, img_name));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Block list " + e.getMessage());
        }
        return imglabels;
    }

    /**
     * Parses floor replies the same way JsonListNew parses blocks; only the log tag differs.
     */
    public List<SpinnerObject> JsonListBranches(String json) {
        List<SpinnerObject> imglabels = new ArrayList<SpinnerObject>();
        String text = new StringBuilder()
                .append("{\"Data\":")
                .append(json)
                .append("}").toString();
        try {
            JSONObject ob = new JSONObject(text);
            JSONArray jsonArray_names = ob.getJSONArray("Data");
            for (int i = 0; i < jsonArray_names.length(); i++) {
                JSONObject obj = jsonArray_names.getJSONObject(i);
                String img_name = obj.getString("name").toString();
                int id = Integer.parseInt(obj.getString("id").toString());
                imglabels.add(new SpinnerObject(id, img_name));
            }
        } catch (JSONException e) {
            Log.e("jsn error", "Floor list " + e.getMessage());
        }
        return imglabels;
    }

    /**
     * Returns an empty list without parsing unless valfloorid is above 0, so a zone reply for an
     * unset floor is dropped.
     */
    public List<SpinnerObject> JsonListSites(String json) {
        List<SpinnerObject> imglSites = new ArrayList<SpinnerObject>();
        if (valfloorid > 0) {
            String text = new StringBuilder()
                    .append("{\"Data\":")
                    .append(json)
                    .append("}").toString();
            try {
                JSONObject obj = new JSONObject(text);
                JSONArray jsonArray_Zones = obj.getJSONArray("Data");
                for (int i = 0; i < jsonArray_Zones.length(); i++) {
                    JSONObject objt = jsonArray_Zones.getJSONObject(i);
                    String imgName = objt.getString("name").toString();
                    // Zone ids are read from the key Id, unlike the id key used for blocks and
                    // floors.
                    int id = Integer.parseInt(objt.getString("Id").toString());
                    imglSites.add(new SpinnerObject(id, imgName));
                }

            } catch (JSONException e) {

                Log.e("jsn error", "Zone list " + e.getMessage());
            }
        }

        return imglSites;
    }

    /**
     * Starts the list with id -1 and the exact text validation() checks for, then appends the
     * EmpId and EmpName pairs.
     */
    public List<SpinnerObject> JsonListEmployee(String json) {
        List<SpinnerObject> imglabelsEmp = new ArrayList<SpinnerObject>();
        imglabelsEmp.add(new SpinnerObject(-1, "Select Assigned To"));
        String text = new StringBuilder()
                .append("{\"Data\":")
                .append(json)
                .append("}").toString();
        try {
            JSONObject objE = new JSONObject(text);
            JSONArray jsonArray_names = objE.getJSONArray("Data");
            for (int i = 0; i < jsonArray_names.length(); i++) {
                JSONObject obj = jsonArray_names.getJSONObject(i);
                String Emp_Name = obj.getString("EmpName").toString();
                int Emp_id = Integer.parseInt(obj.getString("EmpId").toString());
                imglabelsEmp.add(new SpinnerObject(Emp_id, Emp_Name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imglabelsEmp;
    }

    /**
     * Requests the issue types for a department, polls IssueTypes, dismisses the dialog opened by
     * the department listener and builds the issue type spinner. Its listener stores the id in
     * value_IssueType and issutype and the description in strtype for AddComplaint.
     */
    public void FillIssueTypes(int Deptid) {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillIssueTypes";
            caller.Str = "FillIssueTypes";
            caller.DeptId = Deptid;
            caller.start();
            while (IssueTypes == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("IssueType", IssueTypes);
        List<SpinnerObject> imgIssue_names = JsonListNewIssueTypes(IssueTypes);
        pd.dismiss();
        issuetype_list = imgIssue_names;
        if (issuetype_list != null) {
            spin_issuetype = (Spinner) findViewById(R.id.spin_issuetype);
            issuetype_adapter = new ArrayAdapter<SpinnerObject>(New_FacilityComplaint.this, R.layout.spinner_item, imgIssue_names);
            issuetype_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_issuetype.setAdapter(issuetype_adapter);
            IssueTypes = "";

            spin_issuetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // The initial callback selects the -1 placeholder, so issutype stays -1 until
                    // a real type is chosen. validation() rejects that case through the
                    // placeholder text.
                    value_IssueType = ((SpinnerObject)spin_issuetype.getItemAtPosition(pos)).getId();
                    issutype =value_IssueType;
                    strtype =((SpinnerObject)spin_issuetype.getItemAtPosition(pos)).getValue();
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

    }

    /**
     * Reads the Description and IssuetypeId keys, after a -1 placeholder entry.
     */
    public List<SpinnerObject> JsonListNewIssueTypes(String json) {
        List<SpinnerObject> imglIssue_names = new ArrayList<SpinnerObject>();
        imglIssue_names.add(new SpinnerObject(-1, "Select Issue Type"));
        String text = new StringBuilder()
                .append("{\"Data\":")
                .append(json)
                .append("}").toString();
        try {
            JSONObject obj = new JSONObject(text);
            JSONArray jsonArray_names = obj.getJSONArray("Data");

            for (int i = 0; i < jsonArray_names.length(); i++) {
                JSONObject objt = jsonArray_names.getJSONObject(i);
                String img_name = objt.getString("Description").toString();

                int id = Integer.parseInt(objt.getString("IssuetypeId").toString());

                imglIssue_names.add(new SpinnerObject(id, img_name));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Issue error", e.getMessage());
        }
        return imglIssue_names;
    }


    /**
     * Runs on ReadData's background thread. It copies the form fields and fills a Caller for the
     * insert, using ComplaintId 0, the stored site id as BranchId and the ids kept by the
     * listeners. It then polls ResultNew every 200 ms and returns when a reply arrives or when a
     * setup exception is caught and logged.
     */
    public void AddComplaint() {

        strraisedby = ed_raisedby.getText().toString();
        strdesc = ed_descp.getText().toString();
        strsms= ed_sms.getText().toString();
        stremail=ed_email.getText().toString();
        strtime=ed_time.getText().toString();
        strdate=ed_date.getText().toString();
        Log.e("values", "Did, itp, asto, rsdby" +value_deptid +", "+issutype+", "+assignedno+", "+strraisedby+", "+strdesc);

        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "Complaints_Insert";
            caller.Str = "ComplaintsInsertNew";
            caller.ComplaintId = "0";
            caller.BranchId = login.get_SideID().toString();
            // Sends the listener copies issutype and assignedno, and strtype carries the issue
            // type's description.
            caller.IssueType = issutype;
            caller.SMS = strsms;
            caller.Email = stremail;
            caller.EstCompTime = strtime;
            caller.EstCompDate = strdate;
            caller.Description = strdesc;
            caller.IssueDetails = strtype;
            caller.DeptId = value_deptid;
            Log.e("Deptid", ": "+value_deptid);
            caller.AssignedTo = assignedno;
            Log.e("Assgn", ": "+assignedno);
            caller.ZoneId = String.valueOf(ZoneId);
            caller.RaisedBy = strraisedby;
            caller.User_Id = login.getUserId();
            // Cleared so this submit waits for its own reply.
            ResultNew = "";
            caller.start();

            while (ResultNew == "") {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                  e.getMessage();
                }

            }
        } catch (Exception e) {
            Log.e("AddComplnt Er", e.toString());
        }
    }

    /**
     * onPreExecute shows a non-cancelable dialog on the main thread, doInBackground waits for the
     * reply off the main thread, and onPostExecute closes the dialog and reports the result.
     */
    private class ReadData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(New_FacilityComplaint.this);
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            AddComplaint();

            return "";
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            pd.dismiss();

            // A non-empty ResultNew becomes the success dialog's message. An empty one means no
            // reply was stored, and the generic failure alert shows instead.
            if (New_FacilityComplaint.ResultNew != "") {

                AlertDailogDisplay3(New_FacilityComplaint.this, "Complaint Added Successfully", ""+New_FacilityComplaint.ResultNew , false);
            } else {
                pd.dismiss();
                AlertDailogDisplay(New_FacilityComplaint.this, "Failure", "Failure",false);
            }
        }
    }

    /**
     * Shows a title-less dialog from the alertdialogcustom layout with a close icon. OK only
     * dismisses it, so the user stays on the form.
     */
    private void AlertDailogDisplay(final Context cxt, String Title, String msg, Boolean flag_string){
        final Dialog dialog = new Dialog(cxt);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView ttle = (TextView) dialog.findViewById(R.id.titledialog);
        ttle.setText(Title);
        TextView txt = (TextView) dialog.findViewById(R.id.textdialog);
        txt.setText(msg);
        ImageView imge = (ImageView) dialog.findViewById(R.id.imagedialog);
        imge.setImageResource(R.drawable.close1);
        Button btndialog = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btndialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Success variant with a green title, a red message and no icon. OK opens
     * Pending_Facility_Complaint with extra value 1 and finishes this screen, so Back does not
     * return to the filled form.
     */
    private void AlertDailogDisplay3(final Context cxt, String Title, String msg, Boolean flag_string){
        final Dialog dialog3 = new Dialog(cxt);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(R.layout.alertdialogcustom);
        TextView ttle = (TextView) dialog3.findViewById(R.id.titledialog);
        ttle.setText(Title);
        ttle.setTextColor(getResources().getColor(android.R.color.holo_green_dark));

        TextView txt = (TextView) dialog3.findViewById(R.id.textdialog);
        txt.setText(msg);
        txt.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

        Button btndialog = (Button) dialog3.findViewById(R.id.dialogButtonOK);
        btndialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(New_FacilityComplaint.this, Pending_Facility_Complaint.class);
                intent1.putExtra("value", 1);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent1);
                New_FacilityComplaint.this.finish();
            }
        });

        dialog3.show();
    }

    /**
     * Returns true when any network reported by getAllNetworkInfo is in the CONNECTED state,
     * whatever its type. The first match stops the loop, and a null manager or array gives false.
     */
    public boolean onCheckConnectivity(Context con) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        haveConnectedWifi = true;
                        break;
                    }

                }
            }
        }
        return (haveConnectedWifi || haveConnectedMobile);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item returns RESULT_OK with status "cancel" to the calling screen, plays
        // the slide-in and fade-out animations and finishes.
        int id = item.getItemId();
        if (id == R.id.action_settingseg) {
            Bundle bundle1 = new Bundle();
            bundle1.putString("status", "cancel");
            Intent intent = new Intent();
            intent.putExtras(bundle1);
            setResult(Activity.RESULT_OK, intent);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}

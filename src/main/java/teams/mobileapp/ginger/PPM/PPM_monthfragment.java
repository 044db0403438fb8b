/*
 * Shows one month's PPM equipment schedule, chosen with month, year and status spinners, and lets
 * the user open a checklist for an item. Once month and year are both chosen, a spinner listener
 * either runs ReadJSON or builds the list locally. ReadJSON's background GetPPM calls a Caller and
 * hands the reply to JsonListEquip, which builds list rows and writes them to the local PPM table.
 * With no connected network, the listener instead checks PPM_EQUIPMENT for the month and calls
 * display. Both paths install a PPMListAdapter and a click handler that gates items by date and
 * status before a dialog opens PPMCheckListActivity.
 */
package teams.mobileapp.ginger.PPM;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * To Displays ppm monthly equipment list
 */
public class PPM_monthfragment extends Fragment {
    //spinner declaration
    Spinner spin_month,spin_year,spin_status;
    /**
     * Month and status spinners hold SpinnerObject entries whose id, not the list position, is the
     * value used in queries and sent to the server.
     */
    ArrayAdapter<SpinnerObject> adapter_month, adapter_status;
    ArrayAdapter<PPMitems> adapter_equip;
    String strval_month, strval_year;


    /**
     * Year entries are plain strings with the "Select Year" prompt at position 0, so the year
     * listener treats the position itself as the chosen flag.
     */
    List<String> list_year= new ArrayList<String>();
    List<SpinnerObject> list_month = new ArrayList<SpinnerObject>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();

    /**
     * Rows parsed from the latest server reply; GetPPM replaces this list and
     * ReadJSON.onPostExecute shows it.
     */
    List<PPMitems> list_equip = new ArrayList<PPMitems>();
    List<PPMitems> schdatelist;

    /**
     * val_month and val_status hold the selected SpinnerObject ids, while val_year holds the year
     * spinner position. Month_Id keeps the last real month (1 to 12) and Status_Id the last status
     * id; GetPPM sends both to the server.
     */
    int val_month, val_year, Month_Id, val_status;
    //Global variable Declaration
    View v;
    /**
     * Resullt carries the raw server reply into GetPPM, which polls it from a background thread
     * and resets it to the empty string after reading. Being volatile, a write from another thread
     * is visible to that loop.
     */
    public static volatile String Month = "", Resullt = "";
    Sqlite_DB login;
    String mname = "";
    SQLiteDatabase mydb;
    PPM_SqlDb ppmdb;
    MyProgressDialog pd;
    String[] yearlist = { "Select Year"};
    /**
     * year is the current calendar year and the upper bound of the year spinner.
     */
    int year, Status_Id = 0;
    ListView lvmonth_ppm;
    //Alert dialog
    Dialog dialog;
    //List Items Declarations
    private PPMListAdapter padapter;
    /**
     * equipidlist is the row set the local display path shows, and its click handler indexes it by
     * position.
     */
    List<PPMitems> equiplist, equipidlist;
    /**
     * strmonth is the device's current month as two digits, for example "03", and JsonListEquip
     * stores only rows whose start month equals it. strval_status starts as "All Status", so the
     * offline path shows every status until the status spinner reports.
     */
    String schdate = "", strtodate, strmonth, strval_status = "All Status", ppmdate = "";
    /**
     * listval (equipment id), sid (row id) and staffid are written by item clicks and read later
     * by the dialog's Start button, so they hold whatever row was clicked last. display's first
     * loop also overwrites sid and listval.
     */
    int mid = 0, listval = 0, dbID, sid = 0, staffid = 0;

    /**
     * Result of the last insert or update call, used only to choose the log message.
     */
    Boolean value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_ppmmonth, container, false);
        //Spinner id assignation
        spin_month = (Spinner) v.findViewById(R.id.spin_month);
        spin_year = (Spinner) v.findViewById(R.id.spin_year);
        spin_status = (Spinner) v.findViewById(R.id.spin_status);

        lvmonth_ppm = (ListView) v.findViewById(R.id.listmonppm);

        //Database helper initializations
        ppmdb = new PPM_SqlDb(getActivity());
        // mydb is the raw handle for the offline count queries; it belongs to ppmdb and stops
        // being usable once onDestroyView closes ppmdb.
        mydb = ppmdb.getWritableDatabase();
        pd = new MyProgressDialog(getActivity());
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        //Initializations for Lists
        equiplist = new ArrayList<PPMitems>();
        schdatelist = new ArrayList<PPMitems>();
        equipidlist = new ArrayList<PPMitems>();

        //Current date
        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        strmonth = new SimpleDateFormat("MM").format(cal.getTime());
        Log.e("Date/Month/year", strtodate + "/" + strmonth + "/" + year);

        //List Month spinner
        String month_json = "{\"Data\": [{\"MonthId\":0,\"MonthName\":\"Select Month\"},{\"MonthId\":1,\"MonthName\":\"JAN\"},{\"MonthId\":2,\"MonthName\":\"FEB\"},{\"MonthId\":3,\"MonthName\":\"MAR\"},{\"MonthId\":4,\"MonthName\":\"APR\"},{\"MonthId\":5,\"MonthName\":\"MAY\"},{\"MonthId\":6,\"MonthName\":\"JUN\"},{\"MonthId\":7,\"MonthName\":\"July\"},{\"MonthId\":8,\"MonthName\":\"AUG\"},{\"MonthId\":9,\"MonthName\":\"SEP\"},{\"MonthId\":10,\"MonthName\":\"OCT\"},{\"MonthId\":11,\"MonthName\":\"NOV\"},{\"MonthId\":12,\"MonthName\":\"DEC\"}]}\n";

        // The month table is parsed from a fixed JSON string; a JSONException would leave
        // list_month partly filled and is only printed.
        try {
            JSONObject monthjsonobject = new JSONObject(month_json);
            JSONArray monthjsonarray = monthjsonobject.getJSONArray("Data");

            for (int i = 0; i < monthjsonarray.length(); i++) {
                JSONObject obj = monthjsonarray.getJSONObject(i);
                String month = obj.getString("MonthName").toString();
                // Each MonthId equals its entry's index, from 0 for the prompt through 12, so
                // setSelection below can use a month number directly as a position.
                int monthid = Integer.parseInt(obj.getString("MonthId").toString());
                list_month.add(new SpinnerObject(monthid, month));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_month != null) {
            spin_month = (Spinner) v.findViewById(R.id.spin_month);
            adapter_month = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_month);
            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(adapter_month);
            // For example, a device month of "07" gives Month_Id 7, which selects position 7, the
            // July entry, before the user touches the spinner.
            Month_Id = Integer.valueOf(strmonth);
            spin_month.setSelection(Month_Id);//Current month displayed
            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                    // Reads the SpinnerObject at the selected position; its id becomes val_month
                    // and its text strval_month.
                    val_month = ((SpinnerObject) spin_month.getItemAtPosition(arg2)).getId();
                    strval_month = ((SpinnerObject) spin_month.getItemAtPosition(arg2)).getValue();

                    // Picking the "Select Month" prompt (id 0) leaves Month_Id at its previous
                    // value and starts no load.
                    if(val_month > 0){
                        Month_Id = val_month;
                        Log.e("Mon Id", val_year+", "+Status_Id +", "+Month_Id);
                        // Android also reports each spinner's initial selection through this
                        // listener, so this guard holds off any load until the year spinner has
                        // reported a non-zero position. val_status is never negative for the
                        // listed statuses, so that part never blocks.
                        if(val_month > 0 && val_year > 0 && val_status >= 0){
                            // Without a connected network the list can only come from the local
                            // table, so the month's row count decides between showing it and
                            // asking for a connection.
                            if (!isConnectingToInternet(getActivity())) {
                                // The MONTH column is matched as text: month 3 is looked up as
                                // '03' by this query and month 11 as '11' by the next one, chosen
                                // by the val_month < 10 test.
                                String monthcount = "select count(*) from PPM_EQUIPMENT WHERE MONTH='0" + Month_Id + "'"; // For single Digit month
                                String year_mon_count = "select count(*) from PPM_EQUIPMENT WHERE MONTH='" + Month_Id + "'"; // For month > 09 - return as per condition
                                Cursor cur;
                                if(val_month < 10)
                                    cur = mydb.rawQuery(monthcount, null); // For single Digit month
                                else
                                    cur = mydb.rawQuery(year_mon_count, null); // For month > 09 - return as per condition
                                // A null cursor, an empty result or a zero count all lead to the
                                // connection alert instead of display.
                                if (cur != null && cur.moveToFirst() && cur.getInt(0) > 0) { //Loads List items if table is has values
                                    display(strval_status);
                                } else
                                    AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                                cur.close();
                            } else {
                                // Online, every qualifying selection starts a fresh ReadJSON task,
                                // since an AsyncTask instance can be executed only once.
                                ReadJSON reading = new ReadJSON();
                                reading.execute();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }
        //List Year spinner
        for (int k = 2012; k <= year; k++) {
            if (k == 2012) {
                list_year.add("Select Year");
            } else
                list_year.add(String.valueOf(k));
        }
        if (list_year != null) {
            spin_year = (Spinner) v.findViewById(R.id.spin_year);
            ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_year);
            yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_year.setAdapter(yearAdapter);
            int spcount = list_year.size();
            // The last position is the current year, so it starts selected.
            spin_year.setSelection(spcount - 1);//Current year displayed
            spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    // val_year is the spinner position, so 0 means the prompt and any positive
                    // value a real year; strval_year keeps the text that display and GetPPM parse.
                    val_year = arg2;
                    //Get item from Array
                    strval_year = (String) spin_year.getItemAtPosition(arg2);
                    Log.e("Yr Id", val_year+", "+Status_Id +", "+Month_Id);

                    // Applies the same guard and the same offline or online choice as the month
                    // listener, run when the year changes.
                    if(val_year > 0 && val_month > 0 && val_year > 0 && val_status >= 0)
                        if (!isConnectingToInternet(getActivity())) {
                            String monthcount = "select count(*) from PPM_EQUIPMENT WHERE MONTH='0" + Month_Id + "'";
                            String year_mon_count = "select count(*) from PPM_EQUIPMENT WHERE MONTH='" + Month_Id + "'";
                            Cursor cur;
                            if (val_month < 10)
                                cur = mydb.rawQuery(monthcount, null); // For single Digit month
                            else
                                cur = mydb.rawQuery(year_mon_count, null); // For month > 09 - return as per condition
                            if (cur != null && cur.moveToFirst() && cur.getInt(0) > 0) { //Loads List items if table is has values
                                display(strval_status);
                            } else
                                AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                            cur.close();
                        } else {
                            // Dismisses the dialog pd refers to now, because ReadJSON.onPreExecute
                            // replaces pd with a new dialog and the old one could no longer be
                            // reached.
                            pd.dismiss();
                            ReadJSON reading = new ReadJSON();
                            reading.execute();
                        }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

        //List status spinner
        String status_json = "{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"},{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"},{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"},{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"},{\"Id\":7,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n";
        // Status names map to server status ids that are not contiguous: 0 for "All Status", then
        // 1, 2, 4, 5, 6, 10 and 11. Id 11 is "Check List Done", the id the rest of this class
        // tests for.
        try {
            JSONObject jsonObjectstatus = new JSONObject(status_json);
            JSONArray statusjsonarray = jsonObjectstatus.getJSONArray("Data");

            for (int i = 0; i < statusjsonarray.length(); i++) {
                JSONObject obj = statusjsonarray.getJSONObject(i);
                String statusname = obj.getString("StatusName").toString();
                // StatusId, not the Id field, becomes the SpinnerObject id.
                int statusid = Integer.parseInt(obj.getString("StatusId").toString());
                list_status.add(new SpinnerObject(statusid, statusname));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_status != null) {
            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            // Position 0, "All Status", is the default, matching the initial strval_status.
            spin_status.setSelection(0);
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                    // val_status is the entry's server status id, for example 10 for "Reassigned"
                    // at position 6.
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(arg2)).getId();
                    strval_status = ((SpinnerObject) spin_status.getItemAtPosition(arg2)).getValue();
                    // True for every listed entry, so each selection updates Status_Id, which
                    // GetPPM sends with the request.
                    if(val_status >= 0){
                        Status_Id = val_status;
                        Log.e("StatusId", val_year+", "+Status_Id +", "+Month_Id);
                        if(val_month > 0 && val_year > 0 && val_status >= 0){
                            if(!isConnectingToInternet(getActivity())){
                                String monthcount = "select count(*) from PPM_EQUIPMENT WHERE MONTH='0"+Month_Id+"'";
                                String year_mon_count = "select count(*) from PPM_EQUIPMENT WHERE MONTH='"+Month_Id+"'";
                                Cursor cur;
                                if(val_month < 10)
                                    cur = mydb.rawQuery(monthcount, null); // For single Digit month
                                else
                                    cur = mydb.rawQuery(year_mon_count, null); // For month > 09 - return as per condition
                                // Unlike the month and year listeners, an empty local table here
                                // shows no alert and leaves the current list in place.
                                if (cur != null && cur.moveToFirst()) {
                                    if (cur.getInt(0) > 0) { //Loads List items if table is has values
                                        display(strval_status);
                                    }
                                }
                                cur.close();
                            }else{
                                pd.dismiss();
                                ReadJSON reading = new ReadJSON();
                                reading.execute();
                            }
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

        return v;
    }

    // Function to display Equipment List
    public void display (final String selectedStatus){
        // Rebuilds the two-digit month text in a local that shadows the strmonth field: Month_Id 4
        // gives "04" and 12 gives "12". The year is parsed from strval_year, so display relies on
        // the year spinner having reported a real year, which the listener guards ensure.
        String strmonth = (Month_Id < 10 ? "0" : "") + Month_Id;
        int year = Integer.parseInt(strval_year);
        //Items whose checklist is done get the status "Check List Done"
        final List<PPMitems> equipList = ppmdb.getEquipName(strmonth);
        // First pass: rows whose stored status id is 11 and whose checklist flag reads "true" are
        // rewritten with the status text "Check List Done". The status filtering below then finds
        // them under that name.
        for (int i = 0; i < equipList.size(); i++) {//Checking Checklist if completed than its status will be change to checklist done
            PPMitems items = equipList.get(i);
            sid = items.getId();
            listval = items.getEquipid();
            String equipname = items.getDesc();
            String sdate = items.getSchDate();
            int staffid = items.getStaffId();
            String assignee = items.getAssignee();
            int schid = items.getSchId();
            String schname = items.getSchname();
            //Splitting the schedule date
            String curDate = sdate;
            // Schedule dates are "dd/MM/yyyy", so the three parts are day, month and year; a date
            // with fewer than two slashes throws ArrayIndexOutOfBoundsException here.
            String[] currentdate = curDate.split("/");      //dd/MM/yyyy Full Date
            String checkdate = currentdate[0];              //Day
            String checkmonth = currentdate[1];             //Month
            String checkyear = currentdate[2];              //Year
            Log.e("Date", "Checklist save date" + checkdate + "/" + checkmonth + "/" + checkyear);
            // Both lookups are keyed by the current item's equipment id and row id.
            String stridnull = ppmdb.getChecked(listval, sid);
            int slstatusid = ppmdb.getStatusId(listval, sid);
            if (slstatusid == 11 && stridnull.equals("true")) {//Checklist done true
                value = ppmdb.updatePPMData(sid, listval, equipname, login.get_SideID().toString(), "Check List Done", login.getUserId(), sdate, staffid, assignee, schid, schname, checkdate, checkmonth, checkyear);
                if (value) //Status Updated
                    Log.e("Success", "Data updated Successfully");
                else
                    Log.e("Failed", "Data updation failed");
            }
        }
        //Getting Equipment List from PPM Table
        final List<PPMitems> equipsi = ppmdb.getEquipName(strmonth);
        // Second pass over a fresh read of the month, so the first pass's updates are included.
        // equipidlist is replaced on every iteration and only the last one counts; when the month
        // has no rows, it keeps its previous contents.
        for (int i = 0; i < equipsi.size(); i++) {
            // The status is read by month and by the row id at the same index of the first-pass
            // list.
            sid = equipList.get(i).getId();
            String status = ppmdb.getStatus(strmonth, sid);//Current Item status
            Log.e("Status", status);
            // For "All Status", every iteration runs the same month-and-year query.
            if (selectedStatus.equals("All Status")) //Retrieves Data For All Equipments
            {
                equipidlist = ppmdb.getEquipmentsList(strmonth, String.valueOf(year));
            } else if (selectedStatus.equals(status)) {//Retrieves Data by their selected Status
                // Every case issues the same query with status, which equals selectedStatus here,
                // so this branch returns the rows of the selected status. A status not listed
                // leaves equipidlist unchanged for this iteration.
                switch (status) {
                    case "Registered":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Assigned":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Escalated":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Work in Parking":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Closed":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Reassigned":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                    case "Check List Done":
                        equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                        break;
                }
            } else {
                // Reached when the item's own status differs from a specific selection; the query
                // still filters by selectedStatus, so the result matches the branch above.
                equipidlist = ppmdb.getEquipmentStatus(strmonth, String.valueOf(year), selectedStatus);
            }
        }

        // The adapter keeps the list reference, and the click handler below reads equipidlist,
        // which points at the same list until display runs again.
        padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);
        lvmonth_ppm.setAdapter(padapter);
        lvmonth_ppm.invalidateViews();
        padapter.notifyDataSetChanged();

        lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PPMitems items = new PPMitems();
                items = equipidlist.get(position);
                strval_status = items.getRmrk();
                ppmdate = items.getSchDate();

                PPMitems itemc = new PPMitems();
                // The ids are those of the stored row shown at the clicked position.
                itemc = ppmdb.getRowIds(items.getDesc(), strval_status, ppmdate, items.getAssignee());
                // The ids come from the stored row matched by description, status, date and
                // assignee, not from the adapter item itself.
                listval = itemc.getEquipid();
                sid = itemc.getId();
                staffid = itemc.getStaffId();
                Log.e("status, sid, date, stid", strval_status +", "+sid +", "+listval +", "+ppmdate+", "+staffid);

                // The parsed date is midnight of the schedule day, so an item due today counts as
                // past and may be opened, while any later day gets the future warning.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date currentDate = new Date();
                Date ppmSelectDate = null;
                try {
                    ppmSelectDate = sdf.parse(ppmdate);
                    if (currentDate.before(ppmSelectDate)) { //Checks with the Current Date whether the PPM is Past , Current or Future
                        AlertDailogDisplay(getActivity(), "Warning  !", "Future PPM Can't Update", false);
                    } else {
                        // Registered and Closed items get only a toast, and "Check List Done" gets
                        // a warning; any other status gets the start dialog.
                        if (strval_status.equals("Registered")) { //Checks the Equipment status is "Registered" or Not
                            Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();
                        } else if (strval_status.equals("Closed")) { //Checks the Equipment status is "Closed" or Not
                            Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();
                        } else if (!strval_status.equals("Check List Done")) {  //Checks the Equipment status is "Not(!) Equals" to "Check List Done"
                            // A new dialog replaces the field each time, so onResume dismisses the
                            // most recent one when the user returns from the checklist.
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);
                            Button btnStart = (Button) dialog.findViewById(R.id.btnstart);
                            Button btnFinish = (Button) dialog.findViewById(R.id.btnfinish);

                            btnStart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The extras are read from the fields when Start is pressed,
                                    // not captured when the item was clicked.
                                    Intent intent1 = new Intent(getActivity(), PPMCheckListActivity.class);
                                    intent1.putExtra("id", listval);
                                    intent1.putExtra("sid", sid);
                                    intent1.putExtra("staffid", staffid);
                                    startActivity(intent1);
                                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);

                                }
                            });
                            // The layout's finish button is hidden, so Start is the only action in
                            // this dialog.
                            btnFinish.setVisibility(View.GONE);
                            btnFinish.setTextColor(Color.parseColor("#737373"));
                            btnFinish.setBackgroundResource(R.drawable.listbackground);

                            dialog.show();
                        } else if (strval_status.equals("Check List Done"))
                            AlertDailogDisplay(getActivity(), "Warning  !", "PPM Checklist is Already Done", false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } );
    }

    // Function to fetch the monthly PPM list from the server
    public void GetPPM() {
        // Fills the Caller's public fields for the monthly request, starts it, then blocks the
        // calling thread until Resullt changes. GetPPM therefore has to run off the main thread,
        // as ReadJSON does.
        Caller call = new Caller();
        try {
            String site_id = login.get_SideID().toString();
            call.join();
            call.MethodName = "GetPPMMonthly";
            call.Str = "GetMonthPPM";
            // site_id and strval_year must be numeric. A NumberFormatException is logged and skips
            // both the call and the wait, so the empty Resullt is parsed and the result is an
            // empty list.
            call.Site_Id = Integer.parseInt(site_id);
            call.Month_Id = Month_Id;
            call.Status_Id = Status_Id;
            call.Year_Id = Integer.parseInt(strval_year);
            call.start();
            /*To Check the call has been completed*/
            while (Resullt == "") {
                // Polls every 100 ms with no time limit; the loop ends only when Resullt is no
                // longer the empty literal.
                try {
                    Thread.sleep(100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (NumberFormatException e) {
            Log.e("NumberFormatException", e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Parsing also writes the rows to the local table. Resullt is then reset so the next
        // GetPPM waits for a new reply instead of reusing this one.
        List<PPMitems> plist = JsonListEquip(Resullt);
        Log.e("Result PPM Eq", Resullt);
        Resullt = "";
        // ReadJSON.onPostExecute reads this field on the main thread after doInBackground returns.
        list_equip = plist;
    }
    // Function to retrieve JSON Object values from Web Service
    public List<PPMitems> JsonListEquip(String responseEquip) {
        List<PPMitems> PPMitemsList = new ArrayList<PPMitems>();
        // Wraps the reply as the value of "Data" so that a bare JSON array can be read with
        // getJSONArray. A reply that is not an array, such as an empty string, fails to parse and
        // yields an empty list.
        String getJson = "{\"Data\":" + responseEquip + "}";
        try {
            JSONObject json = new JSONObject(getJson);
            JSONArray jsonarray = json.getJSONArray("Data");

            // A JSONException on any row ends the loop, so only the rows parsed before it are
            // returned; rows already written to the table stay there.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                int schId = Integer.parseInt(obj.getString("ScheduleId").toString());
                int eid = Integer.parseInt(obj.getString("EquipmentId").toString());
                String name = obj.getString("EquipName").toString();

                // A locally stored status id of 11 overrides the server's ComplaintStatus, so a
                // checklist completed on the device keeps showing as "Check List Done".
                int equip_status_id = ppmdb.getStatusId(eid, schId); // To check whether the Status_id is 11 or Not
                String status;
                if (equip_status_id == 11) { //Checks Status id = 11 , if yes then status = "Check List Done"
                    status = "Check List Done";
                } else
                    status = obj.getString("ComplaintStatus").toString();
                String startDate = obj.getString("Start").toString();

                int urid = Integer.parseInt(obj.getString("StaffId").toString());
                String assign = obj.getString("Assignee").toString();
                int schid = Integer.parseInt(obj.getString("SchId").toString());
                String schname = obj.getString("ScheduleName").toString();

                PPMitemsList.add(new PPMitems(schId, eid, name, status, startDate, urid, assign, schid, schname));

                String curDate = startDate;
                // Start is split as "dd/MM/yyyy" into day, month and year, which are passed
                // separately to the insert or update.
                String[] editCurdate = curDate.split("/"); //dd/MM/yyyy Full Date
                String savedate = editCurdate[0]; //Day
                String savemonth = editCurdate[1]; //Month
                String saveyear = editCurdate[2]; //Year

                Log.e("Date split", savedate + "/" + savemonth + "/" + saveyear + "Month:" + strmonth);
                /*To check Data Exists in the dB or Not*/
                dbID = ppmdb.getEquipId(eid, startDate, login.getUserId(), strmonth);
                Log.e("SId", dbID + " ");
                // getEquipId looks up the row id stored for this equipment, date, user and month.
                // When it differs from ScheduleId the row is inserted, and when it matches the row
                // is updated. Rows whose month differs from strmonth, the device's current month,
                // are not written at all.
                if (dbID != schId && savemonth.equals(strmonth)) {//validation to avoid duplicate data from sqlite DB
                    value = ppmdb.insertPPM(schId, eid, name, login.get_SideID().toString(), status, login.getUserId(), startDate, urid, assign, schid, schname, savedate, savemonth, saveyear);
                    if (value) //Inserted To DB
                        Log.e("Success", "Data inserted Successfully");
                    else
                        Log.e("Failed", "Data insertion failed");
                } else if (dbID == schId && savemonth.equals(strmonth)) {
                    value = ppmdb.updatePPMData(schId, eid, name, login.get_SideID().toString(), status, login.getUserId(), startDate, urid, assign, schid, schname, savedate, savemonth, saveyear);
                    if (value) //Updated in DB
                        Log.e("Success", "Data updated Successfully");
                    else
                        Log.e("Failed", "Data updation failed");
                }
            }
        } catch (JSONException je) {
            Log.e("jsn error", "Equipment list " + je.getMessage());
        }

        return PPMitemsList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing the helper also ends use of mydb, so no offline query can run after the view is
        // destroyed.
        ppmdb.close();
    }

    // Function to dismiss the progressdialog
    @Override
    public void onResume() {
        super.onResume();
        // When the user returns from PPMCheckListActivity, this hides the loading dialog shown by
        // the Start button and the start dialog itself.
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a missing service,
     * a null array or no connected network gives false.
     */
    public boolean isConnectingToInternet(Context imatercontext) {
        ConnectivityManager connectivity = (ConnectivityManager) imatercontext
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
    // Function to show a custom alert dialog
    private void AlertDailogDisplay(Context context, String title,
                                    String message, Boolean status) {

        // Builds a fresh one-button dialog on each call, separate from the dialog field.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        final TextView titles = (TextView) dialog
                .findViewById(R.id.titledialog);
        titles.setText(title);
        final ImageView divider = (ImageView) dialog
                .findViewById(R.id.dialogline1);
        final TextView Text = (TextView) dialog.findViewById(R.id.textdialog);
        Text.setText(message);
        final ImageView iconView = (ImageView) dialog
                .findViewById(R.id.imagedialog);
        Button btn_dialog = (Button) dialog
                .findViewById(R.id.dialogButtonOK);

        // "Failure  !" and "Warning  !", each with two spaces, get a red close icon or a yellow
        // warning icon; any other title, such as "InternetConnection", keeps the layout's
        // defaults.
        if (title == "Failure  !") {
            iconView.setImageResource(R.drawable.close1);
            titles.setTextColor(Color.RED);
        } else if (title == "Warning  !") {
            iconView.setImageResource(R.drawable.warning);
            titles.setTextColor(Color.parseColor("#eace40"));
        }
        // OK only dismisses; no follow-up action runs.
        btn_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //Equipment List Month Adapter by using Status and PPM Date
    private class PPMListAdapter extends BaseAdapter {
        /**
         * ppmList is the caller's list reference, assigned without copying, so later changes to
         * that list show up in the rows.
         */
        Activity activity;
        List<PPMitems> ppmList;
        List<PPMitems> wList;

        public PPMListAdapter(Activity activity, int list, List<PPMitems> equiplist) {
            this.activity = activity;
            this.ppmList = equiplist;
            this.wList = wList;
        }

        @Override
        public int getCount() {
            // The row count is the shared list's size at the moment the ListView asks.
            return ppmList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position rather than the PPMitems, so the click handlers index their own
            // lists by position.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, caching its four TextViews in
            // a ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_listitems_month, null);
                holder = new ViewHolder();
                holder.equipment = (TextView) convertView.findViewById(R.id.txtequip);
                holder.schedule = (TextView) convertView.findViewById(R.id.txtschedule);
                holder.status = (TextView) convertView.findViewById(R.id.txtstatus);
                holder.assignee = (TextView) convertView.findViewById(R.id.txtassignto);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();

            PPMitems ppmview = new PPMitems();
            ppmview = ppmList.get(position);
            holder.equipment.setText(ppmview.getDesc().toString());
            // The view named schedule shows getRmrk, the value the click handlers compare with
            // status names, and the view named status shows the schedule date.
            holder.schedule.setText(ppmview.getRmrk().toString());
            holder.status.setText(ppmview.getSchDate().toString());
            holder.assignee.setText(ppmview.getAssignee().toString());

            return convertView;
        }

        public List<PPMitems> getPPMList() {
            return ppmList;
        }

        protected class ViewHolder {

            TextView equipment, schedule, status, assignee;


        }

    }
    /**
     * Runs GetPPM on a background thread behind a non-cancelable progress dialog, then on the main
     * thread shows list_equip and sets a click handler that uses each row's own ids.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> { //USING  ASYNC TASK

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new progress dialog is made for each load and stored in pd, so onResume and the
            // Start button act on the latest one.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading PPM Equipment List ...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            //Loading Equipment Data
            GetPPM();
            // Results travel through the list_equip field, not through this return value.
            return "";
        }

        @Override
        protected void onPostExecute(String arg0) {
            super.onPostExecute(arg0);
            pd.dismiss();
            // An empty reply gives an empty list here, which shows as an empty ListView.
            if (list_equip != null) {
                padapter = new PPMListAdapter(getActivity(), R.layout.activity_listitems_month, list_equip);
                lvmonth_ppm.setAdapter(padapter);
                lvmonth_ppm.invalidateViews();
                lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PPMitems items = new PPMitems();
                        // Unlike display's handler, the ids come straight from the clicked server
                        // row, with no lookup in the local table.
                        items = list_equip.get(position);//List equip - full of items and position it last clicked value
                        listval = items.getEquipid();
                        sid = items.getId();
                        staffid = items.getStaffId();
                        strval_status = items.getRmrk();
                        ppmdate = items.getSchDate();
                        Log.e("Status, date, StID", strval_status +", "+ppmdate+", "+staffid);

                        // Parsed dates fall at midnight, so an item due today passes the future
                        // check and a later day is refused.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy");
                        Date currentDate = new Date();
                        Date ppmSelectDate = null;
                        try {
                            ppmSelectDate = sdf.parse(ppmdate);
                            if (currentDate.before(ppmSelectDate)) { //Checks with the Current Date whether the PPM is Past , Current or Future
                                AlertDailogDisplay(getActivity(), "Warning  !", "Future PPM Can't Update", false);
                            } else {
                                if (strval_status.equals("Registered")) { //Checks the Equipment status is "Registered" or Not
                                    Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();
                                } else if (strval_status.equals("Closed")) { //Checks the Equipment status is "Closed" or Not

                                    Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();
                                } else if (!strval_status.equals("Check List Done")) { //Checks the Equipment status is "Not(!) Equals" to "Check List Done"

                                    dialog = new Dialog(getActivity());
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.activity_dialog);
                                    final Button btnStart = (Button) dialog.findViewById(R.id.btnstart);
                                    Button btnFinish = (Button) dialog.findViewById(R.id.btnfinish);
                                    btnStart.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // The Start button here also shows pd with a loading
                                            // message before opening the checklist; onResume
                                            // dismisses it when the user returns.
                                            pd.setMessage("PPM Checklist Loading...");
                                            pd.setCancelable(false);
                                            pd.show();
                                            Intent intent1 = new Intent(getActivity(), PPMCheckListActivity.class);
                                            intent1.putExtra("id", listval);
                                            intent1.putExtra("sid", sid);
                                            intent1.putExtra("staffid", staffid);
                                            startActivity(intent1);
                                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                        }
                                    });

                                    btnFinish.setVisibility(View.GONE);
                                    btnFinish.setTextColor(Color.parseColor("#737373"));
                                    btnFinish.setBackgroundResource(R.drawable.listbackground);
                                    dialog.show();
                                } else if (strval_status.equals("Check List Done"))
                                    AlertDailogDisplay(getActivity(), "Warning  !", "PPM Checklist is Already Done", false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }); //Equipment List Item
            }
        }

    }

}

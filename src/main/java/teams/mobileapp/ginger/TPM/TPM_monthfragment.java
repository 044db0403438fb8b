/*
 * Lets the user pick a month, year and status with three spinners and then lists the TPM equipment
 * scheduled for that month. When a network is connected, the ReadJSON background task calls
 * GetTPM. GetTPM sends the choice to the server through Caller and waits on the static Resullt
 * field. JsonListEquip then parses the reply and inserts or updates the rows in the local
 * TPM_SqlDb. Offline, the spinners first count the month's rows in TPM_EQUIPMENT and, if any
 * exist, display filters the stored rows by status name. Month_Id, strval_year, Status_Id and
 * strval_status are shared between the listeners, the task and display, so the year spinner must
 * have set strval_year before either path parses it. Tapping a row whose status is not "Check List
 * Done" opens a dialog whose start button launches TPMCheckListActivity with the row's ids.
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
 * Fragment showing the monthly TPM equipment list; all spinner listeners, the background task and
 * the list click handlers read and write the fields below.
 */
@SuppressWarnings("ALL")
public class TPM_monthfragment extends Fragment {
    /**
     * spin_month, spin_year and spin_status are found again in onCreateView just before their
     * adapters are set.
     */
    Spinner spin_month, spin_year, spin_status;
    ListView lvmonth_ppm;
    /**
     * Handoff between GetTPM and the Caller it starts: GetTPM polls this static volatile field,
     * parses it and resets it to "", so one request's reply cannot be read by the next.
     */
    public static volatile String Resullt = "";
    /**
     * equipIdlist and schdatelist are only initialised in onCreateView; equipidlist is rebuilt by
     * each display call and read by its click handler by position.
     */
    List<TPMitems> equipIdlist, equipidlist, schdatelist;
    private TPMListAdapter padapter;
    String[] yearlist = {"Select Year"};
    Dialog dialog;
    SQLiteDatabase mydb;
    TPM_SqlDb tpmdb;
    Sqlite_DB login;
    ArrayAdapter<SpinnerObject> adapter_month, adapter_status;
    List<String> list_year = new ArrayList<String>();
    List<TPMitems> list_equip = new ArrayList<TPMitems>();
    List<SpinnerObject> list_month = new ArrayList<SpinnerObject>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();
    /**
     * strval_status starts as "All Status", so an offline display run before the status spinner
     * reports a choice shows rows of every status; strmonth is the current calendar month as two
     * digits.
     */
    String strtodate, strval_month, strval_status = "All Status", tpmdate = "", strval_year, strmonth, e_name = "";
    String mname = "", schdate = "";
    /**
     * Status_Id stays -1 until the status spinner reports a choice, and that value would be sent
     * by GetTPM; val_month, val_year and val_status gate every load.
     */
    int val_month, val_status, val_year, year, Month_Id, Status_Id = -1, complaintId = 0;
    /**
     * listval, sid and staffid, together with complaintId and e_name above, hold the tapped row's
     * ids until its start button puts them into the Intent.
     */
    int mid = 0, listval = 0, sid = 0, staffid = 0, yearval, sId = 0, dbID;
    View rootView;
    Button view;
    MyProgressDialog pd;
    Boolean value;
    /**
     * Handoff field for FillMonth, polled and reset the same way GetTPM uses Resullt.
     */
    public static volatile String Month = "", Checklist = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and builds the database helpers, progress dialog and a placeholder
        // Dialog, so onResume can always dismiss dialog and pd.
        rootView = inflater.inflate(R.layout.activity_ppmmonth, container, false);
        spin_month = (Spinner) rootView.findViewById(R.id.spin_month);
        spin_year = (Spinner) rootView.findViewById(R.id.spin_year);
        spin_status = (Spinner) rootView.findViewById(R.id.spin_status);
        lvmonth_ppm = (ListView) rootView.findViewById(R.id.listmonppm);
        tpmdb = new TPM_SqlDb(getActivity());
        login = new Sqlite_DB(getActivity());
        pd = new MyProgressDialog(getActivity());
        // Writable handle used only for the raw count queries that decide whether an offline
        // display is possible.
        mydb = tpmdb.getWritableDatabase();
        schdatelist = new ArrayList<TPMitems>();
        equipIdlist = new ArrayList<TPMitems>();
        dialog = new Dialog(getActivity());

        Calendar c = Calendar.getInstance();
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = date.format(new Date());
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        SimpleDateFormat df = new SimpleDateFormat("MM");
        // Two-digit current month, for example "03"; it preselects the month spinner and limits
        // which server rows JsonListEquip stores.
        strmonth = df.format(c.getTime());
        Log.e("Month/year", strmonth + "/" + year);

        JSONArray mons = null;
        try {
            // Fixed month list with "Select Month" at index 0, so a spinner position always equals
            // the MonthId of its entry (1 is JAN, 12 is DEC).
            JSONObject jobstatus = new JSONObject("{\"Data\": [{\"MonthId\":0,\"MonthName\":\"Select Month\"},{\"MonthId\":1,\"MonthName\":\"JAN\"},{\"MonthId\":2,\"MonthName\":\"FEB\"},{\"MonthId\":3,\"MonthName\":\"MAR\"},{\"MonthId\":4,\"MonthName\":\"APR\"},{\"MonthId\":5,\"MonthName\":\"MAY\"},{\"MonthId\":6,\"MonthName\":\"JUN\"},{\"MonthId\":7,\"MonthName\":\"July\"},{\"MonthId\":8,\"MonthName\":\"AUG\"},{\"MonthId\":9,\"MonthName\":\"SEP\"},{\"MonthId\":10,\"MonthName\":\"OCT\"},{\"MonthId\":11,\"MonthName\":\"NOV\"},{\"MonthId\":12,\"MonthName\":\"DEC\"}]}\n");
            mons = jobstatus.getJSONArray("Data");
            for (int a = 0; a < mons.length(); a++) {
                JSONObject object = mons.getJSONObject(a);
                String mont_name = object.getString("MonthName").toString();
                // MonthId is read as a string and parsed, which accepts the numeric values in the
                // literal.
                int mont_id = Integer.parseInt(object.getString("MonthId").toString());
                list_month.add(new SpinnerObject(mont_id, mont_name));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_month != null) {
            spin_month = (Spinner) rootView.findViewById(R.id.spin_month);
            adapter_month = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_month);
            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(adapter_month);
            // The parsed current month is also its spinner position, for example "03" gives 3,
            // which selects MAR.
            Month_Id = Integer.parseInt(strmonth);
            spin_month.setSelection(Month_Id);
            // Android normally reports the initial selection to each listener after layout, so the
            // three listeners can each start a load as the fragment first appears.
            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    val_month = ((SpinnerObject) spin_month.getItemAtPosition(position)).getId();
                    strval_month = ((SpinnerObject) spin_month.getItemAtPosition(position)).getValue();
                    // Position 0 is the "Select Month" placeholder with id 0 and is ignored.
                    if (val_month > 0) {
                        Month_Id = val_month;
                        Log.e("Mon Id", val_year + ", " + Status_Id + ", " + Month_Id);
                        // All three choices must be real: month and year past their placeholders
                        // and any status entry, since every status id here is 0 or more.
                        if ((val_month > 0) && (val_year > 0) && (val_status >= 0))
                            if (!isConnectingToInternet(getActivity())) {
                                String selectQuery;
                                // The MONTH column is compared as two-digit text, so Month_Id 4
                                // becomes '04' and 11 stays '11'.
                                if (val_month < 10) {
                                    selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='0" + Month_Id + "'";
                                } else {
                                    selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='" + Month_Id + "'";
                                }
                                Cursor cursor = mydb.rawQuery(selectQuery, null);
                                // Any stored row for the month lets display run with the current
                                // status name; otherwise the user is told to connect.
                                if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                    display(strval_status);
                                } else {
                                    AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                                }
                                cursor.close();
                            } else {
                                // Online path: GetTPM blocks while it waits, so it runs in the
                                // background task and the list is set in onPostExecute.
                                ReadJSON task = new ReadJSON();
                                task.execute();
                            }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // The first slot of the loop becomes the "Select Year" placeholder, so for a current year
        // Y the list is "Select Year" followed by 2013 through Y, with Y-2012+1 entries.
        for (int i = 2012; i <= year; i++) {
            if (i == 2012) {
                list_year.add("Select Year");
            } else {
                list_year.add(String.valueOf(i));
            }
        }
        if (list_year != null) {
            spin_year = (Spinner) rootView.findViewById(R.id.spin_year);
            ArrayAdapter<String> yrAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_year);
            yrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_year.setAdapter(yrAdapter);
            int arraySize = list_year.size();
            // The last entry is the current year, so the year spinner starts on it.
            spin_year.setSelection(arraySize - 1);
            spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @SuppressWarnings("rawtypes")
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // val_year is the spinner position, not the year. It only gates loading;
                    // GetTPM sends the year text held in strval_year.
                    val_year = pos;
                    strval_year = (String) spin_year.getItemAtPosition(pos);
                    Log.e("Yr Id", val_year + ", " + Status_Id + ", " + Month_Id);
                    // Same gate as the month listener; val_year is repeated in the condition,
                    // which does not change the result.
                    if ((val_year > 0) && (val_month > 0) && (val_year > 0) && (val_status >= 0))
                        if (!isConnectingToInternet(getActivity())) {
                            String selectQuery;
                            if (val_month < 10) {
                                selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='0" + Month_Id + "'";
                            } else {
                                selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='" + Month_Id + "'";
                            }
                            Cursor cursor = mydb.rawQuery(selectQuery, null);
                            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                display(strval_status);
                            } else {
                                AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                            }
                            cursor.close();
                        } else {
                            // Clears any progress dialog still showing before a new load starts.
                            pd.dismiss();
                            ReadJSON task = new ReadJSON();
                            task.execute();
                        }
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        }

        JSONArray items = null;
        try {
            // Fixed status list whose StatusId does not always equal its position: Escalated sits
            // at position 3 with id 4, and Check List Done at 7 with id 11, so Status_Id carries
            // the id.
            JSONObject jobstatus = new JSONObject("{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"},{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"},{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"},{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"},{\"Id\":7,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n");
            items = jobstatus.getJSONArray("Data");
            for (int j = 0; j < items.length(); j++) {
                JSONObject object = items.getJSONObject(j);
                String status_name = object.getString("StatusName").toString();
                int status_id = Integer.parseInt(object.getString("StatusId").toString());
                // Each spinner entry keeps the server status id and the display name; display
                // filters by the name, GetTPM sends the id.
                list_status.add(new SpinnerObject(status_id, status_name));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_status != null) {
            spin_status = (Spinner) rootView.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getId();
                    strval_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getValue();
                    // Always true for this list, so any status pick, including "All Status" with
                    // id 0, updates Status_Id and may trigger a load.
                    if (val_status >= 0) {
                        Status_Id = val_status;
                        Log.e("StatusId", val_year + ", " + Status_Id + ", " + Month_Id);
                        if ((val_month > 0) && (val_year > 0) && (val_status >= 0))
                            if (!isConnectingToInternet(getActivity())) {
                                String selectQuery;
                                if (val_month < 10) {
                                    selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='0" + Month_Id + "'";
                                } else {
                                    selectQuery = "select count(*) from TPM_EQUIPMENT WHERE MONTH='" + Month_Id + "'";
                                }
                                Cursor cursor = mydb.rawQuery(selectQuery, null);
                                if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                    // Offline, the status name picked here is the filter display
                                    // applies.
                                    display(strval_status);
                                } else {
                                    AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                                }
                                cursor.close();
                            } else {
                                ReadJSON task = new ReadJSON();
                                task.execute();
                            }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        return rootView;
    }

    /**
     * Shows the rows stored for the month and year chosen in the spinners. statusval is a status
     * name, or "All Status" for no filter.
     */
    public void display(String statusval) {
        // Builds the same two-digit month text used by the stored rows, for example 7 becomes
        // "07".
        String strmonth = (Month_Id < 10 ? "0" : "") + Month_Id;
        // Callers reach this only when val_year is above 0, so strval_year holds a year string;
        // the "Select Year" placeholder would not parse.
        int year = Integer.parseInt(strval_year);
        // First pass: every stored row of the month whose local status id is 11 is rewritten with
        // the status text "Check List Done", so the status filter below matches it.
        List<TPMitems> eqList = this.tpmdb.getEquipName(strmonth);
        for (int i = 0; i < eqList.size(); i++) {
            TPMitems items = eqList.get(i);
            int CompId = items.getComplaintId();
            sid = items.getId();
            listval = items.getEquipid();
            String desc = items.getDesc();
            String date = items.getSchDate();
            int staffId = items.getStaffid();
            String assignTo = items.getAssignee();
            int schid = items.getSchId();
            String sname = items.getSchname();
            // Schedule dates are split on "/" as day, month and year; a date with fewer than three
            // parts throws here.
            String[] dateArray = date.split("/");
            String day = dateArray[0];
            String YarrayMon = dateArray[1];
            String YarrayYr = dateArray[2];
            tpmdb.getChecked(listval, sid);
            int statusId = tpmdb.getStatusId(listval, sid);
            // 11 is the StatusId given to "Check List Done" in the status spinner list.
            if (statusId == 11) {
                // Rewrites the row with its own values plus the current site id and user id,
                // changing only the status text.
                value = tpmdb.updateTPMData(CompId, sid, listval, desc, this.login.get_SideID().toString(), "Check List Done", this.login.getUserId(), date, staffId, assignTo, schid, sname, day, YarrayMon, YarrayYr);
                if (value) {
                    Log.e("Success", "Data updated Successfully");
                } else {
                    Log.e("Failed", "Data updation failed");
                }
            }
        }
        // Second pass over the freshly read rows builds the list to show; equipidlist keeps
        // whatever the last iteration assigned, and stays empty if the month has no rows.
        List<TPMitems> eqList2 = this.tpmdb.getEquipName(strmonth);
        equipidlist = new ArrayList<TPMitems>();

        for (int i = 0; i < eqList2.size(); i++) {
            TPMitems items2 = eqList.get(i);
            sid = items2.getId();
            // Status text stored for this row, compared with the chosen filter name.
            String status = tpmdb.getStatus(strmonth, sid);
            Log.e("Status", status);
            // "All Status" takes every row for the month and year with no status filter.
            if (statusval.equals("All Status")) {
                equipidlist = tpmdb.getEquipmentsList(strmonth, String.valueOf(year));
            } else if (statusval.equals(status)) {
                // Inside the switch status equals statusval, so each case runs the same query as
                // the else branch; a matching status outside these seven names leaves equipidlist
                // unchanged for this row.
                switch (status) {
                    case "Registered": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Assigned": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Escalated": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Work in Parking": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Closed": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Reassigned": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                    case "Check List Done": {
                        equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), status);
                    }
                    break;
                }
            } else {
                // A filter name that differs from this row's status still queries the month and
                // year by the chosen name.
                equipidlist = tpmdb.getEquipmentStatus(strmonth, String.valueOf(year), statusval);
            }
        }
        // The adapter is given equipidlist itself, which the click handler below indexes by the
        // same position.
        padapter = new TPMListAdapter(getActivity(), R.layout.activity_listitems_month, equipidlist);
        lvmonth_ppm.setAdapter(padapter);
        /** click the listitem */
        lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                TPMitems tpmItems = new TPMitems();
                // Status and date come from equipidlist, and the ids passed on from the stored row
                // shown there.
                tpmItems = equipidlist.get(position);
                strval_status = tpmItems.getRmrk();
                tpmdate = tpmItems.getSchDate();

                // Looks up the stored row by name, status, date and assignee to get the complaint,
                // schedule, equipment and staff ids passed to the checklist.
                tpmItems = tpmdb.getRowIds(tpmItems.getDesc(), strval_status, tpmdate, tpmItems.getAssignee());
                listval = tpmItems.getEquipid();
                complaintId = tpmItems.getComplaintId();
                sid = tpmItems.getId();
                staffid = tpmItems.getStaffid();
                e_name = tpmItems.getDesc();
                Log.e("Status", strval_status + ", " + sid + ", " + listval + ", " + staffid);
                // Rows already marked done only get a warning; any other status opens the start
                // dialog.
                if (strval_status.equals("Check List Done")) {
                    AlertDailogDisplay1(getActivity(), "Warning  !", "TPM Checklist is Already Done", false);
                } else if (!strval_status.equals("Check List Done")) {
                    // A new dialog is kept in the dialog field so onResume can dismiss it after
                    // returning from the checklist.
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);
                    Button start = (Button) dialog.findViewById(R.id.btnstart);
                    Button finish = (Button) dialog.findViewById(R.id.btnfinish);
                    start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This progress dialog stays up while the activity starts and is
                            // dismissed by onResume when the fragment returns.
                            pd.setMessage("Loading, Please wait...");
                            pd.show();
                            Intent nextpage = new Intent(getActivity(), TPMCheckListActivity.class);
                            // TPMCheckListActivity receives the equipment id, schedule id, staff
                            // id, complaint id and equipment name under these keys.
                            nextpage.putExtra("id", listval);
                            nextpage.putExtra("sid", sid);
                            nextpage.putExtra("staffid", staffid);
                            nextpage.putExtra("ComplaintId", complaintId);
                            nextpage.putExtra("EName", e_name);
                            startActivity(nextpage);
                           /** to open new activity with translate effect */
                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                        }
                    });
                    // Only the start button is offered; the finish button is hidden.
                    finish.setVisibility(View.GONE);
                    finish.setTextColor(Color.parseColor("#737373"));
                    finish.setBackgroundResource(R.drawable.listbackground);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the progress dialog and start dialog left open when the checklist activity was
        // launched.
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Loads the month list from the server instead of the fixed list and installs a month listener
     * that calls GetTPM directly with the spinner position as Month_Id.
     */
    public void FillMonth() {
        Caller call = new Caller();
        try {

            call.join();
            // The request is described by MethodName and Str on the Caller before start.
            call.MethodName = "FillMonths";
            call.Str = "FillYearTPM";
            call.start();
            // Sleeps in 100 ms steps while Month still holds the "" it was reset to; the wait has
            // no timeout.
            while (Month == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // JsonListNew puts "Select Month" first, so the positions used by the listener below line
        // up with the server's month order.
        list_month = JsonListNew(Month);
        if (list_month != null) {
            adapter_month = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_month);
            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(adapter_month);
            // Reset so the next FillMonth call waits for a new reply.
            Month = "";
            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Here the position, not the entry's id, becomes Month_Id.
                    mid = position;
                    if (mid > 0) {
                        Month_Id = mid;
                        Log.e("month id", String.valueOf(Month_Id));
                        pd.setMessage("Loading, Please wait...");
                        pd.show();
                        // GetTPM is called on the thread that delivers the selection and blocks it
                        // until the reply arrives.
                        GetTPM();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
    }

    /*Class to Display Month list*/
    private class TPMListAdapter extends BaseAdapter {
        /**
         * The list shown by this adapter; it is the caller's list, not a copy, so click handlers
         * index the same rows.
         */
        List<TPMitems> elist;
        Activity activity;


        public TPMListAdapter(Activity activity, int listitems_month, List<TPMitems> eqList) {
            this.activity = activity;
            elist = eqList;
        }

        /**
         * One row per item in the list; an empty list shows nothing.
         */
        public int getCount() {
            return elist.size();
        }

        /**
         * getItem returns the position itself, so click handlers read the row from their own list
         * by position.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the ViewHolder tag, so each row's text views are
         * looked up only once.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_listitems_month, null);
                holder = new ViewHolder();
                holder.equipment = (TextView) convertView.findViewById(R.id.txtequip);
                holder.schedule = (TextView) convertView.findViewById(R.id.txtschedule);
                holder.status = (TextView) convertView.findViewById(R.id.txtstatus);
                holder.assignee = (TextView) convertView.findViewById(R.id.txtassignto);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TPMitems items = new TPMitems();
            items = elist.get(position);
            // Each getter's result is converted with toString, so a row with a null name, status,
            // date or assignee throws here.
            holder.equipment.setText(items.getDesc().toString());
            // The view named schedule receives the status text from getRmrk, and the view named
            // status receives the schedule date.
            holder.schedule.setText(items.getRmrk().toString());
            holder.status.setText(items.getSchDate().toString());
            holder.assignee.setText(items.getAssignee().toString());

            return convertView;
        }

        /**
         * Class to store View
         */
        protected class ViewHolder {
            /**
             * Cached text views for one row, filled on every getView call.
             */
            TextView equipment;
            TextView schedule;
            TextView status;
            TextView assignee;


        }
    }//end of list adapter


////get TPM based on Filter field data////

    public void GetTPM() {
        // Requests the month's equipment for the site, Month_Id, Status_Id and picked year. The
        // reply is then parsed by JsonListEquip, which also writes it to the local database.
        Caller call = new Caller();
        try {
            // The site id is parsed to an int, so a non-numeric site id goes to the catch below.
            String Site = this.login.get_SideID().toString();
            call.join();
            call.Str = "GetMonthTPM";
            call.Site_Id = Integer.parseInt(Site);
            call.Month_Id = Month_Id;
            call.Status_Id = Status_Id;
            // Needs a year string in strval_year; the spinner gate makes sure the placeholder is
            // not chosen.
            call.Year_Id = Integer.parseInt(strval_year);
            call.start();
            // Sleeps in 100 ms steps while Resullt still holds the "" it was reset to; the wait
            // has no timeout.
            while (Resullt == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parses the reply into list_equip, which ReadJSON.onPostExecute shows; parsing also
        // stores matching rows locally.
        list_equip = JsonListEquip(Resullt);
        Log.e("Result TPM Eq", Resullt);
        // Reset so the next GetTPM call waits for a new reply.
        Resullt = "";

    }

    public List<TPMitems> JsonListEquip(String jsonstr) {
        List<TPMitems> parsed = new ArrayList<TPMitems>();
        JSONArray items = null;
        // The reply is a bare JSON array and is wrapped as the value of "Data" so it can be read
        // through a JSONObject.
        jsonstr = "{\"Data\":" + jsonstr + "}";
        int schdId, eqId, stffId, sId, complaintId;
        String equipName, strStatus, startTime, assigneName, scheduleId;
        try {
            JSONObject jobstatus = new JSONObject(jsonstr);
            items = jobstatus.getJSONArray("Data");
            for (int j = 0; j < items.length(); j++) {
                JSONObject object = items.getJSONObject(j);
                schdId = Integer.parseInt(object.getString("ScheduleId").toString());
                eqId = Integer.parseInt(object.getString("EquipmentId").toString());
                complaintId = object.getInt("ComplaintId");
                equipName = object.getString("EquipName").toString();
                // A local status id of 11 overrides the server's status text, so a checklist
                // finished on this device shows as done even before the server reflects it.
                int statusid = tpmdb.getStatusId(eqId, schdId);
                if (statusid == 11) {
                    strStatus = "Check List Done";
                } else {
                    strStatus = object.getString("ComplaintStatus").toString();
                }

                startTime = object.getString("Start").toString();
                stffId = Integer.parseInt(object.getString("StaffId").toString());
                assigneName = object.getString("Assignee").toString();
                sId = Integer.parseInt(object.getString("SchId").toString());
                scheduleId = object.getString("ScheduleName").toString();

                TPMitems items2 = new TPMitems(complaintId, schdId, eqId, equipName, strStatus, startTime, stffId, assigneName, sId, scheduleId);
                parsed.add(items2);
                // Start is split as day/month/year; m_name is the two-digit month used in the
                // checks below.
                String[] dateArray = startTime.split("/");
                String day = dateArray[0];
                String m_name = dateArray[1];
                String year = dateArray[2];
                Log.e("Date split", day + "/" + m_name + "/" + year);
                Log.e("Month/year", strmonth + "/" + year);
                Log.e("complaintId", "" + complaintId);
                // Looks up the stored schedule id for this equipment, start time, user and current
                // month.
                dbID = tpmdb.getEquipId(eqId, startTime,login.getUserId(), strmonth);
                Log.e("SId", dbID + " ");
                // Rows are stored only when their month equals the current calendar month
                // strmonth, not the chosen Month_Id: with strmonth "03", a row starting in month
                // "04" is returned but not stored. A stored id that differs from ScheduleId means
                // insert; an equal one means update.
                if ((dbID != schdId) && (m_name.equals(strmonth))) {
                    value = tpmdb.insertTPM(complaintId, schdId, eqId, equipName, this.login.get_SideID().toString(), strStatus, this.login.getUserId(), startTime, stffId, assigneName, sId, scheduleId, day, m_name, year);
                    if (value) {
                        Log.e("Success", "Data inserted Successfully");
                    } else {
                        Log.e("Failed", "Data insertion failed");
                    }
                } else if ((dbID == schdId) && (m_name.equals(strmonth))) {
                    value = tpmdb.updateTPMData(complaintId, schdId, eqId, equipName, this.login.get_SideID().toString(), strStatus, this.login.getUserId(), startTime, stffId, assigneName, sId, scheduleId, day, m_name, year);
                    if (value) {
                        Log.e("Success", "Data updated Successfully");
                    } else {
                        Log.e("Failed", "Data updation failed");
                    }
                }
            }
        } catch (JSONException js) {
            // On a malformed reply the rows parsed before the error are still returned.
            Log.e("jsn error", "Month list " + js.getMessage());
        }
        return parsed;
    }

    /**
     * Builds month spinner entries from a server array of Mon_Index and Mon_Name pairs, always
     * starting with the "Select Month" placeholder with id 0.
     */
    public List<SpinnerObject> JsonListNew(String jsonstr) {

        List<SpinnerObject> klist = new ArrayList<SpinnerObject>();
        klist.add(new SpinnerObject(0, "Select Month"));
        JSONArray items = null;
        jsonstr = "{\"Data\":" + jsonstr + "}";
        String mont_name;
        int mont_id;
        try {
            JSONObject jobstatus = new JSONObject(jsonstr);
            items = jobstatus.getJSONArray("Data");
            for (int j = 0; j < items.length(); j++) {
                JSONObject object = items.getJSONObject(j);
                mont_name = object.getString("Mon_Name").toString();
                // Mon_Index becomes the entry id; a non-numeric index throws
                // NumberFormatException, which this catch does not handle.
                mont_id = Integer.parseInt(object.getString("Mon_Index").toString());
                klist.add(new SpinnerObject(mont_id, mont_name));
            }
        } catch (JSONException js) {
            Log.e("jsn error", "Month list " + js.getMessage());
        }

        return klist;
    }

    /**
     * Runs GetTPM off the main thread, then shows list_equip and wires its click handler on the
     * main thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared pd, so later show and dismiss calls in the click handlers and
            // onResume act on this instance.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading TPM Equipment List ...");
            pd.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... uri) {
            // The blocking wait in GetTPM happens here; the returned string is not used.
            GetTPM();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // JsonListEquip always returns a list, so this holds after any completed GetTPM, even
            // if the list is empty.
            if (list_equip != null) {
                padapter = new TPMListAdapter(getActivity(), R.layout.activity_listitems_month, list_equip);
                lvmonth_ppm.setAdapter(padapter);
                lvmonth_ppm.invalidateViews();
                /**click the listitem**/
                lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        TPMitems tpmItems = new TPMitems();
                        tpmItems = list_equip.get(position);
                        listval = tpmItems.getEquipid();
                        sid = tpmItems.getId();
                        staffid = tpmItems.getStaffid();
                        strval_status = tpmItems.getRmrk();
                        tpmdate = tpmItems.getSchDate();
                        Log.e("Status", strval_status);
                        // A status of "Check List Done", whether from the server or from the local
                        // override, only shows the warning.
                        if (strval_status.equals("Check List Done")) {
                            AlertDailogDisplay1(getActivity(), "Warning  !", "TPM Checklist is Already Done", false);
                        } else if (!strval_status.equals("Check List Done")) {
                            dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);
                            Button start = (Button) dialog.findViewById(R.id.btnstart);
                            Button finish = (Button) dialog.findViewById(R.id.btnfinish);
                            start.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pd.setMessage("Loading, Please wait...");
                                    pd.show();
                                    Intent nextpage = new Intent(getActivity(), TPMCheckListActivity.class);
                                    nextpage.putExtra("id", listval);
                                    nextpage.putExtra("sid", sid);
                                    nextpage.putExtra("staffid", staffid);
                                    startActivity(nextpage);
                           /** to open new activity with translate effect */
                                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                }
                            });
                            finish.setVisibility(View.GONE);
                            finish.setTextColor(Color.parseColor("#737373"));
                            dialog.show();
                        }
                    }
                });
                Log.e("Result Mon", Resullt);
            }
        }
    }

    /**
     * Shows the custom alert layout with the close icon, the given title and message, and an OK
     * button that dismisses it; the status argument is not read.
     */
    private void AlertDailogDisplay(Context context, String title,
                                    String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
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
     * Like AlertDailogDisplay, but the icon and title colour depend on the title: "Failure  !"
     * gives the close icon in red, "Warning  !" gives the warning icon in yellow, and other titles
     * keep the layout defaults.
     */
    private void AlertDailogDisplay1(Context context, String title,
                                     String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        if (title == "Failure  !") {
            image.setImageResource(R.drawable.close1);
            text.setTextColor(Color.RED);
        } else if (title == "Warning  !") {
            image.setImageResource(R.drawable.warning);
            text.setTextColor(Color.parseColor("#eace40"));
        }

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
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state; no manager, no network info or no connected network gives false.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}

/*
 * Shows one day's TPM equipment list for a chosen date and status filter. When no network is
 * connected it reads the local TPM SQLite database; otherwise it fetches from the server. The date
 * picker and the status spinner both set selectedDate and Status_Id, then call either display() or
 * ReadJSON. display() rebuilds equipidlist from local tables. ReadJSON runs GetDailyTPM off the UI
 * thread, parses the reply into list_equip and binds it in onPostExecute. Tapping a row opens a
 * dialog whose start button launches TPMCheckListActivity with that row's ids, unless the row's
 * status is already "Check List Done".
 */
package teams.mobileapp.ginger.TPM;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.Format;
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

public class TPM_dayfragment extends Fragment {

    public static String Month = "";
    /**
     * Read and reset to empty by GetDailyTPM, which polls it from a background thread. It is
     * volatile so that loop sees a value written by another thread.
     */
    public static volatile String Resullt = "";
    private View v = null;
    private ListView delistvw;
    private EditText cdate;
    Boolean value;
    private TPMListAdapter padapter;
    Sqlite_DB login;
    SQLiteDatabase mydb;
    TPM_SqlDb tpmdb;
    Dialog dialog;
    MyProgressDialog pd;
    String mname="";
    String schdate="";
    String strval_status="All Status";
    String tpmdate = "";
    String e_name = "";
    /**
     * listval, sid, staffid and complaintId hold the ids of the last tapped row, and the
     * start-button listener reads them when pressed. display() also overwrites sid and listval
     * while it loops over stored rows.
     */
    int mid = 0,listval=0,sid = 0,staffid=0,complaintId=0;
    Spinner spin_status;
    ArrayAdapter<SpinnerObject> adapter_status;
    List<TPMitems>equiplist,equipidlist,schdatelist;
    /**
     * Result of the last server fetch. GetDailyTPM replaces it on the background thread, and
     * onPostExecute reads it on the UI thread.
     */
    List<TPMitems>list_equip = new ArrayList<TPMitems>();
    List<SpinnerObject> list_status=new ArrayList<SpinnerObject>();
    List<SpinnerObject> equiplist1=new ArrayList<SpinnerObject>();
    List<SpinnerObject> schdatelist1=new ArrayList<SpinnerObject>();
    /**
     * val_status is the id of the spinner's selected entry. Status_Id is copied from it before
     * each load and sent to the server.
     */
    int val_status;
    int Status_Id;
    DatePickerDialog datedailog;
    /**
     * year and strmonth are fixed when the view is created, so picking a date in another month or
     * year does not change them. strmonth is two digits, for example "03" for the third month.
     */
    int year;
    String strmonth;
    /**
     * strtodate is today in dd/MM/yyyy. selectedDate is the text of cdate at the last load and is
     * the key for every CDATE lookup.
     */
    String strtodate, selectedDate;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * Opens the writable TPM database for the life of the view (it is closed in onDestroyView),
     * fills cdate with today and builds the status spinner. The first load usually comes from the
     * spinner listener, because the spinner reports its initial selection once the adapter is set.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_ppmday, container, false);
        delistvw=(ListView) v.findViewById(R.id.listppmday);
        cdate=(EditText)v.findViewById(R.id.currentdate);
        tpmdb=new TPM_SqlDb(getActivity());
        mydb = tpmdb.getWritableDatabase();
        login= new Sqlite_DB(getActivity());
        equiplist=new ArrayList<TPMitems>();
        schdatelist= new ArrayList<TPMitems>();
        dialog=new Dialog(getActivity());
        pd=new MyProgressDialog(getActivity());
        // This one dd/MM/yyyy format serves both the picker callback and the initial text, so
        // cdate text matches the stored CDATE values. Day 5 of month index 2 formats as "05/03/"
        // plus the year.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat sdf= new SimpleDateFormat("dd/MM/yyyy");
        strtodate = sdf.format(new Date());
        final Calendar cal=Calendar.getInstance();

        // The year comes from a fresh Calendar and the month from cal; both are captured once
        // here.
        year= Calendar.getInstance().get(Calendar.YEAR);
        Format formatter = new SimpleDateFormat("MM");
        strmonth = formatter.format(cal.getTime());
        Log.e("Month",strmonth);

        cdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker always opens at cal's date, the moment the view was created, not at
                // the last picked date.
                datedailog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // monthOfYear is zero-based, as Calendar.set expects, so picker month 2
                        // becomes "03" in the formatted text.
                        newDate.set(year, monthOfYear, dayOfMonth);
                        cdate.setText(sdf.format(newDate.getTime()));
                        // The status filter comes from the last spinner choice, because picking a
                        // date does not touch the spinner.
                        Status_Id = val_status;
                        selectedDate=cdate.getText().toString();
                        if(Status_Id>=0 && selectedDate.equals(cdate.getText().toString().trim())) {
                            // Offline: count the stored rows for the date. Local data is shown
                            // only when at least one row exists; otherwise the user is asked to
                            // connect. The cursor is closed after either branch.
                            if (isConnectingToInternet(getActivity())== false) {
                                String count_query = "select count(*) from TPM_EQUIPMENT WHERE CDATE=?";
                               Cursor cursor = mydb.rawQuery(count_query, new String[]{selectedDate});
                                if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                    // The filter passed is the selected entry's name, such as
                                    // "Assigned", not its id.
                                    display(((SpinnerObject) spin_status.getSelectedItem()).getValue());
                                } else {
                                    AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                                }
                                cursor.close();
                            }else {
                                // Online: always fetch from the server, even if local rows exist.
                                new ReadJSON().execute();
                            }
                        }
                    }
                },cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                datedailog.show();
            }
        });
        cdate.setText(sdf.format(cal.getTime()));


        // Fixed status table. Only StatusId and StatusName are kept for each entry; Id is not
        // read. The names must match the status text stored locally, because display() filters and
        // compares by name.
        String status = "{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"},{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"},{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"},{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"},{\"Id\":7,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n";
        try {

            JSONObject jsonObject = new JSONObject(status);

            JSONArray jsonArray = jsonObject.getJSONArray("Data");

            for(int i = 0; i < jsonArray.length(); i++) {

                JSONObject obj = jsonArray.getJSONObject(i);
                String StatusName = obj.getString("StatusName").toString();
                int StatusId = Integer.parseInt(obj.getString("StatusId").toString());

                list_status.add(new SpinnerObject(StatusId, StatusName));
            }
        } catch (JSONException e) {
            // If parsing fails partway, the spinner holds only the entries added before the
            // failure.
            e.printStackTrace();
        }


        if (list_status != null) {

            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);

            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    // Both the id and the name of the chosen entry are kept: the id for the server
                    // call, the name for local filtering.
                    val_status = ((SpinnerObject) spin_status
                            .getItemAtPosition(position)).getId();
                    strval_status = ((SpinnerObject) spin_status
                            .getItemAtPosition(position)).getValue();

                    // The date is taken from cdate at selection time, so a status change reloads
                    // the currently shown date.
                    String date = cdate.getText().toString();
                    Status_Id = val_status;
                    selectedDate = date;
                    Log.e("selectedDate",selectedDate);
                    if (Status_Id >= 0 && selectedDate.equals(date)) {

                        if (isConnectingToInternet(getActivity()) == false) {
                            String count_query = "select count(*) from TPM_EQUIPMENT WHERE CDATE=?";
                            Cursor cursor = mydb.rawQuery(count_query, new String[]{selectedDate});
                            if (cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0) {
                                display(strval_status);
                            } else {

                                AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                            }
                            cursor.close();
                        } else {
                            // Dismisses any progress dialog left from launching a checklist,
                            // before ReadJSON shows its own.
                            pd.dismiss();
                            new ReadJSON().execute();

                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

        return v;

    }
    /**
     * First pass: each stored row for selectedDate whose status id is 11 and whose checked flag is
     * "true" is rewritten with remark "Check List Done". The list is then chosen by the status
     * filter, bound to the list view, and given a click listener that finds the stored row behind
     * the tapped entry.
     */
    public void display(String status){
        List<TPMitems> Uploadlist =  tpmdb.getEquipNameDay(selectedDate);
        for(int j = 0; j < Uploadlist.size(); j++){
            TPMitems number=Uploadlist.get(j);
            int complaintId = number.getComplaintId();
            sid = number.getId();
            listval = number.getEquipid();
            String e_name =number.getDesc();
            String mp_date =number.getSchDate();
            int staffid =number.getStaffid();
            String assign =number.getAssignee();
            int sch_id =number.getSchId();
            String sch_name =number.getSchname();
            // The schedule date must hold three slash-separated parts. "05/03/2024" gives day
            // "05", month "03" and the year; a value with fewer parts throws
            // ArrayIndexOutOfBoundsException.
            String[] split = mp_date.split("/");
            String mday = split[0];
            String mmonth = split[1];
            String myear = split[2];
            String check = tpmdb.getChecked(listval,sid);
            int statusid = tpmdb.getStatusId(listval,sid);
            // A row is rewritten only when both the stored status id is 11 and the checked flag is
            // "true"; either alone leaves it unchanged.
            if(statusid == 11 && check.equals("true")) {
                String rmrk = "Check List Done";
                // The site id and user id come from the login database and are stored with the
                // updated row.
                value = tpmdb.updateTPMData(complaintId, sid, listval, e_name, login.get_SideID().toString(), rmrk ,login.getUserId(),mp_date,staffid,assign,sch_id,sch_name,mday,mmonth,myear);
                if (value) {
                    Log.e("Success 11", "Data updated Successfully");
                    tpmdb.displaydata();
                }else {
                    Log.e("Failed 11", "Data updation failed");
                }
            }
        }
        // equipidlist is assigned again on each pass, so only the result for the last id counts.
        // If ids is empty, equipidlist keeps the list chosen here by status.
        if (status.equals("All Status")) {
            equipidlist = tpmdb.getEquipmentsListDay(selectedDate, String.valueOf(year));
        } else {
            equipidlist = tpmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status);
        }
        // This id list is keyed by the current month in strmonth, not by the month of
        // selectedDate.
        List<TPMitems> ids =  tpmdb.getEquipName(strmonth);
        for(int i = 0; i < ids.size(); i++){
            TPMitems number=ids.get(i);
            sid = number.getId();
            String Status =  tpmdb.getStatusDay(selectedDate,sid);
            Log.e("Status",Status);
            if(status.equals("All Status")){
                equipidlist =  tpmdb.getEquipmentsListDay(selectedDate,String.valueOf(year));
            }else if(status.equals(Status)){
                switch (Status){
                    case "Registered":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Assigned":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Escalated":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Work in Parking":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Closed":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Reassigned":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    case "Check List Done":
                        equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),Status);
                        break;
                    default:
                        break;
                }
            }else{
                equipidlist  =  tpmdb.getEquipmentStatusDay(selectedDate,String.valueOf(year),status);
            }
        }
        // A new adapter is built on each call, so the list view always shows the list chosen just
        // above.
        padapter=new TPMListAdapter(getActivity(),R.layout.activity_list_day,equipidlist);
        delistvw.setAdapter(padapter);
        delistvw.invalidateViews();
        padapter.notifyDataSetChanged();

        // The listener reads equipidlist when tapped, so it follows whatever the last display()
        // assigned.
        delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                TPMitems tpmitems = new TPMitems();
                tpmitems = equipidlist.get(position);
                // Overwrites the spinner's filter name with the tapped row's status; the spinner
                // listener sets it again on its next selection.
                strval_status = tpmitems.getRmrk();
                tpmdate = tpmitems.getSchDate();

                // The ids are those of the stored row shown at the clicked position.
                TPMitems erromitems = tpmdb.getRowIds(tpmitems.getDesc(), strval_status, tpmdate, tpmitems.getAssignee());
                listval = erromitems.getEquipid();
                sid = erromitems.getId();
                staffid =erromitems.getStaffid();
                complaintId = erromitems.getComplaintId();
                e_name =erromitems.getDesc();
                Log.e("Status",strval_status+", "+sid+", "+listval);
                // Only rows whose status is not "Check List Done" get the start dialog; done rows
                // get a warning instead.
                if (!strval_status.equals("Check List Done")) {
                    dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.activity_dialog);

                    Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                    Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);
                    btnstart.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The progress dialog stays up while the checklist activity opens, and
                            // onResume dismisses it when this fragment returns.
                            pd.setMessage("Loading, Please wait...");
                            pd.show();
                            Intent i = new Intent(getActivity(), TPMCheckListActivity.class);
                            Bundle extras = new Bundle();
                            // The extras carry the equipment id, schedule row id, staff id,
                            // complaint id and equipment name of the looked-up stored row.
                            extras.putInt("id", listval);
                            extras.putInt("sid", sid);
                            extras.putInt("staffid", staffid);
                            extras.putInt("ComplaintId", complaintId);
                            extras.putString("EName", e_name);
                            i.putExtras(extras);
                            startActivity(i);
                            getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                        }
                    });

                    // The finish button is hidden, so the dialog offers only start.
                    btnfinish.setVisibility(View.GONE);
                    btnfinish.setTextColor(Color.parseColor("#737373"));
                    btnfinish.setBackgroundResource(R.drawable.listbackground);

                    dialog.show();
                } else if (strval_status.equals("Check List Done")) {

                    AlertDailogDisplay1(getActivity(), "Warning  !", "TPM Checklist is Already Done", false);
                }


            }
        });
    }

    /**
     * Closes the progress dialog and row dialog left open when the checklist activity was
     * launched. Both fields are created in onCreateView, so they are non-null here.
     */
    @Override
    public void onResume() {
        super.onResume();

        pd.dismiss();
        dialog.dismiss();

    }

    /**
     * Closing the helper ends use of mydb for this view; the next onCreateView opens it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (tpmdb != null) {
            tpmdb.close();
        }
    }

    /**
     * Runs on the ReadJSON background thread. It sets the request fields on a Caller, starts it,
     * and polls Resullt every 100 ms until it is non-empty. It then parses the reply into
     * list_equip and clears Resullt so the next call waits for a fresh reply.
     */
    public void GetDailyTPM(){
        Caller caller =  new Caller();
        try {
            // A non-numeric site id throws before start and lands in the outer catch; the loop is
            // skipped, so JsonListEquip("") fails to parse and list_equip becomes empty.
            String curState = login.get_SideID().toString();
            caller.join();

            caller.Str="GetTPMDaily";
            caller.Site_Id= Integer.parseInt(curState);
            caller.To_Date= selectedDate;
            caller.Status_Id= Status_Id;
            caller.start();

            // Wait until the Caller thread has stored its response in Resullt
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
        List<TPMitems> items=JsonListEquip(Resullt);
        Log.e("Result TPM Eqday", Resullt);
        Resullt = "";
        list_equip=items;
    }

    /**
     * Wraps the reply, expected to be a JSON array, as {"Data": reply}. A reply of two objects
     * yields two items. A JSONException on any element stops parsing and returns only the items
     * built before it; an empty reply returns an empty list.
     */
    public List<TPMitems> JsonListEquip(String result) {

        List<TPMitems> items = new ArrayList<TPMitems>();
        String res = "{\"Data\":"+ result + "}";

        try {
                JSONObject jsonObject = new JSONObject(res);

                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);
                    // Ids are read with getString and then parsed, which accepts both JSON numbers
                    // and numeric strings; a non-numeric value throws NumberFormatException, which
                    // is not caught here.
                    int ScheduleId = Integer.parseInt(obj.getString("ScheduleId").toString());
                    int EquipmentId = Integer.parseInt(obj.getString("EquipmentId").toString());
                    String EquipName = obj.getString("EquipName").toString();
                    int ComplaintId = obj.getInt("ComplaintId");
                    // A local status id of 11 overrides the server's status with "Check List
                    // Done", so a checklist completed on the device shows as done even if the
                    // server still reports another status.
                    int statusid = tpmdb.getStatusId(EquipmentId,ScheduleId);
                    String ComplaintStatus = "";
                    if(statusid == 11 ) {
                        ComplaintStatus = "Check List Done";
                    }else{
                        ComplaintStatus = obj.getString("ComplaintStatus").toString();
                    }
                    String Start = obj.getString("Start").toString();
                    String BlockName = obj.getString("BlockName").toString();
                    String FloorName = obj.getString("FloorName").toString();
                    String Zone = obj.getString("ZoneName").toString();
                    String Series = obj.getString("Series").toString();
                    int StaffId = Integer.parseInt(obj.getString("StaffId").toString());
                    String Assignee = obj.getString("Assignee").toString();
                    int SchId = Integer.parseInt(obj.getString("SchId").toString());
                    String ScheduleName = obj.getString("ScheduleName").toString();

                    items.add(new TPMitems(ComplaintId,ScheduleId,EquipmentId, EquipName,ComplaintStatus,Start,StaffId,Assignee,SchId,ScheduleName));
                }


        } catch (JSONException e) {
            Log.e("jsn error", "Month list "+e.getMessage());
        }
        return items;
    }



    /**
     * Returns true as soon as any network reports CONNECTED, and false when there is no
     * ConnectivityManager or no network info. It checks link state only, not whether a server can
     * be reached.
     */
    public boolean isConnectingToInternet(Context _context ) {
        boolean _isOnline = false;
        ConnectivityManager _cm = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if( _cm != null ) {
            NetworkInfo[] _netInfo = _cm.getAllNetworkInfo();
            if ( _netInfo != null )
                for ( int _i = 0; _i < _netInfo.length; _i++ )
                    if (_netInfo[_i].getState() == NetworkInfo.State.CONNECTED ) {
                        _isOnline = true;
                        break;
                    }
        }
        return _isOnline;
    }

    /**
     * Binds each TPMitems to one row showing equipment name, status remark and assignee. It reuses
     * recycled row views through the ViewHolder stored in the view's tag.
     */
    private class TPMListAdapter extends BaseAdapter {

        List<TPMitems> elist,wlist;
        Activity activity;

        public TPMListAdapter(Activity paramActivity,int paramInt, List<TPMitems> paramList1) {
            this.activity = paramActivity;
            this.elist = paramList1;
            this.wlist=wlist;
        }

        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position rather than the item, so the click listeners read items from
            // their own lists by position.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(final int pos, View view, ViewGroup arg2) {
            LayoutInflater inflater = (LayoutInflater) getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            TPMListAdapter.ViewHolder holder;
            if (view == null) {
                // Inflated without a parent, so the row layout's root layout parameters are not
                // applied from a parent.
                view = inflater.inflate(R.layout.activity_list_day, null);
                holder = new TPMListAdapter.ViewHolder();

                holder.equipment = (TextView)view.findViewById(R.id.txtequip);
                holder.status = (TextView)view.findViewById(R.id.txtstatus);
                holder.assignee = (TextView)view.findViewById(R.id.txtassignto);
                view.setTag(holder);
            } else {
                holder = (TPMListAdapter.ViewHolder) view.getTag();

            }

            // Each shown field is converted with toString, so a row with a null name, remark or
            // assignee throws NullPointerException here.
            TPMitems md = new TPMitems();
            md = elist.get(pos);
            holder.equipment.setText(md.getDesc().toString());
            holder.status.setText(md.getRmrk().toString());
            holder.assignee.setText(md.getAssignee().toString());

            return view;

        }

        protected class ViewHolder {
            TextView equipment;
            TextView status;
            TextView schedule;
            TextView assignee;



        }
    }

    /**
     * onPreExecute replaces pd with a new non-cancelable dialog on the UI thread, doInBackground
     * performs the blocking GetDailyTPM call, and onPostExecute binds list_equip on the UI thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Because pd is replaced here, onResume and the spinner listener dismiss this newest
            // dialog.
            pd= new MyProgressDialog(getActivity());
            pd.setMessage("Loading TPM Equipment List ...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            GetDailyTPM();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // GetDailyTPM always assigns a non-null list, so an empty server reply binds an empty
            // list here.
            if (list_equip!=null) {
                padapter = new TPMListAdapter(getActivity(), R.layout.activity_list_day, list_equip);
                delistvw.setAdapter(padapter);
                delistvw.invalidateViews();

                // Server rows are used as they stand, with no lookup in the local database. Only
                // id, sid and staffid are passed on, so complaintId and e_name keep values from
                // earlier taps.
                delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                        TPMitems tpmitems = new TPMitems();
                        tpmitems = list_equip.get(position);
                        listval = tpmitems.getEquipid();
                        sid = tpmitems.getId();
                        staffid =tpmitems.getStaffid();
                        strval_status = tpmitems.getRmrk();
                        tpmdate = tpmitems.getSchDate();
                        Log.e("Status",strval_status);

                        if(!strval_status.equals("Check List Done")){
                            dialog=new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.activity_dialog);

                            Button btnstart=(Button)dialog.findViewById(R.id.btnstart);
                            Button btnfinish=(Button)dialog.findViewById(R.id.btnfinish);
                            btnstart.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    Intent i = new Intent(getActivity(), TPMCheckListActivity.class);
                                    Bundle extras = new Bundle();
                                    extras.putInt("id", listval);
                                    extras.putInt("sid", sid);
                                    extras.putInt("staffid", staffid);
                                    i.putExtras(extras);
                                    startActivity(i);
                                    getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                }
                            });

                            btnfinish.setVisibility(View.GONE);
                            btnfinish.setTextColor(Color.parseColor("#737373"));
                            btnfinish.setBackgroundResource(R.drawable.listbackground);

                            dialog.show();
                        }else if(strval_status.equals("Check List Done")){

                            AlertDailogDisplay1(getActivity(), "Warning  !", "TPM Checklist is Already Done", false);

                        }
                    }
                });
                Log.e("Result Mon", Resullt);

            }
        }
    }
    /**
     * Shows a one-button dialog with the given title and message and the close icon; OK dismisses
     * it.
     */
    @SuppressWarnings("deprecation")
    private void AlertDailogDisplay(Context context, String title, String msg,Boolean setCancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        image1.setImageResource(R.drawable.close1);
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
     * Chooses the icon and title color from the title. Titles are compared by reference, and the
     * callers pass string literals, which Java interns, so "Warning  !" gets the warning icon and
     * yellow title. Any other title keeps the layout's defaults.
     */
    private void AlertDailogDisplay1(Context context, String title, String msg,Boolean setCancelable) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.imagedialog);
        if(title == "Failure  !") {
            image1.setImageResource(R.drawable.close1);
            text.setTextColor(Color.RED);
        }else if (title == "Warning  !"){
            image1.setImageResource(R.drawable.warning);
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

}

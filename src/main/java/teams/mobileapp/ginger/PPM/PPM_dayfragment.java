/*
 * Shows the equipment schedules for one chosen day, filtered by a status picked in a spinner, and
 * lets the user open a checklist for a row. Changing the date or the status reloads the list: when
 * online, ReadJSON runs GetDailyPPM off the UI thread, which starts a Caller thread and polls the
 * static Resullt until a response appears, parses it with JsonListEquip into list_equip, and
 * onPostExecute binds it through PPMListAdapter. When offline, display() builds the list from the
 * local PPM_SqlDb tables, but only if rows are stored for that date. Tapping a row checks its date
 * and status, then either warns or opens a dialog whose start button launches PPMCheckListActivity
 * with the row's ids. The listeners share state through fields such as selectedDate, Status_Id,
 * strval_status, listval, sid and staffid.
 */
package teams.mobileapp.ginger.PPM;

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
import android.widget.Toast;

import java.text.ParsePosition;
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
 * Fragment holding the day view; the date field, the status spinner and both list click handlers
 * all write the same selection fields, so the last event decides what a later button press sends.
 */
public class PPM_dayfragment extends Fragment {

    private View v = null;
    Dialog dialog;
    MyProgressDialog pd;
    Sqlite_DB login;
    private ListView delistvw;
    DatePickerDialog datedailog;
    private EditText cdate;
    String selectedDate;
    PPM_SqlDb ppmdb;
    /**
     * Current calendar year, passed as text to the local day queries in display().
     */
    int year;
    List<PPMitems> equiplist, schdatelist, equipidlist;
    /**
     * Handoff slot for the server response: GetDailyPPM waits until it is no longer the empty
     * literal, parses it and then resets it to "". Being static and volatile, a value written by
     * another thread becomes visible to the polling loop.
     */
    public static volatile String Resullt = "";
    boolean value;
    String strval_status;
    private PPMListAdapter padapter;
    SQLiteDatabase mydb;
    /**
     * strmonth is the current month as two digits from pattern "MM"; strtodate is today's date as
     * dd/MM/yyyy and is the bound for rejecting future rows on tap.
     */
    String mname = "", schdate = "",ppmdate="", strmonth, strtodate;
    /**
     * Equipment id, schedule id and staff id of the last tapped row; the checklist dialog's start
     * button reads them only when pressed, so they must still hold the tapped row's values then.
     */
    int mid = 0,listval=0,sid=0,staffid=0;
    Spinner spin_status;
    ArrayAdapter<SpinnerObject> adapter_status;

    public static String Month="";
    List<PPMitems> list_equip = new ArrayList<PPMitems>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();

    /**
     * val_status is the StatusId of the spinner's current choice; Status_Id is copied from it
     * before each load and is what the server request sends.
     */
    int  val_status = 0, Status_Id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_ppmday, container, false);
        delistvw = (ListView) v.findViewById(R.id.listppmday);
        cdate = (EditText) v.findViewById(R.id.currentdate);
        ppmdb = new PPM_SqlDb(getActivity());
        // The writable database stays open for the life of the view and is closed in
        // onDestroyView.
        mydb = ppmdb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        equiplist = new ArrayList<PPMitems>();
        schdatelist= new ArrayList<PPMitems>();
        equipidlist= new ArrayList<PPMitems>();
        pd = new MyProgressDialog(getActivity());

        // Shared by the picker callback and the initial text, so the field always holds
        // dd/MM/yyyy, the format the local queries and the date parsing expect.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = sdf.format(new Date());
        final Calendar cal = Calendar.getInstance();
        year = Calendar.getInstance()
                .get(Calendar.YEAR);
        final SimpleDateFormat sdfmonth = new SimpleDateFormat("MM");
        strmonth = sdfmonth.format(cal.getTime());
        cdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on today's date because cal is never updated after a
                // pick.
                datedailog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // set selected date into text view

                        Calendar cal1 = Calendar.getInstance();
                        // selectedMonth is zero-based, matching Calendar's own month numbering, so
                        // it is passed through unchanged.
                        cal1.set(selectedYear, selectedMonth, selectedDay);

                        cdate.setText(sdf.format(cal1.getTime()));

                        // Uses the status from the spinner's last selection so a date change keeps
                        // the current filter.
                        Status_Id = val_status;
                        selectedDate = cdate.getText().toString();
                        // The text was just formatted without spaces, so the comparison holds;
                        // with every StatusId in the table at zero or above, any chosen date leads
                        // to a load.
                        if ((Status_Id >= 0) && (selectedDate.equals(cdate.getText().toString().trim()))) {
                            boolean isAvailable = isConnectingToInternet(getActivity());
                            if (!isAvailable) {
                                // offline: show the locally stored list if there is one for this date
                                String qry_drmrk = "select count(*) from PPM_EQUIPMENT WHERE CDATE=?";
                                // Counts rows cached for this exact date string; a date never
                                // fetched while online gives 0 and the alert below.
                                Cursor c_drmrk = mydb.rawQuery(qry_drmrk, new String[]{selectedDate});
                                if (c_drmrk != null && c_drmrk.moveToFirst() && c_drmrk.getInt(0) > 0) {
                                    // Filters by the spinner's displayed name, the same text
                                    // display() compares against stored statuses.
                                    display(((SpinnerObject) spin_status.getSelectedItem()).getValue());
                                } else {
                                    AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                                }
                                c_drmrk.close();
                            } else {
                                // When online the list is always fetched again from the server,
                                // even if local rows exist.
                                new ReadJSON().execute();
                            }

                        }

                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal
                        .get(Calendar.DAY_OF_MONTH));

                datedailog.show();

            }
        });
        // Today's date is set before the spinner is wired, so the spinner's first selection event
        // reads a valid date.
        cdate.setText(sdf.format(cal.getTime()));

        //FOR STATUS SPINNER

        JSONArray statusarray;
        JSONObject statusobject;
        // Each entry pairs the StatusId sent to the server with the name shown in the spinner and
        // matched against stored status text; the Id field is not read. The codes skip 3 and 7 to
        // 9, so "Escalated" sends 4 and "Check List Done" sends 11.
        String jsonfile = "{\"Data\": [" +
                "{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"}," +
                "{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"}," +
                "{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"}," +
                "{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"}," +
                "{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"}," +
                "{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"}," +
                "{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"}," +
                "{\"Id\":7,\"StatusId\":11,\"StatusName\":\"Check List Done\"}]}\n";
        try {
            statusobject = new JSONObject(jsonfile);
            statusarray = statusobject.getJSONArray("Data");
            for (int i = 0; i < statusarray.length(); i++) {
                statusobject = statusarray.getJSONObject(i);
                String str_status = statusobject.getString("StatusName").toString();
                // The id is read as a string and parsed, so a non-numeric value would throw
                // NumberFormatException, which this catch does not handle.
                int int_status = Integer.parseInt(statusobject.getString("StatusId").toString());
                list_status.add(new SpinnerObject(int_status, str_status));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_status != null) {
            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            // A Spinner reports its initial selection once laid out, so this listener also
            // performs the first load, for today with "All Status".
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getId();
                    strval_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getValue();


                    String date = cdate.getText().toString();
                    // Status_Id and selectedDate are set here because GetDailyPPM and display()
                    // read these fields rather than taking parameters.
                    Status_Id = val_status;
                    selectedDate = date;
                    Log.e("date, status", selectedDate + ", " + Status_Id);
                    if ((Status_Id >= 0) && (selectedDate.equals(date))) {
                        boolean isAvailable = isConnectingToInternet(getActivity());
                        if (!isAvailable) {
                            //Internet connection is not available

                            String qry_drmrk = "select count(*) from PPM_EQUIPMENT WHERE CDATE=?";
                            Cursor c_drmrk = mydb.rawQuery(qry_drmrk, new String[]{selectedDate});
                            if (c_drmrk != null && c_drmrk.moveToFirst() && c_drmrk.getInt(0) > 0) {
                                display(strval_status);
                            } else {
                                AlertDailogDisplay(getActivity(), "InternetConnection", "Please Check the Internet Connection to Get Data From Server", false);
                            }
                            c_drmrk.close();


                        } else {
                            // Clears any progress dialog still showing before the task creates a
                            // new one in onPreExecute.
                            pd.dismiss();
                            new ReadJSON().execute();
                        }
                    }


                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        return v;
    }

    /**
     * Offline path: first marks locally finished checklists in the stored rows, then picks the
     * rows for selectedDate that match the status name, binds them to the list and installs a tap
     * handler that takes the row ids from the local database.
     */
    public void display(String status) {
        List<PPMitems> idstatus;
        idstatus = ppmdb.getEquipNameDay(selectedDate);

        // mark schedules whose checklist is done locally as "Check List Done"
        for (int i = 0; i < idstatus.size(); i++) {
            PPMitems id = idstatus.get(i);
            sid = id.getId();
            listval = id.getEquipid();
            String desc = id.getDesc();
            String currdate = id.getSchDate();
            int staffid = id.getStaffId();
            String assignto = id.getAssignee();
            int schid = id.getSchId();
            String sname = id.getSchname();

            // currdate must be dd/MM/yyyy; a value without two slashes throws
            // ArrayIndexOutOfBoundsException on the part lookups.
            String dateList[] = currdate.split("/");
            String sday = dateList[0];
            String smon = dateList[1];
            String syear = dateList[2];

            String str_val = ppmdb.getChecked(listval, sid);
            int stsid = ppmdb.getStatusId(listval, sid);

            // A row is rewritten only when its stored status code is 11, the "Check List Done"
            // code in the spinner table, and its checked flag is the text "true".
            if (stsid == 11 && str_val.equals("true")) {
                // The rewrite keeps the row's own fields and stamps it with the site id and user
                // id read from the login database.
                value = ppmdb.updatePPMData(sid, listval, desc, login.get_SideID().toString(), "Check List Done", login.getUserId(), currdate, staffid, assignto, schid, sname, sday, smon, syear);
                if (value) {
                    Log.e("Success", "Data updated Successfully");

                } else {
                    Log.e("Failed", "Data updation failed");
                }
            }
        }


        // Entries for the current month, not the selected date's month; the loop below uses them
        // only to look up a day status for each id.
        List<PPMitems> monthequiplist = ppmdb.getEquipName(strmonth);

        // equipidlist is reassigned on every pass, so the last month entry decides the result. If
        // the month has no entries, equipidlist keeps the list chosen here by status.
        if (status.equals("All Status")) {
            equipidlist = ppmdb.getEquipmentsListDay(selectedDate, String.valueOf(year));
        } else {
            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status);
        }
        for (int i = 0; i < monthequiplist.size(); i++) {
            PPMitems e = monthequiplist.get(i);
            int eid = e.getId();
            sid = eid;
            // Status text stored for this id on selectedDate, compared with the chosen filter
            // name.
            String statusnew = ppmdb.getStatusDay(selectedDate, eid);
            Log.e("Status", statusnew);

            if (status.equals("All Status")) {
                equipidlist = ppmdb.getEquipmentsListDay(selectedDate, String.valueOf(year));

            } else {
                if (status.equals(statusnew)) {
                    // Each case passes statusnew, which equals status here, so every branch runs
                    // the same query as the else branch below.
                    switch (statusnew) {

                        case "Registered":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);

                            break;

                        case "Assigned":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;

                        case "Escalated":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;


                        case "Work in Parking":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;

                        case "Closed":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;


                        case "Reassigned":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;

                        case "Check List Done":
                            equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), statusnew);
                            break;


                    }


                } else {
                    equipidlist = ppmdb.getEquipmentStatusDay(selectedDate, String.valueOf(year), status);
                }
            }
        }
        // The tap handler below reads equipidlist, the same list given to the adapter, so a tapped
        // position maps to the row shown.
        padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, equipidlist);
        delistvw.setAdapter(padapter);
        delistvw.invalidateViews();
        delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                PPMitems pitems;

                PPMitems items = new PPMitems();
                PPMitems e = equipidlist.get(position);
                ppmdate = e.getSchDate();

                String status = e.getRmrk();
                strval_status = status;
                // The schedule, equipment and staff ids are those of the stored row shown at the
                // tapped position.
                pitems = ppmdb.getRowIds(e.getDesc(), status, ppmdate, e.getAssignee());
                listval = pitems.getEquipid();
                sid = pitems.getId();
                staffid = pitems.getStaffId();
                Log.e("status, sid", strval_status + ", " + sid+", "+listval);
                // Both dates are dd/MM/yyyy, so they are parsed with that pattern.
                long date1 = new SimpleDateFormat("dd/MM/yyyy").parse(ppmdate, new ParsePosition(0)).getTime();
                long date2 = new SimpleDateFormat("dd/MM/yyyy").parse(strtodate, new ParsePosition(0)).getTime();

                // Only a date after today is rejected; a row dated today parses to the same
                // midnight value as strtodate and passes.
                if (date1 > date2) {
                    AlertDailogDisplay(getActivity(), "Warning  !", "Future PPM Can't Update", false);
                } else {
                    // Registered and Closed rows only show a toast; rows already marked done get a
                    // warning; every other status opens the start dialog.
                    if (strval_status.equals("Registered")) {
                        Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();

                    } else if (strval_status.equals("Closed")) {
                        Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();
                    } else if (!strval_status.equals("Check List Done")) {
                        // Assigning the field means onResume dismisses this dialog after the
                        // checklist screen returns.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);

                        Button b1 = (Button) dialog.findViewById(R.id.btnstart);

                        Button b2 = (Button) dialog.findViewById(R.id.btnfinish);
                        b1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Extras carry the equipment id as "id", the schedule id as "sid"
                                // and the staff id, taken from the fields at press time.
                                Intent Str = new Intent(getActivity(), PPMCheckListActivity.class);
                                Str.putExtra("id", listval);
                                Str.putExtra("sid", sid);
                                Str.putExtra("staffid", staffid);

                                startActivity(Str);
                                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                            }
                        });
                        // The finish button is hidden, so the dialog offers only the start action;
                        // the colour and background calls have no visible effect while it is gone.
                        b2.setVisibility(View.GONE);
                        b2.setTextColor(Color.parseColor("#737373"));
                        b2.setBackgroundResource(R.drawable.listbackground);

                        dialog.show();
                    } else if (strval_status.equals("Check List Done")) {
                        AlertDailogDisplay(getActivity(), "Warning  !", "PPM Checklist is Already Done", false);
                    }

                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning from the checklist screen closes the progress dialog and the last start
        // dialog, which would otherwise still be open.
        pd.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView; a new view opens a fresh one there.
        mydb.close();
    }

    /**
     * Runs on the AsyncTask's background thread and blocks it, checking every 100 ms until Resullt
     * changes, then stores the parsed rows in list_equip for onPostExecute.
     */
    public void GetDailyPPM() {
        Caller c_ppmday = new Caller();

        try {
            // If the site id is not numeric, parseInt throws before the thread starts; the catch
            // logs it, Resullt stays "", and the parse below sees {"Data":}, logs a JSON error and
            // yields an empty list.
            String Site_ID = login.get_SideID().toString();
            c_ppmday.join();
            // The request fields are set before start(), so the thread reads the method name,
            // site, date and status code chosen by the user.
            c_ppmday.Str = "GetPPMDaily";
            c_ppmday.Site_Id= Integer.parseInt(Site_ID);
            c_ppmday.To_Date=selectedDate;
            c_ppmday.Status_Id=Status_Id;
            c_ppmday.start();

            // wait until the caller thread has stored the response
            while (Resullt == "") {
                try {
                    Thread.sleep(100);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        List<PPMitems> equip = JsonListEquip(Resullt);
        Log.e("Result PPM day", Resullt);
        // Reset so the next call waits for a new response instead of reusing this one.
        Resullt = "";
        // Written on the background thread and read by onPostExecute on the UI thread after
        // doInBackground returns.
        list_equip = equip;
    }
    /**
     * Expects a JSON array text and wraps it as {"Data":[...]} so JSONObject can parse it; for
     * example "[{...},{...}]" yields two items. On a parse error it logs and returns the rows
     * parsed before the failure, never null.
     */
    public List<PPMitems>  JsonListEquip(String Result_Value) {
        String tempcomplaint = "";
        List<PPMitems> equipmentlist = new ArrayList<PPMitems>();
        tempcomplaint = "{\"Data\":" + Result_Value + "}";   //CREATES JSON FORMAT TABLE
        JSONObject jObject1;
        try {
            jObject1 = new JSONObject(tempcomplaint);
            JSONArray jArray1 = jObject1.getJSONArray("Data");
            for (int i = 0; i < jArray1.length(); i++) {
                JSONObject oj = jArray1.getJSONObject(i);
                int sid = Integer.parseInt(oj.getString("ScheduleId").toString());
                int equid = Integer.parseInt(oj.getString("EquipmentId").toString());
                String equipid = oj.getString("EquipName").toString();

                // A local status code of 11 for this equipment and schedule overrides the server
                // status, so a checklist finished on the device shows as done.
                int staus = ppmdb.getStatusId(equid, sid);
                String status = "";
                if (staus == 11) {
                    status = "Check List Done";
                }else{
                    status = oj.getString("ComplaintStatus").toString();
                }



                // The "Start" value becomes the row's date and is later parsed as dd/MM/yyyy on
                // tap, so the server must send it in that form.
                String date = oj.getString("Start").toString();
                int staffid = Integer.parseInt(oj.getString("StaffId").toString());
                String assignto = oj.getString("Assignee").toString();
                int schid = Integer.parseInt(oj.getString("SchId").toString());
                String sname = oj.getString("ScheduleName").toString();
                equipmentlist.add(new PPMitems(sid,equid, equipid, status, date, staffid, assignto,schid,sname));
            }


        } catch (JSONException e1) {
            Log.e("jsn error", " " + e1.getMessage());
        }
        return equipmentlist;
    }
    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or the
     * list is unavailable; the parameter is the Context used to fetch the service.
     */
    public boolean isConnectingToInternet(Context toast) {

        ConnectivityManager connectivity = (ConnectivityManager) toast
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
     * Builds a one-button custom alert; the title text picks the icon and colour, and the OK
     * button only dismisses it.
     */
    private void AlertDailogDisplay(Context activity, String fail, String contentstr, Boolean b) {
        final Dialog dialog;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);


        TextView txtdialog = (TextView) dialog.findViewById(R.id.titledialog);

        txtdialog.setText(fail);
        ImageView imageline = (ImageView) dialog.findViewById(R.id.dialogline1);

        TextView contentdialog = (TextView) dialog.findViewById(R.id.textdialog);
        contentdialog.setText(contentstr);
        ImageView imgdialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        // Compares by reference; this class passes the same string literals, which Java interns,
        // so "Warning  !" from the calls here matches, while titles such as "InternetConnection"
        // keep the layout's default icon and colour.
        if (fail == "Failure  !") {
            imgdialog.setImageResource(R.drawable.close1);
            txtdialog.setTextColor(0XFFFF0000);
        }
        else if (fail == "Warning  !") {
            imgdialog.setImageResource(R.drawable.warning);
            txtdialog.setTextColor(Color.parseColor("#eace40"));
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
     * Adapter over a PPMitems list showing equipment name, status text and assignee; getItem
     * returns the position, so the tap handlers read their own lists directly.
     */
    private class PPMListAdapter extends BaseAdapter {
        List<PPMitems> elist, wlist;
        Activity activity;

        public PPMListAdapter(Activity activity, int activity_list_day, List<PPMitems> list) {
            this.activity = activity;
            this.elist = list;
            this.wlist = wlist;
        }

        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PPMitems details;

            ViewHolder holder = null;
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a row only when no recycled view is given and keeps its TextViews in a
            // ViewHolder tag so reused rows skip the lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_list_day, null);
                holder = new ViewHolder();
                holder.equipment = (TextView) convertView.findViewById(R.id.txtequip);
                holder.status = (TextView) convertView.findViewById(R.id.txtstatus);
                holder.assignee = (TextView) convertView.findViewById(R.id.txtassignto);


                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            details = new PPMitems();
            details = elist.get(position);
            holder.equipment.setText(details.getDesc().toString());
            // The status text shown is getRmrk(), the same value the tap handlers read to decide
            // what a row allows.
            holder.status.setText(details.getRmrk().toString());

            holder.assignee.setText(details.getAssignee().toString());


            return convertView;
        }

        protected class ViewHolder {

            TextView equipment;
            TextView status;
            TextView assignee;
            TextView schedule;


        }
    }

     /**
      * Loads the day's list from the server: onPreExecute shows a non-cancelable progress dialog,
      * doInBackground runs GetDailyPPM, and onPostExecute binds list_equip and installs the tap
      * handler.
      */
     public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog is created each run and stored in pd, so onResume and the spinner
            // listener dismiss the latest one.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading PPM Equipment List ...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            GetDailyPPM();
	      return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // JsonListEquip never returns null, so this binds whatever was parsed, an empty list
            // included.
            if (list_equip != null) {
                padapter = new PPMListAdapter(getActivity(), R.layout.activity_list_day, list_equip);
                delistvw.setAdapter(padapter);
                delistvw.invalidateViews();
                delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position , long arg3) {

                        PPMitems d;
                        d = new PPMitems();
                        // Unlike display(), ids come straight from the server row held in
                        // list_equip at tap time, without a local lookup.
                        d = list_equip.get(position);
                         listval = d.getEquipid();
                        sid = d.getId();
                        staffid = d.getStaffId();
                       ppmdate = d.getSchDate();
                        Log.e("sid", String.valueOf(sid));


                        strval_status = d.getRmrk();

                        // Same rule as the offline handler: a row dated after today is refused,
                        // and today passes.
                        long date1 = new SimpleDateFormat("dd/MM/yyyy").parse(ppmdate, new ParsePosition(0)).getTime();
                        long date2 = new SimpleDateFormat("dd/MM/yyyy").parse(strtodate, new ParsePosition(0)).getTime();

                        if (date1 > date2) {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Future PPM Can't Update", false);
                        } else {
                            if (strval_status.equals("Registered")) {
                                Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();

                            } else if (strval_status.equals("Closed")) {
                                Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Display Checklist", Toast.LENGTH_SHORT).show();

                            } else if (!strval_status.equals("Check List Done")) {
                                // Same start dialog as in display(); the button reads listval, sid
                                // and staffid when pressed, so a later tap changes what it sends.
                                dialog = new Dialog(getActivity());
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.activity_dialog);

                                Button b1 = (Button) dialog.findViewById(R.id.btnstart);

                                Button b2 = (Button) dialog.findViewById(R.id.btnfinish);
                                b1.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        Intent Str = new Intent(getActivity(), PPMCheckListActivity.class);
                                        Str.putExtra("id", listval);
                                        Str.putExtra("sid", sid);
                                        Str.putExtra("staffid", staffid);

                                        startActivity(Str);
                                        getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                                    }
                                });
                                b2.setVisibility(View.GONE);
                                b2.setTextColor(Color.parseColor("#737373"));
                                b2.setBackgroundResource(R.drawable.listbackground);
                                dialog.show();
                            } else if (strval_status.equals("Check List Done")) {
                                AlertDailogDisplay(getActivity(), "Warning  !", "PPM Checklist is Already Done", false);
                            }
                        }
                    }
                });
            }


        }
    }
}

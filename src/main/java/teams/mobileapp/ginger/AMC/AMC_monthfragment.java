/*
 * Lets the user pick a month, a year and a complaint status from three spinners, then loads the
 * matching AMC equipment list from the server and shows it in a ListView. Each month and year
 * selection either starts a server request through GetAMC or, when no network is connected, counts
 * the locally stored PPM_EQUIPMENT rows for that month and alerts if there are none. GetAMC hands
 * the request to a Caller thread and then polls the shared static Resullt string until it is
 * non-empty, parses it into AMCitems and binds them through AMCListAdapter. Tapping a row whose
 * status allows a visit opens a dialog whose start button launches AMC_Visit with the row's
 * equipment id.
 */
package teams.mobileapp.ginger.AMC;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.PPM.PPM_SqlDb;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Fragment that owns the spinners, the list and both dialogs. All request parameters are kept in
 * fields so that each spinner listener can see what the other two spinners last selected.
 */
public class AMC_monthfragment extends Fragment
{
    View v;
    ProgressDialog pd;

    Sqlite_DB login;
    AMC_SqlDb apmdb;
    SQLiteDatabase mydb;

    Spinner spin_month, spin_year,spin_status;
    ArrayAdapter<SpinnerObject> adapter_month,adapter_status;
    List<SpinnerObject> list_month = new ArrayList<SpinnerObject>();
    List<AMCitems> list_equip = new ArrayList<AMCitems>();
    List<SpinnerObject> list_status = new ArrayList<SpinnerObject>();

    ListView lvmonth_ppm;
    private AMCListAdapter padapter;

    Dialog dialog;
    String strtodate;

    /**
     * listval is set on each row tap and read later by the dialog's start button, so the intent
     * always carries the most recently tapped row's id.
     */
    Boolean value;
    String listval;

    String strmonth;
    /**
     * Month_Id and Status_Id are the values sent with the request. Month_Id equals the month
     * spinner position, because the fixed month list puts month n at index n.
     */
    int Month_Id,Status_Id;
    List<String> equiplist, equipIdlist,schdatelist;
    String mname="",schdate="";
    String strval_month,strval_year,strval_status="All Status";
    /**
     * val_month, val_year and val_status all start at 0. A fetch therefore cannot happen until
     * both the month and year listeners have recorded a non-placeholder choice.
     */
    int year,val_month,val_year,val_status;int mid=0;

    /**
     * Static and volatile so that a write made on another thread is visible to the polling loops
     * in FillMonth and GetAMC. Each of these strings is reset to empty after its reply is
     * consumed, so the next wait blocks until a fresh reply arrives.
     */
    public static volatile String Month="",Resullt="";

    List<String> list_year = new ArrayList<String>();
    String[] yearlist = {"Select Year"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        v = inflater.inflate(R.layout.activity_ppmmonth, container, false);

        spin_month = (Spinner) v.findViewById(R.id.spin_month);
        spin_year = (Spinner) v.findViewById(R.id.spin_year);
        spin_status = (Spinner) v.findViewById(R.id.spin_status);

        lvmonth_ppm = (ListView)v.findViewById(R.id.listmonppm);

        apmdb = new AMC_SqlDb(getActivity());
        // The offline checks below count the PPM list's stored rows.
        mydb = new PPM_SqlDb(getActivity()).getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        pd = new ProgressDialog(getActivity());

        equiplist = new ArrayList<String>();
        schdatelist = new ArrayList<String>();
        equipIdlist = new ArrayList<String>();
        dialog = new Dialog(getActivity());

        // Only used as a log value in displayList.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy");
        Date resultdate = new Date();
        strtodate = sdf.format(resultdate);

        Calendar now = Calendar.getInstance();

        year = Calendar.getInstance().get(Calendar.YEAR);

        // Two-digit month of the current time, e.g. "07", which Integer.valueOf later turns into
        // 7.
        SimpleDateFormat smonFormat = new SimpleDateFormat("MM");
        strmonth=smonFormat.format(now.getTime());

        Log.e("Month",strmonth);


        // Fixed month list: index 0 is the "Select Month" placeholder and each MonthId equals its
        // array index, from 1 to 12.
        String month="{\"Data\": [{\"MonthId\":0,\"MonthName\":\"Select Month\"},{\"MonthId\":1,\"MonthName\":\"JAN\"},{\"MonthId\":2,\"MonthName\":\"FEB\"},{\"MonthId\":3,\"MonthName\":\"MAR\"},{\"MonthId\":4,\"MonthName\":\"APR\"},{\"MonthId\":5,\"MonthName\":\"MAY\"},{\"MonthId\":6,\"MonthName\":\"JUN\"},{\"MonthId\":7,\"MonthName\":\"July\"},{\"MonthId\":8,\"MonthName\":\"AUG\"},{\"MonthId\":9,\"MonthName\":\"SEP\"},{\"MonthId\":10,\"MonthName\":\"OCT\"},{\"MonthId\":11,\"MonthName\":\"NOV\"},{\"MonthId\":12,\"MonthName\":\"DEC\"}]}\n";

        try {
            // Getting JSON Array
            JSONObject json = new JSONObject(month);
            JSONArray mArry = json.getJSONArray("Data");

            for(int i=0;i<mArry.length();i++){

                JSONObject mObj = mArry.getJSONObject(i);
                String Name = mObj.getString("MonthName").toString();
                // MonthId is read as a string and then parsed, so both numeric and quoted ids are
                // accepted.
                int Ind = Integer.parseInt(mObj.getString("MonthId").toString());
                list_month.add(new SpinnerObject(Ind, Name));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if(list_month!=null){
            spin_month = (Spinner) v.findViewById(R.id.spin_month);
            adapter_month= new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_month);
            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(adapter_month);

            // Preselects the current month. For example "07" parses to 7, and position 7 holds
            // MonthId 7.
            Month_Id = Integer.valueOf(strmonth);

            spin_month.setSelection(Month_Id);

            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                           long id)
                {

                    val_month = ((SpinnerObject) spin_month.getItemAtPosition(position)).getId();
                    strval_month= ((SpinnerObject) spin_month.getItemAtPosition(position)).getValue();

                    // Position 0 is the placeholder with id 0, so choosing it records nothing and
                    // fetches nothing.
                    if(val_month>0){
                        Month_Id = val_month;

                        Log.e("Mon Id",val_year+", "+Status_Id+", "+Month_Id);
                        if(val_month>0 && val_year>0 && val_status>=0)
                        {
                            if (!isConnectingToInternet(getActivity()))
                            {
                                String MonthDis="";
                                // PPM_EQUIPMENT stores MONTH as two characters, so single-digit
                                // ids get a leading zero. Month_Id 3 gives MONTH='03', and 11
                                // gives MONTH='11'.
                                if(val_month<10)
                                {
                                    MonthDis="select count(*) from PPM_EQUIPMENT WHERE MONTH='0"+Month_Id+"'";
                                }
                                else
                                {
                                    MonthDis="select count(*) from PPM_EQUIPMENT WHERE MONTH='"+Month_Id+"'";
                                }

                                // The count only decides whether to warn the user; when rows exist
                                // offline, nothing further is done here.
                                Cursor curser = mydb.rawQuery(MonthDis, null);

                                if (curser == null || !curser.moveToFirst() || curser.getInt(0) <= 0)
                                {
                                    AlertDailogDisplay(getActivity(), "InternetConnection",
                                            "Please Check the Internet Connection to Get Data From Server", false);
                                }
                                curser.close();
                            }
                            else
                            {
                                // The progress dialog is shown just before GetAMC, which dismisses
                                // it first thing and then blocks until the reply arrives.
                                pd.setMessage("Loading, Please wait...");
                                pd.show();

                                GetAMC();
                            }
                        }
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }

        // Builds "Select Year" at index 0 followed by the years from 2013 up to the current year.
        // Position k therefore holds the string for 2012+k.
        for(int i = 2012; i <= year; i++)
        {
            if(i==2012)
                list_year.add("Select Year");
            else
                list_year.add(String.valueOf(i));

        }

        if(list_year!=null){
            spin_year = (Spinner) v.findViewById(R.id.spin_year);
            ArrayAdapter<String> adapter_year= new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, list_year);
            adapter_year.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_year.setAdapter(adapter_year);

            // Selecting the last entry preselects the current year.
            int size = list_year.size();
            spin_year.setSelection(size - 1);

            spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                           long id)
                {
                    // The year is tracked by position, so val_year > 0 means a real year is
                    // chosen. This guarantees that strval_year is numeric when GetAMC parses it.
                    val_year = position;
                    strval_year= (String) spin_year.getItemAtPosition(position);

                    Log.e("yr id, val", val_year+" - "+strval_year);
                    if(val_year>0 && val_month>0 && val_year>0 && val_status>=0)
                    {
                        if (!isConnectingToInternet(getActivity()))
                        {
                            String MonthDis="";
                            if(val_month<10)
                            {
                                MonthDis="select count(*) from PPM_EQUIPMENT WHERE MONTH='0"+Month_Id+"'";
                            }
                            else
                            {
                                MonthDis="select count(*) from PPM_EQUIPMENT WHERE MONTH='"+Month_Id+"'";
                            }

                            Cursor curser = mydb.rawQuery(MonthDis, null);

                            if (curser == null || !curser.moveToFirst() || curser.getInt(0) <= 0)
                            {
                                AlertDailogDisplay(getActivity(), "InternetConnection",
                                        "Please Check the Internet Connection to Get Data From Server", false);
                            }
                            curser.close();
                        }
                        else
                        {
                            pd.setMessage("Loading, Please wait...");
                            pd.show();

                            GetAMC();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });


        }

        // StatusId differs from list position here. "Escalated" sits at position 3 but carries id
        // 4, and "Reassigned" carries id 10. The spinner stores StatusId, so the server receives
        // those codes.
        String status="{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"},{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"},{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"},{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"}]}\n";

        try {
            // Getting JSON Array
            JSONObject json = new JSONObject(status);
            JSONArray mArry = json.getJSONArray("Data");

            for(int i=0;i<mArry.length();i++){

                JSONObject mObj = mArry.getJSONObject(i);
                String Name = mObj.getString("StatusName").toString();
                // StatusId, not Id, becomes the SpinnerObject id. Id is parsed from the JSON but
                // never read.
                int Ind = Integer.parseInt(mObj.getString("StatusId").toString());
                list_status.add(new SpinnerObject(Ind, Name));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(list_status!=null)
        {
            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            adapter_status= new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);

            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                           long id)
                {
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getId();
                    strval_status= ((SpinnerObject) spin_status.getItemAtPosition(position)).getValue();

                    if(val_status>=0)
                    {
                        Status_Id = val_status;
                    }
                    // Like the month and year listeners, this one fetches only once a month and a
                    // year are set and a network is connected.
                    if(val_month>0 && val_year>0 && isConnectingToInternet(getActivity()))
                    {
                        pd.setMessage("Loading, Please wait...");
                        pd.show();

                        GetAMC();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        }

        return v;
    }

    /**
     * Alternative list binding from the local AMC database. It fills three parallel lists for the
     * month and year, dismisses the progress dialog and attaches whatever padapter currently
     * holds. A row tap uses equipIdlist at the tapped position, so that list must be at least as
     * long as the rows shown.
     */
    public void displayList(String gmonth, String gyear) {
        Log.e("Currentdate", strtodate);

        equiplist = apmdb.getEquipmentsList(gmonth, gyear);
        schdatelist = apmdb.getWeekList(gmonth, gyear);
        equipIdlist = apmdb.getDayEquipmentId();

        pd.dismiss();

        lvmonth_ppm.setAdapter(padapter);


        lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The position indexes equipIdlist directly, which relies on the adapter rows and
                // equipIdlist sharing the same order.
                listval = equipIdlist.get(position);
                Log.e("MId mon", listval);

                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_dialog);

                Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);

                btnstart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(getActivity(), AMC_Visit.class);
                        intent.putExtra("id", listval);
                        startActivity(intent);
                        (getActivity()).overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                    }
                });

                // In this dialog the finish button stays visible but is disabled and greyed out.
                // GetAMC's dialog hides it instead.
                btnfinish.setEnabled(false);
                btnfinish.setTextColor(Color.parseColor("#737373"));
                btnfinish.setBackgroundResource(R.drawable.listbackground);
                dialog.show();
            }
        });

    }

    @Override
    public void onResume()
    {
        // Closes the progress dialog and any row dialog left open, e.g. on returning from
        // AMC_Visit. Both were created in onCreateView, so they are non-null here.
        super.onResume();
        pd.dismiss();
        dialog.dismiss();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Closes the database opened in onCreateView. Each new view opens its own database again.
        mydb.close();
    }

    // Json for Month Details

    public void FillMonth(){

        // Requests a server month list, blocks until the static Month string is non-empty, then
        // replaces the month spinner's data with JsonListNew's result. The new listener only
        // updates Month_Id from the position and does not trigger a fetch.
        Caller caller = new Caller();

        try {
            caller.join();
            caller.MethodName = "FillMonths";
            caller.Str = "FillYearAMC";
            caller.start();

            // Polls every 100 ms, and any interrupt is only logged. The loop ends only once Month
            // is non-empty.
            while(Month =="")
            {
                try{Thread.sleep(100);}catch(Exception e){e.printStackTrace();}
            }
        }catch (Exception e){e.printStackTrace();}

        list_month=JsonListNew(Month);

        if(list_month!=null){
            adapter_month= new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_month);
            adapter_month.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_month.setAdapter(adapter_month);

            // Cleared after parsing so that a later call waits for a new reply instead of reusing
            // this one.
            Month="";

            spin_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int position,
                                           long id)
                {
                    if(position>0){
                        Month_Id = position;

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

        }
    }

    /**
     * Sends the site id, Month_Id, Status_Id and the chosen year to the server through a Caller
     * thread, waits for Resullt, and binds the parsed equipment list. Callers invoke it only when
     * the month and year are set, so strval_year parses as an integer.
     */
    public void GetAMC(){

        pd.dismiss();
        Caller c=new Caller();

        try {
            // The site id comes from the login database and must be an integer string. If it is
            // not, the exception is caught and the request is never started.
            String SiteId = login.get_SideID().toString();
            c.join();
            c.MethodName ="GetAMCMonthly";
            c.Str = "GetMonthAMC";
            c.Site_Id=Integer.parseInt(SiteId);
            c.Month_Id=Month_Id;
            c.Status_Id=Status_Id;
            c.Year_Id=Integer.parseInt(strval_year);
            c.start();

            // Blocks the calling thread in 100 ms steps until Resullt becomes non-empty. If the
            // request was never started, this wait is skipped because the exception jumps past it.
            while(Resullt =="")
            {
                try{Thread.sleep(100);}catch(Exception ex){ex.printStackTrace();}
            }
        } catch(Exception e ){e.printStackTrace();}
        // An empty or malformed reply parses to an empty list, not to null.
        List<AMCitems> list=JsonListEquip(Resullt);

        Log.e("AMC Details",Resullt);

        list_equip=list;

        // JsonListEquip always returns a list, so this branch always runs. The list is bound and
        // Resullt is cleared for the next request.
        if(list_equip!=null){
            padapter=new AMCListAdapter(getActivity(), R.layout.activity_listitems_month, list);
            lvmonth_ppm.setAdapter(padapter);

            Resullt ="";

            lvmonth_ppm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id)
                {
                    AMCitems prodlistvalues = new AMCitems();
                    prodlistvalues = list_equip.get(position);

                    listval  = String.valueOf(prodlistvalues.getId());
                    Log.e("List val",listval);

                    // Overwrites the status spinner's text with the row's ComplaintStatus. Rows
                    // marked "Registered" or "Closed" only show a toast; any other status opens
                    // the start dialog.
                    strval_status = prodlistvalues.getRmrk();
                    if(strval_status.equals("Registered"))
                    {
                        Toast.makeText(getActivity(), "Equipment's Status is :"+strval_status+" Can't Visit", Toast.LENGTH_SHORT).show();
                    }
                    else if(strval_status.equals("Closed"))
                    {
                        Toast.makeText(getActivity(), "Equipment's Status is :"+strval_status+" Can't Visit", Toast.LENGTH_SHORT).show();
                    }
                    else{
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);

                        Button btnstart = (Button) dialog.findViewById(R.id.btnstart);
                        Button btnfinish = (Button) dialog.findViewById(R.id.btnfinish);

                        btnstart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), AMC_Visit.class);
                                intent.putExtra("id", listval);
                                startActivity(intent);
                                (getActivity()).overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                            }
                        });

                        // Here only the start action is offered; the finish button is removed from
                        // the layout.
                        btnfinish.setVisibility(View.GONE);
                        btnfinish.setTextColor(Color.parseColor("#737373"));
                        btnfinish.setBackgroundResource(R.drawable.listbackground);
                        dialog.show();
                    }
                }
            });
        }

    }

    // Parses the equipment list returned by the server
    public List<AMCitems> JsonListEquip(String list){

        // Wraps the raw reply in {"Data": …} so that JSONObject can read it, since the reply
        // itself is a JSON array. Each element supplies EquipmentId, EquipName, ComplaintStatus
        // and Start, passed to AMCitems in that order.
        List<AMCitems> cList = new ArrayList<AMCitems>();
        list = "{\"Data\":" + list + "}";
        try {
            // Getting JSON Array
            JSONObject json = new JSONObject(list);
            JSONArray mArry = json.getJSONArray("Data");

            for(int i=0;i<mArry.length();i++){

                JSONObject mObj = mArry.getJSONObject(i);
                int id = Integer.parseInt(mObj.getString("EquipmentId").toString());
                String schD = mObj.getString("EquipName").toString();
                String remark = mObj.getString("ComplaintStatus").toString();
                String Start = mObj.getString("Start").toString();

                cList.add(new AMCitems(id, schD,remark,Start));

            }

        } catch (JSONException e) {
            // Items parsed before a failing element remain in the returned list. An empty reply
            // becomes {"Data":}, fails to parse and yields an empty list.
            Log.e("jsn error", "Month list "+e.getMessage());
        }
        return cList;
    }



    // Parses the month list returned by the server
    public List<SpinnerObject> JsonListNew(String list){

        // Always starts with a "Select Month" entry with id 0. This keeps position 0 as the
        // placeholder and lets server months follow from position 1.
        List<SpinnerObject> cList = new ArrayList<>();
        cList.add(new SpinnerObject(0, "Select Month"));

        // Same wrapping as JsonListEquip. Entries come from Mon_Name and Mon_Index.
        list = "{\"Data\":" + list + "}";

        try {
            // Getting JSON Array
            JSONObject json = new JSONObject(list);
            JSONArray mArry = json.getJSONArray("Data");

            for(int i=0;i<mArry.length();i++){

                JSONObject mObj = mArry.getJSONObject(i);
                String Name = mObj.getString("Mon_Name").toString();
                int Ind = Integer.parseInt(mObj.getString("Mon_Index").toString());
                cList.add(new SpinnerObject(Ind, Name));

            }

        } catch (JSONException e) {
            Log.e("jsn error", "Month list "+e.getMessage());
        }
        return cList;
    }

    // Alert

    private void AlertDailogDisplay(Context context, String title, String message, Boolean status) {

        // Builds a custom dialog from alertdialogcustom, filling in the title and message, with an
        // OK button that only dismisses it. The status parameter is not read.
        final Dialog alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alertdialogcustom);
        final TextView tvcustomtitle = (TextView) alertDialog.findViewById(R.id.titledialog);
        tvcustomtitle.setText(title);
        final ImageView icondialog = (ImageView) alertDialog.findViewById(R.id.dialogline1);
        final TextView tv = (TextView) alertDialog.findViewById(R.id.textdialog);
        tv.setText(message);
        final ImageView img = (ImageView) alertDialog.findViewById(R.id.imagedialog);

        // Only these two literal titles change the icon and title colour. Any other title, such as
        // "InternetConnection", keeps the layout's defaults.
        if (title == "Failure  !") {
            img.setImageResource(R.drawable.close1);
            tvcustomtitle.setTextColor(Color.RED);
        } else if (title == "Warning  !") {

            img.setImageResource(R.drawable.warning);
            tvcustomtitle.setTextColor(Color.parseColor("#eace40"));
        }

        Button btn = (Button) alertDialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    // Checking for a connected network

    public boolean isConnectingToInternet(Context _context) {
        // Returns true as soon as any network reports CONNECTED. It returns false when the manager
        // or its network array is null, or when no network is connected.
        ConnectivityManager connectivity = (ConnectivityManager) _context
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

    // Adapter for the equipment status list

    private class AMCListAdapter extends BaseAdapter {
        Activity context;
        List<AMCitems> elist;

        List<AMCitems> wlist;

        /**
         * Keeps the given list as the rows to show; getCount and getView read only elist.
         */
        public AMCListAdapter(Activity context, int resource, List<AMCitems> listitems1) {

            this.context = context;
            elist = listitems1;

            wlist = wlist;

        }
        @Override
        public int getCount() {
            // One row per AMCitems entry. An empty list shows nothing.
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the AMCitems, so click handlers look the item up in
            // list_equip by position themselves.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row and its ViewHolder tag when one is offered, and inflates and
            // tags a new row only when convertView is null. This avoids a findViewById on every
            // bind.
            View info = convertView;
            ViewHolder holder = null;
            LayoutInflater finf = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (convertView == null) {

                info = finf.inflate(R.layout.activity_listitems_month, null);
                holder = new ViewHolder();
                holder.equipment = (TextView) info.findViewById(R.id.txtequip);
                holder.schedule = (TextView) info.findViewById(R.id.txtschedule);
                holder.status = (TextView) info.findViewById(R.id.txtstatus);
                info.setTag(holder);
            }
            else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Reads the item at this position and writes its three text fields into the holder's
            // views. A null field would throw when toString is called on it.
            AMCitems list = new AMCitems();
            list = elist.get(position);
            holder.equipment.setText(list.getDesc().toString());
            holder.schedule.setText(list.getRmrk().toString());
            holder.status.setText(list.getSchDate().toString());

            return info;
        }

        /**
         * Caches the three TextViews of a row so that recycled rows can be rebound without looking
         * their views up again.
         */
        protected class ViewHolder
        {
            TextView equipment;
            TextView schedule;
            TextView status;

        }

    }
}

/*
 * Shows one day's AMC equipment list from a web service, filtered by a chosen date and status.
 * Picking a date in the date dialog or a status in the spinner stores selectedDate and Status_Id,
 * shows a progress dialog and calls GetDailyPPM. That method fills a Caller with these values and
 * polls the static Resullt field until it changes from the empty string. It then parses the JSON
 * into AMCitems and binds them to the list. Tapping a row whose status allows a visit opens a
 * dialog whose start button launches AMC_Visit with that equipment's id.
 */
package teams.mobileapp.ginger.AMC;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

public class AMC_dayfragment extends Fragment {


    private View v = null;
    Sqlite_DB login;
    private ListView delistvw;
    String strtodate, strmonth;
    Dialog dialog;
    ProgressDialog pd;
    String mname = "", strval_status, listval, selectedDate, schdate = "";
    private AMCListAdapter padapter;
    SimpleDateFormat sdf;
    /**
     * Declared volatile so the polling loop in GetDailyPPM sees a value written from another
     * thread; an empty string means no reply has arrived yet.
     */
    public static volatile String Resullt = "", Month = "";
    DatePickerDialog datedailog;
    /**
     * val_status holds the StatusId of the last spinner choice, and Status_Id is the copy sent
     * with each request.
     */
    int mid = 0, year, Status_Id, val_status;

    ArrayAdapter<SpinnerObject> adapter_status;
    Spinner spin_status;

    private EditText cdate;
    /**
     * Each GetDailyPPM call replaces this list, and row clicks index into it, so it stays in step
     * with the adapter's list.
     */
    List<AMCitems> list_equip = new ArrayList<AMCitems>();
    List<SpinnerObject> list_status = new ArrayList<>();
    List<String> equiplist, schdatelist, equipidlist;
    AMC_SqlDb apmdb;
    SQLiteDatabase mydb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_ppmday, container, false);
        delistvw = (ListView) v.findViewById(R.id.listppmday);
        cdate = (EditText) v.findViewById(R.id.currentdate);
        apmdb = new AMC_SqlDb(getActivity());
        login = new Sqlite_DB(getActivity());
        equiplist = new ArrayList<String>();
        schdatelist = new ArrayList<String>();

        // Created up front so that onResume can dismiss it even before any row has been tapped.
        dialog = new Dialog(getActivity());

        pd = new ProgressDialog(getActivity());
        // dd/MM/yyyy formats both the text box and the To_Date sent to the service.
        sdf = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = sdf.format(new Date());

        Calendar mon = Calendar.getInstance();
        // MMMM gives the full month name in the device's default locale.
        SimpleDateFormat month_date = new SimpleDateFormat("MMMM");
        strmonth = month_date.format(mon.getTime());

        Log.e("Month", strmonth);

        cdate.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // DatePicker
                datedailog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int Year, int Month, int Day) {
                        // DatePicker reports the month zero-based, which Calendar.set also
                        // expects, so the value passes through unchanged.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Year, Month, Day);
                        cdate.setText(sdf.format(calendar.getTime()));
                        // Reuses whichever status was last picked in the spinner.
                        Status_Id = val_status;
                        selectedDate = cdate.getText().toString();
                        Log.e("date, status", selectedDate + ", " + Status_Id);
                        pd.setMessage("Loading, Please wait...");
                        pd.show();
                        GetDailyPPM();
                    }
                }, mon.get(Calendar.YEAR), mon.get(Calendar.MONTH), mon.get(Calendar.DAY_OF_MONTH));
                datedailog.show();
            }
        });
        // Starts the text box at today's date, which is also the date the first spinner callback
        // sends.
        cdate.setText(sdf.format(mon.getTime()));


        // The spinner stores StatusId, not Id: "Escalated" has Id 3 but StatusId 4, and "All
        // Status" has StatusId 0.
        String jsonData = "{\"Data\": [{\"Id\":0,\"StatusId\":0,\"StatusName\":\"All Status\"},{\"Id\":1,\"StatusId\":1,\"StatusName\":\"Registered\"},{\"Id\":2,\"StatusId\":2,\"StatusName\":\"Assigned\"},{\"Id\":3,\"StatusId\":4,\"StatusName\":\"Escalated\"},{\"Id\":4,\"StatusId\":5,\"StatusName\":\"Work in Parking\"},{\"Id\":5,\"StatusId\":6,\"StatusName\":\"Closed\"},{\"Id\":6,\"StatusId\":10,\"StatusName\":\"Reassigned\"}]}\n";


        try {
            String name = "";
            JSONObject jsonRootObject = new JSONObject(jsonData);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("Data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                name = jsonObject.getString("StatusName").toString();
                // getString also returns the text of a JSON number, so parseInt receives text such
                // as "10" for Reassigned.
                int statusId = Integer.parseInt(jsonObject.getString("StatusId").toString());

                list_status.add(new SpinnerObject(statusId, name));

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (list_status != null) {
            spin_status = (Spinner) v.findViewById(R.id.spin_status);
            // ArrayAdapter shows each SpinnerObject through its toString.
            adapter_status = new ArrayAdapter<SpinnerObject>(getActivity(), R.layout.spinner_item, list_status);
            adapter_status.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spin_status.setAdapter(adapter_status);
            // Android also reports the initial selection once the adapter is attached, so the list
            // loads for today with "All Status" before the user touches anything.
            spin_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    val_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getId();
                    strval_status = ((SpinnerObject) spin_status.getItemAtPosition(position)).getValue();

                    String date = cdate.getText().toString();
                    Status_Id = val_status;
                    selectedDate = date;
                    Log.e("date, status", selectedDate + ", " + Status_Id);
                    pd.setMessage("Loading, Please wait...");
                    pd.show();
                    GetDailyPPM();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes the visit dialog when the user returns from AMC_Visit, since launching the
        // activity leaves the dialog showing.
        dialog.dismiss();
    }

    /**
     * Sends the daily AMC request, waits until a reply lands in Resullt, then rebuilds the list
     * and its click handling from that reply.
     */
    public void GetDailyPPM() {
        Caller c = new Caller();
        try {
            String site_id = login.get_SideID().toString();

            c.join();
            c.MethodName = "GetAMCDaily";
            c.Str = "GetAMCDaily";
            // The stored site ID must be numeric text; otherwise parseInt throws, and the catch
            // below goes straight to dismissing the progress dialog and parsing whatever Resullt
            // holds.
            c.Site_Id = Integer.parseInt(site_id);
            c.To_Date  = selectedDate;
            c.Status_Id = Status_Id;
            c.start();

            // Polls every 100 ms; == compares references, so the loop ends only once Resullt
            // refers to a string object other than the empty literal.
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
        // Reached on both the normal path and the exception path, so the progress dialog closes
        // either way.
        pd.dismiss();
        // JsonListEquip never returns null, so the branch below always runs.
        list_equip = JsonListEquip(Resullt);
        if (list_equip != null) {

            padapter = new AMCListAdapter(getActivity(), R.layout.activity_list_day, list_equip);
            delistvw.setAdapter(padapter);
            // Cleared so that the next call waits for a fresh reply instead of reusing this one.
            Resullt = "";

            delistvw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    AMCitems credt = new AMCitems();
                    credt = list_equip.get(i);
                    // The start button reads listval later, so it holds the id of the most
                    // recently tapped row.
                    listval = String.valueOf(credt.getId());
                    strval_status = credt.getRmrk();

                    // A ComplaintStatus of "Registered" or "Closed" blocks a visit; any other
                    // status opens the start dialog.
                    if (strval_status.equals("Registered")) {
                        Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Visit", Toast.LENGTH_SHORT).show();

                    } else if (strval_status.equals("Closed")) {
                        Toast.makeText(getActivity(), "Equipment's Status is :" + strval_status + " Can't Visit", Toast.LENGTH_SHORT).show();

                    } else {
                        // Each tap replaces the dialog field, so onResume dismisses the latest
                        // dialog.
                        dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.activity_dialog);
                        Button btnok = (Button) dialog.findViewById(R.id.btnstart);
                        Button btnclose = (Button) dialog.findViewById(R.id.btnfinish);

                        btnok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent in = new Intent(getActivity(), AMC_Visit.class);
                                // The equipment id is passed as a string extra under the key "id".
                                in.putExtra("id", listval);
                                startActivity(in);
                                getActivity().overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                            }
                        });
                        // Only the start button is usable here; the finish button is greyed out
                        // and disabled.
                        btnclose.setEnabled(false);
                        btnclose.setTextColor(Color.parseColor("#737373"));
                        btnclose.setBackgroundResource(R.drawable.listbackground);
                        dialog.show();
                    }


                }
            });
            Log.e("Result Mon", Resullt);
        }

    }

    /**
     * Wraps the raw reply as {"Data": reply}, so the service must return a bare JSON array; a
     * reply of [{"EquipmentId":"7",...}] becomes one AMCitems with id 7.
     */
    public List<AMCitems> JsonListEquip(String resullt) {
        List<AMCitems> tempmonlist = new ArrayList<AMCitems>();

        String str_results = "{\"Data\":" + resullt + "}";
        try {
            JSONObject jsnobject = new JSONObject(str_results);
            JSONArray jsonArray = jsnobject.getJSONArray("Data");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                AMCitems credt = new AMCitems();

                credt.setId(Integer.parseInt(obj.getString("EquipmentId").toString()));
                credt.setDescp(obj.getString("EquipName").toString());
                credt.setRmrk(obj.getString("ComplaintStatus").toString());
                credt.setSchDate(obj.getString("Start").toString());

                tempmonlist.add(credt);
            }

        } catch (JSONException e) {
            // On malformed JSON or a missing key the error is logged, and the items parsed before
            // the failure are returned, possibly none.
            Log.e("jsn error", "Month list " + e.getMessage());
        }
        return tempmonlist;
    }

    /**
     * Binds each AMCitems to a row showing its description and status, recycling row views through
     * a ViewHolder stored in the view's tag.
     */
    private class AMCListAdapter extends BaseAdapter {
        Activity activity;
        ViewHolder holder;

        List<AMCitems> wlist;
        List<AMCitems> elist;


        public AMCListAdapter(Activity activity, int resource, List<AMCitems> elist) {
            this.activity = activity;
            this.elist = elist;
            this.wlist = wlist;
        }


        @Override
        public int getCount() {
            // The row count follows the list passed to the constructor; the adapter keeps a
            // reference to that list, not a copy.
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);

            // Child views are looked up only for newly inflated rows; recycled rows reuse the
            // holder from their tag.
            if (convertView == null) {
                vi = mInflater.inflate(R.layout.activity_list_day, null);
                holder = new ViewHolder();

                holder.equipment = (TextView) vi.findViewById(R.id.txtequip);
                holder.status = (TextView) vi.findViewById(R.id.txtstatus);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            AMCitems item = new AMCitems();
            item = elist.get(position);
            // getDesc carries EquipName and getRmrk carries ComplaintStatus, as set in
            // JsonListEquip.
            holder.equipment.setText(item.getDesc().toString());
            holder.status.setText(item.getRmrk().toString());
            return vi;
        }

        protected class ViewHolder {
            TextView equipment, schedule, status;
        }

    }
}

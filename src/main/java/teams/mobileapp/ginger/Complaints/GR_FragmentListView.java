/*
 * Loads the guest-room complaints for the logged-in user into a filterable list and opens an
 * update screen for a tapped complaint. onCreateView checks connectivity and starts ReadJSON,
 * whose background step runs displayData: it sends a request through Caller, waits for the static
 * ComplaintsResult to change, then parses the JSON array into Complaint objects in lst_comp and
 * mobile numbers in MobNumber. onPostExecute binds lst_comp to the list through
 * DisplayAdapterComplaints, so filtering and row clicks only have data to work on after a load has
 * finished.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class GR_FragmentListView extends Fragment {
    View v;
    ListView clist;
    EditText myFilter;
    DisplayAdapterComplaints disadpt;
    private ArrayList<String> CompNum = new ArrayList<>();
    private ArrayList<String> Description = new ArrayList<>();
    private ArrayList<String> ComplaintId = new ArrayList<>();
    private ArrayList<String> Status = new ArrayList<>();
    List<Complaint> lst_comp = new ArrayList<>();
    /**
     * Shared between threads: displayData writes "START" and then polls until the value changes,
     * and volatile makes a write from another thread visible to that polling loop.
     */
    public static volatile String ComplaintsResult = "";
    /**
     * The wrapped reply text from the latest parse, kept in a static field.
     */
    public   static String ParsingDta = "";
    public static int tot_count;
    private MyProgressDialog pd;
    Sqlite_DB login;
    int val = 0;
    String roomno = "";
    /** The guest's mobile number of each complaint, by complaint id. */
    HashMap<String, String> MobNumber = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activitylistview, container, false);
        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter = (EditText) v.findViewById(R.id.myFilter);
        login = new Sqlite_DB(getActivity());
        pd = new MyProgressDialog(getActivity());
        // "pos" must be supplied by whoever creates the fragment, since getArguments() is null
        // otherwise and this line throws. Here the value is only logged; displayData always
        // requests status 2.
        val = this.getArguments().getInt("pos");
        Log.e("tabvalue", String.valueOf(val));

        // With no connected network nothing is loaded and disadpt stays null, so the list stays
        // empty and the filter below does nothing.
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();
        } else if (!isConnectingToInternet(getActivity())) {
            AlertDailogDisplay(getActivity(), "Warning", "Please Make sure that Internet Connection is available.", false);
        }

        // Here we put condition to click and move on other page
        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                pd.setMessage("Loading, Please wait...");
                pd.show();
                // The tapped row's Complaint supplies the extras GRComplaint_Update reads; the
                // mobile number is looked up in MobNumber by complaint id and is null if that id
                // was not in the reply.
                Complaint get_details = lst_comp.get(position);
                Intent intent = new Intent(getActivity(), GRComplaint_Update.class);
                intent.putExtra("ComplaintId", get_details.getComplaintId().toString());
                intent.putExtra("title", get_details.getCompnum().toString());
                intent.putExtra("statusId", 2);
                intent.putExtra("RoomNo", get_details.getType());
                intent.putExtra("type", "assign");
                intent.putExtra("MobNo", MobNumber.get(get_details.getComplaintId()));
                startActivity(intent);
                if (pd.isShowing()) {
                    pd.dismiss();
                }

            }
        });

        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The filter text is lowercased with the device locale before it reaches the
                // adapter; until the first load finishes disadpt is null and typing is ignored.
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                if (disadpt != null) {
                    disadpt.filter(text);
                }
            }
        });
        return v;
    }

    /**
     * Runs on the AsyncTask worker thread, so it must not touch views. It clears the four parallel
     * lists and lst_comp but not MobNumber, so numbers from earlier loads stay keyed by id. An
     * exception other than JSONException ends it silently, keeping whatever was parsed so far.
     */
    private void displayData() {
        try {
            Caller c = new Caller();
            ComplaintsResult = "START";
            // The stored site id must be digits; otherwise parseInt throws and the outer catch
            // returns with empty lists.
            c.SId = Integer.parseInt(login.get_SideID().toString());
            c.User_Id = login.getUserId();
            int id = 2;
            c.Status = String.valueOf(id);
            c.MethodName = "GRComplaints_GetNew";
            c.Str = "GRComplaints_GetNew";
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            Status.clear();
            lst_comp.clear();
            c.join();
            c.start();
            // Polls in 10 ms steps. The loop ends only when ComplaintsResult no longer refers to
            // the START marker, so the request must write its reply there or this worker thread
            // never returns.
            while (ComplaintsResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                }
            }
            Log.e("GR_complist", ComplaintsResult);
            // The reply is expected to be a bare JSON array, so it is wrapped as the value of
            // ComplaintsData to be read through JSONObject. For example, a reply [{...},{...}]
            // becomes {"ComplaintsData":[{...},{...}]} and yields a two-element array.
            ParsingDta = "{\"ComplaintsData\":" + ComplaintsResult + "}";

            try {
                JSONObject jsonRootObject = new JSONObject(ParsingDta);
                JSONArray array = jsonRootObject.getJSONArray("ComplaintsData");
                // Each listed key must be present in every element; getString throws JSONException
                // on a missing key, which ends the loop and keeps only the complaints already
                // added.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String Series = jsonObject.getString("Series");
                    String Description = jsonObject.getString("Description");
                    String ComplaintId = jsonObject.getString("ComplaintId");
                    String status = jsonObject.getString("Status");
                    String block = jsonObject.getString("Block");
                    String duedate = jsonObject.getString("ResponseTime");
                    String estcompdate = jsonObject.getString("EstCompDate");
                    String assignedto = jsonObject.getString("AssignedTo");
                    roomno = jsonObject.getString("RoomNo");
                    String mobno = jsonObject.getString("MobNo");
                    // EstCompDate is split at its first comma, so "a,b" gives date "a" and time
                    // "b". With no comma, indexOf returns -1, substring(0, -1) throws, and the
                    // outer catch ends the whole load.
                    String date = estcompdate.substring(0, estcompdate.indexOf(','));
                    String time = estcompdate.substring(estcompdate.indexOf(',') + 1);
                    // A repeated ComplaintId overwrites the earlier mobile number.
                    MobNumber.put(ComplaintId, mobno);

                    CompNum.add(Series);
                    this.Description.add(Description);
                    this.ComplaintId.add(ComplaintId);
                    Status.add(status);

                    lst_comp.add(new Complaint(ComplaintId, Series, status, Description, roomno, block, time, date, assignedto));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset so the next call starts from an empty value; this is skipped when an exception
            // other than JSONException is thrown.
            ComplaintsResult = "";
        } catch (Exception ex) {
            String s = ex.toString();
        }
    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is CONNECTED. It returns
     * false when the service or its network list is null, or when no network is connected.
     */
    public boolean isConnectingToInternet(Context context) {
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
     * Builds a titleless custom dialog showing the heading and content with the close icon; its OK
     * button only dismisses it.
     */
    private void AlertDailogDisplay(Context context, String heading, String content, Boolean dismiss) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView titletext = (TextView) dialog.findViewById(R.id.titledialog);
        titletext.setText(heading);
        TextView data = (TextView) dialog.findViewById(R.id.textdialog);
        data.setText(content);
        ImageView valid = (ImageView) dialog.findViewById(R.id.imagedialog);
        valid.setImageResource(R.drawable.close1);
        Button ok = (Button) dialog.findViewById(R.id.dialogButtonOK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });
        dialog.show();
    }

    /**
     * The progress dialog is shown on the UI thread before displayData runs on the worker thread
     * and is dismissed afterwards; the result string is always empty and ignored.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A fresh dialog replaces the one made in onCreateView, so the row-click handler later
            // uses this one.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String aVoid) {
            super.onPostExecute(aVoid);
            if (pd.isShowing()) {
                pd.dismiss();
            }

            // A new adapter is built on every load from lst_comp, which displayData has just
            // refilled; until this runs the list has no adapter.
            disadpt = new DisplayAdapterComplaints(getActivity(), lst_comp);
            clist.setAdapter(disadpt);
        }
    }

}

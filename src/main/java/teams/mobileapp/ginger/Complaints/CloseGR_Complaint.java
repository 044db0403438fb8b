/*
 * Shows the closed guest room complaints for the logged-in user and lets the user filter the list
 * and open one. onCreate wires the views and starts ReadJSON only when a network reports
 * connected; otherwise it shows a warning and the list stays empty. ReadJSON runs displayData on a
 * worker thread. displayData fills a Caller with request fields, polls the static ComplaintsResult
 * until it leaves the START marker, and parses the reply into lst_comp. Back on the main thread an
 * adapter is built from lst_comp, and the filter watcher and the item click handler then work on
 * that same list.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;
import teams.mobileapp.ginger.TextFontStyle;

public class CloseGR_Complaint extends AppCompatActivity
{

	private Toolbar toolbar;
    public static String result = "";
    public static String ParsingDta = "";
    /**
     * Volatile so that the polling loop in displayData, running on another thread, sees the new
     * value once it is written instead of a cached START.
     */
    public static volatile String ComplaintsResult = "";
    /**
     * Static reference to the current instance. It is assigned in onCreate before any use and
     * serves as the Context for dialogs, intents and the database helper.
     */
    public static Activity grcl_act;
    public static String Region = "";
    /**
     * Parallel lists filled in step with lst_comp during parsing; the adapter and the click
     * handler in this class read only lst_comp.
     */
    private ArrayList<String> CompNum = new ArrayList<String>();
    private ArrayList<String> Description = new ArrayList<String>();
    private ArrayList<String> ComplaintId = new ArrayList<String>();
    private ArrayList<String> Status = new ArrayList<String>();
    /**
     * Backing list for the adapter. A clicked row's position is used directly as an index into
     * this list.
     */
    List<Complaint> lst_comp = new ArrayList<Complaint>();
    private ListView ComplaintsList;
    MyProgressDialog pd;
    Sqlite_DB login;
    EditText myFilter;
    DisplayAdapterComplaints disadpt;
    /**
     * Holds the RoomNo of the last row parsed; each row's own value is also kept in its Complaint.
     */
    String roomno="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleared_tfmcomplaint);
        // Keeps the keyboard hidden on entry even though the filter EditText is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        grcl_act = this;
        // Clears the launcher badge count through ShortcutBadger when this screen opens.
        ShortcutBadger.removeCount(grcl_act);
        ComplaintsList=(ListView)findViewById(R.id.list_cleared_complaints);
        myFilter = (EditText) findViewById(R.id.myFilter);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        login = new Sqlite_DB(grcl_act);
        TextFontStyle tv=(TextFontStyle)findViewById(R.id.title);
        // The user name and "Owner" are joined with no separator, so a name of "abc" gives the
        // title "abcOwner".
        toolbar.setTitle(LoginActivity.USerName+"Owner");
        setSupportActionBar(toolbar);
        tv.setText("CLOSED GUEST ROOM COMPLAINTS");
        // With no connected network the else branch runs instead: lst_comp stays empty, no adapter
        // is set, and the filter watcher does nothing.
        if (isConnectingToInternet(grcl_act)) {
            new ReadJSON().execute();
        } else if (!isConnectingToInternet(grcl_act)) {
            AlertDailogDisplay(grcl_act,"Warning","Please Make sure that Internet Connection is available" ,false);
        }
        ComplaintsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index matches because the adapter was built from lst_comp itself.
                Complaint item = lst_comp.get(position);
                Intent complaint_details = new Intent(grcl_act,
                        GRComplaint_View.class);
                complaint_details.putExtra("ComplaintId", item.getComplaintId().toString());
                complaint_details.putExtra("title", item.getCompnum().toString());
                // statusId 5 matches the status value sent in the request in displayData. RoomNo
                // is read from the Complaint's type field, which the nine-argument constructor
                // fills with the row's RoomNo.
                complaint_details.putExtra("statusId",5);
                complaint_details.putExtra("RoomNo",item.getType());
                startActivity(complaint_details);

            }
        });
        myFilter.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // The filter text is lowercased in the device locale before it is handed to the
                // adapter.
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                // the adapter only exists once the complaints have been loaded
                if (disadpt != null) {
                    disadpt.filter(text);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });
    }
    @Override
    public void onBackPressed()
    {
        // Runs the default back handling first, then opens SubComplaints with a slide-in animation
        // and finishes this screen.
        super.onBackPressed();
        Intent complaint_details = new Intent(grcl_act,
                SubComplaints.class);
        complaint_details.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        complaint_details.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(complaint_details);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Runs on the ReadJSON worker thread. It fills the Caller's request fields, resets the marker,
     * starts the call, waits in a 10 ms sleep loop for the response, then turns every array
     * element into a Complaint. Any exception outside JSON parsing is caught and ignored, so the
     * list keeps whatever it held.
     */
    private void displayData(){
        try {
            Caller get_compdata = new Caller();
            // The marker must be set before start; otherwise a response left over from an earlier
            // load would end the wait loop at once.
            ComplaintsResult = "START";
            // The site id is converted to text and parsed as an int. A non-numeric value throws,
            // the outer catch takes it, and nothing is loaded.
            get_compdata.SId = Integer.parseInt(login.get_SideID().toString());
            get_compdata.User_Id = login.getUserId();
            get_compdata.MethodName="GRComplaints_GetNew";
            get_compdata.Str = "GRComplaints_GetNewClose";
            get_compdata.Status = String.valueOf(5);
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            get_compdata.join();
            get_compdata.start();

            // wait until the caller thread has stored the response
            while (ComplaintsResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception ex) {
                }
            }
            // Wraps the raw response so it parses as one object. A reply of [{...},{...}] becomes
            // {"ComplaintsData":[{...},{...}]}, and getJSONArray returns the two rows. A reply
            // that is not a JSON array makes getJSONArray throw, and no rows are added.
            ParsingDta = "{\"ComplaintsData\":" + ComplaintsResult + "}";
            JSONArray cmpData = null;
            try {
                JSONObject jsonObj = new JSONObject(ParsingDta);
                cmpData = jsonObj.getJSONArray("ComplaintsData");
                Log.e("Clrd CList", String.valueOf(cmpData.length()));
                for (int j = 0; j < cmpData.length(); j++) {
                    // getString throws JSONException when a row lacks any of these keys, which
                    // ends the loop. Rows parsed before that one stay in lst_comp.
                    JSONObject k = cmpData.getJSONObject(j);
                    String Compnum = k.getString("Series");
                    String Descpn = k
                            .getString("Description");
                    String Compid = k.getString("ComplaintId");
                    String Status = k.getString("Status");
                    roomno=k.getString("RoomNo");
                    String Location=k.getString("Block");
                    String ResponseTime=k.getString("ResponseTime");
                    String EstCompDate=k.getString("EstCompDate");
                    String  AssignedTo=k.getString("AssignedTo");


                    CompNum.add(Compnum);
                    Description.add(Descpn);
                    ComplaintId.add(Compid);
                    this.Status.add(Status);
                    // The nine-argument form keeps the room number (stored as type), block,
                    // response time, estimated completion date and assignee alongside the basic
                    // fields.
                    lst_comp.add(new Complaint(Compid, Compnum, Status, Descpn,roomno,Location,
                    ResponseTime, EstCompDate, AssignedTo));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Returns true at the first network whose state is CONNECTED. It returns false when the
     * connectivity service or its network list is null, or when no network is connected.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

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
    /**
     * Shows a custom dialog with no title bar, the given title and message text, and a fixed close
     * icon; the OK button only dismisses it.
     */
    private void AlertDailogDisplay(Context con,String messagetitle,String messagetext,Boolean buttonimg){
        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog=(TextView)dialog.findViewById(R.id.titledialog);
        titledialog.setText(messagetitle);
        TextView textdialog=(TextView)dialog.findViewById(R.id.textdialog);
        textdialog.setText(messagetext);
        ImageView imagedialog=(ImageView)dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.close1);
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
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_engineering_log_book, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings action returns to SubComplaints as the back button does, but without the
        // default back handling. Other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settingseg) {

            Intent complaint_details = new Intent(grcl_act,
                    SubComplaints.class);
            startActivity(complaint_details);
            overridePendingTransition(R.anim.slide_in,
                    R.anim.fadeout);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }



    /**
     * Keeps the blocking fetch in displayData off the main thread. onPreExecute and onPostExecute
     * run on the main thread, and doInBackground runs on a worker thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            //Create a progress dialog
            super.onPreExecute();
            // pd is created here and dismissed in onPostExecute, so the dialog stays up for the
            // whole fetch, including the wait loop.
            pd= new MyProgressDialog(grcl_act);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }


        protected String doInBackground(String... arg0) {
            displayData();//fetches the complaints from the server
            return "";
        }

        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
           pd.dismiss();

            // The adapter is built only after displayData has filled lst_comp. Until then disadpt
            // is null and the filter watcher skips it.
            disadpt = new DisplayAdapterComplaints(grcl_act,lst_comp);
            ComplaintsList.setAdapter(disadpt);

        }
    }
}

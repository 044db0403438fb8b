/*
 * Shows the details of one complaint. onCreate reads the numeric ComplaintId extra and checks for
 * a connected network, then displayData hands the id to a Caller thread and polls the shared
 * static ComplaintDetailsResult until that thread replaces the "START" marker. The returned text
 * is parsed as a JSON array, and each element's fields are written into the TextViews bound in
 * onCreate, so the views must be bound before displayData runs. With no connection only a warning
 * dialog appears. The back menu item closes the screen with a "cancel" status.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.R;

public class Complaint_Details extends AppCompatActivity {

    TextView text_Id, text_Desc, text_Status,text_userdescription,text_Raise_Date,
            txt_AssignedTo,txt_StatusDate,
            txt_helpdeskdescp,text_Dept,text_IssueType;
    /**
     * None of these strings are read or written anywhere else in this class.
     */
    String str_Id="",str_Desc="",str_Status="",str_Asg_By="",str_Raise_Date ="",str_Target_Date="",str_Time_Left="";
    Toolbar  toolbar;
    /**
     * Public static so that another thread can assign the result, and volatile so that write is
     * seen by the polling loop in displayData; every instance of this screen shares these fields.
     */
    public static volatile String ComplaintDetailsResult = "",ParsingDta ="";

    ImageView photo;
    TextView  photoInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
         text_Desc= (TextView) findViewById(R.id.text_Desc);
        text_Status= (TextView) findViewById(R.id.text_Status);
        text_userdescription= (TextView) findViewById(R.id.text_userdescription);
        text_Raise_Date= (TextView) findViewById(R.id.text_Raise_Date);
        txt_helpdeskdescp= (TextView) findViewById(R.id.text_helpdeskdecription);
        text_Dept= (TextView) findViewById(R.id.text_Department_details);
        text_IssueType= (TextView) findViewById(R.id.text_IssueType_details);

        txt_AssignedTo= (TextView) findViewById(R.id.text_AssignedTo);
        txt_StatusDate= (TextView) findViewById(R.id.text_StatusDate);

        setSupportActionBar(toolbar);


        Intent i = getIntent();

        // The extra must hold a decimal long such as "1042"; parseLong throws on a missing or
        // non-numeric value before any view is filled.
        long id = Long.parseLong(i.getStringExtra("ComplaintId"));

        // Only the connection check decides whether the server is contacted; on failure the views
        // keep their layout defaults.
        if (isConnectingToInternet(Complaint_Details.this)) {
           displayData(id);
        } else {
            AlertDailogDisplay(Complaint_Details.this, "Warning", "Please Make sure that Internet Connection is available to fetch Employee data from Server", false);
        }
    }
    /**
     * Returns true as soon as any network reports CONNECTED, and false if the service or its
     * network list is null or no entry is connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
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
     * The flag argument is not used. An AlertDialog button dismisses the dialog on click, so the
     * empty OK listener is enough to close it.
     */
    private void AlertDailogDisplay(Context context,String title,String body,Boolean flag )
    {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.setTitle(title);
        alert.setIcon(R.drawable.close1);
        alert.setMessage(body);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alert.show();
    }
    private void displayData(long OpenCompId) {
        String CompNo  ="";
        try {

            Caller thread = new Caller();
            // The marker must be set before the thread starts so that the wait below cannot see an
            // older result.
            ComplaintDetailsResult = "START";
            thread.ComplaintIdNew = OpenCompId;
            thread.MethodName = "Get_ComplaintData";
            thread.Str = "TFMComplaints_DetailsC";
            thread.join();
            thread.start();

            // wait until the caller thread replaces the marker with the result
            while (ComplaintDetailsResult == "START")
                try{
                    Thread.sleep(100);
                }catch(Exception e){}

            // The raw result must be JSON array text. For example, "[{...}]" becomes
            // {"ComplaintDetailsData":[{...}]}, which the next line unwraps.
            ParsingDta = "{\"ComplaintDetailsData\":"+ComplaintDetailsResult+"}";

                try {
                    // Invalid JSON lands in the JSONException handler, and any other exception is
                    // dropped by the outer catch, so a failure leaves the screen unfilled.
                    JSONArray details = new JSONObject(ParsingDta).getJSONArray("ComplaintDetailsData");

                    //now looping through all the elements of the json array
                    for (int i = 0; i < details.length(); i++) {
                        //getting the json object of the particular index inside the array
                        JSONObject detail = details.getJSONObject(i);


                        // getString throws if a key is absent, which stops filling at that
                        // element. Every element writes to the same views, so with two objects the
                        // second one's values are shown.
                        CompNo = detail.getString("CompNo");
                        String Description = detail.getString("Description");
                        String ComplaintId = detail.getString("ComplaintId");
                        String EstCompTime = detail.getString("EstCompTime");
                        String Status = detail.getString("Status");
                        String Assignee = detail.getString("Assignee");
                        String Name = detail.getString("Name");
                        String ChangedDate = detail.getString("ChangedDate");
                        // Reads the same ChangedDate key as above, so the raise date and the
                        // status date show the same value.
                        String ChangedDateStatus = detail.getString("ChangedDate");
                        String Deptname = detail.getString("Deptname");
                        String IssueType = detail.getString("IssueType");

                        text_Id.setText(CompNo);
                        text_Desc.setText(Description);
                        text_Status.setText(Status);
                        text_Raise_Date.setText(ChangedDate);
                        txt_AssignedTo.setText(Assignee);
                        txt_StatusDate.setText(ChangedDateStatus);
                        text_userdescription.setText(Description);
                        // The helpdesk description is always cleared, and the description text
                        // fills both text_Desc and text_userdescription.
                        txt_helpdeskdescp.setText("");
                        text_Dept.setText(Deptname);
                        text_IssueType.setText(IssueType);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {

            Bundle bundle = new Bundle();
            // The caller gets RESULT_OK and must read the "status" extra, here "cancel", to tell
            // that nothing changed.
            bundle.putString("status", "cancel");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();


            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

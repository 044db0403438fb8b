/*
 * Shows one complaint's details and, when started with type "close", lets the user close it with a
 * remark. onCreate keeps the ComplaintId extra both as a long for displayData and as a string for
 * UpdateComplaintsData, and shows the title extra in place of a server value. Both methods use the
 * same pattern: set the shared static ComplaintDetailsResult to "START", start a Caller thread,
 * and poll until another thread assigns a new value. The same field carries the details result
 * first and the update result later. The back menu item, the back key and the rClose view all
 * finish with a "cancel" status extra, while a successful close finishes without setting a result.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.R;

public class Complaint_Details_Update extends AppCompatActivity {

    TextView text_Id, text_Desc, text_Status,text_description,text_Created_Date,
            txt_AssignedTo,txt_StatusDate,
            text_Dept,text_IssueType,txt_Reason;
    Button btn_assign,btn_close;
    LinearLayout lout_button,lout_assignee,lout_description;

    RelativeLayout rClose;

    /**
     * Shared by all instances and written from another thread; volatile lets the polling loops see
     * that write.
     */
    public static volatile String ComplaintDetailsResult = "",ParsingDta ="";
    String ComplaintIdNew, Comptitle;

    ImageView photo;
    TextView  photoInfo;
    /**
     * Not read or written anywhere else in this class.
     */
    public static Bitmap bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details__update);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
         text_Desc= (TextView) findViewById(R.id.text_Desc);
        text_Status= (TextView) findViewById(R.id.text_Status);
        text_Created_Date= (TextView) findViewById(R.id.text_Raise_Date);
        txt_AssignedTo= (TextView) findViewById(R.id.text_AssignedTo);
        txt_StatusDate= (TextView) findViewById(R.id.text_StatusDate);
        text_Dept= (TextView) findViewById(R.id.text_Department_details);
        text_IssueType= (TextView) findViewById(R.id.text_IssueType_details);
        text_description= (TextView) findViewById(R.id.text_description);
        btn_assign = findViewById(R.id.btn_assign);
        btn_close = findViewById(R.id.btn_close);
        rClose = findViewById(R.id.rclose);
        lout_button = findViewById(R.id.lout_btn);
        lout_assignee = findViewById(R.id.lout_assignee);
        lout_description = findViewById(R.id.lout_description);
        txt_Reason = findViewById(R.id.edt_remark);

        Intent i = getIntent();
        // The ComplaintId extra must parse as a long, and the title extra must be non-null for
        // toString; otherwise onCreate throws before any listener is attached.
        long id = Long.parseLong(i.getStringExtra("ComplaintId"));
        ComplaintIdNew = i.getStringExtra("ComplaintId").toString();
        Comptitle = i.getStringExtra("title").toString();

        Log.e("Cid, Cttle ",ComplaintIdNew +", title: "+Comptitle);

        if (isConnectingToInternet(Complaint_Details_Update.this)) {
            displayData(id);
        } else {
            AlertDailogDisplay(Complaint_Details_Update.this, "Warning", "Please Make sure that Internet Connection is available.", false);
        }

        // Type "close" (a pending complaint) offers CLOSE with a remark; otherwise the screen is
        // read-only.
        if ("close".equals(i.getStringExtra("type"))) {
            // Shows the button row and the remark field and hides assign. Without type "close",
            // these views keep the visibility set in the layout.
            lout_button.setVisibility(View.VISIBLE);
            lout_description.setVisibility(View.VISIBLE);
            btn_assign.setVisibility(View.GONE);
        }
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "5" argument is not read by UpdateComplaintsData.
                UpdateComplaintsData("5");
            }
        });

        txt_AssignedTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. It shows the assignee text currently on
                // screen, not a fresh server value.
                final Dialog dialog = new Dialog(Complaint_Details_Update.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_infoid_details);
                photo = (ImageView) dialog.findViewById(R.id.photo);
                photoInfo = (TextView) dialog.findViewById(R.id.txtinfo);
                photoInfo.setText(txt_AssignedTo.getText().toString());
                dialog.show();
            }
        });

        rClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("status", "cancel");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Gives the same "cancel" result extra as the menu item and rClose.
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    private void displayData(long OpenCompId) {
        try {

            Caller thread = new Caller();
            // Resetting the marker before start keeps the loop from seeing a result left over from
            // an earlier call on this shared field.
            ComplaintDetailsResult = "START";
            thread.ComplaintIdNew = OpenCompId;
            thread.MethodName = "TFMComplaints_GetData";
            thread.Str = "TFMComplaints_DetailsUpd";
            thread.join();
            thread.start();

            // wait until the caller thread replaces the marker with the result
            while (ComplaintDetailsResult == "START")
                try{
                    Thread.sleep(100);
                }catch(Exception e){}

            Log.e("Detail Comp",ComplaintDetailsResult);

            // Wraps the raw result so a JSON array text such as "[{...}]" can be read with
            // getJSONArray.
            ParsingDta = "{\"ComplaintDetailsData\":"+ComplaintDetailsResult+"}";

            try {
                JSONArray details = new JSONObject(ParsingDta).getJSONArray("ComplaintDetailsData");

                for (int i = 0; i < details.length(); i++) {
                    Log.e("Length",String.valueOf(details.length()));

                    JSONObject detail = details.getJSONObject(i);

                    // A missing key makes getString throw, and filling stops at that element.
                    // Every element writes to the same views, so the last one parsed is shown.
                    String Description = detail.getString("Description");
                    String Status = detail.getString("Status");
                    // BillAttachment is read but not used in this method.
                    String BillAttachment = detail.getString("BillAttachment");
                    String ChangedDate = detail.getString("ChangedDate");
                    String Assignee = detail.getString("Assignee");
                    String CreatedDate = detail.getString("CreatedDate");
                    String Department = detail.getString("Department");
                    String IssueType = detail.getString("IssueType");
                    String Remarks = detail.getString("Remarks");

                    // The id view shows the title passed in the intent, not a value from the
                    // server.
                    text_Id.setText(Comptitle);
                    text_Desc.setText(Description);
                    text_Status.setText(Status);
                    text_Created_Date.setText(CreatedDate);
                    txt_AssignedTo.setText(Assignee);
                    txt_StatusDate.setText(ChangedDate);
                    text_Dept.setText(Department);
                    // A JSON null comes back from getString as the text "null", so this shows a
                    // placeholder instead of that word.
                    if(IssueType.equals("null")){
                        text_IssueType.setText("IssueType Not Selected");
                    }else{
                        text_IssueType.setText(IssueType);
                    }
                    text_description.setText(Remarks);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends a status for this complaint with the remark and the logged-in user id; CallSoap sends
     * status 5 (Closed) whatever is passed. If ActualUserId is null, toString throws before the
     * call starts and nothing is shown.
     */
    private void UpdateComplaintsData(String status) {
        try {

            Caller thread = new Caller();
            // Reuses the same static field as displayData, so the marker must be reset here before
            // the thread starts.
            ComplaintDetailsResult = "START";
            thread.ComplaintId = ComplaintIdNew;
            // The remark typed into edt_remark is sent as the status description, and an empty
            // remark is sent as "".
            thread.Description = txt_Reason.getText().toString();
            thread.UserIdNew = LoginActivity.ActualUserId.toString();
            thread.MethodName = "InsertTFMComplaintsStatus";
            thread.Str = "TFMComplaints_UpdateStatus";
            thread.join();
            thread.start();

            while (ComplaintDetailsResult == "START")
                try{
                    Thread.sleep(100);
                }catch(Exception e){}



            // Any non-empty reply counts as success. finish() is called without setResult, so the
            // caller receives Activity's default RESULT_CANCELED rather than the "cancel" extra.
            if(!ComplaintDetailsResult.equals("")) {

                finish();

            } else {

                // An empty reply shows the custom error dialog and leaves the screen open so the
                // user can retry.
                AlertDailogDisplay(Complaint_Details_Update.this, "Complaints Upate Error", "Complaint Update Failure", false);


            }
        } catch (Exception e) {
        }
    }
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
     * Builds the dialog from the alertdialogcustom layout rather than AlertDialog; the flag
     * argument is not used, and OK only dismisses the dialog.
     */
    private void AlertDailogDisplay(Context context,String title,String body,Boolean flag )
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView  titile = (TextView) dialog.findViewById(R.id.titledialog);
        titile.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(body);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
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
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {

            Bundle bundle = new Bundle();
            // The caller gets RESULT_OK and must check the "status" extra for "cancel".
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

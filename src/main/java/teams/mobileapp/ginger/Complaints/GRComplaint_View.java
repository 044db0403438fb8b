/*
 * Shows the full details of one complaint and offers the action its status allows. onCreate reads
 * the complaint ID, title, status and room number from the starting Intent and picks the button
 * row from the status. It then calls displayData on the UI thread, which starts a Caller, waits
 * for the static ComplaintDetailsResult to leave its "START" marker, and writes the parsed fields
 * into the text views. The assign and close buttons open GRComplaint_Update with the same extras
 * plus a type. Every exit path from the screen returns RESULT_OK with status "cancel".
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;

public class GRComplaint_View extends AppCompatActivity{
    /**
     * Reply slot shared with the Caller thread, where "START" marks a request in flight; being
     * static, it is one slot for every instance of this screen.
     */
    static public volatile String ComplaintDetailsResult = "";
    public static String ParsingDta = "";
    public static Bitmap bitmap;
    LinearLayout lout_button, lout_description, lout_assignee, lout_roomno;
    TextView text_Id, text_roomno, text_Desc, text_Status, text_Created_Date;
    TextView text_target_Date, txt_AssignedTo, txt_StatusDate, text_description;
    TextView text_Dept, text_IssueType;
    Button btn_close, btn_assign;
    MyProgressDialog pd;
    String roomno = "";
    /**
     * Target date from the last parsed record; the text "null" means no date was set.
     */
    String str_TargateDate = "";
    /**
     * Status from the "statusId" extra, 0 when absent: 1 shows only the assign button, 2 shows
     * only the close button, and any other value hides the whole button row.
     */
    int statusid = 0;
    RelativeLayout rClose, rl_close;
    Toolbar toolbar;
    String Comptitle;
    String ComplaintIdNew;
    /**
     * Mobile number taken from the details reply and passed on with a close request; it stays
     * empty if no record was parsed.
     */
    String MobNumber = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_complaint__details__update);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        text_Id = (TextView) findViewById(R.id.text_Cmp_Id);
        text_Desc = (TextView) findViewById(R.id.text_Desc);
        text_roomno = (TextView) findViewById(R.id.text_roomno);
        text_Status = (TextView) findViewById(R.id.text_Status);
        text_Created_Date = (TextView) findViewById(R.id.text_Raise_Date);
        text_target_Date = (TextView) findViewById(R.id.text_target_Date);
        txt_AssignedTo = (TextView) findViewById(R.id.text_AssignedTo);
        txt_StatusDate = (TextView) findViewById(R.id.text_StatusDate);
        text_Dept = (TextView) findViewById(R.id.text_Department_details);
        text_IssueType = (TextView) findViewById(R.id.text_IssueType_details);
        text_description = (TextView) findViewById(R.id.text_description);
        btn_assign = (Button) findViewById(R.id.btn_assign);
        btn_close = (Button) findViewById(R.id.btn_close);
        rClose = (RelativeLayout) findViewById(R.id.rclose);
        lout_button = (LinearLayout) findViewById(R.id.lout_btn);
        lout_description = (LinearLayout) findViewById(R.id.lout_description);
        lout_roomno=(LinearLayout) findViewById(R.id.lout_roomno);
        lout_assignee=(LinearLayout) findViewById(R.id.lout_assignee);
        // rClose and rl_close both refer to the same view.
        rl_close=(RelativeLayout) findViewById(R.id.rclose) ;


        pd = new MyProgressDialog(this);

        //get data passed by the calling screen
        Intent intnt = getIntent();
        // ComplaintId must be a numeric string; a missing or non-numeric extra makes this parse
        // throw before the screen is filled, since it sits outside any try.
        final long ComplaintId = Long.parseLong(intnt.getStringExtra("ComplaintId"));
        ComplaintIdNew = intnt.getStringExtra("ComplaintId").toString();
        Comptitle = intnt.getStringExtra("title").toString();
        statusid = intnt.getIntExtra("statusId", 0);
        roomno = intnt.getStringExtra("RoomNo");
        Log.e("RNo", roomno);

        txt_AssignedTo.setVisibility(View.VISIBLE);
        lout_description.setVisibility(View.GONE);

        lout_roomno.setVisibility(View.VISIBLE);
        // Worked case: statusId 2 skips this branch and takes the next, showing the row with only
        // the close button.
        if(statusid==1){
            lout_button.setVisibility(View.VISIBLE);
            btn_assign.setVisibility(View.VISIBLE);
            btn_close.setVisibility(View.GONE);

        }else if(statusid==2){
            lout_button.setVisibility(View.VISIBLE);
            btn_assign.setVisibility(View.GONE);
            btn_close.setVisibility(View.VISIBLE);

        }

        else{
            lout_button.setVisibility(View.GONE);
            btn_assign.setVisibility(View.GONE);
            btn_close.setVisibility(View.GONE);
        }

        // displayData runs here on the UI thread and blocks it until the reply arrives. It
        // dismisses the progress dialog itself on both the parsed and the failed path.
        if (isConnectingToInternet(this)) {
            pd.setMessage("Loading, Please wait...");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.show();
            displayData(ComplaintId);

        }
        else
        {
            //If Connection is not available.
            AlertDailogDisplay(this, "Warning", "Please Make sure that Internet Connection is available.", false);
        }


        // Leaving through the close area reports status "cancel" to the starting screen before
        // finishing.
        rl_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Bundle onBndl = new Bundle();
                onBndl.putString("status","cancel");
                Intent onBckIntnt = new Intent();
                onBckIntnt.putExtras(onBndl);
                setResult(RESULT_OK, onBckIntnt);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
            }
        });
        // startActivity returns without waiting for the new screen, so the progress dialog is
        // dismissed almost as soon as it is shown.
        btn_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.setMessage("Loading, Please wait...");
                pd.show();
                Intent intent = new Intent(GRComplaint_View.this,GRComplaint_Update.class);
                intent.putExtra("ComplaintId",ComplaintIdNew);
                intent.putExtra("title",Comptitle);
                intent.putExtra("statusId",statusid);
                intent.putExtra("RoomNo",roomno);
                intent.putExtra("type","assign");
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                pd.dismiss();

            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd.setMessage("Loading, Please wait...");
                pd.show();
                Intent intnt = new Intent(GRComplaint_View.this,GRComplaint_Update.class);
                intnt.putExtra("ComplaintId",ComplaintIdNew);
                intnt.putExtra("title",Comptitle);
                intnt.putExtra("statusId",statusid);
                intnt.putExtra("RoomNo",roomno);
                intnt.putExtra("type","close");
                // MobNumber is set only after displayData has parsed a record, so a close request
                // started after a failed load carries an empty number.
                intnt.putExtra("MobNo",MobNumber);

                startActivity(intnt);
                overridePendingTransition(R.anim.fadein, R.anim.slide_out);
                pd.dismiss();
            }
        });

    }

    //Call web service to display data from JSON
    private void displayData(long ComplaintId) {
        try {
            Caller caller=new Caller();
            ComplaintDetailsResult = "START";
            //passing request details to Caller class
            caller.ComplaintIdNew=ComplaintId;
            caller.MethodName="GRComplaints_GetData";
            caller.Str="GRComplaints_Details_View";

            caller.join();
            caller.start();
            // Polls every 100 ms; the test is by reference, so the wait ends once any other string
            // object is stored in the field.
            while (ComplaintDetailsResult == "START") {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }

            pd.dismiss();
            Log.e("CompVw list ",ComplaintDetailsResult);
            // Wraps the reply array under a key so JSONObject can parse it. For example, a reply
            // of one object yields one pass of the loop, while an empty array leaves every view
            // with its layout text.
            ParsingDta = "{\"ComplaintDetailsData\":" + ComplaintDetailsResult + "}";

            try {

                JSONObject mainJsonObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = mainJsonObject.getJSONArray("ComplaintDetailsData");

                // Each record writes the same views, so with several records the last one is what
                // stays on screen.
                for (int i = 0; i < jsonArray.length(); i++) {
                    Log.e("Length", String.valueOf(jsonArray.length()));
                    JSONObject ComplaintDetailsDataobj = jsonArray.getJSONObject(i);
                    // getString throws JSONException for a missing key, which stops the loop.
                    // org.json returns a JSON null as the text "null", and the checks below
                    // compare against that text.
                    String Desc = ComplaintDetailsDataobj.getString("Description");
                    String stus = ComplaintDetailsDataobj.getString("Status");
                    String sts_Date = ComplaintDetailsDataobj.getString("ChangedDate");
                    String asgn = ComplaintDetailsDataobj.getString("Assignee");
                    String crte_Date = ComplaintDetailsDataobj.getString("CreatedDate");
                    str_TargateDate = ComplaintDetailsDataobj.getString("TargetDate");
                    String Dep = ComplaintDetailsDataobj.getString("DeptName");
                    String ITyp = ComplaintDetailsDataobj.getString("IssueType");
                    String rem = ComplaintDetailsDataobj.getString("Remarks");
                    MobNumber = ComplaintDetailsDataobj.getString("MobNo");

                    text_Id.setText(Comptitle);
                    text_roomno.setText(roomno);
                    text_Desc.setText(Desc);
                    text_Status.setText(stus);
                    text_Created_Date.setText(crte_Date);
                    if(!str_TargateDate.equals("null")){
                        text_target_Date.setText(str_TargateDate);
                    }else{
                        text_target_Date.setText("Target Date Not Selected");
                    }



                    // An assignee of a single space counts as no assignee.
                    if(asgn.equals(" "))
                    {
                        txt_AssignedTo.setText("No Assignee");
                    }else{
                        txt_AssignedTo.setText(asgn);
                    }
                    txt_StatusDate.setText(sts_Date);
                    text_Dept.setText(Dep);
                    if(!ITyp.equals("null")){
                        text_IssueType.setText(ITyp);
                    }else{
                        text_IssueType.setText("IssueType Not Selected");
                    }

                    // With status 1 the description box repeats the description; for any other
                    // status it shows the remarks.
                    if (statusid == 1) {
                        text_description.setText(Desc);
                    } else {
                        text_description.setText(rem);

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        catch (Exception e)
        {
            // This path also covers a failure before the dismiss above, so the dialog is closed
            // either way.
            e.printStackTrace();
            pd.dismiss();
        }

    }
    //Checks whether any network is connected
    public boolean isConnectingToInternet(Context _context) {
        // Returns true at the first network reporting CONNECTED, and false when the service or its
        // list is missing.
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
    //For showing Alert message Dialog
    private void AlertDailogDisplay(Context _context, String title, String text, Boolean flag) {
        // Builds a titleless dialog from the custom layout, with the given title and text and a
        // fixed icon; its OK button only dismisses it.
        final Dialog dialog = new Dialog(_context);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView lbl_title = (TextView) dialog.findViewById(R.id.titledialog);
        lbl_title.setText(title);
        TextView lbl_text = (TextView) dialog.findViewById(R.id.textdialog);
        lbl_text.setText(text);
        ImageView image_title = (ImageView) dialog.findViewById(R.id.imagedialog);
        image_title.setImageResource(R.drawable.close1);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, because that call finishes the
        // activity and delivers the "cancel" status.
        Bundle onBndl = new Bundle();
        onBndl.putString("status","cancel");
        Intent onBckIntnt = new Intent();
        onBckIntnt.putExtras(onBndl);
        setResult(RESULT_OK, onBckIntnt);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if(id == R.id.action_back) {
            // The back menu item repeats the close-area exit: result "cancel", the slide
            // transition, then finish.
            Bundle onBndl = new Bundle();
            onBndl.putString("status","cancel");
            Intent onBckIntnt = new Intent();
            onBckIntnt.putExtras(onBndl);
            setResult(RESULT_OK, onBckIntnt);
            overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Shows one complaint fetched from a web service and lets the user either reassign it to another
 * employee or close it, depending on the "type" extra. onCreate reads the extras, sets up the
 * layout for "assign" or "close", then fetches the details synchronously through displayData. Each
 * remote call sets fields on a Caller, starts it and polls a static volatile result string until
 * it changes, so these static fields carry replies between the worker and this activity.
 * Reassigning loads employees, then the picked one's email and mobile, then validation gates
 * ReadDataAssign with status "3"; closing sends "5" after only a remark check.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.RangeTimePickerDialog;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

public class GRComplaint_Update extends AppCompatActivity {
    /**
     * Holds this activity so anonymous listeners and dialogs can use it as their Context.
     */
    public Activity activity;
    TextView text_Desc,text_roomno,text_Status, text_Created_Date, txt_AssignedTo, txt_StatusDate,text_Dept,
            text_IssueType,text_description, text_Id,text_target_Date, txt_assignitem,txtassign_star,text_sms;
    EditText txt_remark, ed_email, ed_sms, ed_estCompdate, ed_time,assignfilter;
    Button btn_assign, btn_close;
    RelativeLayout rClose;
    /**
     * sdf gives dd/MM/yyyy text and stf gives kk:mm, where kk counts hours 1 to 24, so a time just
     * after midnight shows as 24:mm rather than 00:mm.
     */
    SimpleDateFormat sdf,stf,stf1;
    /**
     * value_EmpId holds the id of the employee picked in the list; it stays 0 until a pick,
     * becomes -1 when the hint row is picked, and is sent as AssigneeTo.
     */
    int hours = 0, minute = 0, value_EmpId = 0;
    String ComplaintIdNew, str_Time = "",
            assignedtoname = "", selectedTime="",Comptitle,str_serires="",roomno="",str_issuedetail="",
            currentDate,currenttime,targetDate="",str_TargateDate="",MobNo="",month,year;
    private DatePickerDialog datedialog;
    /**
     * Reply strings, static and volatile so a loop polling on one thread sees a write made on
     * another; Employe and Email_Mobile mean no reply yet while empty, the two result fields while
     * they hold the START reference, and ParsingDta only holds the wrapped JSON built in
     * displayData.
     */
    public static volatile String     Employe               = "",Email_Mobile="",
            ComplaintDetailsResult  = "",ComplaintUpdateResult="",
            ParsingDta="";
    public static Bitmap bitmap;
    Sqlite_DB login;
    /**
     * Validation flags: 1 means the field passed, 0 means missing and 2 means present but
     * malformed; flag_sms and flag_email start at 1 because both fields are optional.
     */
    int flag_Assignee = 0, flag_remark = 0, flag_sms = 1,statusid=0,flag_email = 1,assign_Id=0;
    Calendar cal = Calendar.getInstance();
    ProgressDialog progressDialog;
    LinearLayout lout_button,lout_description,lout_roomno,lout_date,lassign_view, lassign_hide,lout_assignee,ll_raisedby,ll_raisedbysmshide;
    ListView list;
    ArrayAdapter<SpinnerObject> assignedAdapter;
    RelativeLayout rl_close;
    /**
     * Employee rows shown in the assignee list, with the hint row first.
     */
    List<SpinnerObject> block_list;
    String typeval="";
    /**
     * Shared dialog reference, replaced by AlertDailogDisplay2 so that its listeners dismiss the
     * dialog it just built.
     */
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint__details__update);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = this;
        //get ui by id
        text_Id         = (TextView) findViewById(R.id.text_Cmp_Id);
        text_Desc       = (TextView) findViewById(R.id.text_Desc);
        text_roomno     = (TextView) findViewById(R.id.text_roomno);
        text_Status     = (TextView) findViewById(R.id.text_Status);
        text_Created_Date = (TextView) findViewById(R.id.text_Raise_Date);
        txt_AssignedTo  = (TextView) findViewById(R.id.text_AssignedTo);
        txt_StatusDate  = (TextView) findViewById(R.id.text_StatusDate);
        text_target_Date = (TextView) findViewById(R.id.text_target_Date);
        text_Dept        = (TextView) findViewById(R.id.text_Department_details);
        text_IssueType   = (TextView) findViewById(R.id.text_IssueType_details);
        text_description = (TextView) findViewById(R.id.text_description);
        txtassign_star   = (TextView) findViewById(R.id.txtassign_star);
        text_sms         =(TextView) findViewById(R.id.text_sms);
        assignfilter     = (EditText) findViewById(R.id.myFilter);
        txt_assignitem   = (TextView) findViewById(R.id.text_item);
        btn_assign       = (Button) findViewById(R.id.btn_assign);
        btn_close        = (Button) findViewById(R.id.btn_close);
        rClose           = (RelativeLayout) findViewById(R.id.rclose);
        lout_button      = (LinearLayout) findViewById(R.id.lout_btn);
        lout_description = (LinearLayout) findViewById(R.id.lout_description);
        ll_raisedby      = (LinearLayout)findViewById(R.id.ll_raisedby);
        ll_raisedbysmshide  = (LinearLayout) findViewById(R.id.ll_raisedbysmshide);
        lout_assignee    = (LinearLayout) findViewById(R.id.lout_assignee);
        lassign_view     = (LinearLayout) findViewById(R.id.lout_spinview);
        lassign_hide     = (LinearLayout) findViewById(R.id.lout_spinhide);
        list             = (ListView) findViewById(R.id.listdetail);
        ed_email         = (EditText) findViewById(R.id.edt_email);
        ed_sms           = (EditText) findViewById(R.id.edt_sms);
        ed_estCompdate   = (EditText) findViewById(R.id.edt_date);
        ed_time          = (EditText) findViewById(R.id.edt_time);
        txt_remark       = (EditText) findViewById(R.id.edt_remark);
        login            = new Sqlite_DB(activity);
        lout_roomno      = (LinearLayout) findViewById(R.id.lout_roomno);
        lout_date        = (LinearLayout) findViewById(R.id.lout_date);
        rl_close         = (RelativeLayout) findViewById(R.id.rclose);
        dialog = new Dialog(activity);

        //get data from list using intent
        Intent intent = getIntent();
        // The ComplaintId extra must be a numeric string: parseLong throws on anything else,
        // including a missing extra, before the screen is set up. The same text is kept as
        // ComplaintIdNew for the update call.
        long id = Long.parseLong(intent.getStringExtra("ComplaintId"));
        ComplaintIdNew = intent.getStringExtra("ComplaintId").toString();
        Comptitle      = intent.getStringExtra("title").toString();
        // statusid decides in displayData whether the description or the remarks fill
        // text_description; it is 0 when the extra is absent.
        statusid       = intent.getIntExtra("statusId", 0);
        // typeval must be present, since equals is called on it below; only "assign" and "close"
        // change the layout, other values keep the layout defaults.
        typeval        = intent.getStringExtra("type");
        roomno          = intent.getStringExtra("RoomNo");
        MobNo           = intent.getStringExtra("MobNo");
        // Writes the room number back onto this activity's own intent, which the Try Again button
        // in AlertDailogDisplay2 relaunches.
        intent.putExtra("RoomNo", roomno);
        text_sms.setText(MobNo);//set mobile
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        stf = new SimpleDateFormat("kk:mm", Locale.US); //get Time

        //get current date
         currentDate = sdf.format(new Date());
        // currentDate is in dd/MM/yyyy form, so splitting at the slashes yields day, month and
        // year in that order; str_serires is month followed by year.
        String[] currentSplitDate = currentDate.split("/");
         String day = currentSplitDate[0];
         month = currentSplitDate[1];
         year = currentSplitDate[2];
        Log.e("Date split",day+"/"+""+month+"/"+year+"Month: "+month);
        str_serires = month+year;
        //get current time
         currenttime = stf.format(new Date());
        Log.e("datetime",currentDate + ", "+ currenttime);
        // The status date label shows the current time in kk:mm form, not a date.
        txt_StatusDate.setText(currenttime);//set time
        lout_roomno.setVisibility(View.VISIBLE );
        txt_assignitem.setText("Select Assigned To"); //set hint
        //type "assign" shows the reassignment controls
        if(typeval.equals("assign"))
        {
            lout_button.setVisibility(View.VISIBLE);
            btn_assign.setVisibility(View.GONE);
            btn_close.setVisibility(View.VISIBLE);
            lassign_view.setVisibility(View.VISIBLE);
            txt_AssignedTo.setVisibility(View.VISIBLE);
            lout_description.setVisibility(View.VISIBLE);
            ll_raisedby.setVisibility(View.GONE);
            // The picked target date and time are sent with the update.
            lout_date.setVisibility(View.VISIBLE);
            btn_assign.setText("REASSIGN");
            txtassign_star.setText("*");
            text_Id.setText("Complaints Details");
            // The assignee list opener is attached only if a connection exists when the screen
            // opens; otherwise a two-button warning offers a relaunch.
            if (isConnectingToInternet(activity)){
                lassign_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lassign_hide.setVisibility(View.VISIBLE);
                        assignfilter.setText("");
                        // The site id from the local database is parsed as a long; the list is
                        // reloaded and the filter cleared on every tap.
                        Long Id = Long.parseLong(login.get_SideID().toString());
                        FillIEmployeesN(Id);
                    }
                });
            }
            else {
                AlertDailogDisplay2(activity, "Internet Connection", "Please Make sure that Internet Connection is available.", false);
            }
        }
        else if (typeval.equals("close"))
        {
            lout_button.setVisibility(View.VISIBLE);
            btn_assign.setVisibility(View.GONE);
            btn_close.setVisibility(View.VISIBLE);
            lassign_view.setVisibility(View.GONE);
            txt_AssignedTo.setVisibility(View.VISIBLE);
            lout_description.setVisibility(View.VISIBLE);
            ll_raisedby.setVisibility(View.GONE);
            lout_date.setVisibility(View.GONE);
            ll_raisedbysmshide.setVisibility(View.GONE);
            btn_close.setText("CLOSE");
            text_Id.setText("Complaint Close");
        }

        // progressDialog is made whether or not there is a connection, as the dialogs and the
        // update task rely on it.
        progressDialog = new ProgressDialog(activity);
        // displayData runs here on the main thread and returns only once the details reply
        // arrives, so the progress dialog is shown first.
        if (isConnectingToInternet(activity)) {
            progressDialog.setMessage("Loading...");
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            progressDialog.show();
            displayData(id);
        }
        else{
            AlertDailogDisplay(activity, "Warning", "Please Make sure that Internet Connection is available.", false);
        }

       //show date and calendar
        ed_estCompdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date held in cal, which is the moment the activity was
                // created.
                datedialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // newDate keeps the current time of day and only takes the picked year,
                        // month and day.
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, monthOfYear, dayOfMonth);
                        ed_estCompdate.setText(sdf.format(newDate.getTime()));
                        targetDate = ed_estCompdate.getText().toString();
                        // A date picked for today is accepted by this first test: it formats to
                        // the same text as currentDate, so both strings parse alike, while
                        // newDate.after(now) would be false because newDate was built a moment
                        // earlier with the same day and time.
                        if (Date.parse(targetDate) == Date.parse(currentDate)) {
                            ed_estCompdate.setText(sdf.format(newDate.getTime()));
                            targetDate = ed_estCompdate.getText().toString();
                        } else if (newDate.after(Calendar.getInstance())) {
                            ed_estCompdate.setText(sdf.format(newDate.getTime()));
                            targetDate = ed_estCompdate.getText().toString();
                        } else {
                            AlertDailogDisplay(activity, "Warning !", "EstCompelition Date should be greater than or equal to Today's Date", false);
                            ed_estCompdate.setText("");
                        }
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                datedialog.show();
            }
        });

        //Get time from current time and show in textbox
        ed_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the current hour and minute.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);

                int currentMinute = mcurrentTime.get(Calendar.MINUTE);
                stf1 = new SimpleDateFormat("kk:mm");
                str_Time = stf1.format(new Date());

                RangeTimePickerDialog mTimePicker = new RangeTimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // The chosen hour and minute are kept in fields and written as two-digit
                        // text, so 9 and 5 become 09:05.
                        hours = selectedHour;
                        minute = selectedMinute;
                        ed_time.setText(pad(hours) + ":" + pad(minute));
                        selectedTime = ed_time.getText().toString();
                    }
                }, hour, currentMinute, true);
                mTimePicker.show();
            }
        });

        //press enterbutton in keyboard,keyboard get hide
        assignfilter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed; other actions return false so the default
                // handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    assignfilter.clearFocus();
                    return true;
                }
                return false;
            }
        });

        //close using relaative button
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a status of cancel to the calling screen, the same result the back key
                // and the back menu item send.
                Bundle conData = new Bundle();
                conData.putString("status", "cancel");
                Intent intent1 = new Intent();
                intent1.putExtras(conData);
                setResult(RESULT_OK, intent1);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
            }
        });

        //assign onclick listener
        btn_assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard and drops focus from the text fields before validating.
                InputMethodManager in = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(v.getWindowToken(), 0);
                txt_remark.clearFocus();
                ed_sms.clearFocus();
                ed_email.clearFocus();
                btn_assign.setFocusable(true);
                if (isConnectingToInternet(activity)) {
                    // validation shows its own alert on failure; "3" is the status code this
                    // button sends, which onPostExecute maps to the reassigned message.
                    if (validation()) {
                        new ReadDataAssign().execute(ComplaintIdNew,"3");
                    }
                }
                else if(!isConnectingToInternet(activity)) {
                    AlertDailogDisplay(activity, "Internet Connection ", "Please Make sure that Internet Connection is available.", false);
                }
            }
        });

       //close onclick listener
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing checks only the remark; assignee, email and SMS are not validated on
                // this path, and "5" is the status code sent.
                if(txt_remark.getText().toString().equals(""))
                {
                    AlertDailogDisplay(activity, " Remark ?", "Please Enter Remark ", false);

                }
                else if (isConnectingToInternet(activity))
                {
                    new ReadDataAssign().execute(ComplaintIdNew,"5");
                }
                else
                {
                    AlertDailogDisplay(activity, "Warning ", "Please Make sure that Internet Connection is available.", false);
                }
            }
        });
    }



    /**
     * Left-pads to two digits for time text: 7 gives "07", 12 gives "12".
     */
    private static String pad(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }

    /**
     * Sets the four flags from the current fields, shows one alert for the first failing rule in
     * the order assignee, remark, email, SMS, and returns true only when every flag is 1.
     */
    public boolean validation() {
        //condition for assignedto
        if (!txt_assignitem.getText().toString().equals("Select Assigned To")) {
            flag_Assignee = 1;
        } else {
            flag_Assignee = 0;
        }

        //condition for remark
        if (!txt_remark.getText().toString().equals("")) {
            flag_remark = 1;
        } else {
            flag_remark = 0;
        }
        //condition for on sms
        if (ed_sms.getText().toString().length() >= 1) {
            if (ed_sms.getText().toString().length() != 10) {
                flag_sms = 2;
            } else {
                flag_sms = 1;
            }
        }

        //condotion for email
        if (ed_email.getText().toString().length() >= 1) {
            if (!isValidEmail(ed_email.getText().toString())) {
                flag_email = 2;
            } else {
                flag_email = 1;
            }
        }


        if (flag_Assignee == 0) {
            AlertDailogDisplay(activity, " Assigned To  ?", "Please Select Assigned To ", false);
        } else if (flag_remark == 0) {
            AlertDailogDisplay(activity, " Remark ?", "Please Enter Remark ", false);
        }else if (flag_email == 2) {
            AlertDailogDisplay(activity, "Email To ?", "Please Enter Valid Email Id", false);
        } else if (flag_sms == 2) {
            AlertDailogDisplay(activity, "SMS To ?", "Mobile Number Should Be 10 Digit", false);
        }
        if (flag_Assignee == 1 && flag_remark == 1 && flag_sms == 1 && flag_email == 1) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isValidEmail(String email) {
        Pattern p = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,}$)");
        Matcher m = p.matcher(email);
        return m.matches();
    }

//Get ComplaintDetails Table data
    private void displayData(long ComplaintIdNew) {
        // Fetches the details of one complaint and fills the labels; called from onCreate on the
        // main thread, so the screen waits until the reply arrives.
        try {
            Caller caller = new Caller();
            // START marks the request as pending; the loop below ends only when the field is
            // replaced by a different string object, since == compares references.
            ComplaintDetailsResult = "START";
            caller.ComplaintIdNew = ComplaintIdNew;
            caller.MethodName = "GRComplaints_GetData";
            caller.Str = "GRComplaints_Details_Update";
            caller.join();
            caller.start();

            while (ComplaintDetailsResult == "START") {
                try {
                    Thread.sleep(100); // wait for Result
                } catch (Exception e) {
                }
            }

            // The progress dialog is dismissed before parsing, so it closes even when the reply is
            // not valid JSON.
            progressDialog.dismiss();
            // The reply is wrapped as the value of ComplaintDetailsData so that a top-level array
            // can be read through JSONObject.
            ParsingDta = "{\"ComplaintDetailsData\":" + ComplaintDetailsResult + "}";
            JSONObject jsonObjectDeatils;
            try {
                jsonObjectDeatils = new JSONObject(ParsingDta);
                JSONArray jsonArrayDeatils = jsonObjectDeatils.getJSONArray("ComplaintDetailsData");
                // Every element writes to the same labels, so with several rows the last one wins;
                // an empty array leaves the labels unchanged.
                for (int i = 0; i < jsonArrayDeatils.length(); i++) {
                    Log.e("Length",""+jsonArrayDeatils.length());
                    JSONObject jsonobjectDetails = jsonArrayDeatils.getJSONObject(i);
                    String description = jsonobjectDetails.getString("Description");
                    String status = jsonobjectDetails.getString("Status");
                    String ChangedDate = jsonobjectDetails.getString("ChangedDate");
                    String assignedId = jsonobjectDetails.getString("Assignee");
                    // AssignedTo is read as an int; if it is not numeric, JSONException ends the
                    // loop and the remaining labels stay unset.
                    assign_Id = jsonobjectDetails.getInt("AssignedTo");
                    String CreatedDate = jsonobjectDetails.getString("CreatedDate");
                    String DeptName = jsonobjectDetails.getString("DeptName");
                    str_issuedetail = jsonobjectDetails.getString("IssueType");
                    str_TargateDate = jsonobjectDetails.getString("TargetDate");
                    String remarks = jsonobjectDetails.getString("Remarks");
                    text_roomno.setText(roomno);
                    text_Desc.setText(Comptitle);
                    text_Status.setText(status);
                    text_Created_Date.setText(CreatedDate);
                    // getString returns the text "null" for a JSON null, so that text stands for a
                    // missing target date; the issue type below uses the same test.
                    if(str_TargateDate.equals("null"))
                    {
                        text_target_Date.setText("Target Date Not Selected");
                    }else
                    {
                        text_target_Date.setText(str_TargateDate);
                    }
                    txt_AssignedTo.setText(assignedId);
                    text_Dept.setText(DeptName);

                    if(str_issuedetail.equals("null"))
                    {
                        text_IssueType.setText("IssueType Not Selected");
                    }else
                    {
                        text_IssueType.setText(str_issuedetail);
                    }

                    // Complaints with statusid 1 show their description, all others show the
                    // remarks.
                    if(statusid == 1)
                    {
                        text_description.setText(description);
                    }else
                    {
                        text_description.setText(remarks);
                    }



                }

            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
        }
    }


    //Send the status update and wait for the result
    private void UpdateComplaintsData(String complaintId,String statusid) {
        // Sends the remark, status, target date and time, assignee and contacts for one complaint,
        // then waits until ComplaintUpdateResult moves off START; it is called from
        // ReadDataAssign.doInBackground, so the wait is off the main thread.
        try {
            String str_sms     = ed_sms.getText().toString();
            Caller caller = new Caller();
            ComplaintUpdateResult = "START";
            caller.MethodName = "GRComplaints_UpdateStatus";
            caller.Str = "GRComplaints_UpdateStatus";
            caller.ComplaintId = complaintId;
            caller.UserIdNew = login.getUserId().toString();
            caller.Description = txt_remark.getText().toString();
            caller.statusId = statusid;
            // IssueDetails reuses the issue type read in displayData.
            caller.IssueDetails  =str_issuedetail;
            // Target date and time are sent as the raw field text, empty when never picked.
            caller.EstCompDate = ed_estCompdate.getText().toString();
            caller.EstCompTime = ed_time.getText().toString();
            // value_EmpId is 0 if no one was picked and -1 if the hint row was picked last.
            caller.AssigneeTo = String.valueOf(value_EmpId);
            // An empty SMS field falls back to the mobile number passed in the intent.
            if(str_sms.equals(""))
            {
                caller.SMS_To = MobNo;
            }else
            {
                caller.SMS_To = ed_sms.getText().toString();
            }
            caller.Email_To = ed_email.getText().toString();
            // Series carries the complaint title from the intent.
            caller.Series = Comptitle;
            caller.join();
            caller.start();
            while (ComplaintUpdateResult == "START") {
                try {
                    Thread.sleep(100); // wait for Result
                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
        }
    }


    //Running assign method call
    public class ReadDataAssign extends AsyncTask<String, Void, String> {
        /**
         * The complaint id and status code, kept so onPostExecute knows which message to show.
         */
        String cId = "", stId = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the shared progress dialog created in onCreate.
            progressDialog.setMessage("Loading, Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            cId = params[0];
            stId = params[1];
            // Waits on this worker thread until the update reply arrives; the returned string is
            // not used and the reply is read from the static field.
            UpdateComplaintsData(cId,stId);
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            Log.e("StId",stId);
            Log.e("Result Assign",ComplaintUpdateResult);
            // Any non-empty reply counts as success; the status code picks the message, and a code
            // other than 3 or 5 shows nothing.
            if(!ComplaintUpdateResult.equals("")) //result Should not be empty
            {
                if (stId.equals("3")) //Assigned
                {
                    AlertDailogDisplay1(activity, "Complaint ReAssigned", "Complaint ReAssigned Successfully", false);
                }
                else if(stId.equals("5")) //closed
                {
                    AlertDailogDisplay1(activity, "Complaint Closed", "Complaint Closed Successfully", false);
                }

            }else {
                // An empty reply shows the plain alert, whose OK button also dismisses the
                // progress dialog.
                AlertDailogDisplay(activity, "Complaints Error", "Complaint Update Failure", false);
            }
        }
    }

    //Fill Employee List Web Service
    public void FillIEmployeesN(Long SiteId1) {
        // Loads the site's employees into the filterable list, blocking the calling thread, here
        // the main thread from the click listener, until Employe is non-empty.
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "FillEmployees";
            caller.Str = "FillEmployeesGR";
            caller.SiteId = SiteId1;
            caller.DeptId = 0;
            caller.start();

            // Employe is cleared again at the end, so each later call waits for a fresh reply.
            while (Employe == "") {
                try {
                    Thread.sleep(100); // wait for Result
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e("Emp lst ",Employe);
        // The list starts with the hint row, so the user can undo a pick.
        block_list = JsonListEmployee(Employe);
        if (block_list != null) {
            list = (ListView) findViewById(R.id.listdetail);
            assignedAdapter = new ArrayAdapter<SpinnerObject>(this, R.layout.search_item,block_list);
            assignedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            list.setAdapter(assignedAdapter);
            // Claims the gesture from scrolling parents while a finger is down so the list scrolls
            // itself, then releases it on lift; the event is forwarded to the list and always
            // reported as handled.
            list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent ev) {

                    switch (ev.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                    v.onTouchEvent(ev);
                    return true;
                }
            });

            //item click listener
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The picked row's id decides the rest: a real employee, with id above -1,
                    // shows the SMS/email section and the assign button, while the hint row clears
                    // both fields and brings back the close button.
                    value_EmpId = ((SpinnerObject)list.getItemAtPosition(position)).getId();
                    assignedtoname = ((SpinnerObject)list.getItemAtPosition(position)).getValue();
                    Log.e("Str filter ", assignedtoname);
                    txt_assignitem.setText(assignedtoname);
                    lassign_hide.setVisibility(View.GONE);
                    if(value_EmpId > -1) {
                        ll_raisedby.setVisibility(View.GONE);
                        ll_raisedbysmshide.setVisibility(View.VISIBLE);
                        btn_assign.setVisibility(View.VISIBLE);
                        btn_close.setVisibility(View.GONE);
                    }else {
                        ed_email.setText("");
                        ed_sms.setText("");
                        ll_raisedby.setVisibility(View.GONE);
                        ll_raisedbysmshide.setVisibility(View.GONE);
                        btn_assign.setVisibility(View.GONE);
                        btn_close.setVisibility(View.VISIBLE);
                    }
                    // Contact details are fetched only for a real employee; they prefill the SMS
                    // and email fields, which the user may still edit.
                    if(value_EmpId > -1)
                    {
                        EmailandMobile_Get();
                    }
                }
            });

            // Each text change filters the adapter by the typed text.
            assignfilter.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                    // When user changed the Text
                    assignedAdapter.getFilter().filter(cs.toString());
                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                }
                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
            // Clearing the shared reply makes the next call wait for a new list instead of reusing
            // this one.
            Employe = "";
        }

    }



    /**
     * Fetches the picked employee's email and mobile by value_EmpId and fills the fields, waiting
     * until Email_Mobile is non-empty and clearing it afterwards for the next call.
     */
    public void EmailandMobile_Get() {
        Caller caller = new Caller();
        try {
            caller.join();
            caller.MethodName = "EmailandMobile_Get";
            caller.Str = "EmailandMobile_GetGR";
            caller.UserIdNew = String.valueOf(value_EmpId);
            caller.Type1 = "2";
            caller.start();

            while (Email_Mobile == "") {
                try {
                    Thread.sleep(100); // wait for Result
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JsonListEmail_Mobile_get(Email_Mobile);
        Log.e("Email ", Email_Mobile);
        Email_Mobile = "";
    }

    //Show data in listview
    public List<SpinnerObject> JsonListEmployee(String result1)
    {
        // The hint row with id -1 goes first, and its text matches what validation treats as no
        // assignee chosen.
        List<SpinnerObject> list = new ArrayList<SpinnerObject>();
        list.add(new SpinnerObject(-1,"Select Assigned To")); //set hint
        // Wrapping the reply under Data lets a top-level array be parsed; on a JSON error only the
        // rows read so far, at least the hint row, are returned.
        result1="{\"Data\":" + result1 + "}";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result1);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                String Empname = jsonobject.getString("EmpName").toString();
                // EmpId is read as a string and then parsed, so the reply may give it as a number
                // or as numeric text.
                int id = Integer.parseInt(jsonobject.getString("EmpId").toString());
                Log.e("emp Id",""+id);
                list.add(new SpinnerObject(id,Empname));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return  list;
    }

//Email and mobile data from Employee master
    public Void JsonListEmail_Mobile_get(String result1)
    {
        // Returns null; it only fills ed_sms and ed_email, and with several rows the last row's
        // values stay.
        String mobile="",email="";
        result1="{\"Data\":" + result1 + "}";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result1);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                mobile = jsonobject.getString("MobilNo").toString(); //get mobile
                email = jsonobject.getString("EmailId").toString(); //get email
                ed_sms.setText(mobile);//set value in edittext
                ed_email.setText(email);

            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

       return null;
    }

    // check for internet connectivity
    public boolean isConnectingToInternet(Context context) {
        // Returns true as soon as any network is reported CONNECTED, and false when the service or
        // its list is missing.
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


    //Alert dailogue without title
    private void AlertDailogDisplay(Context context, String title, String message, Boolean status) {
        // A local dialog, not the field, so each call gets its own; it cannot be cancelled by back
        // or outside taps, so OK is the only way out.
        final Dialog dialog = new Dialog(context);
        final Boolean closeKey = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(closeKey);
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
                // progressDialog is made in onCreate before this dialog can show.
                progressDialog.dismiss();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    //Alert dailogue without title
    private void AlertDailogDisplay1(Context context, String title, String message, Boolean status) {
        // Success dialog: same layout as AlertDailogDisplay with a black title, green text and the
        // success image, and also not cancellable.
        final Dialog dialog = new Dialog(context);
        final Boolean closeKey = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(closeKey);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        text.setTextColor(getResources().getColor(R.color.black));
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        text1.setTextColor(getResources().getColor(R.color.green));
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.success1);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                // Both paths reopen the guest-room pending list (value 2) and finish this screen.
                if(typeval.equals("assign")) {
                    Intent i = new Intent(activity, Pending_Facility_Complaint.class);
                    i.putExtra("value", 2);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    activity.finish();
                }else if(typeval.equals("close")){
                    Intent i = new Intent(activity, Pending_Facility_Complaint.class);
                    i.putExtra("value", 2);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                    activity.finish();
                }
                // For any other type the dialog just closes and the screen stays open.
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private void AlertDailogDisplay2(Context context, String title, String message, Boolean status) {
        // Replaces the field dialog so the OK listener dismisses this one; unlike the other
        // dialogs it can be cancelled.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);

        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton3 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton3.setText("Try Again");

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        dialogButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Try Again finishes and relaunches with the same intent, so onCreate runs again
                // with the same extras and rechecks the connection.
                finish();
                startActivity(getIntent());
            }

        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Builds the same cancel result as the close area and the back menu item.
        Bundle conData = new Bundle();
        conData.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(conData);
        setResult(RESULT_OK, intent);
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            // The back item returns a cancel result and finishes, like the back key.
            case R.id.action_back:
                Bundle conData = new Bundle();
                conData.putString("status", "cancel");
                Intent intent = new Intent();
                intent.putExtras(conData);
                setResult(RESULT_OK, intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                activity.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

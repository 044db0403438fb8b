/*
 * Collects a PF value, an occupancy value and a date from a form, checks that all three are
 * filled, and sends them as one save request when a network connection is up. The save button runs
 * onCheckConnectivity, then validation, then the ReadData task, whose background step calls
 * AddComplaint. That method fills a Caller with the fields and the stored user id, starts it, and
 * polls the shared static ResultNew until it is no longer empty. onPostExecute then reads
 * ResultNew to choose the outcome dialog, and the success or already-added dialogs move on to
 * QRScan and close this screen.
 */
package teams.mobileapp.ginger.Energy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class AddActivityPF extends Activity {

    private Button btn_save;
    private EditText ed_pf,ed_occu,ed_date;
    /**
     * Shared across threads and set outside this class. AddComplaint empties it before each
     * request and waits for it to change, and onPostExecute treats "-1" as already added, any
     * other non-empty text as success, and empty as failure.
     */
    public static volatile String ResultNew="";
    /**
     * Each flag is 1 when its field has text and 0 when it is empty, recomputed on every
     * validation call.
     */
    int flag_pf=0,flag_occu=0,flag_date=0;
    Sqlite_DB login;

    Calendar cal = Calendar.getInstance();
    String str_pf,str_occ,str_date,str_toDate;
    MyProgressDialog pd;
    private DatePickerDialog datedialog;
  
    /**
     * Only its year, month and day are read, so the date picker opens on the current day.
     */
    public Calendar myCalendar = Calendar.getInstance();
    SimpleDateFormat sdf_date;
    String strDate;
    Dialog dialog;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpf);
        activity = AddActivityPF.this;
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        View Title=getWindow().findViewById(R.id.title);


        btn_save = (Button) findViewById(R.id.save_btn);
        ed_pf=(EditText)findViewById(R.id.ed_pf);
        ed_occu=(EditText)findViewById(R.id.ed_occu);
        ed_date=(EditText)findViewById(R.id.ed_date);
        login=new Sqlite_DB(activity);
        dialog=new Dialog(activity);

        // Adding zero days leaves both calendars at the current moment; strDate is only logged.
        myCalendar.add(Calendar.DATE, 0);
        sdf_date = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        strDate = sdf_date.format(c.getTime());

        Log.e("Date 1"," " +strDate);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Connectivity is checked before validation, so with no network the empty-field
                // warnings never appear and only the internet warning does.
                if (onCheckConnectivity(activity)) {

                    if (validation()) {
                        new ReadData().execute();
                    }
                }else{
                    if (!onCheckConnectivity(activity)) {
                        AlertDailogDisplay(activity, "InternetConnection",
                                "Please Make sure that Internet Connection is Available", false);
                    }
                }

            }
        });

        ed_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard so that tapping the date field opens only the picker and does
                // not start typing.
                InputMethodManager inputManager = (InputMethodManager) v
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

                datedialog = new DatePickerDialog(AddActivityPF.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int	 monthOfYear, int dayOfMonth) {
                                Calendar newDate = Calendar.getInstance();
                                // monthOfYear is zero-based like Calendar's month, so picking day
                                // 5 with month index 2 yields "05/03/" followed by the four-digit
                                // year under the dd/MM/yyyy pattern.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                ed_date
                                        .setText(sdf_date.format(newDate
                                                .getTime()));
                                 str_toDate = ed_date.getText().toString();

                            }
                        }, myCalendar.get(Calendar.YEAR), myCalendar
                        .get(Calendar.MONTH), myCalendar
                        .get(Calendar.DAY_OF_MONTH));

                // Back and outside taps do not close the picker, so it ends only through its own
                // buttons.
                datedialog.setCancelable(false);
                datedialog.show();

            }
        });



    }




    /**
     * Checks the fields in the order PF, occupancy, date and warns only about the first empty one.
     * For example, PF filled with occupancy and date empty shows just "Please Enter Occupancy" and
     * returns false. Returns true only when all three have text, and whitespace counts as text.
     */
    public boolean validation() {
        if (!ed_pf.getText().toString().equals("")) {

            flag_pf = 1;
        } else {
            flag_pf = 0;

        }
        if (!ed_occu.getText().toString().equals("")) {

            flag_occu = 1;
        } else {
            flag_occu = 0;

        }
        if (!ed_date.getText().toString().equals("")) {

            flag_date = 1;
        } else {
            flag_date = 0;

        }

        if (flag_pf == 0) {
            AlertDailogDisplay(this, "warning !", "Please Enter PF", false);
        } else if (flag_occu == 0) {
            AlertDailogDisplay(this, "warning !", "Please Enter Occupancy",
                    false);
        } else if (flag_date == 0) {
            AlertDailogDisplay(this, "warning !", "Please Enter Date", false);
        }

        if (flag_pf == 1 && flag_occu == 1 &&flag_date == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs on the ReadData background thread and blocks it until a reply lands in ResultNew, so it
     * must not be called on the UI thread. The date is sent as the dd/MM/yyyy text taken from the
     * field.
     */
    public void AddComplaint()
    {

        str_pf=ed_pf.getText().toString();
        str_occ=ed_occu.getText().toString();
        str_date=ed_date.getText().toString();


        Caller caller = new Caller();

        try {
            caller.join();
            caller.MethodName = "PF_Occupancy_Details_InsUpd";
            caller.Str = "PF_Occupancy_Details_InsUpd";
            caller.OId = 0L;
            caller.PF =str_pf;
            caller.Occupancy =str_occ;
            caller.Date =str_date;
            caller.User_Id = login.getUserId();
            // Cleared so the wait below is for this save's reply, not an earlier one.
            ResultNew = "";
            caller.start();
            // Polls every 200 ms with no time limit. If ResultNew is never set, the background
            // task does not finish and the progress dialog stays up.
            while (ResultNew == "") {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    String err = e.getMessage();
                }
            }

        } catch (Exception e) {
            Log.e("AddComplnt Er", e.toString());
        }

    }



    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with status "cancel" in the extras, so the starting screen must
        // read the extra rather than the result code to detect a cancel.
        Bundle conData = new Bundle();
        conData.putString("status", "cancel");
        Intent intentBackResult = new Intent();
        intentBackResult.putExtras(conData);

        setResult(RESULT_OK, intentBackResult);
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);

        finish();

    }
    /**
     * Returns true as soon as any network the system lists is CONNECTED; a missing service or a
     * null list gives false.
     */
    public boolean onCheckConnectivity(Context context) {
        boolean connected = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {

                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }

            }
        }
        return connected;
    }


    /**
     * Same test as onCheckConnectivity, returning directly from inside the loop.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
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
     * Shows a non-cancelable result dialog whose OK button opens QRScan with extra "value" set to
     * 1 and finishes this screen, so the user leaves the form after a reply.
     */
    private void AlertDailogDisplay3(Context context, String title, String message,
                                     Boolean bol) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        dialog.setCancelable(false);
        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        text.setTextColor(getResources().getColor(
                android.R.color.holo_green_dark));
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        text1.setTextColor(getResources().getColor(
                android.R.color.holo_red_dark));
        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent  intent_account = new Intent(AddActivityPF.this,QRScan.class);
                intent_account.putExtra("value", 1);
                intent_account.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent_account
                        .setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                dialog.dismiss();
                startActivity(intent_account);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Replaces the shared dialog field with a new dismissible warning; OK only closes it and
     * leaves the form as it was.
     */
    private void AlertDailogDisplay(Context context, String title, String message,
                                    Boolean bol) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);
        img.setImageResource(R.drawable.close1);
        Button btn = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    private class ReadData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is non-cancelable, so the form stays locked until onPostExecute
            // dismisses it.
            pd = new MyProgressDialog(AddActivityPF.this);
            pd.setMessage("Loading... Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        /**
         * The returned string is ignored; the outcome travels through ResultNew instead.
         */
        protected String doInBackground(String... arg0) {
            AddComplaint();
            return "";
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // Runs on the UI thread after AddComplaint returns. That method leaves its wait only
            // once ResultNew is non-empty, so the empty-result branch can be reached only when
            // AddComplaint ended through its exception handler.
            if (ResultNew.equals("-1")) {

                AlertDailogDisplay3(AddActivityPF.this, "Syncronization",
                        "Already Data Added", false);




            } else if (ResultNew != "") {

                AlertDailogDisplay3(AddActivityPF.this, "Syncronization",
                        "Syncronization Successfull", false);

            }

            else {
                pd.dismiss();
                AlertDailogDisplay(AddActivityPF.this, "Failure", "Failure",
                        false);
            }
        }
    }
}

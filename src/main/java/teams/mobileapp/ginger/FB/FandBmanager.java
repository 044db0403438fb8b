/*
 * Shows the F and B manager screen: a dated list of blocks with before and after amounts, a search
 * box that filters it, logout, and double-back exit. onCreate wires the views and, when a network
 * is connected, runs ReadJSON. Its background step calls displayData, which starts a Caller
 * request, waits on the shared HotelResult field and parses the reply into lst_comp. Only then
 * does onPostExecute wrap lst_comp in the adapter. Until that happens, the filter watcher does
 * nothing.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class FandBmanager extends AppCompatActivity {
    Toolbar toolbar;
    TextView title;
    /**
     * Static handle to the running instance, used as the Context for dialogs, the adapter and the
     * database helper.
     */
    public static Activity activity;
    ListView clist;
    View v;
    Sqlite_DB login;
    public static String ParsingDta = "";
    private ArrayList<String> hotelnum = new ArrayList<String>();
    /**
     * Shared with another thread and volatile, so the polling loop in displayData sees a write
     * made off its own thread; "START" marks a request still in flight.
     */
    public static volatile String HotelResult = "";
    private ArrayList<String> budget = new ArrayList<String>();
    private ArrayList<String> ComplaintId = new ArrayList<String>();
    private ArrayList<String> Status = new ArrayList<String>();
    /**
     * Filled by displayData and then handed to the adapter, which clears and refills this same
     * list on every filter.
     */
    List<Hotel> lst_comp = new ArrayList<Hotel>();
    EditText myFilter, cdate;
    public static int count;
    private MyProgressDialog pd;
    private AlertDialog.Builder build;
    DisplayAdapterFandBHotel disadpt;
    ProgressDialog pd1;
    Dialog dialog;
    SimpleDateFormat sdf, sdf1;
    /**
     * True only in the two seconds after a first back press; a second press in that window exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    SQLiteDatabase dataBase;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    String strmonth = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fand_bmanager);
        activity = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.title);
        clist = (ListView) findViewById(R.id.list_All_Hotel);
        myFilter = (EditText) findViewById(R.id.myFilter);
        cdate = (EditText) findViewById(R.id.currentdate);
        login = new Sqlite_DB(activity);

        // pd and dialog are created here, so onResume and onPause can dismiss them even when no
        // request or warning has run.
        pd = new MyProgressDialog(activity);
        login = new Sqlite_DB(activity);
        build = new AlertDialog.Builder(activity);
        pd1 = new ProgressDialog(activity);
        dialog = new Dialog(activity);
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = pref.edit();
        dataBase = login.getWritableDatabase();
        build = new AlertDialog.Builder(activity);


        setSupportActionBar(toolbar);
        title.setText("F and B Manager");
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // The month pattern uses the default locale and gives two digits, such as "03" for March;
        // strmonth is only logged.
        sdf1 = new SimpleDateFormat("MM");

        Date curday = new Date();
        strmonth = sdf1.format(curday);
        Log.e("curnt month",strmonth);

        Calendar calender = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Copies today's year, month and day into cal; the pattern then renders it as two-digit
        // day, two-digit month and four-digit year joined by slashes.
        cal.set(calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        cdate.setText(sdf.format(cal.getTime()));

        // Without a connection the list is never loaded, and a warning dialog offers the network
        // settings instead.
        if (isConnectingToInternet(activity)) {
            ReadJSON RD = new ReadJSON();
            RD.execute();
        } else if (!isConnectingToInternet(activity)) {
            AlertDailogDisplay(activity, "Warning", "Please Make sure that Internet Connection is available.", false);
        }


        myFilter.addTextChangedListener(new TextWatcher() {

            // The null check skips filtering while the list is still loading.
            public void afterTextChanged(Editable s) {
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                if (disadpt != null) {
                    disadpt.filter(text);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


    }

    private void displayData() {
        try {

            Caller getHotelDetails = new Caller();

            getHotelDetails.MethodName = "FAndB_Details_Amount_Total_GetData";
            // Set to the "START" literal before the request starts, so the wait below cannot pick
            // up a result from an earlier call.
            HotelResult = "START";
            getHotelDetails.Str = "FAndB_Details_Amount_Total_GetData";
            getHotelDetails.UserIdd = String.valueOf(login.getUserId());
            getHotelDetails.join();
            getHotelDetails.start();

            // Wait until the caller thread has stored its result
            while (HotelResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception ex) {
                }
            }

            Log.e("Hotel_complist", HotelResult);

            // Wraps the reply as the value of "hotelData", so the reply must be JSON array text:
            // "[{...},{...}]" becomes {"hotelData":[{...},{...}]}. Any other shape makes
            // getJSONArray throw and leaves lst_comp unchanged.
            ParsingDta = "{\"hotelData\":" + HotelResult + "}";

            try {
                JSONObject object = new JSONObject(ParsingDta);
                JSONArray array = object.getJSONArray("hotelData");
                for (int i = 0; i < array.length(); i++) {
                    // Each element needs BeforeAmount, AfterAmount, BlockName and Cost. A missing
                    // key throws and ends the loop, and hotels already added stay in the list.
                    JSONObject obj = array.getJSONObject(i);
                    String BeforeAmount = obj.getString("BeforeAmount");
                    String AfterAmount = obj.getString("AfterAmount");
                    String BlockName = obj.getString("BlockName");
                    String Cost = obj.getString("Cost");

                    // Appends without clearing, so a second call would add the same hotels again.
                    lst_comp.add(new Hotel(BlockName, BeforeAmount, AfterAmount));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HotelResult = "";
        } catch (Exception ex) {
            ex.toString();
        }
    }

    //class async class for parsing json value
    public class ReadJSON extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before the background step and replaces pd with a fresh dialog
         * shown while loading.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(activity);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // Runs off the UI thread, so the polling loop does not freeze the screen.
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            if (pd.isShowing()) {
                pd.dismiss();
            }

            // Back on the UI thread after displayData returns. The adapter is built only now, so
            // its master copy holds the parsed hotels.
            disadpt = new DisplayAdapterFandBHotel(activity, lst_comp);

            clist.setAdapter(disadpt);
        }
    }

    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True if any network the system reports is CONNECTED; false if the service or its list is
        // missing.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null) {
                for (int f = 0; f < info.length; f++)
                    if (info[f].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the logout item is handled here, and only after confirmation; other items go to the
        // superclass.
        if (id == R.id.action_menuslogout) {

            AlertDailogDisplay2(FandBmanager.this, "Warning !", "Are you sure want to Logout?", false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            // On a second press inside the window, the activity closes and the home screen is
            // launched.
            super.onBackPressed();
            pd1 = new ProgressDialog(FandBmanager.this);
            pd1.setMessage("Loading, Please wait...");
            pd1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd1.setCancelable(false);
            pd1.show();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(homeIntent);
            pd1.dismiss();
            finish();
            return;
        }

        // The first press arms the exit flag, and the delayed runnable disarms it 2000 ms later.
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    private void AlertDailogDisplay2(Context Context, String Title, String Msg, Boolean Action) {
        dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom2buttons);

        TextView Titletext = (TextView) dialog.findViewById(R.id.titledialog);
        TextView Msgtext = (TextView) dialog.findViewById(R.id.textdialog);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.imagedialog);
        Titletext.setText(Title);
        Msgtext.setText(Msg);
        imageview.setImageResource(R.drawable.close1);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        dialogButtonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String user_code;
                Long userId = login.getUserId();

                // Only with a non-null user id: passes it to deleteAll, then logs each row left in
                // the login table. getColumnIndex returns -1 for a missing column, so that table
                // must hold Usercode and Username.
                if (userId != null) {
                    login.deleteAll(userId);
                    Cursor cursor = dataBase.rawQuery("SELECT * From login", null);
                    if (cursor.moveToFirst()) {
                        do {
                            user_code = cursor.getString(cursor.getColumnIndex("Usercode"));
                            String user_name = cursor.getString(cursor.getColumnIndex("Username"));

                            Log.e("user, name", user_code + ", " + user_name);

                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }
                NotificationManager notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                count = 0;
                editor.remove("Count");
                // commit writes the removal synchronously before the screen is left.
                editor.commit();
                Intent intent = new Intent(FandBmanager.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so back from the login screen
                // cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                finish();
                Toast.makeText(getApplicationContext(), "LogOut Successfully", Toast.LENGTH_SHORT).show();
            }
        });


        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void AlertDailogDisplay(Context Context, String Title, String Msg, Boolean Action) {
        dialog = new Dialog(Context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);

        TextView Titletext = (TextView) dialog.findViewById(R.id.titledialog);
        TextView Msgtext = (TextView) dialog.findViewById(R.id.textdialog);
        ImageView imageview = (ImageView) dialog.findViewById(R.id.imagedialog);
        Titletext.setText(Title);
        Msgtext.setText(Msg);
        imageview.setImageResource(R.drawable.close1);
        Button dialogButtonOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // OK opens the system network settings before closing the dialog.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses whatever progress and message dialogs the fields hold when the screen returns
        // to the front.
        pd.dismiss();
        dialog.dismiss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pd.dismiss();
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in onCreate for the logout query.
        dataBase.close();
    }

}

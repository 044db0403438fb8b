/*
 * Loads a list of breakfast menu items from a web service, lets the user enter quantities, saves
 * the rows to a local SQLite table and then sends each saved row to the server. At start, if a
 * network is connected, ReadJSON runs displayData on a worker thread to fill lst_comp, and its
 * onPostExecute binds that list to the RecyclerView through ChefListAdapter1. The save button
 * writes every adapter row to FAB_EQUIPMENT through fabDb. When every write succeeds, ReadInsert1
 * runs InsertSynchData1, which sends the stored rows one by one and deletes each row the server
 * accepts. Server calls run on Caller threads whose replies land in the static fields ChefResult
 * or ChefResult1, which the worker polls until the marker value changes; syncFailed and syncEmpty
 * carry the sync outcome from the worker to onPostExecute.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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
import teams.mobileapp.ginger.PPM.PPM_SqlDb;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

public class Chef extends AppCompatActivity {
    String strmonth = "",strval_block,strblock;
    Toolbar toolbar;
    private AlertDialog.Builder build;
    MyProgressDialog pd;
    PPM_SqlDb ppmdb;
    Sqlite_DB login;
    Sqlite_DB login1;
    /**
     * Reset to 0 on logout, together with the "Count" preference.
     */
    public static int count;
    SQLiteDatabase dataBase,mydb;
    TextView txt_total,title,txt_Total;
    boolean doubleBackToExitPressedOnce = false;
    Button btnChk_Save,btnSync;
    Spinner spin_block;
    FAB_SqlDb fabDb;
    ProgressDialog pd1;
    Dialog dialog;
    String text,text1;
    public String Total;
    Button btnview, Synch;

    /**
     * Shared between Caller threads and the waiting worker thread; volatile makes a write from the
     * Caller thread visible to the polling loops in displayData and InsertSynchData1.
     */
    public static volatile String ChefResult = "" ,ParsingDta = "";
    /**
     * Polled by InsertSynchData until it is no longer empty, then read by ReadInsert.onPostExecute
     * to choose the message.
     */
    public static String ChefResult1 = "",TotalResult=" ";
    public static String Month="";
    public static String Block="";
    public static String Resullt = "";

    SimpleDateFormat sdf,sdf1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int val_block;
    int Block_Id;
    List<Chefitems> list_equip = new ArrayList<>();
    RecyclerView rv;
    EditText cdate;
    private EditText cdate1;
    private ArrayList<String> Rate= new ArrayList<>();
    private ArrayList<String> Qty = new ArrayList<>();
    int year;
    String strtodate;
    List<SpinnerObject> list_block= new ArrayList<>();
    ArrayAdapter<SpinnerObject> adapter_block,blockAdapter;
    public List<Chefitems> recommendationlist = new ArrayList<>();
    private String str_details = ""; private String  str_owner = "", str_owneremail = "";
    List<Chefitems> equipidlist,equiplist;
    List<Chefitems> schdatelist;
    List<Chefitems> lst_comp;
    /**
     * Set only in ReadJSON.onPostExecute, so it stays null until the list has loaded.
     */
    private ChefListAdapter1 disadpt;
    /**
     * Running result of the save loop; it decides whether ReadInsert1 starts.
     */
    boolean value;
    /**
     * Counts rows in one InsertSynchData1 run that got a 0 reply, a non-numeric reply or an
     * exception; InsertSynchData1 resets it at its start.
     */
    private int syncFailed;
    /**
     * True when FAB_EQUIPMENT had no rows at the moment InsertSynchData1 read it.
     */
    private boolean syncEmpty;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chef);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        title = (TextView)findViewById(R.id.title);
        txt_total = (TextView)findViewById(R.id.txt_total);
        btnview = (Button) findViewById(R.id.btnview);
        Synch = (Button) findViewById(R.id.btnSynchronize);
        cdate = (EditText) findViewById(R.id.currentdate);
        ppmdb = new PPM_SqlDb(Chef.this);

        pd = new MyProgressDialog(this);
        login = new Sqlite_DB(this);
        build = new AlertDialog.Builder(this);
        pd1 = new ProgressDialog(this);
        dialog = new Dialog(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        // This handle on the login database is used later by the logout dialog to list the
        // remaining login rows.
        dataBase = login.getWritableDatabase();
        setSupportActionBar(toolbar);
        title.setText("Chef’s Breakfast Menu for Hotel A");
        // Day/month/year with a four-digit year, for the date field; Locale.US keeps the digits
        // Western whatever the device language.
        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Two-digit month, "01" to "12"; used only for the log line below.
        sdf1 = new SimpleDateFormat("MM");
        strmonth = sdf1.format(new Date());
        Log.e("curnt month", strmonth);
        Calendar cal = Calendar.getInstance();
        int calDay = cal.get(Calendar.DAY_OF_MONTH);
        int calMonth =  cal.get(Calendar.MONTH);
        int calYear = cal.get(Calendar.YEAR);
        // Rebuilds today from its day, month and year fields, so the date field shows today's date
        // and the current time does not matter.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calYear, calMonth,calDay);
        Date date = calendar.getTime();
        String val=sdf.format(date);
        cdate.setText(val);
        rv = (RecyclerView) findViewById(R.id.rv);
        cdate = (EditText) findViewById(R.id.currentdate);
        btnChk_Save = (Button) findViewById(R.id.btnChkSave);
        btnSync = (Button) findViewById(R.id.btnSync);
        txt_Total = (TextView) findViewById(R.id.txt_Total);
        spin_block = (Spinner) findViewById(R.id.spin_block);
        fabDb = new FAB_SqlDb(this);
        // Writable handle on the FAB store; InsertSynchData1 later replaces it with a readable
        // handle from the same helper.
        mydb = fabDb.getWritableDatabase();
        login1 = new Sqlite_DB(this);
        dialog = new Dialog(this);

        equiplist = new ArrayList<>();
        schdatelist = new ArrayList<>();
        equipidlist = new ArrayList<>();

        pd = new MyProgressDialog(Chef.this);

        lst_comp = new ArrayList<>();
        // This local formatter hides the field of the same name and has no locale; strtodate is
        // today in day/month/year form.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = sdf.format(new Date());
        Calendar calendar1 = Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        year = c1.get(Calendar.YEAR);
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
        // Two-digit number of the current month, taken from a fresh Calendar.
        strblock = sdf2.format(calendar1.getTime());

        // The item list loads only when some network reports CONNECTED. Otherwise a warning dialog
        // is shown and no adapter is set, so the list stays empty until the screen is restarted.
        if (isConnectingToInternet(this)) {
            new Chef.ReadJSON().execute();

        }
        else if(!isConnectingToInternet(this)){
            // Falls through to the network check a second time; it is false here whenever the
            // first check was false at that moment.
            AlertDailogDisplay(Chef.this, "Warning", "Please Make sure that Internet Connection is available.", false);
        }

        // Save writes every row shown in the list to the local table, then starts the server sync
        // only if all the writes succeeded.
        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // If this runs before ReadJSON has finished, disadpt is still null; the call
                    // throws, and the catch below shows the exception as a toast.
                    List<Chefitems> rows = disadpt.getCheckFAB();
                    // Takes focus away from any list field being edited before the rows are read.
                    rv.clearFocus();
                    for (int i = 0; i < rows.size(); i++) {
                        Chefitems row = rows.get(i);
                        String  str_id=row.getID();
                        String  str_item=row.getItem();
                        String  str_rate=row.getRate();
                        String  str_qty=row.getQty();
                        String  amt=row.getamt();
                        String fabid=row.getFABId();
                       // value is true only if every insertFAB call succeeded, so any failed row
                       // stops the sync. With an empty list it keeps its earlier value,
                       // which is false on first use.
                       value = fabDb.insertFAB(str_id,fabid,str_item,str_rate,str_qty,amt) && (i == 0 || value);
                    }
                    // An empty list leaves value as it was, so the outcome then depends on the
                    // previous save.
                    if(value==true){
                        new ReadInsert1().execute();

                    }else {
                        AlertDailogDisplay(Chef.this, "Failure  !", " Failed To Save", false);

                    }
                } catch (Exception e) {
                    // Any exception from the loop, including one thrown by insertFAB, ends the
                    // save and is shown as raw text.
                    Toast.makeText(Chef.this, e + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Opens the ChefView screen; this screen stays on the back stack.
        btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Chef.this, ChefView.class);
                startActivity(i);

            }
        });

    }
    /**
     * Runs on the ReadJSON worker thread. It asks the server for item categories with
     * Get_ItemCategory, waits for the reply, then adds one Chefitems to lst_comp for each element,
     * with the FAB id, quantity and amount left empty.
     */
    private void displayData() {
        try {
            String userid = String.valueOf(login.getUserId());

            Caller caller = new Caller();
            // The marker is set before the thread starts, so the loop below cannot take an older
            // reply for this one.
            ChefResult = "START";
            caller.MethodName = "Get_ItemCategory";
            caller.Str = "Get_ItemCategory";
            caller.UserIdd = userid;
            // Joining a thread that has not started returns at once, so the polling loop below
            // does the waiting.
            caller.join();
            caller.start();
            // Checks every 10 ms with no time limit; the worker thread stays here until ChefResult
            // holds something other than the marker.
            while (ChefResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }
            Log.e("tfm list", ChefResult);
            // The reply is used as a JSON array. Wrapping it as the value of one key lets
            // JSONObject parse it: a reply of [{...},{...}] becomes
            // {"ChefitemssData":[{...},{...}]}.
            ParsingDta = "{\"ChefitemssData\":" + ChefResult + "}";
            try {
                JSONObject reply = new JSONObject(ParsingDta);
                JSONArray arr = reply.getJSONArray("ChefitemssData");

                // Each element needs SubCategoryName, Cost and ItemSubCat_Id. A missing key throws
                // JSONException, which ends the loop, and rows added before it stay in lst_comp.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject json = arr.getJSONObject(i);
                    String item = json.getString("SubCategoryName");
                    String rate = json.getString("Cost");
                    String id = json.getString("ItemSubCat_Id");
                    String fab_id = "";
                    String qty = "";
                    String amt = "";
                    // Argument order is FAB id, item id, item name, rate, quantity, amount, then
                    // one more empty value.
                    Chefitems myListData = new Chefitems(fab_id,id,item,rate,qty,amt,"");
                    lst_comp.add(myListData);


                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }




        } catch (Exception ex) {
            // Any other failure is swallowed. The list may then be empty or partly filled, and
            // ReadJSON still binds it.
            ex.toString();
        }


    }
    /**
     * Runs on the ReadInsert1 worker thread. It reads every FAB_EQUIPMENT row and sends each one
     * with its own FAndB_Details_Insert call. Each call is awaited before the next row is sent, so
     * only one request is in flight at a time.
     */
    public void InsertSynchData1() {
        mydb = fabDb.getReadableDatabase();
        Cursor cursor = mydb.rawQuery("SELECT * FROM FAB_EQUIPMENT", null);
        // Both outcome flags are cleared so that onPostExecute reports only this run.
        syncFailed = 0;
        syncEmpty = false;
        // moveToFirst is false only for an empty result, which is flagged as syncEmpty so that no
        // server call is made.
        if (cursor.moveToFirst()) {
            do {
                try {
                    int Bid = cursor.getInt(cursor.getColumnIndex("bid"));
                   String id = cursor.getString(cursor.getColumnIndex("ID"));
                    String fabid = cursor.getString(cursor.getColumnIndex("FABId"));
                    String item = cursor.getString(cursor.getColumnIndex("Item"));
                    String rate = cursor.getString(cursor.getColumnIndex("Rate"));
                    String qty = cursor.getString(cursor.getColumnIndex("Qty"));
                    String amount = cursor.getString(cursor.getColumnIndex("amt"));
                    // The marker is reset for every row, so the wait below ends on this row's
                    // reply and not the previous one.
                    ChefResult = "START";
                    Caller caller2 = new Caller();
                    caller2.join();
                    caller2.MethodName = "FAndB_Details_Insert";
                    caller2.Str = "FAndB_Details_Insert";
                    // The FAB id is always sent as "0". The block comes from login.get_SideID and
                    // the item is the row's ID column.
                    caller2.FABId = "0";
                    caller2.BlockId = login.get_SideID().toString();
                    caller2.ItemId = id;
                    // A blank quantity is sent as "0". A null quantity throws here, and the row is
                    // counted as failed by the catch below.
                    if(qty.isEmpty()){

                        caller2.Qty = "0";
                    }
                    else {
                        caller2.Qty = qty;
                    }
                    caller2.Comment = "";
                    caller2.UserIdd = String.valueOf(login.getUserId());
                    caller2.start();
                    // Polls every 100 ms with no time limit until the Caller thread replaces the
                    // marker.
                    while (ChefResult.equals("START")) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // The reply must be a whole number. A reply such as "OK" throws
                    // NumberFormatException and counts as a failed row.
                    int id1 = Integer.parseInt(ChefResult);
                    // A reply of 0 counts as a failure. A positive reply deletes the row, so the
                    // next sync does not send it again. A negative reply, for example -1, keeps
                    // the row and does not add to the failure count.
                    if (id1 == 0) {
                        syncFailed++;
                    }
                    if (id1 > 0) {
                        // Deletes by the row's bid key, for example the clause bid=7 when Bid is
                        // 7.
                        mydb.delete("FAB_EQUIPMENT", "bid" + "=" + Bid, null);
                        Log.e("delete", String.valueOf(Bid));
                    }
                } catch (NumberFormatException e) {
                    syncFailed++;
                    Log.e("NumberFormatException", e.getMessage());
                } catch (Exception ex) {
                    syncFailed++;
                    ex.printStackTrace();
                }
            } while (cursor.moveToNext());
        } else {
            syncEmpty = true;
        }
        cursor.close();

    }
    /**
     * Runs on the ReadInsert worker thread. It sends one FAndB_Details_Insert call with no item or
     * quantity set, then waits for ChefResult1 to change.
     */
    public void InsertSynchData() {
        Caller caller = new Caller();
        try {


            caller.join();
            caller.MethodName = "FAndB_Details_Insert";
            caller.Str = "FAndB_Details_Insert";
            caller.FABId = "0";
            caller.BlockId = login.get_SideID().toString();
            caller.Comment = "";
            caller.UserIdd = String.valueOf(login.getUserId());
            caller.start();
            // Polls every 200 ms with no time limit. The loop ends as soon as ChefResult1 is not
            // the empty string; that field starts empty and this method never clears it.
            while (ChefResult1 == "") {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception e) {
            Log.e("AddComplnt Er", e.toString());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Coming back to this screen closes it and relaunches it with the same intent, so the list is
     * loaded again from the server.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }
    /**
     * True as soon as any network reports CONNECTED; false when there is no ConnectivityManager,
     * no network list, or no connected entry.
     */
    public boolean isConnectingToInternet(Context context) {
        //get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //Check for network connections
        if (connectivityManager != null) {
            //getting all network info
            NetworkInfo netInfo[] = connectivityManager.getAllNetworkInfo();

            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
            }
        }
        return false;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_dash_board, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The logout item only opens a confirmation dialog; the logout itself happens in that dialog's
     * OK handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menuslogout) {
            AlertDailogDisplay2(this, "Warning !", "Are you sure want to Logout?", false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The first Back press arms a two-second window and shows a hint. A second press inside that
     * window opens the home screen and closes this activity.
     */
    @Override
    public void onBackPressed() {

        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();

            // The progress dialog is shown and dismissed within the same call, around the launch
            // of the home screen.
            pd1 = new ProgressDialog(this);
            pd1.setMessage("Loading, Please wait...");
            pd1.setIndeterminateDrawable(this.getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd1.setCancelable(false);
            pd1.show();
            Intent a = new Intent(Intent.ACTION_MAIN);
            a.addCategory(Intent.CATEGORY_HOME);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            a.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(a);
            pd1.dismiss();
            finish();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT).show();

        // Clears the flag 2000 ms after the first press, so a later press counts as a first press
        // again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
    /**
     * Logout confirmation. OK deletes the current user's rows from the login store, cancels all
     * notifications, resets the counter and its preference, then opens LoginActivity and closes
     * this screen. Cancel only closes the dialog.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean status) {
        // Stored in the dialog field so the OK and Cancel handlers dismiss this same instance.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom2buttons);


        TextView text =  dialog.findViewById(R.id.titledialog);
        text.setText(title);

        TextView text1 =  dialog.findViewById(R.id.textdialog);
        text1.setText(message);

        ImageView image =  dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Long userid = login.getUserId();
                // With no stored user id, the delete and the listing are skipped, but the rest of
                // the logout still runs.
                if (userid != null) {
                    login.deleteAll(userid);

                    // Only logs the login rows that remain after the delete; nothing else reads
                    // them.
                    Cursor c = dataBase.rawQuery("SELECT * From login", null);
                    if (c.moveToFirst()) {
                        do {
                            String userid1 = c.getString(c.getColumnIndex("Usercode"));
                            String user = c.getString(c.getColumnIndex("Username"));

                            Log.e("user, name", userid1 + ", " + user);
                        } while (c.moveToNext());
                    }
                    c.close();
                }
                NotificationManager mNotificationManager;
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
                count = 0;
                editor.remove("Count");
                // commit writes the removal synchronously, before the login screen starts.
                editor.commit();
                Intent ll = new Intent(Chef.this, LoginActivity.class);
                // LoginActivity starts in a fresh task, with the old task cleared.
                ll.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                ll.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                ll.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ll);

                overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
                dialog.dismiss();
                finish();

                Toast.makeText(getApplicationContext(), "LogOut Successfully", Toast.LENGTH_SHORT).show();
            }
        });

        dialogButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });;

        dialog.show();
    }
    /**
     * One-button message dialog whose OK button only closes it; used for warnings and failures.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text =  dialog.findViewById(R.id.titledialog);
        text.setText(title);

        TextView text1 =  dialog.findViewById(R.id.textdialog);
        text1.setText(message);

        ImageView image =  dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }
    /**
     * Success-style message dialog with a green title and red text; its OK button opens
     * ChefViewData.
     */
    private void AlertDailogDisplay3(Context context, String title, String message, Boolean status) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text =  dialog.findViewById(R.id.titledialog);
        text.setText(title);
        text.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        TextView text1 =  dialog.findViewById(R.id.textdialog);
        text1.setText(message);
        text1.setTextColor(getResources().getColor(android.R.color.holo_red_dark));

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Chef.this,ChefViewData.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(i);
            }
        });

        dialog.show();
    }
    /**
     * List adapter with a ViewHolder for the rows. It shows item, rate, an editable quantity and
     * an amount. When the amount field loses focus, the amount is recomputed from quantity times
     * rate, and the values are written back into the row's Chefitems.
     */
    private class ChefListAdapter extends BaseAdapter {


        Activity c;
        private List<Chefitems> elist;
        LayoutInflater inflater;
        private ArrayList<String> Rate= new ArrayList<>();
        private ArrayList<String> Qty = new ArrayList<>();
        /**
         * focusTime and focusTarget record the last time and view that gained focus. A focus loss
         * within minDelta, 300 ms, of that gain asks for focus back.
         */
        long focusTime = 0;
        final int minDelta = 300;
        View focusTarget = null;
        private Handler handler = new Handler();
        /**
         * Position of the row allowed to take focus; -1 means no row holds it.
         */
        private int lastFocussedPosition = -1;
        View cv;
         private int pos =0;
        /**
         * Running total of every amount computed in this adapter, kept as text in the activity's
         * Total field.
         */
        double sum=0;
        public ChefListAdapter(Activity ctx ,List<Chefitems> equiplist1,ArrayList<String> rate,ArrayList<String> qty) {
            this.c = ctx;
            this.elist = equiplist1;
            this.Rate=rate;
            this.Qty=qty;
            inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return elist.size();
        }

        @Override
        public Object getItem(int position) {
            return elist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates a row only when none is recycled; otherwise the recycled row's holder is
            // reused from its tag.
            if(convertView==null)
            {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.chef_list,parent,false);
                holder.txtItem = (TextView) convertView.findViewById(R.id.txtItem);
                holder.txtRate = (TextView) convertView.findViewById(R.id.txtRate);
                holder.txtQty = (EditText) convertView.findViewById(R.id.txtQty);
                holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            final Chefitems list = (Chefitems) elist.get(position);
            holder.txtItem.setText(list.getItem().toString());
            holder.txtRate.setText(list.getRate().toString());
            holder.txtQty.setText(list.getQty().toString());
            // Both fields are tagged with the row position they currently show.
            holder.txtQty.setTag(position);
            holder.txtAmount.setText(list.getamt().toString());
            holder.txtAmount.setTag(position);
            // Keeps the quantity text of the last row bound in the activity's text field.
            text = holder.txtQty.getText().toString().trim();
                holder.txtQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            final ViewHolder finalHolder = holder;
            holder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                    // On Done the keyboard is hidden and the field is made numeric. list.Qty first
                    // receives the input-type constant as text: TYPE_CLASS_NUMBER is 2, so it
                    // becomes "2". The clearFocus call then fires the focus-loss handler below if
                    // the field had focus, and that handler replaces list.Qty with the typed text.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // hide virtual keyboard
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        finalHolder.txtQty.setInputType(InputType.TYPE_CLASS_NUMBER);
                        list.Qty = (String.valueOf(finalHolder.txtQty.getInputType()));
                        finalHolder.txtQty.clearFocus();


                        return true;
                    }
                    return false;
                }
            });

            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, boolean hasFocus) {

                    // Milliseconds since the last recorded focus gain, captured now because the
                    // gain branch uses it 200 ms later.
                    final long t = System.currentTimeMillis();
                    final long delta = t - focusTime;

                    if (!hasFocus) {
                        // Focus lost on the same view within 300 ms of gaining it is taken back on
                        // the next frame.
                        if (delta <= minDelta && (v == focusTarget)) {
                            focusTarget.post(new Runnable() {

                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }
                        lastFocussedPosition = -1;

                        // save your string to srt var
                        EditText editText = (EditText) v;
                        // The typed quantity is stored in the row's data each time the field loses
                        // focus.
                        list.Qty = editText.getText().toString();


                    } else if (hasFocus) {
                        // A focus gain is handled 200 ms later. The time and view are recorded
                        // only when more than 300 ms have passed since the last gain, and focus is
                        // requested only if no row holds it or this row already does.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (delta > minDelta) {
                                    focusTime = t;
                                    focusTarget = v;
                                }
                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtQty.requestFocus();
                                }
                            }
                        }, 200);
                    }
                }
            });
           holder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
               @Override
               public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                   if (actionId == EditorInfo.IME_ACTION_DONE) {
                       // hide virtual keyboard
                       InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                       finalHolder.txtAmount.clearFocus();


                       return true;
                   }
                   return false;
               }
           });
            holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, boolean hasFocus) {

                    final long t = System.currentTimeMillis();
                    final long delta = t - focusTime;

                    if (!hasFocus) {
                        if (delta <= minDelta && (v == focusTarget)) {
                            focusTarget.post(new Runnable() {

                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }
                        lastFocussedPosition = -1;

                        // save your string to srt var
                        EditText editText = (EditText) v;
                        // Quantity and rate must both be whole numbers. An empty or decimal value
                        // throws NumberFormatException, and the amount is then left as typed. A
                        // quantity of 3 at a rate of 25 shows 75.0.
                        try {
                            int quantity = Integer.parseInt(finalHolder.txtQty.getText().toString());
                            double value=quantity*Integer.parseInt(list.getRate());
                            finalHolder.txtAmount.setText(String.valueOf(value));
                            // Every valid focus loss adds to sum, including repeats on the same
                            // row. Leaving a 75.0 row twice gives 150.0.
                            sum += value;
                            Total= String.valueOf(sum);
                        } catch (NumberFormatException e) {
                            Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                        }

                        // v is the amount field, so after a successful computation this stores the
                        // new value, for example "75.0"; otherwise it stores whatever text the
                        // field holds.
                        list.amt = (editText.getText().toString());

                    } else if (hasFocus) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (delta > minDelta) {
                                    focusTime = t;
                                    focusTarget = v;
                                }
                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtAmount.requestFocus();
                                }
                            }
                        }, 200);
                    }
                }
            });
            return convertView;
        }

        protected class ViewHolder {

            TextView txtItem,txtRate,txtAmount;
            EditText txtQty;
        }

        /**
         * Returns the adapter's own list reference, so changes to row objects made in the fields
         * are visible to the caller.
         */
        public List<Chefitems> getCheckFAB() {

            return elist;
        }

    }
    /**
     * Shows a progress dialog, runs InsertSynchData on a worker thread, then reports from
     * ChefResult1: "0" means already synchronized, a positive number means success and any other
     * number means failure.
     */
    private class ReadInsert extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(Chef.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                InsertSynchData();
            } catch ( Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                // A non-numeric reply makes parseInt throw. The catch only logs it, so no dialog
                // appears.
                if (ChefResult1.equals("0")) {
                    build.setTitle("Syncronization");
                    build.setMessage("Already Synchronized");
                }
                else if (Integer.parseInt(ChefResult1)>0) {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Successfull");
                }
                else {
                    build.setTitle("Syncronization");
                    build.setMessage("Synchronization is Failed");
                }
                AlertDialog alertDialog = build.create();
                // OK closes this screen and starts it again with the same intent, which reloads
                // the list.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Chef.this.finish();
                        Chef.this.startActivity(Chef.this.getIntent());
                    }
                });
                alertDialog.show();
            } catch ( Exception e) {
                Log.e("Synchronize Error",e.getMessage());
            }
        }

    }
    /**
     * Shows a progress dialog, runs InsertSynchData1 on a worker thread, then picks a message from
     * syncEmpty, syncFailed and the last reply.
     */
    private class ReadInsert1 extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(Chef.this);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                InsertSynchData1();
            } catch ( Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // ChefResult holds the reply to the last row sent. An empty FAB_EQUIPMENT table or
            // any failed row is reported before that reply is looked at.
            if (syncEmpty) {
                AlertDailogDisplay(Chef.this, "Insert Chef Data !", "Data Required to Save...", false);
            }
            else if (syncFailed > 0) {
                AlertDailogDisplay(Chef.this,"FAB", "Sorry !  Not Synch.",false);
            }
            else if(ChefResult.equals("-1")) {
                AlertDailogDisplay3(Chef.this,"FAB", "Already Inserted Data.",false);

            }
            else {
                // Any other reply that is not "0" is reported as success; success and "already
                // inserted" dialogs lead on to ChefViewData.
                if(!ChefResult.equals("0")){
                    AlertDailogDisplay3(Chef.this,"FAB", "  Synch Successfully.",false);

                }
                else {
                    AlertDailogDisplay(Chef.this,"FAB", "Sorry !  Not Synch.",false);

                }

            }
        }


    }

    /**
     * Loads the menu on a worker thread and binds it to the RecyclerView once the load finishes.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new MyProgressDialog(Chef.this);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // Blocks this worker thread until the Caller reply arrives; lst_comp is filled here
            // before onPostExecute reads it.
            displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            super.onPostExecute(strFromDoInBg);
            pd.dismiss();
            // Built on the UI thread after the load. It receives lst_comp itself, so the adapter
            // and the save button work on the same row objects.
            disadpt = new ChefListAdapter1(Chef.this, lst_comp,Rate,Qty);
            rv.setAdapter(disadpt); // set the Adapter to RecyclerView
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(Chef.this));
            }
        }
    }

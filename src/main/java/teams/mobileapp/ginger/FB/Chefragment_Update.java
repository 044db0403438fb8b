/*
 * Loads the user's editable item list from the server on a background thread, shows it for
 * quantity editing, and on save copies each row into the local FAB_EQUIPMENT table and then
 * uploads the stored rows one at a time. Every server call goes through a Caller that is started
 * and then polled until the static hmResult leaves the "START" sentinel. The sync deletes each row
 * the server accepts. The final alert is chosen from the reply to the last row sent. Save needs
 * ReadJSON to have finished, because disadpt1 is only set in its onPostExecute. A comment entered
 * in a dialog is kept both in default preferences and in the static comments field, and that field
 * is sent with every uploaded row.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.app.Dialog;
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SpinnerObject;
import teams.mobileapp.ginger.Sqlite_DB;

public class Chefragment_Update extends AppCompatActivity {
    Sqlite_DB login;
    private View v = null;
    private RecyclerView rv;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * The raw reply wrapped in an object under "hmitemssData", so that a JSON array reply can be
     * read through JSONObject.
     */
    public static String ParsingDta = "";
    List<hmitems> list_equip = new ArrayList<hmitems>();
    List<hmitems> equiplist,equipidlist,schdatelist;
    public static String Resullt = "";
    private HmListAdapter disadpt1;

    private ArrayList<String> Rate = new ArrayList<String>();
    private ArrayList<String> Qty = new ArrayList<String>();
    MyProgressDialog pd;
    /**
     * comments is only assigned when the comment dialog's OK is pressed. Until then it stays empty
     * even if preferences already hold an earlier comment, and InsertSynchData sends this field,
     * not the stored preference.
     */
    public static String Month = "",comments = "";
    private EditText cdate,ed_comments;
    ArrayAdapter<SpinnerObject> adapter_status;
    RelativeLayout rl_comment;
    String strtodate;
    private EditText edit_Comment;
    String strmonth;
    public static Activity activity;
    Dialog dialog;
    int year;
    /**
     * mydb is opened writable once in onCreate and used later from the ReadInsert background
     * thread.
     */
    FAB_SqlDb fabDb;
    SQLiteDatabase mydb;
    Button btnChk_Save,btnSync;
    public String Total;
    List<hmitems> lst_comp;
    /**
     * Shared between the Caller threads that write a reply and the background thread that polls
     * it; volatile lets the poller see the new value. "START" means no reply yet.
     */
    public static volatile String hmResult = "";
    /**
     * Holds only the result of the most recent insertFAB call. A click with an empty list leaves
     * it unchanged, so the first such click reports failure because the field starts false.
     */
    boolean value;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chefragment__update);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        activity = this;
        rv=(RecyclerView)findViewById(R.id.rv);
        cdate = (EditText) findViewById(R.id.currentdate);
        rl_comment=(RelativeLayout)findViewById(R.id.rl_comment);

        btnChk_Save =(Button) findViewById(R.id.btnChkSave);
        btnSync=(Button)findViewById(R.id.btnSync);
        fabDb = new FAB_SqlDb(activity);
        mydb = fabDb.getWritableDatabase();
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);
        equiplist = new ArrayList<hmitems>();
        schdatelist = new ArrayList<hmitems>();
        equipidlist = new ArrayList<hmitems>();
        pd = new MyProgressDialog(activity);
        lst_comp = new ArrayList<hmitems>();
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = pref.edit();


        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());



        Calendar c = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // Calendar month number formatted as two digits, so March gives "03".
        year = cal.get(Calendar.YEAR);
        SimpleDateFormat month_date = new SimpleDateFormat("MM");
        strmonth = month_date.format(c.getTime());


        // Loading starts only when some network reports CONNECTED. Otherwise only a warning is
        // shown, disadpt1 stays null, and Save answers "Items are not loaded yet."
        if (isConnectingToInternet(activity)) {
            ReadJSON readJSON = new ReadJSON();
            readJSON.execute();
        } else if (!isConnectingToInternet(activity)) {
            AlertDailogDisplay(activity, "Warning", "Please Make sure that Internet Connection is available.", false);
        }
        btnChk_Save.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                List<hmitems> fablist = new ArrayList<hmitems>();
                if (disadpt1 == null) {
                    AlertDailogDisplay(activity, "Warning", "Items are not loaded yet.", false);
                    return;
                }
                fablist = disadpt1.getCheckFAB();
                for (int l=0;l<fablist.size();l++){
                    String ItemId = fablist.get(l).getItemId();

                }

                // Each displayed row, including any quantity typed into it, is written to the
                // local table before anything is sent to the server.
                for (int k=0;k<fablist.size();k++){
                    hmitems ph1 = fablist.get(k);
                    String ItemId = ph1.getItemId();
                    String ItemName = ph1.getItemName();
                    String COST = ph1.getCOST();
                    String Qty = ph1.getQty();
                    String Amount   = ph1.getAmount();
                    String FABId   = ph1.getFABId();
                    value = fabDb.insertFAB(ItemId,FABId,ItemName,COST,Qty,Amount);

                }

                // The sync starts only when the last insert succeeded. Earlier rows that failed do
                // not stop it.
                if (value == true) {
                    ReadInsert ri = new ReadInsert();
                    ri.execute();


                } else {
                    AlertDailogDisplay(activity, "Failure  !", " Failed To Save", false);
                }

            }
        }
        );
        // Opens the comment editor prefilled with the stored "Comments" preference, falling back
        // to the static comments when nothing is stored.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pref = PreferenceManager.getDefaultSharedPreferences(activity);
                editor = pref.edit();
                String comment = pref.getString("Comments", comments);

                AlertDailogViewComment(activity, comment);
            }
        });
    }
    /**
     * Runs on the ReadInsert background thread. It walks every row of FAB_EQUIPMENT and, for each
     * one, starts a Caller and blocks until that row's reply arrives before moving on. Rows the
     * server does not accept stay in the table for a later sync.
     */
    public void InsertSynchData() {

                String strViewQuery = "SELECT * FROM " + "FAB_EQUIPMENT";
                Cursor cursor = mydb.rawQuery(strViewQuery, null);
                if (cursor.moveToFirst()) {

                    do {
                        try {
                            int bid = cursor.getInt(cursor.getColumnIndex("bid"));
                            String ItemId = cursor.getString(cursor.getColumnIndex("ID"));
                            String FABId = cursor.getString(cursor.getColumnIndex("FABId"));
                            String ItemName = cursor.getString(cursor.getColumnIndex("Item"));
                            String COST = cursor.getString(cursor.getColumnIndex("Rate"));
                            String Qty = cursor.getString(cursor.getColumnIndex("Qty"));
                            String Amount = cursor.getString(cursor.getColumnIndex("amt"));

                            // The sentinel is reset before start so the wait below cannot see the
                            // previous row's reply.
                            hmResult = "START";
                            Caller caller = new Caller();
                            caller.join();
                            caller.MethodName = "FAndB_Details_Update";
                            caller.Str = "FAndB_Details_Update";
                            caller.FABId = FABId;
                            caller.ItemId = ItemId;
                            caller.Qty = Qty;
                            caller.Comment = comments;
                            caller.UserIdd = String.valueOf(login.getUserId());

                            caller.start();

                            // Checks every 100 ms until the Caller writes its reply into hmResult.
                            while (hmResult.equals("START")) {
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // A reply of "1" deletes the row by its bid, while "0" or "-1" keeps
                            // it. A non-numeric reply throws NumberFormatException, which is
                            // logged, and the row also stays.
                            if (Integer.parseInt(hmResult) > 0) {
                                mydb.delete("FAB_EQUIPMENT", "bid" + "=" + bid, null);
                            }

                        } catch (NumberFormatException e) {

                            Log.e("NumberFormatException", e.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } while (cursor.moveToNext());


                } else {
                    // This runs off the UI thread, so the alert has to be posted through
                    // showAlertOnUi.
                    showAlertOnUi("Insert Chef Data !", "Data Required to Save...");
                }
                cursor.close();



    }

    /**
     * Runs on the ReadJSON background thread. It asks the server for the user's items for the
     * current BlockId, then appends one hmitems per JSON record to lst_comp, which the adapter
     * shows afterwards.
     */
    private void displayData() {

        try {
            String str_user_id = String.valueOf(login.getUserId());
            Caller caller = new Caller();
            hmResult = "START";
            caller.MethodName = "FAndB_Details_GetData_Edit";
            caller.Str = "FAndB_Details_GetData_Edit";
            caller.UserIdd = str_user_id;
            caller.BlockId = login.get_SideID().toString();
            caller.join();
            caller.start();
            // Compares references: hmResult still holds the same "START" literal object until the
            // Caller assigns another string, so the loop checks once a second until then.
            while (hmResult == "START") {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {

                }
            }

            Log.e("hm list", hmResult);

//***********Parsing String Into JSONObject***************************************************************************************************************************************************************

            ParsingDta = "{\"hmitemssData\":" + hmResult + "}";
            try {
                JSONObject reply = new JSONObject(ParsingDta);
                JSONArray rows = reply.getJSONArray("hmitemssData");
                for (int i = 0; i < rows.length(); ++i) {

                    JSONObject rec = rows.getJSONObject(i);
                    String FABId = rec.getString("FABId");
                    String ItemId = rec.getString("ItemId");
                    String ItemName = rec.getString("ItemName");
                    String Qty = rec.getString("Qty");
                    String COST = rec.getString("COST");
                    String amount = rec.getString("Amount");
                    // Records are added as they are parsed, so if a later record lacks a key, the
                    // rows read before it stay in lst_comp while the warning is shown.
                    lst_comp.add(new hmitems(FABId, ItemId,ItemName,Qty,COST,amount));
                }

            } catch (JSONException e1) {
                e1.printStackTrace();
                showAlertOnUi("Warning", "Item list could not be read completely.");
            }

        } catch (Exception e) {
            // Any other failure, such as a null from get_SideID, ends the load with only a generic
            // warning and an empty or partial list.
            String s = e.toString();
            showAlertOnUi("Warning", "Failed to load items.");
        }

    }


    /**
     * Creates and shows a new dialog, so it must run on the UI thread. Its OK button only
     * dismisses the dialog.
     */
    private void AlertDailogDisplay(Context context, String Title, String displayMessage, Boolean display_status) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text_Head = (TextView) dialog.findViewById(R.id.titledialog);
        text_Head.setText(Title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(displayMessage);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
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
     * Posts the alert through the static activity, so it can be called from background threads.
     */
    private void showAlertOnUi(final String Title, final String displayMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDailogDisplay(activity, Title, displayMessage, false);
            }
        });
    }
    /**
     * onPreExecute shows the progress dialog, doInBackground fills lst_comp through displayData,
     * and onPostExecute binds the list. Because displayData catches its own errors, the adapter is
     * created even after a failed load.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(activity);
            pd.setMessage("Loading, Please wait...");
            pd.show();

        }

        @Override
        protected String doInBackground(String... params) {
            displayData();
            return "";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.dismiss();

            // Rate and Qty are the activity's own lists, which nothing shown here fills, so they
            // are passed empty.
            disadpt1 = new HmListAdapter(Chefragment_Update.this, lst_comp, Rate, Qty);
            rv.setAdapter(disadpt1);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(Chefragment_Update.this));

        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Dismisses whichever progress dialog and dialog the fields refer to at that moment.
        pd.dismiss();
        dialog.dismiss();


    }


    /**
     * Returns true as soon as any network reports CONNECTED, and false when the service or its
     * list is null.
     */
    public boolean isConnectingToInternet(Activity aa) {
        ConnectivityManager connectivity = (ConnectivityManager) aa.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Same layout as AlertDailogDisplay but with colored title and message. Its OK button starts
     * HM without dismissing this dialog.
     */
    private void AlertDailogDisplay3(Context context, String Title, String displayMessage, Boolean display_status) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text_Head = (TextView) dialog.findViewById(R.id.titledialog);
        text_Head.setText(Title);
        text_Head.setTextColor(getResources().getColor(android.R.color.holo_green_dark));

        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(displayMessage);
        text.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent ll = new Intent(activity, HM.class);
                ll.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ll.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(ll);

            }
        });


        dialog.show();


    }
    /**
     * Shows a non-cancelable progress dialog while InsertSynchData runs, then picks the result
     * message. The message depends only on hmResult, which holds the reply to the last row sent.
     */
    private class ReadInsert extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pd = new MyProgressDialog(activity);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources()
                    .getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... args) {
            try {
                InsertSynchData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            int code;
            try {
                // For example, "3" parses to 3 and reports success, "-1" parses to -1 and reports
                // already inserted, and a non-number becomes 0. If the table was empty, hmResult
                // still holds an earlier reply, such as the item list, which also parses to 0 and
                // falls through to "Sorry !  Not Synch."
                code = Integer.parseInt(hmResult);
            } catch (NumberFormatException e) {
                code = 0;
            }
            if (code > 0) {


                AlertDailogDisplay3(activity, "FAB", "  Synch Successfully.", false);


            } else if (hmResult.equals("-1")) {


                AlertDailogDisplay3(activity, "FAB", "Already Inserted Data.", false);

            } else {
                AlertDailogDisplay(activity, "FAB", "Sorry !  Not Synch.", false);
            }


        }
    }


    /**
     * BaseAdapter over a list of hmitems that binds each row's name, rate, quantity and amount
     * through a ViewHolder. Text typed into the editable fields is written back into the row
     * objects when those fields lose focus.
     */
    private class hmListAdapter extends BaseAdapter {


        View cv;
        /**
         * focusTime and focusTarget record the last view to gain focus, and when. If that same
         * view loses focus within minDelta (300 ms), focus is requested back.
         */
        long focusTime = 0;
        final int minDelta = 300;
        View focusTarget = null;
        Handler handler = new Handler();

        /**
         * -1 means no row's field currently claims focus. Otherwise it holds the position that may
         * take focus back.
         */
        private int lastFocussedPosition = -1;

        /**
         * Adds one line amount each time an amount field loses focus with numeric input. It is
         * never reset, so it sums every blur, not the current rows.
         */
        double sum = 0;
        private ArrayList<String> Rate = new ArrayList<String>();
        private ArrayList<String> Qty = new ArrayList<String>();
        private int pos = 0;

        Activity c;
        List<hmitems> elist;

        public hmListAdapter(Activity hiaActivity, List<hmitems> elist1, ArrayList<String> Rate1, ArrayList<String> Qty1) {
            this.c = hiaActivity;
            this.elist = elist1;
            this.Rate = Rate1;
            this.Qty = Qty1;
        }

        public int getCount() {
            return elist.size();
        }


        public Object getItem(int position) {
            return elist.get(position);
        }


        public long getItemId(int position) {
            return position;
        }


        public View getView(final int position, View convertView, final ViewGroup parent) {


            final ViewHolder finalHolder;
            ViewHolder holder = new ViewHolder();
            // inflate the layout
            View rowView;
            // Each time a row is bound, any focused view in the activity loses focus, which fires
            // the blur handlers below.
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
            // A layout is inflated only when no recycled row is offered. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                rowView = inflater.inflate(R.layout.chef_list_update, null);
                holder.txtItem = (TextView) rowView.findViewById(R.id.txtItem);
                holder.txtRate = (TextView) rowView.findViewById(R.id.txtRate);
                holder.txtQty = (EditText) rowView.findViewById(R.id.txtQty);
                holder.txtAmount = (TextView) rowView.findViewById(R.id.txtAmount);
                rowView.setTag(holder);
            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();

            }
            final hmitems items = elist.get(position);

            holder.txtItem.setText(items.getItemName().toString());
            holder.txtRate.setText(items.getCOST().toString());
            holder.txtQty.setText(items.getQty().toString());
            holder.txtQty.setTag(Integer.valueOf(position));
            holder.txtAmount.setText(items.getAmount().toString());
            holder.txtAmount.setTag(Integer.valueOf(position));
            finalHolder = holder;
            // Done hides the keyboard and clears focus, which fires the focus listener that saves
            // the quantity.
            finalHolder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        finalHolder.txtQty.clearFocus();
                        return true;
                    }
                    return false;
                }

            });
            finalHolder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {

                    final long now = System.currentTimeMillis();
                    final long delta = now - focusTime;

                    if (!hasFocus) {
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }
                        lastFocussedPosition = -1;

                        EditText eText = (EditText) v;
                        // Writes the typed quantity straight into the list entry, which is the
                        // same object getCheckFAB later returns.
                        items.Qty = eText.getText().toString();

                    } else if (hasFocus) {
                        // After 200 ms, the gain time and view are recorded only if more than
                        // minDelta passed since the last recorded gain. Focus is re-requested only
                        // when no row holds it or this same row does.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (delta > minDelta) {
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                if (lastFocussedPosition == -1) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtQty.requestFocus();

                                }

                                else if (lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtQty.requestFocus();

                                }
                            }
                        }, 200);
                    }
                }
            });



            finalHolder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        finalHolder.txtAmount.clearFocus();
                        return true;
                    }
                    return false;
                }

            });
            finalHolder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {

                    final long now = System.currentTimeMillis();
                    final long delta = now - focusTime;

                    if (!hasFocus) {
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }
                        lastFocussedPosition = -1;

                        EditText eText = (EditText) v;
                        // Both COST and the quantity text must be whole numbers, or parseInt
                        // throws and the amount is left as typed. The product is computed as an
                        // int and then widened, so COST "25" with qty "3" shows 75.0.
                        try {
                            int qty = Integer.parseInt(finalHolder.txtQty.getText().toString());
                            double Amount = Integer.parseInt(items.getCOST()) * qty;
                            finalHolder.txtAmount.setText(String.valueOf(Amount));
                            // Total is the running sum as text, for example "75.0" after one row
                            // of 25 × 3.
                            sum=sum+Amount;
                            Total = String.valueOf(sum);
                        } catch (NumberFormatException e) {
                            Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                        }
                        // v is this amount field, so after a successful parse this stores the
                        // computed text, such as "75.0". Otherwise it stores whatever was typed.
                        items.Amount = eText.getText().toString();

                    } else if (hasFocus) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (delta > minDelta) {
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                if (lastFocussedPosition == -1) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtAmount.requestFocus();

                                } else if (lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtAmount.requestFocus();

                                }
                            }
                        }, 200);
                    }
                }
            });

            return rowView;
        }
        /**
         * Returns the adapter's own list, with the quantity and amount edits applied in place.
         */
        public List<hmitems> getCheckFAB() {
            return elist;
        }

        protected  class ViewHolder
        {
            TextView txtItem, txtRate, txtAmount;
            EditText txtQty;
        }
    }
    /**
     * Opens a comment editor that cannot be cancelled by back or an outside touch, so only OK
     * closes it. It also replaces the activity's dialog field, which onResume dismisses.
     */
    private void AlertDailogViewComment(Context context, String comment1) {
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = pref.edit();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_recommdetion_view);
        ed_comments = (EditText) dialog.findViewById(R.id.ed_comments);
        // An empty stored comment leaves the field blank. Otherwise the cursor is placed after the
        // existing text.
        if (!comment1.equals("")) {
            ed_comments.setText(comment1);
            ed_comments.setSelection(ed_comments.getText().length());
        }

        Button btnOK = (Button) dialog.findViewById(R.id.btn_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                ed_comments.clearFocus();
                pref = PreferenceManager.getDefaultSharedPreferences(context);
                editor = pref.edit();
                // Updates the static comments used by the sync and the "Comments" preference used
                // to prefill the next opening. commit writes synchronously on the UI thread.
                comments = ed_comments.getText().toString();
                editor.putString("Comments", comments);
                editor.commit();
                dialog.dismiss();
            }
        });


        dialog.show();

    }
}

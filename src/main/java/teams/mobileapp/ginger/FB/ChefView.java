/*
 * Loads item rows from a remote method, shows them in an editable list, and can push locally
 * stored rows back through a remote update call. On start, if any network reports CONNECTED,
 * ReadJSON runs displayData off the UI thread: it parses the JSON reply into lst_comp and then
 * attaches an adapter to the RecyclerView. The sync path is ReadInsert running InsertSynchData:
 * each row of the local FAB_EQUIPMENT table is sent on its own and deleted locally once the reply
 * is positive. Both paths share the static volatile hmResult, which is set to "START" before each
 * call and polled until it changes. The comment dialog stores its text in the static comments
 * field, which every later sync row sends.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DateFormat;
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

/**
 * Static state on this activity (the activity, hmResult, comments) is read by the inner tasks, the
 * adapter and the dialogs. So only the most recently created instance is addressed.
 */
public class ChefView extends AppCompatActivity {
    /**
     * Set in onCreate. The adapter uses it for focus and inflation, and the dialogs and tasks use
     * it as their context.
     */
    public static Activity activity;

    public static String Resullt="", ParsingDta="";
    /**
     * hmResult carries each remote reply: JSON array text after the fetch, numeric text after an
     * update. It is volatile so the polling loops see a value written by another thread. "START"
     * marks a call still pending.
     */
    public static volatile String hmResult="",Month ="";
    /**
     * Sent as the Comment of every row in InsertSynchData, so it must be set through the comment
     * dialog before a sync for the text to go out.
     */
    public static String comments="";
    /**
     * Each task's onPreExecute replaces this with a new dialog, so onResume and onPostExecute
     * dismiss whichever was shown last.
     */
    MyProgressDialog pd;

    /**
     * Supplies the user id and the side id sent with the remote calls.
     */
    Sqlite_DB login;
    FAB_SqlDb fabDb;
    /**
     * Writable handle to the local database. InsertSynchData both reads and deletes FAB_EQUIPMENT
     * rows through it.
     */
    SQLiteDatabase mydb;
    Button btnChk_Save,btnSync;
    RelativeLayout rl_comment;
    private EditText cdate;
    String strmonth; int year;
    List<hmitems> equipidlist;
    List<hmitems> lst_comp;
    List<hmitems> equiplist, schdatelist;
    Dialog dialog;
    public String Total;
    ArrayAdapter<SpinnerObject> adapter_status;
    private RecyclerView rv;
    private View v = null;
    private EditText ed_comments;
    String strtodate;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    List<hmitems> list_equip = new ArrayList<hmitems>();
    private ArrayList<String> Rate = new ArrayList<String>();
    private ArrayList<String> Qty = new ArrayList<String>();
    boolean value;
    private HmListAdapter disadpt1;
    private EditText edit_Comment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chef_view);
        getSupportActionBar().hide();
        activity = this;

        rv =  findViewById(R.id.rv);
        cdate =  findViewById(R.id.currentdate);
        rl_comment =  findViewById(R.id.rl_comment);
        btnChk_Save =   findViewById(R.id.btnChkSave);
        btnSync =   findViewById(R.id.btnSync);

        fabDb = new FAB_SqlDb(activity);
        mydb = fabDb.getWritableDatabase();
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);

        equiplist = new ArrayList<hmitems>();
        schdatelist = new ArrayList<hmitems>();
        equipidlist = new ArrayList<hmitems>();
        pd = new MyProgressDialog(activity);
        // Filled by displayData from the background thread and handed to the adapter in
        // ReadJSON.onPostExecute.
        lst_comp = new ArrayList<hmitems>();

        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = pref.edit();

        // Today's date as day/month/four-digit year text.
        DateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        strtodate = date.format(new Date());

        Calendar mcurrentDate = Calendar.getInstance();
        year = mcurrentDate.get(Calendar.YEAR);
        strmonth = new SimpleDateFormat("MM").format(mcurrentDate.getTime());

        // The fetch starts only with a connection. Otherwise a warning dialog is shown and the
        // list stays without an adapter.
        if (isConnectingToInternet(activity)) {
            new ReadJSON().execute();
        } else if (!isConnectingToInternet(activity)) {
            AlertDailogDisplay(activity, "Warning", "Please Make sure that Internet Connection is available.", false);
        }
    }

    /**
     * Blocks while each remote call is pending, so it must run off the UI thread; ReadInsert calls
     * it from doInBackground. Rows go out one at a time, each waiting for the previous reply.
     */
    public void InsertSynchData()
    {
            Cursor c = mydb.rawQuery("SELECT * FROM " + "FAB_EQUIPMENT", null);

            if (c.moveToFirst()) {
                do {
                    try {
                        // bid is the local key used to delete this exact row once the server
                        // accepts it.
                        int insertedId = c.getInt(c.getColumnIndex("bid"));
                        String ID = c.getString(c.getColumnIndex("ID"));
                        String FABId = c.getString(c.getColumnIndex("FABId"));
                        String Item = c.getString(c.getColumnIndex("Item"));
                        String Rate = c.getString(c.getColumnIndex("Rate"));
                        String Qty = c.getString(c.getColumnIndex("Qty"));
                        String sum = c.getString(c.getColumnIndex("amt"));

                        // Reset before the call starts, so the wait below cannot pick up the reply
                        // left over from the previous row.
                        hmResult = "START";
                        // Only FABId, the item ID, Qty, the stored comments and the user id are
                        // passed to the update call.
                        Caller FAB_INSERT = new Caller();
                        FAB_INSERT.join();
                        FAB_INSERT.MethodName = "FAndB_Details_Update";
                        FAB_INSERT.Str = "FAndB_Details_Update";
                        FAB_INSERT.FABId = FABId;
                        FAB_INSERT.ItemId = ID;
                        FAB_INSERT.Qty = Qty;
                        FAB_INSERT.Comment = comments;
                        FAB_INSERT.UserIdd = String.valueOf(login.getUserId());
                        FAB_INSERT.start();

                        /// Loop Until the Activity Completed
                        while (hmResult.equals("START")) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A positive reply deletes the local row so a later sync won't resend it.
                        // Zero or negative keeps it. Non-numeric text throws
                        // NumberFormatException, which is logged below; the row is kept and the
                        // loop moves on.
                        if (Integer.parseInt(hmResult) > 0) {
                            mydb.delete("FAB_EQUIPMENT", "bid=" + insertedId, null);
                        }

                    } catch (NumberFormatException e) {
                        Log.e("NumberFormatException", e.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } while (c.moveToNext());
            }

            else
            {
                // With an empty table no remote call is made, so hmResult keeps whatever value it
                // had before.
                AlertDailogDisplay(activity, "Insert Chef Data !", "Data Required to Save...", false);
            }
    }

    /**
     * Runs on ReadJSON's background thread and blocks until the reply arrives. Rows are appended
     * to lst_comp without clearing it, so a second call would duplicate the list.
     */
    private void displayData() {
        try {
            String UserIdd = String.valueOf(login.getUserId());

            Caller obj = new Caller();
            hmResult = "START";
            obj.MethodName = "FAndB_Details_GetData_Edit";
            obj.Str = "FAndB_Details_GetData_Edit";
            obj.UserIdd = UserIdd;
            obj.BlockId = login.get_SideID().toString();

            obj.join();
            obj.start();
            // Checks once per second until the started call replaces the marker.
            while (hmResult == "START") {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }

            Log.e("hm list", hmResult);

            // The reply is a bare JSON array. Wrapping it as the value of "hmitemssData" lets
            // JSONObject parse it; for example, [{…},{…}] becomes an object whose array yields two
            // hmitems.
            ParsingDta = "{\"hmitemssData\":" + hmResult + "}";

            String FABId="",ItemId="",ItemName="",COST="",Qty="",Amount="";

            try {
                JSONObject jsonrootObject = new JSONObject(ParsingDta);
                JSONArray equipjsonArray = jsonrootObject.getJSONArray("hmitemssData");
                for (int i = 0; i < equipjsonArray.length(); i++) {
                    JSONObject equipJson = equipjsonArray.getJSONObject(i);

                    // getString throws JSONException when a key is missing. That ends the loop,
                    // and rows already added stay in lst_comp.
                    FABId = equipJson.getString("FABId");
                    ItemId = equipJson.getString("ItemId");
                    ItemName = equipJson.getString("ItemName");
                    Qty = equipJson.getString("Qty");
                    COST = equipJson.getString("COST");
                    Amount = equipJson.getString("Amount");

                    // Constructor order is FABId, ItemId, ItemName, Qty, COST, Amount, which the
                    // adapter reads back through its getters.
                    lst_comp.add(new hmitems(FABId, ItemId, ItemName, Qty, COST,Amount));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Any other failure is swallowed, and the list keeps whatever was parsed so far.
            String it = e.toString();
        }
    }

    /**
     * Warning-style dialog with a close icon. OK only dismisses it.
     */
    private void AlertDailogDisplay(Context a, String titleAction, String text2, Boolean flag)
    {
        final Dialog myDialog = new Dialog(a);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) myDialog.findViewById(R.id.titledialog);
        title.setText(titleAction);
        final TextView dialogText = (TextView) myDialog.findViewById(R.id.textdialog);
        dialogText.setText(text2);
        final ImageView image = (ImageView) myDialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);

        final Button dialogButtonOk = (Button) myDialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                myDialog.dismiss();


            }

        });

        myDialog.show();
    }

    @Override
    public void onResume() {
        // Closes any progress dialog and the comment dialog still held in the fields when the
        // activity returns to the foreground.
        super.onResume();
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false when the service or
     * its network array is null, or when none are connected.
     */
    public boolean isConnectingToInternet (Activity act) {
        ConnectivityManager connectivity = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Result dialog with a green title and red message. Instead of just closing, OK starts the HM
     * activity.
     */
    private void AlertDailogDisplay3(Context a, String titleAction, String text2, Boolean flag)
    {
        final Dialog myDialog = new Dialog(a);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) myDialog.findViewById(R.id.titledialog);
        title.setText(titleAction);
        title.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        final TextView dialogText = (TextView) myDialog.findViewById(R.id.textdialog);
        dialogText.setText(text2);
        dialogText.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
        final Button dialogButtonOk = (Button) myDialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent intenet =   new Intent(ChefView.this.activity, HM.class);
                intenet.setFlags(intenet.FLAG_ACTIVITY_CLEAR_TASK);
                intenet.setFlags(intenet.FLAG_ACTIVITY_NO_HISTORY);
                ChefView.this.startActivity(intenet);

            }

        });

        myDialog.show();
    }

    /**
     * Runs displayData in the background; the adapter is built only afterwards on the UI thread,
     * so it sees the fully parsed list.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new progress dialog replaces the shared pd, so onResume and onPostExecute close
            // this one.
            pd = new MyProgressDialog(ChefView.activity);
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
           displayData();
            return "";
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            pd.dismiss();

            // The adapter wraps lst_comp itself along with the activity's Rate and Qty lists.
            disadpt1 = new HmListAdapter(ChefView.this, lst_comp, Rate,Qty);
            rv.setAdapter(disadpt1);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new LinearLayoutManager(ChefView.this));

        }
    }

    /**
     * Row views are cached in a ViewHolder kept in each view's tag. Edits are written straight
     * back into the bound hmitems object (Qty, Amount) when an edit box loses focus.
     */
    private class hmListAdapter extends BaseAdapter {

        protected class ViewHolder {
            TextView txtItem,txtRate,txtAmount;
            EditText txtQty;
        }
        /**
         * Focus is guarded by time: a focus loss within 300 ms of the last recorded gain, on the
         * same view, asks for focus back.
         */
        final int minDelta = 300;
        long focusTime = 0;
        View focusTarget = null;
        Handler handler = new Handler();
        View cv;
        Activity c;
        List<hmitems> elist;
        /**
         * -1 means no row currently holds the edit focus. A row claims it in the delayed
         * focus-gain handler.
         */
        private int lastFocussedPosition = -1;
        private int pos = 0;

         private ArrayList<String> Rate = new ArrayList<String>();
         private ArrayList<String> Qty = new ArrayList<String>();
        /**
         * Running total of every amount computed in this adapter, mirrored into the activity's
         * Total as text.
         */
        double sum=0;

        public hmListAdapter(Activity act, List<hmitems> list1, ArrayList<String> Rate,ArrayList<String> Qty) {
            c = act;
            elist = list1;
            this.Rate=Rate;
            this.Qty=Qty;
        }

        public List<hmitems> getCheckFAB() {
            return elist;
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

            ViewHolder holder;

            // Clears the focus first, so an edit box recycled for another position doesn't keep
            // the focus it had for the old row.
            View current = activity.getCurrentFocus();

            if (current != null)
                current.clearFocus();

            // Views are inflated only when no recycled view is offered. Otherwise the cached
            // holder saves repeated findViewById lookups.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                convertView = inflater.inflate(R.layout.chef_list_update, null);

                holder = new ViewHolder();

                holder.txtItem = (TextView) convertView.findViewById(R.id.txtItem);
                holder.txtRate = (TextView) convertView.findViewById(R.id.txtRate);
                holder.txtQty = (EditText) convertView.findViewById(R.id.txtQty);
                holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured final so the listeners below write into this position's object, even after
            // the view is rebound later.
            final hmitems items = elist.get(position);

            holder.txtItem.setText(items.getItemName().toString());

            holder.txtRate.setText(items.getCOST().toString());

            holder.txtQty.setText(items.getQty().toString());
            holder.txtQty.setTag(position);

            holder.txtAmount.setText(items.getAmount().toString());
            holder.txtAmount.setTag(position);

            final ViewHolder finalHolder = holder;

            // Done hides the keyboard and clears focus, which fires the focus-loss branch below
            // that saves the quantity.
            finalHolder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                       @Override
                       public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                           if (actionId == EditorInfo.IME_ACTION_DONE) {
                               ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                       .hideSoftInputFromWindow(v.getWindowToken(), 0);
                               finalHolder.txtQty.clearFocus();
                              return true;
                           }
                           return false;
                       }
                   }
            );

            finalHolder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final long t = System.currentTimeMillis();
                    // delta is the time since the last recorded focus gain on any edit box in this
                    // adapter.
                    final long delta = t - focusTime;

                    // store the entered quantity when the edit box loses focus
                    if (!hasFocus) {

                        // Example: a gain recorded at 1000 ms and a loss at 1200 ms on the same
                        // view give delta 200, which is at most 300, so focus is requested again.
                        if (delta <= minDelta && v == focusTarget) {
                            // Trap frantic refocus attempts!
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();

                                }
                            });
                        }

                        lastFocussedPosition = -1;
                        EditText ed = (EditText) v;

                        // Stored as raw text, so it may be empty or non-numeric.
                        items.Qty = ed.getText().toString();

                    } else if (hasFocus) {
                        // Waits 200 ms before acting. A gain is recorded only when more than 300
                        // ms have passed since the last one. Focus is re-requested only if no row
                        // holds it or this same row does.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Focus under change, all bets are off
                                if (delta > minDelta) {
                                    focusTime = t;
                                    focusTarget = v;
                                }

                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtQty.requestFocus();

                                }
                            }
                        }, 200L); // 1/5 of a second for handler

                    }
                }
            });


            finalHolder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                                        .hideSoftInputFromWindow(v.getWindowToken(), 0);
                                finalHolder.txtAmount.clearFocus();
                                return true;
                            }
                            return false;
                        }
                    }
            );

            // Same focus guard as the quantity box, but on losing focus the amount is recomputed
            // from the row's current quantity text and cost.
            finalHolder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    final long t = System.currentTimeMillis();
                    final long delta = t - focusTime;

                    // recompute the amount from quantity and cost when the edit box loses focus
                    if (!hasFocus) {

                        if (delta <= minDelta && v == focusTarget) {
                            // Trap frantic refocus attempts!
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();

                                }
                            });
                        }

                        lastFocussedPosition = -1;
                        EditText ed = (EditText) v;

                        // Amount is quantity times cost, multiplied as int before widening; for
                        // example, qty 3 and cost 45 give "135.0". parseInt throws on empty or
                        // decimal text, and the amount is then left as typed.
                        try {
                            int a = Integer.parseInt(finalHolder.txtQty.getText().toString());
                            int b = Integer.parseInt(items.getCOST());

                            double c = a * b;

                            finalHolder.txtAmount.setText(String.valueOf(c));

                            // Added on every successful focus loss, including repeats for the same
                            // row.
                            sum += c;

                            Total=String.valueOf(sum);
                        } catch (NumberFormatException e) {
                            Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                        }

                        // ed is the amount box itself, so after a successful multiply the stored
                        // Amount is the computed text, for example "135.0".
                        items.Amount= ed.getText().toString();

                    } else if (hasFocus) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Focus under change, all bets are off
                                if (delta > minDelta) {
                                    focusTime = t;
                                    focusTarget = v;
                                }

                                if (lastFocussedPosition == -1 || lastFocussedPosition == position) {
                                    lastFocussedPosition = position;
                                    finalHolder.txtAmount.requestFocus();

                                }
                            }
                        }, 200L); // 1/5 of a second for handler

                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Shows a progress dialog that can't be cancelled, runs InsertSynchData in the background,
     * then reports using the last reply left in hmResult.
     */
    private class ReadInsert extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(activity);
            pd.setMessage("Data Synchronizing....");
            pd.setIndeterminateDrawable(getResources().getDrawable(R.drawable.my_progress_indeterminate));
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                InsertSynchData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);
            pd.dismiss();
            // Example replies: "3" reports success, "-1" reports already inserted, and "0" reports
            // failure. The -1 branch is reached only because -1 is not greater than zero.
            if (Integer.parseInt(hmResult) > 0) {
                AlertDailogDisplay3(activity, "FAB", "  Synch Successfully.", false);
            } else if (hmResult.equals("-1")) {
                AlertDailogDisplay3(activity, "FAB", "Already Inserted Data.", false);
            } else {
                AlertDailogDisplay(activity, "FAB", "Sorry !  Not Synch.", false);
            }
        }
    }

    /**
     * Non-cancelable comment editor prefilled with text2, with the cursor placed at its end. It
     * replaces the dialog field, so onResume will dismiss it.
     */
    private void AlertDailogViewComment(final Context a, String text2) {
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = pref.edit();

        dialog = new Dialog(a);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.activity_recommdetion_view);
        ed_comments = (EditText) dialog.findViewById(R.id.ed_comments);

        if (!text2.equals("")) {
            ed_comments.setText(text2);
            ed_comments.setSelection(ed_comments.getText().length());
        }

        final Button dialogButtonOk = (Button) dialog.findViewById(R.id.btn_ok);
        dialogButtonOk.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                ed_comments.clearFocus();

                pref = PreferenceManager.getDefaultSharedPreferences(a);
                editor = pref.edit();

                // The text goes both to the static comments sent by InsertSynchData and to
                // preferences under "Comments". commit writes it before the dialog closes.
                comments = ed_comments.getText().toString();
                editor.putString("Comments", comments);
                editor.commit();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}

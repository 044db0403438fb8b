/*
 * Loads food-and-beverage item rows for the logged-in user from a remote service, shows them in an
 * editable list, saves the edited rows into a local SQLite table, and then pushes each stored row
 * back to the service. Each remote call runs on a Caller whose reply lands in the static hmResult
 * or TotalResult string, and the background code polls that string until it stops being "START".
 * ReadJSON runs displayData and then displayDataTotal off the UI thread, then builds hmListAdapter
 * over lst_comp. The Save button reads the adapter's list, writes each row with insertFAB, and
 * starts ReadInsert, which calls InsertSynchData and reports the final reply. Edits reach the item
 * objects only when a quantity or amount field loses focus.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import android.widget.ListView;
import android.widget.Spinner;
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

/**
 * State is shared between the UI thread and AsyncTask worker threads: lst_comp and lst_comp1 are
 * filled in doInBackground and read in onPostExecute on the UI thread.
 */
public class HMfragment extends Fragment {


    private View v = null;
    Button btnSave,btnEdite;
    Sqlite_DB login;
    Dialog dialog;
    TextView txtEdite;
    FAB_SqlDb fabDb;
    SQLiteDatabase mydb;
    MyProgressDialog pd;
    /**
     * Stays null until ReadJSON's onPostExecute runs, so Save reports failure if the list never
     * loaded.
     */
    private hmListAdapter disadpt;
    List<hmitems> equiplist, schdatelist, equipidlist, lst_comp;
    private ArrayList<String> Rate = new ArrayList<String>();
    private ArrayList<String> Qty = new ArrayList<String>();
    /**
     * Reply slot written by Caller threads; volatile makes a write from one thread visible to the
     * polling loop on another. displayData and InsertSynchData both reset it to "START" and poll
     * it, so their replies share this one slot.
     */
    public static volatile String hmResult = "";
    /**
     * Used only by displayDataTotal, which resets it to "" once parsing is done.
     */
    public static volatile String TotalResult = "";
    private ListView clist;
    private EditText cdate;
    String strmonth, strtodate ,strblock ;
    int Block_Id;
    /**
     * Created with the fragment, not in onCreateView, so rows from earlier loads stay in the list;
     * only the last element is displayed.
     */
    List<Hotel> lst_comp1 = new ArrayList<Hotel>();
    int year, val_block;
    List<SpinnerObject> list_block = new ArrayList<SpinnerObject>();
    public String Total;
    /**
     * Holds the last reply wrapped in a one-key JSON object, overwritten by each load method in
     * turn.
     */
    public static String ParsingDta = "";
    public static String Resullt ="";
    public static String Month ="";
    String strval_block;
    Spinner spin_block;
    ArrayAdapter<SpinnerObject> adapter_block;
    boolean value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState){
        v = inflater.inflate(R.layout.hmfragment, container, false);
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when an
        // edit field in the list opens the keyboard.
        getActivity().getWindow().setSoftInputMode ( WindowManager.LayoutParams. SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams. SOFT_INPUT_ADJUST_PAN );
        clist = (ListView) v.findViewById(R.id.clist);
        cdate = (EditText) v.findViewById(R.id.currentdate);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        btnEdite = (Button) v.findViewById(R.id.btnEdite);
        txtEdite = (TextView) v.findViewById(R.id.txtEdite);
        fabDb = new FAB_SqlDb(getActivity());
        mydb = fabDb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());
        equiplist = new ArrayList<hmitems>();
        schdatelist = new ArrayList<hmitems>();
        equipidlist = new ArrayList<hmitems>();
        pd = new MyProgressDialog(getActivity());
        lst_comp = new ArrayList<hmitems>();
        // Formats today's date as day/month/year; for example, the fifth of March of a year gives
        // "05/03/" followed by the four-digit year.
        strtodate = (new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        Calendar c = Calendar.getInstance();
        year = Calendar.getInstance().get(Calendar.YEAR);
        // "MM" always gives two digits, so March is "03".
        strmonth = new SimpleDateFormat("MM").format(c.getTime());

        clist.setScrollingCacheEnabled(false);

        // When offline, only the warning is shown and ReadJSON never runs, so disadpt stays null.
        if (isConnectingToInternet(getActivity())) {
            new ReadJSON().execute();

        } else if (!isConnectingToInternet(getActivity())) {
            AlertDailogDisplay(getActivity(), "Warning", "Please Make sure that Internet Connection is available.", false);
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Also covers taps made before the list finished loading.
                if (disadpt == null) {
                    AlertDailogDisplay(getActivity(), "Failure  !", " Failed To Save", false);
                    return;
                }
                // This is the same list object the adapter displays, so it carries any Qty and
                // Amount values written back by the focus handlers.
                List<hmitems> list = disadpt.getCheckFAB();
                for(int i=0; i<list.size(); i++){
                    hmitems edit = list.get(i);
                    String FABId = edit.getFABId();
                    String ritemid = edit.getItemId();
                    String rcost = edit.getCOST();
                    String rqty = edit.getQty();
                    String costAmount = edit.getAmount();
                    String FABIdd = edit.getFABId();

                    // The ID column gets the item id, which the sync sends as ItemId.
                    value=fabDb.insertFAB(ritemid,FABIdd ,ritemid,rcost,rqty,costAmount );
                }

                // value reflects only the last insertFAB call; with an empty list it keeps its
                // earlier value, which starts as false. The sync runs only if that value is true
                // and a network is connected.
                if (value && isConnectingToInternet(getActivity())) {
                    // call AsynTask to perform network operation on separate thread
                    new ReadInsert().execute();
                }
                else
                {
                    AlertDailogDisplay(getActivity(), "Failure  !", " Failed To Save", false);
                }
            }
        });



        btnEdite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), Chefragment_Update.class);
                getActivity().startActivity(i);

            }
        });
        return v;
    }


    /**
     * Shows a non-cancelable progress dialog while InsertSynchData runs on a worker thread, then
     * maps the final service reply to a message.
     */
    private class ReadInsert extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the one from onCreateView, so onResume and onPostExecute
            // dismiss whichever instance was created last.
            pd = new MyProgressDialog(getActivity());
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
                // Log exception
                e.printStackTrace();
            }
            // Any exception is printed and dropped, so onPostExecute still runs and judges the
            // outcome from hmResult alone.
            return null;
        }

        @Override
        protected void onPostExecute(String states) {
            super.onPostExecute(states);
            // Dismiss the progress dialog and report the sync result
            pd.dismiss();
            int reply;
            try {
                // hmResult holds only the reply for the last row sent. A reply of "3" shows
                // success. A reply of "-1" parses to -1, fails the > 0 test, and then matches
                // "-1". A non-numeric reply such as "START" or a JSON array becomes 0 and shows
                // the failure message.
                reply = Integer.parseInt(hmResult);
            } catch (NumberFormatException e) {
                reply = 0;
            }
            if (reply > 0) {
                AlertDailogDisplay(getActivity(), "FAB", "  Synch Successfully.", false);

            } else if (hmResult.equals("-1")) {

                AlertDailogDisplay(getActivity(), "FAB", "Already Inserted Data.", false);
            } else {
                AlertDailogDisplay(getActivity(), "FAB", "Sorry !  Not Synch.", false);

            }
        }
    }

    /**
     * Runs on ReadInsert's worker thread. It sends every row of FAB_EQUIPMENT to the service one
     * at a time, waiting for each reply before it sends the next, and deletes a row only when its
     * reply is a positive number.
     */
    public void InsertSynchData() {

        mydb = fabDb.getReadableDatabase();
        Cursor c1 = mydb.rawQuery("SELECT * FROM " + "FAB_EQUIPMENT", null);

        // An empty table skips the loop and goes to the warning branch.
        if (c1.moveToFirst()) {
            do {
                try {
                    int autoId = c1.getInt(c1.getColumnIndex("bid"));
                    String ItemId = c1.getString(c1.getColumnIndex("ID"));
                    String FABId = c1.getString(c1.getColumnIndex("FABId"));
                    String Item = c1.getString(c1.getColumnIndex("Item"));
                    String Rate = c1.getString(c1.getColumnIndex("Rate"));
                    String Qty = c1.getString(c1.getColumnIndex("Qty"));
                    String Amount = c1.getString(c1.getColumnIndex("amt"));

                    // Reset before each call so the wait below ends only on this row's reply.
                    hmResult = "START";
                    Caller caller = new Caller();
                    caller.join();
                    caller.MethodName = "FAndB_Details_Update";
                    caller.Str = "FAndB_Details_Update";
                    // FABId is always sent as "0"; the stored FABId column is read but not passed
                    // on.
                    caller.FABId = "0";
                    caller.ItemId = ItemId;
                    // An empty quantity is sent as "0". A null column value throws here instead,
                    // and the generic catch skips that row.
                    if (Qty.isEmpty()) {
                        caller.Qty = "0";
                    } else {
                        caller.Qty = Qty;
                    }
                    caller.Comment = "";
                    caller.UserIdd = String.valueOf(login.getUserId());
                    caller.start();
                    // Polls every 100 ms for as long as hmResult still equals "START"; there is no
                    // timeout.
                    while (hmResult.equals("START")) {
                        try {
                            Thread.sleep(100);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // A non-numeric reply throws NumberFormatException, which the catch below
                    // logs, and the row stays in the table for the next Save.
                    if (Integer.parseInt(hmResult) > 0) {

                        // Deletes by the table's own bid key, so rows with duplicate item ids are
                        // removed one at a time.
                        mydb.delete("FAB_EQUIPMENT", "bid=" + autoId, null);
                    }

                } catch (NumberFormatException e) {
                    // Errors are caught per row, so one bad reply does not stop the remaining
                    // rows.
                    Log.e("NumberFormatException", e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (c1.moveToNext());
        } else {
            // This method runs off the UI thread, so the dialog has to be posted to the activity's
            // UI thread.
            final Activity activity = getActivity();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDailogDisplay(activity, "Insert Chef Data !", "Data Required to Save...", false);
                }
            });

        }
        c1.close();
    }


    /**
     * Fetches the item list for the user and block on the calling worker thread and appends one
     * hmitems per JSON element to lst_comp. Nothing is cleared first, so rows are only ever added.
     */
    private void displayData() {
        try {

            String cursor = String.valueOf(login.getUserId());
            Caller caller = new Caller();
            hmResult = "START";
            caller.MethodName = "FAndB_Details_GetData";
            caller.Str = "FAndB_Details_GetData";
            caller.UserIdd = cursor;
            // toString() throws if get_SideID() returns null; the outer catch then posts the
            // warning dialog.
            caller.BlockId = login.get_SideID().toString();
            caller.join();
            caller.start();
            // The loop compares references with ==, so it exits once hmResult refers to any String
            // object other than this "START" literal. It checks every 10 ms.
            while (hmResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }

            }
            Log.e("hm list", hmResult);
            // The reply is wrapped as the value of one key so that getJSONArray can read it; a
            // reply that is not a JSON array throws JSONException and leaves lst_comp unchanged.
            ParsingDta = "{\"hmitemssData\":" + hmResult + "}";

            try {
                JSONObject jsonobj = new JSONObject(ParsingDta);
                JSONArray jsonArray = jsonobj.getJSONArray("hmitemssData");

                // Every element must carry all six keys; a missing key throws JSONException, which
                // ends the loop but keeps the rows already added.
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                    String ItemId = jsonObject.getString("ItemId");
                    String ItemName = jsonObject.getString("ItemName");
                    String Qty = jsonObject.getString("Qty");
                    String COST = jsonObject.getString("COST");
                    String Amount = jsonObject.getString("Amount");
                    String FABId  = jsonObject.getString("FABId");

                    // Argument order is FABId, ItemId, ItemName, Qty, COST, Amount; the adapter
                    // later reads name, cost, quantity and amount back through the getters.
                    lst_comp.add(new hmitems(FABId, ItemId, ItemName, Qty, COST, Amount));


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {

            Log.e("hm list", e.toString());
            // The activity can be null if the fragment has detached while the worker ran; in that
            // case no dialog is shown.
            final Activity activity = getActivity();
            if (activity != null) activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDailogDisplay(activity, "Warning", "Unable to load the item list.", false);
                }
            });
        }
    }

    /**
     * Fetches the amount totals for the user the same way displayData does, but through
     * TotalResult, and appends one Hotel per element to lst_comp1. Any failure is swallowed
     * silently.
     */
    private void displayDataTotal() {
        try {

            Caller caller = new Caller();
            TotalResult = "START";
            caller.MethodName = "FAndB_Details_Amount_Total_GetData";
            caller.Str = "FAndB_Details_Amount_Total_GetData";
            caller.UserIdd = String.valueOf(login.getUserId());
            caller.join();
            caller.start();
            while (TotalResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }

            }
            Log.e("Hotel_complist", TotalResult);
            // A reply that is not a JSON array leaves lst_comp1 unchanged.
            ParsingDta = "{\"hotelData\":" + TotalResult + "}";

            try {
                JSONObject jsonobj = new JSONObject(ParsingDta);
                JSONArray jsonArray = jsonobj.getJSONArray("hotelData");


                // Each element must contain BeforeAmount, AfterAmount, BlockName and Cost;
                // getString throws for any missing key, even one whose value is not kept.
                for (int k = 0; k < jsonArray.length(); k++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(k);
                    String EFOOD = jsonObject.getString("BeforeAmount");
                    String EFABEquipemntCount = jsonObject.getString("AfterAmount");
                    String ENodesc = jsonObject.getString("BlockName");
                    String BlockId = jsonObject.getString("Cost");

                    // Hotel receives BlockName, BeforeAmount and Cost, in that order.
                    lst_comp1.add(new Hotel(ENodesc, EFOOD, BlockId));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Clears the reply so the next load starts from an empty slot rather than old JSON.
            TotalResult="";

        } catch (Exception e) {

            e.toString();
        }
    }


    /**
     * Binds each hmitems to a row with a read-only name and rate plus editable quantity and amount
     * fields. It works around a ListView moving focus away from a just-tapped EditText by taking
     * focus back.
     */
    private class hmListAdapter extends BaseAdapter {

        Activity c;
        View cv;
        List<hmitems> elist;
        private ArrayList<String> Rate = new ArrayList<String>();
        private ArrayList<String> Qty = new ArrayList<String>();
        /**
         * Time at which the last lasting focus gain was recorded; it is compared against minDelta
         * in milliseconds.
         */
        long focusTime = 0;
        final int minDelta = 300;
        /**
         * The field that most recently gained focus; it gets focus back if it loses it again
         * within minDelta.
         */
        View focusTarget = null;
        private Handler handler;
        /**
         * -1 means no row holds focus; otherwise it is the position whose field last took focus.
         */
        private int lastFocussedPosition = -1;
        private int pos=0;
        protected class ViewHolder {
            TextView txtItem;
            TextView txtRate;
            TextView txtQty;
            TextView txtAmount;
        }

        public hmListAdapter(Activity c, List<hmitems> ElistList, ArrayList<String> rate, ArrayList<String> qty) {
            this.c = c;
            this.elist = ElistList;
            // Created on the thread that builds the adapter, ReadJSON's onPostExecute on the UI
            // thread, so delayed runnables run there as well.
            this.handler = new Handler();
            this.Rate = rate;
            this.Qty = qty;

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

        /**
         * Grows by the computed amount on every focus loss of an amount field; nothing in this
         * class resets it.
         */
        double sum = 0;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           final ViewHolder holder;
            // Clear focus from the currently focused view
            View view = getActivity().getCurrentFocus();
            // Clearing focus fires that field's focus-loss listener, which copies its text into
            // the bound item before this row view may be reused for another item.
            if (view != null) {
                view.clearFocus();

            }
            // Row views are recycled: only new views are inflated and given a ViewHolder, and
            // reused ones get their holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.hm_list, null);
                holder.txtItem = (TextView) convertView.findViewById(R.id.txtItem);
                holder.txtRate = (TextView) convertView.findViewById(R.id.txtRate);
                holder.txtQty = (TextView) convertView.findViewById(R.id.txtQty);
                holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmount);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners set below replace those of the previous binding, so each one captures the
            // item and position currently shown in this view.
            final hmitems items = (hmitems) elist.get(position);
            holder.txtItem.setText(items.getItemName().toString());
            holder.txtRate.setText(items.getCOST().toString());
            holder.txtQty.setText(items.getQty().toString());
            holder.txtQty.setTag(position);
            holder.txtAmount.setText(items.getAmount().toString());
            holder.txtAmount.setTag(position);

            // The Done key hides the keyboard and clears focus, which triggers the focus-loss
            // branch below and saves the quantity.
            holder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        holder.txtQty.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            // The delay values are milliseconds: a focus loss within minDelta (300) of a recorded
            // focus gain is treated as spurious and undone.
            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    final long t = System.currentTimeMillis();
                    final long delta = t - focusTime;
                            if (!hasFocus) {
                                // Example: focus gained at t=1000 and lost at t=1150 gives delta
                                // 150 ≤ 300, so if it is the same view, focus is requested again.
                                if (delta <= minDelta) {
                                    if (v == focusTarget) {
                                        // give focus back to the recently focused field
                                        focusTarget.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                focusTarget.requestFocus();
                                            }
                                        });
                                    }
                                }
                                // Every focus loss frees the claim, so any row's field can take
                                // focus next.
                                lastFocussedPosition = -1;
                                EditText Txtqty=(EditText) v;
                                // The typed quantity is copied into the item, which is what Save
                                // reads through getCheckFAB.
                                items.Qty=Txtqty.getText().toString();
                            }
                            else if (hasFocus) {

                                // Waits 200 ms so the ListView's own focus changes settle first.
                                handler.postDelayed(new Runnable(){
                                    @Override
                                    public void run() {
                                        // Only a gain more than 300 ms after the last recorded one
                                        // is recorded, so a gain that bounces straight back does
                                        // not move the reference time.
                                        if (delta > minDelta ) {
                                            focusTime = t;
                                            focusTarget = v;
                                        }
                                        // A different row cannot take focus while another row
                                        // still holds the claim; the same row may take it again.
                                        if (lastFocussedPosition == -1 || lastFocussedPosition == position ) {
                                            lastFocussedPosition = position;
                                            holder.txtQty.requestFocus();


                                        }

                                    }
                                },200);
                            }

                }});

            // Same Done-key handling as for quantity; clearing focus triggers the amount
            // calculation below.
            holder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        holder.txtAmount.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            // Mirrors the quantity field's focus handling, and additionally recomputes the amount
            // from the row's quantity and cost on focus loss.
            holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(final View v, final boolean hasFocus) {
                    final long t = System.currentTimeMillis();
                    final long delta = t - focusTime;

                    if (!hasFocus) {
                        if (delta <= minDelta) {
                            if (v == focusTarget) {
                                // give focus back to the recently focused field
                                focusTarget.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        focusTarget.requestFocus();
                                    }
                                });
                            }
                        }
                        lastFocussedPosition = -1;
                        EditText Txtqty=(EditText) v;
                        // Reads the quantity as shown in the row, which may be newer than
                        // items.Qty if the quantity field has not lost focus yet.
                        String qty = holder.txtQty.getText().toString();

                        // amount = cost * qty. For example, cost 25 and qty 4 show 100.0. An empty
                        // or decimal entry such as "2.5" makes Integer.parseInt throw
                        // NumberFormatException, and the amount is then left as typed.
                        try {
                            int qtyy =Integer.parseInt(qty);
                            int cost = Integer.parseInt(items.getCOST());
                            double amount =cost *qtyy;
                            holder.txtAmount.setText(String.valueOf(amount));
                            // Total is updated as a side effect; repeated focus loss on the same
                            // row adds its amount again.
                            sum = sum+amount;
                            Total = String.valueOf(sum);
                        } catch (NumberFormatException e) {
                            Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                        }
                        // Txtqty is the amount field itself, so after a successful calculation the
                        // item stores the computed text, such as "100.0".
                        items.Amount=Txtqty.getText().toString();

                    }
                    else if (hasFocus) {
                        handler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                if (delta > minDelta ) {
                                    focusTime = t;
                                    focusTarget = v;
                                }
                                if (lastFocussedPosition == -1 || lastFocussedPosition == position ) {
                                    lastFocussedPosition = position;
                                    holder.txtAmount.requestFocus();

                                }

                            }
                        },200);
                    }

                }});


            return convertView;
        }

        /**
         * Returns the adapter's own list rather than a copy, so Save sees the edits the focus
         * handlers wrote into the items.
         */
        public List<hmitems> getCheckFAB() {
            return elist;
        }
    }



    /**
     * Runs the item-list load and the totals load one after the other on a worker thread, then
     * attaches the list to the ListView on the UI thread.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sequential order matters: both loads poll static reply slots, and the list must be
            // complete before onPostExecute builds the adapter.
            displayData();
            displayDataTotal();
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pd.dismiss();
            // The adapter is built even when loading failed; it then shows an empty list, and Save
            // is no longer blocked by the null check.
            disadpt = new hmListAdapter(getActivity(), lst_comp, Rate, Qty);
            clist.setAdapter(disadpt);
            // The BeforeAmount of the last total row is shown, set here on the UI thread.
            if (!lst_comp1.isEmpty()) {
                txtEdite.setText("     " + lst_comp1.get(lst_comp1.size() - 1).getbudget());
            }
        }
    }

    /**
     * Builds a title-less custom dialog with the given title and message plus a close icon; its OK
     * button only dismisses it.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean option) {
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.titledialog);
        tvTitle.setText(title);
        TextView tvdialog = (TextView) dialog.findViewById(R.id.textdialog);
        tvdialog.setText(message);
        ImageView iv = (ImageView) dialog.findViewById(R.id.imagedialog);
        iv.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View click) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both dialogs are created in onCreateView, which runs before onResume, so neither field
        // is null here.
        pd.dismiss();
        dialog.dismiss();
    }

    /**
     * Returns true as soon as any network reports the CONNECTED state; this does not check whether
     * the service itself can be reached.
     */
    public boolean isConnectingToInternet(Context c) {
        ConnectivityManager connectivity = (ConnectivityManager) c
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

}

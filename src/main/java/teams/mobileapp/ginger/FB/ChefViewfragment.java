/*
 * Loads the chef's item list and a budget total from two remote calls and lets the user edit
 * quantity and amount per row. onCreateView starts ReadJSON only when some network is connected;
 * otherwise it shows a warning. ReadJSON runs displayData and then displayDataTotal on a
 * background thread. Each starts a Caller, waits on a static volatile result field and parses the
 * JSON array into lst_comp (hmitems) or lst_comp1 (Hotel). On the UI thread, onPostExecute gives
 * lst_comp to hmListAdapter and shows the last total row's budget. The adapter writes edits back
 * into the same hmitems objects, recomputes amount as cost times quantity and keeps a running sum
 * in Total.
 */
package teams.mobileapp.ginger.FB;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import teams.mobileapp.ginger.Sqlite_DB;

public class ChefViewfragment extends Fragment {
    public static String Month = "";
       /**
        * Text of the adapter's running sum; it is updated every time a row's amount is recomputed
        * successfully.
        */
       public String Total;
    List<hmitems> list_equip = new ArrayList<>();

    /**
     * Filled by displayData on the background thread and read by the adapter after onPostExecute,
     * so it holds one hmitems per element of the returned array.
     */
    List<hmitems> lst_comp;
    private hmListAdapter disadpt;
    private DisplayAdapterFandBHotel disadpt1;
    MyProgressDialog pd;
    FAB_SqlDb fabDb;
    List<hmitems> equiplist,schdatelist,equipidlist;
    SQLiteDatabase mydb;
    Sqlite_DB login;
    Dialog dialog;

    String strtodate;
    String strmonth;
    int year;
    /**
     * Static scratch string holding the wrapped JSON; displayData writes it first and
     * displayDataTotal then overwrites it.
     */
    public static String ParsingDta = "";
    private ArrayList<String> Rate = new ArrayList<String>();
    private ArrayList<String> Qty = new ArrayList<String>();
    private EditText cdate;
    private ListView clist;
    Button btnSave;
    TextView Txt_Edite;
    public static String Resullt = "";
    /**
     * Volatile so the polling loop on the background thread sees the value written by another
     * thread instead of a cached copy.
     */
    public static volatile String hmResult = "";
    public static volatile String TotalResult = "";
    private View v = null;
    /**
     * Filled by displayDataTotal; onPostExecute reads only its last element.
     */
    List<Hotel> lst_comp1 = new ArrayList<Hotel>();
    private List<Hotel> FilteredCompNum = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.chefviewdatafragment, container, false);

        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when a row
        // field is edited.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        clist = (ListView) v.findViewById(R.id.clist);
        cdate = (EditText) v.findViewById(R.id.currentdate);
        btnSave = (Button) v.findViewById(R.id.btnSave);
        Txt_Edite = (TextView) v.findViewById(R.id.btnEdite);
        fabDb = new FAB_SqlDb(getActivity());
        mydb = fabDb.getWritableDatabase();
        login = new Sqlite_DB(getActivity());
        dialog = new Dialog(getActivity());

        equiplist = new ArrayList<>();
        schdatelist = new ArrayList<>();
        equipidlist = new ArrayList<>();
        pd = new MyProgressDialog(getActivity());
        lst_comp = new ArrayList<>();
        // Today's date in day/month/year order using the default locale; year and strmonth are
        // taken from the same clock moment.
        strtodate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        Date now = c.getTime();
        strmonth = new SimpleDateFormat("MM").format(now);
        clist.setScrollingCacheEnabled(false);
        // Loading starts only when some network is connected; otherwise only the warning dialog
        // appears, the list stays empty, and nothing here retries.
        if (isConnectingToInternet(getActivity())) {
            new ChefViewfragment.ReadJSON().execute();
        } else if (!isConnectingToInternet(getActivity())) {
            AlertDailogDisplay(getActivity(), "Warning", "Please Make sure that Internet Connection is available.", false);
        }

        return v;
    }

    /**
     * Fetches the item rows. It sets the marker, configures a Caller with the method name, user id
     * and block id, and starts it. It then sleeps in 10 ms steps until hmResult changes and wraps
     * the text as a JSON object so the array can be read by key.
     */
    private void displayData() {
        try {
            String userid = String.valueOf(login.getUserId());
            Caller cr = new Caller();
            hmResult = "START";
            cr.MethodName = "FAndB_Details_GetData";
            cr.Str = "FAndB_Details_GetData";
            cr.UserIdd = userid;
            // If get_SideID returns null, toString throws; the outer catch swallows it, and no
            // request is made and lst_comp stays empty.
            cr.BlockId=login.get_SideID().toString();
            cr.join();
            cr.start();
            // Wait until the caller thread replaces the marker with its result
            while (hmResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }

            Log.e("hm list", hmResult);
            // A result "[{...},{...}]" becomes {"hmitemssData":[{...},{...}]}; a result that is
            // not a JSON array throws JSONException and adds nothing.
            ParsingDta = "{\"hmitemssData\":" + hmResult + "}";

            try {

                JSONObject object = new JSONObject(ParsingDta);
                JSONArray responseArray = object.getJSONArray("hmitemssData");
                // Every element must carry all six string keys; a missing key throws at that
                // element, which ends the loop while the rows already added are kept.
                for (int i = 0; i < responseArray.length(); i++) {

                    JSONObject obj = responseArray.getJSONObject(i);
                    String ItemId = obj.getString("ItemId");
                    String ItemName = obj.getString("ItemName");
                    String Qty = obj.getString("Qty");
                    String COST= obj.getString("COST");
                    String Amount = obj.getString("Amount");
                    String FABId = obj.getString("FABId");

                    // The hmitems constructor takes FABId first, then ItemId, ItemName, Qty, COST
                    // and Amount.
                    lst_comp.add(new hmitems(FABId, ItemId ,ItemName , Qty , COST , Amount));

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Fetches the budget rows in the same way, keyed by user id only. It waits on TotalResult,
     * then turns each element into a Hotel built from BlockName, BeforeAmount and Cost.
     */
    private void displayDataTotal() {
        try {
            Caller cr = new Caller();
            TotalResult = "START";
            cr.MethodName = "FAndB_Details_Amount_Total_GetData";
            cr.Str = "FAndB_Details_Amount_Total_GetData";
            cr.UserIdd = String.valueOf(login.getUserId());

            cr.join();
            cr.start();
            // Wait until the caller thread replaces the marker with its result
            while (TotalResult == "START") {
                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }
            Log.e("Hotel_complist", TotalResult);
            ParsingDta = "{\"hotelData\":" + TotalResult + "}";

            try {

                // As with the items, a non-array result or a missing key throws JSONException, and
                // lst_comp1 keeps only the rows parsed before it.
                JSONObject object = new JSONObject(ParsingDta);
                JSONArray responseArray = object.getJSONArray("hotelData");
                for (int i = 0; i < responseArray.length(); i++) {

                    JSONObject obj = responseArray.getJSONObject(i);
                    String BeforeAmount = obj.getString("BeforeAmount");
                    String AfterAmount = obj.getString("AfterAmount");
                    String BlockName = obj.getString("BlockName");
                    String Cost = obj.getString("Cost");

                    lst_comp1.add(new Hotel(BlockName, BeforeAmount, Cost));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared after parsing so the field does not hold the last response; hmResult is not
            // cleared in displayData.
            TotalResult = "";



        }


        catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Runs both fetches one after the other on a single background thread, so the totals request
     * starts only after the item list is parsed; the UI is touched only in onPreExecute and
     * onPostExecute.
     */
    public class ReadJSON extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the pd field with a fresh dialog, and onResume dismisses whichever instance
            // the field holds at that time.
            pd = new MyProgressDialog(getActivity());
            pd.setMessage("Loading, Please wait...");
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            displayData();
            displayDataTotal();
            // The return value is ignored by onPostExecute; results travel through lst_comp and
            // lst_comp1.
            return "";
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            // The adapter receives lst_comp itself, not a copy, so row edits change the objects
            // held by this fragment.
            disadpt=new hmListAdapter(getActivity(),lst_comp,Rate,Qty);
            clist.setAdapter(disadpt);
            // The BeforeAmount of the last total row is shown, set here on the UI thread.
            if (!lst_comp1.isEmpty()) {
                Txt_Edite.setText("     " + lst_comp1.get(lst_comp1.size() - 1).getbudget());
            }
        }
    }

    /**
     * One-button notice used for the no-connection warning; the final local lets the OK listener
     * dismiss this instance.
     */
    private void AlertDailogDisplay(Context con, String title, String text, Boolean success) {

        final Dialog dialog = new Dialog(con);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        TextView txtText = (TextView) dialog.findViewById(R.id.textdialog);
        txtText.setText(text);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the progress and warning dialogs on every resume; Dialog.dismiss has no effect
     * when the dialog is not showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        pd.dismiss();
        dialog.dismiss();
    }


    /**
     * Same check as the activity's: true if any listed network is CONNECTED, false if the service
     * or list is null or none is connected.
     */
    public boolean isConnectingToInternet(Context con) {
        ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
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
     * Binds one hmitems per row and writes edited quantity and amount back into it. Its focus
     * fields are shared by all rows, so only one field is tracked at a time.
     */
    private class hmListAdapter extends BaseAdapter {
        Activity c;
        List<hmitems> elist;

        private ArrayList<String> Rate = new ArrayList<String>();
        private ArrayList<String> Qty = new ArrayList<String>();

        public hmListAdapter(Activity c, List<hmitems> elist, ArrayList<String> rate, ArrayList<String> qty) {
            this.c = c;
            this.elist = elist;
            this.Rate = rate;
            this.Qty = qty;


        }

        @Override
        public int getCount() {
            // The count follows elist, which is the fragment's lst_comp, so the list length is the
            // number of parsed rows.
            return elist.size();


        }

        @Override
        public Object getItem(int i) {
            return elist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A focus change that comes within 300 ms of the last accepted focus gain is treated as
         * noise from rows being rebound.
         */
        final int minDelta = 300;
        /**
         * Time and view of the last accepted focus gain; the loss branches compare against these.
         */
        long focusTime = 0;
        View cv;
        View focusTarget = null;
        /**
         * -1 means no row holds the edit focus; otherwise it is the position that claimed it
         * first.
         */
        private int lastFocussedPosition = -1;
        private int pos = 0;
        /**
         * Running total of recomputed amounts across all rows and edits; it is never reset, so
         * editing one row twice adds both results.
         */
        double sum = 0;

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new holder is only needed for a freshly inflated row; recycled rows replace it
            // with the tagged one.
            ViewHolder holder = new ViewHolder();

            // Drops focus from whatever view has it before rebinding, so a recycled row does not
            // keep focus for another item.
            View current = getActivity().getCurrentFocus();
            if (current != null) current.clearFocus();
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.hm_list, null);
                holder.txtItem = (TextView) view.findViewById(R.id.txtItem);
                holder.txtRate = (TextView) view.findViewById(R.id.txtRate);
                holder.txtQty = (TextView) view.findViewById(R.id.txtQty);
                holder.txtAmount = (TextView)  view.findViewById(R.id.txtAmount);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final hmitems items = elist.get(i);
            holder.txtItem.setText(items.getItemName().toString());
            holder.txtRate.setText(items.getCOST().toString());
            holder.txtQty.setText(items.getQty().toString());
            // Tags each field with its position so the row index can be read back from the view.
            holder.txtQty.setTag(i);
            holder.txtAmount.setText(items.getAmount().toString());
            holder.txtAmount.setTag(i);
            final ViewHolder finalHolder = holder;

            // Done hides the keyboard and clears focus, which fires the focus listener's loss
            // branch and stores the typed quantity.
            holder.txtQty.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        finalHolder.txtQty.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            holder.txtQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    // delta is the time since the last accepted focus gain and decides whether
                    // this change counts as noise.
                    final long now = System.currentTimeMillis();
                    final long delta = now - focusTime;

                    // Example: position 2 gains focus while lastFocussedPosition is -1, so after
                    // 200 ms it claims the slot and asks for focus again; if position 5 already
                    // holds it, the task returns without refocusing.
                    if (hasFocus) {
                        // Small delay before taking the focus back, so that focus changes
                        // caused by the list re-binding its rows are filtered out.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // As we capture all focus changes caused by the view reuse, filter them here.
                                if (delta > minDelta) {
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                // Only one EditText should have the focus in the list view.
                                if (lastFocussedPosition == -1 || lastFocussedPosition == i) {
                                    lastFocussedPosition = i;
                                } else {
                                    return;
                                }

                                // Give the focus back to the edit text
                                finalHolder.txtQty.requestFocus();
                            }
                        }, 200);
                    } else {
                        // As we capture all focus changes caused by the view reuse, filter them here.
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }

                        // Store the entered value in the item
                        lastFocussedPosition = -1;
                            EditText Caption = (EditText) v;
                            // Stores the text exactly as typed, including an empty string, with no
                            // number check.
                            items.Qty = Caption.getText().toString();

                        }


                    }
                }

                );


            holder.txtAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        InputMethodManager imm = (InputMethodManager) v.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        finalHolder.txtAmount.clearFocus();
                        return true;
                    }
                    return false;
                }
            });

            // Same focus handling as the quantity field, but losing focus also recomputes the
            // amount from the row's quantity and cost.
            holder.txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {



                @Override
                public void onFocusChange(final View v, boolean hasFocus) {
                    final long now = System.currentTimeMillis();
                    final long delta = now - focusTime;

                    if (hasFocus) {
                        // Small delay before taking the focus back, so that focus changes
                        // caused by the list re-binding its rows are filtered out.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // As we capture all focus changes caused by the view reuse, filter them here.
                                if (delta > minDelta) {
                                    focusTime = now;
                                    focusTarget = v;
                                }

                                // Only one EditText should have the focus in the list view.
                                if (lastFocussedPosition == -1 || lastFocussedPosition == i) {
                                    lastFocussedPosition = i;
                                } else {
                                    return;
                                }

                                // Give the focus back to the edit text
                                finalHolder.txtAmount.requestFocus();
                            }
                        }, 200);
                    } else {
                        // As we capture all focus changes caused by the view reuse, filter them here.
                        if (delta <= minDelta && v == focusTarget) {
                            focusTarget.post(new Runnable() {
                                @Override
                                public void run() {
                                    focusTarget.requestFocus();
                                }
                            });
                        }

                        // Recompute the amount from quantity and cost and store it in the item
                        lastFocussedPosition = -1;


                            // v is this row's amount field, the same view as
                            // finalHolder.txtAmount.
                            EditText Caption = (EditText) v;
                            // Both the typed quantity and COST must be integer text; an empty
                            // value or "2.5" throws NumberFormatException, and the amount is then
                            // left as typed. Example: COST "40" and quantity 3 give 120.0.
                            try {
                                int Qty = Integer.parseInt(finalHolder.txtQty.getText().toString());
                                double Amount = (Integer.parseInt(items.getCOST()) * (Qty));
                                finalHolder.txtAmount.setText(String.valueOf(Amount));

                                // Only a successful parse adds to sum: amounts 120.0 and then 80.0
                                // on any rows leave Total "200.0".
                                sum += Amount;
                                Total = String.valueOf(sum);
                            } catch (NumberFormatException e) {
                                Log.e("NumberFormatException", String.valueOf(e.getMessage()));
                            }

                            // Read after setText, so it holds the computed text such as "120.0"
                            // when parsing worked, or the typed text when it failed.
                            items.Amount = Caption.getText().toString();

                        }
                    }
                }
            );


            return view;
        }

        /**
         * Returns the live list, including every quantity and amount written back by the focus
         * listeners.
         */
        public List<hmitems> getCheckFAB() {
            return elist;
        }

        /**
         * Created when the adapter is constructed on the UI thread; it carries the 200 ms delayed
         * refocus tasks.
         */
        private final Handler handler = new Handler();

        /**
         * Caches the four text views of a row so recycled rows skip findViewById.
         */
        protected class ViewHolder {
            TextView txtItem,txtRate,txtQty,txtAmount;

        }


    }

}

/*
 * Shows the complaints of one status as a filterable list, and opens a details screen for a tapped
 * row. onCreateView reads the status from the "pos" argument and, when a network is connected,
 * starts ReadJSON. Its background step runs displayData, which fills a Caller's request fields,
 * starts it, and polls the static ComplaintsResult until it no longer holds the "START" marker.
 * The reply is parsed into lst_comp, and onPostExecute wraps that list in a
 * DisplayAdapterComplaints bound to the ListView. The filter box and row taps act on that adapter
 * and list.
 */
package teams.mobileapp.ginger.Complaints;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import teams.mobileapp.ginger.Caller;
import teams.mobileapp.ginger.MyProgressDialog;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class FragmentListview extends Fragment {
   private MyProgressDialog pd;
    /**
     * These lists are filled in step with lst_comp, so index i in each refers to the same
     * complaint, and all of them are cleared before each load.
     */
    private ArrayList<String> CompNum = new ArrayList<String>();
    private ArrayList<String> Description = new ArrayList<String>();
    private ArrayList<String> ComplaintId = new ArrayList<String>();
    private ArrayList<String> Status = new ArrayList<String>();

    /**
     * Backs the adapter; it is written on the AsyncTask worker thread and handed to the adapter
     * only in onPostExecute, after the worker has returned.
     */
    List<Complaint> lst_comp = new ArrayList<>();
    DisplayAdapterComplaints disadpt;
    Sqlite_DB login;
    EditText myFilter;
    ListView clist;
    View v;

    /**
     * Reply slot shared with the Caller thread: displayData sets it to "START" and waits until
     * another string is stored, then reads it as the reply. Being static, it is one slot for every
     * instance of the fragment.
     */
    public static volatile String ComplaintsResult = "";
    /**
     * Status code from the "pos" argument, sent as caller.Status, so each instance lists one
     * status.
     */
    int val =0;
    public static String ParsingDta = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activitylistview,container,false);
        clist = (ListView) v.findViewById(R.id.list_pending_complaints);
        myFilter = (EditText) v.findViewById(R.id.myFilter);
        login =new Sqlite_DB(getActivity());
        // The arguments Bundle must be set; a Bundle without "pos" gives status 0.
        val = getArguments().getInt("pos");
        Log.e("tabvalue", String.valueOf(val));

        // The load starts only with a connected network; otherwise a warning is shown and the list
        // never gets an adapter.
        if (isConnectingToInternet(getActivity())) {

            new ReadJSON().execute();
        } else if(!isConnectingToInternet(getActivity())){

            AlertDailogDisplay(getActivity(), "Warning", "Please Make sure that Internet Connection is available.", false);

        }
        clist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intnt = new Intent(getActivity(), Complaint_Details_Update.class);
                // position indexes lst_comp directly, and the complaint's ID and number travel as
                // extras.
                Complaint comp= lst_comp.get(position);
                intnt.putExtra("ComplaintId",comp.getComplaintId().toString());
                intnt.putExtra("title",comp.getCompnum());
                // A pending complaint can be closed from the details screen.
                intnt.putExtra("type","close");
                startActivity(intnt);
            }
        });

        myFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text is lower-cased with the default locale; the null check covers typing
                // before onPostExecute has built the adapter, or after an offline start.
                String text = myFilter.getText().toString().toLowerCase(Locale.getDefault());
                if (disadpt != null) {
                    disadpt.filter(text);
                }
            }
        });
        return v;
    }

/**
 * Runs displayData off the UI thread so its polling loop does not freeze the screen, with the
 * progress dialog shown before and dismissed after.
 */
public class ReadJSON extends AsyncTask<String, Void, String> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd=new MyProgressDialog(getActivity());
        pd.setMessage("Loading... Please wait...");
        pd.show();
    }

    @Override
    protected String doInBackground(String... params) {
        /************ Get complaint  Details  ************************/
        displayData();
        /************ Get complaint Details Finished ***********************/
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        pd.dismiss();
      disadpt = new DisplayAdapterComplaints(getActivity(), lst_comp);
        clist.setAdapter(disadpt);
    }
}
//Call web service to display data from JSON
    private void displayData() {
        try {
            Caller caller=new Caller();
            ComplaintsResult = "START";
            //user details
            String sid=login.get_SideID().toString();
            Log.e("Details ", " Frgmnt details : sid "+ sid+", UserId: "+ login.getUserId() +", Status: "+ String.valueOf(val));

            // A non-numeric site ID throws here, and the outer catch logs it; the clears below
            // have not run yet, so the old list contents stay.
            caller.BId =Integer.parseInt(sid);
            caller.User_Id=login.getUserId();
            caller.MethodName="TFMComplaints_GetNew";
            caller.Str="TFMComplaints_GetNewPNF";
            caller.Status=String.valueOf(val);
            CompNum.clear();
            Description.clear();
            ComplaintId.clear();
            Status.clear();
            lst_comp.clear();
            caller.join();
            caller.start();
            // Waits in 10 ms steps; the test is by reference, so the loop ends once the field
            // refers to any string object other than the "START" literal.
            while (ComplaintsResult == "START") {

                try {
                    Thread.sleep(10);
                } catch (Exception e) {

                }
            }


            Log.e("tfm list",  ComplaintsResult);
            // The reply is expected to be a JSON array, and wrapping it under a key lets
            // JSONObject parse it. For example,
            // [{"Series":"C1","Description":"Leak","ComplaintId":"7","Status":"1"}] becomes one
            // Complaint with ID 7.
            ParsingDta = "{\"ComplaintsData\":" +  ComplaintsResult + "}";

            try

            {
                JSONObject mainJsonObject = new JSONObject(ParsingDta);
                JSONArray jsonArray = mainJsonObject.getJSONArray("ComplaintsData");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                    // getString throws if a key is missing, which ends the loop; records before
                    // the bad one stay in the lists and later ones are dropped.
                    JSONObject ComplaintDataobj = jsonArray.getJSONObject(i);

                    String Compnum = ComplaintDataobj.getString("Series");
                    String Desc = ComplaintDataobj.getString("Description");
                    String ComplaIntId = ComplaintDataobj.getString("ComplaintId");
                    String stus = ComplaintDataobj.getString("Status");

                    //ArrayList creation for display purpose.
                    CompNum.add(Compnum);
                    Description.add(Desc);
                    ComplaintId.add(ComplaIntId);
                    Status.add(stus);
                    lst_comp.add(new Complaint(ComplaIntId,Compnum,stus,Desc));

                }

            } catch (JSONException e1) {
                e1.printStackTrace();
            }


        }
        catch (Exception e)
        {
            Log.e("FragmentListview", "Loading complaints failed", e);
        }
    }
    /**
     * Returns true at the first network reporting CONNECTED, and false when the service or its
     * list is unavailable.
     */
    public boolean isConnectingToInternet(Context _context) {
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
    /**
     * Builds a titleless dialog from the custom layout, with the given title and text and a fixed
     * icon; its OK button only dismisses it.
     */
    private void AlertDailogDisplay(Context _context, String title, String text, Boolean flag) {
        final  Dialog dialog = new Dialog(_context);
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
}

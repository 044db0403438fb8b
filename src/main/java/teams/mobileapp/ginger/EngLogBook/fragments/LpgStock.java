/*
 * Lets the user record three LPG cylinder counts (in use, full, empty) for the current site, shift
 * and day, storing them as three log-book rows through Sqlite_DB_EngBook. When the view is built
 * it sets the shift time label and checks the SyncData table, disabling Save once that shift is
 * synced. If the EngLogBooks table holds any rows, it calls display() to load today's values and
 * swap the Save button for Update. Save inserts the three rows and returns to HomeFragment, while
 * Update rewrites them and reloads this fragment. Both paths read the same text fields and the
 * time label, so the label must be set before either runs.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.EngLogBook.SlidingActivity;
import teams.mobileapp.ginger.EngLogBook.Sqlite_DB_EngBook;
import teams.mobileapp.ginger.EngLogBook.SyncDB;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

public class LpgStock extends Fragment {

    Sqlite_DB login;
    TextView txt_location, txt_username;
    SQLiteDatabase mydb = null, sqldb;
    Cursor c;
    SyncDB sdb;
    TextView txt_lpg_time;
    Button btn_save_lpg, btn_update_lpg;
    Sqlite_DB_EngBook db;
    EditText edt_lpg_empty, edt_lpg_full, edt_lpg_inuse;
    String str_inuse, str_empty, str_full;
    /**
     * Set by Validation(): 1 when the matching field holds non-blank text, 0 otherwise.
     */
    int flag_inuse = 0, flag_full = 0, flag_empty = 0;
    String strDate, strTime;
    String query;
    /**
     * Row id read from db.result after each insert; after a save it holds the value from the third
     * (Empty) row.
     */
    long id;
    boolean insertvalue, value;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_lpg_stock, container, false);
        btn_save_lpg = (Button) rootView.findViewById(R.id.button_save_lpg);
        btn_update_lpg = (Button) rootView.findViewById(R.id.button_update_lpg);
        txt_lpg_time = (TextView) rootView.findViewById(R.id.textview_lpgtime);
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());
        txt_username = (TextView) rootView.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) rootView.findViewById(R.id.textview_currentlocation);
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        edt_lpg_empty = (EditText) rootView.findViewById(R.id.edit_lpg_empty_8);
        edt_lpg_inuse = (EditText) rootView.findViewById(R.id.edit_lpg_inuse_8);
        edt_lpg_full = (EditText) rootView.findViewById(R.id.edit_lpg_full_8);

        // The shift name in SlidingActivity.s2 picks the time label, and any other value leaves
        // the layout's text. That label text is later passed to insert, update and getData, so
        // stored rows are keyed by it.
        if (SlidingActivity.s2.equals("IShift")) {
            txt_lpg_time.setText("0800 Hrs");
        } else if (SlidingActivity.s2.equals("IIShift")) {
            txt_lpg_time.setText("1600 Hrs");
        }
        // The date pattern has to match the SyncDate and log-book dates it is compared against.
        // The time uses a 24-hour clock, so 16:05:00 is stored as "16:05:00".
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        // mydb holds the log-book rows; sqldb is the separate sync database queried next.
        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();
        // Matches SyncData rows for this site, today's date and the current shift; only the first
        // column of the first row is tested.
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?", new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        // Saving is disabled once this shift's data has been synced today
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_lpg.setEnabled(false);
            btn_save_lpg.setTextColor(Color.parseColor("#737373"));
            btn_save_lpg.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_save_lpg.setEnabled(true);
        }
        // Closed as soon as it has been read so the cursor does not stay open for the fragment's
        // lifetime.
        if (c != null) c.close();

        btn_save_lpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inuse = edt_lpg_inuse.getText().toString();
                str_empty = edt_lpg_empty.getText().toString();
                str_full = edt_lpg_full.getText().toString();

                try {
                    // The check trims each field, so a field of only spaces counts as empty and
                    // Validation() shows a dialog naming the first missing one.
                    if (str_inuse.trim().equals("") || str_full.trim().equals("") || str_empty.trim().equals("")) {
                        Validation();
                    } else {
                        String[] lpg_parameters = {"Inuse", "Full", "Empty"};
                        String[] lpg_value = {str_inuse, str_full, str_empty};
                        insertvalue = true;
                        // Writes one row per parameter with index i as its order: 1 Inuse, 2 Full,
                        // 3 Empty. display() reads the values back in this same order.
                        for (int i = 1; i <= (lpg_value.length); i++) {
                            // The insert call comes before &&, so it runs for every row even after
                            // an earlier failure. insertvalue stays true only if all three
                            // succeed; for example, results true, false, true end as false.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_lpg_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "1", String.valueOf(i), lpg_parameters[i - 1].toString(), lpg_value[i - 1].toString(), "0", "0", "0", "0", "0", "0", strTime) && insertvalue;
                            id = db.result;
                            Log.e("Lpg Id ", String.valueOf(id));
                        }
                        if (insertvalue) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        // Returns to HomeFragment whether or not every insert succeeded.
                        HomeFragment homeFragment = new HomeFragment();
                        final FragmentManager fragmentManager2 = getFragmentManager();
                        fragmentManager2.beginTransaction().replace(R.id.fragment_detail, homeFragment).commit();
                    }
                } catch (Exception e) {
                    // Any exception thrown while validating or writing ends here with the failure
                    // dialog and no navigation.
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                    Log.e("Error ", e.getMessage());
                }
            }
        });


        btn_update_lpg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                str_inuse = edt_lpg_inuse.getText().toString();
                str_empty = edt_lpg_empty.getText().toString();
                str_full = edt_lpg_full.getText().toString();


                try {
                    // Unlike save, this compares the untrimmed text, so a field holding only
                    // spaces goes on to updateData.
                    if (str_inuse.equals("") || str_full.equals("") || str_empty.equals("")) {
                        Validation();
                    } else {
                        String[] lpg_parameters = {"Inuse", "Full", "Empty"};
                        String[] lpg_value = {str_inuse, str_full, str_empty};

                        value = true;
                        for (int i = 1; i <= (lpg_value.length); i++) {
                            // Uses the same ordering as the save loop: every row's update runs,
                            // and value ends true only if all three report success.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, txt_lpg_time.getText().toString(), login.getUserId().toString(), strDate, "1", String.valueOf(i), lpg_parameters[i - 1].toString(), lpg_value[i - 1].toString(), "0", "0", "0", "0", "0", "0", strTime) && value;


                        }

                        if (value) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        } else
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        // Replacing this fragment with a fresh LpgStock reruns onCreateView, which
                        // reloads the stored values through display().
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new LpgStock()).commit();


                    }
                } catch (Exception e) {
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                    Log.e("Error ", e.getMessage());
                }

            }
        });

        // Counts every EngLogBooks row regardless of site, shift or date, so any row at all
        // triggers display().
        Cursor ree = mydb.rawQuery("select count(*) from EngLogBooks", null);

        if (ree != null && ree.moveToFirst()) {
            if (ree.getInt(0) > 0) {
                display();
            }

        }
        if (ree != null) ree.close();
        return rootView;
    }

    /**
     * Returns true only when all three fields are non-blank. Otherwise it shows one dialog for the
     * first blank field, checked in the order Inuse, Full, Empty.
     */
    public boolean Validation() {

        if (!edt_lpg_inuse.getText().toString().trim().equals(""))
            flag_inuse = 1;
        else
            flag_inuse = 0;

        if (!edt_lpg_full.getText().toString().trim().equals(""))
            flag_full = 1;
        else
            flag_full = 0;

        if (!edt_lpg_empty.getText().toString().trim().equals(""))
            flag_empty = 1;
        else
            flag_empty = 0;

        if (flag_inuse == 0)
            AlertDailogDisplay2(getActivity(), " LPG_Inuse ?", "Please Enter Inuse", false);
        else if (flag_full == 0)
            AlertDailogDisplay2(getActivity(), " LPG_Full ?", "Please Enter Full", false);
        else if (flag_empty == 0)
            AlertDailogDisplay2(getActivity(), " LPG_Empty ?", "Please Enter Empty", false);

        if (flag_inuse == 1 && flag_full == 1 && flag_empty == 1)
            return true;
        else
            return false;
    }

    /**
     * Loads today's LPG values for this shift, user and time label and switches the screen into
     * update mode.
     */
    public void display() {


        try {
            List<List<String>> userList = new ArrayList<List<String>>();
            mydb = db.getWritableDatabase();

            // Expects at least three values ordered Inuse, Full, Empty, as the save loop writes
            // them. With a shorter list a get() below throws and is caught. Fields set before that
            // call keep their values, and the Save button stays visible.
            List<String> list_lpg = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate, txt_lpg_time.getText().toString(), "1", "0");
            Log.e("Values", String.valueOf(list_lpg.toString()));


            edt_lpg_inuse.setText(String.valueOf(list_lpg.get(0)));
            edt_lpg_full.setText(String.valueOf(list_lpg.get(1)));
            edt_lpg_empty.setText(String.valueOf(list_lpg.get(2)));

            // Reached only when all three values loaded, so a partially filled screen still offers
            // Save rather than Update.
            btn_save_lpg.setVisibility(View.GONE);
            btn_update_lpg.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.e("Error Retrieve", e.getMessage());
        }

    }

    /**
     * Shows a one-button custom dialog whose icon and title colour depend on the title text.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean success) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);


        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text_message = (TextView) dialog.findViewById(R.id.textdialog);
        text_message.setText(message);
        ImageView image_check = (ImageView) dialog.findViewById(R.id.imagedialog);
        // Titles are matched by reference. This works because every caller in this class passes
        // these exact string literals, which Java interns to one shared object each. Any other
        // title keeps the layout's icon and colour.
        if (title == "Success  !") {
            image_check.setImageResource(R.drawable.success1);
            text.setTextColor(Color.GREEN);
        } else if (title == "Warning  !") {
            image_check.setImageResource(R.drawable.close1);
            text.setTextColor(Color.RED);
        }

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
     * Variant used for validation prompts: it always shows the close icon and leaves the title
     * colour as the layout sets it.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean success) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);


        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);
        ImageView image = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text_message = (TextView) dialog.findViewById(R.id.textdialog);
        text_message.setText(message);
        ImageView image_check = (ImageView) dialog.findViewById(R.id.imagedialog);
        image_check.setImageResource(R.drawable.close1);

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

/*
 * Records four temperature readings (ambient, reception, restaurant, manager room) for the current
 * site, shift and date as four logbook rows, and lets the user correct them later. onCreateView
 * wires the views and captures the date and time once. It checks the sync database to decide
 * whether saving is still allowed, and then calls display() to prefill the fields from rows
 * already stored. Save inserts the four rows and returns to HomeFragment. Update rewrites the same
 * four rows and reloads this fragment. Validation() and the two dialog helpers report missing
 * fields and the outcome of each write.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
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

import java.text.DateFormat;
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

public class TemperatureCheck extends Fragment
{
    Button btn_save_temperaturecheck, btn_update_tc;
    /**
     * Set to 1 or 0 by Validation() according to whether the matching field has non-blank text;
     * Validation() recomputes them on each call.
     */
    int flag_ambnt = 0, flag_receptn = 0, flag_restrnt = 0, flag_mngrRm = 0;
    TextView txt_username, txt_location;
    /**
     * Captured once when the view is created, so every save or update from this view uses that
     * date and time, not the time of the click.
     */
    String strDate, strTime;
    String str_temp_ambnt, str_temp_receptn, str_temp_restrnt, str_temp_mngr_rm;
    Fragment fragmhome;

    /**
     * Holds the SyncData lookup; the later count query in onCreateView uses a local cursor of the
     * same name instead.
     */
    Cursor c;
    String query;
    EditText edt_temp_ambnt, edt_temp_receptn, edt_temp_restrnt, edt_temp_mngr_rm;

    /**
     * Logbook helper that supplies insertData, updateData and getData; mydb is its writable
     * handle.
     */
    Sqlite_DB_EngBook db;
    SQLiteDatabase mydb;
    /**
     * Supplies the site id and user id used as keys on every write and read.
     */
    Sqlite_DB login;

    /**
     * Each flag is true only when every insert or update call in its loop succeeded.
     */
    boolean value, insertvalue;

    /**
     * Separate sync database; only its SyncData table is read here, through sqldb.
     */
    SyncDB sdb;
    SQLiteDatabase sqldb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_temperature_check, container, false);
        /**************************************** ALL VARIABLES INITIALIZING ***********************************************************************************/

        btn_save_temperaturecheck = (Button) rootView.findViewById(R.id.button_save_temperaturecheck);
        btn_update_tc = (Button)rootView.findViewById(R.id.button_update_temperaturecheck);

        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());

        sdb = new SyncDB(getActivity());

        txt_username = (TextView) rootView.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) rootView.findViewById(R.id.textview_currentlocation);
        // Shows the name held in DashBoard's static field at the time the view is built.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        // The same formatted day string keys both the SyncData lookup and the logbook rows, so
        // both must use this exact pattern to match.
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        strDate = df.format(new Date());

        // "HH" is the 24-hour clock, so 14:05:00 is "14:05:00" in the stored time.
        DateFormat df1 = new SimpleDateFormat("HH:mm:ss");
        strTime = df1.format(new Date());

        edt_temp_ambnt = (EditText)rootView.findViewById(R.id.edittext_temp_ambient);
        edt_temp_receptn = (EditText)rootView.findViewById(R.id.edittext_temp_receptn);
        edt_temp_restrnt = (EditText)rootView.findViewById(R.id.edittext_temp_restaurnt);
        edt_temp_mngr_rm = (EditText)rootView.findViewById(R.id.edittext_temp_mngr_room);
        /**************************************** END ***********************************************************************************/

        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();

        // Saving is disabled once data for this site, date and shift has been synced
        query = "SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?";
        c=sqldb.rawQuery(query, new String[]{login.get_SideID().toString(), strDate, String.valueOf(SlidingActivity.s2)});

        // Saving is locked only when a row exists and its first column holds a value above zero;
        // no match, or a zero there, leaves the button enabled.
        if (c != null && c.moveToFirst() && c.getInt(0) > 0)
        {
            btn_save_temperaturecheck.setEnabled(false);
            btn_save_temperaturecheck.setTextColor(Color.parseColor("#737373"));
            btn_save_temperaturecheck.setBackgroundResource(R.drawable.listbackground);
        }
        else {
            btn_save_temperaturecheck.setEnabled(true);
        }
        if (c != null) c.close();

        btn_save_temperaturecheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Field texts are read at click time, so edits made after display() prefilled them
                // are included.
                str_temp_ambnt = edt_temp_ambnt.getText().toString();
                str_temp_receptn = edt_temp_receptn.getText().toString();
                str_temp_restrnt = edt_temp_restrnt.getText().toString();
                str_temp_mngr_rm = edt_temp_mngr_rm.getText().toString();

                try
                {
                        // Each field is trimmed before the check, so a field of only spaces fails
                        // it and control goes to Validation().
                        if (!str_temp_ambnt.trim().equals("") && !str_temp_receptn.trim().equals("") && !str_temp_restrnt.trim().equals("") && !str_temp_mngr_rm.trim().equals(""))
                        {
                            // The same id 7, together with "1400 Hrs", is what display() passes to
                            // getData to read these rows back.
                            int TransactionID = 7;
                            String Title = null;
                            String ContentValue = null;
                            insertvalue = true;
                            // Runs i = 1 to 4, and i is stored as the item number of each row; for
                            // example, i = 3 picks "Restaurant" and the restaurant text and stores
                            // item "3".
                            for (int i = 1; i < 5; i++) {

                                switch (i) {
                                    case 1: {
                                        Title = "Ambient Temp";
                                        ContentValue = str_temp_ambnt;
                                    }
                                    break;
                                    case 2: {
                                        Title = "Reception";
                                        ContentValue = str_temp_receptn;
                                    }
                                    break;
                                    case 3: {
                                        Title = "Restaurant";
                                        ContentValue = str_temp_restrnt;
                                    }
                                    break;
                                    case 4: {
                                        Title = "Manager Room";
                                        ContentValue = str_temp_mngr_rm;
                                    }
                                    break;
                                }
                                Log.d("Title: ", Title.toString());
                                // The insert call comes before && so it runs on every pass; with
                                // the operands swapped, one failure would short-circuit and skip
                                // the remaining inserts. The result is true only if all four
                                // inserts report success.
                                insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, "1400 Hrs", login.getUserId().toString(), strDate, "0", "0", String.valueOf(TransactionID), String.valueOf(i), Title.toString(), ContentValue.toString(), "0", "0", "0", "0", "0", "0", strTime) && insertvalue;

                            }

                                if (insertvalue == true)
                                {
                                    // Either result dialog is built on the activity context, so it
                                    // stays up while the fragment below is replaced.
                                    AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                                }
                                else
                                {
                                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                                }

                            // Control returns to HomeFragment whatever the insert outcome, so the
                            // form is not left open for a second save.
                            HomeFragment top = new HomeFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(R.id.fragment_detail, top);
                            transaction.commit();


                        }
                        else
                        {
                            // Shows the alert for the first empty field; nothing is written.
                            Validation();
                        }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }
            }
        });

        btn_update_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str_temp_ambnt = edt_temp_ambnt.getText().toString();
                str_temp_receptn = edt_temp_receptn.getText().toString();
                str_temp_restrnt = edt_temp_restrnt.getText().toString();
                str_temp_mngr_rm = edt_temp_mngr_rm.getText().toString();
                try
                {
                    // Unlike save, these checks do not trim, so a field holding only spaces passes
                    // and is sent to updateData.
                    if (!str_temp_ambnt.equals("") && !str_temp_receptn.equals("") && !str_temp_restrnt.equals("") && !str_temp_mngr_rm.equals(""))
                    {
                        int TransactionID = 7;
                        String Title = null;
                        String ContentValue = null;
                        value = true;
                        for (int i = 1; i < 5; i++) {

                            switch (i) {
                                case 1: {
                                    Title = "Ambient Temp";
                                    ContentValue = str_temp_ambnt;
                                }
                                break;
                                case 2: {
                                    Title = "Reception";
                                    ContentValue = str_temp_receptn;
                                }
                                break;
                                case 3: {
                                    Title = "Restaurant";
                                    ContentValue = str_temp_restrnt;
                                }
                                break;
                                case 4: {
                                    Title = "Manager Room";
                                    ContentValue = str_temp_mngr_rm;
                                }
                                break;
                            }
                            Log.d("Title: ", Title.toString());
                            // updateData takes the same keys as insertData except the two "0"
                            // values that follow the date; it sits before && so all four updates
                            // run even after a failure.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, "1400 Hrs", login.getUserId().toString(), strDate, String.valueOf(TransactionID), String.valueOf(i), Title.toString(), ContentValue.toString(), "0", "0", "0", "0", "0", "0", strTime) && value;

                        }


                            if (value == true) {
                                AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                            }
                            else
                            {
                                AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                            }

                                // Replacing the fragment with a fresh instance reruns
                                // onCreateView, which reloads the stored values through display().
                                getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new TemperatureCheck()).commit();


                    }
                    else
                    {
                        Validation();
                    }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }
            }
        });
        // Counts every row in EngLogBooks, across all dates, users and shifts; display() applies
        // the actual filtering.
        Cursor c = mydb.rawQuery("select count(*) from EngLogBooks", null);

        if(c != null )
        {
            if (c.moveToFirst())
            {
                if (c.getInt(0) > 0)
                {
                    // If the filtered read finds nothing usable, display() logs the exception and
                    // the save button stays visible.
                    display();
                }
            }

        }
        c.close();
        return rootView;
    }

    /**
     * Checks the fields in the order ambient, reception, restaurant, manager room, and alerts only
     * for the first empty one. For example, with reception and restaurant both empty, only the
     * reception alert appears. Returns true only when all four hold non-blank text.
     */
    public boolean Validation()
    {
/********************************************************* Validation of the temperature fields *******************************************************************/
        if(!(edt_temp_ambnt.getText().toString().trim().equals("")))
        {
            flag_ambnt = 1;
        }
        else
        {
            flag_ambnt = 0;
        }

        if(!(edt_temp_receptn.getText().toString().trim().equals("")))
        {
            flag_receptn = 1;
        }
        else
        {
            flag_receptn = 0;
        }
        if(!(edt_temp_restrnt.getText().toString().trim().equals("")))
        {
            flag_restrnt = 1;
        }
        else
        {
            flag_restrnt= 0;
        }
        if(!(edt_temp_mngr_rm.getText().toString().trim().equals("")))
        {
            flag_mngrRm = 1;
        }
        else
        {
            flag_mngrRm = 0;
        }

        // The else-if chain guarantees at most one dialog per call, even when several fields are
        // empty.
        if(flag_ambnt == 0)
        {
            AlertDailogDisplay2(getActivity(), " Ambient Temp ?", "Please Enter Ambient Temp", false);
        }
        else if(flag_receptn == 0)
        {
            AlertDailogDisplay2(getActivity(), " Reception ?", "Please Enter Reception", false);
        }
        else if(flag_restrnt == 0)
        {
            AlertDailogDisplay2(getActivity(), " Restaurant ?", "Please Enter Restaurant", false);
        }
        else if(flag_mngrRm == 0)
        {
            AlertDailogDisplay2(getActivity(), " Manager Room ?", "Please Enter Manager Room", false);
        }

        if(flag_ambnt == 1 && flag_receptn == 1 && flag_restrnt == 1 && flag_mngrRm == 1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Loads the rows stored for this shift, user, date, "1400 Hrs" and transaction 7, fills the
     * four fields, and switches the form from save to update mode. If getData returns fewer than
     * four entries, get() throws, the catch logs it, and the buttons are left unchanged.
     */
    public void display()
    {
        try
        {
            ArrayList<String> presentlist = new ArrayList<String>();
            mydb = db.getWritableDatabase();
            List<String> presentlist1 = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate, "1400 Hrs", "7","0");

            Log.e("Values",presentlist1.toString());

            // Entries 0 to 3 go into the fields in the same order the save loop writes item
            // numbers 1 to 4.
            edt_temp_ambnt.setText(String.valueOf(presentlist1.get(0)));
            edt_temp_receptn.setText(String.valueOf(presentlist1.get(1)));
            edt_temp_restrnt.setText(String.valueOf(presentlist1.get(2)));
            edt_temp_mngr_rm.setText(String.valueOf(presentlist1.get(3)));

            // Only one button is shown at a time, so loaded data can be updated but not inserted
            // again.
            btn_save_temperaturecheck.setVisibility(View.GONE);
            btn_update_tc.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            Log.e("Error ", e.getMessage());
        }
    }

    /************************************************* Display Alert *************************************************************************/

    private void AlertDailogDisplay(Context context, String title, String message, Boolean status)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        final TextView txttitle = (TextView)dialog.findViewById(R.id.titledialog);
        txttitle.setText(title);
        final TextView txtText = (TextView)dialog.findViewById(R.id.textdialog);
        txtText.setText(message);

        final ImageView img = (ImageView)dialog.findViewById(R.id.imagedialog);

        final Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        // These are reference comparisons; they match because the callers pass identical string
        // literals, which Java interns. Any other title keeps the layout's default image and title
        // color.
        if(title == "Success  !")
        {
            img.setImageResource(R.drawable.success1);
            txttitle.setTextColor(Color.GREEN);
        }
        else if (title == "Warning  !")
        {
            img.setImageResource(R.drawable.close1);
            txttitle.setTextColor(Color.RED);
        }

        // The OK button only dismisses the dialog; no navigation or database work is tied to it.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /************************************************* Display Error Alert *************************************************************************/

    private void AlertDailogDisplay2(Context context, String title, String message, Boolean status)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        final TextView txttitle = (TextView)dialog.findViewById(R.id.titledialog);
        txttitle.setText(title);
        final TextView txtText = (TextView)dialog.findViewById(R.id.textdialog);
        txtText.setText(message);

        final ImageView img = (ImageView)dialog.findViewById(R.id.imagedialog);

        final Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);

        img.setImageResource(R.drawable.close1);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

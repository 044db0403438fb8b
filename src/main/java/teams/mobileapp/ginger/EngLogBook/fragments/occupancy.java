/*
 * Shows and stores one occupancy figure for the logged-in user's site, shift and date in the
 * engineering log book database. When the view is built it stamps the current date and time and
 * picks a time label from the shift. It disables saving if the sync table already has a matching
 * row for this site, date and shift. If the log book table holds any rows, display() fills the
 * field from the stored value and swaps the save button for the update button. Save inserts a row
 * and returns to the home screen; update rewrites the row and reloads this screen; both check for
 * blank input through Validation() and report the result in a custom dialog.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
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

public class occupancy extends Fragment {
    String query;
    Sqlite_DB_EngBook db;
    SQLiteDatabase mydb, sqldb;

    Sqlite_DB login;
    /**
     * Results of the last updateData and insertData calls, read right after the click handlers'
     * loops to choose which dialog to show.
     */
    boolean value,insertvalue;
    Cursor c;
    SyncDB sdb;
    String strDate, strTime;
    Button btn_save_batterycheck, btn_update_chlorine;

    TextView txt_username, txt_location, txt_clorine_time;
    EditText edit_occupancy;
    String  str_occupancy;
    /**
     * Set by Validation(): 1 when the field holds non-blank text, 0 otherwise.
     */
    int flag_Occupany = 0;
    long rowId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_occupancy, container, false);


        btn_save_batterycheck = (Button) rootview.findViewById(R.id.button_save_clorine);
        btn_update_chlorine = (Button) rootview.findViewById(R.id.button_update_chlorine);

        txt_clorine_time = (TextView) rootview.findViewById(R.id.textview_clorine_time);
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());

        txt_username = (TextView) rootview.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) rootview.findViewById(R.id.textview_currentlocation);

        edit_occupancy = (EditText) rootview.findViewById(R.id.edit_occupancy);


        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        // Date and time are taken once, when the view is built, and both click handlers reuse
        // them, so a save made minutes later still records the moment the screen opened.
        SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy");
        strDate = s.format(new java.util.Date());

        // "HH" is the 24-hour clock, so 13:00 gives "13:00:00".
        SimpleDateFormat ss = new SimpleDateFormat("HH:mm:ss");
        strTime = ss.format(new java.util.Date());

        // Only the third shift gets the fixed label "0000 Hrs"; other shifts keep the layout's
        // text, and whichever text is shown is later passed to insertData and getData as the time.
        if (SlidingActivity.s2.equals("IIIShift")) {
            txt_clorine_time.setText("0000 Hrs");
        }


        // The log book tables and the sync table come from two separate helpers, so two writable
        // handles are held.
        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();

        // Saving is disabled once this site's data for today's shift has been synced
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",
                new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        // Saving is disabled only when the first column of the first matching row is above zero;
        // no matching row leaves it enabled.
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);
        } else {
            btn_save_batterycheck.setEnabled(true);

        }
        if (c != null) {
            c.close();
        }


        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                str_occupancy = edit_occupancy.getText().toString();

                try {

                    // Blank or whitespace-only input only shows the prompt dialog and writes
                    // nothing.
                    if (str_occupancy.trim().equals("")) {
                        Validation();
                    } else {

                        String Value = null, name = null;
                        // The loop body runs once, with k = 1, so exactly one row is written, with
                        // the field name "Occupancy" and the typed text as its value.
                        for (int k = 1; k < 2; k++) {
                            if (k == 1) {
                                Value = "Occupancy";
                                name = str_occupancy;
                                Log.d("Name1", Value.toString());
                            }




                                // The constants "13" and "1" are the same ones passed to
                                // updateData and getData further down.
                                insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_clorine_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "13", "1", Value.toString(), name.toString(), "0", "0", "0", "0", "0", "0", strTime);

                

                        }

                        if (insertvalue) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);

                        }
                        else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);

                        }
                        // The home fragment replaces this one whether or not the insert succeeded;
                        // the result dialog has already been shown on the activity.
                        Fragment fragment = new HomeFragment();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_detail, fragment)
                                .commit();

                    }
                } catch (Exception e ) {

                    Log.e("Error ",e.getMessage());

                }
            }
        });


        btn_update_chlorine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                str_occupancy = edit_occupancy.getText().toString();


                try {
                    // Only the exact empty string is stopped here; unlike the save handler the
                    // text is not trimmed, so spaces alone go on to updateData.
                    if (str_occupancy.equals("")) {
                        Validation();
                    }
                    else {

                        String Value = null, name = null;
                        for (int k = 1; k < 2; k++) {
                            if (k == 1) {
                                Value = "Occupancy";
                                name = str_occupancy;
                                Log.d("Name1", Value.toString());
                            }


                            // The time label passed here is always "0000 Hrs", whatever the shift,
                            // while the insert used the label shown on screen.
                            value = (db.updateData(login.get_SideID().toString(), SlidingActivity.s2,"0000 Hrs", login.getUserId().toString(), strDate,"13", "1",  Value.toString(), name.toString(), "0", "0", "0", "0", "0", "0", strTime));

                        }

                        if (value) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        }

                            // Loading a fresh occupancy fragment runs onCreateView again, which
                            // reads the stored value back through display().
                            getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new occupancy()).commit();
                    }


                } catch (Exception e ) {
                    Log.e("Error ", e.getMessage());
                }
            }
        });




        // count(*) covers the whole table, not only this shift or user; display() narrows the
        // lookup itself.
        Cursor cursor = mydb.rawQuery("select count(*) from EngLogBooks", null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                if (cursor.getInt(0) > 0) {
                    display();
                }
            }
        }
        cursor.close();
        return rootview;
    }


    /**
     * Returns true only for non-blank text; on blank text it sets the flag to 0 and shows the
     * prompt dialog.
     */
    public boolean Validation() {

        if (!edit_occupancy.getText().toString().trim().equals("")) {
            flag_Occupany = 1;

        } else {
            flag_Occupany = 0;
        }

        if (flag_Occupany == 0) {
            AlertDailogDisplay2(getActivity(), " Occupany ?", "Please Enter Occupany", false);
        }

        if (flag_Occupany == 1) {
            return (true);
        }
        return (false);
    }


    public void display()

    {
        try {

            ArrayList<String> string = new ArrayList<String>();
            mydb = db.getWritableDatabase();

            // The lookup uses shift, user, date, the on-screen time label and the same "13"/"1"
            // constants used when writing; the first element is taken as the stored occupancy.
            List dateset = db.getData( SlidingActivity.s2, login.getUserId().toString(), strDate, txt_clorine_time.getText().toString(), "13", "1");
            Log.e("Values",dateset.toString());


                // If the list is empty, get(0) throws and the catch below logs it before the
                // buttons are swapped, so the save button stays visible.
                edit_occupancy.setText((String.valueOf(dateset.get(0))));



                // From here on this screen offers only updating.
                btn_save_batterycheck.setVisibility(View.GONE);
                btn_update_chlorine.setVisibility(View.VISIBLE);



        } catch (Exception e) {
            Log.e("Error Retrieve",e.getMessage());
        }

    }




    /**
     * Titles other than the two checked keep the layout's default image and title color. The
     * comparisons are by reference, and the callers pass string literals, which Java interns, so
     * equal literals match.
     */
    private void AlertDailogDisplay(Context _context, final String _title, String _Text, Boolean isTwoOptionDailog) {
        final Dialog dialog = new Dialog(_context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledilog = (TextView) dialog.findViewById(R.id.titledialog);
        titledilog.setText(_title);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(_Text);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        if (_title == "Success  !") {

            image.setImageResource(R.drawable.success1);
            titledilog.setTextColor(Color.GREEN);

        }

        else if(_title == "Warning  !"){
            image.setImageResource(R.drawable.close1);
            titledilog.setTextColor(Color.RED);

        }


        // The dialog's only button just dismisses it.
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    dialog.dismiss();
                }
            }
        });


        dialog.show();
    }

    /**
     * Same layout as AlertDailogDisplay, but always with the close icon and the layout's own title
     * color; used for the missing-input prompt.
     */
    private void AlertDailogDisplay2(Context _context, final String _title, String _Text, Boolean isTwoOptionDailog) {
        final Dialog dialog = new Dialog(_context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledilog = (TextView) dialog.findViewById(R.id.titledialog);
        titledilog.setText(_title);
        ImageView image1 = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(_Text);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);


            image.setImageResource(R.drawable.close1);





        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                {
                    dialog.dismiss();
                }
            }
        });


        dialog.show();
    }







}

/*
 * Shows and stores one shift's electricity log for five items: State Electricity KWH, KVAH, PF,
 * DG1 and DG2. Each item has reading, units, today and month-to-date inputs, and three read-only
 * fields hold the totals. Building the view checks a sync table to decide whether saving stays
 * enabled; if the log table holds any rows, display loads stored values and swaps the save button
 * for update. Both buttons copy the twenty inputs, require all of them to be non-empty, check that
 * the summed ones parse, write one row per item numbered 1 to 5 and report one combined result.
 * Empty input goes instead to Validation, which names the first missing field.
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

import java.math.BigDecimal;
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

/**
 * All state lives in instance fields: the views, the text copied from them on each click, the
 * running success flags and the per-field flags that Validation recomputes on every call.
 */
public class ElectricityCosumption extends Fragment {
    Fragment fragmhome;
    /**
     * The save button writes new rows and the update button rewrites them; display hides save and
     * shows update once stored values have been loaded.
     */
    Button btn_save_elelectricity_consmptricity_consump,btn_update_ec;
    TextView txt_username,txt_location;
    /**
     * Created in onCreateView from the activity. db holds the log rows, login supplies the site
     * and user ids sent with every row and lookup, and sdb holds the sync records checked when the
     * view is built.
     */
    Sqlite_DB_EngBook db=null;
    Sqlite_DB login=null;
    SyncDB sdb=null;
    /**
     * Four inputs per item (reading, units, today, month-to-date), grouped one item per
     * declaration, in the order the handlers number the items.
     */
    EditText edit_electricity_consmp_state_rdng,edit_electricity_consmp_state_monthtodate,edit_electricity_consmp_state_units,edit_electricity_consmp_state_today;
    EditText edit_electricity_consmp_KVAH_rdng,edit_electricity_consmp_KVAH_monthtodate,edit_electricity_consmp_KVAH_units,edit_electricity_consmp_KVAH_today;
    EditText edit_electricity_consmp_PF_rdng,edit_electricity_consmp_PF_monthtodate,edit_electricity_consmp_PF_units,edit_electricity_consmp_PF_today;
    /**
     * The three total fields are computed by sum and never typed, so they are disabled when the
     * view is built.
     */
    EditText edit_electricity_consmp_total_units,edit_electricity_consmp_total_today,edit_electricity_consmp_total_monthtodate;
    EditText edit_electricity_consmp_Dg1_rdng,edit_electricity_consmp_Dg1_units,edit_electricity_consmp_Dg1_today,edit_electricity_consmp_Dg1_monthtodate;
    EditText edit_electricity_consmp_Dg2_rdng,edit_electricity_consmp_Dg2_units,edit_electricity_consmp_Dg2_today,edit_electricity_consmp_Dg2_monthtodate;

    /**
     * Snapshots of the input text, refreshed at the start of each save or update click and passed
     * to the database untrimmed.
     */
    String str_electricity_consmp_state_rdng,str_electricity_consmp_state_units,str_electricity_consmp_state_today,str_electricity_consmp_state_monthtodate;
    String str_electricity_consmp_KVAH_rdng,str_electricity_consmp_KVAH_units,str_electricity_consmp_KVAH_today,str_electricity_consmp_KVAH_monthtodate;
    String str_electricity_consmp_PF_rdng,str_electricity_consmp_PF_units,str_electricity_consmp_PF_today,str_electricity_consmp_PF_monthtodate;
    String str_electricity_consmp_Dg1_rdng,str_electricity_consmp_Dg1_units,str_electricity_consmp_Dg1_today,str_electricity_consmp_Dg1_monthtodate;
    String str_electricity_consmp_Dg2_rdng,str_electricity_consmp_Dg2_units,str_electricity_consmp_Dg2_today,str_electricity_consmp_Dg2_monthtodate;
    /**
     * The sums shown in the three total fields.
     */
    String str_electricity_consmp_total_units,str_electricity_consmp_total_today,str_electricity_consmp_total_monthtodate;

    /**
     * Formatted once when the view is built, so a save made much later still carries the date and
     * time at which the screen was opened.
     */
    String strDate,strTime;
    /**
     * Used only for the sync check in onCreateView, and closed right after it.
     */
    Cursor c;
    long rowId;
    /**
     * Running success flags for one click: value for update and insertvalue for save. Each stays
     * true only while every row write of that click has returned true.
     */
    boolean value,insertvalue;
    /**
     * mydb is the log database and sqldb the sync database, both opened writable when the view is
     * built; display opens mydb again before its lookups.
     */
    SQLiteDatabase mydb,sqldb;
    String query;
    /**
     * One flag per input: 1 when its trimmed text is non-empty and 0 otherwise. Only Validation
     * sets them, and it recomputes all twenty on every call.
     */
    int flag_state_rdng=0,flag_state_units=0,flag_state_today=0,flag_state_monthtodate=0;
    int flag_KVAH_rdng=0,flag_KVAH_units=0,flag_KVAH_today=0,flag_KVAH_monthtodate=0;
    int flag_PF_rdng=0,flag_PF_units=0,flag_PF_today=0,flag_PF_monthtodate=0;
    int flag_Dg1_rdng=0,flag_Dg1_units=0,flag_Dg1_today=0,flag_Dg1_monthtodate=0;
    int flag_Dg2_rdng=0,flag_Dg2_units=0,flag_Dg2_today=0,flag_Dg2_monthtodate=0;
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View localView = paramLayoutInflater.inflate(R.layout.fragment_electricity_cosumption, paramViewGroup, false);
        btn_save_elelectricity_consmptricity_consump = localView.findViewById(R.id.button_electricity_consump);
        btn_update_ec = localView.findViewById(R.id.button_update_ec);
        // The helpers need a context, so they are built here, once the fragment has an activity to
        // pass in.
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());
        txt_username=localView.findViewById(R.id.textview_currentusername);
        txt_location=localView.findViewById(R.id.textview_currentlocation);

        // The user name is read from a static field on DashBoard, so it shows whatever was stored
        // there before this screen opened; the location text is cleared.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        // Each EditText is bound by its layout id; a missing id would leave the field null and
        // make the first getText call fail.
        edit_electricity_consmp_state_rdng= localView.findViewById(R.id.edit_electricity_consmp_state_rdng);
        edit_electricity_consmp_state_units= localView.findViewById(R.id.edit_electricity_consmp_state_units);
        edit_electricity_consmp_state_today= localView.findViewById(R.id.edit_electricity_consmp_state_today);
        edit_electricity_consmp_state_monthtodate= localView.findViewById(R.id.edit_electricity_consmp_state_monthtodate);
        edit_electricity_consmp_KVAH_rdng= localView.findViewById(R.id.edit_electricity_consmp_KVAH_rdng);
        edit_electricity_consmp_KVAH_units= localView.findViewById(R.id.edit_electricity_consmp_KVAH_units);
        edit_electricity_consmp_KVAH_today= localView.findViewById(R.id.edit_electricity_consmp_KVAH_today);
        edit_electricity_consmp_KVAH_monthtodate= localView.findViewById(R.id.edit_electricity_consmp_KVAH_monthtodate);
        edit_electricity_consmp_PF_rdng= localView.findViewById(R.id.edit_electricity_consmp_PF_rdng);
        edit_electricity_consmp_PF_units= localView.findViewById(R.id.edit_electricity_consmp_PF_units);
        edit_electricity_consmp_PF_today= localView.findViewById(R.id.edit_electricity_consmp_PF_today);
        edit_electricity_consmp_Dg1_rdng= localView.findViewById(R.id.edit_electricity_consmp_Dg1_rdng);
        edit_electricity_consmp_Dg1_units= localView.findViewById(R.id.edit_electricity_consmp_Dg1_units);
        edit_electricity_consmp_PF_monthtodate= localView.findViewById(R.id.edit_electricity_consmp_PF_monthtodate);
        edit_electricity_consmp_Dg1_today= localView.findViewById(R.id.edit_electricity_consmp_Dg1_today);
        edit_electricity_consmp_Dg1_monthtodate= localView.findViewById(R.id.edit_electricity_consmp_Dg1_monthtodate);
        edit_electricity_consmp_Dg2_rdng= localView.findViewById(R.id.edit_electricity_consmp_Dg2_rdng);
        edit_electricity_consmp_Dg2_units= localView.findViewById(R.id.edit_electricity_consmp_Dg2_units);
        edit_electricity_consmp_Dg2_today= localView.findViewById(R.id.edit_electricity_consmp_Dg2_today);
        edit_electricity_consmp_Dg2_monthtodate= localView.findViewById(R.id.edit_electricity_consmp_Dg2_monthtodate);
        edit_electricity_consmp_total_units=localView.findViewById(R.id.edit_electricity_consmp_total_units);
        edit_electricity_consmp_total_today=localView.findViewById(R.id.edit_electricity_consmp_total_today);
        edit_electricity_consmp_total_monthtodate=localView.findViewById(R.id.edit_electricity_consmp_total_monthtodate);

        // These fields are only ever filled with computed totals, so they are disabled from the
        // start.
        edit_electricity_consmp_total_units.setEnabled(false);
        edit_electricity_consmp_total_today.setEnabled(false);
        edit_electricity_consmp_total_monthtodate.setEnabled(false);

        // Day, month and four-digit year separated by slashes. The sync query compares this text
        // with SyncDate, so the pattern must match the way sync rows store their dates.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        strDate = sdf.format(new Date());

        // HH is the 24-hour clock, so 14:05:09 stays "14:05:09".
        SimpleDateFormat simpleDateFormat  = new SimpleDateFormat("HH:mm:ss");
        strTime = simpleDateFormat.format(new Date());

        // Log rows and sync records live in two separate databases, opened through their own
        // helpers.
        mydb=db.getWritableDatabase();
        sqldb=sdb.getWritableDatabase();
        // Saving is disabled once this shift's data has been synced
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?", new String[]{login.get_SideID().toString(), strDate, String.valueOf(SlidingActivity.s2)});
        // Only the first matching row is read, and its first column is taken as an int. Above zero
        // greys out the save button with the list background; zero, or no matching row, leaves
        // saving enabled.
        if(c != null && c.moveToFirst()) {
            int count = c.getInt(0);
            if (count>0){
                btn_save_elelectricity_consmptricity_consump.setEnabled(false);
                // Disabling alone would leave the normal look, so the text colour and background
                // are changed as well to show that saving is blocked.
                btn_save_elelectricity_consmptricity_consump.setTextColor(Color.parseColor("#737373"));
                btn_save_elelectricity_consmptricity_consump.setBackgroundResource(R.drawable.listbackground);
            }else {
                btn_save_elelectricity_consmptricity_consump.setEnabled( true);
            }
        } else {
            btn_save_elelectricity_consmptricity_consump.setEnabled( true);
        }
        // No other code reads this cursor, so it is closed before the listeners are set.
        if (c != null) {
            c.close();
        }


        // Save handler. It copies all twenty inputs, then either writes five new rows and leaves
        // for the home screen, or hands over to Validation when any input is empty.
        btn_save_elelectricity_consmptricity_consump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so any edits made after display filled the
                // fields are what gets written.
                str_electricity_consmp_state_rdng = edit_electricity_consmp_state_rdng.getText().toString();
                str_electricity_consmp_state_units = edit_electricity_consmp_state_units.getText().toString();
                str_electricity_consmp_state_today = edit_electricity_consmp_state_today.getText().toString();
                str_electricity_consmp_state_monthtodate = edit_electricity_consmp_state_monthtodate.getText().toString();
                str_electricity_consmp_KVAH_rdng = edit_electricity_consmp_KVAH_rdng.getText().toString();
                str_electricity_consmp_KVAH_units = edit_electricity_consmp_KVAH_units.getText().toString();
                str_electricity_consmp_KVAH_today = edit_electricity_consmp_KVAH_today.getText().toString();
                str_electricity_consmp_KVAH_monthtodate = edit_electricity_consmp_KVAH_monthtodate.getText().toString();
                str_electricity_consmp_PF_rdng = edit_electricity_consmp_PF_rdng.getText().toString();
                str_electricity_consmp_PF_units = edit_electricity_consmp_PF_units.getText().toString();
                str_electricity_consmp_PF_today = edit_electricity_consmp_PF_today.getText().toString();
                str_electricity_consmp_PF_monthtodate = edit_electricity_consmp_PF_monthtodate.getText().toString();
                str_electricity_consmp_Dg1_rdng = edit_electricity_consmp_Dg1_rdng.getText().toString();
                str_electricity_consmp_Dg1_units = edit_electricity_consmp_Dg1_units.getText().toString();
                str_electricity_consmp_Dg1_today = edit_electricity_consmp_Dg1_today.getText().toString();
                str_electricity_consmp_Dg1_monthtodate = edit_electricity_consmp_Dg1_monthtodate.getText().toString();
                str_electricity_consmp_Dg2_rdng = edit_electricity_consmp_Dg2_rdng.getText().toString();
                str_electricity_consmp_Dg2_units = edit_electricity_consmp_Dg2_units.getText().toString();
                str_electricity_consmp_Dg2_today = edit_electricity_consmp_Dg2_today.getText().toString();
                str_electricity_consmp_Dg2_monthtodate = edit_electricity_consmp_Dg2_monthtodate.getText().toString();

                try {
                    // The check does not trim, so a field holding only spaces passes here,
                    // although Validation would count it as empty. Reading fields are never
                    // summed, so any non-empty text in them is stored exactly as typed, while
                    // blank or non-numeric text in a summed field fails in sum and ends in the
                    // warning dialog.
                    if (!str_electricity_consmp_state_rdng.equals("") && !str_electricity_consmp_state_units.equals("") && !str_electricity_consmp_state_today.equals("") && !str_electricity_consmp_state_monthtodate.equals("") && !str_electricity_consmp_KVAH_rdng.equals("") && !str_electricity_consmp_KVAH_units.equals("") && !str_electricity_consmp_KVAH_today.equals("") && !str_electricity_consmp_KVAH_monthtodate.equals("") && !str_electricity_consmp_PF_rdng.equals("") && !str_electricity_consmp_PF_units.equals("") && !str_electricity_consmp_PF_today.equals("") && !str_electricity_consmp_PF_monthtodate.equals("") && !str_electricity_consmp_Dg1_rdng.equals("") && !str_electricity_consmp_Dg1_units.equals("") && !str_electricity_consmp_Dg1_today.equals("") && !str_electricity_consmp_Dg1_monthtodate.equals("") && !str_electricity_consmp_Dg2_rdng.equals("") && !str_electricity_consmp_Dg2_units.equals("") && !str_electricity_consmp_Dg2_today.equals("") && !str_electricity_consmp_Dg2_monthtodate.equals("")) {

                        // Reassigned by the switch on every pass. Because i runs only from 1 to 5
                        // and every case sets all five values, none of them is still null when the
                        // row is written.
                        String nameofitem = null, reading = null, units = null, today = null, monthtodate = null;


                        // Every summed field must parse as a number before any row is written.
                        sum(str_electricity_consmp_state_units, str_electricity_consmp_KVAH_units, str_electricity_consmp_PF_units, str_electricity_consmp_Dg1_units, str_electricity_consmp_Dg2_units, str_electricity_consmp_state_today, str_electricity_consmp_KVAH_today, str_electricity_consmp_PF_today, str_electricity_consmp_Dg1_today, str_electricity_consmp_Dg2_today, str_electricity_consmp_state_monthtodate, str_electricity_consmp_KVAH_monthtodate, str_electricity_consmp_PF_monthtodate, str_electricity_consmp_Dg1_monthtodate, str_electricity_consmp_Dg2_monthtodate);

                        // One pass per item. i also becomes the item number written with the row:
                        // 1 is State Electricity KWH, 2 KVAH, 3 PF, 4 DG1 and 5 DG2.
                        for (int i = 1; i <= 5; i++) {
                            switch (i) {
                                case 1:
                                    nameofitem = "State Electricity KWH";
                                    reading = str_electricity_consmp_state_rdng;
                                    units = str_electricity_consmp_state_units;
                                    today = str_electricity_consmp_state_today;
                                    monthtodate = str_electricity_consmp_state_monthtodate;
                                    break;
                                case 2:
                                    nameofitem = "KVAH";
                                    reading = str_electricity_consmp_KVAH_rdng;
                                    units = str_electricity_consmp_KVAH_units;
                                    today = str_electricity_consmp_KVAH_today;
                                    monthtodate = str_electricity_consmp_KVAH_monthtodate;
                                    break;
                                case 3:
                                    nameofitem = "PF";
                                    reading = str_electricity_consmp_PF_rdng;
                                    units = str_electricity_consmp_PF_units;
                                    today = str_electricity_consmp_PF_today;
                                    monthtodate = str_electricity_consmp_PF_monthtodate;
                                    break;
                                case 4:
                                    nameofitem = "DG1";
                                    reading = str_electricity_consmp_Dg1_rdng;
                                    units = str_electricity_consmp_Dg1_units;
                                    today = str_electricity_consmp_Dg1_today;
                                    monthtodate = str_electricity_consmp_Dg1_monthtodate;
                                    break;
                                case 5:
                                    nameofitem = "DG2";
                                    reading = str_electricity_consmp_Dg2_rdng;
                                    units = str_electricity_consmp_Dg2_units;
                                    today = str_electricity_consmp_Dg2_today;
                                    monthtodate = str_electricity_consmp_Dg2_monthtodate;
                                    // Writes DG2's four values, joined by commas, to the debug
                                    // log.
                                    Log.d("Battery No.2", reading.toString() + "," + units.toString() + " ," + today.toString() + " ," + monthtodate.toString());
                                    break;
                            }

                            // The write sits on the left of && so it runs on every pass, while the
                            // right side carries earlier results forward; on the first pass the
                            // flag's old value is ignored. Example: writes returning true, true,
                            // false, true, true leave false after pass three, and false then
                            // stays, so a single failed write marks the whole save as failed.
                            // Insert, update and display's lookups all pass the fixed "0000 Hrs"
                            // and "10", so those values must change together.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, "0000 Hrs", login.getUserId().toString(), strDate, "0", "0", "10", String.valueOf(i), nameofitem.toString(), reading.toString(), units.toString(), today.toString(), monthtodate.toString(), "0", "0", "0",strTime) && (i == 1 || insertvalue);

                            // The totals add the fields as decimals, so a PF such as 0.95 counts
                            // in full. Example: units 120, 130, 0.95, 15 and 0 give 265.95.
                            str_electricity_consmp_total_units = sum(str_electricity_consmp_state_units, str_electricity_consmp_KVAH_units, str_electricity_consmp_PF_units, str_electricity_consmp_Dg1_units, str_electricity_consmp_Dg2_units);
                            // The totals depend only on the copied strings, so each of the five
                            // passes puts the same text into the total fields.
                            edit_electricity_consmp_total_units.setText(String.valueOf(str_electricity_consmp_total_units));
                            str_electricity_consmp_total_today = sum(str_electricity_consmp_state_today, str_electricity_consmp_KVAH_today, str_electricity_consmp_PF_today, str_electricity_consmp_Dg1_today, str_electricity_consmp_Dg2_today);
                            edit_electricity_consmp_total_today.setText(String.valueOf(str_electricity_consmp_total_today));
                            str_electricity_consmp_total_monthtodate = sum(str_electricity_consmp_state_monthtodate, str_electricity_consmp_KVAH_monthtodate, str_electricity_consmp_PF_monthtodate, str_electricity_consmp_Dg1_monthtodate, str_electricity_consmp_Dg2_monthtodate);
                            edit_electricity_consmp_total_monthtodate.setText(String.valueOf(str_electricity_consmp_total_monthtodate));

                        }

                        // The dialog belongs to the activity rather than to this fragment, so it
                        // stays on screen after the fragment is replaced below.
                        if (insertvalue) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        // The handler moves to HomeFragment whether or not every write succeeded;
                        // the dialog is the only sign of the outcome.
                        HomeFragment fragment = new HomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, fragment).commit();
                    } else
                        Validation();
                } catch (Exception e) {
                    // Reached when sum finds text that is not a number, such as "12,5", before any
                    // row is written. Also reached when a call inside the loop throws, and then
                    // rows from earlier passes stay written. In every case the same warning as a
                    // failed write is shown, and the screen stays open.
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                    Log.e("Error ", e.getMessage());
                }
            }
        });

        // Update handler. It copies, checks and parses the inputs exactly as the save handler
        // does, but it updates each item's row instead of inserting one, then reloads this screen.
        btn_update_ec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As in the save handler, the text is read fresh on each click, so the current
                // contents of the fields are what gets written.
                str_electricity_consmp_state_rdng = edit_electricity_consmp_state_rdng.getText().toString();
                str_electricity_consmp_state_units = edit_electricity_consmp_state_units.getText().toString();
                str_electricity_consmp_state_today = edit_electricity_consmp_state_today.getText().toString();
                str_electricity_consmp_state_monthtodate = edit_electricity_consmp_state_monthtodate.getText().toString();
                str_electricity_consmp_KVAH_rdng = edit_electricity_consmp_KVAH_rdng.getText().toString();
                str_electricity_consmp_KVAH_units = edit_electricity_consmp_KVAH_units.getText().toString();
                str_electricity_consmp_KVAH_today = edit_electricity_consmp_KVAH_today.getText().toString();
                str_electricity_consmp_KVAH_monthtodate = edit_electricity_consmp_KVAH_monthtodate.getText().toString();
                str_electricity_consmp_PF_rdng = edit_electricity_consmp_PF_rdng.getText().toString();
                str_electricity_consmp_PF_units = edit_electricity_consmp_PF_units.getText().toString();
                str_electricity_consmp_PF_today = edit_electricity_consmp_PF_today.getText().toString();
                str_electricity_consmp_PF_monthtodate = edit_electricity_consmp_PF_monthtodate.getText().toString();
                str_electricity_consmp_Dg1_rdng = edit_electricity_consmp_Dg1_rdng.getText().toString();
                str_electricity_consmp_Dg1_units = edit_electricity_consmp_Dg1_units.getText().toString();
                str_electricity_consmp_Dg1_today = edit_electricity_consmp_Dg1_today.getText().toString();
                str_electricity_consmp_Dg1_monthtodate = edit_electricity_consmp_Dg1_monthtodate.getText().toString();
                str_electricity_consmp_Dg2_rdng = edit_electricity_consmp_Dg2_rdng.getText().toString();
                str_electricity_consmp_Dg2_units = edit_electricity_consmp_Dg2_units.getText().toString();
                str_electricity_consmp_Dg2_today = edit_electricity_consmp_Dg2_today.getText().toString();
                str_electricity_consmp_Dg2_monthtodate = edit_electricity_consmp_Dg2_monthtodate.getText().toString();

                try {
                    // This is the same untrimmed emptiness check as in the save handler, with the
                    // same handling of blank or non-numeric text.
                    if (!str_electricity_consmp_state_rdng.equals("") && !str_electricity_consmp_state_units.equals("") && !str_electricity_consmp_state_today.equals("") && !str_electricity_consmp_state_monthtodate.equals("") && !str_electricity_consmp_KVAH_rdng.equals("") && !str_electricity_consmp_KVAH_units.equals("") && !str_electricity_consmp_KVAH_today.equals("") && !str_electricity_consmp_KVAH_monthtodate.equals("") && !str_electricity_consmp_PF_rdng.equals("") && !str_electricity_consmp_PF_units.equals("") && !str_electricity_consmp_PF_today.equals("") && !str_electricity_consmp_PF_monthtodate.equals("") && !str_electricity_consmp_Dg1_rdng.equals("") && !str_electricity_consmp_Dg1_units.equals("") && !str_electricity_consmp_Dg1_today.equals("") && !str_electricity_consmp_Dg1_monthtodate.equals("") && !str_electricity_consmp_Dg2_rdng.equals("") && !str_electricity_consmp_Dg2_units.equals("") && !str_electricity_consmp_Dg2_today.equals("") && !str_electricity_consmp_Dg2_monthtodate.equals("")) {

                        // The switch sets all five values on each pass, exactly as in the save
                        // handler.
                        String nameofitem = null, reading = null, units = null, today = null, monthtodate = null;

                        // Every summed field must parse as a number before any row is written.
                        sum(str_electricity_consmp_state_units, str_electricity_consmp_KVAH_units, str_electricity_consmp_PF_units, str_electricity_consmp_Dg1_units, str_electricity_consmp_Dg2_units, str_electricity_consmp_state_today, str_electricity_consmp_KVAH_today, str_electricity_consmp_PF_today, str_electricity_consmp_Dg1_today, str_electricity_consmp_Dg2_today, str_electricity_consmp_state_monthtodate, str_electricity_consmp_KVAH_monthtodate, str_electricity_consmp_PF_monthtodate, str_electricity_consmp_Dg1_monthtodate, str_electricity_consmp_Dg2_monthtodate);

                        // The item numbers 1 to 5 must match those written by the save handler, or
                        // updateData would be passed a different item number than the one the row
                        // was saved with.
                        for (int i = 1; i <= 5; i++) {
                            switch (i) {
                                case 1:
                                    nameofitem = "State Electricity KWH";
                                    reading = str_electricity_consmp_state_rdng;
                                    units = str_electricity_consmp_state_units;
                                    today = str_electricity_consmp_state_today;
                                    monthtodate = str_electricity_consmp_state_monthtodate;
                                    break;
                                case 2:
                                    nameofitem = "KVAH";
                                    reading = str_electricity_consmp_KVAH_rdng;
                                    units = str_electricity_consmp_KVAH_units;
                                    today = str_electricity_consmp_KVAH_today;
                                    monthtodate = str_electricity_consmp_KVAH_monthtodate;
                                    break;
                                case 3:
                                    nameofitem = "PF";
                                    reading = str_electricity_consmp_PF_rdng;
                                    units = str_electricity_consmp_PF_units;
                                    today = str_electricity_consmp_PF_today;
                                    monthtodate = str_electricity_consmp_PF_monthtodate;
                                    break;
                                case 4:
                                    nameofitem = "DG1";
                                    reading = str_electricity_consmp_Dg1_rdng;
                                    units = str_electricity_consmp_Dg1_units;
                                    today = str_electricity_consmp_Dg1_today;
                                    monthtodate = str_electricity_consmp_Dg1_monthtodate;
                                    break;
                                case 5:
                                    nameofitem = "DG2";
                                    reading = str_electricity_consmp_Dg2_rdng;
                                    units = str_electricity_consmp_Dg2_units;
                                    today = str_electricity_consmp_Dg2_today;
                                    monthtodate = str_electricity_consmp_Dg2_monthtodate;
                                    Log.d("Battery No.2", reading.toString() + "," + units.toString() + " ," + today.toString() + " ," + monthtodate.toString());
                                    break;
                            }

                            // updateData takes fewer arguments than insertData: the two "0" values
                            // that follow the date in the insert are not passed. Results combine
                            // as in save, so a single failed update marks the whole update as
                            // failed while every later update still runs.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, "0000 Hrs", login.getUserId().toString(), strDate, "10", String.valueOf(i), nameofitem.toString(), reading.toString(), units.toString(), today.toString(), monthtodate.toString(), "0", "0", "0",strTime) && (i == 1 || value);

                            // These are the same sums as in the save handler.
                            str_electricity_consmp_total_units = sum(str_electricity_consmp_state_units, str_electricity_consmp_KVAH_units, str_electricity_consmp_PF_units, str_electricity_consmp_Dg1_units, str_electricity_consmp_Dg2_units);
                            // As in save, the same totals are written on each of the five passes.
                            edit_electricity_consmp_total_units.setText(String.valueOf(str_electricity_consmp_total_units));
                            str_electricity_consmp_total_today = sum(str_electricity_consmp_state_today, str_electricity_consmp_KVAH_today, str_electricity_consmp_PF_today, str_electricity_consmp_Dg1_today, str_electricity_consmp_Dg2_today);
                            edit_electricity_consmp_total_today.setText(String.valueOf(str_electricity_consmp_total_today));
                            str_electricity_consmp_total_monthtodate = sum(str_electricity_consmp_state_monthtodate, str_electricity_consmp_KVAH_monthtodate, str_electricity_consmp_PF_monthtodate, str_electricity_consmp_Dg1_monthtodate, str_electricity_consmp_Dg2_monthtodate);
                            edit_electricity_consmp_total_monthtodate.setText(String.valueOf(str_electricity_consmp_total_monthtodate));

                        }

                        if (value) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        }
                        // A fresh instance rebuilds the view, which reruns the sync check and,
                        // when the log table has rows, reloads the stored values through display.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new ElectricityCosumption()).commit();
                    } else
                        Validation();
                } catch (Exception e) {
                    // Failure cases are the same as in the save handler; updates made by earlier
                    // passes are not undone here.
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                    Log.e("Error ", e.getMessage());
                }

            }

        });

        // This counts every row in the table, whatever its shift, date or user. Any row at all
        // triggers display, whose narrower lookups may then find nothing.
        String count="select count(*) from EngLogBooks";
        Cursor cursor = mydb.rawQuery(count,null);
        if(cursor != null && cursor.moveToFirst()){
            int icount =cursor.getInt(0);
            if(icount > 0) {
                display();
            }
        }
        cursor.close();




        // The view is returned after display, so the fields already hold the stored values when it
        // is first drawn.
        return localView;
    }

    /**
     * Recomputes all twenty flags from the trimmed text, then shows one dialog for the first empty
     * field in form order: items State, KVAH, PF, DG1 and DG2, and within each item reading,
     * units, today and month-to-date. Returns true only when every flag is 1; both click handlers
     * call it only after finding an empty field, and they ignore the result.
     */
    public boolean Validation() {
        // Because the text is trimmed, a field holding only spaces counts as empty here.
        if (!edit_electricity_consmp_state_rdng.getText().toString().trim().equals("")) {
            flag_state_rdng=1;
        } else {
            flag_state_rdng=0;
        }
        if (!edit_electricity_consmp_state_units.getText().toString().trim().equals("")) {
           flag_state_units=1;
        } else {
            flag_state_units=0;
        }
        if (!edit_electricity_consmp_state_today.getText().toString().trim().equals("")) {
            flag_state_today=1;
        } else {
            flag_state_today=0;
        }
        if (!edit_electricity_consmp_state_monthtodate.getText().toString().trim().equals("")) {
          flag_state_monthtodate=1;
        } else {
            flag_state_monthtodate=0;
        }
        if (!edit_electricity_consmp_KVAH_rdng.getText().toString().trim().equals("")) {
            flag_KVAH_rdng=1;
        } else {
            flag_KVAH_rdng=0;
        }
        if (!edit_electricity_consmp_KVAH_units.getText().toString().trim().equals("")) {
           flag_KVAH_units=1;
        } else {
            flag_KVAH_units=0;
        }
        if (!edit_electricity_consmp_KVAH_today.getText().toString().trim().equals("")) {
            flag_KVAH_today=1;
        } else {
            flag_KVAH_today=0;
        }
        if (!edit_electricity_consmp_KVAH_monthtodate.getText().toString().trim().equals("")) {
            flag_KVAH_monthtodate=1;
        } else {
            flag_KVAH_monthtodate=0;
        }
        if (!edit_electricity_consmp_PF_rdng.getText().toString().trim().equals("")) {
            flag_PF_rdng=1;
        } else {
            flag_PF_rdng=0;
        }
        if (!edit_electricity_consmp_PF_units.getText().toString().trim().equals("")) {
           flag_PF_units=1;
        } else {
           flag_PF_units=0;
        }
        if (!edit_electricity_consmp_PF_today.getText().toString().trim().equals("")) {
            flag_PF_today=1;
        } else {
           flag_PF_today=0;
        }
        if (!edit_electricity_consmp_PF_monthtodate.getText().toString().trim().equals("")) {
           flag_PF_monthtodate=1;
        } else {
           flag_PF_monthtodate=0;
        }
        if (!edit_electricity_consmp_Dg1_rdng.getText().toString().trim().equals("")) {
           flag_Dg1_rdng=1;
        } else {
          flag_Dg1_rdng=0;
        }
        if (!edit_electricity_consmp_Dg1_units.getText().toString().trim().equals("")) {
           flag_Dg1_units=1;
        } else {
          flag_Dg1_units=0;
        }
        if (!edit_electricity_consmp_Dg1_today.getText().toString().trim().equals("")) {
           flag_Dg1_today=1;
        } else {
           flag_Dg1_today=0;
        }
        if (!edit_electricity_consmp_Dg1_monthtodate.getText().toString().trim().equals("")) {
           flag_Dg1_monthtodate=1;
        } else {
          flag_Dg1_monthtodate=0;
        }
        if (!edit_electricity_consmp_Dg2_rdng.getText().toString().trim().equals("")) {
          flag_Dg2_rdng=1;
        } else {
           flag_Dg2_rdng=0;
        }
        if (!edit_electricity_consmp_Dg2_units.getText().toString().trim().equals("")) {
          flag_Dg2_units=1;
        } else {
           flag_Dg2_units=0;
        }
        if (!edit_electricity_consmp_Dg2_today.getText().toString().trim().equals("")) {
          flag_Dg2_today=1;
        } else {
           flag_Dg2_today=0;
        }
        if (!edit_electricity_consmp_Dg2_monthtodate.getText().toString().trim().equals("")) {
           flag_Dg2_monthtodate=1;
        } else {
           flag_Dg2_monthtodate=0;
        }

        // The else-if chain stops at the first gap, so only one dialog appears per click. Example:
        // with KVAH units and DG2 reading both empty, only the KVAH units prompt is shown.
        if(flag_state_rdng==0){
            AlertDailogDisplay2(getActivity()," State Electricity KWH Reading ?","Please Enter State Electricity KWH Reading",false);
        } else if(flag_state_units==0){
            AlertDailogDisplay2(getActivity()," State Electricity KWH Units ?","Please Enter State Electricity KWH Units",false);
        }else if(flag_state_today==0){
            AlertDailogDisplay2(getActivity()," State Electricity KWH Today ?","Please Enter State Electricity KWH Today",false);
        }else if(flag_state_monthtodate==0){
            AlertDailogDisplay2(getActivity()," State Electricity KWH MonthToDate ?","Please Enter State Electricity KWH MonthToDate",false);
        }else if(flag_KVAH_rdng==0){
            AlertDailogDisplay2(getActivity()," KVAH Reading ?","Please Enter KVAH Reading",false);
        } else if(flag_KVAH_units==0){
            AlertDailogDisplay2(getActivity()," KVAH Units ?","Please Enter KVAH Units",false);
        }else if(flag_KVAH_today==0){
            AlertDailogDisplay2(getActivity()," KVAH Today ?","Please Enter KVAH Today",false);
        }else if(flag_KVAH_monthtodate==0){
            AlertDailogDisplay2(getActivity()," KVAH MonthToDate ?","Please Enter KVAH MonthToDate",false);
        }else if(flag_PF_rdng==0){
            AlertDailogDisplay2(getActivity()," PF Reading ?","Please Enter PF Reading",false);
        } else if(flag_PF_units==0){
            AlertDailogDisplay2(getActivity()," PF Units ?","Please Enter PF Units",false);
        }else if(flag_PF_today==0){
            AlertDailogDisplay2(getActivity()," PF Today ?","Please Enter PF Today",false);
        }else if(flag_PF_monthtodate==0){
            AlertDailogDisplay2(getActivity()," PF MonthToDate ?","Please Enter PF MonthToDate",false);
        }else if(flag_Dg1_rdng==0){
            AlertDailogDisplay2(getActivity()," DG1 Reading ?","Please Enter DG1 Reading",false);
        } else if(flag_Dg1_units==0){
            AlertDailogDisplay2(getActivity()," DG1 Units ?","Please Enter DG1 Units",false);
        }else if(flag_Dg1_today==0){
            AlertDailogDisplay2(getActivity()," DG1 Today ?","Please Enter DG1 Today",false);
        }else if(flag_Dg1_monthtodate==0){
            AlertDailogDisplay2(getActivity()," DG1 MonthToDate ?","Please Enter DG1 MonthToDate",false);
        }else if(flag_Dg2_rdng==0){
            AlertDailogDisplay2(getActivity()," DG2 Reading ?","Please Enter DG2 Reading",false);
        } else if(flag_Dg2_units==0){
            AlertDailogDisplay2(getActivity()," DG2 Units ?","Please Enter DG2 Units",false);
        }else if(flag_Dg2_today==0){
            AlertDailogDisplay2(getActivity()," DG2 Today ?","Please Enter DG2 Today",false);
        }else if(flag_Dg2_monthtodate==0){
            AlertDailogDisplay2(getActivity()," DG2 MonthToDate ?","Please Enter DG2 MonthToDate",false);
        }
        return flag_state_rdng == 1 && flag_state_units == 1 && flag_state_today == 1 && flag_state_monthtodate == 1 && flag_KVAH_rdng == 1 && flag_KVAH_units == 1 && flag_KVAH_today == 1 && flag_KVAH_monthtodate == 1 && flag_PF_rdng == 1 && flag_PF_units == 1 && flag_PF_today == 1 && flag_PF_monthtodate == 1 && flag_Dg1_rdng == 1 && flag_Dg1_units == 1 && flag_Dg1_today == 1 && flag_Dg1_monthtodate == 1 && flag_Dg2_rdng == 1 && flag_Dg2_units == 1 && flag_Dg2_today == 1 && flag_Dg2_monthtodate == 1;
    }
    /**
     * Loads this shift's stored values for the current user and date into the twenty fields,
     * recomputes the totals, locks the total fields and switches to update mode. Each of the four
     * lookups returns one column for all items, and the code reads index 0 to 4 as State, KVAH,
     * PF, DG1 and DG2, the same order in which the handlers number items 1 to 5.
     */
    public void display(){
        try {
            List<String> otableid = new ArrayList<>();
            List<String> ototalstate = new ArrayList<>();
            List<String> ototaltotal = new ArrayList<>();
            List<String> ototalunit = new ArrayList<>();
            mydb=db.getWritableDatabase();

            // The arguments are the shift, the user id, the date, the fixed "0000 Hrs", "10" and
            // "0". The first lookup fills the reading fields, the second the units, the third
            // today and the fourth month-to-date.
            List<String> state_units=db.getData( SlidingActivity.s2,login.getUserId().toString(),strDate,"0000 Hrs","10","0");
            List<String> total_units=db.getDataVal1( SlidingActivity.s2,login.getUserId().toString(),strDate,"0000 Hrs","10","0");
            List<String> DG1_units=db.getDataVal2( SlidingActivity.s2,login.getUserId().toString(),strDate,"0000 Hrs","10","0");
            List<String> total1_units=db.getDataVal3( SlidingActivity.s2,login.getUserId().toString(),strDate,"0000 Hrs","10","0");
            // Each list is written to the log in full before it is indexed, so a short or empty
            // list shows up in the log just before the lookups below fail.
            Log.e("Value1",state_units.toString());
            Log.e("Value2",total_units.toString());
            Log.e("Value3",DG1_units.toString());
            Log.e("Value4",total1_units.toString());
            // Each list needs at least five entries. A shorter one throws
            // IndexOutOfBoundsException at the first missing index; the catch logs it, fields set
            // before that point keep their values, and the buttons stay as they were.
            edit_electricity_consmp_state_rdng.setText(String.valueOf(state_units.get(0)));
            edit_electricity_consmp_KVAH_rdng.setText(String.valueOf(state_units.get(1)));
            edit_electricity_consmp_PF_rdng.setText(String.valueOf(state_units.get(2)));
            edit_electricity_consmp_Dg1_rdng.setText(String.valueOf(state_units.get(3)));
            edit_electricity_consmp_Dg2_rdng.setText(String.valueOf(state_units.get(4)));
            edit_electricity_consmp_state_units.setText(String.valueOf(total_units.get(0)));
            edit_electricity_consmp_KVAH_units.setText(String.valueOf(total_units.get(1)));
            edit_electricity_consmp_PF_units.setText(String.valueOf(total_units.get(2)));
            edit_electricity_consmp_Dg1_units.setText(String.valueOf(total_units.get(3)));
            edit_electricity_consmp_Dg2_units.setText(String.valueOf(total_units.get(4)));
            edit_electricity_consmp_state_today.setText(String.valueOf(DG1_units.get(0)));
            edit_electricity_consmp_KVAH_today.setText(String.valueOf(DG1_units.get(1)));
            edit_electricity_consmp_PF_today.setText(String.valueOf(DG1_units.get(2)));
            edit_electricity_consmp_Dg1_today.setText(String.valueOf(DG1_units.get(3)));
            edit_electricity_consmp_Dg2_today.setText(String.valueOf(DG1_units.get(4)));
            edit_electricity_consmp_state_monthtodate.setText(String.valueOf(total1_units.get(0)));
            edit_electricity_consmp_KVAH_monthtodate.setText(String.valueOf(total1_units.get(1)));
            edit_electricity_consmp_PF_monthtodate.setText(String.valueOf(total1_units.get(2)));
            edit_electricity_consmp_Dg1_monthtodate.setText(String.valueOf(total1_units.get(3)));
            edit_electricity_consmp_Dg2_monthtodate.setText(String.valueOf(total1_units.get(4)));

            String total_unit;
            String total_to_date;
            String month_to_date;

            // Totals are recomputed from the text just placed in the fields.
            total_unit = sum(edit_electricity_consmp_state_units.getText().toString(), edit_electricity_consmp_KVAH_units.getText().toString(), edit_electricity_consmp_PF_units.getText().toString(), edit_electricity_consmp_Dg1_units.getText().toString(), edit_electricity_consmp_Dg2_units.getText().toString());
            // If any stored value in these sums is not a number, sum throws, so the totals, the
            // locking and the button switch below are all skipped and the error is only logged.
            total_to_date = sum(edit_electricity_consmp_state_today.getText().toString(), edit_electricity_consmp_KVAH_today.getText().toString(), edit_electricity_consmp_PF_today.getText().toString(), edit_electricity_consmp_Dg1_today.getText().toString(), edit_electricity_consmp_Dg2_today.getText().toString());
            month_to_date = sum(edit_electricity_consmp_state_monthtodate.getText().toString(), edit_electricity_consmp_KVAH_monthtodate.getText().toString(), edit_electricity_consmp_PF_monthtodate.getText().toString(), edit_electricity_consmp_Dg1_monthtodate.getText().toString(), edit_electricity_consmp_Dg2_monthtodate.getText().toString());

            edit_electricity_consmp_total_units.setText(String.valueOf(total_unit));
            edit_electricity_consmp_total_today.setText(String.valueOf(total_to_date));
            edit_electricity_consmp_total_monthtodate.setText(String.valueOf( month_to_date));

            // Besides being disabled, these fields lose focus and their key listener, so they
            // cannot take typed input.
            edit_electricity_consmp_total_units.setFocusable(false);
            edit_electricity_consmp_total_units.setKeyListener(null);
            edit_electricity_consmp_total_units.setEnabled(false);

            edit_electricity_consmp_total_today.setFocusable(false);
            edit_electricity_consmp_total_today.setKeyListener(null);
            edit_electricity_consmp_total_today.setEnabled(false);

            edit_electricity_consmp_total_monthtodate.setFocusable(false);
            edit_electricity_consmp_total_monthtodate.setKeyListener(null);
            edit_electricity_consmp_total_monthtodate.setEnabled(false);
            // Reached only if every lookup and sum above succeeded. From here the user can only
            // update today's rows, not save a second set.
            btn_save_elelectricity_consmptricity_consump.setVisibility(View.GONE);
            btn_update_ec.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure above ends here and is only logged, with no dialog, so the form may be
            // partly filled and still in save mode.
            Log.e("Error Retrieve",e.getMessage());
        }
    }

    /**
     * Adds the readings as decimals and gives the total as plain text, e.g. "265.95" or "266".
     */
    private static String sum(String... readings) {
        // The total starts at zero, so a call with no arguments returns "0".
        BigDecimal total = BigDecimal.ZERO;
        for (String reading : readings) {
            // new BigDecimal throws NumberFormatException on empty, blank or malformed text such
            // as "12,5", and the click handlers catch it. Addition is exact and keeps the larger
            // scale: "1.50" plus "2.5" gives 4.00.
            total = total.add(new BigDecimal(reading));
        }
        // toPlainString avoids exponent notation: a total of 0.0000001 comes back as "0.0000001"
        // rather than "1E-7".
        return total.toPlainString();
    }

    /**
     * Builds a dialog without a title bar from the custom layout, fills in the title and message,
     * and picks the icon and title colour from the title. The checks compare references, so they
     * match only because the callers pass these same literals, which Java interns; any other title
     * gets neither icon nor colour. The colours are ARGB: 0xff00ff00 is opaque green and
     * 0xffff0000 opaque red.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean button){
        final Dialog AlertDialog = new Dialog(context);
        // The window feature must be requested before setContentView, because the platform rejects
        // feature requests once content has been added.
        AlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlertDialog.setContentView(R.layout.alertdialogcustom);
        TextView text1 = (TextView) AlertDialog.findViewById(R.id.titledialog);
        text1.setText(title);
        ImageView link = (ImageView) AlertDialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) AlertDialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView iv_preview_image = (ImageView) AlertDialog.findViewById(R.id.imagedialog);
        if(title=="Success  !"){
            iv_preview_image.setImageResource(R.drawable.success1);
            text1.setTextColor(0xff00ff00);
        } else if(title=="Warning  !"){
            iv_preview_image.setImageResource(R.drawable.close1);
            text1.setTextColor(0xffff0000);
        }
        // The OK button only dismisses the dialog; nothing else runs when it closes.
        Button dialogButton = (Button) AlertDialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.dismiss();
            }
        });
        AlertDialog.show();
    }
    /**
     * Uses the same layout as AlertDailogDisplay for Validation's prompts, but always sets the
     * close icon and keeps the layout's own title colour.
     */
    private void AlertDailogDisplay2(Context context,String title,String message,Boolean button){
        final Dialog AlertDialog = new Dialog(context);
        AlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        AlertDialog.setContentView(R.layout.alertdialogcustom);
        TextView text1 = (TextView) AlertDialog.findViewById(R.id.titledialog);
        text1.setText(title);
        ImageView link = (ImageView) AlertDialog.findViewById(R.id.dialogline1);
        TextView text = (TextView) AlertDialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView iv_preview_image = (ImageView) AlertDialog.findViewById(R.id.imagedialog);
        // Every prompt from Validation is a warning, so the icon is fixed and no title comparison
        // is needed.
        iv_preview_image.setImageResource(R.drawable.close1);
        Button dialogButton = (Button) AlertDialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.dismiss();
            }
        });
        AlertDialog.show();
    }
}

/*
 * Shows a form for three diesel stock readings (in use, full, empty) for the current site, date
 * and shift, and writes them to the engineering log book database as three rows numbered 1 to 3.
 * onCreateView builds the form and sets the shift time label. It then checks the SyncData table to
 * decide whether Save stays enabled, wires up Save and Update, and prefills the fields through
 * display when the log book table has rows. Save inserts the rows and returns to HomeFragment,
 * while Update rewrites them and reloads this fragment. Both handlers fall back to Validation when
 * any field is empty, and results appear in custom dialogs.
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

public class DieselStock extends Fragment{

    Button btn_save_batterycheck,btn_update_diesel;
    EditText edt_diesel_inuse, edt_diesel_full, edt_diesel_empty;
    String str_inuse, str_full, str_empty;
    /**
     * Validation sets each of these to 1 when the matching field has non-blank text, and to 0
     * otherwise.
     */
    int flag_inuse = 0, flag_full = 0, flag_empty = 0;
    /**
     * These are captured once in onCreateView, so every save or update stores the date and time
     * the fragment opened, not the time of the click.
     */
    String strDate, strTime;
    SQLiteDatabase mydb, sqldb;
    SyncDB sdb;
    Sqlite_DB_EngBook db;
    Sqlite_DB login;
    String query;
    /**
     * These hold the running results of the three insert or update calls, and are read after the
     * loop to pick the dialog.
     */
    boolean insertvalue, value;
    Cursor c;
    TextView txt_username, txt_location, txt_diesel_time;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diesel_stock, container, false);
        btn_save_batterycheck = (Button) view.findViewById(R.id.button_save_diesel);
        btn_update_diesel = (Button) view.findViewById(R.id.button_update_diesel);
        txt_diesel_time = (TextView) view.findViewById(R.id.textview_dieseltime);
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());

        txt_username = (TextView) view.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) view.findViewById(R.id.textview_currentlocation);
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
        // This day/month/year string is the date key for the SyncData lookup, for inserts and
        // updates, and for reading rows back in display.
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // HH is the 24-hour clock, so 14:05:09 is stored as 14:05:09.
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

        edt_diesel_empty = (EditText) view.findViewById(R.id.edit_diesel_empty_8);
        edt_diesel_inuse = (EditText) view.findViewById(R.id.edit_diesel_inuse_8);
        edt_diesel_full = (EditText) view.findViewById(R.id.edit_diesel_full_8);


        // The label text is also passed as a key to insertData, updateData and getData, so a shift
        // must map to the same label on every visit; any other value of s2 keeps the layout's own
        // text.
        if (SlidingActivity.s2.equals("IShift")) {
            txt_diesel_time.setText("0800 Hrs");
        } else if (SlidingActivity.s2.equals("IIShift")) {
            txt_diesel_time.setText("1600 Hrs");
        }

        String master_battery = "SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?";
        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();
        // Looks up SyncData rows for this site, today's date and the shift; moveToFirst uses the
        // first match, and getInt(0) reads that row's first column.
        c = sqldb.rawQuery(master_battery, new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});

        // Saving is disabled once this shift has already been synced
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);
        } else {
            btn_save_batterycheck.setEnabled(true);
        }
        // The cursor is closed whichever branch ran, so it is released whether or not a row
        // matched.
        if (c != null) {
            c.close();
        }

        //SAVE
        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inuse = edt_diesel_inuse.getText().toString();
                str_empty = edt_diesel_empty.getText().toString();
                str_full = edt_diesel_full.getText().toString();
                try {
                    if (!str_inuse.equals("") && !str_empty.equals("") && !str_full.equals("")) {

                        String Name = null, Flag_Value = null;
                        // i runs from 1 to 3 and picks the pair: 1 is in use, 2 is full, 3 is
                        // empty; i is also written as the row number, so display expects the
                        // values back in that order.
                        for (int i = 1; i < 4; i++) {
                            switch (i) {
                                case 1:
                                    Name = "Inuse";
                                    Flag_Value = str_inuse;
                                    break;
                                case 2:
                                    Name = "Full";
                                    Flag_Value = str_full;
                                    break;
                                case 3:
                                    Name = "Empty";
                                    Flag_Value = str_empty;
                                    break;
                            }

                            // insertData is evaluated before the && check, so all three rows are
                            // attempted even after a failure. On i == 1 the leftover result from
                            // an earlier click is ignored, and later passes AND with it; for
                            // example, results true, false, true give true, false, false. The
                            // constant "2" here matches the one updateData and getData use.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_diesel_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "2", String.valueOf(i), Name.toString(), Flag_Value.toString(), "0", "0", "0", "0", "0", "0", strTime) && (i == 1 || insertvalue);
                        }

                        // insertvalue is true only if all three rows were inserted, and that
                        // decides which dialog appears.
                        if (insertvalue == true) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        // The dialog is shown first, and then the form is swapped out for the home
                        // screen.
                        HomeFragment lFragment = new HomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, lFragment).commit();
                    } else {
                        // Reached when any of the three raw strings is empty; Validation then
                        // shows a dialog naming the first missing field.
                        Validation();
                    }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }

            }
        });
        //UPDATE
        btn_update_diesel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_inuse = edt_diesel_inuse.getText().toString();
                str_empty = edt_diesel_empty.getText().toString();
                str_full = edt_diesel_full.getText().toString();
                try {
                    if (!str_inuse.equals("") && !str_empty.equals("") && !str_full.equals("")) {
                        String Name = null, Flag_Value = null;
                        for (int i = 1; i < 4; i++) {
                            switch (i) {
                                case 1:
                                    Name = "Inuse";
                                    Flag_Value = str_inuse;
                                    break;
                                case 2:
                                    Name = "Full";
                                    Flag_Value = str_full;
                                    break;
                                case 3:
                                    Name = "Empty";
                                    Flag_Value = str_empty;
                                    break;
                            }
                            // This uses the same accumulation as the save loop: updateData runs
                            // for rows 1 to 3 before the && check, and the first pass discards the
                            // previous click's result.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, txt_diesel_time.getText().toString(), login.getUserId().toString(), strDate, "2", String.valueOf(i), Name.toString(), Flag_Value.toString(), "0", "0", "0", "0", "0", "0", strTime) && (i == 1 || value);
                        }

                        // The results for all three rows are checked.
                        if (value == true) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        }
                        // Replacing the form with a new instance reruns onCreateView, so the
                        // fields reload from the database and the sync check runs again.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new DieselStock()).commit();
                    } else {
                        Validation();
                    }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }
            }
        });

        int master_checkbattery = 0;
        // Counts every row in EngLogBooks, not only this shift's rows, so display may run and find
        // nothing for today.
        Cursor cursor = mydb.rawQuery("select count(*) from EngLogBooks", null);
        if (cursor != null && cursor.moveToFirst()) {
            master_checkbattery = cursor.getInt(0);
            if (master_checkbattery > 0) {
                display();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return view;
    }

    /**
     * Trims each field before testing it, unlike the click handlers. It reports only the first
     * empty field, in the order in use, full, empty, and returns true only when all three flags
     * are 1.
     */
    public boolean Validation() {
        if (!edt_diesel_inuse.getText().toString().trim().equals("")) {
            flag_inuse = 1;
        } else {
            flag_inuse = 0;
        }

        if (!edt_diesel_full.getText().toString().trim().equals("")) {
            flag_full = 1;
        } else {
            flag_full = 0;
        }

        if (!edt_diesel_empty.getText().toString().trim().equals("")) {
            flag_empty = 1;
        } else {
            flag_empty = 0;
        }

        if (flag_inuse == 0) {
            AlertDailogDisplay2(getActivity(), " Diesel_Inuse ?", "Please Enter Inuse", false);
        } else if (flag_full == 0) {
            AlertDailogDisplay2(getActivity(), " Diesel_Full ?", "Please Enter Full", false);
        } else if (flag_empty == 0) {
            AlertDailogDisplay2(getActivity(), " Diesel_Empty ?", "Please Enter Empty", false);
        }

        if(flag_inuse==1 && flag_full==1 && flag_empty==1)
        {
            return true;
        }
        return false;
    }
    public void display() {
        try {
            List<String> questions = new ArrayList<String>();
            mydb = db.getWritableDatabase();
            // Rows are filtered by shift, user, date, time label and the same "2" used when
            // writing; index 0 goes to in use, 1 to full and 2 to empty.
            questions = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate,txt_diesel_time.getText().toString(), "2", "0");
            Log.e("Values", questions.toString());

            edt_diesel_inuse.setText(String.valueOf(questions.get(0)));
            edt_diesel_full.setText(String.valueOf(questions.get(1)));
            edt_diesel_empty.setText(String.valueOf(questions.get(2)));
            // The Save-to-Update swap is reached only when all three values were read; if the list
            // holds fewer than three items, get throws, the catch logs it and Save stays visible.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_diesel.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            Log.e("Error Retrieve", e.getMessage());

        }
    }

    // Result dialog: green title for success, red for warning
    private void AlertDailogDisplay(Context ctx, String title, String msg, Boolean auto_clear) {
        final Dialog alert_dialog = new Dialog(ctx);
        alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alert_dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = (TextView) alert_dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        ImageView linedialog = (ImageView) alert_dialog.findViewById(R.id.dialogline1);

        TextView textdialog = (TextView) alert_dialog.findViewById(R.id.textdialog);
        textdialog.setText(msg);

        ImageView imagedialog = (ImageView) alert_dialog.findViewById(R.id.imagedialog);
        // The image and title colour change only for the two title literals the click handlers
        // pass; any other title keeps the layout defaults.
        if (title == "Success  !") {
            imagedialog.setImageResource(R.drawable.success1);
            titledialog.setTextColor(Color.GREEN);

        } else if (title == "Warning  !") {
            imagedialog.setImageResource(R.drawable.close1);
            titledialog.setTextColor(Color.RED);

        }
        Button btn_dialog = (Button) alert_dialog.findViewById(R.id.dialogButtonOK);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog.dismiss();
            }
        });
        alert_dialog.show();
    }

    /**
     * Used by Validation, this dialog always shows the close image and leaves the title colour as
     * the layout sets it.
     */
    private void AlertDailogDisplay2(Context ctx, String title, String msg, Boolean auto_clear) {
        final Dialog alert_dialog = new Dialog(ctx);
        alert_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alert_dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = (TextView) alert_dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        ImageView linedialog = (ImageView) alert_dialog.findViewById(R.id.dialogline1);

        TextView textdialog = (TextView) alert_dialog.findViewById(R.id.textdialog);
        textdialog.setText(msg);

        ImageView imagedialog = (ImageView) alert_dialog.findViewById(R.id.imagedialog);
        imagedialog.setImageResource(R.drawable.close1);

        Button btn_dialog = (Button) alert_dialog.findViewById(R.id.dialogButtonOK);
        btn_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert_dialog.dismiss();
            }
        });
        alert_dialog.show();
    }
}

/*
 * Shows a form for three chlorine stock counts (in use, full, empty) for the current site, shift,
 * date and time slot, and stores each count as its own logbook row. onCreateView wires the views
 * and turns Save off when a matching SyncData row for this site, date and shift has a positive
 * first column. When the EngLogBooks table has any rows, it calls display() to prefill the fields
 * and swap Save for Update. Both button handlers read the three fields, write rows with sequence
 * numbers 1 to 3, show a result dialog and then replace this fragment. Incomplete input goes to
 * Validation() instead, which reports the first missing field.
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

public class ClorineStock extends Fragment {
    TextView txt_clorine_time;
    EditText edt_clorine_inuse, edt_clorine_empty, edt_clorine_full;

    String str_inuse, str_empty, str_full;
    /**
     * insertvalue ends as the AND of all three insert results, while value holds only the result
     * of the latest update call.
     */
    boolean insertvalue, value;
    Button btn_save_batterycheck, btn_update_chlorine;
    /**
     * Validation() sets each flag to 1 or 0 from its trimmed field, and the flags keep the last
     * run's result.
     */
    int flag_inuse = 0, flag_full = 0, flag_empty = 0;
    long rowId;
    String query;
    Sqlite_DB_EngBook db;
    SyncDB sdb;
    Sqlite_DB login;
    SQLiteDatabase mydb, sqldb;
    Cursor c;
    /**
     * Both are taken once in onCreateView, so every save and update from this view uses the date
     * and time at which the view was built.
     */
    String strDate, strTime;
    TextView txt_username, txt_location;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clorine_stock, container, false);
        btn_save_batterycheck = (Button) view.findViewById(R.id.button_save_clorine);
        btn_update_chlorine = (Button) view.findViewById(R.id.button_update_chlorine);
        txt_clorine_time = (TextView) view.findViewById(R.id.textview_clorine_time);
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());
        txt_username = (TextView) view.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) view.findViewById(R.id.textview_currentlocation);
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // "HH" is the 24-hour clock, so 14:05:09 is stored as 14:05:09.
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        edt_clorine_empty = (EditText) view.findViewById(R.id.edit_chlorine_empty_9);
        edt_clorine_inuse = (EditText) view.findViewById(R.id.edit_chlorine_inuse_9);
        edt_clorine_full = (EditText) view.findViewById(R.id.edit_chlorine_full_9);
        // s2 is the shift key used in every query and write here. For other shifts the time label
        // keeps its layout text, and that text is what gets stored and looked up as the time slot.
        if (SlidingActivity.s2.equals("IShift")) {
            txt_clorine_time.setText("0900 Hrs");
        }

        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();
        // The bind values follow the placeholders in order: site id, today's
        // day/month/four-digit-year string, then shift.
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",
                new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});

        // Saving is disabled once today's shift has already been synced
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_save_batterycheck.setEnabled(true);
        }
        // The cursor is closed here whether or not a row was found, since it is only needed for
        // the enable decision above.
        if (c != null) {
            c.close();
        }
        btn_save_batterycheck.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                str_inuse = edt_clorine_inuse.getText().toString();
                str_empty = edt_clorine_empty.getText().toString();
                str_full = edt_clorine_full.getText().toString();
                try {
                    // This check trims, as Validation() does, so spaces-only input counts as
                    // empty here.
                    if (!str_inuse.trim().equals("") && !str_empty.trim().equals("") && !str_full.trim().equals("")) {
                        String Name = null;
                        String Value = null;
                        // i runs 1, 2, 3 and becomes the row's sequence number, paired with the
                        // names Inuse, Full and Empty in that order; display() reads values back
                        // in the same order.
                        for (int i = 1; i < 4; i++) {
                            switch (i) {
                                case 1:
                                    Name = "Inuse";
                                    Value = str_inuse;
                                    Log.d("Name1", String.valueOf(Name));
                                    break;
                                case 2:
                                    Name = "Full";
                                    Value = str_full;
                                    break;
                                case 3:
                                    Name = "Empty";
                                    Value = str_empty;
                                    break;
                            }
                            // insertData runs first on each pass, so all three inserts are
                            // attempted even after a failure. The && then carries any failure
                            // forward: with results true, false, true, insertvalue goes true,
                            // false, false.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_clorine_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "3", String.valueOf(i), Name.toString(), Value.toString(), "0", "0", "0", "0", "0", "0", strTime) && (i == 1 || insertvalue);
                        }

                        // The success alert is shown only when all three writes succeeded.
                        if (insertvalue) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        // The screen goes back to HomeFragment after either outcome, with the
                        // dialog still shown over it.
                        Fragment fragment = null;
                        fragment = new HomeFragment();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_detail, fragment).commit();

                    } else {
                        Validation();
                    }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }


            }
        });
        btn_update_chlorine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_inuse = edt_clorine_inuse.getText().toString();
                str_empty = edt_clorine_empty.getText().toString();
                str_full = edt_clorine_full.getText().toString();
                try {
                    // Unlike the save check, these tests do not trim. Input made only of spaces
                    // passes here, is written, and never reaches Validation().
                    if (!str_inuse.equals("") && !str_empty.equals("") && !str_full.equals("")) {
                        String Name = null;
                        String Value = null;
                        for (int i = 1; i < 4; i++) {
                            switch (i) {
                                case 1:
                                    Name = "Inuse";
                                    Value = str_inuse;
                                    Log.d("Name1", String.valueOf(Name));
                                    break;
                                case 2:
                                    Name = "Full";
                                    Value = str_full;
                                    break;
                                case 3:
                                    Name = "Empty";
                                    Value = str_empty;
                                    break;
                            }
                            // Each call overwrites value, so the dialog below reflects only the
                            // third (Empty) update.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2, txt_clorine_time.getText().toString(), login.getUserId().toString(), strDate, "3", String.valueOf(i), Name.toString(), Value.toString(), "0", "0", "0", "0", "0", "0", strTime);
                        }

                        if (value) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Updated Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Updated ", false);
                        }
                        // Replacing the fragment with a fresh instance reruns onCreateView, which
                        // reloads the stored values through display().
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new ClorineStock()).commit();

                    } else {
                        Validation();
                    }
                } catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }

            }
        });
        // The count covers the whole table, not just today's rows. display() does the narrower
        // lookup and copes on its own when nothing matches.
        Cursor getdata = mydb.rawQuery("select count(*) from EngLogBooks", null);
        if (getdata != null) {
            if (getdata.moveToFirst()) {
                if (getdata.getInt(0) > 0) {
                    display();
                }
            }
        }
        getdata.close();

        return view;
    }

    /**
     * Checks the same three fields as the save handler but trims them. It shows at most one dialog
     * and returns true only when all three fields hold text.
     */
    public boolean Validation() {

        if (!edt_clorine_inuse.getText().toString().trim().equals("")) {
            flag_inuse = 1;

        } else {
            flag_inuse = 0;
        }
        if (!edt_clorine_full.getText().toString().trim().equals("")) {
            flag_full = 1;

        } else {
            flag_full = 0;
        }
        if (!edt_clorine_empty.getText().toString().trim().equals("")) {
            flag_empty = 1;

        } else {
            flag_empty = 0;
        }
        // The else-if chain reports only the first empty field in the order in use, full, empty.
        // For example, with in use and empty both blank, only the in-use prompt appears.
        if (flag_inuse == 0) {
            AlertDailogDisplay2(getActivity(), " Clorine_Inuse ?", "Please Enter Inuse", false);
        } else if (flag_full == 0) {
            AlertDailogDisplay2(getActivity(), " Clorine_Full ?", "Please Enter Full", false);
        } else if (flag_empty == 0) {
            AlertDailogDisplay2(getActivity(), " Clorine_Empty ?", "Please Enter Empty", false);
        }
        return flag_inuse == 1 && flag_full == 1 && flag_empty == 1;
    }

    /**
     * Loads today's three values for this shift, user and time slot into the fields. It then shows
     * Update in place of Save, so later edits go through updateData.
     */
    public void display() {
        try {
            List list = new ArrayList();
            mydb = db.getWritableDatabase();
            // The trailing "3" and "0" match the sequence-group value and one of the zero columns
            // that the save loop writes.
            list = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate, txt_clorine_time.getText().toString(), "3", "0");
            Log.e("Values", list.toString());
            // Positions 0, 1 and 2 go to in use, full and empty, the same order as the insert
            // loop's sequence numbers 1 to 3.
            edt_clorine_inuse.setText(String.valueOf(list.get(0)));
            edt_clorine_full.setText(String.valueOf(list.get(1)));
            edt_clorine_empty.setText(String.valueOf(list.get(2)));
            // The button swap runs only after all three get calls succeed. If the list holds fewer
            // than three values, get throws, the catch logs it, and Save stays visible.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_chlorine.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("Error Retrieve", e.getMessage());
        }
    }

    /**
     * Builds and shows a one-button custom dialog with the given title and message. The icon and
     * title colour are picked from the title text.
     */
    private void AlertDailogDisplay(Context cont, String ti, String mes, Boolean CancelAble) {
        final Dialog dialog = new Dialog(cont);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titleText = (TextView) dialog.findViewById(R.id.titledialog);
        titleText.setText(ti);
        ImageView dialogLine = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView messageText = (TextView) dialog.findViewById(R.id.textdialog);
        messageText.setText(mes);
        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.imagedialog);
        // These tests match because callers pass these same string constants. Any other title
        // keeps the layout's default icon and colour.
        if (ti == "Success  !") {
            dialogImage.setImageResource(R.drawable.success1);
            titleText.setTextColor(Color.GREEN);
        } else if (ti == "Warning  !") {
            dialogImage.setImageResource(R.drawable.close1);
            titleText.setTextColor(Color.RED);
        }

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }

    /**
     * Same dialog as AlertDailogDisplay, but the icon is always the close image and the title
     * colour is never changed. Validation() uses it for its missing-field prompts.
     */
    private void AlertDailogDisplay2(Context cont, String ti, String mes, Boolean CancelAble) {
        final Dialog dialog = new Dialog(cont);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titleText = (TextView) dialog.findViewById(R.id.titledialog);
        titleText.setText(ti);
        ImageView dialogLine = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView messageText = (TextView) dialog.findViewById(R.id.textdialog);
        messageText.setText(mes);
        ImageView dialogImage = (ImageView) dialog.findViewById(R.id.imagedialog);
        dialogImage.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        dialog.show();
    }
}

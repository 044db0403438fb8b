/*
 * Collects voltage, ampere and PF readings for the "TR/DG1/DG2" entry of category "8" and stores
 * them through Sqlite_DB_EngBook, keyed by site, user, date and SlidingActivity.s2. onCreateView
 * sets the reading-time labels and val from SlidingActivity.s2, greys out Save when a matching
 * SyncData row exists, wires the Save and Update listeners, and calls display when EngLogBooks has
 * any row. display loads stored readings back into the fields and swaps Save for Update. Save
 * inserts one or two rows. Update first deletes the matching rows, then inserts again. Both
 * listeners rely on the fields val, strDate and strTime that onCreateView sets before they can
 * run.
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
import android.widget.LinearLayout;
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

/**
 * A plain Fragment shown in R.id.fragment_detail. Save then moves to HomeFragment, while Update
 * replaces it with a fresh PowerandElectricity so the saved values are read back.
 */
public class PowerandElectricity extends Fragment {

    /**
     * Used only inside onCreateView for the SyncData lookup, and closed there before any listener
     * can run.
     */
    Cursor c;
    Button btn_save_powerelecricity, btn_update_pe;
    TextView txt_username, txt_location ,txt_time , tv_pwrndelctrcty_time;
    LinearLayout ll_powerandelectricity;
    String strDate, strTime;
    Fragment fragmhome;
    /**
     * Fields for the first reading, saved under the time in tv_pwrndelctrcty_time.
     */
    EditText edit_pwrelc_tr9_voltage, edit_pwrelc_tr9_amp, edit_pwrelc_tr9_pf;
    String str_pwrel_vltg, str_pwrel_amp, str_pwrel_pf;
    /**
     * Fields for the second reading, read back only when val is 2 and saved under the time in
     * txt_time.
     */
    EditText edit_pwrelc_tr14_voltage, edit_pwrelc_tr14_amp, edit_pwrelc_tr14_pf;
    String str_pwrelc_tr14_voltage, str_pwrelc_tr14_amp, str_pwrelc_tr14_pf;
    /**
     * mydb is opened from db and sqldb from sdb. mydb serves Update's delete and the row count;
     * sqldb serves the SyncData lookup.
     */
    SQLiteDatabase mydb, sqldb;
    SyncDB sdb;
    String query;
    Sqlite_DB_EngBook db;
    Sqlite_DB login;
    /**
     * insertvalue and insertvaluenew keep the results of the first and second insert between
     * clicks; insertvaluenew is checked only when val is 2.
     */
    boolean value, insertvalue, insertvaluenew;
    /**
     * Set by Validation: 1 when the matching first-reading field has text after trimming, 0 when
     * it is blank.
     */
    int flag_vltg = 0, flag_amp = 0, flag_pf = 0;
    // Number of readings taken in the current shift (2 for the first shift, 1 otherwise)
    int val = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_powerand_electricity, container, false);
        btn_save_powerelecricity = (Button) view.findViewById(R.id.button_pwrandelectricity);
        btn_update_pe = (Button) view.findViewById(R.id.button_update_pe);
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());
        tv_pwrndelctrcty_time = (TextView) view.findViewById(R.id.textview_pwrelectricity_time);
        txt_time = (TextView) view.findViewById(R.id.txt_time);
        txt_username = (TextView) view.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) view.findViewById(R.id.textview_currentlocation);
        // The user name comes from the static DashBoard.name_top; the location label is cleared.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
        edit_pwrelc_tr9_voltage = (EditText) view.findViewById(R.id.edit_pwrelc_tr9_voltage);
        edit_pwrelc_tr9_amp = (EditText) view.findViewById(R.id.edit_pwrelc_tr9_amp);
        edit_pwrelc_tr9_pf = (EditText) view.findViewById(R.id.edit_pwrelc_tr9_pf);
        edit_pwrelc_tr14_voltage = (EditText) view.findViewById(R.id.edit_pwrelc_tr14_voltage);
        edit_pwrelc_tr14_amp = (EditText) view.findViewById(R.id.edit_pwrelc_tr14_amp);
        edit_pwrelc_tr14_pf = (EditText) view.findViewById(R.id.edit_pwrelc_tr14_pf);
        ll_powerandelectricity = (LinearLayout) view.findViewById(R.id.ll_powerandelectricity);

        // The date is part of every lookup and insert key, so it must keep the dd/MM/yyyy shape
        // used by the stored rows. The time uses HH, a 24-hour clock, so 14:05:00 is stored as
        // 14:05:00.
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // strTime is taken once, when the view is built, so every insert from this view carries
        // that time rather than the moment of the click.
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());
        Log.d("CurrentDate:", strDate);
        // Chooses the time labels and val from SlidingActivity.s2. Only "IShift" shows
        // ll_powerandelectricity and the 1400 Hrs label, so it alone collects two readings. A
        // value matching none of the three strings leaves val at 0, and then neither Save nor
        // Update inserts anything.
        if(SlidingActivity.s2.equals("IShift"))
        {
            ll_powerandelectricity.setVisibility(View.VISIBLE);
            tv_pwrndelctrcty_time.setText("0900 Hrs");
            txt_time.setText("1400 Hrs");
            val = 2;
        }
        else if(SlidingActivity.s2.equals("IIShift"))
        {
            tv_pwrndelctrcty_time.setText("1800 Hrs");
            val = 1;
        }
        else if(SlidingActivity.s2.equals("IIIShift"))
        {
            tv_pwrndelctrcty_time.setText("0000 Hrs");
            val = 1;
        }
        // Both databases are opened here and kept in fields for the listeners and display.
        mydb = db.getWritableDatabase();
        sqldb = sdb.getWritableDatabase();
        // Looks up SyncData rows for this site id from login.get_SideID(), today's date and
        // SlidingActivity.s2.
        c = sqldb.rawQuery("SELECT * FROM " + "SyncData WHERE " + "SiteId=? AND SyncDate=? AND Shift=?",
                new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        // Save is disabled and greyed when the first matching row has a first column above zero.
        // With no row, moveToFirst returns false and Save stays enabled. Update is not touched by
        // this check.
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            btn_save_powerelecricity.setEnabled(false);
            btn_save_powerelecricity.setTextColor(Color.parseColor("#737373"));
            btn_save_powerelecricity.setBackgroundResource(R.drawable.listbackground);
        } else {
            btn_save_powerelecricity.setEnabled(true);
        }
        // Closed at once because nothing after this reads the cursor.
        if (c != null) {
            c.close();
        }
        // The fields are read at click time, so edits made after the view was built are what gets
        // stored.
        btn_save_powerelecricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                str_pwrel_vltg = edit_pwrelc_tr9_voltage.getText().toString();
                str_pwrel_amp = edit_pwrelc_tr9_amp.getText().toString();
                str_pwrel_pf = edit_pwrelc_tr9_pf.getText().toString();

                str_pwrelc_tr14_voltage = edit_pwrelc_tr14_voltage.getText().toString();
                str_pwrelc_tr14_amp = edit_pwrelc_tr14_amp.getText().toString();
                str_pwrelc_tr14_pf = edit_pwrelc_tr14_pf.getText().toString();

                try
                {
                    // Only the three first-reading fields are required, checked without trimming.
                    // When val is 2, the second-reading fields may be empty and are then passed as
                    // empty strings.
                    if (!str_pwrel_vltg.equals("") && !str_pwrel_amp.equals("") && !str_pwrel_pf.equals(""))
                    {

                        if (val == 2) {
                            // Cases 1 and 2 run in that order, so the first-time reading is
                            // inserted before the second. A failed first insert does not stop the
                            // second one.
                            for (int i = 1; i <= 2; i++) {
                                switch (i) {
                                    case 1: {
                                        // The positional arguments are the site id,
                                        // SlidingActivity.s2, the reading-time label, the user id,
                                        // strDate, fixed values including category "8" and
                                        // "TR/DG1/DG2", the three readings, four zeros and
                                        // strTime. Their order must match insertData's parameters.
                                        insertvalue = db.insertData(login.get_SideID().toString(),
                                                SlidingActivity.s2, tv_pwrndelctrcty_time.getText().toString(),
                                                login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrel_vltg, str_pwrel_amp,
                                                str_pwrel_pf, "0", "0", "0", "0", strTime);
                                        break;
                                    }
                                    case 2: {
                                        insertvaluenew = db.insertData(login.get_SideID().toString(),
                                                SlidingActivity.s2, txt_time.getText().toString(),
                                                login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrelc_tr14_voltage, str_pwrelc_tr14_amp,
                                                str_pwrelc_tr14_pf, "0", "0", "0", "0", strTime);
                                        break;
                                    }
                                }
                            }
                            // Success is reported only when both inserts returned true. For
                            // example, true then false shows the warning, even though the first
                            // row was written.
                            if (insertvalue && insertvaluenew) {
                                AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                            } else {
                                AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                            }

                            // The dialog belongs to the activity context, so it is shown first and
                            // then this fragment is replaced by HomeFragment.
                            HomeFragment fragment = new HomeFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.fragment_detail, fragment).commit();
                        }
                        else if (val == 1) {
                                    // With one reading, only the first fields are saved, under the
                                    // time in tv_pwrndelctrcty_time.
                                    insertvalue = db.insertData(login.get_SideID().toString(),
                                            SlidingActivity.s2, tv_pwrndelctrcty_time.getText().toString(),
                                            login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrel_vltg, str_pwrel_amp,
                                            str_pwrel_pf, "0", "0", "0", "0", strTime);
                            if (insertvalue) {
                                AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                            } else {
                                AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                            }

                            HomeFragment fragment = new HomeFragment();
                            FragmentManager fragmentManager = getFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.fragment_detail, fragment).commit();
                                }

                                }


                            else

                            {
                                // Reached when any first-reading field is empty. Validation shows
                                // a prompt for the first missing one, and its boolean result is
                                // not used here.
                                Validation();
                            }

                        }
                        catch(Exception ex)
                        {
                            // Exceptions from reading fields or inserting are only logged, so the
                            // user gets no dialog in that case.
                            Log.e("Error ", ex.getMessage());
                        }


                }
        });
            // Update removes this shift's saved readings of the day, then writes them again
            // through insertData with the same arguments as Save.
            btn_update_pe.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick (View v){
                str_pwrel_vltg = edit_pwrelc_tr9_voltage.getText().toString();
                str_pwrel_amp = edit_pwrelc_tr9_amp.getText().toString();
                str_pwrel_pf = edit_pwrelc_tr9_pf.getText().toString();

                str_pwrelc_tr14_voltage = edit_pwrelc_tr14_voltage.getText().toString();
                str_pwrelc_tr14_amp = edit_pwrelc_tr14_amp.getText().toString();
                str_pwrelc_tr14_pf = edit_pwrelc_tr14_pf.getText().toString();

                try {
                    if (!str_pwrel_vltg.equals("") && !str_pwrel_amp.equals("") && !str_pwrel_pf.equals("")) {
                        // The delete matches shift, user, date and category "8", but not site or
                        // reading time. Every such row for that day is removed before reinserting,
                        // and it runs before val is checked.
                        mydb.delete("EngLogBooks", "Shift=? AND CBy=? AND CDate=? AND CatId=?", new String[]{SlidingActivity.s2, login.getUserId().toString(), strDate, "8"});
                        if (val == 2) {
                            for (int i = 1; i <= 2; i++) {
                                switch (i) {
                                    case 1:
                                    {
                                        insertvalue = db.insertData(login.get_SideID().toString(),
                                                SlidingActivity.s2, tv_pwrndelctrcty_time.getText().toString(),
                                                login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrel_vltg, str_pwrel_amp,
                                                str_pwrel_pf, "0", "0", "0", "0", strTime);
                                        break;
                                    }
                                    case 2:
                                    {
                                        insertvaluenew = db.insertData(login.get_SideID().toString(),
                                                SlidingActivity.s2, txt_time.getText().toString(),
                                                login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrelc_tr14_voltage, str_pwrelc_tr14_amp,
                                                str_pwrelc_tr14_pf, "0", "0", "0", "0", strTime);
                                        break;
                                    }
                                }
                            }
                            if (insertvalue && insertvaluenew) {
                                AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                            } else {
                                AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                            }


                            // Reloading this fragment runs onCreateView again, and its row count
                            // then calls display to refill the fields from the new rows.
                            getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new PowerandElectricity()).commit();
                        }

                        else if (val == 1)
                        {

                            // As with Save, only the first reading is written when val is 1.
                            insertvalue = db.insertData(login.get_SideID().toString(),
                                    SlidingActivity.s2, tv_pwrndelctrcty_time.getText().toString(),
                                    login.getUserId().toString(), strDate, "0", "0", "8", "1", "TR/DG1/DG2", str_pwrel_vltg, str_pwrel_amp,
                                    str_pwrel_pf, "0", "0", "0", "0", strTime);
                        if (insertvalue) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new PowerandElectricity()).commit();

                    }
                }
              else
                    Validation();
                }
                catch (Exception e) {
                    Log.e("Error ", e.getMessage());
                }
            }
                });
                // The count covers the whole EngLogBooks table, not just this shift or date, so
                // display runs whenever any row exists at all.
                String checkexist = "select count(*) from EngLogBooks";
                Cursor countCursor = mydb.rawQuery(checkexist, null);
                if (countCursor != null) {
                    if (countCursor.moveToFirst()) {
                        int count = countCursor.getInt(0);
                        if (count > 0) {
                            Log.e("Tag", "InDisplay");
                            display();
                        }
                    }
                    // Closed whether or not a row was counted.
                    countCursor.close();
                }

                return
                view;
            }
    /**
     * Trims the three first-reading fields, so text made only of spaces counts as empty. It
     * prompts for the first empty field in the order voltage, ampere, PF, and returns true only
     * when all three have text. The click handlers test without trimming, so a field of spaces
     * passes there and never reaches this method.
     */
    public boolean Validation()
    {

        if (!edit_pwrelc_tr9_voltage.getText().toString().trim().equals(""))
            flag_vltg = 1;
        else
            flag_vltg = 0;

        if (!edit_pwrelc_tr9_amp.getText().toString().trim().equals(""))
            flag_amp = 1;
        else
            flag_amp = 0;


        if (!edit_pwrelc_tr9_pf.getText().toString().trim().equals(""))
            flag_pf = 1;
        else
            flag_pf = 0;


        // At most one prompt appears per call. With voltage filled and ampere and PF empty, only
        // the ampere prompt is shown.
        if (flag_vltg == 0)
            AlertDailogDisplay2(getActivity(), " Voltage ?", "Please Enter Voltage", false);
        else if (flag_amp == 0)
            AlertDailogDisplay2(getActivity(), " Ampere ?", "Please Enter Ampere", false);
        else if (flag_pf == 0)
            AlertDailogDisplay2(getActivity(), " PF ?", "Please Enter PF", false);

        return (flag_vltg == 1 && flag_amp == 1 && flag_pf == 1);    }





    /**
     * Reads back this shift's readings for the current user, date, category "8" and value "0" at
     * both time labels. The results of getData, getDataVal1 and getDataVal2 fill the voltage,
     * ampere and PF fields in that order.
     */
    public void display() {
        try {
            List volt1 = new ArrayList<>();
            List amp1 = new ArrayList<>();
            List pf1 = new ArrayList<>();
            List volt2 = new ArrayList<>();
            List amp2 = new ArrayList<>();
            List pf2 = new ArrayList<>();
            // Reassigns mydb from db, although the lookups below go through db's methods directly.
            mydb= db.getWritableDatabase();
            volt1=db.getData(SlidingActivity.s2, login.getUserId().toString(),
                    strDate,tv_pwrndelctrcty_time.getText().toString(),"8","0");
            amp1=db.getDataVal1(SlidingActivity.s2, login.getUserId().toString(),
                    strDate, tv_pwrndelctrcty_time.getText().toString(),"8","0");
            pf1=db.getDataVal2(SlidingActivity.s2, login.getUserId().toString(),
                    strDate, tv_pwrndelctrcty_time.getText().toString(),"8","0");
            // The second-time lookups always run, even when val is 1; their results are used only
            // when val is 2.
            volt2=db.getData(SlidingActivity.s2, login.getUserId().toString(),
                    strDate,txt_time.getText().toString(),"8","0");
            amp2=db.getDataVal1(SlidingActivity.s2, login.getUserId().toString(),
                    strDate, txt_time.getText().toString(),"8","0");
            pf2=db.getDataVal2(SlidingActivity.s2, login.getUserId().toString(),
                    strDate, txt_time.getText().toString(),"8","0");


            Log.e("Value1", volt1.toString());
            Log.e("Value2", amp1.toString());
            Log.e("Value3", pf1.toString());
            // Only the first element of each list is shown. If a list is empty, get(0) throws, the
            // catch logs it, and the buttons are left as they were.
            edit_pwrelc_tr9_voltage.setText(String.valueOf(volt1.get(0)));
            edit_pwrelc_tr9_amp.setText(String.valueOf(amp1.get(0)));
            edit_pwrelc_tr9_pf.setText(String.valueOf(pf1.get(0)));

            // Only the first shift writes the second reading.
            if (val == 2) {
                edit_pwrelc_tr14_voltage.setText(String.valueOf(volt2.get(0)));
                edit_pwrelc_tr14_amp.setText(String.valueOf(amp2.get(0)));
                edit_pwrelc_tr14_pf.setText(String.valueOf(pf2.get(0)));
            }
            // The buttons are swapped only after the fields are filled, so Update appears only
            // when the shift's readings were found.
            btn_save_powerelecricity.setVisibility(View.GONE);
            btn_update_pe.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Log.e("Error Retrieve", ex.getMessage());
        }

    }

    /**
     * Shows the custom dialog with the given title and message. The icon and title colour are set
     * only for the two titles the listeners pass, and they are compared with ==. That matches
     * because the callers pass the same string literals, which Java interns. Any other title keeps
     * the layout's defaults.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean returnResult) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);
        TextView text12 = (TextView) dialog.findViewById(R.id.titledialog);
        text12.setText(title);


        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);

        textdialog.setText(message);
        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);
        if (title == "Success  !") {
            imagedialog.setImageResource(R.drawable.success1);
            text12.setTextColor(Color.GREEN);
        } else if (title == "Warning  !") {
            imagedialog.setImageResource(R.drawable.close1);
            text12.setTextColor(Color.RED);
        }


        // The OK button only dismisses the dialog, so the caller gets nothing back and
        // returnResult has no effect here.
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
     * Used by Validation for its prompts. It always shows the close icon and leaves the title in
     * the layout's default colour.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean returnResult) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledailog = (TextView) dialog.findViewById(R.id.titledialog);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textdialog);
        ImageView imagedialog = (ImageView) dialog.findViewById(R.id.imagedialog);

        titledailog.setText(title);
        textdialog.setText(message);
        imagedialog.setImageResource(R.drawable.close1);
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

/*
 * Shows a daily battery-check form for four units (DG I, DG II, fire diesel pump and inverter),
 * each with a DG operation reading and two battery specific-gravity readings, and stores it as
 * three log-book rows. onCreateView wires the twelve inputs and disables Save when a SyncData row
 * exists for the site, date and shift. It then calls display() to prefill the form and swap Save
 * for Update when the log-book table is not empty. Both click handlers copy every field into
 * shared string fields, then write one row per reading type or call Validation() to name the first
 * blank field. Results are reported through two custom-dialog helpers.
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

/**
 * All form state lives in instance fields that the click listeners, Validation() and display()
 * share, so each handler re-reads the EditTexts before it writes anything.
 */
public class BatteryCheck extends Fragment {
    /**
     * Snapshot of the twelve inputs, plus the date and time stamped on each row; the string inputs
     * are refreshed from the EditTexts at the start of each click handler.
     */
    String strDate,strTime,str_dgop_dg1,str_batryn1_dg1,str_batryn2_dg1;
    String str_dgop_dg2,str_batryn1_dg2,str_batryn2_dg2,str_dgop_firedesl,str_batryn1_firedesl,str_batryn2_firedesl;
    String str_dgop_inverter,str_batryn1_inverter,str_batryn2_inverter;
    /**
     * Input grid: rows are DG operation, battery 1 and battery 2, and columns are DG I, DG II,
     * fire diesel pump and inverter, giving twelve fields.
     */
    EditText edt_battery_dgop_dg1,edt_battery_batryno1_dg1,edt_battery_batryno2_dg1;
    EditText edt_battery_dgop_dg2,edt_battery_batryno1_dg2,edt_battery_batryno2_dg2;
    EditText edt_battery_dgop_firedesel,edt_battery_batryno1_firedesel,edt_battery_batryno2_firedesel;
    EditText edt_battery_dgop_inverter,edt_battery_batryno1_inverter,edt_battery_batryno2_inverter;

    /**
     * Only one of these is visible at a time: Save for a fresh form, Update once display() has
     * loaded saved rows.
     */
    Button btn_save_batterycheck,btn_update_bc;
    /**
     * mydb comes from the log-book helper and sqldb from the sync helper; they are separate
     * databases opened through different helpers.
     */
    SQLiteDatabase mydb,sqldb;
    Sqlite_DB_EngBook db;
    Sqlite_DB login;
    SyncDB sdb;
    /**
     * Holds the SyncData lookup and is closed as soon as the Save button state has been decided.
     */
    Cursor c;
    String query;
    TextView txt_username,txt_location;
    /**
     * Set by Validation() to 1 when the matching field has non-blank trimmed text and 0 otherwise;
     * every flag is recomputed on each call, so no stale value carries over.
     */
    int flag_dgop_dg1=0,flag_batryno1_dg1=0,flag_batryno2_dg1=0;
    int flag_dgop_dg2=0,flag_batryno1_dg2=0,flag_batryno2_dg2=0;
    int flag_dgop_firedesel=0,flag_batryno1_firedesel=0,flag_batryno2_firedesel=0;
    int flag_dgop_inverter=0,flag_batryno1_inverter=0,flag_batryno2_inverter=0;

    /**
     * Running results across the three-row loops: insertvalue for Save and value for Update.
     */
    boolean insertvalue,value;
    long rowId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_battery_check, container, false);

        btn_save_batterycheck =(Button) view.findViewById(R.id.button_save_batterycheck);
        btn_update_bc =(Button) view.findViewById(R.id.button_update_btrychk);

        // The three helpers are created each time the view is built and are used by both click
        // handlers and display().
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb=new SyncDB(getActivity());

        txt_username =(TextView) view.findViewById(R.id.textview_currentusername);
        txt_location =(TextView) view.findViewById(R.id.textview_currentlocation);
        // The user name is read from a static field on DashBoard; the location label is left
        // blank.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        edt_battery_dgop_dg1 = (EditText) view.findViewById(R.id.edit_dgoperation1);
        edt_battery_batryno1_dg1 = (EditText) view.findViewById(R.id.edit_battrey1_dg1);
        edt_battery_batryno2_dg1 = (EditText) view.findViewById(R.id.edit_battrey2_dg1);
        edt_battery_dgop_dg2 = (EditText) view.findViewById(R.id.edit_dgoperation2);
        edt_battery_batryno1_dg2 = (EditText) view.findViewById(R.id.edit_battrey1_dg2);
        edt_battery_batryno2_dg2 = (EditText) view.findViewById(R.id.edit_battrey2_dg2);
        edt_battery_dgop_firedesel = (EditText) view.findViewById(R.id.edit_dgoperation_firedisl);
        edt_battery_batryno1_firedesel = (EditText) view.findViewById(R.id.edit_battrey1_firediesel);
        edt_battery_batryno2_firedesel = (EditText) view.findViewById(R.id.edit_battrey2_firediesel);
        edt_battery_dgop_inverter = (EditText) view.findViewById(R.id.edit_dgoperation_inverter);
        edt_battery_batryno1_inverter = (EditText) view.findViewById(R.id.edit_battrey1_inverter);
        edt_battery_batryno2_inverter = (EditText) view.findViewById(R.id.edit_battrey2_inverter);

        // Date and time are computed once when the view is built, so a form left open past
        // midnight still writes and reads rows under the earlier date. The date string is part of
        // the SyncData lookup and of every log-book key.
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // "HH" is the 24-hour clock, so 14:05:00 stays "14:05:00".
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

        mydb =db.getWritableDatabase();

        // Update stays hidden until display() finds saved rows for today.
        btn_update_bc.setVisibility(View.GONE);

        sqldb=sdb.getWritableDatabase();
        // Looks for a sync record matching this site, today's date and the shift held in
        // SlidingActivity.s2.
        c =sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?", new String[]{login.get_SideID().toString(), strDate, String.valueOf(SlidingActivity.s2)});
        // moveToFirst() must succeed before getInt(0) is read, since an empty result has no row; a
        // positive first column disables and greys out Save only, leaving Update untouched.
        if(c!=null && c.moveToFirst() && c.getInt(0)>0)
        {
            btn_save_batterycheck.setEnabled(false);
            btn_save_batterycheck.setTextColor(Color.parseColor("#737373"));
            btn_save_batterycheck.setBackgroundResource(R.drawable.listbackground);
        }
        else
        {
            btn_save_batterycheck.setEnabled(true);
        }
        // Closed on both branches so the cursor is released whether or not a row was found.
        if(c!=null)
        {
            c.close();
        }

        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is read at click time so that edits made after display() prefilled the form
                // are the ones saved.
                str_dgop_dg1 = edt_battery_dgop_dg1.getText().toString();
                str_batryn1_dg1 = edt_battery_batryno1_dg1.getText().toString();
                str_batryn2_dg1 = edt_battery_batryno2_dg1.getText().toString();

                str_dgop_dg2 = edt_battery_dgop_dg2.getText().toString();
                str_batryn1_dg2 = edt_battery_batryno1_dg2.getText().toString();
                str_batryn2_dg2 = edt_battery_batryno2_dg2.getText().toString();

                str_dgop_firedesl = edt_battery_dgop_firedesel.getText().toString();
                str_batryn1_firedesl = edt_battery_batryno1_firedesel.getText().toString();
                str_batryn2_firedesl = edt_battery_batryno2_firedesel.getText().toString();

                str_dgop_inverter = edt_battery_dgop_inverter.getText().toString();
                str_batryn1_inverter = edt_battery_batryno1_inverter.getText().toString();
                str_batryn2_inverter = edt_battery_batryno2_inverter.getText().toString();

                try {

                    // This is an exact-empty check on untrimmed text, so a field holding only
                    // spaces passes and is saved. Validation() trims, so when some other field is
                    // exactly empty it can name the spaces-only field as missing too.
                    if (!str_dgop_dg1.equals("") && !str_batryn1_dg1.equals("") && !str_batryn2_dg1.equals("")&& !str_dgop_dg2.equals("") && !str_batryn1_dg2.equals("") && !str_batryn2_dg2.equals("")&& !str_dgop_firedesl.equals("") && !str_batryn1_firedesl.equals("") && !str_batryn2_firedesl.equals("")&& !str_dgop_inverter.equals("") && !str_batryn1_inverter.equals("") && !str_batryn2_inverter.equals("")) {



                        // Reassigned on every pass of the loop below; each pass carries one
                        // reading type across all four units.
                        String field_name = null,value1=null,value2=null,value3=null,value4=null;

                        // Runs i = 1, 2 and 3, and i becomes the row number stored with each
                        // record. For example, i = 2 writes the Battery No.1 row with the DG I, DG
                        // II, fire diesel and inverter values in that order.
                        for (int i = 1; i <4; i++) {
                            switch (i) {
                                case 1:
                                    field_name = "DG Operation";
                                    value1 = str_dgop_dg1;
                                    value2 = str_dgop_dg2;
                                    value3 =str_dgop_firedesl;
                                    value4 =str_dgop_inverter;
                                    // toString() on a String returns the same text; the log line
                                    // shows the four values of this row.
                                    Log.d("DG OPeration",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;
                                case 2:
                                    field_name = "Battery No.1 Specific Gravity should be 1200";
                                    value1 = str_batryn1_dg1;
                                    value2 = str_batryn1_dg2;
                                    value3 =str_batryn1_firedesl;
                                    value4 =str_batryn1_inverter;
                                    Log.d("Battery No.1",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;

                                case 3:
                                    field_name = "Battery No.2 Specific Gravity should be 1200";
                                    value1 = str_batryn2_dg1;
                                    value2 = str_batryn2_dg2;
                                    value3 =str_batryn2_firedesl;
                                    value4 =str_batryn2_inverter;
                                    Log.d("Battery No.2",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;
                            }

                            // "0900 Hrs", "6" and the row number make up the key that display()
                            // and updateData use to find these rows. They must stay identical in
                            // all three places. insertvalue stays true only when every insert
                            // succeeds, and that decides which dialog is shown.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2, "0900 Hrs", login.getUserId().toString(), strDate, "0", "0", "6", String.valueOf(i), field_name.toString(), value1.toString(), value2.toString(), value3.toString(), value4.toString(), "0", "0", "0", strTime) && (i == 1 || insertvalue);
                        }

                        // insertData runs before the && test on each pass, so all three inserts
                        // are attempted even after one fails; the flag only records whether every
                        // one succeeded.
                        if(insertvalue)
                        {
                            AlertDailogDisplay(getActivity(),"Success  !","Data Inserted Successfully",false);
                        }
                        else
                        {
                            AlertDailogDisplay(getActivity(),"Warning  !","Sorry ! Data Not Inserted ",false);
                        }


                        // Navigates home whether the insert succeeded or not. The dialog was
                        // created on the activity's context, so it stays up after the fragment is
                        // replaced.
                        HomeFragment fragment = new HomeFragment();
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, fragment).commit();

                    }
                    else
                    {
                        // Reached only when some field is exactly empty; Validation() shows a
                        // prompt for the first blank field in its fixed order.
                        Validation();
                    }
                } catch (Exception e) {
                    // Any exception in the save path, including one thrown midway through the
                    // loop, is logged and reported with a warning dialog. Rows already inserted
                    // before the failure are kept.
                    Log.e("Error ",String.valueOf(e.getMessage()));
                    // Rows inserted before the exception stay in the table, and a later Save for
                    // the same day will insert them again.
                    AlertDailogDisplay(getActivity(),"Warning  !","Sorry ! Data Not Inserted ",false);
                }

            }
        });

        // Mirrors the Save handler, but rewrites the three rows already stored for today instead
        // of inserting new ones.
        btn_update_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_dgop_dg1 = edt_battery_dgop_dg1.getText().toString();
                str_batryn1_dg1 = edt_battery_batryno1_dg1.getText().toString();
                str_batryn2_dg1 = edt_battery_batryno2_dg1.getText().toString();

                str_dgop_dg2 = edt_battery_dgop_dg2.getText().toString();
                str_batryn1_dg2 = edt_battery_batryno1_dg2.getText().toString();
                str_batryn2_dg2 = edt_battery_batryno2_dg2.getText().toString();

                str_dgop_firedesl = edt_battery_dgop_firedesel.getText().toString();
                str_batryn1_firedesl = edt_battery_batryno1_firedesel.getText().toString();
                str_batryn2_firedesl = edt_battery_batryno2_firedesel.getText().toString();

                str_dgop_inverter = edt_battery_dgop_inverter.getText().toString();
                str_batryn1_inverter = edt_battery_batryno1_inverter.getText().toString();
                str_batryn2_inverter = edt_battery_batryno2_inverter.getText().toString();


                try {

                    if (!str_dgop_dg1.equals("") && !str_batryn1_dg1.equals("") && !str_batryn2_dg1.equals("")&& !str_dgop_dg2.equals("") && !str_batryn1_dg2.equals("") && !str_batryn2_dg2.equals("")&& !str_dgop_firedesl.equals("") && !str_batryn1_firedesl.equals("") && !str_batryn2_firedesl.equals("")&& !str_dgop_inverter.equals("") && !str_batryn1_inverter.equals("") && !str_batryn2_inverter.equals("")) {

                        String field_name = null,value1=null,value2=null,value3=null,value4=null;

                        // Same order as Save, so row numbers 1 to 3 line up with the rows that
                        // Save wrote.
                        for (int i = 1; i <4; i++) {
                            switch (i) {
                                case 1:
                                    field_name = "DG Operation";
                                    value1 = str_dgop_dg1;
                                    value2 = str_dgop_dg2;
                                    value3 =str_dgop_firedesl;
                                    value4 =str_dgop_inverter;
                                    Log.d("DG OPeration",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;
                                case 2:
                                    field_name = "Battery No.1 Specific Gravity should be 1200";
                                    value1 = str_batryn1_dg1;
                                    value2 = str_batryn1_dg2;
                                    value3 =str_batryn1_firedesl;
                                    value4 =str_batryn1_inverter;
                                    Log.d("Battery No.1",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;

                                case 3:
                                    field_name = "Battery No.2 Specific Gravity should be 1200";
                                    value1 = str_batryn2_dg1;
                                    value2 = str_batryn2_dg2;
                                    value3 =str_batryn2_firedesl;
                                    value4 =str_batryn2_inverter;
                                    Log.d("Battery No.2",value1.toString()+","+value2.toString() +" ,"+value3.toString()+" ,"+value4.toString());
                                    break;
                            }
                            // Uses the same site, date, "0900 Hrs" and "6" key as the insert. As
                            // with saving, value is true only when every row's update succeeds.
                            value = db.updateData(login.get_SideID().toString(), SlidingActivity.s2,"0900 Hrs",login.getUserId().toString(),strDate, "6",String.valueOf(i),field_name.toString(),value1.toString(),value2.toString(),value3.toString(),value4.toString(),"0","0","0",strTime) && (i == 1 || value);

                        }

                        // As with saving, updateData runs before the && test, so all three updates
                        // are attempted even when an earlier one returned false.
                        if (value) {
                            AlertDailogDisplay(getActivity(),"Success  !","Data Updated Successfully",false);
                        } else {
                            AlertDailogDisplay(getActivity(),"Warning  !","Sorry ! Data Not Updated ",false);

                        }

                        // Replaces this fragment with a fresh instance, whose onCreateView runs
                        // display() again so the form shows what is now stored.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new BatteryCheck()).commit();

                    }
                        else
                    {
                       // Same fallback as Save: prompts for the first blank field and writes
                       // nothing.
                       Validation();
                    }
                } catch (Exception e) {
                    // Unlike Save, an exception here is only logged and no dialog is shown.
                    Log.e("Error ",e.getMessage());
                }

            }
        });



        // Counts every row in EngLogBooks, not just today's. If display() then gets fewer than
        // three entries for today's key, get() throws, its catch logs the error, and Save stays
        // visible.
        Cursor cur = mydb.rawQuery("select count(*) from EngLogBooks", null);
        if (cur != null && cur.moveToFirst()) {
            if (cur.getInt(0) > 0) {
                // display() fills the fields and swaps Save for Update.
                display();
            }
        }
        if (cur != null) {
            cur.close();
        }

        return view;
    }

    /**
     * Marks each of the twelve fields filled or blank using its trimmed text, shows one prompt for
     * the first blank field, and returns true only when all twelve are filled.
     */
    public boolean Validation()
    {
        // Trimming means a field holding only spaces counts as blank here.
        if(!edt_battery_dgop_dg1.getText().toString().trim().equals(""))
        {
            flag_dgop_dg1=1;
        }
        else
        {
            flag_dgop_dg1=0;
        }

        if(!edt_battery_dgop_dg2.getText().toString().trim().equals(""))
        {
            flag_dgop_dg2=1;
        }
        else
        {
            flag_dgop_dg2=0;
        }
        if(!edt_battery_dgop_firedesel.getText().toString().trim().equals(""))
        {
            flag_dgop_firedesel=1;
        }
        else
        {
            flag_dgop_firedesel=0;
        }
        if(!edt_battery_dgop_inverter.getText().toString().trim().equals(""))
        {
            flag_dgop_inverter=1;
        }
        else
        {
            flag_dgop_inverter=0;
        }

        if(!edt_battery_batryno1_dg1.getText().toString().trim().equals(""))
        {
            flag_batryno1_dg1=1;
        }
        else
        {
            flag_batryno1_dg1=0;
        }
        if(!edt_battery_batryno1_dg2.getText().toString().trim().equals(""))
        {
            flag_batryno1_dg2=1;
        }
        else
        {
            flag_batryno1_dg2=0;
        }
        if(!edt_battery_batryno1_firedesel.getText().toString().trim().equals(""))
        {
            flag_batryno1_firedesel=1;
        }
        else
        {
            flag_batryno1_firedesel=0;
        }
        if(!edt_battery_batryno1_inverter.getText().toString().trim().equals(""))
        {
            flag_batryno1_inverter=1;
        }
        else
        {
            flag_batryno1_inverter=0;
        }

        if(!edt_battery_batryno2_dg1.getText().toString().trim().equals(""))
        {
            flag_batryno2_dg1=1;
        }
        else
        {
            flag_batryno2_dg1=0;
        }

        if(!edt_battery_batryno2_dg2.getText().toString().trim().equals(""))
        {
            flag_batryno2_dg2=1;
        }
        else
        {
            flag_batryno2_dg2=0;
        }

        if(!edt_battery_batryno2_firedesel.getText().toString().trim().equals(""))
        {
            flag_batryno2_firedesel=1;
        }
        else
        {
            flag_batryno2_firedesel=0;
        }

        if(!edt_battery_batryno2_inverter.getText().toString().trim().equals(""))
        {
            flag_batryno2_inverter=1;
        }
        else
        {
            flag_batryno2_inverter=0;
        }

        // The else-if chain shows a single dialog, for the first blank field in this order: DG
        // operation across DG I, DG II, fire diesel and inverter, then battery 1, then battery 2.
        // For example, if DG Operation DGII and Battery No1 DGI are both blank, only the DGII
        // prompt appears.
        if(flag_dgop_dg1==0)
        {
            AlertDailogDisplay2(getActivity()," DG Operation DGI ?","Please Enter DG Operation DGI",false);
        }

        else if(flag_dgop_dg2==0)
        {
            AlertDailogDisplay2(getActivity()," DG Operation DGII ?","Please Enter DG Operation DGII",false);
        }

        else if(flag_dgop_firedesel==0)
        {
            AlertDailogDisplay2(getActivity()," DG Operation Firediesel Pump ?","Please Enter DG Operation Firediesel Pump",false);
        }

        else if(flag_dgop_inverter==0)
        {
            AlertDailogDisplay2(getActivity()," DG Operation Inverter ?","Please Enter DG Operation Inverter",false);
        }

        else if(flag_batryno1_dg1==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No1 DGI ?","Please Enter Battery No1 DGI",false);
        }

        else if(flag_batryno1_dg2==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No1 DGII  ?","Please Enter Battery No1 DGII",false);
        }

        else if(flag_batryno1_firedesel==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No1 Firediesel Pump ?","Please Enter Battery No1 Firediesel Pump",false);
        }

        else if(flag_batryno1_inverter==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No1 Inverter ?","Please Enter Battery No1 Inverter",false);
        }

        else if(flag_batryno2_dg1==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No2 DGI ?","Please Enter  Battery No2 DGI",false);
        }
        else if(flag_batryno2_dg2==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No2 DGII ?","Please Enter Battery No2 DGII",false);
        }

        else if(flag_batryno2_firedesel==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No2 Firediesel Pump ?","Please Enter Battery No2 Firediesel Pump",false);
        }
        else if(flag_batryno2_inverter==0)
        {
            AlertDailogDisplay2(getActivity()," Battery No2 Inverter ?","Please Enter Battery No2 Inverter",false);
        }


        // True only when every one of the twelve flags is 1, which is exactly when no prompt above
        // was shown.
        if(flag_dgop_dg1==1 && flag_dgop_dg2==1 && flag_dgop_firedesel==1 && flag_dgop_inverter==1 &&
                flag_batryno1_dg1==1 && flag_batryno1_dg2==1 && flag_batryno1_firedesel==1 && flag_batryno1_inverter==1 &&
                flag_batryno2_dg1==1 && flag_batryno2_dg2==1 && flag_batryno2_firedesel==1 && flag_batryno2_inverter==1)
        {
            return true;
        }
        else
        {
            return false;
        }
    }


    /**
     * Loads today's three stored rows for the current user and shift into the twelve fields, then
     * swaps Save for Update. Any exception leaves whatever was already filled and keeps Save
     * showing.
     */
    public void display()
    {
        try {
            List list_field_name = new ArrayList();
            List list_value1 = new ArrayList();
            List list_value2 = new ArrayList();
            List list_value3= new ArrayList();

            mydb =db.getWritableDatabase();
            // Each call returns one column across the matching rows, keyed by shift, user id,
            // today's date, "0900 Hrs", "6" and "0". These must match the values Save and Update
            // pass.
            list_field_name=db.getData(SlidingActivity.s2,login.getUserId().toString(),strDate,"0900 Hrs","6","0");
            list_value1=db.getDataVal1(SlidingActivity.s2,login.getUserId().toString(),strDate,"0900 Hrs","6","0");
            list_value2=db.getDataVal2(SlidingActivity.s2,login.getUserId().toString(),strDate,"0900 Hrs","6","0");
            list_value3=db.getDataVal3(SlidingActivity.s2,login.getUserId().toString(),strDate,"0900 Hrs","6","0");

            Log.e("Value1", list_field_name.toString());
            Log.e("Value2", list_value1.toString());
            Log.e("Value3",list_value2.toString());
            Log.e("Value4",list_value3.toString());
            // Each list fills one unit's column, and indexes 0, 1 and 2 go to the DG operation,
            // Battery No.1 and Battery No.2 fields. That matches row numbers 1 to 3 only when the
            // lists come back in row order.
            edt_battery_dgop_dg1.setText(String.valueOf(list_field_name.get(0)));
            edt_battery_batryno1_dg1.setText(String.valueOf(list_field_name.get(1)));
            edt_battery_batryno2_dg1.setText(String.valueOf(list_field_name.get(2)));

            edt_battery_dgop_dg2.setText(String.valueOf(list_value1.get(0)));
            edt_battery_batryno1_dg2.setText(String.valueOf(list_value1.get(1)));
            edt_battery_batryno2_dg2.setText(String.valueOf(list_value1.get(2)));

            edt_battery_dgop_firedesel.setText(String.valueOf(list_value2.get(0)));
            edt_battery_batryno1_firedesel.setText(String.valueOf(list_value2.get(1)));
            edt_battery_batryno2_firedesel.setText(String.valueOf(list_value2.get(2)));

            edt_battery_dgop_inverter.setText(String.valueOf(list_value3.get(0)));
            edt_battery_batryno1_inverter.setText(String.valueOf(list_value3.get(1)));
            edt_battery_batryno2_inverter.setText(String.valueOf(list_value3.get(2)));

            // Reached only after all twelve setText calls succeed, so the buttons swap only when a
            // full day's rows were found.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_bc.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // An exception such as a short list stops filling midway; fields set before it keep
            // their values.
            Log.e("Error ",e.getMessage());
        }
    }


    /**
     * Shows a one-button status dialog with the given title and message; the icon and title colour
     * are picked from the title text.
     */
    private void AlertDailogDisplay(Context context, String title, String msg, final Boolean redirect)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);

        ImageView view = (ImageView) dialog.findViewById(R.id.imagedialog);
        // == compares references and matches here only because callers pass the same string
        // literals, which Java interns. A title built at runtime, or spelled differently (note the
        // two spaces before "!"), keeps the layout's default icon and colour.
        if(title=="Success  !")
        {
            view.setImageResource(R.drawable.success1);
            text.setTextColor(Color.GREEN);
        }
        else if (title=="Warning  !")
        {
            view.setImageResource(R.drawable.close1);
            text.setTextColor(Color.RED);
        }

        // OK only dismisses the dialog; nothing else happens on close.
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Prompt dialog used by Validation(); it always shows the close icon and leaves the title
     * colour at the layout default.
     */
    private void AlertDailogDisplay2(Context context, String title, String msg, final Boolean redirect)
    {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView text = (TextView) dialog.findViewById(R.id.titledialog);
        text.setText(title);

        ImageView line = (ImageView) dialog.findViewById(R.id.dialogline1);
        TextView text1 = (TextView) dialog.findViewById(R.id.textdialog);
        text1.setText(msg);

        ImageView view = (ImageView) dialog.findViewById(R.id.imagedialog);
        view.setImageResource(R.drawable.close1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

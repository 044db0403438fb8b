/*
 * Records water tank levels for the current shift and writes them to the log book, eight rows per
 * shift and day with CatId "5": four tanks, each with a morning and an afternoon reading.
 * onCreateView binds the views and sets the time labels from the shift in SlidingActivity.s2. It
 * greys out save when a matching SyncData row exists, and calls display() to refill the form when
 * EngLogBooks has any rows. Save validates the four morning fields, inserts the eight rows through
 * Sqlite_DB_EngBook.insertData and moves to HomeFragment. Update deletes this user's rows for the
 * shift, day and category inside a transaction, inserts them again and reloads the fragment. The
 * listeners, display() and Validation() share the fields, so the views must be bound before any of
 * them runs.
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
 * Fields are shared between onCreateView, both click listeners and display(); the listeners read
 * the EditTexts only when clicked, so the str_ fields hold the text of the latest click.
 */
public class WaterLevel extends Fragment {

    TextView textview_waterlevel_time_pm,txt_username,txt_location,txt_water_time;
    EditText edt_water_raw,edt_firetank_oh,edt_fire_tank,edt_domestic_tank,edit_rawwatertnk__2_pm,edit_firetnk__2_pm,edit_domestictnk__2_pm,edit_firetnkoh__2_pm;
    Button btn_save_batterycheck,btn_update_wl;
    LinearLayout ll_2pmlayout,ll_buttonlayput;
    String str_fire,str_domestic,str_raw_water,str_fire_oh,str_rawwatertnk__2_pm,str_firetnk__2_pm,str_domestictnk__2_pm,str_firetnkoh__2_pm;
    String strDate, strTime, query;
    Sqlite_DB login;
    SyncDB sdb;
    Sqlite_DB_EngBook db;
    SQLiteDatabase mydb,sqldb;
    /**
     * insertvalue collects the results of the four morning inserts and insertvaluenew those of the
     * four afternoon inserts, each combined with &=.
     */
    boolean insertvalue,insertvaluenew,value;
    /**
     * Set by each Validation() call: 1 when the matching morning field has non-blank text, 0
     * otherwise.
     */
    int flag_fire = 0,flag_domestic = 0,flag_rwater = 0,flag_fireOh = 0;
    Cursor c;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_water_level, container, false);

        // Every later handler uses these views, so all lookups happen before any listener is
        // attached or display() is called.
        btn_save_batterycheck=(Button)view.findViewById(R.id.button_save_waterlevel);
        btn_update_wl=(Button)view.findViewById(R.id.button_update_wl);
        txt_water_time=(TextView)view.findViewById(R.id.textview_waterlevel_time);
        textview_waterlevel_time_pm=(TextView)view.findViewById(R.id.textview_waterlevel_time_pm);
        // The helpers are built on the activity context. login supplies the site and user ids, sdb
        // opens the database that holds SyncData, and db opens the one that holds EngLogBooks.
        db=new Sqlite_DB_EngBook(getActivity());
        login=new Sqlite_DB(getActivity());
        sdb=new SyncDB(getActivity());
        txt_username=(TextView)view.findViewById(R.id.textview_currentusername);
        txt_location=(TextView)view.findViewById(R.id.textview_currentlocation);
        // DashBoard.name_top is read once here; the label does not follow later changes to it.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");
        // The same date string goes into the SyncData query, the CDate of the delete and the
        // getData lookups, so all three rely on this one pattern. It is taken once at view
        // creation, so a form left open past midnight keeps the earlier day.
        strDate=new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // HH is the 24-hour clock, so 14:30:00 is stored as "14:30:00".
        strTime= new SimpleDateFormat("HH:mm:ss").format(new Date());
        // The __8 fields are the morning readings; they are the only ones that must be filled to
        // save or update.
        edt_domestic_tank=(EditText)view.findViewById(R.id.edit_domestictnk__8);
        edt_fire_tank=(EditText)view.findViewById(R.id.edit_firetnk__8);
        edt_water_raw=(EditText)view.findViewById(R.id.edit_rawwatertnk__8);
        edt_firetank_oh=(EditText)view.findViewById(R.id.edit_firetnkoh__8);

        //-----------------2PM---------------------
        edit_rawwatertnk__2_pm=(EditText)view.findViewById(R.id.edit_rawwatertnk__2_pm);
        edit_firetnk__2_pm=(EditText)view.findViewById(R.id.edit_firetnk__2_pm);
        edit_domestictnk__2_pm=(EditText)view.findViewById(R.id.edit_domestictnk__2_pm);
        edit_firetnkoh__2_pm=(EditText)view.findViewById(R.id.edit_firetnkoh__2_pm);
        ll_2pmlayout=(LinearLayout)view.findViewById(R.id.ll_2pmlayout);

        // Calling equals on s2 means a null shift throws here. The labels are not just display
        // text: they are passed to insertData and getData as the time value. So IShift rows are
        // keyed "0800 Hrs" and "1400 Hrs", IIShift "1800 Hrs" and IIIShift "0000 Hrs". Any other
        // shift keeps the labels' layout text.
        if(SlidingActivity.s2.equals("IShift"))
        {
            ll_2pmlayout.setVisibility(View.VISIBLE);
            txt_water_time.setText("0800 Hrs");
            textview_waterlevel_time_pm.setText("1400 Hrs");
        }

        else if(SlidingActivity.s2.equals("IIShift"))
        txt_water_time.setText("1800 Hrs");
        else  if(SlidingActivity.s2.equals("IIIShift"))
        txt_water_time.setText("0000 Hrs");
            // The writable handle is kept in mydb for the update transaction and the row count at
            // the end of onCreateView.
            mydb= db.getWritableDatabase();
        sqldb=sdb.getWritableDatabase();
        // Matches on site id, today's date string and shift. Save is disabled and greyed only when
        // a first row exists and its first column holds a number above zero; an empty result
        // leaves save enabled.
        c=sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",new String[]{login.get_SideID().toString(),strDate,SlidingActivity.s2});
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
        // The cursor is only needed for this one check, so it is closed at once.
        if(c!=null) c.close();
        // Save path: read the form, check the morning fields, insert the eight rows, report the
        // outcome, then open HomeFragment.
        btn_save_batterycheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All eight fields are read, though only the four morning ones are checked below.
                str_fire = edt_fire_tank.getText().toString();
                str_domestic = edt_domestic_tank.getText().toString();
                str_raw_water = edt_water_raw.getText().toString();
                str_fire_oh = edt_firetank_oh.getText().toString();
                str_rawwatertnk__2_pm=edit_rawwatertnk__2_pm.getText().toString();
                str_firetnk__2_pm=edit_firetnk__2_pm.getText().toString();
                str_domestictnk__2_pm=edit_domestictnk__2_pm.getText().toString();
                str_firetnkoh__2_pm=edit_firetnkoh__2_pm.getText().toString();

                try {
                    // Only the morning fields must be non-blank after trimming. Empty afternoon
                    // fields are still inserted, as empty strings.
                    if (!str_fire.trim().equals("") && !str_domestic.trim().equals("") && !str_raw_water.trim().equals("") && !str_fire_oh.trim().equals("")) {

                        String parameterote = null, shiftTime = null, strcnt = null;
                        int type = 0;
                        // Both flags start true, so one false insert makes its flag false for
                        // good. For example, morning results true, true, false, true give
                        // insertvalue false.
                        insertvalue = true;
                        insertvaluenew = true;
                        // i runs from 1 to 8. Odd steps are morning readings (type 1) and even
                        // steps afternoon readings (type 2), and each tank pair shares a strcnt
                        // from "1" to "4". Worked case: i = 4 gives the afternoon Fire Tank
                        // reading, strcnt "2", type 2.
                        for (int i = 1; i < 9; i++) {
                            switch (i) {
                                case 1:
                                    parameterote = str_raw_water;
                                    shiftTime = "Raw Water Tank";
                                    strcnt = "1";
                                    type = 1;
                                    break;
                                case 2:
                                    parameterote = str_rawwatertnk__2_pm;
                                    shiftTime = "Raw Water Tank";
                                    strcnt = "1";
                                    type = 2;
                                    break;
                                case 3:
                                    parameterote = str_fire;
                                    shiftTime = "Fire Tank";
                                    strcnt = "2";
                                    type = 1;
                                    break;
                                case 4:
                                    parameterote = str_firetnk__2_pm;
                                    shiftTime = "Fire Tank";
                                    strcnt = "2";
                                    type = 2;
                                    break;
                                case 5:
                                    parameterote = str_domestic;
                                    shiftTime = "Domestic Tank U/G";
                                    strcnt = "3";
                                    type = 1;
                                    break;
                                case 6:
                                    parameterote = str_domestictnk__2_pm;
                                    shiftTime = "Domestic Tank U/G";
                                    strcnt = "3";
                                    type = 2;
                                    break;
                                case 7:
                                    parameterote = str_fire_oh;
                                    shiftTime = "Fire Tank O/H";
                                    strcnt = "4";
                                    type = 1;
                                    break;
                                case 8:
                                    parameterote = str_firetnkoh__2_pm;
                                    shiftTime = "Fire Tank O/H";
                                    strcnt = "4";
                                    type = 2;
                                    break;
                            }

                            // Type 1 rows carry the morning label as their time and type 2 rows
                            // the afternoon label; otherwise the arguments match. strTime is the
                            // clock time from view creation, not from the click. The literal "5"
                            // is the same value the update deletes by as CatId and display()
                            // passes to getData.
                            if (type == 1)
                                insertvalue &= db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_water_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "5", strcnt, shiftTime.toString(), parameterote.toString(), "0", "0", "0", "0", "0", "0", strTime);
                            else if (type == 2)
                                insertvaluenew &= db.insertData(login.get_SideID().toString(), SlidingActivity.s2, textview_waterlevel_time_pm.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "5", strcnt, shiftTime.toString(), parameterote.toString(), "0", "0", "0", "0", "0", "0", strTime);
                        }

                        // Success needs every one of the eight inserts to report true.
                        if (insertvalue == true && insertvaluenew == true) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }

                        // The fragment is replaced whichever dialog was shown, including the
                        // warning.
                        Fragment fragment = new HomeFragment();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.fragment_detail, fragment).commit();
                    } else {
                        // Shows the prompt for the first blank morning field; nothing is inserted.
                        Validation();
                    }
                }catch(Exception e){
                    // Any exception from reading fields, inserting or switching fragments ends up
                    // here, is logged and shows the warning dialog.
                    Log.e("Error ", String.valueOf(e.getMessage()));
                    // The save path reports any exception to the user with the same warning that
                    // failed inserts produce.
                    AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                }

            }
        });

        // Update path: same form reading and check as save, but it rewrites the stored rows
        // instead of adding new ones.
        btn_update_wl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_fire = edt_fire_tank.getText().toString();
                str_domestic = edt_domestic_tank.getText().toString();
                str_raw_water = edt_water_raw.getText().toString();
                str_fire_oh = edt_firetank_oh.getText().toString();
                str_rawwatertnk__2_pm=edit_rawwatertnk__2_pm.getText().toString();
                str_firetnk__2_pm=edit_firetnk__2_pm.getText().toString();
                str_domestictnk__2_pm=edit_domestictnk__2_pm.getText().toString();
                str_firetnkoh__2_pm=edit_firetnkoh__2_pm.getText().toString();

                try {

                    // Same non-blank check on the four morning fields as the save path.
                    if (!str_fire.trim().equals("") && !str_domestic.trim().equals("") && !str_raw_water.trim().equals("") && !str_fire_oh.trim().equals("")) {

                        String parameterote = null, shiftTime = null, strcnt = null;
                        int type = 0;
                        insertvalue = true;
                        insertvaluenew = true;
                        // The saved readings of this shift and day are removed first, so the
                        // eight rows written below replace them.
                        mydb.beginTransaction();
                        try {
                        // The delete has no time value, so it removes both morning and afternoon
                        // rows. It matches by user (CBy), unlike the SyncData check, which matches
                        // by site.
                        mydb.delete("EngLogBooks", "Shift=? AND CBy=? AND CDate=? AND CatId=?", new String[]{SlidingActivity.s2, login.getUserId().toString(), strDate, "5"});
                        // Same eight-step mapping of fields to tank names, strcnt and type as the
                        // save path.
                        for (int i = 1; i < 9; i++) {
                            switch (i) {
                                case 1:
                                    parameterote = str_raw_water;
                                    shiftTime = "Raw Water Tank";
                                    strcnt = "1";
                                    type = 1;
                                    break;
                                case 2:
                                    parameterote = str_rawwatertnk__2_pm;
                                    shiftTime = "Raw Water Tank";
                                    strcnt = "1";
                                    type = 2;
                                    break;
                                case 3:
                                    parameterote = str_fire;
                                    shiftTime = "Fire Tank";
                                    strcnt = "2";
                                    type = 1;
                                    break;
                                case 4:
                                    parameterote = str_firetnk__2_pm;
                                    shiftTime = "Fire Tank";
                                    strcnt = "2";
                                    type = 2;
                                    break;
                                case 5:
                                    parameterote = str_domestic;
                                    shiftTime = "Domestic Tank U/G";
                                    strcnt = "3";
                                    type = 1;
                                    break;
                                case 6:
                                    parameterote = str_domestictnk__2_pm;
                                    shiftTime = "Domestic Tank U/G";
                                    strcnt = "3";
                                    type = 2;
                                    break;
                                case 7:
                                    parameterote = str_fire_oh;
                                    shiftTime = "Fire Tank O/H";
                                    strcnt = "4";
                                    type = 1;
                                    break;
                                case 8:
                                    parameterote = str_firetnkoh__2_pm;
                                    shiftTime = "Fire Tank O/H";
                                    strcnt = "4";
                                    type = 2;
                                    break;
                            }

                            if (type == 1)
                                insertvalue &= db.insertData(login.get_SideID().toString(), SlidingActivity.s2, txt_water_time.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "5", strcnt, shiftTime.toString(), parameterote.toString(), "0", "0", "0", "0", "0", "0", strTime);
                            else if (type == 2)
                                insertvaluenew &= db.insertData(login.get_SideID().toString(), SlidingActivity.s2, textview_waterlevel_time_pm.getText().toString(), login.getUserId().toString(), strDate, "0", "0", "5", strcnt, shiftTime.toString(), parameterote.toString(), "0", "0", "0", "0", "0", "0", strTime);
                        }
                        // Only when all eight inserts succeed is the transaction marked
                        // successful. Otherwise endTransaction rolls back the work done on mydb in
                        // it, the delete included.
                        if (insertvalue == true && insertvaluenew == true)
                            mydb.setTransactionSuccessful();
                        } finally {
                            // The finally ends the transaction even if an insert throws; that
                            // exception then goes to the outer catch with nothing committed.
                            mydb.endTransaction();
                        }
                        // The dialog reflects the insert results, the same test that decided the
                        // commit.
                        if (insertvalue == true && insertvaluenew == true) {
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);
                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }
                        // Reloads the form, which now shows the rewritten readings.
                        getFragmentManager().beginTransaction().replace(R.id.fragment_detail, new WaterLevel()).commit();
                    } else {
                        Validation();
                    }
                }catch(Exception e){
                    // Unlike the save path, an exception here is only logged and no dialog is
                    // shown.
                    Log.e("Error ", e.getMessage());
                }

            }
        });
        // The count covers every row in EngLogBooks, whatever the shift, user or date. Any row at
        // all leads to display(), which narrows the lookup itself.
        Cursor cursor=mydb.rawQuery("select count(*) from EngLogBooks",null);
        if(cursor!=null && cursor.moveToFirst())
        {
            if(cursor.getInt(0)>0)
            {
                display();
            }
        }
        // The count cursor is closed whether or not display() ran.
        if(cursor!=null) cursor.close();

        return view;
    }

    /**
     * Prompts for only the first empty morning field, in the order Raw Water, Fire, Domestic U/G,
     * Fire O/H. Returns true only when all four are filled. Like the check in the click
     * handlers, it trims, so whitespace counts as empty here.
     */
    public boolean Validation() {

        // Each flag is recomputed from the current text on every call, so no value carries over
        // from an earlier check.
        if (!edt_water_raw.getText().toString().trim().equals(""))
            flag_rwater = 1;
        else
            flag_rwater = 0;
        if (!edt_fire_tank.getText().toString().trim().equals(""))
            flag_fire = 1;
        else
            flag_fire = 0;
        if (!edt_domestic_tank.getText().toString().trim().equals(""))
            flag_domestic = 1;
        else
            flag_domestic = 0;
        if (!edt_firetank_oh.getText().toString().trim().equals(""))
            flag_fireOh = 1;
        else
            flag_fireOh = 0;


        // The else-if chain shows at most one prompt per call, for the first blank field in order.
        if (flag_rwater == 0)
            AlertDailogDisplay2(getActivity(), " Raw Water Tank ?", "Please Enter Raw Water Tank", false);
        else if (flag_fire == 0)
            AlertDailogDisplay2(getActivity(), " Fire Tank ?", "Please Enter Fire Tank", false);
        else if (flag_domestic == 0)
            AlertDailogDisplay2(getActivity(), " Domestic Tank U/G ?", "Please Enter Domestic Tank U/G", false);
        else if (flag_fireOh == 0)
            AlertDailogDisplay2(getActivity(), " Fire Tank O/H ?", "Please Enter Fire Tank O/H", false);


        // Returns true only when all four flags were set to 1 in this call.
        if ((flag_rwater == 1) && (flag_fire == 1) && (flag_domestic == 1) && (flag_fireOh == 1)) {
            return true;

        }
        return false;
    }
    /**
     * Loads the stored readings for this shift, user, date and CatId "5" into the form. The two
     * getData calls differ only in the time label. Positions 0 to 3 of each list go to Raw Water,
     * Fire, Domestic U/G and Fire O/H, the same order as strcnt "1" to "4" used when inserting.
     */
    public void display() {
        try {
            List list = new ArrayList<>();
            List shift = new ArrayList<>();
            // Refreshes the shared mydb handle that the update listener later uses for its
            // transaction.
            mydb = db.getWritableDatabase();
            list = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate, txt_water_time.getText().toString(), "5", "0");
            shift = db.getData(SlidingActivity.s2, login.getUserId().toString(), strDate, textview_waterlevel_time_pm.getText().toString(), "5", "0");
            // Logs the morning list as read, before any field is filled.
            Log.e("Values", list.toString());
            edt_water_raw.setText(String.valueOf(list.get(0)));
            edt_fire_tank.setText(String.valueOf(list.get(1)));
            edt_domestic_tank.setText(String.valueOf(list.get(2)));
            edt_firetank_oh.setText(String.valueOf(list.get(3)));

            //--------------------------2PM----------------------------------------
            edit_rawwatertnk__2_pm.setText(String.valueOf(shift.get(0)));
            // Afternoon fields take positions 0 to 3 of the afternoon query. If either list is
            // shorter, the exception is caught below, and the button swap is skipped.
            edit_firetnk__2_pm.setText(String.valueOf(shift.get(1)));
            edit_domestictnk__2_pm.setText(String.valueOf(shift.get(2)));
            edit_firetnkoh__2_pm.setText(String.valueOf(shift.get(3)));
            // Once filled, save is hidden and update shown, so the next submit replaces the rows
            // instead of adding a second set.
            btn_save_batterycheck.setVisibility(View.GONE);
            btn_update_wl.setVisibility(View.VISIBLE);

        }catch(Exception e){
            Log.e("Error Retrieve",e.getMessage());
        }
    }

    /**
     * Builds a dialog from the custom alert layout. The title picks the styling: "Success  !" gets
     * the success image in green and "Warning  !" the close image in red; any other title keeps
     * the layout's defaults. The status argument is never read.
     */
    private void AlertDailogDisplay(Context context, String title, String message, Boolean status) {

        final Dialog dialog = new Dialog(context);
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txttitle = (TextView) dialog.findViewById(R.id.titledialog);
        txttitle.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);

        if (title == "Success  !") {
            img.setImageResource(R.drawable.success1);
            txttitle.setTextColor(Color.GREEN);
        } else if (title == "Warning  !") {
            img.setImageResource(R.drawable.close1);
            txttitle.setTextColor(Color.RED);
        }

        // The OK button only dismisses the dialog; it starts no navigation and no retry.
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
     * Used by Validation() for missing-field prompts. It always shows the close image and never
     * changes the title colour, so the title keeps the layout's text colour.
     */
    private void AlertDailogDisplay2(Context context, String title, String message, Boolean status) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.titledialog);
        txtTitle.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView img = (ImageView) dialog.findViewById(R.id.imagedialog);

        // The icon is fixed here, unlike AlertDailogDisplay, where it depends on the title.
        img.setImageResource(R.drawable.close1);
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

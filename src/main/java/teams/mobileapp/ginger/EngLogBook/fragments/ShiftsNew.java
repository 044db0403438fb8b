/*
 * Records a shift checklist of 31 building equipment items as OK or NOT OK, then saves one row per
 * item for the current site, user, date and shift. Each item has a CustomSeekBar. Its listener
 * turns a drag to 0 into a remark dialog and a drag past 50 into "OK", and writes the paired
 * status and bool strings that the save click reads later. All listeners share the flag and flag1
 * gates, which the remark dialog's buttons and dismiss listener also change. When the view is
 * built, a SyncData match greys out the save button, and saved EngLogBooks rows for the shift and
 * date switch the screen to a read-only view of them.
 */
package teams.mobileapp.ginger.EngLogBook.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.EngLogBook.CustomSeekBar;
import teams.mobileapp.ginger.EngLogBook.SlidingActivity;
import teams.mobileapp.ginger.EngLogBook.Sqlite_DB_EngBook;
import teams.mobileapp.ginger.EngLogBook.SyncDB;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * The shift is read from the static SlidingActivity.s2. Only "IShift", "IIShift" and "IIIShift"
 * set time_Hrs and the three shift columns. Every lookup and insert uses that name as its shift
 * value.
 */
public class ShiftsNew extends Fragment {

    /**
     * display() makes txtlayout visible, and it hides switchlayout only when switchlayout is
     * non-null.
     */
    LinearLayout switchlayout, txtlayout;
    Boolean value;
    /**
     * Status text per item. It is empty until the bar is moved, "OK" once the bar goes past 50, or
     * the remark typed in the NOT OK dialog. It is stored as the row's status. The save click
     * requires all 31 to be non-empty.
     */
    String str_sw1 = "", strsw2 = "", strsw3 = "", strsw4 = "", strsw5 = "", strsw6 = "", strsw7 = "", strsw8 = "",
            strsw9 = "", strsw10 = "", strsw11 = "", strsw12 = "", strsw13 = "", strsw14 = "", strsw15 = "",
            strsw16 = "", strsw17 = "", strsw18 = "", strsw19 = "", strsw20 = "", strsw21 = "", strsw22 = "",
            strsw23 = "", strsw24 = "", strsw25 = "", strsw26 = "", strsw27 = "", strsw28 = "", strsw29 = "",
            strsw30 = "", strsw31 = "";

    /**
     * flag and flag1 are shared by all 31 bar listeners, not kept per bar. While flag is true, the
     * next progress event of any bar only clears it and cannot open the remark dialog. flag1 does
     * the same for the OK branch. Both start true, so the first event after the view is built
     * takes neither branch's action. insertvalue is true only if every insert of the last save
     * succeeded.
     */
    Boolean insertvalue, flag = true, flag1 = true;
    /**
     * The save button is disabled after a SyncData match. display() hides it, together with the
     * update button, once saved rows are shown.
     */
    Button btn_saved_shifts, btn_update_shifts;
    /**
     * These fields are declared as TextView but are bound to EditText views, so getText() and
     * setText() still reach the editable text. The save click reads them, and display() fills the
     * remarks and under-repair fields and then locks them.
     */
    TextView edit_remarks_ifany, edit_Under_repair_Equipment, txt_username, txt_location, edit_Preventive_Maintenance;

    /**
     * strDate and strTime are fixed when the view is built. str_rmrks, str_repairequp and
     * str_preventmaintnce are copied from the three text fields on each save click. time_Hrs is
     * derived from the shift name.
     */
    String s2, strDate, strTime, str_rmrks, str_repairequp, str_preventmaintnce, time_Hrs;
    long rowId;

    /**
     * Validation() sets each of these to 1 when its text field holds non-blank text and to 0
     * otherwise.
     */
    int flag_ria = 0, flag_urequip = 0;
    /**
     * db serves the EngLogBooks insert and the display lookups, login supplies the site and user
     * ids, and sdb opens the database that the SyncData check reads.
     */
    Sqlite_DB_EngBook db;
    SyncDB sdb;
    SQLiteDatabase sqldb;
    /**
     * This cursor holds the SyncData lookup. It is closed right after the save button's state is
     * set.
     */
    Cursor c;
    SQLiteDatabase mydb;
    Sqlite_DB login;
    /**
     * There is one bar per checklist item, in the same order as items 1 to 31 in the save loop and
     * dialog cases 0 to 30. Example: sw_elevator is item 6, uses strsw6 and bool6, and opens
     * dialog case 5.
     */
    CustomSeekBar sw1_dgset1, sw_dgset2, sw_transformerkva, sw_ups6and2, sw_invertorkva, sw_elevator, sw_automaticdoor,
            sw_sinagebuilding, sw_meetingac, sw_corridorac, sw_managerac, sw_lobbyac, sw_restaurentac, sw_attriumexahust,
            sw_gustroomtoilet, sw_bohareaexahust, sw_bohareafreshair, sw_basementexahust, sw_kitchenexahust,
            sw_kitchenfreshair, sw_kitchenexahusthood, sw_publicareatoiletexhust, sw_hpspumps, sw_rawwaterpump,
            sw_jockeypump, sw_electricalfirepump, sw_dieselenginepump, sw_sandfilter, sw_softener, sw_stp,
            sw_boilerheatpump;
    /**
     * These hold the three shift column values for the row being inserted. The column of the
     * current shift gets the item's bool value, and the other two get "0".
     */
    String shift1, shift2, shift3;
    /**
     * Each is the per-item value written to the current shift's column. It becomes "1" after an
     * OK, "0" once the bar reaches 0, and stays empty until one of those happens. A later move can
     * overwrite it, so the saved value is the last one set.
     */
    String bool1 = "", bool2 = "", bool3 = "", bool4 = "", bool5 = "", bool6 = "", bool7 = "", bool8 = "",
            bool9 = "", bool10 = "", bool11 = "", bool12 = "", bool13 = "", bool14 = "", bool15 = "", bool16 = "",
            bool17 = "", bool18 = "", bool19 = "", bool20 = "", bool21 = "", bool22 = "", bool23 = "", bool24 = "",
            bool25 = "", bool26 = "", bool27 = "", bool28 = "", bool29 = "", bool30 = "", bool31 = "";

    /**
     * These are the display text views, one per item in bar order. display() fills them from the
     * saved status list.
     */
    TextView txtvw1, txtvw2, txtvw3, txtvw4, txtvw5, txtvw6, txtvw7, txtvw8, txtvw9, txtvw10, txtvw11, txtvw12,
            txtvw13, txtvw14, txtvw15, txtvw16, txtvw17, txtvw18, txtvw19, txtvw20, txtvw21, txtvw22, txtvw23, txtvw24,
            txtvw25, txtvw26, txtvw27, txtvw28, txtvw29, txtvw30, txtvw31;


    /**
     * Android re-creates fragments through a public no-argument constructor, so this one must keep
     * that shape. State comes from the host and from statics, not from constructor arguments.
     */
    public ShiftsNew() {
        // Required empty public constructor
    }

    /**
     * Builds and wires the checklist view. It binds the views, fixes the date and time, derives
     * time_Hrs, installs 31 bar listeners and the save handler, then runs two lookups. The save
     * button must be bound and given its listener before the SyncData check greys it out, and
     * display() runs last so it can hide buttons that were just set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         View view= inflater.inflate(R.layout.fragment_shifts_new, container, false);
        // The orientation request applies to the whole host activity, not only this fragment, and
        // it stays in force after this fragment is replaced.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        btn_saved_shifts = (Button) view.findViewById(R.id.button_save_shifts);
        btn_update_shifts = (Button) view.findViewById(R.id.button_update_shifts);
        edit_remarks_ifany = (EditText) view.findViewById(R.id.edit_remarks_ifany);
        edit_Under_repair_Equipment = (EditText) view.findViewById(R.id.edit_Under_repair_Equipment);
        edit_Preventive_Maintenance = (EditText) view.findViewById(R.id.edit_Preventive_Maintenance);

        // New helper instances are made each time the view is built. The save click, the SyncData
        // check and the display lookups all use these three.
        db = new Sqlite_DB_EngBook(getActivity());
        login = new Sqlite_DB(getActivity());
        sdb = new SyncDB(getActivity());

        txtlayout = (LinearLayout) view.findViewById(R.id.rmrklayout);

        txt_username = (TextView) view.findViewById(R.id.textview_currentusername);
        txt_location = (TextView) view.findViewById(R.id.textview_currentlocation);
        // The user name is taken from a static field on DashBoard and shown as it is. The location
        // line is left blank.
        txt_username.setText(DashBoard.name_top);
        txt_location.setText("");

        // These are bound in the same order as the bars, so txtvw1 shows item 1's saved status and
        // txtvw31 shows item 31's.
        txtvw1 = (TextView) view.findViewById(R.id.dgset1);
        txtvw2 = (TextView) view.findViewById(R.id.dgset2);
        txtvw3 = (TextView) view.findViewById(R.id.transformer);
        txtvw4 = (TextView) view.findViewById(R.id.ups);
        txtvw5 = (TextView) view.findViewById(R.id.inverter);
        txtvw6 = (TextView) view.findViewById(R.id.elevator);
        txtvw7 = (TextView) view.findViewById(R.id.automatic_door);
        txtvw8 = (TextView) view.findViewById(R.id.sinagebuilding);
        txtvw9 = (TextView) view.findViewById(R.id.meetingac);
        txtvw10 = (TextView) view.findViewById(R.id.corridorac);
        txtvw11 = (TextView) view.findViewById(R.id.managerac);
        txtvw12 = (TextView) view.findViewById(R.id.lobbyac);
        txtvw13 = (TextView) view.findViewById(R.id.restaurentac);
        txtvw14 = (TextView) view.findViewById(R.id.attriumexhaust);
        txtvw15 = (TextView) view.findViewById(R.id.guestrm);
        txtvw16 = (TextView) view.findViewById(R.id.bohexhaust);
        txtvw17 = (TextView) view.findViewById(R.id.bohfreshair);
        txtvw18 = (TextView) view.findViewById(R.id.basementexhaust);
        txtvw19 = (TextView) view.findViewById(R.id.kitchenexhaust);
        txtvw20 = (TextView) view.findViewById(R.id.kitchenfreshair);
        txtvw21 = (TextView) view.findViewById(R.id.kitchenexhausthood);
        txtvw22 = (TextView) view.findViewById(R.id.publicarea);
        txtvw23 = (TextView) view.findViewById(R.id.hpspump);
        txtvw24 = (TextView) view.findViewById(R.id.rawwaterpump);
        txtvw25 = (TextView) view.findViewById(R.id.jockeypump);
        txtvw26 = (TextView) view.findViewById(R.id.electricalpump);
        txtvw27 = (TextView) view.findViewById(R.id.dieselpump);
        txtvw28 = (TextView) view.findViewById(R.id.sandfilter);
        txtvw29 = (TextView) view.findViewById(R.id.softener);
        txtvw30 = (TextView) view.findViewById(R.id.stp);
        txtvw31 = (TextView) view.findViewById(R.id.boilerheatpump);
        // Lets a saved remark that is longer than the view scroll inside it instead of being cut
        // off. All 31 display views get the same treatment.
        txtvw1.setMovementMethod(new ScrollingMovementMethod());
        txtvw2.setMovementMethod(new ScrollingMovementMethod());
        txtvw3.setMovementMethod(new ScrollingMovementMethod());
        txtvw4.setMovementMethod(new ScrollingMovementMethod());
        txtvw5.setMovementMethod(new ScrollingMovementMethod());
        txtvw6.setMovementMethod(new ScrollingMovementMethod());
        txtvw7.setMovementMethod(new ScrollingMovementMethod());
        txtvw8.setMovementMethod(new ScrollingMovementMethod());
        txtvw9.setMovementMethod(new ScrollingMovementMethod());
        txtvw10.setMovementMethod(new ScrollingMovementMethod());
        txtvw11.setMovementMethod(new ScrollingMovementMethod());
        txtvw12.setMovementMethod(new ScrollingMovementMethod());
        txtvw13.setMovementMethod(new ScrollingMovementMethod());
        txtvw14.setMovementMethod(new ScrollingMovementMethod());
        txtvw15.setMovementMethod(new ScrollingMovementMethod());
        txtvw16.setMovementMethod(new ScrollingMovementMethod());
        txtvw17.setMovementMethod(new ScrollingMovementMethod());
        txtvw18.setMovementMethod(new ScrollingMovementMethod());
        txtvw19.setMovementMethod(new ScrollingMovementMethod());
        txtvw20.setMovementMethod(new ScrollingMovementMethod());
        txtvw21.setMovementMethod(new ScrollingMovementMethod());
        txtvw22.setMovementMethod(new ScrollingMovementMethod());
        txtvw23.setMovementMethod(new ScrollingMovementMethod());
        txtvw24.setMovementMethod(new ScrollingMovementMethod());
        txtvw25.setMovementMethod(new ScrollingMovementMethod());
        txtvw26.setMovementMethod(new ScrollingMovementMethod());
        txtvw27.setMovementMethod(new ScrollingMovementMethod());
        txtvw28.setMovementMethod(new ScrollingMovementMethod());
        txtvw29.setMovementMethod(new ScrollingMovementMethod());
        txtvw30.setMovementMethod(new ScrollingMovementMethod());
        txtvw31.setMovementMethod(new ScrollingMovementMethod());

        // The pattern is a two-digit day, a two-digit month and a four-digit year, joined by
        // slashes. The same string goes to the SyncData and EngLogBooks lookups and to insertData,
        // so changing the pattern would stop rows written under the old one from matching.
        strDate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

        // HH is the 0 to 23 hour, so 13:05:00 formats as "13:05:00". This value is fixed at view
        // creation, not at save time.
        strTime = new SimpleDateFormat("HH:mm:ss").format(new Date());

        // Each bar's progress decides its item's status. At 0 it asks for a remark, from 51 to 100
        // it marks OK, and 50 counts as not chosen when saving.
        sw1_dgset1 = (CustomSeekBar) view.findViewById(R.id.spinner_dgset1);
        sw_dgset2 = (CustomSeekBar) view.findViewById(R.id.spinner_dgset2);
        sw_transformerkva = (CustomSeekBar) view.findViewById(R.id.spinner_transformerkva);
        sw_ups6and2 = (CustomSeekBar) view.findViewById(R.id.spinner_ups6and2);
        sw_invertorkva = (CustomSeekBar) view.findViewById(R.id.spinner_invertorkva);
        sw_elevator = (CustomSeekBar) view.findViewById(R.id.spinner_elevator);
        sw_automaticdoor = (CustomSeekBar) view.findViewById(R.id.spinner_automaticdoor);
        sw_sinagebuilding = (CustomSeekBar) view.findViewById(R.id.spinner_sinagebuilding);
        sw_meetingac = (CustomSeekBar) view.findViewById(R.id.spinner_meetingac);
        sw_corridorac = (CustomSeekBar) view.findViewById(R.id.spinner_corridorac);
        sw_managerac = (CustomSeekBar) view.findViewById(R.id.spinner_managerac);
        sw_lobbyac = (CustomSeekBar) view.findViewById(R.id.spinner_lobbyac);
        sw_restaurentac = (CustomSeekBar) view.findViewById(R.id.spinner_restaurentac);
        sw_attriumexahust = (CustomSeekBar) view.findViewById(R.id.spinner_attriumexahust);
        sw_gustroomtoilet = (CustomSeekBar) view.findViewById(R.id.spinner_gustroomtoilet);
        sw_bohareaexahust = (CustomSeekBar) view.findViewById(R.id.spinner_bohareaexahust);
        sw_bohareafreshair = (CustomSeekBar) view.findViewById(R.id.spinner_bohareafreshair);
        sw_basementexahust = (CustomSeekBar) view.findViewById(R.id.spinner_basementexahust);
        sw_kitchenexahust = (CustomSeekBar) view.findViewById(R.id.spinner_kitchenexahust);
        sw_kitchenfreshair = (CustomSeekBar) view.findViewById(R.id.spinner_kitchenfreshair);
        sw_kitchenexahusthood = (CustomSeekBar) view.findViewById(R.id.spinner_kitchenexahusthood);
        sw_publicareatoiletexhust = (CustomSeekBar) view.findViewById(R.id.spinner_publicareatoiletexhust);
        sw_hpspumps = (CustomSeekBar) view.findViewById(R.id.spinner_hpspumps);
        sw_rawwaterpump = (CustomSeekBar) view.findViewById(R.id.spinner_rawwaterpump);
        sw_jockeypump = (CustomSeekBar) view.findViewById(R.id.spinner_jockeypump);
        sw_electricalfirepump = (CustomSeekBar) view.findViewById(R.id.spinner_electricalfirepump);
        sw_dieselenginepump = (CustomSeekBar) view.findViewById(R.id.spinner_dieselenginepump);
        sw_sandfilter = (CustomSeekBar) view.findViewById(R.id.spinner_sandfilter);
        sw_softener = (CustomSeekBar) view.findViewById(R.id.spinner_softener);
        sw_stp = (CustomSeekBar) view.findViewById(R.id.spinner_stp);
        sw_boilerheatpump = (CustomSeekBar) view.findViewById(R.id.spinner_boilerheatpump);


        // Maps the shift name to the hour label that is stored with each row and passed to the
        // display lookups. "IShift" gives "0800 Hrs", "IIShift" gives "1600 Hrs" and "IIIShift"
        // gives "0000 Hrs". Any other name leaves time_Hrs null.
        if (SlidingActivity.s2.equals("IShift")) {
            time_Hrs = "0800 Hrs";
        } else if (SlidingActivity.s2.equals("IIShift")) {
            time_Hrs = "1600 Hrs";
        } else if (SlidingActivity.s2.equals("IIIShift")) {
            time_Hrs = "0000 Hrs";
        }


        // This is item 1's listener. Each of the 31 listeners has this shape and differs only in
        // the status and bool fields it writes and the case number it passes to the remark dialog.
        sw1_dgset1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This equals the progress argument, whether the change came from a drag or from a
                // cancel button's setProgress(50).
                int position = seekBar.getProgress();
                // Skip-one gate. When flag is true, this event only clears it. flag is set true
                // again right after a remark dialog opens and cleared when the dialog closes. The
                // next progress event of any bar while the dialog is open therefore cannot reopen
                // a dialog, and that includes the setProgress(50) fired by the cancel button.
                if (flag) {
                    flag = false;
                } else {

                    // Worked trace from a fresh view. The first event of any bar only clears flag
                    // and flag1. A drag from 50 down to 0 reports 49 first, which is swallowed,
                    // and then reaches 0 here, setting bool1 to "0" and opening case 0. A single
                    // tap straight to 0 is that first event, so no dialog opens and str_sw1 stays
                    // empty, which makes the save click warn.
                    if (position == 0) {
                        bool1 = "0";
                        // flag is false at this call, which is what lets case 0 install the button
                        // handlers. It turns true only after the call returns.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 0);
                        // While the dialog is open, this makes the next progress event of any bar
                        // only clear flag. The dialog's dismiss listener sets flag to false once
                        // the dialog closes.
                        flag = true;
                    }

                }

                // Second skip-one gate, for the OK branch. It swallows one event only while flag1
                // is true; an OK leaves it false.
                if (flag1) {
                    flag1 = false;
                } else {

                    // Positions 51 to 100 mark OK and overwrite any remark typed earlier for this
                    // item. flag1 is left false, so the next event of any bar is not swallowed.
                    if (position > 50 && position < 101) {

                        // Example with flag1 already false: dragging to 80 sets str_sw1 to "OK"
                        // and bool1 to "1". Dragging back to 50 afterwards leaves both as they
                        // are, and the save check then stops on the bar sitting at 50.
                        str_sw1 = "OK";
                        bool1 = "1";

                    }

                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        // Item 2, DG Set 2. It uses the same two gates as item 1, writes strsw2 and bool2, and
        // opens dialog case 1.
        sw_dgset2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool2 = "0";
                        // Case 1 stores the typed remark in strsw2, or on cancel resets sw_dgset2
                        // to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 1);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // A move past 50 marks DG Set 2 as OK and sets its shift column value to
                        // "1".
                        strsw2 = "OK";
                        bool2 = "1";

                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 3, Transformer KVA. Same gates, writes strsw3 and bool3, and opens dialog case 2.
        sw_transformerkva.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool3 = "0";
                        // Case 2 handles the remark and cancel for sw_transformerkva.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 2);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // Marks item 3 OK. A remark typed earlier in its dialog is replaced by
                        // "OK".
                        strsw3 = "OK";
                        bool3 = "1";

                    }

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 4, UPS 6 & 2 KVA. Same gates, writes strsw4 and bool4, and opens dialog case 3.
        sw_ups6and2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool4 = "0";
                        // Case 3 stores the remark in strsw4, or resets sw_ups6and2 to 50 on
                        // cancel.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 3);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // OK for item 4. The save loop also logs strsw4 when it inserts this item.
                        strsw4 = "OK";
                        bool4 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 5, Invertor KVA. Same gates, writes strsw5 and bool5, and opens dialog case 4.
        sw_invertorkva.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool5 = "0";
                        // Case 4 pairs with sw_invertorkva.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 4);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // Item 5 becomes OK with shift column value "1".
                        strsw5 = "OK";
                        bool5 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 6, Elevator. Same gates, writes strsw6 and bool6, and opens dialog case 5.
        sw_elevator.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool6 = "0";
                        // Case 5 stores the remark in strsw6, or resets sw_elevator to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 5);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // Marks the elevator OK.
                        strsw6 = "OK";
                        bool6 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 7, Automatic Door. Same gates, writes strsw7 and bool7, and opens dialog case 6.
        sw_automaticdoor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool7 = "0";
                        // Case 6 pairs with sw_automaticdoor.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 6);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {
                        // Item 7 becomes OK, overwriting any remark.
                        strsw7 = "OK";
                        bool7 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 8, Sinage of Building. Same gates, writes strsw8 and bool8, and opens dialog case
        // 7.
        sw_sinagebuilding.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool8 = "0";
                        // Case 7 stores the remark in strsw8, or resets sw_sinagebuilding to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 7);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {


                        // Marks item 8 OK.
                        strsw8 = "OK";
                        bool8 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 9, Meeting Room AC. Same gates, writes strsw9 and bool9, and opens dialog case 8.
        sw_meetingac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool9 = "0";
                        // Case 8 pairs with sw_meetingac.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 8);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 9 becomes OK with shift column value "1".
                        strsw9 = "OK";
                        bool9 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 10, Corridor AC. Same gates, writes strsw10 and bool10, and opens dialog case 9.
        sw_corridorac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool10 = "0";
                        // Case 9 stores the remark in strsw10, or resets sw_corridorac to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 9);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 10 OK.
                        strsw10 = "OK";
                        bool10 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 11, Manager Room AC. Same gates, writes strsw11 and bool11, and opens dialog case
        // 10.
        sw_managerac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool11 = "0";
                        // Case 10 pairs with sw_managerac.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 10);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 11 becomes OK, overwriting any remark.
                        strsw11 = "OK";
                        bool11 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 12, Lobby AC. Same gates, writes strsw12 and bool12, and opens dialog case 11.
        sw_lobbyac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool12 = "0";
                        // Case 11 stores the remark in strsw12, or resets sw_lobbyac to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 11);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 12 OK.
                        strsw12 = "OK";
                        bool12 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 13, Restaurant AC. Same gates, writes strsw13 and bool13, and opens dialog case 12.
        sw_restaurentac.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool13 = "0";
                        // Case 12 pairs with sw_restaurentac.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 12);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 13 becomes OK with shift column value "1".
                        strsw13 = "OK";
                        bool13 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 14, Attrium Exhaust. Same gates, writes strsw14 and bool14, and opens dialog case
        // 13.
        sw_attriumexahust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool14 = "0";
                        // Case 13 stores the remark in strsw14, or resets sw_attriumexahust to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 13);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 14 OK.
                        strsw14 = "OK";
                        bool14 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 15, Guest Room Toilet Ex. Same gates, writes strsw15 and bool15, and opens dialog
        // case 14, the last case whose cancel also sets flag.
        sw_gustroomtoilet.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool15 = "0";
                        // Case 14 pairs with sw_gustroomtoilet.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 14);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 15 becomes OK, overwriting any remark.
                        strsw15 = "OK";
                        bool15 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 16, BOH area Exhaust. Same gates, writes strsw16 and bool16, and opens dialog case
        // 15.
        sw_bohareaexahust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool16 = "0";
                        // Case 15 stores the remark in strsw16, or resets sw_bohareaexahust to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 15);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 16 OK.
                        strsw16 = "OK";
                        bool16 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 17, BOH area Fresh Air. Same gates, writes strsw17 and bool17, and opens dialog
        // case 16.
        sw_bohareafreshair.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool17 = "0";
                        // Case 16 pairs with sw_bohareafreshair.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 16);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 17 becomes OK with shift column value "1".
                        strsw17 = "OK";
                        bool17 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 18, Basement Exhaust. Same gates, writes strsw18 and bool18, and opens dialog case
        // 17.
        sw_basementexahust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool18 = "0";
                        // Case 17 stores the remark in strsw18, or resets sw_basementexahust to
                        // 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 17);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 18 OK.
                        strsw18 = "OK";
                        bool18 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 19, Kitchen Exhaust. Same gates, writes strsw19 and bool19, and opens dialog case
        // 18.
        sw_kitchenexahust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool19 = "0";
                        // Case 18 pairs with sw_kitchenexahust.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 18);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 19 becomes OK, overwriting any remark.
                        strsw19 = "OK";
                        bool19 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 20, Kitchen Fresh Air. Same gates, writes strsw20 and bool20, and opens dialog case
        // 19.
        sw_kitchenfreshair.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool20 = "0";
                        // Case 19 stores the remark in strsw20, or resets sw_kitchenfreshair to
                        // 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 19);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 20 OK.
                        strsw20 = "OK";
                        bool20 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 21, Kitchen Exhaust Hood. Same gates, writes strsw21 and bool21, and opens dialog
        // case 20.
        sw_kitchenexahusthood.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool21 = "0";
                        // Case 20 pairs with sw_kitchenexahusthood.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 20);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 21 becomes OK with shift column value "1".
                        strsw21 = "OK";
                        bool21 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 22, Public Area Toilet Exhaust. Same gates, writes strsw22 and bool22, and opens
        // dialog case 21.
        sw_publicareatoiletexhust.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool22 = "0";
                        // Case 21 stores the remark in strsw22, or resets
                        // sw_publicareatoiletexhust to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 21);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 22 OK.
                        strsw22 = "OK";
                        bool22 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 23, HPS Pumps. Same gates, writes strsw23 and bool23, and opens dialog case 22.
        sw_hpspumps.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool23 = "0";
                        // Case 22 pairs with sw_hpspumps.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 22);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 23 becomes OK, overwriting any remark.
                        strsw23 = "OK";
                        bool23 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 24, Raw Water Pump. Same gates, writes strsw24 and bool24, and opens dialog case
        // 23.
        sw_rawwaterpump.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool24 = "0";
                        // Case 23 stores the remark in strsw24, or resets sw_rawwaterpump to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 23);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 24 OK.
                        strsw24 = "OK";
                        bool24 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 25, Jockey Pump. Same gates, writes strsw25 and bool25, and opens dialog case 24.
        sw_jockeypump.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool25 = "0";
                        // Case 24 pairs with sw_jockeypump.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 24);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 25 becomes OK with shift column value "1".
                        strsw25 = "OK";
                        bool25 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 26, Electrical Fire Pump. Same gates, writes strsw26 and bool26, and opens dialog
        // case 25.
        sw_electricalfirepump.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool26 = "0";
                        // Case 25 stores the remark in strsw26, or resets sw_electricalfirepump to
                        // 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 25);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 26 OK.
                        strsw26 = "OK";
                        bool26 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 27, Diesel Engine Pump. Same gates, writes strsw27 and bool27, and opens dialog
        // case 26.
        sw_dieselenginepump.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool27 = "0";
                        // Case 26 pairs with sw_dieselenginepump.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 26);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 27 becomes OK, overwriting any remark.
                        strsw27 = "OK";
                        bool27 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 28, Sand Filter. Same gates, writes strsw28 and bool28, and opens dialog case 27.
        sw_sandfilter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool28 = "0";
                        // Case 27 stores the remark in strsw28, or resets sw_sandfilter to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 27);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 28 OK.
                        strsw28 = "OK";
                        bool28 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 29, Softener. Same gates, writes strsw29 and bool29, and opens dialog case 28.
        sw_softener.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool29 = "0";
                        // Case 28 pairs with sw_softener.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 28);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 29 becomes OK with shift column value "1".
                        strsw29 = "OK";
                        bool29 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 30, STP. Same gates, writes strsw30 and bool30, and opens dialog case 29.
        sw_stp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool30 = "0";
                        // Case 29 stores the remark in strsw30, or resets sw_stp to 50.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 29);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Marks item 30 OK.
                        strsw30 = "OK";
                        bool30 = "1";

                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Item 31, Boiler/Heat Pump, the last bar. Same gates, writes strsw31 and bool31, and
        // opens dialog case 30.
        sw_boilerheatpump.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int position = seekBar.getProgress();
                if (flag) {
                    flag = false;
                } else {

                    if (position == 0) {
                        bool31 = "0";
                        // Case 30 pairs with sw_boilerheatpump.
                        AlertDailogDisplay2(getActivity(), "Enter Remark !", flag, 30);
                        flag = true;
                    }

                }

                if (flag1) {
                    flag1 = false;
                } else {

                    if (position > 50 && position < 101) {

                        // Item 31 becomes OK, overwriting any remark.
                        strsw31 = "OK";
                        bool31 = "1";
                    }

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Opens the sync helper's database, through which the SyncData query below runs.
        sqldb = sdb.getWritableDatabase();

        //Here check data present in Synctable or not
        c = sqldb.rawQuery("SELECT * FROM SyncData WHERE SiteId=? AND SyncDate=? AND Shift=?",
                new String[]{login.get_SideID().toString(), strDate, SlidingActivity.s2});
        //if data is available on Synctable then disable the Save Button
        if (c != null && c.moveToFirst() && c.getInt(0) > 0) {
            // Only the first column of the first matching row is read. A value above zero disables
            // the button, while no row or a value of zero or less leaves it enabled. Example: a
            // first column of 3 disables saving for this site, date and shift.
            btn_saved_shifts.setEnabled(false);

            // The grey text and list background only mark the disabled state on screen. The
            // enabled branch keeps the look the layout gave the button.
            btn_saved_shifts.setTextColor(Color.parseColor("#737373"));
            btn_saved_shifts.setBackgroundResource(R.drawable.listbackground);

        } else {
            btn_saved_shifts.setEnabled(true);
        }
        // The cursor is not needed once the button state is set, so it is closed here whichever
        // branch ran.
        if (c != null) {
            c.close();
        }

        // Save handler. It checks bars and statuses first, then the remarks and under-repair
        // fields, and only then writes 31 rows and leaves the screen. The preventive maintenance
        // text may be blank.
        btn_saved_shifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // These are read at click time, so edits made after a failed check are picked up
                // by the next click.
                str_rmrks = edit_remarks_ifany.getText().toString();
                str_repairequp = edit_Under_repair_Equipment.getText().toString();
                str_preventmaintnce = edit_Preventive_Maintenance.getText().toString();

                // Any exception in the checks or inserts is caught and logged. A throw part-way
                // through the loop leaves the rows already inserted in place and skips both the
                // result dialog and the switch to HomeFragment.
                try {
                    // 50 is treated as "not yet chosen". The cancel buttons reset bars to it. Any
                    // bar still at 50 or any empty status string shows the warning, even when all
                    // 31 strings are filled (a bar set to OK and then moved back to 50). A bar left
                    // between 1 and 49 passes this check and its item is saved with the status it
                    // last had.
                    if (sw1_dgset1.getProgress() == 50 ||
                            sw_dgset2.getProgress() == 50 ||
                            sw_transformerkva.getProgress() == 50 ||
                            sw_ups6and2.getProgress() == 50 ||
                            sw_invertorkva.getProgress() == 50 ||
                            sw_elevator.getProgress() == 50 ||
                            sw_automaticdoor.getProgress() == 50 ||
                            sw_sinagebuilding.getProgress() == 50 ||
                            sw_meetingac.getProgress() == 50 ||
                            sw_corridorac.getProgress() == 50 ||
                            sw_managerac.getProgress() == 50 ||
                            sw_lobbyac.getProgress() == 50 ||
                            sw_restaurentac.getProgress() == 50 ||
                            sw_attriumexahust.getProgress() == 50 ||
                            sw_gustroomtoilet.getProgress() == 50 ||
                            sw_bohareaexahust.getProgress() == 50 ||
                            sw_bohareafreshair.getProgress() == 50 ||
                            sw_basementexahust.getProgress() == 50 ||
                            sw_kitchenexahust.getProgress() == 50 ||
                            sw_kitchenfreshair.getProgress() == 50 ||
                            sw_kitchenexahusthood.getProgress() == 50 ||
                            sw_publicareatoiletexhust.getProgress() == 50 ||
                            sw_hpspumps.getProgress() == 50 ||
                            sw_rawwaterpump.getProgress() == 50 ||
                            sw_jockeypump.getProgress() == 50 ||
                            sw_electricalfirepump.getProgress() == 50 ||
                            sw_dieselenginepump.getProgress() == 50 ||
                            sw_sandfilter.getProgress() == 50 ||
                            sw_softener.getProgress() == 50 ||
                            sw_stp.getProgress() == 50 ||
                            sw_boilerheatpump.getProgress() == 50 ||
                            str_sw1.equals("") || strsw2.equals("") || strsw3.equals("") || strsw4.equals("") || strsw5.equals("") ||
                            strsw6.equals("") || strsw7.equals("") || strsw8.equals("") || strsw9.equals("") || strsw10.equals("") ||
                            strsw11.equals("") || strsw12.equals("") || strsw13.equals("") || strsw14.equals("") || strsw15.equals("") ||
                            strsw16.equals("") || strsw17.equals("") || strsw18.equals("") || strsw19.equals("") || strsw20.equals("") ||
                            strsw21.equals("") || strsw22.equals("") || strsw23.equals("") || strsw24.equals("") || strsw25.equals("") ||
                            strsw26.equals("") || strsw27.equals("") || strsw28.equals("") || strsw29.equals("") || strsw30.equals("") ||
                            strsw31.equals("")) {


                        if (str_sw1.equals("") || strsw2.equals("") || strsw3.equals("") || strsw4.equals("") || strsw5.equals("") ||
                                strsw6.equals("") || strsw7.equals("") || strsw8.equals("") || strsw9.equals("") || strsw10.equals("") ||
                                strsw11.equals("") || strsw12.equals("") || strsw13.equals("") || strsw14.equals("") || strsw15.equals("") ||
                                strsw16.equals("") || strsw17.equals("") || strsw18.equals("") || strsw19.equals("") || strsw20.equals("") ||
                                strsw21.equals("") || strsw22.equals("") || strsw23.equals("") || strsw24.equals("") || strsw25.equals("") ||
                                strsw26.equals("") || strsw27.equals("") || strsw28.equals("") || strsw29.equals("") || strsw30.equals("") ||
                                strsw31.equals(""))

                        {

                            // Nothing is saved and no bar or field is reset, so the user can
                            // correct the items and click again.
                            AlertDailogDisplay(getActivity(), "Warning  !", " Please Select either OK or NOT OK for All Equipments.", false);

                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", " Please Select either OK or NOT OK for All Equipments.", false);
                        }

                    } else if (edit_remarks_ifany.getText().toString().trim().length() < 1 ||
                            edit_Under_repair_Equipment.getText().toString().trim().length() < 1) {
                        // Blank means empty after trimming, so a field holding only spaces also
                        // lands here. Validation() shows a dialog for the first missing field
                        // only, remarks first, and nothing is written on this click.
                        Validation();
                    } else {
                        // progVal starts as "" because the final else does not assign it, and Java
                        // requires it to be definitely assigned before the insert call reads it.
                        String equi_id, equi_name, shift_val, progVal = "";
                        // It starts true and is combined with each insert result, so one failed
                        // insert makes the whole save report failure.
                        insertvalue = true;

                        // Walks items 1 to 31 in checklist order. Each pass picks the item's bool
                        // and status fields, uses i itself as the equipment id ("1" to "31") with
                        // a fixed display name, and then inserts one row.
                        for (int i = 1; i < 32; i++) {
                            if (i == 1) {
                                shift_val = bool1;
                                progVal = str_sw1;
                                equi_id = String.valueOf(i);
                                equi_name = "DG Set 1";
                            } else if (i == 2) {
                                shift_val = bool2;
                                progVal = strsw2;
                                equi_id = String.valueOf(i);
                                equi_name = "DG Set 2";
                            } else if (i == 3) {
                                shift_val = bool3;
                                progVal = strsw3;
                                equi_id = String.valueOf(i);
                                equi_name = "Transformer KVA";
                            } else if (i == 4) {
                                shift_val = bool4;
                                progVal = strsw4;
                                equi_id = String.valueOf(i);
                                equi_name = "UPS 6 & 2 KVA";
                                // Logs item 4's status at error level on every save. The stored
                                // row is not affected.
                                Log.e("UPS", strsw4);
                            } else if (i == 5) {
                                shift_val = bool5;
                                progVal = strsw5;
                                equi_id = String.valueOf(i);
                                equi_name = "Invertor KVA";
                            } else if (i == 6) {
                                shift_val = bool6;
                                progVal = strsw6;
                                equi_id = String.valueOf(i);
                                equi_name = "Elevator";
                            } else if (i == 7) {
                                shift_val = bool7;
                                progVal = strsw7;
                                equi_id = String.valueOf(i);
                                equi_name = "Automatic Door";
                            } else if (i == 8) {
                                shift_val = bool8;
                                progVal = strsw8;
                                equi_id = String.valueOf(i);
                                equi_name = "Sinage of Building";
                            } else if (i == 9) {
                                shift_val = bool9;
                                progVal = strsw9;
                                equi_id = String.valueOf(i);
                                equi_name = "Meeting Room AC";
                            } else if (i == 10) {
                                shift_val = bool10;
                                progVal = strsw10;
                                equi_id = String.valueOf(i);
                                equi_name = "Corridor AC";
                            } else if (i == 11) {
                                shift_val = bool11;
                                progVal = strsw11;
                                equi_id = String.valueOf(i);
                                equi_name = "Manager Room AC";
                            } else if (i == 12) {
                                shift_val = bool12;
                                progVal = strsw12;
                                equi_id = String.valueOf(i);
                                equi_name = "Lobby AC";
                            } else if (i == 13) {
                                shift_val = bool13;
                                progVal = strsw13;
                                equi_id = String.valueOf(i);
                                equi_name = "Restaurant AC";
                            } else if (i == 14) {
                                shift_val = bool14;
                                progVal = strsw14;
                                equi_id = String.valueOf(i);
                                equi_name = "Attrium Exhaust";
                            } else if (i == 15) {
                                shift_val = bool15;
                                progVal = strsw15;
                                equi_id = String.valueOf(i);
                                equi_name = "Guest Room Toilet Ex.";
                            } else if (i == 16) {
                                shift_val = bool16;
                                progVal = strsw16;
                                equi_id = String.valueOf(i);
                                equi_name = "BOH area Exhaust";
                            } else if (i == 17) {
                                shift_val = bool17;
                                progVal = strsw17;
                                equi_id = String.valueOf(i);
                                equi_name = "BOH area Fresh Air";
                            } else if (i == 18) {
                                shift_val = bool18;
                                progVal = strsw18;
                                equi_id = String.valueOf(i);
                                equi_name = "Basement Exhaust";
                            } else if (i == 19) {
                                shift_val = bool19;
                                progVal = strsw19;
                                equi_id = String.valueOf(i);
                                equi_name = "Kitchen Exhaust";
                            } else if (i == 20) {
                                shift_val = bool20;
                                progVal = strsw20;
                                equi_id = String.valueOf(i);
                                equi_name = "Kitchen Fresh Air";
                            } else if (i == 21) {
                                shift_val = bool21;
                                progVal = strsw21;
                                equi_id = String.valueOf(i);
                                equi_name = "Kitchen Exhaust Hood";
                            } else if (i == 22) {
                                shift_val = bool22;
                                progVal = strsw22;
                                equi_id = String.valueOf(i);
                                equi_name = "Public Area Toilet Exhaust";
                            } else if (i == 23) {
                                shift_val = bool23;
                                progVal = strsw23;
                                equi_id = String.valueOf(i);
                                equi_name = "HPS Pumps";
                            } else if (i == 24) {
                                shift_val = bool24;
                                progVal = strsw24;
                                equi_id = String.valueOf(i);
                                equi_name = "Raw Water Pump";
                            } else if (i == 25) {
                                shift_val = bool25;
                                progVal = strsw25;
                                equi_id = String.valueOf(i);
                                equi_name = "Jockey Pump";
                            } else if (i == 26) {
                                shift_val = bool26;
                                progVal = strsw26;
                                equi_id = String.valueOf(i);
                                equi_name = "Electrical Fire Pump";
                            } else if (i == 27) {
                                shift_val = bool27;
                                progVal = strsw27;
                                equi_id = String.valueOf(i);
                                equi_name = "Diesel Engine Pump";
                            } else if (i == 28) {
                                shift_val = bool28;
                                progVal = strsw28;
                                equi_id = String.valueOf(i);
                                equi_name = "Sand Filter";
                            } else if (i == 29) {
                                shift_val = bool29;
                                progVal = strsw29;
                                equi_id = String.valueOf(i);
                                equi_name = "Softener";
                            } else if (i == 30) {
                                shift_val = bool30;
                                progVal = strsw30;
                                equi_id = String.valueOf(i);
                                equi_name = "STP";
                            } else if (i == 31) {
                                shift_val = bool31;
                                progVal = strsw31;
                                equi_id = String.valueOf(i);
                                equi_name = "Boiler/Heat Pump";
                            } else {
                                shift_val = "";
                                equi_id = "";
                                equi_name = "";
                            }


                            // Puts the item's bool value in the current shift's column and "0" in
                            // the other two. Example: under "IIShift", an OK item gives shift1
                            // "0", shift2 "1" and shift3 "0", while a NOT OK item gives "0" in all
                            // three. Any other shift name leaves the three fields as the previous
                            // pass set them, null on the first pass.
                            if (SlidingActivity.s2.equals("IShift")) {
                                shift1 = shift_val;
                                shift2 = "0";
                                shift3 = "0";
                                Log.d("Shift Val", shift1);
                            } else if (SlidingActivity.s2.equals("IIShift")) {
                                shift1 = "0";
                                shift2 = shift_val;
                                shift3 = "0";
                            } else if (SlidingActivity.s2.equals("IIIShift")) {
                                shift1 = "0";
                                shift2 = "0";
                                shift3 = shift_val;
                            }


                            // Each row carries the site id, shift name, time_Hrs, user id, date,
                            // the three shift columns, the three text fields, the item's status
                            // text and the view-creation time. The "12" is the value the count
                            // query filters CatId on. insertData is the left operand of &&, so it
                            // runs for every item even after an earlier failure.
                            insertvalue = db.insertData(login.get_SideID().toString(), SlidingActivity.s2,
                                    time_Hrs, login.getUserId().toString(), strDate, "0", "0", "12", equi_id,
                                    equi_name, shift1, shift2, shift3, str_preventmaintnce, progVal, str_rmrks,
                                    str_repairequp, strTime) && insertvalue;

                        }

                        // insertvalue stays true only if all 31 inserts succeeded.
                        if (insertvalue == true) {
                            // The dialog is created with the activity as its context, so it stays
                            // on screen after this fragment is replaced below.
                            AlertDailogDisplay(getActivity(), "Success  !", "Data Inserted Successfully", false);

                        } else {
                            AlertDailogDisplay(getActivity(), "Warning  !", "Sorry ! Data Not Inserted ", false);
                        }


                        // Runs whatever the insert result was and replaces this fragment in the
                        // fragment_detail container. No back-stack entry is added, so Back does
                        // not return to the checklist.
                        Fragment fragment = new HomeFragment();
                        FragmentManager fragmentManager = getFragmentManager();

                        fragmentManager.beginTransaction().replace(R.id.fragment_detail, fragment).commit();

                    }

                } catch (Exception e) {
                    Log.e("Error", e.getMessage());
                }

            }
        });

        //for Displaying the Entered data

        mydb = db.getWritableDatabase();
        // Counts saved rows for this shift and date under CatId '12'. The filter is shift, date
        // and CatId only.
        String Query = "select count(*) from EngLogBooks where Shift=? AND CDate=? AND CatId='12'";
        Cursor cursor = mydb.rawQuery(Query, new String[]{SlidingActivity.s2, strDate});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A positive count switches the screen to the saved values. With a count of zero
                // the checklist stays editable.
                if (cursor.getInt(0) > 0) {

                    display();
                }

            }
            // Closed once the count is read. display() fetches its data through the db helper's
            // own methods.
            cursor.close();
        }


        return view;
    }

    //Here need to check whether remarks If any and Under Repair  Equipment is empty or Not.

    public boolean Validation() {
        // Uses the trimmed length, so spaces alone count as empty. Example: remarks "  " and
        // under-repair "pump" give flag_ria 0 and flag_urequip 1, so only the remarks dialog
        // appears and the method returns false.
        if (edit_remarks_ifany.getText().toString().trim().length() < 1) {
            flag_ria = 0;
        } else {
            flag_ria = 1;
        }

        if (edit_Under_repair_Equipment.getText().toString().trim().length() < 1) {
            flag_urequip = 0;
        } else {
            flag_urequip = 1;
        }


        // Shows at most one dialog per call. Under-repair is reported only once the remarks field
        // is filled.
        if (flag_ria == 0) {
            AlertDailogDisplay2(getActivity(), " Remarks If Any ?", "Please Enter Remarks If Any", false);

        } else if (flag_urequip == 0) {
            AlertDailogDisplay2(getActivity(), " Under Repair Equipment ?", "Please Enter Under Repair Equipment", false);
        }

        // True only when both fields hold non-blank text.
        return flag_ria == 1 && flag_urequip == 1;

    }

    //To Display the Saved Data

    public void display() {
        // Any exception, such as a returned list shorter than the indexes read below, is caught
        // and logged. Views filled before the throw keep their new text.
        try {
            Log.e("ShiftsNew", "In Display method");

            // Shows the saved-remark layout, and hides switchlayout only when it has been
            // assigned.
            txtlayout.setVisibility(View.VISIBLE);
            if (switchlayout != null) {
                switchlayout.setVisibility(View.GONE);
            }

            // These empty lists are replaced by the three lookups below, and only the returned
            // lists are read.
            List<String> shiftList = new ArrayList<String>();
            List<String> list1 = new ArrayList<String>();
            List<String> list2 = new ArrayList<String>();

            mydb = db.getWritableDatabase();

            // All three lookups take the shift name, user id, date, time_Hrs and the same "12" and
            // "0" as the save. shiftList is read by position, with entry 0 for item 1 through
            // entry 30 for item 31.
            shiftList = db.getShiftData(SlidingActivity.s2, login.getUserId().toString(), strDate, time_Hrs, "12", "0");
            list1 = db.getRIAData(SlidingActivity.s2, login.getUserId().toString(), strDate, time_Hrs, "12", "0");
            list2 = db.getUREData(SlidingActivity.s2, login.getUserId().toString(), strDate, time_Hrs, "12", "0");

            // String.valueOf shows a null entry as the text "null". A list with fewer than 31
            // entries throws at the first missing index and ends the method in the catch.
            txtvw1.setText(String.valueOf(shiftList.get(0)));
            txtvw2.setText(String.valueOf(shiftList.get(1)));
            txtvw3.setText(String.valueOf(shiftList.get(2)));
            txtvw4.setText(String.valueOf(shiftList.get(3)));
            txtvw5.setText(String.valueOf(shiftList.get(4)));
            txtvw6.setText(String.valueOf(shiftList.get(5)));
            txtvw7.setText(String.valueOf(shiftList.get(6)));
            txtvw8.setText(String.valueOf(shiftList.get(7)));
            txtvw9.setText(String.valueOf(shiftList.get(8)));
            txtvw10.setText(String.valueOf(shiftList.get(9)));
            txtvw11.setText(String.valueOf(shiftList.get(10)));
            txtvw12.setText(String.valueOf(shiftList.get(11)));
            txtvw13.setText(String.valueOf(shiftList.get(12)));
            txtvw14.setText(String.valueOf(shiftList.get(13)));
            txtvw15.setText(String.valueOf(shiftList.get(14)));
            txtvw16.setText(String.valueOf(shiftList.get(15)));
            txtvw17.setText(String.valueOf(shiftList.get(16)));
            txtvw18.setText(String.valueOf(shiftList.get(17)));
            txtvw19.setText(String.valueOf(shiftList.get(18)));
            txtvw20.setText(String.valueOf(shiftList.get(19)));
            txtvw21.setText(String.valueOf(shiftList.get(20)));
            txtvw22.setText(String.valueOf(shiftList.get(21)));
            txtvw23.setText(String.valueOf(shiftList.get(22)));
            txtvw24.setText(String.valueOf(shiftList.get(23)));
            txtvw25.setText(String.valueOf(shiftList.get(24)));
            txtvw26.setText(String.valueOf(shiftList.get(25)));
            txtvw27.setText(String.valueOf(shiftList.get(26)));
            txtvw28.setText(String.valueOf(shiftList.get(27)));
            txtvw29.setText(String.valueOf(shiftList.get(28)));
            txtvw30.setText(String.valueOf(shiftList.get(29)));
            txtvw31.setText(String.valueOf(shiftList.get(30)));

            // Only the first entry of each list fills the two remark fields.
            edit_remarks_ifany.setText(String.valueOf(list1.get(0)));
            edit_Under_repair_Equipment.setText(String.valueOf(list2.get(0)));

            // Locks the field three ways: it cannot take focus, has no key listener so typed keys
            // are not inserted, and is disabled so it ignores touch.
            edit_remarks_ifany.setFocusable(false);
            edit_remarks_ifany.setKeyListener(null);
            edit_remarks_ifany.setEnabled(false);

            edit_Under_repair_Equipment.setFocusable(false);
            edit_Under_repair_Equipment.setKeyListener(null);
            edit_Under_repair_Equipment.setEnabled(false);

            // Both buttons are hidden so the displayed rows cannot be written again from this
            // screen.
            btn_saved_shifts.setVisibility(View.GONE);

            btn_update_shifts.setVisibility(View.GONE);
        } catch (Exception e) {
            Log.e("Error ", e.getMessage());
        }
    }

    /**
     * Shows the NOT OK remark dialog for item num+1, with num from 0 to 30. OK stores the typed
     * text as that item's status, and cancel moves the item's bar back to 50. Each case tests the
     * field flag, which the bar listeners leave false when they call here, so the button handlers
     * are installed. For any num outside 0 to 30 the dialog shows without button handlers.
     */
    private void AlertDailogDisplay2(Context context, String Title, Boolean currentFlag, final int num) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialognotokequipment);
        // Back and outside touches cannot close it, so only the two buttons end the dialog, and
        // both paths go through dismiss and therefore the dismiss listener.
        dialog.setCancelable(false);

        TextView title1 = (TextView) dialog.findViewById(R.id.titledialog);
        title1.setText(Title);

        ImageView im_line1 = (ImageView) dialog.findViewById(R.id.dialogline1);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // Final so that the click handlers can read the typed remark.
        final EditText edtnotok = (EditText) dialog.findViewById(R.id.edittext_equipment_notok);
        Button dialogButtonCncl = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        // if button is clicked, close the custom dialog
        switch (num) {
            // Item 1. The OK handler stores the typed text in str_sw1 before checking it, and
            // closes the dialog only when the trimmed text is non-empty. Otherwise a toast asks
            // for a remark and the dialog stays open with flag still true.
            case 0:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            str_sw1 = edtnotok.getText().toString();

                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", str_sw1);
                            }
                        }

                    });


                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // This fires bar 1's listener. flag is still true from the open, so
                            // that event only clears flag, no new dialog opens, and the bar now
                            // reads as not chosen.
                            sw1_dgset1.setProgress(50);
                            // The dismiss listener clears flag again after this handler returns.
                            flag = true;

                        }
                    });
                }


                break;

            // Item 2. Same as case 0 except that cancel resets the bar before dismissing. The
            // reset event still finds flag true and is swallowed.
            case 1:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            edtnotok.getText().toString().trim().equals("");
                            strsw2 = edtnotok.getText().toString();

                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw2);
                            }


                        }

                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_dgset2.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });

                }
                break;

            // Item 3. The remark goes to strsw3, and cancel resets sw_transformerkva to 50,
            // dismisses, and sets flag true until the dismiss listener clears it.
            case 2:
                if (!flag) {

                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw3 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw3);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_transformerkva.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 4. The remark goes to strsw4, and cancel resets sw_ups6and2. Either way bool4
            // keeps the "0" set when the bar reached 0.
            case 3:
                if (!flag) {

                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw4 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw4);
                            }


                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_ups6and2.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 5. The remark goes to strsw5, and cancel resets sw_invertorkva to 50.
            case 4:
                if (!flag) {

                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw5 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw5);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_invertorkva.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;


            // Item 6. The remark goes to strsw6, and cancel resets sw_elevator. After a cancel,
            // the save check stops on this bar until it is moved again.
            case 5:
                if (!flag) {

                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw6 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw6);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_elevator.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;


            // Item 7. The remark goes to strsw7, and cancel resets sw_automaticdoor to 50.
            case 6:
                if (!flag) {

                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw7 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw7);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_automaticdoor.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 8. The remark goes to strsw8, and cancel resets sw_sinagebuilding. A confirmed
            // remark leaves the bar at 0, which passes the save check.
            case 7:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw8 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw8);
                            }


                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_sinagebuilding.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 9. The remark goes to strsw9, and cancel resets sw_meetingac to 50.
            case 8:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw9 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw9);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_meetingac.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 10. The remark goes to strsw10, and cancel resets sw_corridorac to 50.
            case 9:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw10 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw10);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_corridorac.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 11. The remark goes to strsw11, and cancel resets sw_managerac to 50.
            case 10:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw11 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw11);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_managerac.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 12. The remark goes to strsw12, and cancel resets sw_lobbyac to 50.
            case 11:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw12 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw12);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_lobbyac.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 13. The remark goes to strsw13, and cancel resets sw_restaurentac to 50.
            case 12:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw13 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw13);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_restaurentac.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 14. The remark goes to strsw14, and cancel resets sw_attriumexahust to 50.
            case 13:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw14 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw14);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_attriumexahust.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 15. The remark goes to strsw15, and cancel resets sw_gustroomtoilet and then
            // sets flag true, which the dismiss listener clears.
            case 14:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw15 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw15);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_gustroomtoilet.setProgress(50);
                            dialog.dismiss();
                            flag = true;
                        }
                    });
                }
                break;

            // Item 16. The remark goes to strsw16. Cancel resets sw_bohareaexahust and dismisses.
            // The reset event clears flag and the dismiss listener keeps it false, the same end
            // state as the earlier cases.
            case 15:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw16 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw16);
                            }


                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_bohareaexahust.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 17. The remark goes to strsw17, and cancel resets sw_bohareafreshair. flag ends
            // false through the reset event and the dismiss listener.
            case 16:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw17 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw17);
                            }



                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_bohareafreshair.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;


            // Item 18. The remark goes to strsw18, and cancel resets sw_basementexahust to 50.
            case 17:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw18 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw18);
                            }





                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_basementexahust.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 19. The remark goes to strsw19, and cancel resets sw_kitchenexahust to 50.
            case 18:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw19 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw19);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_kitchenexahust.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 20. The remark goes to strsw20, and cancel resets sw_kitchenfreshair to 50.
            case 19:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw20 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw20);
                            }




                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_kitchenfreshair.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 21. The remark goes to strsw21, and cancel resets sw_kitchenexahusthood to 50.
            case 20:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw21 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw21);
                            }



                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_kitchenexahusthood.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 22. The remark goes to strsw22, and cancel resets sw_publicareatoiletexhust to
            // 50.
            case 21:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw22 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw22);
                            }



                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_publicareatoiletexhust.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 23. The remark goes to strsw23, and cancel resets sw_hpspumps to 50.
            case 22:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw23 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw23);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_hpspumps.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 24. The remark goes to strsw24, and cancel resets sw_rawwaterpump to 50.
            case 23:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw24 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw24);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_rawwaterpump.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;


            // Item 25. The remark goes to strsw25, and cancel resets sw_jockeypump to 50.
            case 24:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw25 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw25);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_jockeypump.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;


            // Item 26. The remark goes to strsw26, and cancel resets sw_electricalfirepump to 50.
            case 25:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw26 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw26);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_electricalfirepump.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 27. The remark goes to strsw27, and cancel resets sw_dieselenginepump to 50.
            case 26:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw27 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw27);
                            }


                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_dieselenginepump.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 28. The remark goes to strsw28, and cancel resets sw_sandfilter to 50.
            case 27:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw28 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw28);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_sandfilter.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 29. The remark goes to strsw29, and cancel resets sw_softener to 50.
            case 28:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw29 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw29);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_softener.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 30. The remark goes to strsw30, and cancel resets sw_stp to 50.
            case 29:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw30 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw30);
                            }
                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_stp.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;

            // Item 31. The remark goes to strsw31, and cancel resets sw_boilerheatpump to 50.
            case 30:
                if (!flag) {
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            strsw31 = edtnotok.getText().toString();


                            if (edtnotok.getText().toString().trim().length() < 1) {
                                Toast.makeText(getActivity(), "Please enter Remarks", Toast.LENGTH_SHORT).show();
                            } else {
                                dialog.dismiss();
                                Log.d("NotOkRemark", strsw31);
                            }

                        }
                    });
                    dialogButtonCncl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sw_boilerheatpump.setProgress(50);
                            dialog.dismiss();

                        }
                    });
                }
                break;
            // Any num outside 0 to 30 adds no handlers, and because the dialog is not cancelable
            // its buttons cannot close it.
            default:
        }

        // Set for every dialog this method shows. It runs once the dialog closes through either
        // button and clears flag, so the next bar event is handled normally rather than swallowed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                flag = false;
            }
        });

        // show() returns at once. The calling listener sets flag true right after, before any
        // button can be pressed.
        dialog.show();

    }

    /**
     * Shows a message dialog whose OK button only closes it. Unlike the remark dialog it keeps the
     * default cancelable setting, so Back also closes it. It is used for the save warnings and the
     * insert result.
     */
    private void AlertDailogDisplay(Context context, String Title, String test_msg, Boolean flag) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(Title);

        ImageView im_line1 = (ImageView) dialog.findViewById(R.id.dialogline1);


        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(test_msg);

        ImageView imge = (ImageView) dialog.findViewById(R.id.imagedialog);
        // The titles have to match these literals exactly, including the two spaces before the
        // mark. "Success  !" gets the success icon and a green title, "Warning  !" gets the close
        // icon and a red title, and any other title keeps the layout's defaults.
        if (Title == "Success  !") {
            imge.setImageResource(R.drawable.success1);
            title.setTextColor(Color.GREEN);
        } else if (Title == "Warning  !") {
            imge.setImageResource(R.drawable.close1);
            title.setTextColor(Color.RED);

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
     * A String third argument selects this overload rather than the remark dialog. Validation()
     * uses it, and it always shows the close icon and leaves the title color as the layout sets
     * it.
     */
    private void AlertDailogDisplay2(Context context, String Title, String test_msg, Boolean flag) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);

        TextView title = (TextView) dialog.findViewById(R.id.titledialog);
        title.setText(Title);

        ImageView im_line1 = (ImageView) dialog.findViewById(R.id.dialogline1);


        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(test_msg);

        ImageView imge = (ImageView) dialog.findViewById(R.id.imagedialog);
        imge.setImageResource(R.drawable.close1);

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
     * Only calls the base class. The SyncData and saved-row checks run in onCreateView, so
     * resuming with an existing view does not repeat them.
     */
    @Override
    public void onResume() {
        super.onResume();


    }
}

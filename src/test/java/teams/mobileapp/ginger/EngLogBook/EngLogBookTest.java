/*
 * Drives the engineering log book from DashBoard's tile. EngineeringLogBook offers the shift
 * chosen from the hour of day, and that shift's button opens SlidingActivity, whose drawer lists
 * the shift's forms as fragments. Each form saves rows of one category into the EngLogBooks table
 * of Sqlite_DB_EngBook, and the signature and sync buttons store a signature and upload the shift
 * to the service. The helpers build on each other: openLogBook signs in and taps the tile,
 * openForm reaches the drawer, and form taps a drawer row and returns the shown fragment's view.
 * Saved rows are checked with SQL through rows and query, and uploads through service.store. The
 * fields dash and drawer hold the screens the helpers act on, so drawer must be set before form or
 * current is called.
 */
package teams.mobileapp.ginger.EngLogBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.EngLogBook.fragments.BatteryCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.BoilerHeatPump;
import teams.mobileapp.ginger.EngLogBook.fragments.ClorineStock;
import teams.mobileapp.ginger.EngLogBook.fragments.DailyComplaintReceived;
import teams.mobileapp.ginger.EngLogBook.fragments.DieselStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ElectricityCosumption;
import teams.mobileapp.ginger.EngLogBook.fragments.HomeFragment;
import teams.mobileapp.ginger.EngLogBook.fragments.LpgStock;
import teams.mobileapp.ginger.EngLogBook.fragments.PowerandElectricity;
import teams.mobileapp.ginger.EngLogBook.fragments.SaltStock;
import teams.mobileapp.ginger.EngLogBook.fragments.ShiftsNew;
import teams.mobileapp.ginger.EngLogBook.fragments.TemperatureCheck;
import teams.mobileapp.ginger.EngLogBook.fragments.WaterLevel;
import teams.mobileapp.ginger.EngLogBook.fragments.occupancy;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * Engineering log book jobs from DashBoard's tile against the stand-in: the current shift's
 * screen, the shift's drawer of entry forms (save, reload, update and each form's empty-field
 * check), the shift's signature and the sync from 14:00. A form of another shift than the current
 * one is opened as that shift's button opens it.
 */
@RunWith(RobolectricTestRunner.class)
// Bitmaps as on a device, so that the signature's PNG text has a device's size.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngLogBookTest extends ServiceTestBase {

    /**
     * The date is computed once when the class loads, in the dd/MM/yyyy text stored in the CDate
     * column.
     */
    static final String TODAY = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    /**
     * These are the drawer row colours, written as rowColour returns them: one for forms already
     * saved today and one for forms not yet saved.
     */
    static final String ENTERED = "#6dde3c", NOT_ENTERED = "#02abe4";

    /** The 31 checklist bars in equipment order. */
    static final int[] BARS = {R.id.spinner_dgset1, R.id.spinner_dgset2, R.id.spinner_transformerkva,
            R.id.spinner_ups6and2, R.id.spinner_invertorkva, R.id.spinner_elevator, R.id.spinner_automaticdoor,
            R.id.spinner_sinagebuilding, R.id.spinner_meetingac, R.id.spinner_corridorac, R.id.spinner_managerac,
            R.id.spinner_lobbyac, R.id.spinner_restaurentac, R.id.spinner_attriumexahust, R.id.spinner_gustroomtoilet,
            R.id.spinner_bohareaexahust, R.id.spinner_bohareafreshair, R.id.spinner_basementexahust,
            R.id.spinner_kitchenexahust, R.id.spinner_kitchenfreshair, R.id.spinner_kitchenexahusthood,
            R.id.spinner_publicareatoiletexhust, R.id.spinner_hpspumps, R.id.spinner_rawwaterpump,
            R.id.spinner_jockeypump, R.id.spinner_electricalfirepump, R.id.spinner_dieselenginepump,
            R.id.spinner_sandfilter, R.id.spinner_softener, R.id.spinner_stp, R.id.spinner_boilerheatpump};

    /** The DashBoard and the shift screen the current test works in. */
    private DashBoard dash;
    /**
     * Set by openForm, enterAndSign and the drawer tests; form and current read it, so it must
     * point at the open SlidingActivity.
     */
    private SlidingActivity drawer;

    @Test
    public void logBookOffersTheCurrentShiftOnly() {
        // Another site's shifts synced today neither show nor lock this site's shift.
        for (String s : new String[]{"IShift", "IIShift", "IIIShift"}) {
            // Shifts synced today for site 9999, which is not the engineer's site, must not
            // disable anything on the engineer's log book.
            new SyncDB(RuntimeEnvironment.getApplication()).insertsync("9999", s, TODAY);
        }
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        // The shift follows the hour of day: 7 to 15 gives IShift, 16 to 21 gives IIShift, and any
        // other hour gives IIIShift. At 10:00 that is IShift and at 23:00 IIShift... no, at 23:00
        // IIIShift. The test reads the real clock, so it checks whichever shift is current.
        assertEquals(hour >= 7 && hour <= 15 ? "IShift" : hour >= 16 && hour <= 21 ? "IIShift" : "IIIShift", shift);
        assertEquals(DashBoard.name_top, text(book, R.id.textview_currentusername));
        for (String s : new String[]{"IShift", "IIShift", "IIIShift"}) {
            assertEquals(s, s.equals(shift) ? View.VISIBLE : View.GONE, book.findViewById(shiftButton(s)).getVisibility());
        }
        // Sync shows from 14:00 on, so at 13:59 it is gone and at 14:00 it shows.
        assertEquals(hour >= 14 ? View.VISIBLE : View.GONE, book.findViewById(R.id.button_sync).getVisibility());
        assertTrue(book.findViewById(R.id.button_signature).isEnabled());
        assertTrue(book.findViewById(shiftButton(shift)).isEnabled());
        // The synced-shift line stays hidden while nothing has been synced today.
        assertEquals(View.GONE, book.findViewById(R.id.txtlayout).getVisibility());
    }

    @Test
    public void drawerOpensEachFormAndMarksTheEnteredOnes() {
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        book.findViewById(shiftButton(shift)).performClick();
        drawer = next(book, SlidingActivity.class);
        // The drawer opens on HomeFragment.
        assertTrue(current() instanceof HomeFragment);

        // Each shift has its own set of forms: IShift has 11 rows, IIShift 7 and IIIShift 8.
        // HomeFragment comes first in each set.
        List<Class<?>> forms = shift.equals("IShift")
                ? Arrays.asList(HomeFragment.class, LpgStock.class, DieselStock.class, ClorineStock.class, SaltStock.class,
                        WaterLevel.class, ShiftsNew.class, BatteryCheck.class, TemperatureCheck.class,
                        PowerandElectricity.class, BoilerHeatPump.class)
                : shift.equals("IIShift")
                ? Arrays.asList(HomeFragment.class, LpgStock.class, DieselStock.class, WaterLevel.class, ShiftsNew.class,
                        PowerandElectricity.class, BoilerHeatPump.class)
                : Arrays.asList(HomeFragment.class, WaterLevel.class, ShiftsNew.class, PowerandElectricity.class,
                        BoilerHeatPump.class, ElectricityCosumption.class, DailyComplaintReceived.class, occupancy.class);
        ListView rows = drawer.findViewById(R.id.lv_sliding_menu);
        assertEquals(forms.size(), rows.getAdapter().getCount());
        for (int i = 0; i < forms.size(); i++) {
            // Each row is clicked with a newly built row view, and idling lets the fragment change
            // finish before current is checked.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            idle();
            assertEquals(forms.get(i), current().getClass());
        }
        int boiler = forms.indexOf(BoilerHeatPump.class);
        // The boiler form has not been saved today, so its row has the not-entered colour.
        assertEquals(NOT_ENTERED, rowColour(boiler));

        // Saving the boiler form marks only its own row as entered. WaterLevel stays unmarked, and
        // the home row stays white.
        saveBoiler(form("Boiler / Heat Pump"), "Auto", "06:30", "12");
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        assertEquals(ENTERED, rowColour(boiler));
        assertEquals(NOT_ENTERED, rowColour(forms.indexOf(WaterLevel.class)));
        assertEquals("#ffffff", rowColour(0));
    }

    @Test
    public void lpgStockIsSavedReloadedAndUpdated() {
        // "1" is the LPG category, "LPG" opens each missing-field title, and LPG is offered in
        // IShift and IIShift.
        stockJob("LPG Stock", "1", "LPG", R.id.edit_lpg_inuse_8, R.id.edit_lpg_full_8, R.id.edit_lpg_empty_8,
                R.id.button_save_lpg, R.id.button_update_lpg, "IShift", "IIShift");
    }

    @Test
    public void updatingAStockLeavesAnEarlierDaysRowAlone() {
        View form = openForm("LPG Stock", "IShift", "IIShift");
        // The same shift's Empty row from an earlier day, not yet synced.
        new Sqlite_DB_EngBook(RuntimeEnvironment.getApplication()).insertData(site(), SlidingActivity.s2,
                text(form, R.id.textview_lpgtime), user(), "01/01/2020", "0", "0", "1", "3", "Empty", "9",
                "0", "0", "0", "0", "0", "0", "08:00:00");
        // Today's in use, full and empty values are saved alongside the earlier day's rows.
        fill(form, new int[]{R.id.edit_lpg_inuse_8, R.id.edit_lpg_full_8, R.id.edit_lpg_empty_8}, "4", "6", "2");
        click(form, R.id.button_save_lpg);
        clickDialogOk();
        form = form("LPG Stock");
        type(form, R.id.edit_lpg_empty_8, "21");
        // Only the Empty field changes, from 2 to 21, before the update.
        click(form, R.id.button_update_lpg);
        assertEquals("Success  !/Data Updated Successfully", dialogText());
        // Only today's Empty row takes 21; the earlier day's Empty row of the same shift keeps 9,
        // so the update matches rows by date.
        assertEquals(Arrays.asList("01/01/2020|9", TODAY + "|21"),
                query("select CDate, Value1 from EngLogBooks where SubCatId='3' order by Id", 2));
    }

    @Test
    public void dieselStockIsSavedReloadedAndUpdated() {
        // The clock is moved to 14:xx before the diesel rows are saved.
        atTwoPm();
        stockJob("Diesel Stock", "2", "Diesel", R.id.edit_diesel_inuse_8, R.id.edit_diesel_full_8,
                R.id.edit_diesel_empty_8, R.id.button_save_diesel, R.id.button_update_diesel, "IShift", "IIShift");
        // Saved at 14:xx, the rows keep the afternoon hour.
        assertEquals(Arrays.asList("14", "14", "14"), rows("2", "substr(Time, 1, 2)"));
    }

    @Test
    public void chlorineStockIsSavedReloadedAndUpdated() {
        // Chlorine is category 3, its dialog titles begin with "Clorine", and it is offered only
        // in IShift.
        stockJob("Chlorine Stock", "3", "Clorine", R.id.edit_chlorine_inuse_9, R.id.edit_chlorine_full_9,
                R.id.edit_chlorine_empty_9, R.id.button_save_clorine, R.id.button_update_chlorine, "IShift");
    }

    @Test
    public void saltStockIsSavedReloadedAndUpdated() {
        stockJob("Salt Stock", "4", "Salt", R.id.edit_salt_inuse_9, R.id.edit_salt_full_9, R.id.edit_salt_empty_9,
                R.id.button_save_salt, R.id.button_update_salt, "IShift");
    }

    @Test
    public void waterLevelsAreSavedReloadedAndUpdatedInPlace() {
        int[] morning = {R.id.edit_rawwatertnk__8, R.id.edit_firetnk__8, R.id.edit_domestictnk__8, R.id.edit_firetnkoh__8};
        int[] afternoon = {R.id.edit_rawwatertnk__2_pm, R.id.edit_firetnk__2_pm, R.id.edit_domestictnk__2_pm,
                R.id.edit_firetnkoh__2_pm};
        // Water Level is offered in all three shifts.
        View form = openForm("Water Level", "IShift", "IIShift", "IIIShift");
        // The afternoon readings are shown only in IShift.
        boolean first = SlidingActivity.s2.equals("IShift");
        assertEquals(first ? View.VISIBLE : View.GONE, form.findViewById(R.id.ll_2pmlayout).getVisibility());

        // The last field, Fire Tank O/H, is left empty, so that field is the one named.
        fill(form, morning, "70", "80", "60", "");
        click(form, R.id.button_save_waterlevel);
        assertEquals("Fire Tank O/H ?/Please Enter Fire Tank O/H", dialogText());
        clickDialogOk();
        fill(form, morning, "70", "80", "60", "90");
        if (first) {
            fill(form, afternoon, "65", "75", "55", "85");
        }
        click(form, R.id.button_save_waterlevel);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // The save writes eight rows in every shift, although the afternoon fields show only in
        // IShift.
        assertEquals(8, rows("5", "Value1").size());

        // Reopened, the form shows both readings and offers Update.
        form = form("Water Level");
        assertEquals(Arrays.asList("70", "80", "60", "90"), values(form, morning));
        if (first) {
            assertEquals(Arrays.asList("65", "75", "55", "85"), values(form, afternoon));
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.button_update_wl).getVisibility());

        fill(form, morning, "71", "80", "61", "90");
        click(form, R.id.button_update_wl);
        // This form reports its update with the same message as an insert.
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // After the update the drawer stays open, and the form is shown again with the new values.
        assertFalse(drawer.isFinishing());
        form = current().getView();
        assertEquals(Arrays.asList("71", "80", "61", "90"), values(form, morning));
        List<String> tanks = rows("5", "Hrs", "Description", "Value1");
        // Still eight rows: the update rewrites rows in place rather than adding new ones.
        assertEquals(8, tanks.size());
        // The first reading's Hrs column holds the time shown in the form's time label.
        String hrs = text(form, R.id.textview_waterlevel_time);
        assertTrue(tanks.contains(hrs + "|Raw Water Tank|71"));
        assertTrue(tanks.contains(hrs + "|Domestic Tank U/G|61"));
    }

    @Test
    public void equipmentChecklistNeedsEveryItemAndIsShownReadOnlyOnceSaved() {
        View form = openForm("Equipment Status", "IShift", "IIShift", "IIIShift");
        click(form, R.id.button_save_shifts);
        // Until every bar has been set, save is refused.
        assertEquals("Warning  !/Please Select either OK or NOT OK for All Equipments.", dialogText());
        clickDialogOk();

        // DG Set 1 goes to NOT OK: its remark dialog wants a remark.
        slide(form, BARS[0], 0);
        // Sliding a bar to 0 means NOT OK and opens a remark dialog, which is the latest dialog.
        Dialog remark = ShadowDialog.getLatestDialog();
        assertEquals("Enter Remark !", text(remark.getWindow().getDecorView(), R.id.titledialog));
        remark.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals("Please enter Remarks", ShadowToast.getTextOfLatestToast());
        // OK with an empty remark shows a toast and leaves the dialog open.
        assertTrue(remark.isShowing());
        ((EditText) remark.findViewById(R.id.edittext_equipment_notok)).setText("Fuel leak");
        remark.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(remark.isShowing());
        // Sliding to 100 means OK, and these bars need no remark.
        for (int i = 1; i < BARS.length; i++) {
            slide(form, BARS[i], 100);
        }

        click(form, R.id.button_save_shifts);
        // Remarks If Any is required, and then Under Repair Equipment, in that order.
        assertEquals("Remarks If Any ?/Please Enter Remarks If Any", dialogText());
        clickDialogOk();
        type(form, R.id.edit_remarks_ifany, "All checked");
        click(form, R.id.button_save_shifts);
        assertEquals("Under Repair Equipment ?/Please Enter Under Repair Equipment", dialogText());
        clickDialogOk();
        type(form, R.id.edit_Under_repair_Equipment, "DG Set 1");
        type(form, R.id.edit_Preventive_Maintenance, "Lift service");
        click(form, R.id.button_save_shifts);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();

        // The status goes into Value1, Value2 or Value3 according to the shift, while Value4 holds
        // the preventive maintenance text.
        String column = SlidingActivity.s2.equals("IShift") ? "Value1" : SlidingActivity.s2.equals("IIShift") ? "Value2" : "Value3";
        List<String> items = rows("12", "SubCatId", "Description", column, "Value4", "Rmrks", "RIA", "UREquip");
        assertEquals(31, items.size());
        // Row 1 has status 0 and keeps its remark in Rmrks; the other rows have status 1 and "OK",
        // and every row repeats the three free texts.
        assertEquals("1|DG Set 1|0|Lift service|Fuel leak|All checked|DG Set 1", items.get(0));
        assertEquals("2|DG Set 2|1|Lift service|OK|All checked|DG Set 1", items.get(1));
        assertEquals("31|Boiler/Heat Pump|1|Lift service|OK|All checked|DG Set 1", items.get(30));

        // Reopened, the statuses are shown and nothing can be saved again.
        form = form("Equipment Status");
        // Reopened, a NOT OK item shows its remark and an OK item shows "OK". The remarks field is
        // disabled, and neither save nor update is offered.
        assertEquals("Fuel leak", text(form, R.id.dgset1));
        assertEquals("OK", text(form, R.id.boilerheatpump));
        assertEquals("All checked", text(form, R.id.edit_remarks_ifany));
        assertFalse(form.findViewById(R.id.edit_remarks_ifany).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.button_save_shifts).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.button_update_shifts).getVisibility());
    }

    @Test
    public void batteryCheckIsSavedReloadedAndUpdated() {
        // The 12 fields are filled in order: DG operation for the four machines, then battery 1
        // for the same four, then battery 2.
        int[] fields = {R.id.edit_dgoperation1, R.id.edit_dgoperation2, R.id.edit_dgoperation_firedisl,
                R.id.edit_dgoperation_inverter, R.id.edit_battrey1_dg1, R.id.edit_battrey1_dg2,
                R.id.edit_battrey1_firediesel, R.id.edit_battrey1_inverter, R.id.edit_battrey2_dg1,
                R.id.edit_battrey2_dg2, R.id.edit_battrey2_firediesel, R.id.edit_battrey2_inverter};
        View form = openForm("Battery Check", "IShift");
        // The last field, battery 2 of the inverter, is left empty and is the one reported.
        fill(form, fields, "Run", "Run", "Run", "Run", "1200", "1190", "1210", "1200", "1200", "1195", "1205", "");
        click(form, R.id.button_save_batterycheck);
        assertEquals("Battery No2 Inverter ?/Please Enter Battery No2 Inverter", dialogText());
        clickDialogOk();
        type(form, fields[11], "1180");
        click(form, R.id.button_save_batterycheck);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // Each line of four fields is saved as one row, with its values in Value1 to Value4.
        assertEquals(Arrays.asList("1|DG Operation|Run|Run|Run|Run",
                "2|Battery No.1 Specific Gravity should be 1200|1200|1190|1210|1200",
                "3|Battery No.2 Specific Gravity should be 1200|1200|1195|1205|1180"),
                rows("6", "SubCatId", "Description", "Value1", "Value2", "Value3", "Value4"));

        form = form("Battery Check");
        assertEquals("1190", text(form, R.id.edit_battrey1_dg2));
        type(form, R.id.edit_battrey1_dg2, "1200");
        click(form, R.id.button_update_btrychk);
        assertEquals("Success  !/Data Updated Successfully", dialogText());
        clickDialogOk();
        assertEquals("1200", text(current().getView(), R.id.edit_battrey1_dg2));
        // Only battery 1's second value changes, from 1190 to 1200, in row 2.
        assertEquals("2|1200|1200", rows("6", "SubCatId", "Value1", "Value2").get(1));
    }

    @Test
    public void temperaturesAreSavedReloadedAndUpdated() {
        int[] fields = {R.id.edittext_temp_ambient, R.id.edittext_temp_receptn, R.id.edittext_temp_restaurnt,
                R.id.edittext_temp_mngr_room};
        View form = openForm("Temperature Check", "IShift");
        // Ambient Temp is the first field checked.
        click(form, R.id.button_save_temperaturecheck);
        assertEquals("Ambient Temp ?/Please Enter Ambient Temp", dialogText());
        clickDialogOk();
        // simpleJob saves "1|Ambient Temp|31" and three more rows, then updates the last value
        // from 22 to 221.
        simpleJob(form, "Temperature Check", "7", fields, R.id.button_save_temperaturecheck,
                R.id.button_update_temperaturecheck, new String[]{"Ambient Temp", "Reception", "Restaurant", "Manager Room"},
                "31", "24", "23", "22");
    }

    @Test
    public void powerReadingsAreSavedReloadedAndUpdatedInPlace() {
        // The first transformer's fields always show; the second transformer's show only in
        // IShift.
        int[] first = {R.id.edit_pwrelc_tr9_voltage, R.id.edit_pwrelc_tr9_amp, R.id.edit_pwrelc_tr9_pf};
        int[] second = {R.id.edit_pwrelc_tr14_voltage, R.id.edit_pwrelc_tr14_amp, R.id.edit_pwrelc_tr14_pf};
        View form = openForm("Power & Electricity", "IShift", "IIShift", "IIIShift");
        boolean two = SlidingActivity.s2.equals("IShift");
        assertEquals(two ? View.VISIBLE : View.GONE, form.findViewById(R.id.ll_powerandelectricity).getVisibility());
        // Voltage is filled but ampere is empty, so ampere is the field reported.
        fill(form, first, "415", "", "");
        click(form, R.id.button_pwrandelectricity);
        assertEquals("Ampere ?/Please Enter Ampere", dialogText());
        clickDialogOk();

        fill(form, first, "415", "120", "0.95");
        if (two) {
            fill(form, second, "410", "140", "0.92");
        }
        click(form, R.id.button_pwrandelectricity);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // One row is saved per transformer shown.
        assertEquals(two ? 2 : 1, rows("8", "Value1").size());

        form = form("Power & Electricity");
        assertEquals(Arrays.asList("415", "120", "0.95"), values(form, first));
        if (two) {
            assertEquals(Arrays.asList("410", "140", "0.92"), values(form, second));
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.button_update_pe).getVisibility());
        type(form, first[2], "0.97");
        click(form, R.id.button_update_pe);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        assertEquals("0.97", text(current().getView(), first[2]));
        String hrs = text(current().getView(), R.id.textview_pwrelectricity_time);
        // The first row takes the time shown in the form, and the second row always has "1400
        // Hrs".
        assertEquals(two ? Arrays.asList(hrs + "|415|120|0.97", "1400 Hrs|410|140|0.92")
                : Arrays.asList(hrs + "|415|120|0.97"), rows("8", "Hrs", "Value1", "Value2", "Value3"));
    }

    @Test
    public void boilerStartTimesAreSavedReloadedAndUpdated() {
        View form = openForm("Boiler / Heat Pump", "IShift", "IIShift", "IIIShift");
        click(form, R.id.button_save_boilerheatpump);
        assertEquals("Warning  !/Please Set first Start Time", dialogText());
        clickDialogOk();
        // Ticking the Auto box fills "Auto" into the first start time and disables that field.
        form.findViewById(R.id.chechbox_autotypeno1).performClick();
        assertEquals("Auto", text(form, R.id.edit_boillft_no1));
        assertFalse(form.findViewById(R.id.edit_boillft_no1).isEnabled());
        click(form, R.id.button_save_boilerheatpump);
        assertEquals("Warning  !/Please Set Second Start Time", dialogText());
        clickDialogOk();
        type(form, R.id.edit_boillft_no2, "06:30");
        click(form, R.id.button_save_boilerheatpump);
        assertEquals("Hot Water LPG ?/Please Enter Hot Water LPG consumption", dialogText());
        clickDialogOk();

        type(form, R.id.edit_boilrht_hotwater_lpg, "12");
        click(form, R.id.button_save_boilerheatpump);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // Each boiler entry is saved with Hrs 0, one row per subcategory.
        assertEquals(Arrays.asList("0|1|No 1|Auto", "0|2|No 2|06:30", "0|3|Hot Water LPG consumption|12"),
                rows("9", "Hrs", "SubCatId", "Description", "Value1"));

        form = form("Boiler / Heat Pump");
        assertEquals("Auto", text(form, R.id.edit_boillft_no1));
        type(form, R.id.edit_boilrht_hotwater_lpg, "14");
        click(form, R.id.button_update_bhp);
        // The boiler form's update message ends in three dots.
        assertEquals("Success  !/Data Updated Successfully...", dialogText());
        clickDialogOk();
        assertEquals("14", text(current().getView(), R.id.edit_boilrht_hotwater_lpg));
        assertEquals("3|14", rows("9", "SubCatId", "Value1").get(2));
    }

    @Test
    public void electricityConsumptionTotalsTakeDecimals() {
        String[] items = {"state", "KVAH", "PF", "Dg1", "Dg2"};
        String[] columns = {"rdng", "units", "today", "monthtodate"};
        int[] fields = new int[20];
        for (int i = 0; i < 20; i++) {
            // The field ids are built by name, row by row. For i = 5, items[1] and columns[1] give
            // edit_electricity_consmp_KVAH_units.
            fields[i] = id("edit_electricity_consmp_" + items[i / 4] + "_" + columns[i % 4]);
        }
        View form = openForm("Electricity Consumption", "IIIShift");
        String[] values = {"5120", "120", "118", "2400", "6010", "130", "125", "2600", "0.96", "0.95", "0.94", "0.95",
                "300", "15", "12", "150", "200", "0", "0", ""};
        fill(form, fields, values);
        click(form, R.id.button_electricity_consump);
        assertEquals("DG2 MonthToDate ?/Please Enter DG2 MonthToDate", dialogText());
        clickDialogOk();
        type(form, fields[19], "40");
        click(form, R.id.button_electricity_consump);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        assertEquals(Arrays.asList("1|State Electricity KWH|5120|120|118|2400", "2|KVAH|6010|130|125|2600",
                "3|PF|0.96|0.95|0.94|0.95", "4|DG1|300|15|12|150", "5|DG2|200|0|0|40"),
                rows("10", "SubCatId", "Description", "Value1", "Value2", "Value3", "Value4"));

        // Reopened, the totals add the PF as a decimal.
        form = form("Electricity Consumption");
        // Units total: 120 + 130 + 0.95 + 15 + 0 = 265.95, so the PF is added as a decimal and not
        // cut to 0. Today: 118 + 125 + 0.94 + 12 + 0 = 255.94. Month to date: 2400 + 2600 + 0.95 +
        // 150 + 40 = 5190.95.
        assertEquals("265.95", text(form, R.id.edit_electricity_consmp_total_units));
        assertEquals("255.94", text(form, R.id.edit_electricity_consmp_total_today));
        assertEquals("5190.95", text(form, R.id.edit_electricity_consmp_total_monthtodate));
        // fields[5] is KVAH units. Raising it from 130 to 140 raises the units total to 275.95.
        type(form, fields[5], "140");
        click(form, R.id.button_update_ec);
        assertEquals("Success  !/Data Updated Successfully", dialogText());
        clickDialogOk();
        assertEquals("275.95", text(current().getView(), R.id.edit_electricity_consmp_total_units));
        assertEquals("2|140", rows("10", "SubCatId", "Value2").get(1));
    }

    @Test
    public void complaintsReceivedAreSavedReloadedAndUpdated() {
        String[] trades = {"elect", "plumb", "Aircondition", "Television", "Telephone", "Carpentry", "Other"};
        int[] fields = new int[14];
        for (int i = 0; i < 14; i++) {
            // Ids are built by name. For i = 3, trades[1] and the odd index give
            // edit_dailycmp_plumb_monthtodate, the Plumbing MonthToDate field reported below.
            fields[i] = id("edit_dailycmp_" + trades[i / 2] + (i % 2 == 0 ? "_today" : "_monthtodate"));
        }
        View form = openForm("Daily Complaints Received", "IIIShift");
        // Only the first four fields are filled, so Plumbing MonthToDate is empty and is the field
        // reported.
        fill(form, fields, "3", "40", "2", "");
        click(form, R.id.button_daily_cmp_recvd);
        assertEquals("Plumbing MonthToDate ?/Please Enter Plumbing MonthToDate", dialogText());
        clickDialogOk();
        fill(form, fields, "3", "40", "2", "25", "1", "9", "0", "4", "0", "2", "1", "6", "0", "3");
        click(form, R.id.button_daily_cmp_recvd);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        List<String> saved = rows("11", "SubCatId", "Description", "Value1", "Value2");
        assertEquals(7, saved.size());
        // Each trade is saved as one row, with today's count in Value1 and month to date in
        // Value2.
        assertEquals("2|Plumbing|2|25", saved.get(1));
        assertEquals("7|Other|0|3", saved.get(6));

        form = form("Daily Complaints Received");
        assertEquals("25", text(form, fields[3]));
        type(form, fields[3], "26");
        click(form, R.id.button_update_dc);
        assertEquals("Success  !/Data Updated Successfully", dialogText());
        clickDialogOk();
        assertEquals("26", text(current().getView(), fields[3]));
        assertEquals("2|Plumbing|2|26", rows("11", "SubCatId", "Description", "Value1", "Value2").get(1));
    }

    @Test
    public void occupancyIsSavedReloadedAndUpdated() {
        View form = openForm("Occupancy", "IIIShift");
        // The occupancy form's save and update buttons carry the ids button_save_clorine and
        // button_update_chlorine.
        click(form, R.id.button_save_clorine);
        assertEquals("Occupany ?/Please Enter Occupany", dialogText());
        clickDialogOk();
        // Occupancy is category 13 and saves a single row.
        simpleJob(form, "Occupancy", "13", new int[]{R.id.edit_occupancy}, R.id.button_save_clorine,
                R.id.button_update_chlorine, new String[]{"Occupancy"}, "82");
    }

    @Test
    public void signatureIsKeptForTheShift() {
        EngineeringLogBook book = openLogBook();
        book.findViewById(R.id.button_signature).performClick();
        CaptureSignature signature = next(book, CaptureSignature.class);
        signature.findViewById(R.id.sign_save).performClick();
        // Saving a blank pad is refused.
        assertEquals("Warning  !/Please sign before saving", dialogText());
        clickDialogOk();

        sign(signature, 20);
        // A signed pad is saved, and the signature screen finishes.
        assertTrue(signature.isFinishing());
        List<String> signs = query("select SiteId, Shift, CBy, CDate from Signature", 4);
        assertEquals(Arrays.asList(site() + "|" + EngineeringLogBook.shiftname + "|" + user() + "|" + TODAY), signs);
        // The Sign column holds the signature as text, so it must not be empty.
        assertFalse(query("select Sign from Signature", 1).get(0).isEmpty());
    }

    @Test
    public void syncUploadsTheShiftFromTwoPm() {
        // The clock is moved to 14:xx, when sync shows, and the service's log book tables are
        // emptied first.
        atTwoPmWithNothingUploaded();
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        ConnectivityManager cm = (ConnectivityManager) book.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, Sync shows the internet warning, and OK starts the log
        // book again.
        shadowOf(cm).setDefaultNetworkActive(false);
        book.findViewById(R.id.button_sync).performClick();
        assertEquals("Synchronization/Please Make sure that Internet Connection is available to synchronize englogbook data to Server",
                dialogText());
        clickDialogOk();
        book = next(book, EngineeringLogBook.class);
        // The network is back for the sync attempts that follow.
        shadowOf(cm).setDefaultNetworkActive(true);

        // Nothing entered and signed yet.
        assertEquals("There is no Data to Synch...", sync(book));
        book = next(book, EngineeringLogBook.class);

        // The shift's boiler form is saved with a first start of Auto, a second of 07:15 and LPG
        // 9, and the shift is signed with a stroke at y 20.
        enterAndSign(book, shift, "07:15", "9", 20);
        assertEquals("Synchronization is Successfull", sync(book));
        // The service stores the shift as a code: IShift is "1", IIShift "2" and IIIShift "3".
        String code = shift.equals("IShift") ? "1" : shift.equals("IIShift") ? "2" : "3";
        // The uploaded rows are the three boiler rows in
        // site|user|hrs|subcategory|description|value form.
        List<String> uploaded = Arrays.asList(site() + "|" + user() + "|0|1|No 1|Auto",
                site() + "|" + user() + "|0|2|No 2|07:15", site() + "|" + user() + "|0|3|Hot Water LPG consumption|9");
        assertEquals(uploaded, uploadedBoiler(code, today));
        // The signature reaches the service with the site and the shift code.
        Map<String, String> kept = service.store.first("logbooksignatures", "date", today);
        assertEquals(site() + "|" + code, kept.get("site") + "|" + kept.get("shift"));

        // Back on the log book the shift shows as synced and can no longer be signed or synced.
        book = next(book, EngineeringLogBook.class);
        // Once synced, the shift button, Signature and Sync are disabled, and the synced line
        // shows the shift, three spaces and the date.
        assertFalse(book.findViewById(shiftButton(shift)).isEnabled());
        assertFalse(book.findViewById(R.id.button_signature).isEnabled());
        assertFalse(book.findViewById(R.id.button_sync).isEnabled());
        assertEquals(View.VISIBLE, book.findViewById(R.id.txtlayout).getVisibility());
        assertEquals(shift + "   " + today, text(book, R.id.synctxt1));

        // With the app's data cleared (as after a reinstall), the same shift entered and signed
        // again is already synchronized on the server, which keeps the first upload.
        RuntimeEnvironment.getApplication().deleteDatabase("SYNCDB.db");
        // tile reuses the signed-in DashBoard in dash, so the log book opens again without signing
        // in.
        book = tile();
        // A stroke at y 60 gives a different signature from the first one.
        enterAndSign(book, shift, "07:20", "10", 60);
        assertEquals("Already Synchronized", sync(book));
        // The service still holds the first upload's 07:15 and 9, not the new 07:20 and 10.
        assertEquals(uploaded, uploadedBoiler(code, today));
    }

    @Test
    public void syncKeepsTheDataWhenAnEarlierRowIsRefused() {
        atTwoPmWithNothingUploaded();
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        // A row without its category, which the service refuses, is sent before the day's rows.
        new Sqlite_DB_EngBook(book).insertData(site(), shift, "0", user(), TODAY, user(), TODAY, "", "", "",
                "0", "0", "0", "0", "0", "", "", "");
        // The refused row, which has no category, is in the table before the day's boiler rows are
        // saved and signed.
        enterAndSign(book, shift, "07:15", "9", 20);
        assertEquals("Synchronization is Failed", sync(book));
        // Four rows remain: the refused row and the three boiler rows. A failed sync deletes none
        // of them.
        assertEquals(4, query("select Id from EngLogBooks", 1).size());
    }

    @Test
    public void syncKeepsTheDataWhenAnEarlierSignatureIsRefused() {
        atTwoPmWithNothingUploaded();
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        // An empty signature of the day before, which the service refuses, is sent first.
        String yesterday = new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - 86400000L));
        // The signature row is dated the day before and holds an empty signature, which the
        // service refuses.
        new Sqlite_DB_EngBook(book).insertSign(site(), shift, user(), yesterday, user(), yesterday, "", "");
        enterAndSign(book, shift, "07:15", "9", 20);
        assertEquals("Synchronization is Failed", sync(book));
        // The three boiler rows stay in the table after the failed sync.
        assertEquals(3, query("select Id from EngLogBooks", 1).size());
    }

    /** Moves the device's clock to 14:xx (see atTwoPm) and empties the stand-in's log book. */
    private static void atTwoPmWithNothingUploaded() {
        atTwoPm();
        // The tables are cleared while the store's monitor is held, so any service code locking
        // the same object waits. Clearing them keeps uploads left by earlier tests from making
        // this shift "Already Synchronized".
        synchronized (service.store) {
            service.store.table("logbook").clear();
            service.store.table("logbooksignatures").clear();
        }
    }

    /** Saves the shift's boiler form from its drawer and signs the shift. */
    private void enterAndSign(EngineeringLogBook book, String shift, String time, String lpg, int y) {
        // The shift button starts the drawer, and drawer is set before form reads it.
        book.findViewById(shiftButton(shift)).performClick();
        drawer = next(book, SlidingActivity.class);
        saveBoiler(form("Boiler / Heat Pump"), "Auto", time, lpg);
        clickDialogOk();
        book.findViewById(R.id.button_signature).performClick();
        // The signature screen is started from the log book, so it is taken from book and not from
        // the drawer.
        sign(next(book, CaptureSignature.class), y);
    }

    /** The stand-in's boiler rows of the day's shift (its code "1".."3"). */
    private static List<String> uploadedBoiler(String code, String today) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> r : service.store.table("logbook")) {
            // Only today's rows for this shift code in category 9, the boiler category, are kept,
            // in the order the store lists them.
            if (r.get("date").equals(today) && r.get("shift").equals(code) && r.get("category").equals("9")) {
                rows.add(r.get("site") + "|" + r.get("user") + "|" + r.get("hrs") + "|" + r.get("subcategory") + "|"
                        + r.get("description") + "|" + r.get("value1"));
            }
        }
        return rows;
    }

    @Test
    public void menusLeadBackToTheLogBookAndDashBoard() {
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        book.findViewById(shiftButton(shift)).performClick();
        drawer = next(book, SlidingActivity.class);
        // The drawer's menu item finishes the drawer and starts the log book again; back on that
        // log book finishes it.
        shadowOf(drawer).clickMenuItem(R.id.action_settingseng);
        assertTrue(drawer.isFinishing());
        EngineeringLogBook again = next(drawer, EngineeringLogBook.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // The log book's menu item finishes it and starts DashBoard with FLAG_ACTIVITY_NEW_TASK
        // set.
        shadowOf(book).clickMenuItem(R.id.action_settingseg);
        assertTrue(book.isFinishing());
        Intent dash = shadowOf(book).getNextStartedActivity();
        assertEquals(DashBoard.class.getName(), dash.getComponent().getClassName());
        assertTrue((dash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    // ---- the jobs' shared steps ----

    /** Empty-field checks, save, reload and update of a stock form (in use, full, empty). */
    private void stockJob(String title, String cat, String name, int inuse, int full, int empty, int save, int update,
                          String... shifts) {
        View form = openForm(title, shifts);
        int[] fields = {inuse, full, empty};
        String[] missing = {"Inuse", "Full", "Empty"};
        // Each save reports the first empty field, which is then filled with i + 4. Inuse is named
        // first and set to 4, then Full is named and set to 5, then Empty is named and set to 6.
        for (int i = 0; i < 3; i++) {
            click(form, save);
            // The titles join the form's name and the field's name, for example "LPG_Inuse ?".
            assertEquals(name + "_" + missing[i] + " ?/Please Enter " + missing[i], dialogText());
            clickDialogOk();
            type(form, fields[i], String.valueOf(i + 4));
        }
        // simpleJob overwrites the fields with 4, 6 and 2, and the field names double as the rows'
        // descriptions.
        simpleJob(form, title, cat, fields, save, update, missing, "4", "6", "2");
    }

    /**
     * Saves the values into the form's fields (one row each), reopens the form from the drawer,
     * checks it shows them with Update, changes the last one and updates: the form reloads with
     * it and the row is rewritten in place.
     */
    private void simpleJob(View form, String title, String cat, int[] fields, int save, int update, String[] names,
                           String... values) {
        fill(form, fields, values);
        click(form, save);
        assertEquals("Success  !/Data Inserted Successfully", dialogText());
        clickDialogOk();
        // A successful save sends the drawer back to HomeFragment.
        assertTrue(current() instanceof HomeFragment);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            // SubCatId counts from 1 in field order, so the rows read "1|Inuse|4", "2|Full|6" and
            // "3|Empty|2".
            expected.add((i + 1) + "|" + names[i] + "|" + values[i]);
        }
        assertEquals(expected, rows(cat, "SubCatId", "Description", "Value1"));

        form = form(title);
        assertEquals(Arrays.asList(values), values(form, fields));
        // A form already saved today offers update and hides save.
        assertEquals(View.GONE, form.findViewById(save).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(update).getVisibility());
        int last = values.length - 1;
        // "1" is appended to the last value, so "2" becomes "21".
        type(form, fields[last], values[last] + "1");
        click(form, update);
        assertEquals("Success  !/Data Updated Successfully", dialogText());
        clickDialogOk();
        assertFalse(drawer.isFinishing());
        assertEquals(values[last] + "1", text(current().getView(), fields[last]));
        // The expected last row becomes the same SubCatId with the new value, for example
        // "3|Empty|21".
        expected.set(last, values.length + "|" + names[last] + "|" + values[last] + "1");
        assertEquals(expected, rows(cat, "SubCatId", "Description", "Value1"));
    }

    private static void saveBoiler(View form, String first, String second, String lpg) {
        type(form, R.id.edit_boillft_no1, first);
        type(form, R.id.edit_boillft_no2, second);
        type(form, R.id.edit_boilrht_hotwater_lpg, lpg);
        // save is tapped without a check here; the caller checks the resulting dialog.
        click(form, R.id.button_save_boilerheatpump);
    }

    /** Taps Sync, waits for the result dialog, returns its message and taps its OK. */
    private static String sync(EngineeringLogBook book) {
        // The alert that was latest before the tap is remembered, so the wait skips it and any
        // ProgressDialog and waits for a new result dialog.
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        book.findViewById(R.id.button_sync).performClick();
        waitFor("the sync's result", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d != before && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Syncronization", shadowOf(result).getTitle().toString());
        String message = shadowOf(result).getMessage().toString();
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets whatever OK posted run, such as starting the log book again.
        idle();
        return message;
    }

    /** Signs on the signature pad and saves; {@code y} moves the stroke, as no two signatures match. */
    private static void sign(CaptureSignature screen, int y) {
        View root = screen.getWindow().getDecorView();
        // Measuring and laying out the window at 1080 by 1920 gives the pad a size before it
        // receives touch events.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View pad = ((ViewGroup) screen.findViewById(R.id.sign_container)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // The stroke goes down at (20, y), moves to (80, y + 40) and lifts at (140, y + 10), with
        // event times 10 ms apart.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, y + 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 140, y + 10, 0));
        screen.findViewById(R.id.sign_save).performClick();
    }

    /** Drags a checklist bar from where it is to {@code to} in steps, as a finger does. */
    private static void slide(View form, int bar, int to) {
        SeekBar seekBar = form.findViewById(bar);
        int from = seekBar.getProgress();
        for (int step = 1; step <= 5; step++) {
            // Integer steps of a fifth reach exactly to at step 5. From 100 to 0 the bar passes
            // 80, 60, 40, 20 and 0.
            seekBar.setProgress(from + (to - from) * step / 5);
        }
        // Idling lets the bar's listener finish anything it posted, such as the remark dialog.
        idle();
    }

    // ---- screens ----

    private EngineeringLogBook openLogBook() {
        // dash is kept so that tile can reopen the log book later from the same DashBoard.
        dash = signIn("eng", "eng123");
        // Automatic date and time on; the code reads it through Settings.System, which Robolectric
        // keeps apart from Settings.Global.
        Settings.System.putInt(dash.getContentResolver(), Settings.Global.AUTO_TIME, 1);
        return tile();
    }

    /** Taps DashBoard's log book tile. */
    private EngineeringLogBook tile() {
        dash.findViewById(R.id.rl_logbook).performClick();
        return next(dash, EngineeringLogBook.class);
    }

    /**
     * Opens the drawer row {@code title} in the current shift if it is one of {@code shifts}
     * (through its button), else in the first of them, started as that shift's button starts it.
     */
    private View openForm(String title, String... shifts) {
        EngineeringLogBook book = openLogBook();
        String shift = EngineeringLogBook.shiftname;
        // Only the current shift's button is shown, so it is tapped only when that shift is one of
        // those given.
        if (Arrays.asList(shifts).contains(shift)) {
            book.findViewById(shiftButton(shift)).performClick();
            drawer = next(book, SlidingActivity.class);
        } else {
            // For another shift the drawer is built directly from the intent the button would
            // send, with "Shift" set to the first of the given shifts.
            Intent intent = new Intent(book, SlidingActivity.class).putExtra("Shift", shifts[0]);
            drawer = Robolectric.buildActivity(SlidingActivity.class, intent).setup().get();
        }
        return form(title);
    }

    /** Taps the drawer row titled {@code title} and returns the form it shows. */
    private View form(String title) {
        ListView rows = drawer.findViewById(R.id.lv_sliding_menu);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Drawer rows are SlidingMenuItem objects, matched on their exact title.
            if (((SlidingMenuItem) rows.getAdapter().getItem(i)).getTitle().equals(title)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                idle();
                // Idling first lets the fragment change finish, so the returned view belongs to
                // the chosen form.
                return current().getView();
            }
        }
        // A title missing from this shift's drawer fails the test.
        throw new AssertionError("no drawer row " + title);
    }

    private Fragment current() {
        // The form shown is the fragment placed in fragment_detail.
        return drawer.getFragmentManager().findFragmentById(R.id.fragment_detail);
    }

    /** Background colour of a drawer row as the list draws it now. */
    private String rowColour(int position) {
        ListView rows = drawer.findViewById(R.id.lv_sliding_menu);
        View row = rows.getAdapter().getView(position, null, rows);
        // The row's background is read as a ColorDrawable from the row built for the adapter's
        // current data.
        int colour = ((ColorDrawable) row.findViewById(R.id.lv_sliding_menu_background).getBackground()).getColor();
        // The colour is masked to RGB and written as six hex digits, so 0xff6dde3c gives
        // "#6dde3c".
        return String.format("#%06x", colour & 0xffffff);
    }

    private static int shiftButton(String shift) {
        // Any name other than IShift or IIShift maps to the third shift's button.
        return shift.equals("IShift") ? R.id.button_shift1 : shift.equals("IIShift") ? R.id.button_shift2 : R.id.button_shift3;
    }

    // ---- views and the app's database ----

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View form, int id) {
        form.findViewById(id).performClick();
        idle();
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Types the values into the fields in order; fields past the values are left as they are. */
    private static void fill(View form, int[] ids, String... values) {
        // ids may hold more fields than there are values; only the first values.length fields are
        // typed into.
        for (int i = 0; i < values.length; i++) {
            type(form, ids[i], values[i]);
        }
    }

    private static List<String> values(View form, int[] ids) {
        List<String> values = new ArrayList<>();
        for (int id : ids) {
            values.add(text(form, id));
        }
        return values;
    }

    private static String text(View parent, int id) {
        // Text is trimmed, so labels with padding compare equal to the plain value.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static int id(String name) {
        // getIdentifier looks an id up by its resource name and returns 0 when no id has that
        // name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
    }

    /** This device's log book rows of a category in saved order, the columns joined by "|". */
    private static List<String> rows(String cat, String... columns) {
        // The table's rows for one category, ordered by Id, in the order they were saved.
        return query("select " + String.join(", ", columns) + " from EngLogBooks where CatId='" + cat + "' order by Id",
                columns.length);
    }

    private static List<String> query(String sql, int columns) {
        List<String> rows = new ArrayList<>();
        // Each query opens a new helper on the app's log book database, so it sees what the
        // screens have written.
        Cursor c = new Sqlite_DB_EngBook(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            List<String> row = new ArrayList<>();
            // The first columns values of each row are read as strings and joined by "|".
            for (int i = 0; i < columns; i++) {
                row.add(c.getString(i));
            }
            rows.add(String.join("|", row));
        }
        // The cursor is closed after the last row.
        c.close();
        return rows;
    }

    private static String site() {
        // The engineer's site as stored on the service, which the app uses when it saves rows.
        return service.store.first("users", "code", "eng").get("site");
    }

    private static String user() {
        // The engineer's user id on the service, which the app stores with each row and signature.
        return service.store.first("users", "code", "eng").get("id");
    }
}

/*
 * Runs the TPM screens end to end against the shared web service, whose store keeps rows across
 * tests. Each test therefore makes fresh equipment and schedules through schedule(), with unique
 * names, and finds rows by name rather than by position. The helpers chain the way a user moves
 * through the app: openTPM signs in and waits for the month list, openChecklist taps a row and
 * Start, saveChecklist saves and reaches the signature screen, and back re-creates the status
 * screen. Local results are read straight from the app's SQLite tables, and uploads are read from
 * the service's store.
 */
package teams.mobileapp.ginger.TPM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teams.mobileapp.ginger.ScheduleScreens.dayRow;
import static teams.mobileapp.ginger.ScheduleScreens.item;
import static teams.mobileapp.ginger.ScheduleScreens.loaded;
import static teams.mobileapp.ginger.ScheduleScreens.monthRow;
import static teams.mobileapp.ginger.ScheduleScreens.remark;
import static teams.mobileapp.ginger.ScheduleScreens.row;
import static teams.mobileapp.ginger.ScheduleScreens.select;
import static teams.mobileapp.ginger.ScheduleScreens.sign;
import static teams.mobileapp.ginger.ScheduleScreens.tap;
import static teams.mobileapp.ginger.ScheduleScreens.text;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * TPM jobs from DashBoard's TPM tile against the stand-in: the monthly and daily status lists
 * (online and from the cache), filling and saving a checklist, signing it and the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class TPMTest extends ServiceTestBase {

    /**
     * Format the app shows and the service stores start dates in: for example, day 5 of month 3
     * gives "05/03/" followed by the year.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Every schedule a test makes and every date it expects uses this one value.
     */
    static final LocalDate TODAY = LocalDate.now();
    /** Positions in the status spinners. */
    static final int ASSIGNED = 2, ESCALATED = 3;

    /**
     * Suffix counter that keeps equipment names and series unique within the run; it is only
     * bumped while holding the store's monitor.
     */
    private static int fresh;

    @Test
    public void monthListShowsTheMonthsSchedulesOnlineAndOfflineFromTheCache() {
        // Status "2" is shown as Assigned (the next assert); status "4" only appears under the
        // Escalated filter.
        String press = schedule("Press", "2", TODAY, "201");
        String lathe = schedule("Lathe", "4", TODAY, "201");
        TPM_Assigned tpm = openTPM(press, lathe);
        assertEquals("MONTHLY TPM STATUS", text(tpm.getWindow().getDecorView(), R.id.title));
        ListView list = tpm.findViewById(R.id.listmonppm);
        // monthRow joins name, status text, start date and the staff member's name; staff 201's
        // name is the one expected.
        assertEquals(press + "|Assigned|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(list, row(list, press)));

        // Changing the filter online triggers a new fetch, hence the wait until the lathe is in
        // and the press is out.
        select(tpm, R.id.spin_status, ESCALATED);
        waitFor("escalated only", () -> loaded(tpm, R.id.listmonppm, lathe) && row(list, press) < 0);

        // Offline, the list comes from the rows the online lists cached.
        offline();
        // Offline, the list is rebuilt from the cache at once, with no wait. Assigned keeps the
        // press and drops the lathe, which was cached as escalated.
        select(tpm, R.id.spin_status, ASSIGNED);
        assertTrue(row(list, press) >= 0);
        assertTrue(row(list, lathe) < 0);
    }

    @Test
    public void monthListShowsThePickedYearsSchedules() {
        String now = schedule("Hoist", "2", TODAY, "201");
        String before = schedule("Winch", "2", TODAY.minusYears(1), "201");
        TPM_Assigned tpm = openTPM(now);
        // The second-to-last year entry holds last year's schedules, as the wait below confirms.
        select(tpm, R.id.spin_year, ((Spinner) tpm.findViewById(R.id.spin_year)).getCount() - 2);
        waitFor("last year's list", () -> loaded(tpm, R.id.listmonppm, before)
                && row(tpm.findViewById(R.id.listmonppm), now) < 0);
    }

    @Test
    public void offlineMonthListKeepsThePickedYear() {
        String now = schedule("Crane", "2", TODAY, "201");
        String before = schedule("Hook", "2", TODAY.minusYears(1), "201");
        TPM_Assigned tpm = openTPM(now);
        select(tpm, R.id.spin_year, ((Spinner) tpm.findViewById(R.id.spin_year)).getCount() - 2);
        waitFor("last year's list", () -> loaded(tpm, R.id.listmonppm, before));

        // The cached list must follow the year picked before going offline, not the current year.
        offline();
        select(tpm, R.id.spin_status, ASSIGNED);
        ListView list = tpm.findViewById(R.id.listmonppm);
        assertTrue(row(list, before) >= 0);
        assertTrue(row(list, now) < 0);
    }

    @Test
    public void dayListShowsTodaysSchedulesOnlineAndOfflineFromTheCache() {
        String today = schedule("Conveyor", "2", TODAY, "201");
        // Picks another day of this month: day 1, or day 2 when today is the 1st, since
        // plusDays(1) from the 1st stays in the month.
        String other = schedule("Mixer", "2", TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.withDayOfMonth(1), "201");
        TPM_Assigned tpm = openTPM(today, other);

        // The menu's day action swaps the title and list to today's schedules only.
        shadowOf(tpm).clickMenuItem(R.id.action_day);
        assertEquals("TODAY'S TPM STATUS", text(tpm.getWindow().getDecorView(), R.id.title));
        waitFor("day list", () -> loaded(tpm, R.id.listppmday, today));
        ListView list = tpm.findViewById(R.id.listppmday);
        // dayRow has no date column: name, status text, staff name.
        assertEquals(today + "|Assigned|Suresh Babu", dayRow(list, row(list, today)));
        assertTrue(row(list, other) < 0);

        offline();
        shadowOf(tpm).clickMenuItem(R.id.action_day);
        // The offline rebuild makes a new ListView; checking that the identity changed keeps the
        // wait from passing on the old online list.
        waitFor("cached day list", () -> loaded(tpm, R.id.listppmday, today) && tpm.findViewById(R.id.listppmday) != list);
        ListView cached = tpm.findViewById(R.id.listppmday);
        assertEquals(today + "|Assigned|Suresh Babu", dayRow(cached, row(cached, today)));
        assertTrue(row(cached, other) < 0);
    }

    @Test
    public void checklistIsSavedOnlyWithEveryItemTicked() {
        // Each item is "part|check point|standard", split by schedule().
        String grinder = schedule("Grinder", "2", TODAY, "201", "Wheel|Guard gap|Under 3 mm", "Motor|Vibration|Smooth",
                "Belt|Tension|Firm");
        String sid = scheduleId(grinder);
        TPM_Assigned tpm = openTPM(grinder);
        // Moves the device clock to 14:xx before opening the checklist, so the save time the rows
        // get is known (checked below).
        atTwoPm();
        TPMCheckListActivity checklist = openChecklist(tpm, grinder);
        RecyclerView items = checklist.findViewById(R.id.chklistvw);
        assertEquals(3, items.getAdapter().getItemCount());
        View second = item(checklist, 1);
        assertEquals("Motor|Vibration|Smooth", text(second, R.id.editdesc) + "|" + text(second, R.id.editcp) + "|"
                + text(second, R.id.editstandard));
        // Items start ticked.
        assertTrue(((CheckBox) second.findViewById(R.id.chkbox)).isChecked());

        // Unticking one item is enough for Save to refuse.
        second.findViewById(R.id.chkbox).performClick();
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Warning  !/Please Fill all Checklist", dialogText());
        // The warning is dismissed so the next Save's dialog becomes the latest.
        clickDialogOk();

        second.findViewById(R.id.chkbox).performClick();
        remark(item(checklist, 0), R.id.editremark, "Guard adjusted");
        // A remark still being typed when Save is tapped is kept too.
        EditText typing = item(checklist, 2).findViewById(R.id.editremark);
        typing.requestFocus();
        typing.setText("Belt worn");
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Success  !/Checklist Save Successfully", dialogText());
        // Each row is part, done, remark (default "No Remark"), status 11 and staff 201. Status 11
        // is the id the list later shows as Check List Done.
        assertEquals("Wheel true Guard adjusted 11 201|Motor true No Remark 11 201|Belt true Belt worn 11 201",
                localChecklist(checklist, sid));
        // Saved at 14:xx, the rows keep the afternoon hour.
        assertEquals("14", DatabaseUtils.stringForQuery(new TPM_SqlDb(checklist).getReadableDatabase(),
                "SELECT group_concat(DISTINCT substr(CTIME, 1, 2)) FROM EQUIP_TPM_CHECKLIST WHERE SCHEDULEID=?", new String[]{sid}));
        // Saving is local only; nothing reaches the service before a sync.
        assertTrue(service.store.find("tpmchecklistsdone", "schedule", sid).isEmpty());

        // OK on the success dialog finishes the checklist and starts the signature screen.
        clickDialogOk();
        assertTrue(checklist.isFinishing());
        next(checklist, TPMCaptureSignature.class);
    }

    @Test
    public void signatureIsKeptForTheSync() {
        String drill = schedule("Drill", "2", TODAY, "201", "Chuck|Runout|Under 0.1 mm");
        TPMCheckListActivity checklist = openChecklist(openTPM(drill), drill);
        TPMCaptureSignature signature = saveChecklist(checklist);

        // Save with an empty pad only warns and keeps the screen open.
        signature.findViewById(R.id.sign_save).performClick();
        assertEquals("Warning  !/Please sign before saving", dialogText());
        clickDialogOk();
        sign(signature);
        assertTrue(signature.isFinishing());
        Cursor c = new TPM_SqlDb(signature).getReadableDatabase().rawQuery("SELECT SiteId, CBy, CDate, STAFF_ID, Sign FROM TPM_SIGN", null);
        assertTrue(c.moveToFirst());
        // Site 2261 and user 101 come from the signed-in user, and staff 201 from the schedule;
        // the date is today in DAY format.
        assertEquals("2261 101 " + TODAY.format(DAY) + " 201", c.getString(0) + " " + c.getLong(1) + " " + c.getString(2) + " " + c.getInt(3));
        assertFalse(c.getString(4).isEmpty());
        c.close();
    }

    @Test
    public void syncUploadsTheChecklistAndSignatureAndTheListShowsItDone() {
        String crane = schedule("Crane", "2", TODAY, "201", "Hook|Latch|Closes fully", "Rope|Wear|No broken wires");
        String sid = scheduleId(crane);
        TPM_Assigned tpm = openTPM(crane);
        sign(saveChecklist(openChecklist(tpm, crane)));
        // Before any sync, the re-created list already shows the row as done, taken from local
        // data.
        tpm = back(tpm, crane);
        ListView saved = tpm.findViewById(R.id.listmonppm);
        assertEquals(crane + "|Check List Done|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(saved, row(saved, crane)));

        tpm.findViewById(R.id.btnSynchronize).performClick();
        // Sync first shows a progress dialog; the result alert replaces it as the latest one.
        waitFor("sync result", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Syncronization/Synchronization is Successfull", shadowOf(result).getTitle() + "/" + shadowOf(result).getMessage());

        String uploaded = "";
        for (Map<String, String> r : service.store.find("tpmchecklistsdone", "schedule", sid)) {
            uploaded += r.get("checklist") + " " + r.get("done") + " " + r.get("remarks") + " " + r.get("staff") + " " + r.get("user") + "|";
        }
        // Uploaded rows keep insertion order: the first item has saveChecklist's remark, the
        // second the default, and both carry staff 201 and user 101.
        assertEquals("Hook true Checked ok 201 101|Rope true No Remark 201 101|", uploaded);
        // The service's schedule moves to status 11.
        assertEquals("11", service.store.lookup("tpmschedules", "id", sid, "status"));
        Map<String, String> signature = service.store.first("tpmsignatures", "date", TODAY.format(DAY));
        assertEquals("101 201", signature.get("user") + " " + signature.get("staff"));
        // Uploaded checklist rows are deleted locally; joining no rows gives "".
        assertEquals("", localChecklist(tpm, sid));
        // The uploaded signature is not kept for the next sync.
        assertEquals(0, DatabaseUtils.queryNumEntries(new TPM_SqlDb(tpm).getReadableDatabase(), "TPM_SIGN"));

        // OK on the result restarts the status screen, which next() then creates from the started
        // intent.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TPM_Assigned again = next(tpm, TPM_Assigned.class);
        waitFor("month list", () -> loaded(again, R.id.listmonppm, crane));
        ListView list = again.findViewById(R.id.listmonppm);
        assertEquals(crane + "|Check List Done|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(list, row(list, crane)));
        // A done row shows a warning instead of the Start dialog.
        tap(list, row(list, crane));
        assertEquals("Warning  !/TPM Checklist is Already Done", dialogText());
    }

    @Test
    public void doneRowsAndASyncWithNothingSavedOnlyWarn() {
        // Created already at status 11, so it is done on the service with no local rows.
        String done = schedule("Compactor", "11", TODAY, "201");
        TPM_Assigned tpm = openTPM(done);
        ListView list = tpm.findViewById(R.id.listmonppm);
        tap(list, row(list, done));
        assertEquals("Warning  !/TPM Checklist is Already Done", dialogText());
        clickDialogOk();

        tpm.findViewById(R.id.btnSynchronize).performClick();
        // With nothing saved locally, sync only warns; no progress or result dialog is shown.
        assertEquals("Warning !/Data is not available.", dialogText());
        assertNull(shadowOf(tpm).getNextStartedActivity());
    }

    @Test
    public void offlineListOpensTheChecklistOfTheTappedRowWithItsStaff() {
        String first = schedule("Bender", "2", TODAY, "201", "Die|Wear|None");
        String tapped = schedule("Shear", "4", TODAY, "202", "Blade|Edge|Sharp", "Clamp|Pressure|Holds sheet");
        TPM_Assigned tpm = openTPM(first, tapped);
        // Opening the checklist online fills the cache with both schedules; the screen is closed
        // right away.
        openChecklist(tpm, tapped).finish();

        // Offline, the screen comes back with the cached rows; the filter leaves the tapped row
        // at another position than in the cache.
        offline();
        tpm = back(tpm, first, tapped);
        // Escalated (status 4) hides the first row, so the tapped row sits at another position
        // than in the cached list.
        select(tpm, R.id.spin_status, ESCALATED);
        ListView list = tpm.findViewById(R.id.listmonppm);
        assertTrue(row(list, first) < 0);
        TPMCheckListActivity checklist = openChecklist(tpm, tapped);
        Intent opened = checklist.getIntent();
        // getIntExtra defaults to 0, so a missing extra would show as 0 rather than the expected
        // ids.
        assertEquals(scheduleId(tapped) + " 202", opened.getIntExtra("sid", 0) + " " + opened.getIntExtra("staffid", 0));
        assertEquals(2, ((RecyclerView) checklist.findViewById(R.id.chklistvw)).getAdapter().getItemCount());
        assertEquals("Clamp", text(item(checklist, 1), R.id.editdesc));
    }

    /**
     * Adds a schedule of new equipment at Hotel A on the day, of the status id, assigned to the
     * employee, with its checklist items ("part|check point|standard"); returns the equipment's
     * name.
     */
    private static String schedule(String kind, String status, LocalDate day, String staff, String... items) {
        // The name counter and the inserts all happen under the store's monitor.
        synchronized (service.store) {
            // For example, the third call made with "Press" gives "Press T3".
            String name = kind + " T" + (++fresh);
            // insert returns the new row as a map, including its generated id.
            String equipment = service.store.insert("equipment", "site", "2261", "zone", "122", "name", name).get("id");
            String sid = service.store.insert("tpmschedules", "site", "2261", "equipment", equipment, "status", status,
                    "start", day.format(DAY), "staff", staff, "complaint", "0", "series", "T" + fresh, "schid", "1",
                    "schedulename", name + " TPM").get("id");
            for (String item : items) {
                // The bar is escaped because split takes a regex; an item with fewer than three
                // parts would make p[2] throw.
                String[] p = item.split("\\|");
                service.store.insert("tpmchecklists", "schedule", sid, "part", p[0], "cp", p[1], "standard", p[2], "remarks", "");
            }
            return name;
        }
    }

    /** The stand-in's schedule id of the equipment named. */
    private static String scheduleId(String name) {
        // Two lookups: the equipment's id by its unique name, then the schedule made for that
        // equipment.
        return service.store.lookup("tpmschedules", "equipment", service.store.lookup("equipment", "name", name, "id"), "id");
    }

    /** Signs in as the engineer, opens the TPM tile and waits for the month list to show the names. */
    private static TPM_Assigned openTPM(String... names) {
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_tpm).performClick();
        TPM_Assigned tpm = next(dash, TPM_Assigned.class);
        // loaded takes all the names, so the wait ends only when every one is in the list.
        waitFor("month list", () -> loaded(tpm, R.id.listmonppm, names));
        return tpm;
    }

    /** Comes back to the status screen, which re-creates itself (onRestart), and waits for the names. */
    private static TPM_Assigned back(TPM_Assigned tpm, String... names) {
        // The screen is rebuilt from the old intent, as a return to it re-creates itself.
        TPM_Assigned again = Robolectric.buildActivity(TPM_Assigned.class, tpm.getIntent()).setup().get();
        waitFor("month list", () -> loaded(again, R.id.listmonppm, names));
        return again;
    }

    /** Taps the named row of the month list and Start in its dialog. */
    private static TPMCheckListActivity openChecklist(TPM_Assigned tpm, String name) {
        ListView list = tpm.findViewById(R.id.listmonppm);
        tap(list, row(list, name));
        // Start sits in the dialog the row tap opens; the next started activity must be the
        // checklist.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnstart).performClick();
        return next(tpm, TPMCheckListActivity.class);
    }

    /** Saves the opened checklist with every item ticked and a remark on the first, then OK. */
    private static TPMCaptureSignature saveChecklist(TPMCheckListActivity checklist) {
        // Only the first item gets a remark; the others keep the default "No Remark".
        remark(item(checklist, 0), R.id.editremark, "Checked ok");
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Success  !/Checklist Save Successfully", dialogText());
        clickDialogOk();
        return next(checklist, TPMCaptureSignature.class);
    }

    /** The local checklist rows of a schedule as "part done remark status staff|...". */
    private static String localChecklist(Context context, String sid) {
        List<String> rows = new ArrayList<>();
        Cursor c = new TPM_SqlDb(context).getReadableDatabase().rawQuery(
                "SELECT PART, DONE, REMARK, STATUSID, STAFF_ID FROM EQUIP_TPM_CHECKLIST WHERE SCHEDULEID=?", new String[]{sid});
        while (c.moveToNext()) {
            rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getInt(4));
        }
        c.close();
        // Rows are joined with "|"; a schedule with no local rows gives "".
        return String.join("|", rows);
    }
}

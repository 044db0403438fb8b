/*
 * Robolectric tests that drive the PPM screens, from DashBoard's PPM tile through the monthly and
 * daily status lists, the checklist, the signature pad and the sync, against the rows in
 * service.store. Each test first inserts equipment, schedules and checklist items with schedule().
 * It then signs in through openPPM and waits until the named rows are listed, then taps and reads
 * rows with the ScheduleScreens helpers. Saved work is checked in two places: the local PPM_SqlDb
 * tables before sync, and the store's ppmchecklistsdone, ppmschedules and ppmsignatures rows after
 * it. Equipment names carry a running number so rows made by different tests can be told apart in
 * the shared store.
 */
package teams.mobileapp.ginger.PPM;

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
import android.app.DatePickerDialog;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * PPM jobs from DashBoard's PPM tile against the stand-in: the monthly and daily status lists
 * (online and from the cache), filling and saving a checklist, signing it and the sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PPMTest extends ServiceTestBase {

    /**
     * Formats days as they appear in the list rows and in the schedules' "start" field: two-digit
     * day, then two-digit month, then four-digit year, separated by slashes.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Fixed once when the class loads, so every expected date in these tests comes from the same
     * day.
     */
    static final LocalDate TODAY = LocalDate.now();
    /** Positions in the status spinners. */
    static final int ASSIGNED = 2, ESCALATED = 3;

    /**
     * Running number for schedule()'s equipment names; it is static, so it keeps counting across
     * tests and names stay unique within a run.
     */
    private static int fresh;

    /**
     * Both schedules start today for staff 201; status id 2 is listed as Assigned and status id 4
     * shows under the Escalated filter.
     */
    @Test
    public void monthListShowsTheMonthsSchedulesOnlineAndOfflineFromTheCache() {
        String pump = schedule("Pump", "2", TODAY, "201");
        String chiller = schedule("Chiller", "4", TODAY, "201");
        PPM_Assigned ppm = openPPM(pump, chiller);
        assertEquals("MONTHLY PPM STATUS", text(ppm.getWindow().getDecorView(), R.id.title));
        ListView list = ppm.findViewById(R.id.listmonppm);
        // The expected row holds the name, the label for status 2, today's date and the name the
        // service gives staff 201.
        assertEquals(pump + "|Assigned|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(list, row(list, pump)));

        // The filter reloads in the background, so the test waits until the chiller is listed and
        // the pump row is gone.
        select(ppm, R.id.spin_status, ESCALATED);
        waitFor("escalated only", () -> loaded(ppm, R.id.listmonppm, chiller) && row(list, pump) < 0);

        // Offline, the list comes from the rows the online lists cached.
        offline();
        // Offline, picking Assigned again lists only the cached rows that match it: the pump, but
        // not the chiller with status 4.
        select(ppm, R.id.spin_status, ASSIGNED);
        assertTrue(row(list, pump) >= 0);
        assertTrue(row(list, chiller) < 0);
    }

    @Test
    public void dayListShowsTodaysSchedulesOnlineAndOfflineFromTheCache() {
        String today = schedule("Boiler", "2", TODAY, "201");
        // The second schedule falls in the current month but never on today: on the first of the
        // month it starts on the second, and on the fifteenth it starts on the first. It therefore
        // belongs on the month list but not on the day list.
        String other = schedule("Heater", "2", TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.withDayOfMonth(1), "201");
        PPM_Assigned ppm = openPPM(today, other);

        // The day menu item switches the body to the day view, whose rows have no start-date
        // column.
        shadowOf(ppm).clickMenuItem(R.id.action_day);
        assertEquals("TODAY'S PPM STATUS", text(ppm.getWindow().getDecorView(), R.id.title));
        waitFor("day list", () -> loaded(ppm, R.id.listppmday, today));
        ListView list = ppm.findViewById(R.id.listppmday);
        assertEquals(today + "|Assigned|Suresh Babu", dayRow(list, row(list, today)));
        assertTrue(row(list, other) < 0);

        offline();
        // Picking the day view again offline builds a new ListView; waiting for a different
        // instance makes sure the asserts read the cached list and not the earlier online one.
        shadowOf(ppm).clickMenuItem(R.id.action_day);
        waitFor("cached day list", () -> loaded(ppm, R.id.listppmday, today) && ppm.findViewById(R.id.listppmday) != list);
        ListView cached = ppm.findViewById(R.id.listppmday);
        assertEquals(today + "|Assigned|Suresh Babu", dayRow(cached, row(cached, today)));
        assertTrue(row(cached, other) < 0);
    }

    @Test
    public void checklistIsSavedOnlyWithEveryItemTicked() {
        // Three items, so the checklist's adapter is expected to hold three rows.
        String fan = schedule("Exhaust Fan", "2", TODAY, "201", "Check fan belt", "Grease bearings", "Clean blades");
        String sid = scheduleId(fan);
        PPM_Assigned ppm = openPPM(fan);
        // The CTIME check after the save expects hour 14 once this call has run.
        atTwoPm();
        PPMCheckListActivity checklist = openChecklist(ppm, fan);
        RecyclerView items = checklist.findViewById(R.id.chklistvw);
        assertEquals(3, items.getAdapter().getItemCount());
        View second = item(checklist, 1);
        assertEquals("Grease bearings", text(second, R.id.edtdesc));
        // Items open already ticked, so a user only unticks what was not done.
        assertTrue(((CheckBox) second.findViewById(R.id.chkbx)).isChecked());

        // Unticking one item is enough for Save to refuse with a warning and store nothing.
        second.findViewById(R.id.chkbx).performClick();
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Warning  !/Please Fill all Checklist", dialogText());
        clickDialogOk();

        second.findViewById(R.id.chkbx).performClick();
        remark(item(checklist, 0), R.id.edtrmrk, "Belt tightened");
        // A remark still being typed when Save is tapped is kept too.
        EditText typing = item(checklist, 2).findViewById(R.id.edtrmrk);
        typing.requestFocus();
        typing.setText("Blades dusty");
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Success  !/Checklist Save Successfully", dialogText());
        // Each local row reads item, done, remark, status id and staff. The untouched second item
        // gets "No Remark", and every row carries status 11 and staff 201.
        assertEquals("Check fan belt true Belt tightened 11 201|Grease bearings true No Remark 11 201|"
                + "Clean blades true Blades dusty 11 201", localChecklist(checklist, sid));
        // Saved at 14:xx, the rows keep the afternoon hour.
        assertEquals("14", DatabaseUtils.stringForQuery(new PPM_SqlDb(checklist).getReadableDatabase(),
                "SELECT group_concat(DISTINCT substr(CTIME, 1, 2)) FROM PPM_CHECKLIST WHERE SCHEDULE_ID=?", new String[]{sid}));
        // Saving only writes locally; nothing reaches the service's done rows until a sync.
        assertTrue(service.store.find("ppmchecklistsdone", "schedule", sid).isEmpty());

        // OK on the success dialog closes the checklist and starts the signature screen.
        clickDialogOk();
        assertTrue(checklist.isFinishing());
        next(checklist, PPMCaptureSignature.class);
    }

    @Test
    public void signatureIsKeptForTheSync() {
        String ups = schedule("UPS", "2", TODAY, "201", "Check battery backup");
        PPMCheckListActivity checklist = openChecklist(openPPM(ups), ups);
        PPMCaptureSignature signature = saveChecklist(checklist);

        // Saving an empty pad warns instead of storing a signature.
        signature.findViewById(R.id.sign_save).performClick();
        assertEquals("Warning  !/Please sign before saving", dialogText());
        clickDialogOk();
        // sign() draws one stroke and taps Save; a successful save finishes the screen.
        sign(signature);
        assertTrue(signature.isFinishing());
        Cursor c = new PPM_SqlDb(signature).getReadableDatabase().rawQuery("SELECT SiteId, CBy, CDate, STAFF_ID, Sign FROM SIGNATURE_PPM", null);
        assertTrue(c.moveToFirst());
        // The row holds site 2261, CBy 101, today's date and staff 201, read as text, long, text
        // and int.
        assertEquals("2261 101 " + TODAY.format(DAY) + " 201", c.getString(0) + " " + c.getLong(1) + " " + c.getString(2) + " " + c.getInt(3));
        // The Sign column holds the encoded drawing; the test only checks that it is not empty.
        assertFalse(c.getString(4).isEmpty());
        c.close();
    }

    @Test
    public void syncUploadsTheChecklistAndSignatureAndTheListShowsItDone() {
        String lift = schedule("Lift", "2", TODAY, "201", "Check door sensors", "Check brake");
        String sid = scheduleId(lift);
        PPM_Assigned ppm = openPPM(lift);
        sign(saveChecklist(openChecklist(ppm, lift)));
        // Re-created from local data before any sync, the list already shows the schedule as Check
        // List Done.
        ppm = back(ppm, lift);
        ListView saved = ppm.findViewById(R.id.listmonppm);
        assertEquals(lift + "|Check List Done|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(saved, row(saved, lift)));

        ppm.findViewById(R.id.btnSynchronize).performClick();
        // Sync shows a ProgressDialog first, so the test waits until the latest alert dialog is
        // the result dialog instead.
        waitFor("sync result", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Syncronization/Synchronization is Successfull", shadowOf(result).getTitle() + "/" + shadowOf(result).getMessage());

        String uploaded = "";
        for (Map<String, String> r : service.store.find("ppmchecklistsdone", "schedule", sid)) {
            uploaded += r.get("checklist") + " " + r.get("done") + " " + r.get("remarks") + " " + r.get("staff") + " " + r.get("user") + "|";
        }
        // Uploaded rows keep the item order. The remark typed in saveChecklist goes on the first
        // item and the second carries "No Remark"; both rows carry staff 201 and user 101.
        assertEquals("Check door sensors true Checked ok 201 101|Check brake true No Remark 201 101|", uploaded);
        // The upload also moves the service's schedule to status 11.
        assertEquals("11", service.store.lookup("ppmschedules", "id", sid, "status"));
        Map<String, String> signature = service.store.first("ppmsignatures", "date", TODAY.format(DAY));
        assertEquals("101 201", signature.get("user") + " " + signature.get("staff"));
        // After the upload, no local checklist rows are left for the schedule.
        assertEquals("", localChecklist(ppm, sid));
        // The uploaded signature is not kept for the next sync.
        assertEquals(0, DatabaseUtils.queryNumEntries(new PPM_SqlDb(ppm).getReadableDatabase(), "SIGNATURE_PPM"));

        // OK on the result dialog opens a new status screen; idling the main looper lets the
        // click's work run before next() looks for it.
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PPM_Assigned again = next(ppm, PPM_Assigned.class);
        waitFor("month list", () -> loaded(again, R.id.listmonppm, lift));
        ListView list = again.findViewById(R.id.listmonppm);
        // This time the Done status comes from the service, since the local rows were cleared.
        assertEquals(lift + "|Check List Done|" + TODAY.format(DAY) + "|Suresh Babu", monthRow(list, row(list, lift)));
        tap(list, row(list, lift));
        assertEquals("Warning  !/PPM Checklist is Already Done", dialogText());
    }

    @Test
    public void listRowsOpenTheChecklistOnlyWhenTheStatusAllows() {
        // Status ids 1, 6 and 11 give three outcomes: two toasts naming the status, and one
        // warning dialog.
        String registered = schedule("Compressor", "1", TODAY, "201");
        String closed = schedule("Cooling Tower", "6", TODAY, "201");
        String done = schedule("Water Softener", "11", TODAY, "201");
        PPM_Assigned ppm = openPPM(registered, closed, done);
        ListView list = ppm.findViewById(R.id.listmonppm);

        tap(list, row(list, registered));
        assertEquals("Equipment's Status is :Registered Can't Display Checklist", ShadowToast.getTextOfLatestToast());
        tap(list, row(list, closed));
        assertEquals("Equipment's Status is :Closed Can't Display Checklist", ShadowToast.getTextOfLatestToast());
        tap(list, row(list, done));
        assertEquals("Warning  !/PPM Checklist is Already Done", dialogText());
        // No tap in this test starts the checklist screen.
        assertNull(shadowOf(ppm).getNextStartedActivity());
    }

    @Test
    public void dayListBlocksOnlySchedulesAfterToday() {
        // Yesterday can fall in the previous month, which is why the day picker is used instead of
        // the month list.
        LocalDate past = TODAY.minusDays(1);
        // The first of next month is always after today, whatever today is.
        LocalDate future = TODAY.withDayOfMonth(1).plusMonths(1);
        String earlier = schedule("Generator", "2", past, "201");
        String later = schedule("Sump Pump", "2", future, "201");
        // With no names given, openPPM only waits for the month list to finish loading.
        PPM_Assigned ppm = openPPM();
        shadowOf(ppm).clickMenuItem(R.id.action_day);
        waitFor("day list", () -> loaded(ppm, R.id.listppmday));

        ListView list = pickDay(ppm, past, earlier);
        tap(list, row(list, earlier));
        // A past day still opens the row dialog with Start visible.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.btnstart).getVisibility());

        list = pickDay(ppm, future, later);
        tap(list, row(list, later));
        assertEquals("Warning  !/Future PPM Can't Update", dialogText());
    }

    @Test
    public void offlineListOpensTheChecklistOfTheTappedRow() {
        String first = schedule("Pressure Pump", "2", TODAY, "201", "Check pressure switch");
        String tapped = schedule("Jockey Pump", "4", TODAY, "202", "Check jockey pump seal", "Check cut-in pressure");
        PPM_Assigned ppm = openPPM(first, tapped);
        // The offline checks below expect the tapped schedule's two checklist items to be at hand
        // after this online visit.
        openChecklist(ppm, tapped).finish();

        // Offline, the screen comes back with the cached rows; the filter leaves the tapped row
        // at another position than in the cache.
        offline();
        ppm = back(ppm, first, tapped);
        // Filtering on Escalated hides the first schedule (status 2), so the tapped row sits at a
        // different position than it had in the cached list.
        select(ppm, R.id.spin_status, ESCALATED);
        ListView list = ppm.findViewById(R.id.listmonppm);
        assertTrue(row(list, first) < 0);
        PPMCheckListActivity checklist = openChecklist(ppm, tapped);
        Intent opened = checklist.getIntent();
        // The checklist must open with the tapped row's schedule id and staff 202, not the first
        // row's.
        assertEquals(scheduleId(tapped) + " 202", opened.getIntExtra("sid", 0) + " " + opened.getIntExtra("staffid", 0));
        assertEquals(2, ((RecyclerView) checklist.findViewById(R.id.chklistvw)).getAdapter().getItemCount());
        assertEquals("Check cut-in pressure", text(item(checklist, 1), R.id.edtdesc));
    }

    /**
     * Adds a schedule of new equipment at Hotel A on the day, of the status id, assigned to the
     * employee, with its checklist items; returns the equipment's name.
     */
    private static String schedule(String kind, String status, LocalDate day, String staff, String... items) {
        // Locking the store keeps the counter step and the three inserts together if another
        // thread inserts at the same time.
        synchronized (service.store) {
            // For example, the first call in a run with kind "Pump" gives "Pump P1".
            String name = kind + " P" + (++fresh);
            // insert returns the new row, whose generated "id" links the schedule to the
            // equipment.
            String equipment = service.store.insert("equipment", "site", "2261", "zone", "122", "name", name).get("id");
            String sid = service.store.insert("ppmschedules", "site", "2261", "equipment", equipment, "status", status,
                    "start", day.format(DAY), "staff", staff, "schid", "1", "schedulename", name + " PPM").get("id");
            // Each item becomes its own checklist row of the schedule, with an empty remark.
            for (String item : items) {
                service.store.insert("ppmchecklists", "schedule", sid, "item", item, "remarks", "");
            }
            return name;
        }
    }

    /** The stand-in's schedule id of the equipment named. */
    private static String scheduleId(String name) {
        // Two lookups chain: the equipment's id by its unique name, then the schedule that points
        // at that equipment.
        return service.store.lookup("ppmschedules", "equipment", service.store.lookup("equipment", "name", name, "id"), "id");
    }

    /** Signs in as the engineer, opens the PPM tile and waits for the month list to show the names. */
    private static PPM_Assigned openPPM(String... names) {
        // Sign-in lands on DashBoard; clicking the PPM tile starts the status screen, which next()
        // picks up.
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_ppm).performClick();
        PPM_Assigned ppm = next(dash, PPM_Assigned.class);
        waitFor("month list", () -> loaded(ppm, R.id.listmonppm, names));
        return ppm;
    }

    /** Comes back to the status screen, which re-creates itself (onRestart), and waits for the names. */
    private static PPM_Assigned back(PPM_Assigned ppm, String... names) {
        // Builds a fresh activity from the same intent and runs it through setup, the way the
        // screen re-creates itself on return.
        PPM_Assigned again = Robolectric.buildActivity(PPM_Assigned.class, ppm.getIntent()).setup().get();
        waitFor("month list", () -> loaded(again, R.id.listmonppm, names));
        return again;
    }

    /** Taps the named row of the month list and Start in its dialog. */
    private static PPMCheckListActivity openChecklist(PPM_Assigned ppm, String name) {
        ListView list = ppm.findViewById(R.id.listmonppm);
        tap(list, row(list, name));
        // The tapped row opens a dialog, and its Start button starts the checklist screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnstart).performClick();
        return next(ppm, PPMCheckListActivity.class);
    }

    /** Saves the opened checklist with every item ticked and a remark on the first, then OK. */
    private static PPMCaptureSignature saveChecklist(PPMCheckListActivity checklist) {
        // Only the first item gets a remark, and every item keeps its initial tick.
        remark(item(checklist, 0), R.id.edtrmrk, "Checked ok");
        checklist.findViewById(R.id.btnChkSave).performClick();
        assertEquals("Success  !/Checklist Save Successfully", dialogText());
        clickDialogOk();
        return next(checklist, PPMCaptureSignature.class);
    }

    /** Picks the day in the day view's date picker and waits for the list to show the name. */
    private static ListView pickDay(PPM_Assigned ppm, LocalDate day, String name) {
        // The date field sits inside the day view placed in container_body.
        ppm.findViewById(R.id.container_body).findViewById(R.id.currentdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so March is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("day list of " + day, () -> loaded(ppm, R.id.listppmday, name));
        return ppm.findViewById(R.id.listppmday);
    }

    /** The local checklist rows of a schedule as "item done remark status staff|...". */
    private static String localChecklist(Context context, String sid) {
        // Rows come in the order the query returns them, joined with "|".
        List<String> rows = new ArrayList<>();
        Cursor c = new PPM_SqlDb(context).getReadableDatabase().rawQuery(
                "SELECT CHECKLIST, DONE, CHK_REMARK, STATUS_ID, STAFF_ID FROM PPM_CHECKLIST WHERE SCHEDULE_ID=?", new String[]{sid});
        while (c.moveToNext()) {
            rows.add(c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getInt(3) + " " + c.getInt(4));
        }
        c.close();
        // With no rows this gives an empty string, which the sync test expects after upload.
        return String.join("|", rows);
    }
}

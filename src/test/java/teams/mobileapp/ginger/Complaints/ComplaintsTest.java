/*
 * Drives the complaints screens through Robolectric against the service that ServiceTestBase
 * exposes, and checks what each screen shows against rows read straight from service.store.
 * Helpers add rows to the grcomplaints and complaints tables, collect the series of a site's rows
 * by status, and work the UI as a user would: tapping tiles and list rows, picking spinner
 * entries, and setting dates and times through their picker dialogs. Most tests start at hub(),
 * which signs in and opens SubComplaints, then follow each started screen with next(). Several
 * tests read the status back from the map that insert returned, and some switch connectivity with
 * offline() and setDefaultNetworkActive(true) partway through.
 */
package teams.mobileapp.ginger.Complaints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * Complaints from DashBoard's Complaints tile against the stand-in: the hub and its counters,
 * guest room (GR) lists, reassign and close, and facility complaints raised, listed and closed.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintsTest extends ServiceTestBase {

    /**
     * Site given to every added row; stored() filters on it, so counts and lists are compared only
     * against this site's complaints.
     */
    static final String SITE = "2261";
    /**
     * Day-first format in which target dates are stored and shown: day 3 of month 7 formats as
     * 03/07 followed by the four-digit year.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /** Signs in as the engineer and opens the complaints hub from the tile. */
    private static SubComplaints hub() {
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_complaints).performClick();
        return next(dash, SubComplaints.class);
    }

    /** Adds an open GR complaint of Hotel A with nobody assigned. */
    private static Map<String, String> newGr(String room, String mobile) {
        // Takes the table's next free id, so each call gets a distinct series, GRX plus that id;
        // status 2 with assignedto 0 is the state grUpdateChecks later asserts is left unchanged.
        String id = String.valueOf(service.store.nextId("grcomplaints"));
        return service.store.insert("grcomplaints", "id", id, "series", "GRX" + id, "site", SITE, "block", "1",
                "room", room, "description", "Test complaint " + id, "status", "2", "assignedto", "0", "mobno", mobile,
                "dept", "1", "issuetype", "Electrical", "created", "05/06/2024 09:00", "changed", "05/06/2024 09:00",
                "targetdate", "", "targettime", "", "remarks", "");
    }

    /** Adds a facility complaint of Hotel A in the status. */
    private static Map<String, String> newFacility(String status) {
        // Works like newGr but on the complaints table; the status argument decides which pending
        // tab or hub counter the row falls under, and assignedto 202 is the employee the details
        // popup shows.
        String id = String.valueOf(service.store.nextId("complaints"));
        return service.store.insert("complaints", "id", id, "series", "TFX" + id, "site", SITE, "zone", "111",
                "dept", "1", "issuetype", "1", "issuedetails", "Electrical", "description", "Test fault " + id,
                "status", status, "assignedto", "202", "raisedby", "Tester", "sms", "", "email", "",
                "targetdate", "09/06/2024", "targettime", "10:00", "created", "05/06/2024 09:00",
                "changed", "05/06/2024 09:00", "remarks", "", "user", "101");
    }

    /** Series of the site's complaints of a table whose status is one of those given, in store order. */
    private static List<String> stored(String table, String... statuses) {
        List<String> series = new ArrayList<>();
        // Scans while holding the store's monitor, the same lock
        // aSecondComplaintWaitsForItsOwnReply takes to hold back replies.
        synchronized (service.store) {
            for (Map<String, String> c : service.store.find(table, "site", SITE)) {
                // Rows whose status is not among those given are skipped, so with no statuses the
                // list is empty.
                if (Arrays.asList(statuses).contains(c.get("status"))) {
                    series.add(c.get("series"));
                }
            }
        }
        return series;
    }

    /** The complaint numbers the list shows, once its adapter is set. */
    private static List<String> rows(Activity screen, int listId) {
        // The adapter is only set once the screen's data arrives; reading it earlier would find a
        // null adapter or no rows.
        waitFor("list " + listId, () -> {
            ListView l = screen.findViewById(listId);
            return l != null && l.getAdapter() != null;
        });
        ListView list = screen.findViewById(listId);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row view without a recycled view and reads its complaint number, keeping
            // adapter order so tests can compare it to store order.
            shown.add(text(list.getAdapter().getView(i, null, list), R.id.text_Cmp_Id));
        }
        return shown;
    }

    /** Taps the list row showing the complaint number. */
    private static void tapRow(Activity screen, int listId, String series) {
        // A number that is not listed gives -1, which the assertion reports before any click is
        // attempted.
        int i = rows(screen, listId).indexOf(series);
        ListView list = screen.findViewById(listId);
        assertTrue(series + " listed", i >= 0);
        // The row position is also passed as the item id.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /** Sets a date field through its picker. */
    private static void pickDate(View field, LocalDate day) {
        field.performClick();
        // The dialog shown by the click is taken to be the picker.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so LocalDate month 6 is passed as 5.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the picker's listener has written the field before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets a time field through its picker. */
    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour is in 24-hour form; 16 and 30 put 16:30 in the field.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the spinner entry with the text and lets its listener load what follows. */
    private static void pick(Activity screen, int spinnerId, String item) {
        Spinner s = screen.findViewById(spinnerId);
        // Spinner entries load asynchronously, so this waits until the text is present before
        // selecting.
        waitFor(item + " in spinner", () -> {
            for (int i = 0; i < s.getCount(); i++) {
                if (s.getItemAtPosition(i).toString().equals(item)) {
                    return true;
                }
            }
            return false;
        });
        // Every matching entry is selected in turn, so when two entries share a text the last one
        // wins.
        for (int i = 0; i < s.getCount(); i++) {
            if (s.getItemAtPosition(i).toString().equals(item)) {
                s.setSelection(i);
            }
        }
        // The condition is already true, so this call checks nothing; it adds only whatever
        // waiting waitFor does before testing.
        waitFor("pick " + item, () -> true);
    }

    /** Opens the new complaint form from the hub. */
    private static New_FacilityComplaint newForm(SubComplaints hub) {
        hub.findViewById(R.id.ibtnew).performClick();
        return next(hub, New_FacilityComplaint.class);
    }

    /** Chooses Main Block, Ground Floor, Lobby, Engineering, Electrical and Kiran Das. */
    private static void choose(New_FacilityComplaint form) {
        // Spinners are chosen top down, since each later spinner's entries depend on the choice
        // above it.
        pick(form, R.id.spin_block, "Main Block");
        pick(form, R.id.spin_floor, "Ground Floor");
        pick(form, R.id.spin_zone, "Lobby");
        pick(form, R.id.spin_department, "Engineering");
        pick(form, R.id.spin_issuetype, "Electrical");
        pick(form, R.id.spin_assignTo, "Kiran Das");
    }

    /** Opens the form from the hub and fills every field. */
    private static New_FacilityComplaint fill(SubComplaints hub, String description) {
        New_FacilityComplaint form = newForm(hub);
        choose(form);
        type(form, R.id.edit_raisedby, "Front Office");
        // Two days ahead passes the form's not-in-the-past check; raisingAFacilityComplaint
        // expects this date back in DAY format.
        pickDate(form.findViewById(R.id.edt_date), LocalDate.now().plusDays(2));
        pickTime(form.findViewById(R.id.edt_time), 16, 30);
        type(form, R.id.edit_Description_newcompl, description);
        return form;
    }

    /** The stored facility complaint with the description. */
    private static Map<String, String> facility(String description) {
        // Callers poll this until it is non-null, and unique descriptions keep it from matching
        // another test's row.
        return service.store.first("complaints", "description", description);
    }

    /** The GR complaint screen opened from the pending GR list for the complaint. */
    private static GRComplaint_Update openGr(Map<String, String> gr) {
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_grpending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        // Tapping the row starts GRComplaint_Update for that complaint.
        tapRow(pending, R.id.list_pending_complaints, gr.get("series"));
        return next(pending, GRComplaint_Update.class);
    }

    /** Opens the employee picker and taps the employee. */
    private static void assignTo(GRComplaint_Update screen, String name) {
        // The click shows the employee list on the same screen; no wait follows, so its adapter
        // must already be set.
        screen.findViewById(R.id.lout_spinview).performClick();
        ListView list = screen.findViewById(R.id.listdetail);
        // Every entry with the name is tapped, so a duplicate name would be tapped twice.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        waitFor("employee " + name, () -> true);
    }

    @Test
    public void hubCountsTheSiteComplaintsAndOpensEachList() {
        // Adds a status 6 row so the pending count includes more than the default status.
        newFacility("6");
        SubComplaints hub = hub();
        // Pending covers statuses 2, 3, 4, 6 and 7 and closed is 5; with 4 pending and 2 closed
        // the total shown must read 6.
        int pending = stored("complaints", "2", "3", "4", "6", "7").size();
        int closed = stored("complaints", "5").size();
        assertEquals(String.valueOf(pending), text(hub, R.id.pending_count));
        assertEquals(String.valueOf(closed), text(hub, R.id.closed_count));
        assertEquals(String.valueOf(pending + closed), text(hub, R.id.total_counts));

        int[] buttons = {R.id.ibtnew, R.id.ibt_pending, R.id.ibt_closed, R.id.ibt_grpending, R.id.ibt_grclosed};
        Class<?>[] screens = {New_FacilityComplaint.class, Pending_Facility_Complaint.class,
                Closed_Facility_Complaint.class, Pending_Facility_Complaint.class, CloseGR_Complaint.class};
        // The value extra tells apart screens of the same class: 1 for facility pending and 2 for
        // guest room pending; 0 is also the default passed to getIntExtra, so it matches a missing
        // extra too.
        int[] values = {0, 1, 0, 2, 0};
        for (int i = 0; i < buttons.length; i++) {
            hub.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity its own click started.
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(values[i], started.getIntExtra("value", 0));
        }
    }

    @Test
    public void grPendingListFiltersAndHandsEachRowItsGuestMobile() {
        Map<String, String> first = newGr("301", "9000000301");
        newGr("302", "9000000302");
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_grpending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        assertEquals("GUEST ROOM PENDING COMPLAINTS", text(pending, R.id.title));
        // The GR pending list also takes status 1, which the facility pending counter leaves out.
        assertEquals(stored("grcomplaints", "1", "2", "3", "4", "6", "7"), rows(pending, R.id.list_pending_complaints));

        // Lowercased input still narrows the list to the one complaint, so the filter ignores
        // case.
        type(pending, R.id.myFilter, first.get("series").toLowerCase());
        assertEquals(Arrays.asList(first.get("series")), rows(pending, R.id.list_pending_complaints));
        tapRow(pending, R.id.list_pending_complaints, first.get("series"));
        GRComplaint_Update update = next(pending, GRComplaint_Update.class);
        assertEquals("301", text(update, R.id.text_roomno));
        // The guest mobile of the tapped row, not of the other row, reaches the update screen.
        assertEquals("9000000301", text(update, R.id.text_sms));
        assertEquals(first.get("series"), text(update, R.id.text_Desc));
    }

    @Test
    public void grPendingOpenedOfflineLoadsWhenItsTabIsTappedOnline() {
        newGr("303", "9000000303");
        SubComplaints hub = hub();
        // Going offline before the click means the list screen starts without loading, so
        // container_body holds no fragment.
        offline();
        hub.findViewById(R.id.ibt_grpending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        assertNull(pending.getSupportFragmentManager().findFragmentById(R.id.container_body));

        // Its only tab is already selected, so the tap reselects it.
        shadowOf((ConnectivityManager) pending.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        ((TabLayout) pending.findViewById(R.id.tablayout)).getTabAt(0).select();
        // Rows appear only after the reselect, so loading is triggered by the tab event rather
        // than by the connection returning.
        assertEquals(stored("grcomplaints", "1", "2", "3", "4", "6", "7"), rows(pending, R.id.list_pending_complaints));
    }

    @Test
    public void reassigningAGrComplaintStoresTheEmployeeRemarkAndPickedTarget() {
        Map<String, String> gr = newGr("303", "9000000303");
        GRComplaint_Update screen = openGr(gr);
        // The target date row is shown for a pending GR complaint before any reassignment.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lout_date).getVisibility());
        assignTo(screen, "Lakshmi Devi");
        // Picking the employee fills the SMS and email fields from that employee.
        assertEquals("9845000203", text(screen, R.id.edt_sms));
        assertEquals("lakshmi.devi@hotel.example", text(screen, R.id.edt_email));
        LocalDate target = LocalDate.now().plusDays(1);
        pickDate(screen.findViewById(R.id.edt_date), target);
        pickTime(screen.findViewById(R.id.edt_time), 17, 45);
        type(screen, R.id.edt_remark, "Needs house keeping");
        screen.findViewById(R.id.btn_assign).performClick();
        waitForDialog("Complaint ReAssigned/Complaint ReAssigned Successfully");

        // Status 3 is the one the ReAssigned tab lists, and assignedto now holds the picked
        // employee's id.
        assertEquals("3", gr.get("status"));
        assertEquals("203", gr.get("assignedto"));
        assertEquals("Needs house keeping", gr.get("remarks"));
        assertEquals(target.format(DAY), gr.get("targetdate"));
        assertEquals("17:45", gr.get("targettime"));
        // Exactly one outbox message to the employee's number mentions this complaint's series.
        assertEquals(1, service.store.find("outbox", "to", "9845000203").stream()
                .filter(m -> m.get("text").contains(gr.get("series"))).count());
        clickDialogOk();
        // OK on the success dialog returns to the pending GR list, where the reassigned complaint
        // is still listed.
        Pending_Facility_Complaint list = next(screen, Pending_Facility_Complaint.class);
        assertTrue(rows(list, R.id.list_pending_complaints).contains(gr.get("series")));
    }

    @Test
    public void closingAGrComplaintStoresTheRemarkAndTextsTheGuest() {
        Map<String, String> gr = newGr("304", "9000000304");
        GRComplaint_Update screen = openGr(gr);
        type(screen, R.id.edt_remark, "Remote replaced");
        screen.findViewById(R.id.btn_close).performClick();
        waitForDialog("Complaint Closed/Complaint Closed Successfully");

        // Status 5 is the closed status the hub counts and the closed lists show.
        assertEquals("5", gr.get("status"));
        assertEquals("Remote replaced", gr.get("remarks"));
        // The message goes to the guest mobile stored on the row.
        assertEquals(1, service.store.find("outbox", "to", "9000000304").size());
        clickDialogOk();
        Pending_Facility_Complaint list = next(screen, Pending_Facility_Complaint.class);
        assertFalse(rows(list, R.id.list_pending_complaints).contains(gr.get("series")));
    }

    @Test
    public void grComplaintOpenedOfflineClosesOnceOnline() {
        Map<String, String> gr = newGr("306", "9000000306");
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_grpending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        tapRow(pending, R.id.list_pending_complaints, gr.get("series"));
        // Going offline between the tap and next() means the update screen is created without a
        // connection.
        offline();
        GRComplaint_Update screen = next(pending, GRComplaint_Update.class);
        // After the warning is dismissed the same screen stays usable, and once online a close
        // goes through without reopening it.
        assertEquals("Warning/Please Make sure that Internet Connection is available.", dialogText());
        clickDialogOk();

        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        type(screen, R.id.edt_remark, "Batteries changed");
        screen.findViewById(R.id.btn_close).performClick();
        waitForDialog("Complaint Closed/Complaint Closed Successfully");
        assertEquals("5", gr.get("status"));
    }

    @Test
    public void closedGrListOpensAReadOnlyView() {
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_grclosed).performClick();
        CloseGR_Complaint closed = next(hub, CloseGR_Complaint.class);
        assertEquals("CLOSED GUEST ROOM COMPLAINTS", text(closed, R.id.title));
        // The closed GR list holds exactly this site's status 5 rows.
        assertEquals(stored("grcomplaints", "5"), rows(closed, R.id.list_cleared_complaints));

        // GR0003 is one of the store's initial rows, not one added by newGr.
        tapRow(closed, R.id.list_cleared_complaints, "GR0003");
        GRComplaint_View view = next(closed, GRComplaint_View.class);
        assertEquals("GR0003", text(view, R.id.text_Cmp_Id));
        assertEquals("Closed", text(view, R.id.text_Status));
        assertEquals("205", text(view, R.id.text_roomno));
        assertEquals("Washer replaced", text(view, R.id.text_description));
        // Both the action buttons and the remark entry area are hidden, leaving the view
        // read-only.
        assertEquals(View.GONE, view.findViewById(R.id.lout_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.lout_description).getVisibility());
    }

    @Test
    public void grUpdateChecksShowTheirMessagesAndSendNothing() {
        Map<String, String> gr = newGr("305", "9000000305");
        GRComplaint_Update screen = openGr(gr);
        // Close is tried first with an empty remark, which the remark check stops.
        screen.findViewById(R.id.btn_close).performClick();
        assertEquals("Remark ?/Please Enter Remark", dialogText());
        clickDialogOk();
        // REASSIGN stays hidden until an employee is chosen; its first check is for that case.
        screen.findViewById(R.id.btn_assign).performClick();
        assertEquals("Assigned To  ?/Please Select Assigned To", dialogText());
        clickDialogOk();

        assignTo(screen, "Suresh Babu");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_assign).getVisibility());
        screen.findViewById(R.id.btn_assign).performClick();
        assertEquals("Remark ?/Please Enter Remark", dialogText());
        clickDialogOk();
        type(screen, R.id.edt_remark, "Check the AC");
        // With employee and remark set, an incomplete address fails next, so the checks run
        // employee, remark, email, then SMS.
        type(screen, R.id.edt_email, "suresh.babu@");
        screen.findViewById(R.id.btn_assign).performClick();
        assertEquals("Email To ?/Please Enter Valid Email Id", dialogText());
        clickDialogOk();
        type(screen, R.id.edt_email, "suresh.babu@hotel.example");
        // Eight digits fail the ten-digit rule.
        type(screen, R.id.edt_sms, "98450002");
        screen.findViewById(R.id.btn_assign).performClick();
        assertEquals("SMS To ?/Mobile Number Should Be 10 Digit", dialogText());
        clickDialogOk();
        // After every rejected attempt the row keeps status 2 and nobody assigned.
        assertEquals("2", gr.get("status"));
        assertEquals("0", gr.get("assignedto"));
    }

    @Test
    public void raisingAFacilityComplaintStoresItAndListsItAsAssigned() {
        // The nanoTime suffix makes the description unique, so facility() finds this complaint and
        // no other.
        String description = "Lobby socket sparking " + System.nanoTime();
        New_FacilityComplaint form = fill(hub(), description);
        // Choosing the assignee filled the contact fields.
        assertEquals("9845000202", text(form, R.id.edt_sms));
        assertEquals("kiran.das@hotel.example", text(form, R.id.edt_email));
        form.findViewById(R.id.btn_Add_newComplaint).performClick();

        // The series is assigned on storing, so the expected dialog text can only be built once
        // the row exists.
        waitFor("stored", () -> facility(description) != null);
        Map<String, String> c = facility(description);
        waitForDialog("Complaint Added Successfully/Complaint No. " + c.get("series") + " assigned to Kiran Das");
        // issuetype holds the id 1 while issuedetails holds the name; user 101 is the same value
        // newFacility uses.
        assertEquals(Arrays.asList("2", SITE, "111", "1", "1", "Electrical", "202", "Front Office", "9845000202",
                        "kiran.das@hotel.example", LocalDate.now().plusDays(2).format(DAY), "16:30", "101"),
                Arrays.asList(c.get("status"), c.get("site"), c.get("zone"), c.get("dept"), c.get("issuetype"),
                        c.get("issuedetails"), c.get("assignedto"), c.get("raisedby"), c.get("sms"), c.get("email"),
                        c.get("targetdate"), c.get("targettime"), c.get("user")));

        clickDialogOk();
        // OK on the success dialog opens the facility pending list.
        Pending_Facility_Complaint pending = next(form, Pending_Facility_Complaint.class);
        assertEquals("FACILITY PENDING COMPLAINTS", text(pending, R.id.title));
        assertTrue(rows(pending, R.id.list_pending_complaints).contains(c.get("series")));
    }

    @Test
    public void newComplaintFormChecksInOrderAndRejectsPastTargetDates() {
        // Row count before the attempts; the final assertion compares against it to show no
        // rejected Add stored anything.
        int before = service.store.table("complaints").size();
        SubComplaints hub = hub();
        // Opened offline, the form has no blocks, and Add asks for one once online.
        offline();
        New_FacilityComplaint unloaded = newForm(hub);
        // The form opened offline shows a dialog at once; OK dismisses it.
        clickDialogOk();
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
        unloaded.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("Block ?/Please Select any Block", dialogText());
        clickDialogOk();

        // A form opened online has blocks loaded, yet Add still fails the block check until one is
        // picked.
        New_FacilityComplaint form = newForm(hub);
        form.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("Block ?/Please Select any Block", dialogText());
        clickDialogOk();
        // The Annex Block (id 5, second in the list) offers its own floors and zones.
        pick(form, R.id.spin_block, "Annex Block");
        pick(form, R.id.spin_floor, "Ground Floor");
        pick(form, R.id.spin_zone, "Restaurant");
        // choose() then switches back to Main Block, replacing the Annex picks.
        choose(form);
        // A zone picked after the department loads the employees again and closes its dialog.
        pick(form, R.id.spin_floor, "First Floor");
        pick(form, R.id.spin_zone, "Corridor");
        // Waits for the dialog opened by the employee reload to close before picking the assignee.
        waitFor("employees", () -> !ShadowDialog.getLatestDialog().isShowing());
        pick(form, R.id.spin_assignTo, "Kiran Das");
        form.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("RaisedBy ?/Please Enter Raised By", dialogText());
        clickDialogOk();
        type(form, R.id.edit_raisedby, "Night Manager");
        form.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("Date ?/Please Enter Date", dialogText());
        clickDialogOk();

        // The first of next month is a later day, though read month-first it would be earlier.
        LocalDate nextMonth = LocalDate.now().withDayOfMonth(1).plusMonths(1);
        pickDate(form.findViewById(R.id.edt_date), nextMonth);
        // The later day is accepted and shown in DAY format.
        assertEquals(nextMonth.format(DAY), text(form, R.id.edt_date));
        // Yesterday is rejected: a warning shows and the field is emptied.
        pickDate(form.findViewById(R.id.edt_date), LocalDate.now().minusDays(1));
        assertEquals("Warning !/Target Date should be greater than or equal to Current-Date", dialogText());
        assertEquals("", text(form, R.id.edt_date));
        clickDialogOk();
        // Today passes, since the check allows a date equal to the current one.
        pickDate(form.findViewById(R.id.edt_date), LocalDate.now());
        assertEquals(LocalDate.now().format(DAY), text(form, R.id.edt_date));

        form.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("Time ?/Please Enter Time", dialogText());
        clickDialogOk();
        // 23:59 on today's date passes, as the next message is about the description, so the time
        // is not compared with now.
        pickTime(form.findViewById(R.id.edt_time), 23, 59);
        form.findViewById(R.id.btn_Add_newComplaint).performClick();
        assertEquals("Description ?/Please Enter any Description", dialogText());
        assertEquals(before, service.store.table("complaints").size());
    }

    @Test
    public void aSecondComplaintWaitsForItsOwnReply() throws InterruptedException {
        SubComplaints hub = hub();
        String first = "First of two " + System.nanoTime();
        fill(hub, first).findViewById(R.id.btn_Add_newComplaint).performClick();
        waitFor("first stored", () -> facility(first) != null);
        waitForDialog("Complaint Added Successfully/Complaint No. " + facility(first).get("series") + " assigned to Kiran Das");
        clickDialogOk();

        String second = "Second of two " + System.nanoTime();
        // The second form is opened from the same hub, which the first success left in place.
        New_FacilityComplaint form = fill(hub, second);
        // Holding the store keeps the stand-in from answering: the form must wait, not show the
        // first reply again.
        synchronized (service.store) {
            form.findViewById(R.id.btn_Add_newComplaint).performClick();
            // Gives the form's request time to go out while the reply is held; idling the looper
            // then runs any UI work it posted.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // No titledialog view in the latest dialog is taken to mean no result dialog is
            // showing; showing the first reply again would show one.
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.titledialog));
        }
        // Once the lock is released the service stores the second complaint and the form shows its
        // own series.
        waitFor("second stored", () -> facility(second) != null);
        waitForDialog("Complaint Added Successfully/Complaint No. " + facility(second).get("series") + " assigned to Kiran Das");
    }

    @Test
    public void pendingFacilityTabsListEachStatus() {
        newFacility("3");
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_pending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        assertEquals("FACILITY PENDING COMPLAINTS", text(pending, R.id.title));
        TabLayout tabs = pending.findViewById(R.id.tablayout);
        // Names and statuses pair by index, giving each tab the status it lists.
        String[] names = {"Assigned", "ReAssigned", "Escalated", "WIP", "Hold"};
        String[] statuses = {"2", "3", "4", "6", "7"};
        // The first tab is selected on opening and lists status 2.
        assertEquals(stored("complaints", "2"), rows(pending, R.id.list_pending_complaints));
        // Starts at 1 because tab 0 was checked above.
        for (int i = 1; i < names.length; i++) {
            tabs.getTabAt(i).select();
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
            assertEquals(stored("complaints", statuses[i]), rows(pending, R.id.list_pending_complaints));
        }
    }

    @Test
    public void closedFacilityListOpensReadOnlyDetails() {
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_closed).performClick();
        Closed_Facility_Complaint closed = next(hub, Closed_Facility_Complaint.class);
        assertEquals("CLOSED COMPLAINTS", text(closed, R.id.title));
        assertEquals(stored("complaints", "5"), rows(closed, R.id.list_cleared_complaints));

        // TFM0004 is a closed complaint among the store's initial rows.
        tapRow(closed, R.id.list_cleared_complaints, "TFM0004");
        Complaint_Details_Update details = next(closed, Complaint_Details_Update.class);
        assertEquals("TFM0004", text(details, R.id.text_Cmp_Id));
        assertEquals("Stain on corridor carpet", text(details, R.id.text_Desc));
        assertEquals("Closed", text(details, R.id.text_Status));
        assertEquals("Lakshmi Devi", text(details, R.id.text_AssignedTo));
        assertEquals("House Keeping", text(details, R.id.text_Department_details));
        assertEquals("Room Cleaning", text(details, R.id.text_IssueType_details));
        assertEquals("Carpet shampooed", text(details, R.id.text_description));
        // Closed details hide the action buttons.
        assertEquals(View.GONE, details.findViewById(R.id.lout_btn).getVisibility());
    }

    @Test
    public void pendingFacilityDetailsShowTheAssigneeAndCloseTheComplaint() {
        Map<String, String> c = newFacility("7");
        SubComplaints hub = hub();
        hub.findViewById(R.id.ibt_pending).performClick();
        Pending_Facility_Complaint pending = next(hub, Pending_Facility_Complaint.class);
        TabLayout tabs = pending.findViewById(R.id.tablayout);
        // Tab 4 is Hold, status 7, where the added row appears.
        tabs.getTabAt(4).select();
        tapRow(pending, R.id.list_pending_complaints, c.get("series"));
        Complaint_Details_Update details = next(pending, Complaint_Details_Update.class);
        assertEquals("Hold", text(details, R.id.text_Status));
        assertEquals("Electrical", text(details, R.id.text_IssueType_details));
        // Tapping the assignee opens a popup naming the employee behind assignedto 202.
        details.findViewById(R.id.text_AssignedTo).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Kiran Das", ((TextView) popup.findViewById(R.id.txtinfo)).getText().toString());
        popup.dismiss();

        assertEquals(View.VISIBLE, details.findViewById(R.id.lout_btn).getVisibility());
        // Close is offered here but reassign is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.btn_assign).getVisibility());
        type(details, R.id.edt_remark, "Breaker replaced");
        details.findViewById(R.id.btn_close).performClick();
        // Close finishes this screen at once, unlike the GR screen, which first shows a success
        // dialog.
        assertTrue(details.isFinishing());
        assertEquals("5", c.get("status"));
        assertEquals("Breaker replaced", c.get("remarks"));
    }

    @Test
    public void readOnlyDetailsScreenShowsTheComplaint() {
        // Nothing in the app starts this older screen; it is opened as its intent describes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Complaint_Details.class)
                .putExtra("ComplaintId", "3");
        // Built directly with the ComplaintId extra; id 3 is the store's initial row with series
        // TFM0003.
        Complaint_Details details = Robolectric.buildActivity(Complaint_Details.class, intent).setup().get();
        assertEquals("TFM0003", text(details, R.id.text_Cmp_Id));
        assertEquals("Banquet hall AC noisy", text(details, R.id.text_Desc));
        assertEquals("Suresh Babu", text(details, R.id.text_AssignedTo));
        assertEquals("Engineering", text(details, R.id.text_Department_details));
        assertEquals("Air Conditioning", text(details, R.id.text_IssueType_details));
    }
}

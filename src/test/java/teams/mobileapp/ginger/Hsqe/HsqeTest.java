/*
 * Drives the HSQE menu and the new report screen through Robolectric as the seeded engineer,
 * checks which screens open, and checks the reports stored in the service's hsqe table. The form
 * helpers act as a user would. pick selects a spinner position once the spinner has enough items,
 * and tick toggles items in a multi-select dialog. pickDate and pickTime go through the picker
 * dialogs, and add clicks Add and returns the alert it brings up as "title/message". Each report
 * test adds a nanoTime suffix to its Location, so report() finds only that test's row among those
 * stored by the other tests.
 */
package teams.mobileapp.ginger.Hsqe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.MultiSelectionSpinner;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * HSQE jobs from DashBoard's HSQE tile against the stand-in: the menu and its screens, and the
 * incident, near incident and spotting & unsafe act reports with their forms' checks.
 */
@RunWith(RobolectricTestRunner.class)
public class HsqeTest extends ServiceTestBase {

    /** Signs in the seeded engineer (user 101, site 2261) and opens the HSQE menu from its tile. */
    private static Hsqe1 openMenu() {
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_hsqe).performClick();
        return next(dash, Hsqe1.class);
    }

    /** Opens the new report screen from the menu; it starts on SPOTTING & UNSAFE ACT. */
    private static HsqeNewActivity openNewReport() {
        Hsqe1 menu = openMenu();
        menu.findViewById(R.id.facnew).performClick();
        return next(menu, HsqeNewActivity.class);
    }

    /** The form shown in the report screen, once its view is up. */
    private static View form(HsqeNewActivity screen) {
        // The fragment is checked before its view, so the condition cannot fail on a null fragment
        // while the form is still being attached.
        waitFor("report form", () -> screen.getSupportFragmentManager().findFragmentById(R.id.framelayout) != null
                && screen.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView() != null);
        Fragment f = screen.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        return f.getView();
    }

    /** Picks the spinner's item at the position and waits for its listener's work. */
    private static void pick(View form, int spinnerId, int position) {
        Spinner s = form.findViewById(spinnerId);
        // Waits until the spinner holds an item at the position, since setting a missing position
        // would leave the selection unchanged.
        waitFor("items of spinner " + spinnerId, () -> s.getCount() > position);
        s.setSelection(position);
        // The block, floor and site lists follow from the previous pick, so each pick waits for
        // its selection to hold before the next list is read.
        waitFor("pick in spinner " + spinnerId, () -> s.getSelectedItemPosition() == position);
    }

    /** Picks Main Block, Ground Floor, Reception and the first employee from the loaded lists. */
    private static void pickPlace(View form) {
        // Position 0 counts as no choice: an Add made with it reports the missing block, as the
        // incident checks show.
        pick(form, R.id.spin_region, 1);
        pick(form, R.id.spin_branch, 1);
        pick(form, R.id.spin_site, 2);
        pick(form, R.id.spin_employee, 1);
    }

    /** Ticks the items of a multi-select in its dialog and closes it with OK. */
    private static void tick(View form, int id, int... items) {
        MultiSelectionSpinner s = form.findViewById(id);
        s.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Lays the list out, which marks the items ticked before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (int i : items) {
            // Each click toggles the item at that position. Ticking an item that is already ticked
            // unticks it, as the incident checks do with item 0.
            d.getListView().performItemClick(null, i, i);
        }
        // OK applies the ticks to the multi-select.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("ticks", () -> true);
    }

    /** Sets the date through its picker (month from 0). */
    private static void pickDate(View form, int year, int month, int day) {
        form.findViewById(R.id.edDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month counts from 0, so (2024, 1, 5) shows as 05/02/2024.
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("date", () -> text(form, R.id.edDate).length() > 0);
    }

    /** Sets the time through its picker. */
    private static void pickTime(View form, int hour, int minute) {
        form.findViewById(R.id.edTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time is shown as 24-hour HH:mm: (9, 7) gives 09:07 and (14, 45) gives 14:45.
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("time", () -> text(form, R.id.edTime).length() > 0);
    }

    private static void pickDateAndTime(View form, int year, int month, int day, int hour, int minute) {
        pickDate(form, year, month, day);
        pickTime(form, hour, minute);
    }

    private static void type(View form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The stored report whose Location is the given one, or null. */
    private static Map<String, String> report(String location) {
        synchronized (service.store) {
            for (Map<String, String> r : service.store.table("hsqe")) {
                // The Location carries a nanoTime suffix, so the first match is the calling test's
                // own row.
                if (location.equals(r.get("Location"))) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Clicks Add and returns the text of the next alert: a check's, or the submit's result. */
    private static String add(View form) {
        // The dialog shown before the click is kept so the wait needs a new one. Otherwise an
        // alert left from an earlier Add would be read again.
        Dialog before = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_add).performClick();
        waitFor("alert after Add", () -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.titledialog) != null);
        return dialogText();
    }

    @Test
    public void menuOpensTheProcedure() {
        // Only the HSQE tile is used. The title shown on the menu screen is what is checked.
        Hsqe1 menu = openMenu();
        assertEquals("HSQE", ((TextView) menu.findViewById(R.id.title)).getText().toString());
        menu.findViewById(R.id.btn_checkprocedure).performClick();
        next(menu, Hsqe_Procedure.class);
    }

    @Test
    public void pendingShowsItsFourTabs() {
        Hsqe1 menu = openMenu();
        menu.findViewById(R.id.hsqe_pending).performClick();
        HSQE_Pending pending = next(menu, HSQE_Pending.class);
        assertEquals("HSQE PENDING", ((TextView) pending.findViewById(R.id.title)).getText().toString());
        TabLayout tabs = pending.findViewById(R.id.tablayout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(tabs.getTabAt(i).getText()).append(' ');
        }
        // Tab labels are joined by spaces in tab order.
        assertEquals("Assign ReAssign WIP Escalated", names.toString().trim());
    }

    @Test
    public void clearedAndClosedOpenFromTheMenu() {
        Hsqe1 menu = openMenu();
        menu.findViewById(R.id.hsqe_cleared).performClick();
        next(menu, HSQE_Cleared.class);
        // Both buttons are clicked on the same menu instance, and each must start its own screen.
        menu.findViewById(R.id.hsqe_closed).performClick();
        next(menu, HSQE_Closed.class);
    }

    /** Takes a photo with the camera app, which writes it to the address handed to it; the form shows it. */
    private static void photo(HsqeNewActivity screen, View form) throws IOException {
        // As on a device, the public Pictures folder lies in external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        form.findViewById(R.id.btn_camera).performClick();
        // The camera is launched for a result. The started intent carries the output address the
        // form expects the photo at.
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri photo = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file:// address throws FileUriExposedException as the intent leaves the app.
        assertEquals("content", photo.getScheme());
        // Writes a 4 × 4 JPEG through the content resolver, where a camera app would, so the form
        // reads a real image from that address.
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the form has to load the photo from the address it handed
        // out.
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
        waitFor("photo shown", () -> form.findViewById(R.id.layout_img_incident).getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportsAnIncident() {
        HsqeNewActivity screen = openNewReport();
        screen.findViewById(R.id.btn_incident).performClick();
        View form = form(screen);
        assertEquals("INCIDENT", text(form, R.id.incidenttxt));
        // The nanoTime suffix keeps this Location unique, so report() cannot pick up another
        // test's row.
        String location = "Lobby stairs " + System.nanoTime();
        pickPlace(form);
        type(form, R.id.edlocation, location);
        // (2024, 1, 5) is 5 February, because the month counts from 0.
        pickDateAndTime(form, 2024, 1, 5, 9, 7);
        assertEquals("05/02/2024 09:07", text(form, R.id.edDate) + " " + text(form, R.id.edTime));
        // Ticks are stored as ids joined by commas: items 3 and 5 give IncTypeId "3,5".
        tick(form, R.id.spin_incident, 3, 5);
        // Next moves through the incident form's pages. After the second Next, the page with the
        // details and Add is showing.
        form.findViewById(R.id.btn_next).performClick();
        tick(form, R.id.listview_activity_types, 6);
        tick(form, R.id.listview_body_parts_affected, 2);
        tick(form, R.id.listview_injury_types, 1);
        form.findViewById(R.id.btn_next).performClick();
        type(form, R.id.edittext_about_injury, "Sprained ankle");
        type(form, R.id.edittext_description_damage, "Loose tile");
        type(form, R.id.edittext_estimated_cost, "1500");
        type(form, R.id.edittext_measures_taken, "Tile fixed");
        type(form, R.id.edittext_otherindividual_name, "A Guest");
        type(form, R.id.edittext_otherindividual_phoneno, "9800000001");
        type(form, R.id.edittext_otherindividual_address, "Room 101");
        type(form, R.id.edittext_other_comments, "Area closed");
        form.findViewById(R.id.checkedbox_authorities_yes).performClick();
        // Yes on authorities and No on media are stored as 1 and 0.
        form.findViewById(R.id.checkedbox_mediaatn_no).performClick();

        assertEquals("Success/Hsqe added Successfully", add(form));
        Map<String, String> r = report(location);
        // EventTypeId 1 marks an incident (a near incident stores 2 and a spotting report 3,
        // below). The first employee is stored as 201, and the single ticks become ActivityTypeId
        // 6, PartId 2 and InjuryTypeId 1.
        assertEquals("2261 101 1 05/02/2024 09:07 3,5 201 6 2 1", r.get("SiteId") + " " + r.get("UserId") + " "
                + r.get("EventTypeId") + " " + r.get("Dated") + " " + r.get("IncTime") + " " + r.get("IncTypeId") + " "
                + r.get("EmpId") + " " + r.get("ActivityTypeId") + " " + r.get("PartId") + " " + r.get("InjuryTypeId"));
        // The cost typed as 1500 is stored as 1500.0, so it goes through a number parse before
        // sending.
        assertEquals("Sprained ankle/Loose tile/1500.0/Tile fixed/A Guest/9800000001/Room 101/Area closed/1/0",
                r.get("Description") + "/" + r.get("DamageDesc") + "/" + r.get("EstCost") + "/" + r.get("MeasuresTaken")
                + "/" + r.get("Name") + "/" + r.get("Phone") + "/" + r.get("Address") + "/" + r.get("Comments")
                + "/" + r.get("AuthNotified") + "/" + r.get("Media"));
        // OK after the success alert returns to DashBoard.
        clickDialogOk();
        assertEquals(DashBoard.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fills both pages of the near incident / unsafe act form, picking the given employee. */
    private static void fillNearSus(View form, String location, int employee) {
        // Region position 2 picks the second block, unlike pickPlace's position 1.
        pick(form, R.id.spin_region, 2);
        pick(form, R.id.spin_branch, 1);
        pick(form, R.id.spin_site, 1);
        pick(form, R.id.spin_employee, employee);
        type(form, R.id.edlocation, location);
        pickDateAndTime(form, 2024, 2, 10, 14, 45);
        // A single incident type, item 8, is stored as IncTypeId 8.
        tick(form, R.id.spin_incident, 8);
        form.findViewById(R.id.btn_next).performClick();
        // This form has two pages. After one Next, the details page has activity types but no body
        // part or injury lists.
        tick(form, R.id.listview_activity_types, 4, 7);
        type(form, R.id.edittext_description_damage, "Wet floor");
        type(form, R.id.edittext_estimated_cost, "250.5");
        type(form, R.id.edittext_measures_taken, "Sign placed");
        type(form, R.id.edittext_other_comments, "Seen at noon");
    }

    @Test
    public void reportsANearIncident() {
        HsqeNewActivity screen = openNewReport();
        screen.findViewById(R.id.btn_nrincident).performClick();
        View form = form(screen);
        assertEquals("NEAR INCIDENT", text(form, R.id.incidenttxt));
        String location = "Kitchen " + System.nanoTime();
        fillNearSus(form, location, 1);
        // The site's first employee is listed (the reply's first row was dropped before).
        Spinner employees = form.findViewById(R.id.spin_employee);
        // The employee spinner holds six entries.
        assertEquals(6, employees.getCount());
        // Position 1 is the site's first employee, which the stored report holds as EmpId 201.
        assertEquals("Suresh Babu", employees.getSelectedItem().toString());

        assertEquals("Success/Hsqe added Successfully", add(form));
        Map<String, String> r = report(location);
        assertEquals("2 10/03/2024 14:45 8 201 4,7 Wet floor 250.5 Sign placed Seen at noon",
                r.get("EventTypeId") + " " + r.get("Dated") + " " + r.get("IncTime") + " " + r.get("IncTypeId") + " "
                + r.get("EmpId") + " " + r.get("ActivityTypeId") + " " + r.get("DamageDesc") + " " + r.get("EstCost")
                + " " + r.get("MeasuresTaken") + " " + r.get("Comments"));
        // Fields that only the incident form has are stored empty, and both notification flags are
        // stored as 0.
        assertEquals("///0/0", r.get("PartId") + "/" + r.get("InjuryTypeId") + "/" + r.get("Description") + "/"
                + r.get("AuthNotified") + "/" + r.get("Media"));
    }

    @Test
    public void reportsASpottingAndUnsafeAct() {
        HsqeNewActivity screen = openNewReport();
        View form = form(screen);
        assertEquals("SPOTTING & UNSAFE ACT", text(form, R.id.incidenttxt));
        String location = "Restaurant " + System.nanoTime();
        // Employee position 3 is stored as EmpId 203, and event type 3 marks this form.
        fillNearSus(form, location, 3);

        assertEquals("Success/Hsqe added Successfully", add(form));
        Map<String, String> r = report(location);
        assertEquals("3 203 2261 101", r.get("EventTypeId") + " " + r.get("EmpId") + " " + r.get("SiteId") + " "
                + r.get("UserId"));
    }

    @Test
    public void bothReportFormsShowTheCameraPhoto() throws IOException {
        // FileProvider keeps the storage root it first finds, and each test has folders of its
        // own, so the photos of both forms are taken in this one test.
        HsqeNewActivity screen = openNewReport();
        // The spotting form, which is open by default, is photographed first.
        photo(screen, form(screen));
        screen.findViewById(R.id.btn_incident).performClick();
        View incident = form(screen);
        assertEquals("INCIDENT", text(incident, R.id.incidenttxt));
        photo(screen, incident);
    }

    @Test
    public void incidentFormChecksStopTheReport() {
        HsqeNewActivity screen = openNewReport();
        screen.findViewById(R.id.btn_incident).performClick();
        View form = form(screen);
        // Two Next clicks reach the last page, where Add sits, with nothing filled in.
        form.findViewById(R.id.btn_next).performClick();
        form.findViewById(R.id.btn_next).performClick();
        // With nothing filled in, the first check to fail is the block.
        assertEquals("Region ?/Please Select any Block", add(form));
        // The Annex Block (id 5, second in the list) offers its own floors.
        pick(form, R.id.spin_region, 2);
        pick(form, R.id.spin_branch, 2);

        String location = "Corridor " + System.nanoTime();
        // pickPlace then picks Main Block again. The Annex picks above only show that its floors
        // load.
        pickPlace(form);
        type(form, R.id.edlocation, location);
        tick(form, R.id.spin_incident, 3);
        tick(form, R.id.listview_activity_types, 1);
        tick(form, R.id.listview_body_parts_affected, 1);
        tick(form, R.id.listview_injury_types, 1);
        type(form, R.id.edittext_about_injury, "Cut");
        type(form, R.id.edittext_description_damage, "Broken glass");
        type(form, R.id.edittext_estimated_cost, "10");
        type(form, R.id.edittext_measures_taken, "Swept");
        // A missing date or time is reported and nothing is sent.
        assertEquals("Date ?/Please Enter Date", add(form));
        pickDate(form, 2024, 0, 20);
        assertEquals("Time ?/Please Enter Time", add(form));
        pickTime(form, 8, 0);
        // Ticking item 0 together with item 3 is refused. Ticking item 0 again unticks it.
        tick(form, R.id.spin_incident, 0);
        assertEquals("Incident Type ?/Please Uncheck Select Incident Type and Select Others", add(form));
        tick(form, R.id.spin_incident, 0);
        // An empty cost is refused as well.
        type(form, R.id.edittext_estimated_cost, "");
        assertEquals("Estimated Cost ?/Please Enter some estimated cost", add(form));
        // None of the refused Adds stored a row.
        assertNull(report(location));
    }

    @Test
    public void nearIncidentFormChecksStopTheReport() {
        HsqeNewActivity screen = openNewReport();
        screen.findViewById(R.id.btn_nrincident).performClick();
        View form = form(screen);
        // One Next reaches the last page of the two-page form.
        form.findViewById(R.id.btn_next).performClick();
        // Nothing picked yet, so the block check fails first, with the alert text below.
        assertEquals("Block ?/Please Select any Region", add(form));

        String location = "Annex lobby " + System.nanoTime();
        pick(form, R.id.spin_region, 2);
        pick(form, R.id.spin_branch, 2);
        pick(form, R.id.spin_site, 1);
        pick(form, R.id.spin_employee, 4);
        type(form, R.id.edlocation, location);
        tick(form, R.id.spin_incident, 2);
        tick(form, R.id.listview_activity_types, 1);
        type(form, R.id.edittext_description_damage, "Cable across path");
        type(form, R.id.edittext_estimated_cost, "0");
        type(form, R.id.edittext_measures_taken, "Cable moved");
        assertEquals("Date ?/Please Enter Date", add(form));
        pickDate(form, 2024, 5, 1);
        assertEquals("Time ?/Please Enter Time", add(form));
        pickTime(form, 23, 59);
        // The measures-taken check runs after the date and time checks pass.
        type(form, R.id.edittext_measures_taken, "");
        assertEquals("Measures Taken ?/Please Enter the measures taken", add(form));
        assertNull(report(location));
    }

    @Test
    public void aSecondSubmitShowsItsOwnResult() {
        View form = form(openNewReport());
        String location = "Banquet Hall " + System.nanoTime();
        fillNearSus(form, location, 2);
        assertEquals("Success/Hsqe added Successfully", add(form));
        // The alert is cancelled rather than confirmed, so the form stays on screen for the second
        // submit.
        ShadowDialog.getLatestDialog().cancel();

        // A cost of "." is not a number: the report is not sent, and the first reply must not
        // be shown as this one's.
        type(form, R.id.edittext_estimated_cost, ".");
        // A lone "." fails the cost's number parse, so a Failure alert takes the place of the
        // earlier success.
        assertEquals("Failure/Failure", add(form));
        int stored = 0;
        synchronized (service.store) {
            for (Map<String, String> r : service.store.table("hsqe")) {
                stored += location.equals(r.get("Location")) ? 1 : 0;
            }
        }
        // Only the first submit's row exists for this Location.
        assertEquals(1, stored);
    }
}

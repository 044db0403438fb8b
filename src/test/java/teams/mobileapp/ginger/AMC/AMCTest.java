/*
 * Each test signs in as the engineer, seeds equipment and AMC schedule rows into service.store
 * through visit(), opens AMC_Assigned from DashBoard and waits until the list holds the seeded
 * names. It then drives the status and year spinners, the day menu item, the date picker or row
 * taps, idling the main looper after each so posted listeners and refreshes run before the views
 * are read. The static counter fresh makes every seeded name unique, so rows can be found by name
 * even though earlier tests leave their rows in the store. In the seeded data, status id 2 shows
 * as Assigned and 4 as Escalated.
 */
package teams.mobileapp.ginger.AMC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static teams.mobileapp.ginger.ScheduleScreens.row;
import static teams.mobileapp.ginger.ScheduleScreens.text;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * AMC jobs from DashBoard's AMC tile against the stand-in: the monthly and daily lists, the
 * Registered/Closed checks and opening the visit screen for an equipment.
 */
@RunWith(RobolectricTestRunner.class)
public class AMCTest extends ServiceTestBase {

    /**
     * Day/month/year with two-digit day and month and a four-digit year, the form both the list
     * rows and the date field show.
     */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Read once per class load, so every test seeds and checks against the same day.
     */
    static final LocalDate TODAY = LocalDate.now();
    /** Positions in the status spinners. */
    static final int ALL = 0, ESCALATED = 3;

    /**
     * Bumped by each visit() call, giving names such as "Escalator 3" that no other row shares.
     */
    private static int fresh;

    @Test
    public void monthListShowsTheVisitsOfTheChosenMonthYearAndStatus() {
        // Dated a year back, so the default month and year list must leave it out.
        String lastYear = visit("Cooling Tower", "2", TODAY.minusYears(1));
        AMC_Assigned amc = openAMC("Lift 1", "Chiller 1");
        assertEquals("MONTHLY AMC STATUS", text(amc.getWindow().getDecorView(), R.id.title));
        ListView list = amc.findViewById(R.id.listmonppm);
        // The second field holds the status text and the third the start date.
        assertEquals("Lift 1|Assigned|" + TODAY.format(DAY), monthRow(list, row(list, "Lift 1")));
        assertEquals("Chiller 1|Escalated|" + TODAY.format(DAY), monthRow(list, row(list, "Chiller 1")));
        // row gives a negative position when no row shows the name.
        assertTrue(row(list, lastYear) < 0);

        select(amc, R.id.spin_status, ESCALATED);
        assertTrue(row(amc.findViewById(R.id.listmonppm), "Chiller 1") >= 0);
        assertTrue(row(amc.findViewById(R.id.listmonppm), "Lift 1") < 0);

        select(amc, R.id.spin_status, ALL);
        Spinner year = amc.findViewById(R.id.spin_year);
        // With the year entries' count n, position n - 2 is expected to be last year, which brings
        // back the visit seeded a year back and drops this month's Lift 1.
        select(amc, R.id.spin_year, year.getCount() - 2);
        assertEquals(lastYear + "|Assigned|" + TODAY.minusYears(1).format(DAY), monthRow(list, row(list, lastYear)));
        assertTrue(row(list, "Lift 1") < 0);
    }

    @Test
    public void dayListShowsTheVisitsOfTheChosenDayAndStatus() {
        // Forty days ahead is never today, so these two visits appear only after that day is
        // picked.
        LocalDate day = TODAY.plusDays(40);
        String escalated = visit("Escalator", "4", day);
        String assigned = visit("Travelator", "2", day);
        AMC_Assigned amc = openAMC();
        ListView list = openDay(amc, "Lift 1", "Chiller 1");
        assertEquals("TODAY'S AMC STATUS", text(amc.getWindow().getDecorView(), R.id.title));
        assertEquals("Lift 1|Assigned", dayRow(list, row(list, "Lift 1")));
        assertEquals("Chiller 1|Escalated", dayRow(list, row(list, "Chiller 1")));
        assertTrue(row(list, escalated) < 0);

        select(amc, R.id.spin_status, ESCALATED);
        list = amc.findViewById(R.id.listppmday);
        assertTrue(row(list, "Chiller 1") >= 0);
        assertTrue(row(list, "Lift 1") < 0);

        // The picked day keeps the status filter.
        amc.findViewById(R.id.container_body).findViewById(R.id.currentdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, hence getMonthValue() - 1.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener's posted refresh before the date field and list are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.format(DAY), text(amc.findViewById(R.id.container_body), R.id.currentdate));
        list = amc.findViewById(R.id.listppmday);
        assertEquals(escalated + "|Escalated", dayRow(list, row(list, escalated)));
        // Only the escalated visit is left, because the status spinner still filters on Escalated
        // and drops the assigned visit of the same day.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(list, assigned) < 0);
    }

    @Test
    public void visitScreenOpensForTheTappedEquipmentFromEitherList() {
        // A visit of status id 10 can be opened; the visit screen must receive the equipment id
        // looked up from the store by the seeded name.
        String reassigned = visit("Sewage Pump", "10", TODAY);
        String equipment = service.store.lookup("equipment", "name", reassigned, "id");
        AMC_Assigned amc = openAMC(reassigned);
        ListView month = amc.findViewById(R.id.listmonppm);
        tap(month, row(month, reassigned));
        // From the month list the finish button is hidden; from the day list it is shown but
        // disabled.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnstart).performClick();
        AMC_Visit visit = next(amc, AMC_Visit.class);
        assertEquals(equipment, visit.getIntent().getStringExtra("id"));
        assertEquals("", ((EditText) visit.findViewById(R.id.technician_remark)).getText().toString());

        ListView day = openDay(amc, reassigned);
        tap(day, row(day, reassigned));
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btnfinish).isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnstart).performClick();
        assertEquals(equipment, next(amc, AMC_Visit.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void registeredAndClosedVisitsCannotBeOpened() {
        // Status ids 1 and 6 are the two the toasts name Registered and Closed.
        String registered = visit("Water Pump", "1", TODAY);
        String closed = visit("Hot Water Pump", "6", TODAY);
        AMC_Assigned amc = openAMC(registered, closed);
        ListView month = amc.findViewById(R.id.listmonppm);
        tap(month, row(month, registered));
        assertEquals("Equipment's Status is :Registered Can't Visit", ShadowToast.getTextOfLatestToast());
        tap(month, row(month, closed));
        assertEquals("Equipment's Status is :Closed Can't Visit", ShadowToast.getTextOfLatestToast());

        ListView day = openDay(amc, registered, closed);
        tap(day, row(day, registered));
        assertEquals("Equipment's Status is :Registered Can't Visit", ShadowToast.getTextOfLatestToast());
        tap(day, row(day, closed));
        assertEquals("Equipment's Status is :Closed Can't Visit", ShadowToast.getTextOfLatestToast());
        // None of the four taps started an activity.
        assertNull(shadowOf(amc).getNextStartedActivity());
    }

    @Test
    public void offlineMonthListAsksForTheConnection() {
        DashBoard dash = signIn("eng", "eng123");
        // The connection is cut before the tile is tapped, so the screen's first fetch already
        // sees no network.
        offline();
        dash.findViewById(R.id.rl_amc).performClick();
        AMC_Assigned amc = next(dash, AMC_Assigned.class);
        layout(amc);
        shadowOf(Looper.getMainLooper()).idle();
        // The status spinner's fetch shows its progress dialog after the alert, so look the alert up.
        Dialog alert = null;
        // Keeps the last showing dialog that has the custom alert's title view, which skips the
        // progress dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.titledialog) != null) {
                alert = d;
            }
        }
        assertEquals("InternetConnection/Please Check the Internet Connection to Get Data From Server",
                text(alert.getWindow().getDecorView(), R.id.titledialog) + "/" + text(alert.getWindow().getDecorView(), R.id.textdialog));
    }

    /** Adds an AMC visit of new equipment at Hotel A on the day, of the status id; returns the equipment's name. */
    private static String visit(String kind, String status, LocalDate day) {
        // Holding the store's lock makes the counter bump and both inserts one step for any other
        // code that locks the store.
        synchronized (service.store) {
            String name = kind + " " + (++fresh);
            // The generated id links the schedule row inserted next to this equipment.
            String equipment = service.store.insert("equipment", "site", "2261", "zone", "111", "name", name).get("id");
            service.store.insert("amcschedules", "site", "2261", "equipment", equipment, "status", status, "start", day.format(DAY));
            return name;
        }
    }

    /** Signs in as the engineer, opens the AMC tile and checks that the month list shows the names. */
    private static AMC_Assigned openAMC(String... names) {
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_amc).performClick();
        AMC_Assigned amc = next(dash, AMC_Assigned.class);
        // The list fills only after the server reply, so loaded is checked through waitFor until
        // every name is listed; with no names, an adapter alone is enough.
        waitFor("month list", () -> loaded(amc, R.id.listmonppm, names));
        return amc;
    }

    /** Switches to today's view and checks that its list shows the names. */
    private static ListView openDay(AMC_Assigned amc, String... names) {
        // Switches to today's view, whose list is a different view, listppmday.
        shadowOf(amc).clickMenuItem(R.id.action_day);
        waitFor("day list", () -> loaded(amc, R.id.listppmday, names));
        return amc.findViewById(R.id.listppmday);
    }

    /** Picks a spinner entry of the shown fragment; its listener runs after the layout pass. */
    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        layout(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True once the screen's list has an adapter and every name is listed. */
    private static boolean loaded(Activity screen, int listId, String... names) {
        // A layout pass first, so the fragment's views exist before the list is looked up.
        layout(screen);
        ListView list = screen.findViewById(listId);
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        for (String name : names) {
            if (row(list, name) < 0) {
                return false;
            }
        }
        return true;
    }

    /** A month list row as "equipment|status|start". */
    private static String monthRow(ListView list, int position) {
        // A null convertView makes the adapter build a new row view, so the text read does not
        // depend on what is on screen.
        View v = list.getAdapter().getView(position, null, list);
        return text(v, R.id.txtequip) + "|" + text(v, R.id.txtschedule) + "|" + text(v, R.id.txtstatus);
    }

    /** A day list row as "equipment|status". */
    private static String dayRow(ListView list, int position) {
        View v = list.getAdapter().getView(position, null, list);
        return text(v, R.id.txtequip) + "|" + text(v, R.id.txtstatus);
    }

    private static void tap(ListView list, int position) {
        // The position is passed as the row id too, and idling runs the click's posted work such
        // as the dialog or toast.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

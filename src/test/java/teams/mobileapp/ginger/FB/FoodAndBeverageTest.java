/*
 * Drives the food and beverage screens through Robolectric as three signed-in roles (chef, HM and
 * F&B manager) and checks both what the screens show and the rows the service stores. Each test
 * signs in on DashBoard, clicks a tile, takes the activity it starts and waits for that screen's
 * adapter. Quantities are entered through enterQty, which copies a user's focus, typing and Done.
 * Results are read back through storedQty and todays, which filter the store's fbdetails table by
 * hotel and by today's dd/MM/yyyy date, and through localRows, which counts the app's pending
 * FAB_EQUIPMENT rows. clearToday runs first, so quantities sent in one test never reach another
 * test's totals.
 */
package teams.mobileapp.ginger.FB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import teams.mobileapp.ginger.CallSoap;
import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.LoginActivity;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * F&B jobs from DashBoard's Chef, HM and F&B Manager tiles against the stand-in: the chef's
 * quantities, the HM's review and edit, the manager's totals, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodAndBeverageTest extends ServiceTestBase {

    /** Hotel A, the site of the seeded chef (102), HM (103) and F&B manager (104). */
    static final String HOTEL_A = "2261";

    /** Starts each test with no F&B rows of today in the stand-in. */
    @Before
    public void clearToday() {
        // Uses the same date format that todays() filters on, so only rows of today are removed
        // and rows of other dates stay.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // Removal happens under the store's lock, the same monitor todays() and the HSQE report
        // lookup take while reading the table.
        synchronized (service.store) {
            service.store.table("fbdetails").removeIf(d -> today.equals(d.get("date")));
        }
    }

    @Test
    public void chefSendsQuantitiesThenSeesTheSubmittedListAndTotal() {
        // Each F&B test signs in afresh and opens its screen from the DashBoard tile rather than
        // starting the activity directly.
        DashBoard dash = signIn("chef", "chef123");
        dash.findViewById(R.id.rl_fb).performClick();
        Chef chef = next(dash, Chef.class);
        RecyclerView rv = chef.findViewById(R.id.rv);
        waitFor("item list", () -> rv.getAdapter() != null);
        // Nine items are offered: ids 501 to 509, as the stored list below shows. Row 0 is Idli at
        // rate 40.
        assertEquals(9, rv.getAdapter().getItemCount());
        View idli = recyclerRow(chef, rv, 0);
        assertEquals("Idli 40", text(idli, R.id.txtItem) + " " + text(idli, R.id.txtRate));

        // Quantity 3 at rate 40: Done on the amount field then shows 3 × 40 = 120.0, printed as a
        // double with its decimal.
        enterQty(idli, "3");
        EditText amount = idli.findViewById(R.id.txtAmount);
        amount.requestFocus();
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("120.0", amount.getText().toString());
        // An empty quantity leaves the amount as it is.
        assertEquals("", amountWithoutQty(recyclerRow(chef, rv, 2)));
        // The Dosa in row 1 gets 2, and the other seven rows stay blank.
        enterQty(recyclerRow(chef, rv, 1), "2");
        chef.findViewById(R.id.btnChkSave).performClick();
        // The expected text is the alert's title and message joined by a slash.
        waitForDialog("FAB/Synch Successfully.");

        // Every item is sent, those left empty with quantity 0.
        assertEquals("501=3 502=2 503=0 504=0 505=0 506=0 507=0 508=0 509=0", storedQty(HOTEL_A, "qty"));

        // Closing the success alert is what opens ChefViewData. The null check that follows shows
        // it is started only once.
        clickDialogOk();
        ChefViewData data = next(chef, ChefViewData.class);
        assertNull("ChefViewData started once", shadowOf(chef).getNextStartedActivity());
        ListView list = data.findViewById(R.id.clist);
        waitFor("submitted list", () -> list.getAdapter() != null);
        assertEquals(9, list.getAdapter().getCount());
        View row = listRow(data, list, 1);
        // Submitted row: 2 × 60 = 120, shown as a whole number here, unlike the 120.0 on the entry
        // screen.
        assertEquals("Masala Dosa 60 2 120", text(row, R.id.txtItem) + " " + text(row, R.id.txtRate) + " "
                + text(row, R.id.txtQty) + " " + text(row, R.id.txtAmount));
        // The total on btnEdite is Idli's 3 × 40 plus Dosa's 2 × 60, which is 240.
        assertEquals("240", text(data.getWindow().getDecorView(), R.id.btnEdite));
        // On this screen, blanking the quantity keeps the row's last amount instead of clearing
        // it.
        assertEquals("120", amountWithoutQty(row));
    }

    @Test
    public void chefIsToldWhenTheServiceRefusesARow() {
        DashBoard dash = signIn("chef", "chef123");
        dash.findViewById(R.id.rl_fb).performClick();
        Chef chef = next(dash, Chef.class);
        RecyclerView rv = chef.findViewById(R.id.rv);
        waitFor("item list", () -> rv.getAdapter() != null);
        // The service takes whole quantities only; the rows after it are taken.
        enterQty(recyclerRow(chef, rv, 0), "2.5");
        chef.findViewById(R.id.btnChkSave).performClick();
        // One refused row is enough to bring up the failure reply, even though the rows after it
        // were sent.
        waitForDialog("FAB/Sorry !  Not Synch.");
        // Item 501 has no stored row at all. The refused 2.5 is dropped, while the eight items
        // after it are still stored with 0.
        assertEquals("502=0 503=0 504=0 505=0 506=0 507=0 508=0 509=0", storedQty(HOTEL_A, "qty"));
    }

    @Test
    public void chefSavingAgainTheSameDayIsToldTheDataIsIn() {
        DashBoard dash = signIn("chef", "chef123");
        // The first pass stores 3. The second pass, on the same day, gets the already-inserted
        // reply and its 4 is never stored, so 501 stays 3.
        for (String qty : new String[]{"3", "4"}) {
            dash.findViewById(R.id.rl_fb).performClick();
            // Each pass opens a fresh Chef from the same DashBoard.
            Chef chef = next(dash, Chef.class);
            RecyclerView rv = chef.findViewById(R.id.rv);
            waitFor("item list", () -> rv.getAdapter() != null);
            enterQty(recyclerRow(chef, rv, 0), qty);
            chef.findViewById(R.id.btnChkSave).performClick();
            waitForDialog(qty.equals("3") ? "FAB/Synch Successfully." : "FAB/Already Inserted Data.");
        }
        assertEquals("501=3 502=0 503=0 504=0 505=0 506=0 507=0 508=0 509=0", storedQty(HOTEL_A, "qty"));
    }

    @Test
    public void chefViewListsTodaysRows() {
        // Only one row is sent, so the view lists exactly one: 4 × 40 = 160.
        chefSent("501", "4");
        DashBoard dash = signIn("chef", "chef123");
        dash.findViewById(R.id.rl_fb).performClick();
        Chef chef = next(dash, Chef.class);
        chef.findViewById(R.id.btnview).performClick();
        ChefView view = next(chef, ChefView.class);
        RecyclerView rv = view.findViewById(R.id.rv);
        waitFor("edit list", () -> rv.getAdapter() != null);
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = recyclerRow(view, rv, 0);
        assertEquals("Idli 40 4 160", text(row, R.id.txtItem) + " " + text(row, R.id.txtRate) + " "
                + text(row, R.id.txtQty) + " " + text(row, R.id.txtAmount));
        assertEquals("160", amountWithoutQty(row));
    }

    @Test
    public void hmReviewsTheListAndResendsQuantities() {
        chefSent("501", "3");
        chefSent("502", "2");
        HM hm = openHm();
        ListView list = hm.findViewById(R.id.clist);
        assertEquals(2, list.getAdapter().getCount());
        // 240 = 3 × 40 + 2 × 60, from the chef's quantities.
        assertEquals("240", text(hm.getWindow().getDecorView(), R.id.txtEdite));

        // Row 1 is the Dosa. Row 0 keeps the chef's 3 but is still sent, which is why 501's after
        // value is 3.
        enterQty(listRow(hm, list, 1), "5");
        hm.findViewById(R.id.btnSave).performClick();
        waitForDialog("FAB/Synch Successfully.");

        // The quantity goes to the row of its own item; the chef's quantity stays as "before".
        assertEquals("501=3 502=5", storedQty(HOTEL_A, "after"));
        assertEquals("501=3 502=2", storedQty(HOTEL_A, "qty"));
        // After a successful save, no rows are left waiting locally.
        assertEquals(0, localRows(hm));
    }

    @Test
    public void hmEditsQuantitiesAndAddsAComment() {
        chefSent("501", "3");
        chefSent("507", "10");
        HM hm = openHm();
        hm.findViewById(R.id.btnEdite).performClick();
        Chefragment_Update edit = next(hm, Chefragment_Update.class);
        RecyclerView rv = edit.findViewById(R.id.rv);
        waitFor("edit list", () -> rv.getAdapter() != null);
        // Row 1 is Tea because item 507 follows 501 in the list: 10 × 15 = 150.
        View tea = recyclerRow(edit, rv, 1);
        assertEquals("Tea 15 10 150", text(tea, R.id.txtItem) + " " + text(tea, R.id.txtRate) + " "
                + text(tea, R.id.txtQty) + " " + text(tea, R.id.txtAmount));

        enterQty(tea, "8");
        edit.findViewById(R.id.rl_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.ed_comments)).setText("Tea short");
        // The comment is confirmed with OK before Save, and the stored rows then carry it.
        comment.findViewById(R.id.btn_ok).performClick();
        edit.findViewById(R.id.btnChkSave).performClick();
        waitForDialog("FAB/Synch Successfully.");

        assertEquals("501=3 507=8", storedQty(HOTEL_A, "after"));
        // The comment is set on every row of today for Hotel A, not only on the edited Tea row.
        for (Map<String, String> d : todays(HOTEL_A)) {
            assertEquals("Tea short", d.get("comment"));
        }
        clickDialogOk();
        // OK starts HM, and only once, as the null check on the next line shows.
        assertEquals(HM.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertNull("HM started once", shadowOf(edit).getNextStartedActivity());

        // The saved comment is offered again.
        edit.findViewById(R.id.rl_comment).performClick();
        assertEquals("Tea short", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ed_comments)).getText().toString());
    }

    @Test
    public void fbManagerSeesBeforeAndAfterTotalsPerHotelAndFilters() {
        chefSent("501", "3");
        chefSent("502", "2");
        // The HM lowers the Dosa to 1; Hotel B's chef sends 2 Poha.
        assertTrue(Long.parseLong(new CallSoap().FAndB_Details_Update("0", "502", "1", "103", "")) > 0);
        // Site 2262 is Hotel B, and the row is sent by user 102.
        assertTrue(Long.parseLong(new CallSoap().FAndB_Details_Insert("0", "2262", "521", "2", "", "102")) > 0);

        DashBoard dash = signIn("fbm", "fbm123");
        dash.findViewById(R.id.rl_FB).performClick();
        FandBmanager manager = next(dash, FandBmanager.class);
        ListView list = manager.findViewById(R.id.list_All_Hotel);
        waitFor("hotel list", () -> list.getAdapter() != null);
        // Hotel C is listed with zeros even though it has no rows. Hotel B's single row has no HM
        // change, so both of its totals are 70.
        assertEquals("Hotel A 240 180|Hotel B 70 70|Hotel C 0 0", hotels(manager, list));

        EditText filter = manager.findViewById(R.id.myFilter);
        // The filter ignores case: the lower-case "hotel B" still keeps Hotel B.
        filter.setText("hotel B");
        assertEquals("Hotel B 70 70", hotels(manager, list));
        // Clearing the filter restores all three hotels.
        filter.setText("");
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void logoutFromTheFAndBScreensMenus() {
        // Each entry holds a user, a password, a DashBoard tile id and the activity that tile
        // opens.
        Object[][] screens = {{"chef", "chef123", R.id.rl_fb, Chef.class}, {"hm", "hm123", R.id.rl_hm, HM.class},
                {"fbm", "fbm123", R.id.rl_FB, FandBmanager.class}};
        for (Object[] s : screens) {
            DashBoard dash = signIn((String) s[0], (String) s[1]);
            dash.findViewById((Integer) s[2]).performClick();
            // The array holds plain Objects, so the class needs an unchecked cast to match
            // next()'s parameter type.
            @SuppressWarnings("unchecked")
            Activity screen = next(dash, (Class<? extends Activity>) s[3]);
            shadowOf(screen).clickMenuItem(R.id.action_menuslogout);
            assertEquals("Warning !/Are you sure want to Logout?", dialogText());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
            Intent login = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            // A new task that clears the old one, so Back can't reach the signed-out screens.
            int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            // Masking with both flags and comparing to both checks that each flag is set, whatever
            // other flags the intent carries.
            assertEquals(cleared, login.getFlags() & cleared);
            assertEquals("LogOut Successfully", ShadowToast.getTextOfLatestToast());
            Sqlite_DB db = new Sqlite_DB(screen);
            // Logout empties the app's local login table for each of the three roles.
            assertEquals(s[0] + " signed out", 0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "login"));
            db.close();
        }
    }

    @Test
    public void chefOfflineIsWarnedAndSaveSendsNothing() {
        DashBoard dash = signIn("chef", "chef123");
        // The network is dropped after sign-in, so only the F&B screen sees the device offline.
        network(false);
        dash.findViewById(R.id.rl_fb).performClick();
        Chef chef = next(dash, Chef.class);
        assertEquals("Warning/Please Make sure that Internet Connection is available.", dialogText());
        // While offline, no item list is loaded.
        assertNull(((RecyclerView) chef.findViewById(R.id.rv)).getAdapter());
        chef.findViewById(R.id.btnChkSave).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));
        // Save leaves nothing pending locally, and storedQty gives an empty string because no row
        // of today exists.
        assertEquals(0, localRows(chef));
        assertEquals("", storedQty(HOTEL_A, "qty"));
    }

    @Test
    public void hmOpenedOfflineRefusesToSave() {
        DashBoard dash = signIn("hm", "hm123");
        network(false);
        dash.findViewById(R.id.rl_hm).performClick();
        HM hm = next(dash, HM.class);
        assertEquals("Warning/Please Make sure that Internet Connection is available.", dialogText());
        // Save fails with the alert instead of sending anything.
        hm.findViewById(R.id.btnSave).performClick();
        assertEquals("Failure  !/Failed To Save", dialogText());
    }

    @Test
    public void hmSaveOfflineKeepsRowsForTheNextSave() {
        chefSent("501", "3");
        HM hm = openHm();
        ListView list = hm.findViewById(R.id.clist);
        // The HM changes 501 to 6 while online, then goes offline before saving.
        enterQty(listRow(hm, list, 0), "6");
        network(false);
        hm.findViewById(R.id.btnSave).performClick();
        assertEquals("Failure  !/Failed To Save", dialogText());
        // The failed save keeps its one row locally, while the store still holds the chef's 3.
        assertEquals(1, localRows(hm));
        assertEquals("501=3", storedQty(HOTEL_A, "after"));

        // Back online, the row kept from the failed save is sent along with the new one.
        network(true);
        enterQty(listRow(hm, list, 0), "7");
        hm.findViewById(R.id.btnSave).performClick();
        waitForDialog("FAB/Synch Successfully.");
        assertEquals(0, localRows(hm));
        // The kept 6 and the new 7 both concern item 501. The stored value ends at 7, and nothing
        // stays waiting locally.
        assertEquals("501=7", storedQty(HOTEL_A, "after"));
    }

    /** Sends the chef's quantity of an item of Hotel A today, as Chef's sync does. */
    private static void chefSent(String itemId, String qty) {
        // Uses site HOTEL_A and user 102, the chef. The reply must parse as a positive number, and
        // the reply text becomes the assertion message otherwise.
        String reply = new CallSoap().FAndB_Details_Insert("0", HOTEL_A, itemId, qty, "", "102");
        assertTrue(reply, Long.parseLong(reply) > 0);
    }

    /** Signs in as the HM, opens the HM tile and waits for the list and total to load. */
    private static HM openHm() {
        DashBoard dash = signIn("hm", "hm123");
        dash.findViewById(R.id.rl_hm).performClick();
        HM hm = next(dash, HM.class);
        // The list view is checked before its adapter, so the condition cannot fail on a null
        // view.
        waitFor("HM list", () -> hm.findViewById(R.id.clist) != null
                && ((ListView) hm.findViewById(R.id.clist)).getAdapter() != null);
        return hm;
    }

    /** Types a quantity into a row the way a user does: tap, type, Done. */
    private static void enterQty(View row, String qty) {
        EditText field = row.findViewById(R.id.txtQty);
        // Focus comes first so the Done action comes from the focused field, as it does with a
        // keyboard.
        field.requestFocus();
        field.setText(qty);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Empties the row's quantity, then taps its amount and leaves it; returns the amount shown. */
    private static String amountWithoutQty(View row) {
        ((EditText) row.findViewById(R.id.txtQty)).setText("");
        // With the quantity blanked, gaining and then losing focus on the amount runs the row's
        // focus-loss handling for an empty quantity. The text left is what the row shows in that
        // case.
        EditText amount = row.findViewById(R.id.txtAmount);
        amount.requestFocus();
        amount.clearFocus();
        return amount.getText().toString();
    }

    /** Today's stand-in rows of a hotel. */
    private static List<Map<String, String>> todays(String site) {
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        List<Map<String, String>> rows = new ArrayList<>();
        // Locks the store while iterating, as clearToday does while removing.
        synchronized (service.store) {
            for (Map<String, String> d : service.store.table("fbdetails")) {
                // Both the site and the dd/MM/yyyy date must match. Rows keep the table's order.
                if (site.equals(d.get("site")) && today.equals(d.get("date"))) {
                    rows.add(d);
                }
            }
        }
        return rows;
    }

    /** Today's stored quantities of a hotel as "item=value ..." (column qty: chef's, after: HM's). */
    private static String storedQty(String site, String column) {
        StringBuilder b = new StringBuilder();
        for (Map<String, String> d : todays(site)) {
            // A space goes before every entry except the first. No rows give an empty string,
            // which the offline chef test relies on.
            b.append(b.length() == 0 ? "" : " ").append(d.get("item")).append("=").append(d.get(column));
        }
        return b.toString();
    }

    /** Rows waiting in the app's local FAB_EQUIPMENT table. */
    private static long localRows(Context context) {
        FAB_SqlDb db = new FAB_SqlDb(context);
        // The database is closed in finally, so it is never left open, even if the count throws.
        try {
            return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "FAB_EQUIPMENT");
        } finally {
            db.close();
        }
    }

    /** The manager's hotel rows as shown: "name before after|...". */
    private static String hotels(Activity screen, ListView list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = listRow(screen, list, i);
            // Rows are joined with a pipe, each as name, before total and after total, for example
            // "Hotel B 70 70".
            b.append(i == 0 ? "" : "|").append(text(row, R.id.text_hotel_name)).append(" ")
                    .append(text(row, R.id.text_budget)).append(" ").append(text(row, R.id.text_budgetafter));
        }
        return b.toString();
    }

    /** Connects or disconnects every network the device reports. */
    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every reported network is switched, so no other connection stays up.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    private static View recyclerRow(Activity screen, RecyclerView rv, int position) {
        // Lays the screen out first, because findViewHolderForAdapterPosition returns null for a
        // position with no bound holder.
        layout(screen);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View listRow(Activity screen, ListView list, int position) {
        layout(screen);
        // A ListView keeps children only for visible rows, indexed from the first visible one.
        // Position 3 with first visible 1 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        // Text is trimmed so padding spaces do not break the string comparisons.
        return ((TextView) parent.findViewById(id)).getText().toString().trim();
    }
}

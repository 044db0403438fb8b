/*
 * Drives the Energy screens reached from DashBoard's Energy tile. QRScan decodes a camera
 * thumbnail into a meter name and opens AddActivity, AddActivity saves a reading with an optional
 * camera or gallery photo and returns to the DisplayActivity list, the list's rows are synced to
 * the service or deleted, and AddActivityPF posts the day's PF and occupancy. Meters and earlier
 * readings are put straight into service.store under names from a static counter, so no test meets
 * another test's meter, and results are read back from the same store. setUpDevice runs before
 * every test and sets the storage root and the camera and storage permissions that photo capture
 * needs.
 */
package teams.mobileapp.ginger.Energy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import teams.mobileapp.ginger.DashBoard;
import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.ServiceTestBase;

/**
 * Energy jobs from DashBoard's Energy tile against the stand-in: scan a meter, record a reading
 * with a photo, the meter suggestions, sync and delete readings, and the day's PF and occupancy.
 */
@RunWith(RobolectricTestRunner.class)
public class EnergyTest extends ServiceTestBase {

    /**
     * The counter is static, so names run TEST-METER-1, TEST-METER-2 and on across all the tests
     * in the run, and a new meter never matches one an earlier test added.
     */
    private static final AtomicInteger meters = new AtomicInteger();

    /**
     * Today's date in the dd/MM/yyyy text that the readings list and the stored readings use.
     */
    private final String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void setUpDevice() {
        // As on a device, the public Pictures folder lies in external storage, the FileProvider's root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // Granting the permissions up front lets the camera and gallery paths run without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void scanningAMetersCodeOpensTheReadingFormForThatMeter() {
        QRScan scan = openEnergy();
        scan.findViewById(R.id.btn_scanmeter).performClick();
        pickSource(R.id.lout_camera);
        Intent camera = shadowOf(scan).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The decoded image arrives in the result's "data" extra, the thumbnail form of an
        // ACTION_IMAGE_CAPTURE result that has no EXTRA_OUTPUT.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", qr("DG-01")));

        AddActivity add = next(scan, AddActivity.class);
        // The text decoded from the QR code becomes the meter field of the reading form.
        assertEquals("DG-01", text(add, R.id.mtr_num));
    }

    @Test
    public void aPictureWithoutACodeWarnsAndOpensNothing() {
        QRScan scan = openEnergy();
        scan.findViewById(R.id.btn_scanmeter).performClick();
        pickSource(R.id.lout_camera);
        Intent camera = shadowOf(scan).getNextStartedActivity();
        // A plain white bitmap holds no QR code for the decoder to find.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", blank));

        assertEquals("Warning !/No QR code found", dialogText());
        // After the warning no reading form was started.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void theMeterListFromTheServiceFeedsTheNameSuggestions() {
        // The meter is added before the readings screen opens, because that screen fetches the
        // meter list when it opens.
        String meter = freshMeter(null);
        AddActivity add = openForm(openReadings(openEnergy()));

        ListAdapter names = ((AutoCompleteTextView) add.findViewById(R.id.mtr_num)).getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < names.getCount(); i++) {
            shown.append(names.getItem(i)).append(" ");
        }
        // The seeded meters lead the list in this order. Each name is followed by a space, so that
        // TEST-METER-1 does not match inside TEST-METER-12.
        assertTrue(shown.toString(), shown.toString().startsWith("EB-MAIN-01 DG-01 WATER-01 "));
        assertTrue(shown.toString(), shown.toString().contains(meter + " "));
    }

    @Test
    public void aReadingWithACameraPhotoIsListedThenSyncedWithItsPhoto() throws Exception {
        // An earlier reading of 100 makes the new reading of 150 greater, which the service
        // accepts.
        String meter = freshMeter("100");
        AddActivity add = openForm(openReadings(openEnergy()));
        add.findViewById(R.id.btn_capturimg).performClick();
        pickSource(R.id.lout_camera);
        Intent camera = shadowOf(add).getNextStartedActivity();
        // The form passes the camera a content URI in EXTRA_OUTPUT. Writing a JPEG to the file
        // behind that URI takes the camera app's part.
        writeJpeg(target((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // A camera that wrote to EXTRA_OUTPUT returns no data intent, so null is delivered.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, add.findViewById(R.id.img_reading).getVisibility());

        DisplayActivity list = save(add, meter, "150");
        String row = row(list, 0);
        // The row reads as digits for the local id, then the meter, reading, today's date and a
        // photo file name of the form IMG_ followed by word characters and .jpg.
        assertTrue(row, row.matches("\\d+ " + meter + " 150 " + today + " IMG_\\w+\\.jpg"));

        list.findViewById(R.id.btnsync).performClick();
        assertEquals("Syncronization Successfull", syncMessage());
        Map<String, String> stored = lastReading(meter);
        // The stored user 101 is the signed-in engineer's id as the service records it.
        assertEquals("150 " + today + " 101", stored.get("reading") + " " + stored.get("date") + " " + stored.get("user"));
        assertFalse("photo sent", stored.get("photo").isEmpty());
        // Rows the service accepted are removed from the list.
        assertEquals(0, ((ListView) list.findViewById(R.id.List)).getAdapter().getCount());
    }

    @Test
    public void aGalleryPhotoIsKeptUnderTheReadingsPhotoName() throws Exception {
        AddActivity add = openForm(openReadings(openEnergy()));
        add.findViewById(R.id.btn_capturimg).performClick();
        pickSource(R.id.lout_gallery);
        Intent gallery = shadowOf(add).getNextStartedActivity();
        // The gallery's pick is a file in the app cache, handed back as a file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        DisplayActivity list = save(add, freshMeter(null), "5");
        // The greedy ".* " removes everything up to the last space, so a row ending in "... 5
        // <today> IMG_x.jpg" leaves "IMG_x.jpg".
        String name = row(list, 0).replaceAll(".* ", "");
        // The picked picture is kept as a copy under Pictures/Readings with the reading's photo
        // name.
        File kept = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Readings/" + name);
        // A length above 0 shows that the copy exists and has content, because File.length gives 0
        // for a missing file.
        assertTrue(name, name.startsWith("IMG_") && kept.length() > 0);
    }

    @Test
    public void aReadingIsDeletedOnlyAfterTheConfirmDialog() {
        String meter = freshMeter(null);
        DisplayActivity list = save(openForm(openReadings(openEnergy())), meter, "10");
        ListView rows = list.findViewById(R.id.List);
        // Without a photo the row names none.
        assertTrue(row(list, 0), row(list, 0).matches("\\d+ " + meter + " 10 " + today + " "));

        // The long-click listener is called directly with position 0; no row view is needed, so
        // null is passed.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        assertEquals("Warning !/Are you sure want to Delete?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
        // Cancel leaves the row in the list.
        assertEquals(1, rows.getAdapter().getCount());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        clickDialogOk();
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void theServicesRepliesGiveTheSyncMessagesAndKeepRejectedRows() {
        // An earlier reading of 500 makes a reading of 400 too low, and the service refuses it.
        String meter = freshMeter("500");
        DisplayActivity list = openReadings(openEnergy());

        list = save(openForm(list), meter, "400");
        list.findViewById(R.id.btnsync).performClick();
        assertEquals("Current Reading should be greater than Previous Reading", syncMessage());
        // A refused row stays in the list for the user to correct.
        assertEquals(1, ((ListView) list.findViewById(R.id.List)).getAdapter().getCount());
        // The refused row is deleted, so that the next sync sends only the next row.
        deleteRow(list);

        // The service knows no meter by this name and answers that data is required.
        list = save(openForm(list), "NO-SUCH-METER", "1");
        list.findViewById(R.id.btnsync).performClick();
        assertEquals("Data required For Synchronization", syncMessage());
        deleteRow(list);

        // 600 is above 500 and is accepted, becoming the meter's latest reading.
        list = save(openForm(list), meter, "600");
        list.findViewById(R.id.btnsync).performClick();
        assertEquals("Syncronization Successfull", syncMessage());
        // A second reading for the same meter on the same day is refused. The row stays, and the
        // service keeps 600 as the latest reading.
        list = save(openForm(list), meter, "700");
        list.findViewById(R.id.btnsync).performClick();
        assertEquals("Reading date Cant be greater than today's date/less than Today's date/Today's Reading is already done for This Meter",
                syncMessage());
        assertEquals(1, ((ListView) list.findViewById(R.id.List)).getAdapter().getCount());
        assertEquals("600", lastReading(meter).get("reading"));
    }

    @Test
    public void theReadingFormNeedsANameAndAReading() {
        AddActivity add = openForm(openReadings(openEnergy()));
        ((TextView) add.findViewById(R.id.mtr_num)).setText("DG-01");
        ((TextView) add.findViewById(R.id.edt_reading)).setText("   ");
        add.findViewById(R.id.save_btn).performClick();
        assertEquals("Warning !/Please Enter all Fields", dialogText());
        assertFalse(add.isFinishing());
        // The form stays open and starts no screen.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void enteringTheDaysPfAndOccupancyTwiceGetsAlreadyAdded() {
        QRScan scan = openEnergy();
        scan.findViewById(R.id.btn_pfoccupancy).performClick();
        AddActivityPF pf = next(scan, AddActivityPF.class);
        // DatePicker months start at 0, so year 2031, month 2, day 14 is the date 14/03/2031,
        // which is the date the stored row is looked up by.
        fillPf(pf, "0.92", "81", 2031, 2, 14);
        pf.findViewById(R.id.save_btn).performClick();
        waitForDialog("Syncronization/Syncronization Successfull");
        Map<String, String> stored = service.store.first("pfoccupancy", "date", "14/03/2031");
        // The stored row carries site 2261 and user 101 along with the entered PF and occupancy.
        assertEquals("2261 0.92 81 101", stored.get("site") + " " + stored.get("pf") + " " + stored.get("occupancy") + " " + stored.get("user"));

        clickDialogOk();
        // OK on the success dialog leads back to the QRScan screen.
        scan = next(pf, QRScan.class);
        scan.findViewById(R.id.btn_pfoccupancy).performClick();
        pf = next(scan, AddActivityPF.class);
        fillPf(pf, "0.5", "10", 2031, 2, 14);
        // The stand-in is held busy for a moment, so the screen must wait for this save's reply.
        synchronized (service.store) {
            pf.findViewById(R.id.save_btn).performClick();
            // Holding the store's monitor for 500 ms keeps any service code that locks the same
            // object waiting, so the reply comes only after the screen has begun waiting for it.
            long until = System.currentTimeMillis() + 500;
            waitFor("a busy moment", () -> System.currentTimeMillis() > until);
        }
        waitForDialog("Syncronization/Already Data Added");
        // The second save for the same date leaves the first PF in place.
        assertEquals("0.92", service.store.first("pfoccupancy", "date", "14/03/2031").get("pf"));
    }

    @Test
    public void thePfFormReportsTheFirstEmptyField() {
        QRScan scan = openEnergy();
        scan.findViewById(R.id.btn_pfoccupancy).performClick();
        AddActivityPF pf = next(scan, AddActivityPF.class);
        // The PF form checks the network before its fields, so an empty form still gets the
        // internet warning first.
        network(NetworkInfo.State.DISCONNECTED);
        pf.findViewById(R.id.save_btn).performClick();
        assertEquals("InternetConnection/Please Make sure that Internet Connection is Available", dialogText());
        // With the network back, the field checks can be reached.
        network(NetworkInfo.State.CONNECTED);

        pf.findViewById(R.id.save_btn).performClick();
        // Empty fields are reported one at a time, in the order PF, occupancy and date, and this
        // form writes "warning" in lower case.
        assertEquals("warning !/Please Enter PF", dialogText());
        ((TextView) pf.findViewById(R.id.ed_pf)).setText("0.9");
        pf.findViewById(R.id.save_btn).performClick();
        assertEquals("warning !/Please Enter Occupancy", dialogText());
        ((TextView) pf.findViewById(R.id.ed_occu)).setText("70");
        pf.findViewById(R.id.save_btn).performClick();
        assertEquals("warning !/Please Enter Date", dialogText());
        // None of the refused saves reached the service, so no row with this PF exists there.
        assertNull(service.store.first("pfoccupancy", "pf", "0.9"));
    }

    /** Signs in as the engineer and opens the Energy tile. */
    private static QRScan openEnergy() {
        // Each call signs in again and opens a new Energy screen.
        DashBoard dash = signIn("eng", "eng123");
        dash.findViewById(R.id.rl_energy).performClick();
        return next(dash, QRScan.class);
    }

    /** Opens the readings list, which fetches the meter list first. */
    private static DisplayActivity openReadings(QRScan scan) {
        // The readings list fetches the meter list when it opens.
        scan.findViewById(R.id.btn_readings).performClick();
        return next(scan, DisplayActivity.class);
    }

    private static AddActivity openForm(DisplayActivity list) {
        // Add on the readings list opens an empty reading form.
        list.findViewById(R.id.btnAdd).performClick();
        return next(list, AddActivity.class);
    }

    /** Enters a meter name and reading, saves, and returns the readings list the form opens. */
    private static DisplayActivity save(AddActivity add, String meter, String reading) {
        ((TextView) add.findViewById(R.id.mtr_num)).setText(meter);
        ((TextView) add.findViewById(R.id.edt_reading)).setText(reading);
        add.findViewById(R.id.save_btn).performClick();
        // A valid save finishes the form and starts the readings list again.
        assertTrue(add.isFinishing());
        return next(add, DisplayActivity.class);
    }

    /** Long-presses the first row and confirms. */
    private static void deleteRow(DisplayActivity list) {
        ListView rows = list.findViewById(R.id.List);
        // The listener is called directly with position 0 and no view, then the confirm dialog's
        // OK is tapped.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        clickDialogOk();
    }

    /** Waits for the sync's result dialog and returns its message. */
    private static String syncMessage() {
        // Several dialogs can appear during a sync, so the wait holds out for a showing alert
        // titled Syncronization, the title of the result dialog.
        waitFor("sync result", () -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && "Syncronization".equals(String.valueOf(shadowOf(d).getTitle()));
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The shadow keeps the message after OK closes the dialog, so the message can be read
        // afterwards.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(d).getMessage().toString();
    }

    /** Sets every network the device reports to the state. */
    private static void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo the ConnectivityManager reports is changed, so a check against any one
        // of them sees the same state.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(state);
        }
    }

    /** Taps camera or gallery in the photo source dialog. */
    private static void pickSource(int id) {
        // The photo source dialog is the latest dialog, and its camera and gallery rows are tapped
        // by id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    private static void fillPf(AddActivityPF pf, String value, String occupancy, int year, int month, int day) {
        ((TextView) pf.findViewById(R.id.ed_pf)).setText(value);
        ((TextView) pf.findViewById(R.id.ed_occu)).setText(occupancy);
        pf.findViewById(R.id.ed_date).performClick();
        // Clicking the date field opens a DatePickerDialog, which is the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // The positive button hands the picked date to the form's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the listener posted, so the date field is filled before save is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a meter of Hotel A to the stand-in, with an earlier reading when one is given. */
    private static String freshMeter(String earlierReading) {
        String name = "TEST-METER-" + meters.incrementAndGet();
        // insert returns the new row together with its generated id, and readings refer to the
        // meter by that id.
        String id = service.store.insert("meters", "branch", "2261", "name", name).get("id");
        if (earlierReading != null) {
            // The earlier reading is dated before today, so it does not collide with a reading
            // made today.
            service.store.insert("readings", "meter", id, "reading", earlierReading, "date", "01/06/2024", "user", "101");
        }
        return name;
    }

    /** The meter's latest reading in the stand-in. */
    private static Map<String, String> lastReading(String meter) {
        List<Map<String, String>> readings = service.store.find("readings", "meter",
                service.store.first("meters", "name", meter).get("id"));
        // find gives rows in the order they were stored, and the test takes the last one as the
        // latest reading.
        return readings.get(readings.size() - 1);
    }

    /** A row of the readings list as shown: "id name reading date photo". */
    private static String row(DisplayActivity list, int position) {
        ListView rows = list.findViewById(R.id.List);
        // getView with no convertView builds a new row view from the adapter's current data.
        View row = rows.getAdapter().getView(position, null, rows);
        // The five fields are joined by single spaces; a row without a photo therefore ends in a
        // space.
        return text(row, R.id.txt_id) + " " + text(row, R.id.txt_mtrname) + " " + text(row, R.id.txt_reading) + " "
                + text(row, R.id.txt_date) + " " + text(row, R.id.txt_img_location);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A QR code of the text, as the camera's thumbnail. */
    private static Bitmap qr(String text) {
        try {
            // encode returns a 200 by 200 BitMatrix in which true marks a dark module.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    // Dark modules become black pixels and the rest white, giving a bitmap the
                    // app's decoder can read.
                    b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return b;
        } catch (Exception e) {
            // encode throws the checked WriterException, which is rethrown as a test failure.
            throw new AssertionError(e);
        }
    }

    /** The file behind a content URI of the app's FileProvider (external-path "."). */
    private static File target(Uri uri) {
        assertNotNull(uri);
        // The FileProvider path begins with /external_files, followed by the path from the
        // external storage root. So ".../external_files/Pictures/Readings/IMG_1.jpg" maps to
        // Pictures/Readings/IMG_1.jpg under that root.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external_files", ""));
    }

    /** Writes a small JPEG, as the camera does into EXTRA_OUTPUT. */
    private static void writeJpeg(File file) throws Exception {
        // A grey 640 by 480 image gives a real JPEG of some size to store and later send.
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressing at quality 90 writes the JPEG to the file, and try-with-resources closes
            // the stream.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}

/*
 * Lets the user enter a new meter reading, or edit one passed in through the launching intent,
 * with an optional photo, and stores it as a row of the METER_READINS table through DbHelper.
 * onCreate reads the intent extras, fills the fields and loads known meter names as suggestions
 * for the name box. The photo button checks camera and storage permissions, then a bottom dialog
 * leads to the camera or a gallery picker, and onActivityResult hands the chosen picture to
 * showPhoto, which scales and compresses it. The timestamp field ties the photo file written under
 * Pictures/Readings to the image name that saveData stores. A valid save click writes the row,
 * ends this screen and opens DisplayActivity.
 */
package teams.mobileapp.ginger.Energy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Screen for one meter reading; the activity itself handles clicks on the save button, while the
 * photo controls use their own listeners.
 */
public class AddActivity extends Activity implements View.OnClickListener {

    private EditText mtr_name, mtr_rdng;
    private Button btn_save, btn_capture_image;
    File directory;
    ImageView img_reading = null;
    Sqlite_DB login;
    private DbHelper mHelper;
    private SQLiteDatabase dataBase;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * a camera result from a gallery result.
     */
    public static final int CAMERA_REQUEST = 1;
    public static final int PICK_FROM_GALLERY = 2;
    /**
     * Uri handed to the camera as EXTRA_OUTPUT; it is also the image source when the camera result
     * carries no Uri of its own.
     */
    Uri fileuri = null;
    /**
     * timestamp is the stamp of the last photo file made; savedTimestamp keeps the earlier value
     * while a camera capture is pending, so a cancelled capture can put it back.
     */
    String timestamp;
    String savedTimestamp;
    AutoCompleteTextView AtextView;
    Dialog dialog;
    /**
     * simg holds a Base64 JPEG at quality 50, byteimg the quality-40 JPEG bytes, and imgsize the
     * size of byteimg in whole kilobytes.
     */
    String simg;
    byte[] byteimg = null;
    int imgsize = 0;
    private boolean ScanResult;
    /**
     * isUpdate is true when an existing row, named by id, is being edited; ScanResult is true when
     * the meter name arrives from a scan.
     */
    private boolean isUpdate;
    Activity activity;
    private String id;
    private String userid, blockid;
    /**
     * Request code for the three-permission request, matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private String mtname;
    private String mtrdng;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity = this;
        View RootView;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        RootView = getWindow().findViewById(R.id.title);
        btn_save = findViewById(R.id.save_btn);
        mtr_rdng = findViewById(R.id.edt_reading);
        mtr_name = findViewById(R.id.mtr_num);
        btn_capture_image = findViewById(R.id.btn_capturimg);
        img_reading = findViewById(R.id.img_reading);
        img_reading.setVisibility(View.GONE);
        // Source of the current user and block ids that new readings are stamped with.
        login = new Sqlite_DB(activity);
        dialog = new Dialog(activity);
        btn_capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkSelfPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so
                // the sum equals 0 only when all three permissions are held; any denial makes it
                // negative.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) + ContextCompat
                        .checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) + ContextCompat
                        .checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // If the system advises explaining any of the three permissions, the request
                    // waits behind a Snackbar action; otherwise it is made at once. Either way the
                    // answer arrives in onRequestPermissionsResult.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {

                        Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission
                                                .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                                MY_PERMISSIONS_REQUEST_CAMERA);
                                    }
                                }).show();
                    } else {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                .READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                    }
                } else {
                    Log.e("Camera Icon", "Click");
                    // All three are granted, so go straight to the camera or gallery choice.
                    getPhoto();
                }
            }
        });

        // Check whether this is an update or a scan result
        Bundle bundle = getIntent().getExtras();
        // Missing keys read as false, so a plain launch gives a new, blank reading.
        isUpdate = bundle.getBoolean("update");
        ScanResult = bundle.getBoolean("Result");
        // Defaults from the logged-in user; an update replaces them below with the values of the
        // row being edited, so an edit keeps its original creator and block.
        userid = login.getUserId().toString();
        blockid = login.get_SideID().toString();

        if (isUpdate) {
            id = getIntent().getExtras().getString("Mtr_Id");
            mtname = getIntent().getExtras().getString("Mtr_Name");
            mtrdng = getIntent().getExtras().getString("Mtr_Reading");
            userid = getIntent().getExtras().getString("CreatedBy");
            blockid = getIntent().getExtras().getString("BlockId");
            mtr_name.setText(mtname);
            mtr_rdng.setText(mtrdng);
        }
        // Checked after the update branch, so a scanned name wins over the stored name when both
        // flags are set.
        if (ScanResult) {
            mtname = getIntent().getExtras().getString("ScanResult");
            mtr_name.setText(mtname);
        }
        btn_save.setOnClickListener(this);
        // mHelper has to exist before loadSpinnerData, which queries through it.
        mHelper = new DbHelper(this);
        loadSpinnerData();
    }

    private void getPhoto() {
        // This local dialog hides the field of the same name; each call builds a fresh bottom
        // sheet that is dismissed after either choice.
        final Dialog dialog = new Dialog(activity, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_profile_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lout_camera = dialog.findViewById(R.id.lout_camera);
        LinearLayout lout_gallery = dialog.findViewById(R.id.lout_gallery);
        lout_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCamera();
                dialog.dismiss();
            }
        });
        lout_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callGallery();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void callCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getOutPutPhotoFile below overwrites timestamp, so the current value is kept for
            // onActivityResult to restore if the capture is cancelled.
            savedTimestamp = timestamp;
            // From Android N on, file Uris can't be passed to other apps, so a content Uri from
            // the app's FileProvider authority is used there; older versions pass the file Uri
            // directly.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileuri = FileProvider.getUriForFile(activity, "teams.mobileapp.ginger.provider", getOutPutPhotoFile());
            } else {
                fileuri = Uri.fromFile(getOutPutPhotoFile());
            }
            // The grant to the camera package plus the flags on the intent let the camera app
            // write the full-size picture to fileuri.
            grantUriPermission("com.android.camera", fileuri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent
                    .FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileuri);
            startActivityForResult(intent, CAMERA_REQUEST);
        } catch (Exception e) {
            // Any failure while building the Uri or starting the camera is only logged, so the tap
            // shows nothing.
            Log.e("Uri ", "Exception: " + e.getMessage());
        }
    }

    public void callGallery() {
        try {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // The picked picture comes back under PICK_FROM_GALLERY and its Uri is read in
            // onActivityResult.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "Select the picture"), PICK_FROM_GALLERY);
        } catch (IllegalArgumentException e) {
            Log.e("File Selector", "The selected file can't be shared: ");
        } catch (Exception e) {
            Log.e("Gallery ", "Exception " + e.getMessage());
        }
    }

    /**
     * Builds the path of a new photo under the public Pictures/Readings folder, making the folder
     * on first use; it returns null after a toast when the folder can't be made, and it sets
     * timestamp, which names the file.
     */
    private File getOutPutPhotoFile() {
        directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Readings");
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Toast.makeText(getApplicationContext(), "Failed to Create Storage Directory", Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        // timestamp is kept in a field because saveData builds MTR_IMG_LOCATION from it. It is
        // only assigned here, when a camera or gallery photo file is made.
        timestamp = new SimpleDateFormat("yyyMMdd_HHmmSS").format(new Date());
        // For a stamp T this gives Pictures/Readings/IMG_T.jpg, the same name that saveData stores
        // as IMG_T.jpg.
        return new File(directory.getPath() + File.separator + "IMG_" + timestamp + ".jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // Only the first two results, the two storage permissions in request order, are
                // added; as in the check above, their sum is 0 only when both are granted.
                if (grantResults.length > 0 && (grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    getPhoto();
                } else {
                    // Otherwise the user is offered a shortcut to this app's system settings page,
                    // where the permissions can be switched on by hand.
                    Snackbar.make(findViewById(android.R.id.content), "Enable Permissions from settings", Snackbar.LENGTH_INDEFINITE).setAction
                            ("ENABLE",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.setData(Uri.parse("package:" + getPackageName()));
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                            startActivity(intent);
                                        }
                                    }).show();
                }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri imgurl = null;
        Log.e("req, rslt, data", requestCode + ", " + resultCode + ", " + data);
        // Any cancel or failure ends here; for a camera request the stamp saved in callCamera is
        // restored, so the name stored on save still points at the last photo actually taken.
        if (resultCode != RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) timestamp = savedTimestamp;
            return;
        }
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    // When the camera returns a Uri in the result intent it is used only if the
                    // "data" extra is also present, and otherwise nothing is shown; with no Uri at
                    // all, the file written to fileuri is read.
                    if (data != null && data.getData() != null) {
                        if (data.hasExtra("data")) {
                            imgurl = data.getData();
                            Log.e("camera ", " uri: " + imgurl);
                        }
                    } else {
                        imgurl = fileuri;
                        Log.e("camera ", " uri: null    " + imgurl);
                    }
                    if (imgurl != null)
                        showPhoto(imgurl);
                }
                break;
            // A picker normally returns a content Uri in data.getData(); fileuri is the fallback
            // when no intent comes back.
            case PICK_FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        imgurl = fileuri;
                        Log.e("Uri", " gallery null : " + imgurl);
                    } else {
                        imgurl = data.getData();}
                    if (imgurl!=null) {
                        showPhoto(imgurl);
                        // The picked photo is saved as this reading's photo file, which the sync
                        // sends.
                        try (FileOutputStream out = new FileOutputStream(getOutPutPhotoFile())) {
                            out.write(byteimg);
                        } catch (Exception e) {
                            Log.e("Gallery ", "Exception " + e.getMessage());
                        }
                    }
                    break;
                }
        }
    }
    /**
     * Opens the Uri read-only through the content resolver, so file and content Uris both work,
     * decodes the full image, then closes the descriptor.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return bitmap;
    }
    private void showPhoto(Uri imgUri) {
        Bitmap btmp = null;
        try {
            btmp = getBitmapFromUri(imgUri);
            double height = btmp.getHeight();
            // Scale to a width of 512 while keeping the aspect ratio
            int imgHeight = (int) (height * (512.0 / btmp.getWidth()));
            btmp = Bitmap.createScaledBitmap(btmp, (512), imgHeight, true);
            byteimg = getBytes(btmp);
            // Whole kilobytes by integer division: 51,200 bytes gives 50.
            imgsize = byteimg.length / (1024);
            Log.e("Image Size ", " " + imgsize);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // A second, separate encoding at quality 50, so simg holds different bytes than byteimg.
        simg = BitMapToString(btmp);

        img_reading.setImageBitmap(btmp);
        img_reading.setVisibility(View.VISIBLE);
    }

    /**
     * Compresses to JPEG at quality 50 and returns Base64 text with the DEFAULT flags, which break
     * the output into lines.
     */
    public String BitMapToString(Bitmap userImage1) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        userImage1.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        byte[] b = baos.toByteArray();
        Log.e("String", "sign" + b.length);

        return Base64.encodeToString(b, Base64.DEFAULT);
    }
    /**
     * JPEG bytes of the bitmap at quality 40; static because it uses no activity state.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);

        return stream.toByteArray();
    }

    /**
     * Reverses BitMapToString; the result is null when the text isn't valid Base64 or the bytes
     * don't decode to an image.
     */
    public Bitmap StringToBitMap(String image) {
        Bitmap bitmapImage = null;
        try {
            byte[] encodeByte = Base64.decode(image, Base64.DEFAULT);
            bitmapImage = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);

            return bitmapImage;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Shows the photo at a file path if the file exists; here simg gets a name built from the path
     * and timestamp rather than image data.
     */
    private void showPhoto(String photoPath) {
        File phtFile = new File(photoPath);

        if (phtFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(phtFile.getAbsolutePath());
            simg = phtFile.toString() + "IMG_" + timestamp + ".jpg";
            BitmapDrawable filter = new BitmapDrawable(getApplicationContext().getResources(), myBitmap);
            img_reading.setImageDrawable(filter);
            img_reading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Input is trimmed, so fields holding only spaces count as empty and bring up the warning
        // dialog instead of a save.
        mtname = mtr_name.getText().toString().trim();
        mtrdng = mtr_rdng.getText().toString().trim();
        if (mtname.length() > 0 && mtrdng.length() > 0) {
            saveData();
        } else
            AlertDailogDisplay(this, "Warning !", "Please Enter all Fields", false);
    }

    private void saveData() {
        // A writable database is opened for each save and closed before the screen is left.
        dataBase = mHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("MTR_NAME", mtname);
        contentValues.put("MTR_READING", mtrdng);
        // The dd/MM/yyyy creation date is set only on insert, so an edit keeps the original date.
        if (!isUpdate)
            contentValues.put("MTR_DATE", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        // The stored name is that of the last photo file made on this screen, empty with no photo;
        // an update without a new photo keeps the stored name.
        if (!isUpdate || timestamp != null)
            contentValues.put("MTR_IMG_LOCATION", timestamp == null ? "" : "IMG_" + timestamp + ".jpg".toString());
        // From the login for a new reading, or from the intent extras for an update.
        contentValues.put("CreatedBy", userid);
        contentValues.put("BlockId", blockid);
        System.out.println("");
        if (isUpdate) {
            // The update matches the row whose ID equals the Mtr_Id extra read in onCreate.
            dataBase.update("METER_READINS", contentValues, "ID=" + id, null);
        } else {
            dataBase.insert("METER_READINS", null, contentValues);
            Log.e("User", userid + ", block id: " + blockid);
        }
        dataBase.close();
        // Finishing before starting DisplayActivity means Back from the list won't return to this
        // form.
        finish();
        startActivity(new Intent(getApplicationContext(), DisplayActivity.class));
    }


    private void loadSpinnerData() {
        // AtextView is the same view as mtr_name, so typing a meter name shows matching names from
        // the Meters table.
        List<String> lables = getAllLabels();
        AtextView = findViewById(R.id.mtr_num);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                R.layout.support_simple_spinner_dropdown_item, lables);
        dataAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        AtextView.setAdapter(dataAdapter);
    }

    /**
     * Collects column index 1 of every Meters row in query order; an empty table gives an empty
     * list and no suggestions.
     */
    private List<String> getAllLabels() {
        List<String> Lables = new ArrayList<String>();
        String selectQuery = "SELECT * FROM Meters";
        dataBase = mHelper.getWritableDatabase();
        Cursor cursor = dataBase.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty cursor, so the do-while loop runs only when there is a
        // row.
        if (cursor.moveToFirst()) {
            do {
                Lables.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();
        dataBase.close();
        return Lables;
    }

    private void AlertDailogDisplay(Context cont, String title, String message, Boolean mDialog) {

        // Replaces the dialog field with a new custom alert showing the title and message; the OK
        // button dismisses it.
        dialog = new Dialog(cont);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titlemsg = dialog.findViewById(R.id.titledialog);
        titlemsg.setText(title);
        TextView textmsg = dialog.findViewById(R.id.textdialog);
        textmsg.setText(message);
        ImageView closeimg = dialog.findViewById(R.id.imagedialog);
        closeimg.setImageResource(R.drawable.close1);
        Button OkBtn = dialog.findViewById(R.id.dialogButtonOK);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The result code is RESULT_OK even here, so a caller tells a back-out from a save by the
        // "cancel" status extra.
        Bundle data = new Bundle();
        data.putString("status", "cancel");
        Intent intent = new Intent();
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        // The custom transition replaces the default one after super.onBackPressed has started
        // finishing the activity.
        overridePendingTransition(R.anim.slide_in, R.anim.fadeout);
        finish();
    }

    /**
     * Returns true as soon as any network listed by ConnectivityManager is CONNECTED, and false
     * when the service or the list is null or none is connected.
     */
    public boolean isConnectingToInternet(Context _context) {
        ConnectivityManager connectivity = (ConnectivityManager)
                _context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

package teams.mobileapp.ginger.Energy;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import teams.mobileapp.ginger.R;

/**
 * Energy home: scans a meter's QR code from a camera or gallery picture and opens AddActivity for
 * that meter; also opens the readings list (DisplayActivity) and the PF and occupancy form
 * (AddActivityPF).
 */
public class QRScan extends AppCompatActivity {

    /**
     * Caller writes the meter Insert reply or its error text here.
     */
    public static String rslt = "";

    public static final int CAMERA_REQUEST = 1;
    public static final int PICK_FROM_GALLERY = 2;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;

    Button btn_scan, btn_readings, btn_pf;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);
        btn_scan = (Button) findViewById(R.id.btn_scanmeter);
        btn_readings = (Button) findViewById(R.id.btn_readings);
        btn_pf = (Button) findViewById(R.id.btn_pfoccupancy);

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoto();
            }
        });
        btn_readings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRScan.this, DisplayActivity.class));
            }
        });
        btn_pf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRScan.this, AddActivityPF.class));
            }
        });
    }

    /**
     * Bottom dialog to take the meter's picture with the camera or pick it from the gallery.
     */
    private void getPhoto() {
        final Dialog dialog = new Dialog(QRScan.this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_profile_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout lout_camera = dialog.findViewById(R.id.lout_camera);
        LinearLayout lout_gallery = dialog.findViewById(R.id.lout_gallery);
        lout_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manifest declares CAMERA, so the camera intent needs it granted.
                if (ContextCompat.checkSelfPermission(QRScan.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(QRScan.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                } else {
                    callCamera();
                }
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

    /**
     * With no EXTRA_OUTPUT the camera returns a thumbnail bitmap in the "data" extra.
     */
    public void callCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    public void callGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select the picture"), PICK_FROM_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        Bitmap bitmap = null;
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == PICK_FROM_GALLERY && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Gallery ", "Exception " + e.getMessage());
            }
        } else {
            return;
        }
        String meter = bitmap == null ? null : decodeQR(bitmap);
        if (meter == null) {
            AlertDailogDisplay(QRScan.this, "Warning !", "No QR code found");
            return;
        }
        // AddActivity reads "Result" and "ScanResult" to fill the meter name.
        Intent intent = new Intent(QRScan.this, AddActivity.class);
        intent.putExtra("Result", true);
        intent.putExtra("ScanResult", meter);
        intent.putExtra("update", false);
        startActivity(intent);
    }

    /**
     * Returns the text of the QR code in the picture, or null when it holds none.
     */
    String decodeQR(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(image, hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void AlertDailogDisplay(Context context, String title, String message) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView titledialog = dialog.findViewById(R.id.titledialog);
        titledialog.setText(title);
        TextView textdialog = dialog.findViewById(R.id.textdialog);
        textdialog.setText(message);
        ImageView image = dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.close1);
        Button dialogButton = dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

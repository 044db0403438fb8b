package teams.mobileapp.ginger.PPM;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import teams.mobileapp.ginger.R;
import teams.mobileapp.ginger.SignatureView;
import teams.mobileapp.ginger.Sqlite_DB;

/**
 * PPM sign-off after a checklist is saved. The user signs on the drawing area and Save stores
 * the signature as Base64 PNG text in SIGNATURE_PPM with the site, this user, today's date and the
 * staff id, which the PPM sync uploads. A staff id that already has a row gets it updated.
 */
public class PPMCaptureSignature extends AppCompatActivity {

    FrameLayout mContent;
    SignatureView mSignature;
    Button mSave, mClear, mCancel;
    private Sqlite_DB login;
    // "id" is the equipment id, "staffid" the staff member the signature is kept under.
    int equipid, staffid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        login = new Sqlite_DB(this);
        Bundle extras = getIntent().getExtras();
        equipid = extras.getInt("id");
        staffid = extras.getInt("staffid");
        Log.e("sign eid", equipid + ", " + staffid);
        mContent = (FrameLayout) findViewById(R.id.sign_container);
        mSignature = new SignatureView(this, null);
        mContent.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSave = (Button) findViewById(R.id.sign_save);
        mClear = (Button) findViewById(R.id.sign_clear);
        mCancel = (Button) findViewById(R.id.sign_cancel);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mSignature.isDrawn()) {
                    AlertDailogDisplay(PPMCaptureSignature.this, "Warning  !", "Please sign before saving");
                } else {
                    save();
                    finish();
                }
            }
        });
        mClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignature.clear();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Writes the signature with the values the module's sync reads back.
     */
    private void save() {
        Bitmap bitmap = mSignature.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String sign = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        String site = login.get_SideID();
        Long user = login.getUserId();
        String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        Log.d("Signature", "saved: " + store(site, user, date, sign, staffid, time));
    }

    /**
     * Keeps the signature in SIGNATURE_PPM, updating the staff id's row if it has one.
     * TPMCaptureSignature keeps it in TPM's table instead.
     */
    protected boolean store(String site, Long user, String date, String sign, int staffid, String time) {
        PPM_SqlDb helper = new PPM_SqlDb(this);
        Cursor cursor = helper.getWritableDatabase().rawQuery("select count(*) from SIGNATURE_PPM where STAFF_ID=?",
                new String[]{String.valueOf(staffid)});
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        if (exists) {
            return helper.updateSign(site, user, date, sign, staffid, time);
        }
        return helper.insertSign(site, user, date, sign, staffid, time);
    }

    private void AlertDailogDisplay(Context c, String title, String message) {
        final Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialogcustom);
        TextView txt = (TextView) dialog.findViewById(R.id.titledialog);
        txt.setText(title);
        TextView text = (TextView) dialog.findViewById(R.id.textdialog);
        text.setText(message);
        ImageView image = (ImageView) dialog.findViewById(R.id.imagedialog);
        image.setImageResource(R.drawable.warning);
        txt.setTextColor(Color.parseColor("#eace40"));
        Button button = (Button) dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}

package teams.mobileapp.ginger.EngLogBook;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
 * Shift sign-off. The user signs on the drawing area and Save stores the signature as Base64 PNG
 * text in the Signature table for this site, shift, user and date, which the log book sync
 * uploads. A second signature for the same shift, user and date updates the row instead of adding
 * one.
 */
public class CaptureSignature extends AppCompatActivity {

    /**
     * The last saved signature; the log book clears it after a successful sync.
     */
    public static Bitmap mBitmap;

    FrameLayout mContent;
    SignatureView mSignature;
    Button mSave, mClear, mCancel;
    private Sqlite_DB login;
    private Sqlite_DB_EngBook mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        login = new Sqlite_DB(this);
        mHelper = new Sqlite_DB_EngBook(this);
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
                    AlertDailogDisplay(CaptureSignature.this, "Warning  !", "Please sign before saving");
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
     * Writes the signature with the site, EngineeringLogBook's shift and date, and this user, the
     * values the sync reads back.
     */
    private void save() {
        mBitmap = mSignature.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String sign = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

        String site = login.get_SideID();
        String user = login.getUserId().toString();
        String shift = EngineeringLogBook.shiftname;
        String date = EngineeringLogBook.strDate;
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());

        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from Signature where Shift=? AND CBy=? AND CDate=?", new String[]{shift, user, date});
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        boolean saved;
        if (exists) {
            saved = mHelper.updateSign(site, shift, user, date, sign, time);
        } else {
            saved = mHelper.insertSign(site, shift, user, date, "0", "0", sign, time);
        }
        Log.d("Signature", "saved: " + saved);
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

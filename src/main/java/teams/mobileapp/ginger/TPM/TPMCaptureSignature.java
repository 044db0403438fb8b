package teams.mobileapp.ginger.TPM;

import android.database.Cursor;

import teams.mobileapp.ginger.PPM.PPMCaptureSignature;

/**
 * TPM sign-off after a checklist is saved: PPM's signature screen, keeping the signature in
 * TPM_SIGN with the site, this user, today's date and the staff id, which the TPM sync uploads.
 * A staff id that already has a row gets it updated.
 */
public class TPMCaptureSignature extends PPMCaptureSignature {

    @Override
    protected boolean store(String site, Long user, String date, String sign, int staffid, String time) {
        TPM_SqlDb helper = new TPM_SqlDb(this);
        Cursor cursor = helper.getWritableDatabase().rawQuery("select count(*) from TPM_SIGN where STAFF_ID=?",
                new String[]{String.valueOf(staffid)});
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        if (exists) {
            return helper.updateSign(site, user, date, sign, staffid, time);
        }
        return helper.insertSign(site, user, date, sign, staffid, time);
    }
}

/*
 * Records, in a separate SQLite file, SYNCDB.db, which site and shift pairs have been synced on
 * which date. insertsync adds a row, updatesync rewrites rows matching all three values, getSync
 * lists the synced shifts for a site and date, and getShiftSync checks a single shift. Each write
 * leaves its insert row id or update count in rslt and logs it.
 */
package teams.mobileapp.ginger.EngLogBook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SyncDB extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "SYNCDB.db";
    public static final String SYNC_TABLE = "SyncData";
    SQLiteDatabase database;
    private final Context myContext;
    /**
     * Holds the row id from the last insertsync or the row count from the last updatesync.
     */
    long rslt;

    /**
     * There is no unique constraint, so inserting the same site, shift and date twice stores two
     * rows.
     */
    private static final String CREATE_TABLE_SYNC = "CREATE TABLE IF NOT EXISTS " + SYNC_TABLE + "(ID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "SiteId TEXT, Shift TEXT, SyncDate TEXT)";

    public SyncDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_SYNC);
        Log.d("SyncTable created...", CREATE_TABLE_SYNC);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change drops the sync history and recreates an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SYNC_TABLE);
        onCreate(sqLiteDatabase);
    }

    public boolean insertsync(String SiteId, String Shift, String SyncDate) {

        database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", SiteId);
        contentValues.put("Shift", Shift);
        contentValues.put("SyncDate", SyncDate);


        // insert returns -1 on failure, so the method returns false only in that case.
        rslt = database.insert(SYNC_TABLE, null, contentValues);
        Log.e("InsertSyncRslt", String.valueOf(rslt));
        return rslt != -1;
    }

    public boolean updatesync(String SiteId, String Shift, String SyncDate)
    {
        database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", SiteId);
        contentValues.put("Shift", Shift);
        contentValues.put("SyncDate", SyncDate);

        // Matches on SiteId, Shift and SyncDate. The row's SiteId is overwritten with the
        // given one.
        rslt = database.update(SYNC_TABLE, contentValues,"SiteId = ? AND Shift = ? AND SyncDate = ?", new String[]{SiteId, Shift, SyncDate});
        Log.e("UpdateSyncRslt", String.valueOf(rslt));
        // Because every value set equals a value matched, a matching row is left unchanged; zero
        // matching rows gives false.
        return rslt > 0;
    }
    /**
     * Returns one Shift entry per matching row, so duplicate rows give repeated shifts, and no
     * match gives an empty list.
     */
    public List getSync(String SiteId, String SyncDate) {
        List<String> labels = new ArrayList<>();
        database = this.getReadableDatabase();
        String selectQuery = "SELECT Shift FROM " + SYNC_TABLE + " WHERE SiteId=?"
                                                        + " AND SyncDate=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SiteId), String.valueOf(SyncDate)});
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(cursor.getColumnIndex("Shift")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return labels;
    }
    /**
     * Matching rows can only hold the SyncDate passed in, so the result is either that date or an
     * empty string, and a non-empty result means the shift has a sync record for that site and
     * date.
     */
    public String getShiftSync(String SiteId, String SyncDate, String Shift) {
        String label = "";
        database = this.getReadableDatabase();
        String selectQuery = "SELECT SyncDate FROM " + SYNC_TABLE + " WHERE SiteId=?"
                + " AND SyncDate=?" + " AND Shift=?";
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(SiteId), String.valueOf(SyncDate), String.valueOf(Shift)});
        if (cursor.moveToFirst()) {
            do {
                label =  (cursor.getString(cursor.getColumnIndex("SyncDate")));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return label;
    }
}

/*
 * Creates and upgrades a local SQLite file with three tables: signatures, F and B equipment lines
 * and checklist entries. It offers insert and update helpers for the equipment table only.
 * onCreate builds the tables with IF NOT EXISTS. onUpgrade drops all three and rebuilds them, so
 * stored rows are lost whenever the version rises. Each write helper opens the writable database
 * through the helper and keeps the raw SQLite result in a shared field.
 */
package teams.mobileapp.ginger.FB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FAB_SqlDb extends SQLiteOpenHelper {

    // Database name and versions as static finals
    private static final String DATABASE_NAME = "FAB.db";
    /**
     * Raising this value makes the next open run onUpgrade, which wipes all three tables.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String B_ID = "bid";
    public static final String CHK_ID = "Chk_Id";
    public static final String SIGN_TABLE = "SIGNATURE_FAB";
    public static final String FAB_TABLE = "FAB_EQUIPMENT";
    public static final String CHECKLIST_TABLE = "FAB_CHECKLIST";

    /**
     * Under SQLite's affinity rules a column typed Long gets NUMERIC affinity, since the word
     * contains none of INT, TEXT, CHAR, BLOB or REAL.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS " + SIGN_TABLE + " ("+
            "S_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, " +
            "CBy Long, " +
            "CDate TEXT, " +
            "Sign TEXT, " +
            "STAFF_ID INTEGER, " +
            "CTime TEXT)";


    /**
     * Rate, Qty and amt are TEXT, so ordering or comparing them works on strings unless they are
     * cast.
     */
    private static final String CREATE_FAB = "CREATE TABLE IF NOT EXISTS " + FAB_TABLE + "(" +
            B_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "ID TEXT, " +
            "FABId TEXT ," +
            "Item TEXT, " +
            "Rate TEXT," +
            "Qty TEXT, " +
            "amt TEXT)";



    private static final String CREATE_CHECKLIST = "CREATE TABLE IF NOT EXISTS " + CHECKLIST_TABLE + " ("+
            CHK_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SCHEDULE_ID INTEGER, " +
            "EQUIB_ID INTEGER, " +
            "CL_ID INTEGER, " +
            " CHECKLIST TEXT, " +
            "DONE TEXT, " +
            "CHK_REMARK TEXT, " +
            "STATUS_ID INTEGER, " +
            "CBY Long, " +
            "CDATE TEXT, " +
            "CTIME TEXT, " +
            "STAFF_ID INTEGER)";



    SQLiteDatabase sqldb;

    /**
     * Holds the value from the latest insert (new row id, or -1 on error) or update (count of
     * changed rows).
     */
    long rslt;
    long rslt1;

    public FAB_SqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_FAB);
        db.execSQL(CREATE_CHECKLIST);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ FAB_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ CHECKLIST_TABLE);
        onCreate(db);
    }




    public boolean insertFAB(String id,String fabId,String item,String rate,String qty,String amount) {

        sqldb = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("ID",id );
        cv.put("FABId", fabId);
        cv.put("Item", item);
        cv.put("Rate", rate);
        cv.put("Qty", qty);
        cv.put("amt", amount);

        // insert returns the new row id or -1 on failure; the check below turns -1 into false.
        rslt = sqldb.insert(FAB_TABLE,null,cv);

        if (rslt == -1) {
            return false;
        } else
            return true;
    }

    public boolean updateFAB(String id,String fabId,String item,String rate,String qty,String amount) {

        sqldb = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put("ID",id );
        cv.put("FABId", fabId);
        cv.put("Item", item);
        cv.put("Rate", rate);
        cv.put("Qty", qty);
        cv.put("amt", amount);

        // Matches on both ID and Item and overwrites every matching row. An update that matches no
        // row returns 0, so the method still returns true.
        rslt = sqldb.update(FAB_TABLE, cv, "ID = ? AND Item = ?", new String[]{String.valueOf(id), String.valueOf(item)});

        if (rslt == -1)
            return false;
        else
            return true;

    }

}

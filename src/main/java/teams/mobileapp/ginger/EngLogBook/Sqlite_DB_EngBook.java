/*
 * Stores engineering log book entries and shift signatures in a local SQLite file, EngLogBook.db,
 * through SQLiteOpenHelper, which creates both tables on first open and drops and rebuilds them
 * when the version changes. Each entry row holds one category and sub-category reading with up to
 * four value columns, remarks and an equipment field. The insert and update methods write whole
 * rows, and most getters read back a single column for rows matching shift, creator, date, hour
 * and category. Each data method asks for the writable database on every call, and most keep that
 * handle and their last insert result in instance fields.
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

import teams.mobileapp.ginger.Sqlite_DB;

/**
 * Besides the two table schemas, the class holds a set of public static strings that belong to the
 * class rather than to any one helper instance, so a value set anywhere in the app is seen
 * everywhere.
 */
public class Sqlite_DB_EngBook extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops both
     * tables and every stored entry and signature.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "EngLogBook.db";
    public static final String TABLE_NAME = "EngLogBooks";
    public static final String KEY_ID = "ID";
    /**
     * result receives the row id returned by the most recent insertData call, or -1 when that
     * insert failed.
     */
    public long result, rslt;
    /**
     * Shared handle reassigned by each method that opens the database; get_title uses a local
     * handle instead.
     */
    SQLiteDatabase database;
    Sqlite_DB login;
    /**
     * All start as empty strings and, being static, keep whatever was last assigned for the life
     * of the process.
     */
    public static String SiteId = "", Shift = "", Hrs = "", Catgry = "", Category = "", Dg1 = "", Dg2 = "", UrpEqp = "", FireDpump = "", Ampre = "", Vltage = "",
            Reading = "", Inuse = "", Invrtr = "", Signature = "", Units = "", To_Date = "", MnthToDte = "", UserId = "", Today = "", Time_Hrs = "", Datec = "", Full = "", Empty = "";
    public static String Title = "", TitleDescrptn = "", Description = "", EqipId = "", Rmrks = "", RmrksIfay = "", PF = "", title = "";
    private final Context myContext;

    /**
     * Every data column is TEXT, so hours, dates and values compare as strings in the WHERE
     * clauses below; IF NOT EXISTS lets the statement run against a file that already has the
     * table.
     */
    private static final String CREATE_Eng = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
            + "Id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "SiteId TEXT , Shift TEXT, Hrs TEXT, CBy TEXT, CDate TEXT, MBy TEXT, MDate TEXT,"
            + "CatId TEXT, SubCatId TEXT, Description TEXT, Value1 TEXT, Value2 TEXT, Value3 TEXT, Value4 TEXT, "
            + "Rmrks TEXT, RIA TEXT, UREquip TEXT, Time TEXT)";

    public static final String SIGN_TABLE = "Signature";
    /**
     * One row per shift signature, with its own autoincrement key and the same created and
     * modified columns as the entry table.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS " + SIGN_TABLE + "("
            + "S_Id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "SiteId TEXT, Shift TEXT, CBy TEXT, CDate TEXT, MBy TEXT, MDate TEXT, "
            + "Sign TEXT, Time TEXT)";

    private static final String LOGCAT = null;

    /**
     * The constructor does not open or create the file; that happens on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public Sqlite_DB_EngBook(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; both tables are made here, so a new
        // install starts with both.
        db.execSQL(CREATE_Eng);
        db.execSQL(CREATE_SIGN);
        Log.d("EngTable created...", CREATE_Eng);
        Log.d("Signature created...", CREATE_SIGN);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w(Sqlite_DB_EngBook.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Both tables are dropped before onCreate rebuilds them, so an upgrade keeps no rows from
        // either table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        onCreate(db);
    }

    // Multi Description insertion
    public boolean insertData(String SiteId, String Shift, String Hrs, String CBy, String CDate,
                              String MBy, String MDate, String CatId, String SubId, String Description,
                              String Value1, String Value2, String Value3, String Value4,
                              String Rmrks, String RIA, String UREquip, String Time) {

        // SQLiteOpenHelper returns its cached open database after the first call, so calling this
        // on every insert does not reopen the file each time.
        database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", SiteId);
        contentValues.put("Shift", Shift);
        contentValues.put("Hrs", Hrs);
        contentValues.put("CBy", CBy);
        contentValues.put("CDate", CDate);
        contentValues.put("MBy", MBy);
        contentValues.put("MDate", MDate);
        contentValues.put("CatId", CatId);
        contentValues.put("SubCatId", SubId);
        contentValues.put("Description", Description);
        contentValues.put("Value1", Value1);
        contentValues.put("Value2", Value2);
        contentValues.put("Value3", Value3);
        contentValues.put("Value4", Value4);
        contentValues.put("Rmrks", Rmrks);
        contentValues.put("RIA", RIA);
        contentValues.put("UREquip", UREquip);
        contentValues.put("Time", Time);

        // No Id is supplied, so SQLite assigns the next autoincrement value; insert reports
        // failure as -1, which becomes false here.
        result = database.insert(TABLE_NAME, null, contentValues);
        return result != -1;

    }

    /**
     * Always adds a new row; it never looks for an existing signature for the same shift and date.
     */
    public boolean insertSign(String siteid, String shift, String CBy, String CDate, String MBy,
                              String MDate, String sign, String time_) {

        database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", siteid);
        contentValues.put("Shift", shift);
        contentValues.put("CBy", CBy);
        contentValues.put("CDate", CDate);
        contentValues.put("MBy", MBy);
        contentValues.put("MDate", MDate);
        contentValues.put("Sign", sign);
        contentValues.put("Time", time_);

        // srslt is declared further down the class, which Java allows for fields used inside
        // method bodies.
        srslt = database.insert(SIGN_TABLE, null, contentValues);
        return srslt != -1;

    }

    /**
     * Holds the row id of the most recent insertSign, or -1 if it failed.
     */
    public long srslt;

    /**
     * Returns the Value1 column of every entry row whose Shift, CBy, CDate, Hrs and CatId all
     * equal the arguments; with no ORDER BY, rows come back in whatever order SQLite scans them,
     * and no match gives an empty list. Example: two saved rows for one category with Value1 "12"
     * and "15" give ["12", "15"].
     */
    public List getData(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> labels = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Value1 FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        // String.valueOf turns a null argument into the text "null", so a null parameter matches
        // only rows storing that text instead of failing when the argument is bound.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                // Value1 may hold SQL NULL, in which case getString adds a null element to the
                // list.
                labels.add(cursor.getString(cursor.getColumnIndex("Value1")));

            } while (cursor.moveToNext());
        }
        // The cursor is closed before returning; the list is a separate copy of the values and
        // stays usable.
        cursor.close();
        // Logs the full result at error level on every call.
        Log.e("DBValue1", labels.toString());
        return labels;

    }

    /**
     * Runs the same query with the same five bound values as getData and returns the same Value1
     * list.
     */
    public List getDatanew(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId, String SiteId) {

        List<String> labels = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Value1 FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                labels.add(cursor.getString(cursor.getColumnIndex("Value1")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBValue1", labels.toString());
        return labels;

    }

    /**
     * Unlike the other getters, filters on SubCatId in place of CBy and reads the Description
     * column.
     */
    public String get_title(String Shift, String CDate, String Hrs, String CatId, String SubCatId) {

        String selectQuery = "SELECT Description FROM " + TABLE_NAME + " WHERE Shift=?" + " AND SubCatId=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(SubCatId), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        // Each matching row overwrites title, so the last row read wins. With no match, the static
        // title is reset to empty.
        title = "";
        if (cursor.moveToFirst()) {
            do {

                title = (cursor.getString(cursor.getColumnIndex("Description")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return title;
    }

    /**
     * Same five-value filter as getData, but collects the Value2 column.
     */
    public List getDataVal1(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> val2 = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Value2 FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                val2.add(cursor.getString(cursor.getColumnIndex("Value2")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBValue2", val2.toString());
        return val2;

    }

    /**
     * Same five-value filter as getData, but collects the Value3 column.
     */
    public List getDataVal2(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> val3 = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Value3 FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                val3.add(cursor.getString(cursor.getColumnIndex("Value3")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBValue3", val3.toString());
        return val3;

    }

    /**
     * Same five-value filter as getData, but collects the Value4 column.
     */
    public List getDataVal3(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> val4 = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Value4 FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                val4.add(cursor.getString(cursor.getColumnIndex("Value4")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        Log.e("DBValue4", val4.toString());

        return val4;
    }

    /**
     * Same five-value filter as getData, but collects the Rmrks column and writes nothing to the
     * log.
     */
    public List getShiftData(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> rmrks = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT Rmrks FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                rmrks.add(cursor.getString(cursor.getColumnIndex("Rmrks")));


            } while (cursor.moveToNext());
        }
        cursor.close();
        return rmrks;

    }

    /**
     * Same five-value filter as getData, collecting the RIA column.
     */
    public List getRIAData(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> ria = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT RIA FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                ria.add(cursor.getString(cursor.getColumnIndex("RIA")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ria;

    }

    /**
     * Same five-value filter as getData, collecting the UREquip column.
     */
    public List getUREData(String Shift, String CBy, String CDate, String Hrs, String CatId, String SubCatId) {

        List<String> ure = new ArrayList<>();
        database = this.getWritableDatabase();
        String selectQuery = "SELECT UREquip FROM " + TABLE_NAME + " WHERE Shift=?" + " AND CBy=?" + " AND CDate=?" + " AND Hrs=?" + " AND CatId=?";

        Cursor cursor = database.rawQuery(selectQuery, new String[]{String.valueOf(Shift), String.valueOf(CBy), String.valueOf(CDate), String.valueOf(Hrs), String.valueOf(CatId)});

        if (cursor.moveToFirst()) {
            do {

                ure.add(cursor.getString(cursor.getColumnIndex("UREquip")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return ure;

    }

    /**
     * Rows are matched on Shift, CBy and CDate, the same key the signature screen counts before
     * it chooses between update and insert. CBy and CDate are not written and keep their
     * inserted values.
     */
    public boolean updateSign(String siteId, String shift, String MBy, String MDate, String sign, String time_) {
        database = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("SiteId", siteId);
        contentValues.put("Shift", shift);
        contentValues.put("MBy", MBy);
        contentValues.put("MDate", MDate);
        contentValues.put("Sign", sign);
        contentValues.put("Time", time_);

        // The MBy and MDate arguments fill the CBy and CDate placeholders, so only a signature row
        // created by that user on that date is rewritten.
        database.update(SIGN_TABLE, contentValues, "Shift = ? and CBy = ? and CDate = ?", new String[]{shift, MBy, MDate});
        return true;

    }

    // Multi Description updation
    public boolean updateData(String SiteId, String Shift, String Hrs, String MBy, String MDate,
                              String CatId, String SubId, String Description, String Value1,
                              String Value2, String Value3, String Value4, String Rmrks,
                              String RIA, String UREquip, String Time) {
        // Only the modified columns and the entry fields are put into the values below; the
        // created columns are never written.
        database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // SiteId and Shift are also match values, so writing them back leaves them unchanged on
        // any row that matched.
        contentValues.put("SiteId", SiteId);
        contentValues.put("Shift", Shift);
        contentValues.put("Hrs", Hrs);
        contentValues.put("MBy", MBy);
        contentValues.put("MDate", MDate);
        contentValues.put("CatId", CatId);
        contentValues.put("SubCatId", SubId);
        contentValues.put("Description", Description);
        contentValues.put("Value1", Value1);
        contentValues.put("Value2", Value2);
        contentValues.put("Value3", Value3);
        contentValues.put("Value4", Value4);
        contentValues.put("Rmrks", Rmrks);
        contentValues.put("RIA", RIA);
        contentValues.put("UREquip", UREquip);
        contentValues.put("Time", Time);

        // Matching is on SiteId, Shift, CDate, Hrs, CatId and SubCatId, the row the screens read
        // back; MDate is the entry's date. CBy and CDate are left unchanged. Returns whether a
        // row was rewritten.
        return database.update(TABLE_NAME, contentValues, "SiteId = ? and Shift = ? and CDate = ? and Hrs = ? and CatId = ? and SubCatId = ?", new String[]{SiteId, Shift, MDate, Hrs, CatId, SubId}) > 0;
    }

}

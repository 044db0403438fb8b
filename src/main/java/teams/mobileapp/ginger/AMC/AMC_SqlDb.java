/*
 * Stores AMC equipment schedules, signatures and visit entries in a local SQLite file through
 * Android's SQLiteOpenHelper. The helper creates all three tables on first open. On any version
 * change it drops and recreates them, so raising the version discards stored rows. The insert
 * methods turn SQLite's -1 error result into false, and the list queries each select one column
 * from AMC_EQUIPMENT with an optional filter and copy it into a List<String>. Every method stores
 * the writable database in the shared sqldb field before use, and the helper caches that
 * connection, so repeated calls reuse one handle.
 */
package teams.mobileapp.ginger.AMC;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AMC_SqlDb extends SQLiteOpenHelper {


    /**
     * Name of the database file in the app's private database directory; a different name would
     * start from an empty database.
     */
    private static final String DATABASE_NAME = "AMC.db";
    /**
     * Changing this number triggers onUpgrade, which wipes and rebuilds every table.
     */
    private static final int DATABASE_VERSION = 1;

    public static final String AMC_TABLE = "AMC_EQUIPMENT";
    public static final String SIGN_TABLE = "Sign_AMC";
    public static final String VISIT_ENTRY = "VISIT_ENTRY";

    /**
     * Row IDs returned by the most recent insertAMC and insertSign calls, or -1 after a failed
     * insert.
     */
    long rslt,rslt1;
    SQLiteDatabase sqldb;


    private static final String CREATE_VISIT_ENTRY="CREATE TABLE IF NOT EXISTS "+VISIT_ENTRY+" " +
            "(S_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, CBy TEXT, CDate TEXT, CTime TEXT, Sign TEXT, EQUIP_ID TEXT)";

    /**
     * CBy and EQUIP_ID are declared numeric here though values arrive as strings; SQLite's column
     * affinity stores numeric-looking text as a number and keeps other text as it is.
     */
    private static final String CREATE_SIGN="CREATE TABLE IF NOT EXISTS "+SIGN_TABLE+" " +
            "(S_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, CBy Long, CDate TEXT, Sign TEXT, EQUIP_ID INTEGER, CTime TEXT)";


    /**
     * insertAMC fills every column except CATEGORY_ID, which therefore stays NULL for rows written
     * by this class.
     */
    private static final String CREATE_AMC="CREATE TABLE IF NOT EXISTS "+AMC_TABLE+"(AID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "EQUIP_ID TEXT, " +
            "EQUIPMENT TEXT," +
            "SITE_ID TEXT, " +
            "BLOCK_ID TEXT, " +
            "CATEGORY_ID TEXT, " +
            "CAL_MONTH TEXT, " +
            "CAL_WEEK TEXT, " +
            "CAL_TODAY TEXT, " +
            "STATUS TEXT, " +
            "CDATE TEXT, " +
            "MDATE TEXT)";
    public AMC_SqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets each statement run without error if the table is already present.
        sqLiteDatabase.execSQL(CREATE_VISIT_ENTRY);
        sqLiteDatabase.execSQL(CREATE_SIGN);
        sqLiteDatabase.execSQL(CREATE_AMC);

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops all tables without copying their data, then onCreate rebuilds the empty schema.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+SIGN_TABLE+"");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+VISIT_ENTRY+"");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+AMC_TABLE+"");
        onCreate(sqLiteDatabase);
    }

    public boolean insertSign(String Siteid,String cby,String cdate,String csign,String amcid,String ctime)
    {

        sqldb=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("SiteId",Siteid);
        cv.put("CBy",cby);
        cv.put("CDate",cdate);
        cv.put("Sign",csign);
        cv.put("EQUIP_ID",amcid);
        cv.put("CTime",ctime);
        // insert returns the new row ID, or -1 when SQLite rejects the row.
        rslt1=sqldb.insert(SIGN_TABLE,null,cv);

        if(rslt1==-1)
        {
            return  false;
        }
        else
        {
            return  true;
        }
    }

    /**
     * Rewrites all six columns of every Sign_AMC row whose CDate and EQUIP_ID match cdate and
     * amcid; the update count is ignored, so it returns true even when no row matched.
     */
    public boolean updateSign(String Siteid,String cby,String cdate,String csign,String amcid,String ctime)
    {
        sqldb=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("SiteId",Siteid);
        cv.put("CBy",cby);
        cv.put("CDate",cdate);
        cv.put("Sign",csign);
        cv.put("EQUIP_ID",amcid);
        cv.put("CTime",ctime);
        // The key columns are also among the values written, so a matched row keeps the same CDate
        // and EQUIP_ID.
        String selection="CDate = ? AND EQUIP_ID = ?";
        String[] selectionargs={cdate,amcid};
        sqldb.update(SIGN_TABLE,cv,selection,selectionargs);
        return  true;
    }

    public boolean insertAMC(String EQUIP_ID,String EQUIPMENT,String SITE_ID,
                             String BLOCK_ID,String CAL_MONTH, String CAL_WEEK, String CAL_TODAY,
                             String STATUS, String CDATE, String MDATE)
    {
        sqldb=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("EQUIP_ID",EQUIP_ID);
        cv.put("EQUIPMENT",EQUIPMENT);
        cv.put("SITE_ID",SITE_ID);
        cv.put("BLOCK_ID",BLOCK_ID);
        cv.put("CAL_MONTH",CAL_MONTH);
        cv.put("CAL_WEEK",CAL_WEEK);
        cv.put("CAL_TODAY",CAL_TODAY);
        cv.put("STATUS",STATUS);
        cv.put("CDATE",CDATE);
        cv.put("MDATE",MDATE);
        rslt=sqldb.insert(AMC_TABLE,null,cv);

        if(rslt==-1)
        {
            return  false;
        }
        else
        {
            return  true;
        }
    }

    public List<String> getEquipmentsList(String cal_month, String group){
        List<String> Equipments = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        // The group argument is compared with the STATUS column; both values are bound as
        // parameters rather than joined into the SQL text.
        String selectQuery = "SELECT EQUIPMENT  FROM " + AMC_TABLE +  " WHERE CAL_MONTH= ? AND STATUS=?";
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(cal_month), String.valueOf(group)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            // moveToFirst is false for an empty result, so no matching rows gives an empty list
            // rather than an error.
            do {
                // The query selects only EQUIPMENT, so getColumnIndex finds it at index 0 for
                // every row.
                Equipments.add(c.getString(c.getColumnIndex("EQUIPMENT")));
            } while (c.moveToNext());
        }
        // The cursor is closed before returning; the list already holds the strings read from it.
        c.close();
        Log.e("DBEquip",Equipments.toString());
        return Equipments;
    }

    public List<String> getDayEquipmentsList(String cal_week){
        List<String> DEquipments = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
        String selectQuery = "SELECT EQUIPMENT  FROM " + AMC_TABLE +  " WHERE CAL_WEEK= ?";
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(cal_week)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DEquipments.add(c.getString(c.getColumnIndex("EQUIPMENT")));
            } while (c.moveToNext());
        }
        c.close();
        Log.e("DBEquipToday",DEquipments.toString());
        return DEquipments;
    }

    public List<String> getDayEquipmentId(){
        List<String> DEquipmentId = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        // Unfiltered: returns the EQUIP_ID of every row in the table, duplicates included.
        String selectQuery = "SELECT EQUIP_ID  FROM " + AMC_TABLE ;
        Cursor c = sqldb.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DEquipmentId.add(c.getString(c.getColumnIndex("EQUIP_ID")));
            } while (c.moveToNext());
        }
        c.close();
        Log.e("DB EquipId",DEquipmentId.toString());
        return DEquipmentId;
    }

    /**
     * Same CAL_WEEK filter as getDayEquipmentsList and getDayWeekList, selecting EQUIP_ID instead.
     */
    public List<String> getDayEquipmentIdDay(String cal_week){
        List<String> DEquipmentId = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        String selectQuery = "SELECT EQUIP_ID  FROM " + AMC_TABLE +  " WHERE CAL_WEEK= ?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(cal_week)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DEquipmentId.add(c.getString(c.getColumnIndex("EQUIP_ID")));
            } while (c.moveToNext());
        }
        c.close();
        Log.e("DB EquipId",DEquipmentId.toString());
        return DEquipmentId;
    }



    public List<String> getDayWeekList(String cal_week){
        List<String> DWeek = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        // Collects the CAL_TODAY value of each row in the given CAL_WEEK.
        String selectQuery = "SELECT CAL_TODAY  FROM " + AMC_TABLE +  " WHERE CAL_WEEK=?";
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(cal_week)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                DWeek.add(c.getString(c.getColumnIndex("CAL_TODAY")));
            } while (c.moveToNext());
        }
        c.close();
        Log.e("DBWeekToday",DWeek.toString());
        return DWeek;
    }

    public List<String> getWeekList(String cal_month, String group){
        List<String> week = new ArrayList<String>();
        sqldb=this.getWritableDatabase();
        // Same month and STATUS filter as getEquipmentsList, returning CAL_WEEK instead.
        String selectQuery = "SELECT CAL_WEEK  FROM " + AMC_TABLE +  " WHERE CAL_MONTH=? AND STATUS=?";
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(cal_month), String.valueOf(group)});

        // looping through all rows and adding to list
        if (c.moveToFirst()) {
            do {
                week.add(c.getString(c.getColumnIndex("CAL_WEEK")));
            } while (c.moveToNext());
        }
        c.close();
        Log.e("DBWeek",week.toString());
        return week;
    }

    /**
     * A null where clause makes delete remove every row of the named table; the name goes straight
     * into the SQL, so it must be one of the table constants.
     */
    public void deleteAll(String table_name)
    {
        sqldb=this.getWritableDatabase();
        sqldb.delete(table_name, null, null);
    }
}

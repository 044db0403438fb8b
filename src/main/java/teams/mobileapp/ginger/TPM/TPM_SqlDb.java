/*
 * Stores maintenance work offline in one SQLite database holding three tables: sign-off records,
 * scheduled equipment rows and per-equipment checklist rows. Callers build one helper from a
 * Context, then write rows with the insert, update and delete methods and read them back with the
 * query methods. Each method fetches its own database handle before it runs. The handle and the
 * last write's result sit in shared fields, and every call overwrites them. Single-value lookups
 * walk every matching row and keep the last one, so they fall back to 0, an empty string or null
 * when nothing matches.
 */
package teams.mobileapp.ginger.TPM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper opens TPM.db lazily on the first getWritableDatabase or getReadableDatabase
 * call. It runs onCreate when the file is new and onUpgrade when the stored version is lower than
 * DATABASE_VERSION.
 */
public class TPM_SqlDb extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TPM.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops all three tables
     * and loses every stored row.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The LONG type name has no INT, TEXT, BLOB or REAL fragment, so SQLite gives CBy NUMERIC
     * affinity. Whole numbers written through ContentValues are still stored as integers.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS TPM_SIGN (S_Id INTEGER PRIMARY KEY AUTOINCREMENT,SiteId TEXT, CBy LONG, CDate TEXT, CTime TEXT, Sign TEXT, STAFF_ID INTEGER)";
    public final static String SIGN_TABLE = "TPM_SIGN";
    /**
     * DAY, MONTH and YEAR are stored as text next to CDATE. The month and year queries match these
     * strings exactly, so callers must pass them in the same format insertTPM stored.
     */
    private static final String CREATE_TPM = "CREATE TABLE IF NOT EXISTS TPM_EQUIPMENT(TID INTEGER PRIMARY KEY AUTOINCREMENT, COMPLAINT_ID INTEGER, SCHEDULE_ID INTEGER, EQUIP_ID INTEGER, EQUIPMENT TEXT,SITE_ID TEXT, STATUS TEXT, STAFF_ID INTEGER, ASSIGNEE TEXT, SCHID INTEGER, SCHEDULENAME TEXT, CBY LONG, CDATE TEXT, DAY TEXT, MONTH TEXT, YEAR TEXT)";
    public final static String TPM_TABLE = "TPM_EQUIPMENT";
    public final static String TID = "TID";
    /**
     * DONE holds text that getChecklist turns into a Boolean, and STATUSID is the column
     * getStatusId, getCompid and deleteTPMChecklist filter on.
     */
    private static final String CREATE_EQUIP_CL = "CREATE TABLE IF NOT EXISTS EQUIP_TPM_CHECKLIST(CLID INTEGER PRIMARY KEY AUTOINCREMENT, COMPLAINT_ID INTEGER, SCHEDULEID INTEGER, EQUIPID INTEGER, CHKLISTID INTEGER, GROUPID INTEGER, PART TEXT,CHECKPOINT TEXT, STANDARD TEXT, DONE TEXT, REMARK TEXT, STATUSID INTEGER, CBY LONG, CDATE TEXT, CTIME TEXT, STAFF_ID INTEGER)";
    public final static String EQUIP_TPM_CLIST = "EQUIP_TPM_CHECKLIST";
    public final static String CID = "CLID";
    /**
     * Reassigned at the start of every method. SQLiteOpenHelper caches the open connection, so
     * repeated calls return the same database rather than reopening the file.
     */
    SQLiteDatabase sqldb;
    /**
     * Both hold only the outcome of the most recent write. They are instance fields shared by all
     * methods, so concurrent callers on one helper overwrite each other's value.
     */
    long result, signResult;

    public TPM_SqlDb(Context context) {
        // Passing a null CursorFactory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // IF NOT EXISTS in each statement lets these run again from onUpgrade or on a file that
        // already has some tables without failing.
        sqLiteDatabase.execSQL(CREATE_SIGN);
        sqLiteDatabase.execSQL(CREATE_TPM);
        sqLiteDatabase.execSQL(CREATE_EQUIP_CL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Dropping and then recreating discards all data; the old and new version numbers are
        // ignored.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TPM_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + EQUIP_TPM_CLIST);
        onCreate(sqLiteDatabase);

    }

    /**
     * Adds one sign-off row per call with no duplicate check, so signing twice for the same staff
     * id leaves two rows.
     */
    public boolean insertSign(String site, Long assignee, String date, String sign, int staffid, String cTime) {

        sqldb = this.getWritableDatabase();

        //Hash map/ Collection of data items
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("SiteId", site);
        contentvalues.put("CBy", assignee);
        contentvalues.put("CDate", date);
        contentvalues.put("Sign", sign);
        contentvalues.put("STAFF_ID", staffid);
        contentvalues.put("CTime", cTime);



        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, which is the
        // only case reported as false.
        signResult = sqldb.insert(SIGN_TABLE, null, contentvalues);

        if (signResult == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replaces every sign-off field for all rows whose STAFF_ID equals userid. It returns false
     * when no such row exists.
     */
    public boolean updateSign(String site, Long assignee, String date, String sign, int userid, String cTime) {

        sqldb = this.getWritableDatabase();

        //Hash map/ Collection of data items
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("SiteId", site);
        contentvalues.put("CBy", assignee);
        contentvalues.put("CDate", date);
        contentvalues.put("Sign", sign);
        contentvalues.put("STAFF_ID", userid);
        contentvalues.put("CTime", cTime);

        // STAFF_ID is set to the same value it is matched on, so the matched rows keep their staff
        // id.
        signResult = sqldb.update(SIGN_TABLE, contentvalues, "STAFF_ID = ?", new String[]{String.valueOf(userid)});

        // update returns the count of changed rows, so 0 (no sign-off yet for this staff id)
        // yields false.
        if (signResult <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns CBy from the last row the cursor yields across the whole sign table, or null when
     * the table is empty.
     */
    public Long get_UserId() {

        sqldb = this.getWritableDatabase();

        Long user_Assignee = null;
        String selectQuery = "SELECT CBy " + " FROM " + SIGN_TABLE;

        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        // Every row is visited and each one overwrites user_Assignee; only the final value
        // survives the loop.
        if (cursor.moveToFirst()) {
            do {
                // getLong on a NULL CBy gives 0, so a row without CBy returns 0 rather than null.
                user_Assignee = cursor.getLong((cursor.getColumnIndex("CBy")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return user_Assignee;
    }

/**
 * Appends one scheduled-equipment row. Nothing stops the same schedule and equipment pair from
 * being inserted twice, and updateTPMData would later rewrite all such copies together.
 */
public boolean insertTPM(int complaintid, int scheduleid, int equipmentid, String equipment, String siteId, String status, long cby, String cdate, int staffid, String assignee, int schid, String schedulename, String day, String month, String year) {

        sqldb = this.getWritableDatabase();

        //Hash map/ Collection of data items
        ContentValues contentValues = new ContentValues();
        contentValues.put("COMPLAINT_ID", complaintid);
        contentValues.put("SCHEDULE_ID", scheduleid);
        contentValues.put("EQUIP_ID", equipmentid);
        contentValues.put("EQUIPMENT", equipment);
        contentValues.put("SITE_ID", siteId);
        contentValues.put("STATUS", status);
        contentValues.put("STAFF_ID", staffid);
        contentValues.put("ASSIGNEE", assignee);
        contentValues.put("SCHID", schid);
        contentValues.put("SCHEDULENAME", schedulename);
        contentValues.put("CBY", cby);
        contentValues.put("CDATE", cdate);
        contentValues.put("DAY", day);
        contentValues.put("MONTH", month);
        contentValues.put("YEAR", year);


        // -1 from insert signals failure; any other value is the new TID.
        result = sqldb.insert(TPM_TABLE, null, contentValues);

        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Overwrites every column of the matched rows, including SCHEDULE_ID and EQUIP_ID, with the
     * values given. Passing the same ids keeps the rows matchable afterwards.
     */
    public boolean updateTPMData(int complaintid, int scheduleid, int equipment_id, String equipment, String site_id, String status, long create_by, String create_date, int staff_id, String assignee, int schid, String schedule, String day, String month, String year) {

        sqldb = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("COMPLAINT_ID", complaintid);
        contentValues.put("SCHEDULE_ID", scheduleid);
        contentValues.put("EQUIP_ID", equipment_id);
        contentValues.put("EQUIPMENT", equipment);
        contentValues.put("SITE_ID", site_id);
        contentValues.put("STATUS", status);
        contentValues.put("STAFF_ID", staff_id);
        contentValues.put("ASSIGNEE", assignee);
        contentValues.put("SCHID", schid);
        contentValues.put("SCHEDULENAME", schedule);
        contentValues.put("CBY", create_by);
        contentValues.put("CDATE", create_date);
        contentValues.put("DAY", day);
        contentValues.put("MONTH", month);
        contentValues.put("YEAR", year);


        // Matches on SCHEDULE_ID and EQUIP_ID, so other equipment of the same schedule is left
        // alone.
        result = sqldb.update(TPM_TABLE, contentValues, "SCHEDULE_ID = ? AND EQUIP_ID = ?", new String[]{String.valueOf(scheduleid), String.valueOf(equipment_id)});

        // 0 rows changed means no stored row had this schedule and equipment pair, and the method
        // returns false.
        if (result <= 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Opens the writable database itself. Rows are removed only when schedule, equipment and
     * status all match.
     */
    public boolean deleteTPMData(int schedule_id, int equip_id, String status) {
        sqldb = this.getWritableDatabase();
        // delete returns the number of rows removed and never -1, so this returns true both when
        // rows were deleted and when none matched.
        result = sqldb.delete(TPM_TABLE, "SCHEDULE_ID = ? AND EQUIP_ID=? AND STATUS = ?", new String[]{String.valueOf(schedule_id), String.valueOf(equip_id), status});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds one checklist row. Any exception from opening the database or inserting is caught,
     * logged and turned into false instead of reaching the caller.
     */
    public boolean insertEquipTPMChecklist(int complaintid, int scheduleid, int equip_id, int id, int groupid, String part, String checkpoint, String queries, String stat, String remark, int statusid, Long cby, String cdate, String ctime, int staffid) {

        try {
            ContentValues contentvalues = new ContentValues();
            // The database is opened inside the try, so a failure to open it also ends up as
            // result -1 and a false return.
            sqldb = this.getWritableDatabase();
            contentvalues.put("COMPLAINT_ID", complaintid);
            contentvalues.put("SCHEDULEID", scheduleid);
            contentvalues.put("EQUIPID", equip_id);
            contentvalues.put("CHKLISTID", id);
            contentvalues.put("GROUPID", groupid);
            contentvalues.put("PART", part);
            contentvalues.put("CHECKPOINT", checkpoint);
            contentvalues.put("STANDARD", queries);
            contentvalues.put("DONE", stat);
            contentvalues.put("REMARK", remark);
            contentvalues.put("STATUSID", statusid);
            contentvalues.put("CDATE", cdate);
            contentvalues.put("CTIME", ctime);
            contentvalues.put("CBY", cby);
            contentvalues.put("STAFF_ID", staffid);

            // Assigned only on success. The catch block sets -1 itself, so the check below never
            // sees a stale value from an earlier call.
            result = sqldb.insert(EQUIP_TPM_CLIST, null, contentvalues);

        } catch (Exception e) {
            result = -1;
            Log.e("ETCL insrteror", String.valueOf(e.getMessage()), e);
        }

        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * COMPLAINT_ID is not among the values written, so matched rows keep the complaint id they
     * were inserted with.
     */
    public boolean updateEquipTPMChecklist(int scheduleid, int equip_id, int clid, int groupid, String part, String checkpoint, String queries, String stat, String remark, int statusid, Long cby, String cdate, String ctime, int staffid) {

        try {
            ContentValues contentvalues = new ContentValues();
            sqldb = this.getWritableDatabase();
            contentvalues.put("SCHEDULEID", scheduleid);
            contentvalues.put("EQUIPID", equip_id);
            contentvalues.put("CHKLISTID", clid);
            contentvalues.put("GROUPID", groupid);
            contentvalues.put("PART", part);
            contentvalues.put("CHECKPOINT", checkpoint);
            contentvalues.put("STANDARD", queries);
            contentvalues.put("DONE", stat);
            contentvalues.put("REMARK", remark);
            contentvalues.put("STATUSID", statusid);
            contentvalues.put("CDATE", cdate);
            contentvalues.put("CTIME", ctime);
            contentvalues.put("CBY", cby);
            contentvalues.put("STAFF_ID", staffid);

            // Matches on schedule, equipment and checklist id together. Other checkpoints of the
            // same equipment are untouched.
            result = sqldb.update(EQUIP_TPM_CLIST, contentvalues, "SCHEDULEID = ? AND EQUIPID = ? AND CHKLISTID = ?", new String[]{String.valueOf(scheduleid), String.valueOf(equip_id), String.valueOf(clid)});

        } catch (Exception e) {
            result = -1;
            Log.e("ETCL insrteror", String.valueOf(e.getMessage()), e);
        }

        // update returns 0, not -1, when no row matches, so a missing row still yields true; only
        // a thrown exception gives false.
        if (result == -1) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Like deleteTPMData, this opens the writable database itself.
     */
    public boolean deleteTPMChecklist(int schid, int equipid, int statusid) {
        sqldb = this.getWritableDatabase();
        // As in deleteTPMData, the count from delete is never -1, so the result is true whenever
        // no exception is thrown.
        result = sqldb.delete(EQUIP_TPM_CLIST, "SCHEDULEID = ? AND EQUIPID=? AND STATUSID = ?", new String[]{String.valueOf(schid), String.valueOf(equipid), String.valueOf(statusid)});
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns the ASSIGNEE of the last matching equipment row for this staff id, or an empty
     * string when there is none.
     */
    public String getAssignee(int staff_id) {

        sqldb = this.getWritableDatabase();
        // The int is concatenated into a quoted literal. SQLite converts '12' to a number when
        // comparing with the INTEGER column, so STAFF_ID 12 still matches.
        String selectQuery = "SELECT ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE STAFF_ID='" + staff_id + "'";
        String name = "";
        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                name = c.getString((c.getColumnIndex("ASSIGNEE")));

            } while (c.moveToNext());
        }

        c.close();
        return name;
    }

    /**
     * Lists equipment rows whose CDATE and YEAR both equal the given strings, one TPMitems per row
     * carrying equipment, status, date and assignee. It returns an empty list when none match.
     */
    public List<TPMitems> getEquipmentsListDay(String date, String yr) {
        List<TPMitems> list = new ArrayList<>();
        String EQuipment = null, status = null, date1 = null, assignee = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE CDATE=? AND YEAR=?";

        // String.valueOf on a null argument yields the text "null", so a null date matches only
        // rows storing that literal text.
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(yr)});

        if (c.moveToFirst()) {
            do {
                EQuipment = c.getString((c.getColumnIndex("EQUIPMENT")));
                status = c.getString((c.getColumnIndex("STATUS")));
                date1 = c.getString((c.getColumnIndex("CDATE")));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));

                list.add(new TPMitems(EQuipment, status, date1, assignee));


            } while (c.moveToNext());
        }

        // These variables still hold the last row read, or null when the cursor was empty, so this
        // logs only the final row.
        Log.e("list", "DB_EquipList -  " + EQuipment + ", " + status + ", " + date1 + ", " + assignee);

        Log.e("DBEquip", list.toString());
        c.close();
        return list;
    }

    /**
     * Same shape as getEquipmentsListDay but filtered on the MONTH and YEAR text columns, so it
     * covers a whole month of CDATE values.
     */
    public List<TPMitems> getEquipmentsList(String month, String yr) {
        List<TPMitems> list = new ArrayList<>();
        String EQuipment = null, status = null, date = null, assignee = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE MONTH=? AND YEAR=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(month), String.valueOf(yr)});

        if (c.moveToFirst()) {
            do {
                EQuipment = c.getString((c.getColumnIndex("EQUIPMENT")));
                status = c.getString((c.getColumnIndex("STATUS")));
                date = c.getString((c.getColumnIndex("CDATE")));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));

                list.add(new TPMitems(EQuipment, status, date, assignee));


            } while (c.moveToNext());
        }

        Log.e("list", "DB_EquipList -  " + EQuipment + ", " + status + ", " + date + ", " + assignee);

        Log.e("DBEquip", list.toString());
        c.close();
        return list;
    }

    /**
     * Day-and-year listing further narrowed to one STATUS value. The returned items repeat that
     * status.
     */
    public List<TPMitems> getEquipmentStatusDay(String date, String yr, String status) {
        List<TPMitems> list = new ArrayList<>();
        String EQuipment = null, stat = null, date1 = null, assignee = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE CDATE=? AND YEAR=? AND STATUS=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(yr), String.valueOf(status)});

        if (c.moveToFirst()) {
            do {
                EQuipment = c.getString((c.getColumnIndex("EQUIPMENT")));
                stat = c.getString((c.getColumnIndex("STATUS")));
                date1 = c.getString((c.getColumnIndex("CDATE")));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));

                list.add(new TPMitems(EQuipment, stat, date1, assignee));


            } while (c.moveToNext());
        }

        Log.e("list", "DB_EquipList -  " + EQuipment + ", " + stat + ", " + date1 + ", " + assignee);

        Log.e("DBEquip", list.toString());
        c.close();
        return list;
    }

    /**
     * Month-and-year listing narrowed to one STATUS value; an empty list means no rows in that
     * month carry it.
     */
    public List<TPMitems> getEquipmentStatus(String month, String yr, String status) {
        List<TPMitems> list = new ArrayList<>();
        String EQuipment = null, stat = null, date = null, assignee = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE MONTH=? AND YEAR=? AND STATUS=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(month), String.valueOf(yr), String.valueOf(status)});

        if (c.moveToFirst()) {
            do {
                EQuipment = c.getString((c.getColumnIndex("EQUIPMENT")));
                stat = c.getString((c.getColumnIndex("STATUS")));
                date = c.getString((c.getColumnIndex("CDATE")));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));

                list.add(new TPMitems(EQuipment, stat, date, assignee));


            } while (c.moveToNext());
        }

        Log.e("list", "DB_EquipList -  " + EQuipment + ", " + stat + ", " + date + ", " + assignee);

        Log.e("DBEquip", list.toString());
        c.close();
        return list;
    }

    /**
     * Despite its name, this returns SCHEDULE_ID from the last row matching date, creator, month
     * and equipment, or 0 when none match.
     */
    public int getEquipId(int equipment_id, String date, long assignee, String mnth) {

        sqldb = this.getWritableDatabase();
        // The date and month go in as bound parameters, while assignee and equipment_id are
        // concatenated as quoted literals that SQLite compares numerically against CBY and
        // EQUIP_ID.
        String selectQuery = "SELECT SCHEDULE_ID " + " FROM " + TPM_TABLE + " WHERE CDATE=? AND CBY='" + assignee + "' AND MONTH=? AND EQUIP_ID='" + equipment_id + "'";
        int e_id = 0;
        Cursor cursor = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(mnth)});

        if (cursor.moveToFirst()) {
            do {
                e_id = cursor.getInt((cursor.getColumnIndex("SCHEDULE_ID")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return e_id;
    }

    /**
     * STATUS of the last row with this CDATE and SCHEDULE_ID, or an empty string when none match.
     * The e_id passed in is usually the value getEquipId returned.
     */
    public String getStatusDay(String date, int e_id) {
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT STATUS " + " FROM " + TPM_TABLE + " WHERE CDATE=? AND SCHEDULE_ID='" + e_id + "'";
        String e_status = "";
        Cursor cursor = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (cursor.moveToFirst()) {
            do {
                e_status = cursor.getString((cursor.getColumnIndex("STATUS")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return e_status;
    }

    /**
     * Month-wide counterpart of getStatusDay: STATUS of the last row with this MONTH and
     * SCHEDULE_ID, or an empty string.
     */
    public String getStatus(String month, int e_id) {

        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT STATUS " + " FROM " + TPM_TABLE + " WHERE MONTH=? AND SCHEDULE_ID='" + e_id + "'";
        String e_status = "";
        Cursor cursor = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(month)});

        if (cursor.moveToFirst()) {
            do {
                e_status = cursor.getString((cursor.getColumnIndex("STATUS")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return e_status;
    }

    /**
     * Unlike the other day listings, this ignores YEAR and omits CDATE, building each item with
     * the three-argument TPMitems constructor.
     */
    public List<TPMitems> getDayEquipmentsList(String date, String status) {

        List<TPMitems> list = new ArrayList<>();
        String EQuipment = null, stat = null, assignee = null;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT EQUIPMENT, STATUS, ASSIGNEE " + " FROM " + TPM_TABLE + " WHERE CDATE=? AND STATUS=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date), String.valueOf(status)});

        if (c.moveToFirst()) {
            do {
                EQuipment = c.getString((c.getColumnIndex("EQUIPMENT")));
                stat = c.getString((c.getColumnIndex("STATUS")));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));

                list.add(new TPMitems(EQuipment, stat, assignee));


            } while (c.moveToNext());
        }

        // The date slot is logged as the literal null because CDATE is not selected here.
        Log.e("list", "DB_EquipList -  " + EQuipment + ", " + stat + ", " + null + ", " + assignee);

        Log.e("DBEquip", list.toString());
        c.close();
        return list;
    }

    /**
     * SCHEDULEID of the last checklist row matching equipment, checklist id and staff. It returns
     * 0 when none match, so 0 cannot be told apart from a stored schedule id of 0.
     */
    public int getschid(int checklistid, int equipmentid, int staffid) {

        int sid = 0;
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT SCHEDULEID " + " FROM " + EQUIP_TPM_CLIST + " WHERE EQUIPID='" + equipmentid + "' AND CHKLISTID='" + checklistid + "' AND STAFF_ID='" + staffid + "'";

        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                sid = c.getInt((c.getColumnIndex("SCHEDULEID")));
            } while (c.moveToNext());
        }

        c.close();
        return sid;
    }

    /**
     * Collects every CHKLISTID for this schedule and equipment, wrapping each in a CheckTPM, in
     * cursor order and with duplicates kept.
     */
    public List<CheckTPM> getCLId(int scheduleid, int equipid) {

        List<CheckTPM> listID = new ArrayList<>();

        int id = 0;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT CHKLISTID " + " FROM " + EQUIP_TPM_CLIST + " WHERE SCHEDULEID='" + scheduleid + "' AND EQUIPID='" + equipid + "'";
        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                id = c.getInt((c.getColumnIndex("CHKLISTID")));
                listID.add(new CheckTPM(id));
            } while (c.moveToNext());
        }

        // id holds the last id read, or 0 for an empty result, so the log shows only one of the
        // ids returned.
        Log.e("DB cid", String.valueOf(id));

        c.close();

        return listID;
    }

    /**
     * Single-value version of getCLId limited to one staff id: the last matching CHKLISTID, or 0.
     */
    public int getClid(int scheduleid, int equipid, int staf_id) {

        int id = 0;
        sqldb = this.getWritableDatabase();

        String selectQuery = "SELECT CHKLISTID " + " FROM " + EQUIP_TPM_CLIST + " WHERE SCHEDULEID='" + scheduleid + "' AND EQUIPID='" + equipid + "' AND STAFF_ID='" + staf_id + "'";
        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                id = c.getInt((c.getColumnIndex("CHKLISTID")));
            } while (c.moveToNext());
        }

        Log.e("DB cid", String.valueOf(id));

        c.close();

        return id;
    }

    /**
     * The query keeps only rows whose STATUSID is 11, so the result is 11 when at least one
     * checklist row for this schedule and equipment has it, and 0 otherwise.
     */
    public int getStatusId(int equipid, int scheduleid) {

        int id = 0;
        // Reads through getReadableDatabase, which normally returns the same writable connection
        // the other methods use.
        sqldb = this.getReadableDatabase();
        String selectQuery = "SELECT STATUSID " + " FROM " + EQUIP_TPM_CLIST + " WHERE SCHEDULEID='" + scheduleid + "' AND EQUIPID='" + equipid + "' AND STATUSID='11'";

        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                id = c.getInt((c.getColumnIndex("STATUSID")));

            } while (c.moveToNext());
        }

        Log.e("DB", " EQUIP_TPM_CLIST Statusid " + id);

        c.close();

        return id;
    }

    /**
     * DONE text of the last checklist row for this schedule and equipment, or an empty string.
     * getString returns null if that row's DONE is NULL.
     */
    public String getChecked(int equipid, int scheduleid) {

        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT DONE " + " FROM " + EQUIP_TPM_CLIST + " WHERE SCHEDULEID='" + scheduleid + "' AND EQUIPID='" + equipid + "'";
        String s = "";
        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                s = cursor.getString((cursor.getColumnIndex("DONE")));

            } while (cursor.moveToNext());
        }

        cursor.close();
        return s;

    }

    /**
     * Lists complaint, schedule, equipment id and name for every row in the month, with no YEAR
     * filter, so the same month of different years is merged.
     */
    public List<TPMitems> getcequipid(String month) {

        List<TPMitems> list = new ArrayList<>();
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT COMPLAINT_ID, SCHEDULE_ID, EQUIP_ID, EQUIPMENT" + " FROM " + TPM_TABLE + " WHERE MONTH=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(month)});

        if (c.moveToFirst()) {
            do {
                int eid, scid, compid;
                String ename;

                compid = c.getInt(c.getColumnIndex("COMPLAINT_ID"));
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                scid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                ename = c.getString(c.getColumnIndex("EQUIPMENT"));

                list.add(new TPMitems(compid, scid, eid, ename));

            } while (c.moveToNext());
        }

        c.close();

        return list;

    }

    /**
     * Ids of the stored row shown with this equipment, status, date and assignee: complaint,
     * schedule, equipment, name and staff id; ids 0 when no row matches.
     */
    public TPMitems getRowIds(String equipment, String status, String date, String assignee) {
        TPMitems item = new TPMitems();
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT COMPLAINT_ID, SCHEDULE_ID, EQUIP_ID, EQUIPMENT, STAFF_ID FROM " + TPM_TABLE + " WHERE EQUIPMENT=? AND STATUS=? AND CDATE=? AND ASSIGNEE=?";
        Cursor c = sqldb.rawQuery(selectQuery, new String[]{equipment, status, date, assignee});
        // Only the first matching row is used. Columns are read by their position in the select
        // list, 0 to 4, so reordering that list changes which value lands where.
        if (c.moveToFirst()) {
            item = new TPMitems(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3));
            item.setStaffid(c.getInt(4));
        }
        c.close();
        return item;
    }

    /**
     * Full schedule details for every row dated exactly date, in cursor order, each packed into
     * the nine-argument TPMitems constructor.
     */
    public List<TPMitems> getEquipNameDay(String date) {

        List<TPMitems> list = new ArrayList<>();
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT COMPLAINT_ID, SCHEDULE_ID, EQUIP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE  "  + " FROM " + TPM_TABLE + " WHERE CDATE=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(date)});

        if (c.moveToFirst()) {
            do {
                int eid, scid, compid, staf_id, schid;
                String ename, assg, name, date1;


                compid = c.getInt(c.getColumnIndex("COMPLAINT_ID"));
                scid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                ename = c.getString(c.getColumnIndex("EQUIPMENT"));
                staf_id = c.getInt(c.getColumnIndex("STAFF_ID"));
                assg = c.getString(c.getColumnIndex("ASSIGNEE"));
                schid = c.getInt(c.getColumnIndex("SCHID"));
                name = c.getString(c.getColumnIndex("SCHEDULENAME"));
                date1 = c.getString(c.getColumnIndex("CDATE"));

                list.add(new TPMitems(compid, scid, eid, ename, staf_id, assg, schid, name, date1));


            } while (c.moveToNext());
        }

        c.close();

        return list;
    }

    /**
     * Same fields as getEquipNameDay but for a whole MONTH value across all years.
     */
    public List<TPMitems> getEquipName(String month) {

        List<TPMitems> list = new ArrayList<>();
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT COMPLAINT_ID, SCHEDULE_ID, EQUIP_ID, EQUIPMENT, ASSIGNEE, STAFF_ID, SCHID, SCHEDULENAME, CDATE  "  + " FROM " + TPM_TABLE + " WHERE MONTH=?";

        Cursor c = sqldb.rawQuery(selectQuery, new String[]{String.valueOf(month)});

        if (c.moveToFirst()) {
            do {
                int eid, scid, compid, staf_id, schid;
                String ename, assn, name, date1;


                compid = c.getInt(c.getColumnIndex("COMPLAINT_ID"));
                scid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                ename = c.getString(c.getColumnIndex("EQUIPMENT"));
                staf_id = c.getInt(c.getColumnIndex("STAFF_ID"));
                assn = c.getString(c.getColumnIndex("ASSIGNEE"));
                schid = c.getInt(c.getColumnIndex("SCHID"));
                name = c.getString(c.getColumnIndex("SCHEDULENAME"));
                date1 = c.getString(c.getColumnIndex("CDATE"));

                list.add(new TPMitems(compid, scid, eid, ename, staf_id, assn, schid, name, date1));


            } while (c.moveToNext());
        }

        c.close();

        return list;
    }

    /**
     * Returns the checklist lines stored for one schedule across all equipment and staff. Each
     * line is turned into a CheckTPM with part, checkpoint, standard, done flag and remark.
     */
    public List<CheckTPM> getChecklist(int schid) {
        List<CheckTPM> list = new ArrayList<CheckTPM>();

        sqldb = this.getWritableDatabase();
        // This matches SCHEDULEID, not CHKLISTID or EQUIPID. Rows from different equipment under
        // the same schedule are all returned.
        String selectQuery = "SELECT PART, CHECKPOINT, STANDARD, DONE, REMARK " + " FROM " + EQUIP_TPM_CLIST + " WHERE SCHEDULEID='" + schid + "'";
        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                int part, checkpoint, query, valid, remark;
                part = c.getColumnIndex("PART");
                checkpoint = c.getColumnIndex("CHECKPOINT");
                query = c.getColumnIndex("STANDARD");
                valid = c.getColumnIndex("DONE");
                remark = c.getColumnIndex("REMARK");

                String part1, checkpoint1, query1, remark1;
                Boolean valid1;

                part1 = c.getString(part);
                checkpoint1 = c.getString(checkpoint);
                query1 = c.getString(query);
                // Boolean.parseBoolean yields true only for the text true in any letter case. For
                // example "true" and "TRUE" give true, while "1", "yes", "" or a NULL column give
                // false.
                valid1 = Boolean.parseBoolean(c.getString(valid));
                remark1 = c.getString(remark);

                list.add(new CheckTPM(part1, checkpoint1, query1, valid1, remark1));
                Log.e("list", "DBTPMCheckList -  " + part1 + ", " + checkpoint1 + ", " + query1 + ", " + valid1 + ", " + remark1);

            } while (c.moveToNext());
        }

        Log.e("DBStatus", "DB_CheckList -  " + list.size());
        c.close();

        return list;
    }

    /**
     * Walks the whole equipment table and logs each row; it returns nothing and changes no data.
     */
    public void displaydata() {
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + TPM_TABLE;
        Cursor cursor = sqldb.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                int scheduleid, compid, staffid;
                String assignee, equipname, siteid, status, equipid;
                Long cby;
                String schid;

                // Columns are read by position, in the order of CREATE_TPM: 1 is COMPLAINT_ID, 2
                // SCHEDULE_ID, 3 EQUIP_ID, 4 EQUIPMENT, 5 SITE_ID, 6 STATUS, 7 STAFF_ID, 8
                // ASSIGNEE, 9 SCHID and 11 CBY. Inserting a column anywhere but the end
                // shifts every index here. A NULL in position 1, 2, 7 or 11 makes the parse throw
                // NumberFormatException.
                compid = Integer.parseInt(cursor.getString(1));
                scheduleid = Integer.parseInt(cursor.getString(2));
                equipid = cursor.getString(3);
                equipname = cursor.getString(4);
                siteid = cursor.getString(5);
                status = cursor.getString(6);
                staffid = Integer.parseInt(cursor.getString(7));
                assignee = cursor.getString(8);
                // Index 10 (SCHEDULENAME) is skipped, and 11 is CBY. The parse goes through text,
                // so a CBY stored as a non-integer string makes Long.parseLong throw.
                cby = Long.parseLong(cursor.getString(11));
                schid = cursor.getString(9);

                Log.e("Display PPM", compid + ", " + scheduleid + ", " + equipid + ", " + siteid + ", " + equipname + ", " + cby + ", " + schid + ", " + status + ", " + staffid + ", " + assignee);

            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Looks up the complaint id of the last checklist row whose STATUSID equals id, not a row id.
     * It returns 0 when none has that status.
     */
    public int getCompid(int id) {

        int compid = 0;
        sqldb = this.getWritableDatabase();
        String selectQuery = "SELECT COMPLAINT_ID " + " FROM " + EQUIP_TPM_CLIST + " WHERE STATUSID='" + id + "'";

        Cursor c = sqldb.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {
                compid = c.getInt((c.getColumnIndex("COMPLAINT_ID")));

            } while (c.moveToNext());
        }

        c.close();
        return compid;
    }

    /**
     * A null where clause makes delete remove every row of the named table. The table itself and
     * its autoincrement counters remain.
     */
    public void deleteAll(String table) {
        sqldb = this.getWritableDatabase();
        sqldb.delete(table, null, null);

    }


}

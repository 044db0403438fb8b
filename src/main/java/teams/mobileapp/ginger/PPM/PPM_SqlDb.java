/*
 * Keeps a local SQLite store for preventive-maintenance work in three tables: signatures,
 * scheduled equipment rows (PPM_EQUIPMENT) and checklist items per schedule and equipment
 * (PPM_CHECKLIST). SQLiteOpenHelper creates the tables the first time the file is opened, and
 * drops and recreates them when DATABASE_VERSION rises. Most methods open the database through
 * getWritableDatabase, store the handle in the shared sqldb field and run a single insert, update,
 * delete or query. Most single-value lookups return the value from the last row the cursor visits,
 * or a default when nothing matches. deletePPMData_byID and deletePPMChecklist reuse sqldb without
 * opening it, so another method must have set it first.
 */
package teams.mobileapp.ginger.PPM;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class PPM_SqlDb extends SQLiteOpenHelper {
    /**
     * Handle shared by all methods; each call that opens the database overwrites it, and
     * insertSign and updateSign close it before returning.
     */
    SQLiteDatabase sqldb;
    // Database Name
    private static final String DATABASE_NAME = "PPM.db";

    //Database Version
    private static final int DATABASE_VERSION = 1;
    /**
     * Hold the result of the last write: insertSign stores into rslt1, the other writers into
     * rslt, so a later call overwrites what an earlier one left.
     */
    long rslt, rslt1;

    //Signature
    public static final String SIGN_TABLE = "SIGNATURE_PPM";

    //Equipment List
    public static final String PPM_TABLE = "PPM_EQUIPMENT";
    /**
     * Same name as the AUTOINCREMENT key in CREATE_PPM; the statements below spell column names
     * out rather than using this constant.
     */
    public static final String P_ID = "Pid";

    //Check List
    public static final String CHECKLIST_TABLE = "PPM_CHECKLIST";
    /**
     * Same name as the AUTOINCREMENT key of the checklist table; no query below refers to it.
     */
    public static final String CHK_ID = "Chk_Id";

    /**
     * CBy is typed Long, which SQLite gives NUMERIC affinity because the type name contains none
     * of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB; a Long from insertSign is still stored
     * as an integer.
     */
    private static final String CREATE_SIGN = "CREATE TABLE IF NOT EXISTS " + SIGN_TABLE + " (S_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SiteId TEXT, CBy Long, CDate TEXT, Sign TEXT, STAFF_ID INTEGER, CTime TEXT)";

    /**
     * Day-level queries filter on CDATE and month-level ones on MONTH, with YEAR as a separate
     * text column; no UNIQUE constraint covers SCHEDULE_ID and STAFF_ID, so insertPPM can add
     * several rows for the pair updatePPMData writes by.
     */
    private static final String CREATE_PPM = "CREATE TABLE IF NOT EXISTS PPM_EQUIPMENT" +
            "(Pid INTEGER PRIMARY KEY AUTOINCREMENT, SCHEDULE_ID INTEGER, EQUIP_ID INTEGER, EQUIPMENT TEXT," +
            "SITE_ID TEXT, STATUS TEXT, STAFF_ID INTEGER, ASSIGNEE TEXT, SCHID INTEGER, SCHEDULENAME TEXT, CBY LONG, CDATE TEXT, DAY TEXT," +
            " MONTH TEXT," +
            " YEAR TEXT)";

    /**
     * Items are grouped by SCHEDULE_ID and EQUIP_ID, CL_ID tells items apart within a group, and
     * updateChecklist uses those three as its key; DONE is text that getChecklist turns into a
     * boolean.
     */
    private static final String CREATE_CHECKLIST = "CREATE TABLE IF NOT EXISTS PPM_CHECKLIST " +
            "(Chk_Id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "SCHEDULE_ID INTEGER, EQUIP_ID INTEGER, CL_ID INTEGER,  CHECKLIST TEXT," +
            " DONE TEXT, CHK_REMARK TEXT, STATUS_ID INTEGER, CBY Long, CDATE TEXT, CTIME TEXT, STAFF_ID INTEGER)";

    /**
     * Only records name and version; the file is created and onCreate runs on the first
     * getWritableDatabase call, not here.
     */
    public PPM_SqlDb(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when PPM.db does not exist yet, and again from onUpgrade after the drops; IF NOT EXISTS
     * lets it run against a file that already holds some of the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SIGN);
        db.execSQL(CREATE_PPM);
        db.execSQL(CREATE_CHECKLIST);
    }

    /**
     * Runs when an existing file's version is below DATABASE_VERSION, so raising the constant from
     * 1 to 2 triggers it; the tables are dropped, not migrated, so every stored signature,
     * equipment and checklist row is lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + SIGN_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + PPM_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + CHECKLIST_TABLE);
        // Create tables again
        onCreate(db);
    }

    /**
     * Adds one signature row and closes the handle; insert returns the new S_Id or -1 on failure,
     * so true means a row was written. Nothing stops a second row for the same STAFF_ID, and
     * updateSign would then rewrite both.
     */
    public boolean insertSign(String siteid, Long cby, String cdate, String signimg, int sid, String ctime) {
        sqldb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SiteId", siteid);
        cv.put("CBy", cby);
        cv.put("CDate", cdate);
        cv.put("Sign", signimg);
        cv.put("STAFF_ID", sid);
        cv.put("CTime", ctime);
        rslt1 = sqldb.insert(SIGN_TABLE, null, cv);
        // After this, sqldb refers to a closed handle until another method reopens it, which
        // matters for the two delete methods that do not open it themselves.
        sqldb.close();
        return rslt1 != -1;
    }

    /**
     * Rewrites every signature row whose STAFF_ID equals sid with all six values, then closes the
     * handle; update returns the number of rows changed.
     */
    public boolean updateSign(String siteid, Long cby, String cdate, String signimg, int sid, String ctime) {
        sqldb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SiteId", siteid);
        cv.put("CBy", cby);
        cv.put("CDate", cdate);
        cv.put("Sign", signimg);
        cv.put("STAFF_ID", sid);
        cv.put("CTime", ctime);
        rslt = sqldb.update(SIGN_TABLE, cv, "STAFF_ID = ?", new String[]{String.valueOf(sid)});
        sqldb.close();
        return rslt != -1;
    }


    /**
     * Reads CBy from every signature row and keeps the last one the cursor visits; the result is
     * null only when the signature table is empty.
     */
    public Long get_UserId() {
        sqldb = this.getWritableDatabase();
        Long cb = null;
        Cursor c = sqldb.rawQuery("SELECT CBy " +
                " FROM " + SIGN_TABLE, null);
        if (c.moveToFirst()) {
            do {
                int cby = c.getColumnIndex("CBy");
                cb = c.getLong(cby);

            } while (c.moveToNext());
        }
        c.close();
        return cb;
    }


    /**
     * Adds one schedule row and returns true when insert gave a row id; CDATE, MONTH and YEAR are
     * later compared as exact text, so callers must format them the same way when storing and
     * querying. DAY is stored but no query here filters on it.
     */
    public boolean insertPPM(int SCHEDULE_ID, int EQUIP_ID, String EQUIPMENT, String SITE_ID, String STATUS, long cby, String cdate, int STAFF_ID, String ASSIGNEE, int SCHID, String SCHEDULENAME, String day, String month, String year) {
        sqldb = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SCHEDULE_ID", SCHEDULE_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("EQUIPMENT", EQUIPMENT);
        cv.put("SITE_ID", SITE_ID);
        cv.put("STATUS", STATUS);
        cv.put("STAFF_ID", STAFF_ID);
        cv.put("ASSIGNEE", ASSIGNEE);
        cv.put("SCHID", SCHID);
        cv.put("SCHEDULENAME", SCHEDULENAME);
        cv.put("CBY", cby);
        cv.put("CDATE", cdate);
        cv.put("DAY", day);
        cv.put("MONTH", month);
        cv.put("YEAR", year);

        // The handle stays open: the list screens keep using the one getWritableDatabase returned.
        rslt = sqldb.insert(PPM_TABLE, null, cv);
        return rslt!=-1;
    }

    /**
     * Every row with this SCHEDULE_ID and STAFF_ID is overwritten, including EQUIP_ID. As in
     * updateSign, 0 matching rows still gives true.
     */
    public boolean updatePPMData(int SCHEDULE_ID, int EQUIP_ID, String EQUIPMENT, String SITE_ID, String STATUS, long cby, String cdate, int STAFF_ID, String ASSIGNEE, int SCHID, String SCHEDULENAME, String day, String month, String year) {
        sqldb = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("SCHEDULE_ID", SCHEDULE_ID);
        cv.put("EQUIP_ID", EQUIP_ID);
        cv.put("EQUIPMENT", EQUIPMENT);
        cv.put("SITE_ID", SITE_ID);
        cv.put("STATUS", STATUS);
        cv.put("STAFF_ID", STAFF_ID);
        cv.put("ASSIGNEE", ASSIGNEE);
        cv.put("SCHID", SCHID);
        cv.put("SCHEDULENAME", SCHEDULENAME);
        cv.put("CBY", cby);
        cv.put("CDATE", cdate);
        cv.put("DAY", day);
        cv.put("MONTH", month);
        cv.put("YEAR", year);
        // SCHEDULE_ID and STAFF_ID are written back with the values they were matched on, so the
        // rows stay findable by the same pair afterwards.
        rslt=  sqldb.update(PPM_TABLE, cv, "SCHEDULE_ID = ? AND STAFF_ID = ?", new String[]{String.valueOf(SCHEDULE_ID), String.valueOf(STAFF_ID)});
        return rslt!=-1;
    }

    /**
     * Removes the equipment row with this Pid without calling getWritableDatabase, so it relies on
     * sqldb holding an open handle from an earlier call; Pid is an int, so the concatenated where
     * clause is always a plain number.
     */
    public void deletePPMData_byID(int Pid) {
        sqldb.delete(PPM_TABLE, "Pid=" + Pid, null);
    }

    /**
     * The insert sits in a try block. If it throws, the error is logged and false is returned.
     */
    public boolean insertChecklist(int SCHEDULE_ID, int EQUIP_ID, int CL_ID, String CHECKLIST, String DONE, String CHK_REMARK, int STATUS_ID, String CDATE, String CTIME, Long cby, int STAFF_ID) {
        try {
            ContentValues cv = new ContentValues();
            // Opening happens inside the try, so a failure to open the database is caught and
            // reported like a failed insert.
            sqldb = getWritableDatabase();
            cv.put("SCHEDULE_ID", SCHEDULE_ID);
            cv.put("EQUIP_ID", EQUIP_ID);
            cv.put("CL_ID", CL_ID);
            cv.put("CHECKLIST", CHECKLIST);
            cv.put("DONE", DONE);
            cv.put("CHK_REMARK", CHK_REMARK);
            cv.put("STATUS_ID", STATUS_ID);
            cv.put("CBY", cby);
            cv.put("CDATE", CDATE);
            cv.put("CTIME", CTIME);
            cv.put("STAFF_ID", STAFF_ID);
            // insert returns -1 rather than throwing on a constraint failure, so both the returned
            // -1 and a caught exception end in false.
            rslt = sqldb.insert(CHECKLIST_TABLE, null, cv);
        } catch (Exception e) {
            rslt = -1;
            Log.e("dberorr", e.getMessage());
        }
        return rslt!=-1;
    }

    /**
     * Overwrites the checklist rows matching SCHEDULE_ID, EQUIP_ID and CL_ID; STAFF_ID is not part
     * of the key, so rows for the same item saved under different staff ids all get the given
     * STAFF_ID. Exceptions are logged and give false, as in insertChecklist.
     */
    public boolean updateChecklist(int SCHEDULE_ID, int EQUIP_ID, int CL_ID, String CHECKLIST, String DONE, String CHK_REMARK, int STATUS_ID, String CDATE, String CTIME, Long cby, int STAFF_ID) {
        try {
            ContentValues cv = new ContentValues();
            sqldb = getWritableDatabase();
            cv.put("SCHEDULE_ID", SCHEDULE_ID);
            cv.put("EQUIP_ID", EQUIP_ID);
            cv.put("CL_ID", CL_ID);
            cv.put("CHECKLIST", CHECKLIST);
            cv.put("DONE", DONE);
            cv.put("CHK_REMARK", CHK_REMARK);
            cv.put("STATUS_ID", STATUS_ID);
            cv.put("CBY", cby);
            cv.put("CDATE", CDATE);
            cv.put("CTIME", CTIME);
            cv.put("STAFF_ID", STAFF_ID);

            rslt = sqldb.update(CHECKLIST_TABLE, cv, "SCHEDULE_ID = ? AND EQUIP_ID = ? AND CL_ID = ?", new String[]{String.valueOf(SCHEDULE_ID),
                    String.valueOf(EQUIP_ID), String.valueOf(CL_ID)});
        } catch (Exception e) {
            rslt = -1;
            Log.e("dberorr", e.getMessage());
        }
        return rslt!=-1;
    }

    /**
     * Binds eid to SCHEDULE_ID, sid to EQUIP_ID and stid to STATUS_ID, in that order; like
     * deletePPMData_byID it needs sqldb to be open already, and delete returns the count of
     * removed rows.
     */
    public boolean deletePPMChecklist(int eid, int sid, int stid) {
        rslt=sqldb.delete(CHECKLIST_TABLE, "SCHEDULE_ID = ? AND EQUIP_ID = ? AND STATUS_ID = ?", new String[]{String.valueOf(eid),
                String.valueOf(sid),String.valueOf(stid)});
        return rslt!=-1;
    }

    /**
     * Collects EQUIPMENT, STATUS, CDATE and ASSIGNEE from each row whose CDATE and YEAR equal the
     * arguments as text, in cursor order; no match gives an empty list, not null.
     */
    public List<PPMitems> getEquipmentsListDay(String cd, String year) {
        List<PPMitems> qlist = new ArrayList<>();
        sqldb = getWritableDatabase();
        String equip = null, status = null, cdate = null, assignee = null;
        String selectequiplist = "SELECT " + "EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + PPM_TABLE + " WHERE CDATE=? AND YEAR=?";
        // String.valueOf turns a null argument into the text null, so a null date matches only
        // rows literally holding that text instead of throwing.
        Cursor c = sqldb.rawQuery(selectequiplist, new String[]{String.valueOf(cd), String.valueOf(year)});
        if (c.moveToFirst()) {
            do {
                equip = c.getString(c.getColumnIndex("EQUIPMENT"));
                status = c.getString(c.getColumnIndex("STATUS"));
                cdate = c.getString(c.getColumnIndex("CDATE"));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));
                qlist.add(new PPMitems(equip, status, cdate, assignee));

            } while (c.moveToNext());
        }
        c.close();
        // Logged after the loop, so these show only the last row's values, or four nulls when
        // nothing matched.
        Log.e("list", "DB_EquipList -  " + equip + ", " + status + ", " + cdate + ", " + assignee);
        Log.e("DBEquip", qlist.toString() + "");
        return qlist;
    }

    /**
     * Same as getEquipmentsListDay but filters on MONTH instead of CDATE, so it returns every row
     * of that month and year.
     */
    public List<PPMitems> getEquipmentsList(String m, String year) {
        List<PPMitems> qlist = new ArrayList<>();
        sqldb = getWritableDatabase();
        String equip = null, status = null, cdate = null, assignee = null;
        String selectequiplist = "SELECT " + "EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + PPM_TABLE + " WHERE MONTH=? AND YEAR=?";
        Cursor c = sqldb.rawQuery(selectequiplist, new String[]{String.valueOf(m), String.valueOf(year)});
        if (c.moveToFirst()) {
            do {
                equip = c.getString(c.getColumnIndex("EQUIPMENT"));
                status = c.getString(c.getColumnIndex("STATUS"));
                cdate = c.getString(c.getColumnIndex("CDATE"));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));
                qlist.add(new PPMitems(equip, status, cdate, assignee));

            } while (c.moveToNext());
        }
        c.close();
        Log.e("list", "DB_EquipList -  " + equip + ", " + status + ", " + cdate + ", " + assignee);
        Log.e("DBEquip", qlist.toString() + "");
        return qlist;
    }

    /**
     * Day view narrowed to one STATUS; all three filters are exact text comparisons, and SQLite's
     * default comparison is case-sensitive, so a status differing only in letter case does not
     * match.
     */
    public List<PPMitems> getEquipmentStatusDay(String cd, String year, String s) {
        List<PPMitems> qlist = new ArrayList<>();
        sqldb = getWritableDatabase();
        String equip = null, status = null, cdate = null, assignee = null;
        String selectequiplist = "SELECT " + "EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + PPM_TABLE + " WHERE CDATE=? AND YEAR=? AND STATUS=?";
        Cursor c = sqldb.rawQuery(selectequiplist, new String[]{String.valueOf(cd), String.valueOf(year), String.valueOf(s)});
        if (c.moveToFirst()) {
            do {
                equip = c.getString(c.getColumnIndex("EQUIPMENT"));
                status = c.getString(c.getColumnIndex("STATUS"));
                cdate = c.getString(c.getColumnIndex("CDATE"));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));
                qlist.add(new PPMitems(equip, status, cdate, assignee));

            } while (c.moveToNext());
        }
        c.close();
        Log.e("list", "DB_EquipList -  " + equip + ", " + status + ", " + cdate + ", " + assignee);
        Log.e("DBEquip", qlist.toString() + "");
        return qlist;
    }

    /**
     * Month counterpart of getEquipmentStatusDay: MONTH, YEAR and STATUS must all match.
     */
    public List<PPMitems> getEquipmentStatus(String m, String year, String s) {
        List<PPMitems> qlist = new ArrayList<>();
        sqldb = getWritableDatabase();
        String equip = null, status = null, cdate = null, assignee = null;
        String selectequiplist = "SELECT " + "EQUIPMENT, STATUS, CDATE, ASSIGNEE " + " FROM " + PPM_TABLE + " WHERE MONTH=? AND YEAR=? AND STATUS=?";
        Cursor c = sqldb.rawQuery(selectequiplist, new String[]{String.valueOf(m), String.valueOf(year), String.valueOf(s)});
        if (c.moveToFirst()) {
            do {
                equip = c.getString(c.getColumnIndex("EQUIPMENT"));
                status = c.getString(c.getColumnIndex("STATUS"));
                cdate = c.getString(c.getColumnIndex("CDATE"));
                assignee = c.getString(c.getColumnIndex("ASSIGNEE"));
                qlist.add(new PPMitems(equip, status, cdate, assignee));

            } while (c.moveToNext());
        }
        c.close();
        Log.e("list", "DB_EquipList -  " + equip + ", " + status + ", " + cdate + ", " + assignee);
        Log.e("DBEquip", qlist.toString() + "");
        return qlist;
    }

    /**
     * Returns the SCHEDULE_ID of the last visited row where CDATE, CBY, MONTH and EQUIP_ID match,
     * with enm compared to EQUIP_ID; 0 when no row matches.
     */
    public int getEquipId(int enm, String cdate, long cby, String m) {
        sqldb = this.getWritableDatabase();
        int eid = 0;
        // cby and enm go into the SQL as quoted text; because CBY and EQUIP_ID have numeric
        // affinity, SQLite converts the quoted number before comparing, so '7' still matches a
        // stored 7.
        String select = "SELECT " + "SCHEDULE_ID " + " FROM " + PPM_TABLE + " WHERE CDATE=? AND CBY='" + cby + "' AND MONTH=? " +
                "AND EQUIP_ID='" + enm + "'";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(cdate), String.valueOf(m)});
        if (c.moveToFirst()) {
            do {
                eid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
            } while (c.moveToNext());
        }
        return eid;
    }


    /**
     * STATUS of the last visited row for this MONTH and SCHEDULE_ID; returns the empty string when
     * none match, the same as a row whose status is empty.
     */
    public String getStatus(String mo, int sid) {
        sqldb = this.getWritableDatabase();
        String s = "";
        String select = "SELECT " + "STATUS " + " FROM " + PPM_TABLE + " WHERE MONTH=? AND SCHEDULE_ID='" + sid + "'";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(mo)});
        if (c.moveToFirst()) {
            do {
                s = c.getString(c.getColumnIndex("STATUS"));
            } while (c.moveToNext());
        }
        c.close();
        return s;
    }

    /**
     * Same lookup keyed by date: the argument mo is compared with CDATE, not MONTH.
     */
    public String getStatusDay(String mo, int sid) {
        sqldb = this.getWritableDatabase();
        String s = "";
        String select = "SELECT " + "STATUS " + " FROM " + PPM_TABLE + " WHERE CDATE=? AND SCHEDULE_ID='" + sid + "'";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(mo)});
        if (c.moveToFirst()) {
            do {
                s = c.getString(c.getColumnIndex("STATUS"));
            } while (c.moveToNext());
        }
        return s;
    }

    /**
     * Returns one CheckPPM(done, item, remark) per checklist row for the given schedule, equipment
     * and staff ids, in cursor order; the ids are quoted in the SQL and SQLite converts them
     * before comparing with the INTEGER columns.
     */
    public List<CheckPPM> getChecklist(int seqid, int eququip_id, int StaffId) {
        List<CheckPPM> clist = new ArrayList<>();
        CheckPPM chklst = new CheckPPM();
        String item = "", remark = "";
        Boolean done;
        sqldb = getWritableDatabase();
        String selectchk = "SELECT " + "CHECKLIST, DONE, CHK_REMARK " + " FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + seqid + "' " +
                "AND EQUIP_ID='" + eququip_id + "' AND STAFF_ID='" + StaffId + "'";
        Cursor c = sqldb.rawQuery(selectchk, null);
        if (c.moveToFirst()) {
            do {
                int citem = c.getColumnIndex("CHECKLIST");
                int cdone = c.getColumnIndex("DONE");
                int cremrk = c.getColumnIndex("CHK_REMARK");

                item = c.getString(citem);
                // parseBoolean gives true only for the text true in any letter case; anything
                // else, null included, becomes false.
                done = Boolean.parseBoolean(c.getString(cdone));
                remark = c.getString(cremrk);
                clist.add(new CheckPPM(done, item, remark));
                Log.e("list", "PPMDB_CheckList -  " + item + ", " + done + ", " + remark);
            } while (c.moveToNext());
        }
        c.close();
        return clist;
    }

    /**
     * Lists CheckPPM(schedule id, equipment id, checklist id) for each item of one schedule and
     * equipment across all staff; these are the same three values updateChecklist uses as its key.
     */
    public List<CheckPPM> getChklistId(int seqid, int eququip_id) {
        List<CheckPPM> clist = new ArrayList<>();
        int cli = 0, sid = 0, eqid = 0;
        sqldb = getWritableDatabase();
        String selectcid = "SELECT " + "SCHEDULE_ID, EQUIP_ID, CL_ID " + " FROM " + CHECKLIST_TABLE + " WHERE " +
                "SCHEDULE_ID='" + seqid + "' AND EQUIP_ID='" + eququip_id + "'";
        Cursor cursor = sqldb.rawQuery(selectcid, null);
        if (cursor.moveToFirst()) {
            do {
                cli = cursor.getInt(cursor.getColumnIndex("CL_ID"));
                sid = cursor.getInt(cursor.getColumnIndex("SCHEDULE_ID"));
                eqid = cursor.getInt(cursor.getColumnIndex("EQUIP_ID"));

                clist.add(new CheckPPM(sid,eqid,cli));
            } while (cursor.moveToNext());
        }
        // Shows only the last row's ids, or zeros when nothing matched.
        Log.e("DB cid", cli + "," + sid + ", " + eqid);

        return clist;
    }

    /**
     * One CheckPPM per matching row carrying only its CDATE, so three items saved on one day give
     * three entries with the same date.
     */
    public List<CheckPPM> getChecklistDate(int seqid, int eququip_id) {
        List<CheckPPM> clist = new ArrayList<>();
        String cdate = "";
        sqldb = getWritableDatabase();
        String selectchk = "SELECT CDATE" + " FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + seqid + "' " +
                "AND EQUIP_ID='" + eququip_id + "'";
        Cursor c = sqldb.rawQuery(selectchk, null);
        if (c.moveToFirst()) {
            do {
                cdate = c.getString(c.getColumnIndex("CDATE"));
                clist.add(new CheckPPM(cdate));
            } while (c.moveToNext());
        }
        return clist;
    }

    /**
     * Lists PPMitems(schedule id, equipment id, staff id) for every equipment row in the month, in
     * the same constructor order getRowIds uses; duplicate triples are kept.
     */
    public List<PPMitems> getcequipid(String mo) {
        List<PPMitems> plist = new ArrayList<>();
        sqldb = getWritableDatabase();
        int eid = 0, sid = 0, stid = 0;
        String select = "SELECT " + "SCHEDULE_ID, EQUIP_ID, STAFF_ID " + " FROM " + PPM_TABLE + " WHERE MONTH=?";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(mo)});
        if (c.moveToFirst()) {
            do {
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                sid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                stid = c.getInt(c.getColumnIndex("STAFF_ID"));
                plist.add(new PPMitems(sid, eid, stid));
            } while (c.moveToNext());
        }
        return plist;
    }


    /**
     * Ids of the stored row shown with this equipment, status, date and assignee, as
     * PPMitems(schedule id, equipment id, staff id); all 0 when no row matches.
     */
    public PPMitems getRowIds(String equip, String status, String cdate, String assignee) {
        PPMitems item = new PPMitems();
        sqldb = getWritableDatabase();
        String select = "SELECT SCHEDULE_ID, EQUIP_ID, STAFF_ID FROM " + PPM_TABLE + " WHERE EQUIPMENT=? AND STATUS=? AND CDATE=? AND ASSIGNEE=?";
        Cursor c = sqldb.rawQuery(select, new String[]{equip, status, cdate, assignee});
        if (c.moveToFirst()) {
            // Indexes 0 to 2 follow the SELECT list; only the first matching row is read, so when
            // two rows share all four values the first one the cursor returns wins.
            item = new PPMitems(c.getInt(0), c.getInt(1), c.getInt(2));
        }
        c.close();
        return item;
    }

    /**
     * Builds the eight-field PPMitems for every row whose CDATE equals mo, passing schedule id,
     * equipment id, equipment, staff id, assignee, SCHID, schedule name and date in that order.
     */
    public List<PPMitems> getEquipNameDay(String mo) {
        List<PPMitems> plist = new ArrayList<>();
        sqldb = getWritableDatabase();
        int eid = 0, sid = 0, stid = 0, schid = 0;
        String ename = "", aname = "", sname = "", cdate = "";
        String select = "SELECT " + "SCHEDULE_ID, EQUIP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE " + " FROM " + PPM_TABLE + " " +
                "WHERE CDATE=?";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(mo)});
        if (c.moveToFirst()) {
            do {
                sid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                ename = c.getString(c.getColumnIndex("EQUIPMENT"));
                stid = c.getInt(c.getColumnIndex("STAFF_ID"));
                aname = c.getString(c.getColumnIndex("ASSIGNEE"));
                schid = c.getInt(c.getColumnIndex("SCHID"));
                sname = c.getString(c.getColumnIndex("SCHEDULENAME"));
                cdate = c.getString(c.getColumnIndex("CDATE"));

                plist.add(new PPMitems(sid, eid, ename, stid, aname, schid, sname, cdate));
            } while (c.moveToNext());
        }
        return plist;
    }

    /**
     * Same rows and field order as getEquipNameDay, but selected where MONTH equals mon.
     */
    public List<PPMitems> getEquipName(String mon) {
        List<PPMitems> plist = new ArrayList<>();
        sqldb = getWritableDatabase();
        int eid = 0, sid = 0, stid = 0, schid = 0;
        String ename = "", aname = "", sname = "", cdate = "";
        String select = "SELECT " + "SCHEDULE_ID, EQUIP_ID, EQUIPMENT, STAFF_ID, ASSIGNEE, SCHID, SCHEDULENAME, CDATE " + " FROM " + PPM_TABLE + " " +
                "WHERE MONTH=?";
        Cursor c = sqldb.rawQuery(select, new String[]{String.valueOf(mon)});
        if (c.moveToFirst()) {
            do {
                sid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
                eid = c.getInt(c.getColumnIndex("EQUIP_ID"));
                ename = c.getString(c.getColumnIndex("EQUIPMENT"));
                stid = c.getInt(c.getColumnIndex("STAFF_ID"));
                aname = c.getString(c.getColumnIndex("ASSIGNEE"));
                schid = c.getInt(c.getColumnIndex("SCHID"));
                sname = c.getString(c.getColumnIndex("SCHEDULENAME"));
                cdate = c.getString(c.getColumnIndex("CDATE"));
                plist.add(new PPMitems(sid, eid, ename, stid, aname, schid, sname, cdate));
            } while (c.moveToNext());
        }
        c.close();
        return plist;
    }

    /**
     * ASSIGNEE of the last visited row for this STAFF_ID, or the empty string when none; if the
     * name differs between rows, whichever row comes last decides.
     */
    public String getAssignee(int stid) {
        sqldb = getWritableDatabase();
        String assg = "";
        String select = "SELECT " + "ASSIGNEE " + " FROM " + PPM_TABLE + " WHERE STAFF_ID='" + stid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {
                assg = c.getString(c.getColumnIndex("ASSIGNEE"));
            } while (c.moveToNext());
        }
        return assg;
    }

    /**
     * Reads the checklist table: enm is compared with CL_ID, eid with EQUIP_ID and stid with
     * STAFF_ID; returns the last visited SCHEDULE_ID, or 0.
     */
    public int getSchID(int enm, int eid, int stid) {
        sqldb = getWritableDatabase();
        int sid = 0;
        String select = "SELECT " + "SCHEDULE_ID " + " FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + eid + "' AND CL_ID='" + enm + "' AND STAFF_ID='" + stid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {

                sid = c.getInt(c.getColumnIndex("SCHEDULE_ID"));
            } while (c.moveToNext());
        }
        return sid;
    }

    /**
     * Here enm is compared with SCHEDULE_ID and schid with STAFF_ID; returns one CheckPPM per
     * matching CL_ID in cursor order, empty when nothing matches.
     */
    public List<CheckPPM> getCLID(int enm, int eid, int schid) {
        List<CheckPPM> clist = new ArrayList<>();
        sqldb = getWritableDatabase();
        int cid = 0;
        String select = "SELECT " + "CL_ID " + " FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + eid + "' AND SCHEDULE_ID='" + enm + "'  AND STAFF_ID='" + schid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {
                cid = c.getInt(c.getColumnIndex("CL_ID"));
                clist.add(new CheckPPM(cid));
            } while (c.moveToNext());
        }
        return clist;
    }

    /**
     * Same filter as getCLID but keeps only the last CL_ID visited, 0 when none.
     */
    public int getClid(int enm, int eid, int schid) {
        sqldb = getWritableDatabase();
        int id = 0;
        String select = "SELECT " + "CL_ID " + " FROM " + CHECKLIST_TABLE + " WHERE EQUIP_ID='" + eid + "' AND SCHEDULE_ID='" + enm + "' AND STAFF_ID='" + schid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {

                id = c.getInt(c.getColumnIndex("CL_ID"));
            } while (c.moveToNext());
        }
        return id;
    }

    /**
     * Parameters come as (equipment, schedule) although the query lists SCHEDULE_ID first; returns
     * the last STATUS_ID for that pair or 0, the column deletePPMChecklist filters on as its third
     * value.
     */
    public int getStatusId(int eid, int sid) {
        sqldb = getWritableDatabase();
        int stid = 0;
        String select = "SELECT " + "STATUS_ID " + " FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + sid + "' " +
                "AND EQUIP_ID='" + eid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {
                stid = c.getInt(c.getColumnIndex("STATUS_ID"));
            } while (c.moveToNext());
        }
        return stid;
    }

    /**
     * DONE text of the last item for this schedule and equipment, or the empty string when none;
     * unlike getChecklist it is left as text.
     */
    public String getChecked(int eid, int sid) {
        sqldb = getWritableDatabase();
        String chk = "";
        String select = "SELECT DONE" + " FROM " + CHECKLIST_TABLE + " WHERE SCHEDULE_ID='" + sid + "' AND EQUIP_ID='" + eid + "'";
        Cursor c = sqldb.rawQuery(select, null);
        if (c.moveToFirst()) {
            do {
                chk = c.getString(c.getColumnIndex("DONE"));
            } while (c.moveToNext());
        }
        return chk;
    }

    /**
     * Logs each equipment row, reading SELECT * by position in CREATE_PPM order: 1 SCHEDULE_ID, 2
     * EQUIP_ID, 3 EQUIPMENT, 4 SITE_ID, 5 STATUS, 6 STAFF_ID, 7 ASSIGNEE, 9 SCHEDULENAME, 10 CBY,
     * 11 CDATE.
     */
    public void displaydata() {
        sqldb = this.getWritableDatabase();
        int id = 0, gid = 0;
        String em = "", status = "", assignee = "", sn = "";
        Cursor c = sqldb.rawQuery("SELECT * FROM " + PPM_TABLE, null);
        if (c.moveToFirst()) {
            do {
                // Indexes follow the column order in CREATE_PPM, so adding or moving a column
                // there shifts them; sn holds SITE_ID, scn holds SCHEDULENAME, and SCHID at 8 is
                // not read.
                id = Integer.parseInt(c.getString(1));
                gid = Integer.parseInt(c.getString(2));
                em = c.getString(3);
                sn = c.getString(4);
                status = c.getString(5);
                assignee = c.getString(7);
                int sid = Integer.parseInt(c.getString(6));
                String scn = c.getString(9);
                Long cby = Long.parseLong(c.getString(10));
                String cd = c.getString(11);

                Log.e("DB PPM", id + ", " + gid + ", " + em + ", " + status + ", " + sn + ", " + cby + ", " + cd + ", " + assignee + ", " + sid + ", " + scn);
            } while (c.moveToNext());
        }
    }

    /**
     * Logs each checklist row by position: 1 SCHEDULE_ID, 2 EQUIP_ID, 3 CL_ID into stid, 4
     * CHECKLIST, 5 DONE parsed as a boolean, 6 CHK_REMARK into asgn; CBY and later columns are not
     * read.
     */
    public void displayclitem() {
        sqldb = this.getWritableDatabase();
        int sid = 0, eid = 0, stid = 0;
        String str = "", asgn = "";
        Boolean dn = false;
        Cursor c = sqldb.rawQuery("SELECT * FROM " + CHECKLIST_TABLE, null);
        if (c.moveToFirst()) {
            do {
                sid = Integer.parseInt(c.getString(1));
                eid = Integer.parseInt(c.getString(2));
                stid = Integer.parseInt(c.getString(3));
                str = c.getString(4);
                dn = Boolean.parseBoolean(c.getString(5));
                asgn = c.getString(6);
                Log.e("DB List Item", sid + ", " + eid + ", " + stid + ", " + str + ", " + dn + ", " + asgn);
            } while (c.moveToNext());
        }
    }

    /**
     * Empties the table named t but keeps its schema, since a null where clause makes delete
     * remove every row; t is used as the table name as given, so any of the three table constants
     * works here.
     */
    public void deleteAll(String t) {
        sqldb = getWritableDatabase();
        sqldb.delete(t, null, null);
    }

}

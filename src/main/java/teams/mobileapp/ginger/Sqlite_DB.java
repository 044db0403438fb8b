/*
 * A single-table SQLite store for the logged-in user's details, kept in the "login" table of
 * login_detail.db. Rows are inserted as a whole, and they are updated or deleted by UserId. Each
 * getter reads one column from every row and keeps the value from the last row returned. The
 * getters also save that value into a public static field that all instances share. Moving to a
 * new DATABASE_VERSION drops the table and recreates it empty.
 */
package teams.mobileapp.ginger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class Sqlite_DB extends SQLiteOpenHelper {

    private static final String LOGCAT = null;
    private static final int DATABASE_VERSION = 2;
   private static final String DATABASE_NAME = "login_detail.db";
    /**
     * IF NOT EXISTS lets reset() call onCreate on an existing table without an error. The UserId
     * column's declared type "Long" gives it NUMERIC affinity in SQLite.
     */
    private static final String CREATE_TABLE_CS = "CREATE TABLE IF NOT EXISTS login (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "Usercode TEXT, " +
            "Password TEXT, " +
            "TxtUser TEXT ," +
            "Username TEXT, " +
            "MobileNo TEXT," +
            "UserId Long, " +
            "EmailId Text, " +
            "Blockid TEXT," +
            "RoleIdDB INTEGER);";

    public static final String TABLE_LOGIN = "login";
    public static final String KEYID = "id";
    /**
     * These static fields are written by the getters, so they keep the last value read by any
     * instance until a getter overwrites them.
     */
    public static String UserCode = "";
   public static String Password= "";
    public static String TxtUser = "";
    public static String Username = "";
    public static String EmailId = "";
    public static String Pwd = "";
    public static String RoleId = "";
    public static String SiteIde = "";
    public static Integer SiteId;
    public static Integer RoleIdDB = 0;
    public static Long UserId = null;
    private SQLiteDatabase database;
    long rslt;
    private final Context myContext;


    public Sqlite_DB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String QUERY = CREATE_TABLE_CS;
        db.execSQL(QUERY);
        Log.d("Login created...", QUERY);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(Sqlite_DB.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
       // All stored login rows are lost on upgrade, and onCreate then rebuilds the empty table.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN);
        onCreate(db);
    }

    /**
     * Adds a new row each time it is called, without checking for duplicates, so repeated logins
     * pile up rows and the getters return the newest one. siteid is stored in the Blockid column.
     * Returns false only when insert reports -1, which marks an error.
     */
    public boolean insert_details(String Usercode, String Password,  String txt_user, String username_user, String Mobno, Long userid, String emailid,
                                  String siteid, int roleIdDb) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Usercode", Usercode);
        values.put("Password", Password);
        values.put("TxtUser", txt_user);
        values.put("Username", username_user);
        values.put("MobileNo", Mobno);
        values.put("UserId", userid);
        values.put("EmailId", emailid);
        values.put("Blockid", siteid);
        values.put("RoleIdDB", roleIdDb);
        rslt = db.insert(TABLE_LOGIN, null, values);
        db.close();
        return rslt != -1;
    }
    public boolean update_details(String Usercode, String Password,  String txt_user, String username_user, String Mobno, Long userid, String emailid,
                                  String siteid, int roleIdDb) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Usercode", Usercode);
        values.put("Password", Password);
        values.put("TxtUser", txt_user);
         values.put("Username", username_user);
        values.put("MobileNo", Mobno);
        values.put("UserId", userid);
        values.put("EmailId", emailid);
          values.put("Blockid", siteid);
         values.put("RoleIdDB", roleIdDb);
        // Matches the row by the text form of userid. A null userid becomes "null" and matches
        // nothing. It returns true only when at least one row changed, and it never inserts a
        // missing row.
        rslt = db.update(TABLE_LOGIN, values, "UserId = ?",new String[] { String.valueOf(userid) });
        db.close();
        return rslt > 0;
    }

    public  void reset () throws SQLException {
        database = this.getWritableDatabase();
        // DELETE clears the rows but does not reset the AUTOINCREMENT counter, so new ids carry on
        // from the old highest id. onCreate then only recreates the table if it is missing.
        database.execSQL("DELETE FROM " + TABLE_LOGIN);
        onCreate(database);
        database.close();

    }

    public String get_username(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  Username FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Every row is visited and the last one wins. On an empty table the method returns the
        // static field's earlier value, which starts as "".
        if (cursor.moveToFirst()) {
            do {
                Username = cursor.getString(cursor.getColumnIndex("Username"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Username;
    }
    public int get_RoleIdDB(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  RoleIdDB FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The integer column is read as text and parsed back. An empty table returns the
                // static value as it stands, which starts at 0.
                RoleIdDB = Integer.valueOf(cursor.getString(cursor.getColumnIndex("RoleIdDB")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return RoleIdDB;
    }

    public String get_password(){

        SQLiteDatabase db = this.getWritableDatabase();
        // This reads the MobileNo column, not Password, and saves the value into the static
        // Password field.
        String selectQuery = "SELECT  MobileNo FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                Password = cursor.getString(cursor.getColumnIndex("MobileNo"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Password;
    }

    /**
     * Returns null while the table is empty.
     */
    public Long getUserId(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT UserId FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        Long id = null;
        if (cursor.moveToFirst()) {
            do {
               // Long.parseLong on the column's text. Unlike the other getters, this one sets the
               // static UserId to the result, including null when there are no rows.
               id = Long.parseLong(cursor.getString(cursor.getColumnIndex("UserId")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        UserId = id;
        return id;
    }

    public String get_TxtUser(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  TxtUser FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                TxtUser = cursor.getString(cursor.getColumnIndex("TxtUser"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return TxtUser;
    }

    public String get_UserCode() {

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  Usercode FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                UserCode = cursor.getString(cursor.getColumnIndex("Usercode"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return UserCode;
    }
    public String get_SideID(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  Blockid FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // The Blockid column, which insert_details fills from its siteid argument.
                SiteIde = cursor.getString(cursor.getColumnIndex("Blockid"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return SiteIde;
    }
    public String get_Pwd(){

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT Password FROM " + TABLE_LOGIN;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Reads the Password column into Pwd. Like the other getters, it returns the
                // previous static value when the table is empty.
                Pwd = cursor.getString(cursor.getColumnIndex("Password"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return Pwd;
    }
    /**
     * Removes only the rows whose UserId matches ID, not the whole table. It reports nothing back
     * and leaves the database open.
     */
    public void deleteAll(long ID){
        SQLiteDatabase db = this.getWritableDatabase();
    db.delete(TABLE_LOGIN,"UserId = ?",new String[] { String.valueOf(ID) });

    }


    public boolean deleteLogin(long UserID) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Runs the same delete as deleteAll, but returns true when at least one row was removed.
        rslt = database.delete(TABLE_LOGIN, "UserId = ?", new String[] { String.valueOf(UserID) });
        return rslt > 0;
    }


    }

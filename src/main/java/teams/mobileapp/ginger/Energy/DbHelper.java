/*
 * Creates and opens the local SQLite database METERDB with a meter readings table and a meter list
 * table, and reads meter names back as a list of strings. onCreate builds both tables from the
 * CREATE strings. Raising DATABASE_VERSION makes onUpgrade drop and rebuild them, losing the
 * stored rows. getAllLabels returns the names of meters whose MeterId is below 10, in the order
 * SQLite returns them.
 */
package teams.mobileapp.ginger.Energy;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	// Database Version
	private static final int DATABASE_VERSION = 1;
	// Database Name
	static String DATABASE_NAME = "METERDB";
	public static final String TABLE_NAME = "METER_READINS";
	public static final String TABLE_NAMENEW = "Meters";
	public static final String KEY_ID = "ID";
	public static final String KEY_FNAME= "MTR_NAME";
	public static final String KEY_LNAME = "MTR_READING";
	public static final String KEY_DATE = "MTR_DATE";
	public static final String KEY_IMG_LOC = "MTR_IMG_LOCATION";
	public static final String KEY_USERID = "CreatedBy";
	public static final String KEY_BLOCKID = "BlockId";
	
	public static final String KEY_FNAMENEW = "MeterId";
	public static final String KEY_LNAMENEW = "MeterName";
	/**
	 * Every reading column is TEXT, including the date, the creator id and the block id; only ID
	 * is an integer primary key.
	 */
	String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + KEY_ID
			+ " INTEGER PRIMARY KEY, " + KEY_FNAME + " TEXT, " + KEY_LNAME
			+ " TEXT," + KEY_DATE + " TEXT," + KEY_IMG_LOC + " TEXT, "
			+ KEY_USERID + " TEXT, " + KEY_BLOCKID + " TEXT" + ")";
	
	
	String CREATE_TABLENEW = "CREATE TABLE " + TABLE_NAMENEW + " (" + KEY_FNAMENEW
			+ " INTEGER PRIMARY KEY, " + KEY_LNAMENEW + " TEXT" +  ")";
	
	SQLiteDatabase mydb;
	// constructor 
	
	public DbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	// Creating tables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_TABLENEW);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
		// drop both tables and recreate them
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAMENEW);
		onCreate(db);
	}
	
	public List<String> getAllLabels(){
        List<String> labels = new ArrayList<String>();
 
        // With SELECT *, column 1 is MeterName because CREATE_TABLENEW puts MeterId first. For
        // example, rows with ids 3, 9 and 12 yield only the names for 3 and 9, and no matching
        // rows give an empty list.
        String selectQuery = "SELECT  * FROM " + TABLE_NAMENEW+" WHERE MeterId<10";
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                labels.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
 
        // closing connection
        cursor.close();
        // Closing the database here means each call reopens it through getWritableDatabase.
        db.close();
 
        return labels;
    }

}

package com.veldedex.app.worldclock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Wraps two tables. all_zones is the catalogue of every zone, and timezone holds the zones the
 * user saved, each with a color.
 */
public class DBadapter {

	public static final String KEY_ROWID = "_id";
	public static final String KEY_ZONE = "zone";
	public static final String KEY_COUNTRY = "country";
	public static final String KEY_CITY = "city";
	public static final String KEY_OFFSET = "offset";
	public static final String KEY_TZNAME = "tz_name";
	public static final String KEY_COLOR = "color";

	/**
	 * Database creation sql statement
	 */

	private static final String TZONES_CREATE = "create table all_zones (_id integer primary key autoincrement, "
			+ KEY_ZONE
			+ " text, "
			+ KEY_COUNTRY
			+ " text, "
			+ KEY_CITY
			+ " text, " + KEY_OFFSET + " text, " + KEY_TZNAME + " text);";

	/**
	 * Same columns as all_zones plus color.
	 */
	private static final String DATABASE_CREATE = "create table timezone (_id integer primary key autoincrement, "
			+ KEY_ZONE
			+ " text, "
			+ KEY_COUNTRY
			+ " text, "
			+ KEY_CITY
			+ " text, "
			+ KEY_OFFSET
			+ " text, "
			+ KEY_TZNAME
			+ " text, " + KEY_COLOR + " int);";

	private static final String DATABASE_NAME = "time";
	private static final String DATABASE_TABLE = "timezone";
	private static final String ZONES_TABLE = "all_zones";
	/**
	 * onCreate runs only when the database file does not exist yet, so any schema change needs a
	 * version bump handled in onUpgrade.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database helper class to create/open the database
	 */

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables are created together, and only for a fresh database file.
			db.execSQL(DATABASE_CREATE);
			db.execSQL(TZONES_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
	}

	private final Context mCtx;

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public DBadapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the time zone database, creating it if needed.
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public DBadapter open() throws SQLException {
		// Must be called before any other method, since every query uses mDb.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Delete a saved time zone from the database
	 * 
	 * @param rowId
	 *            id of the time zone to delete
	 * @return true if deleted, false otherwise
	 */

	public boolean deleteZone(long rowId) {

		// rowId is a long, so putting it straight into the clause needs no quoting.
		return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Save a time zone with the given color.
	 * 
	 * @return rowId or -1 if failed
	 */

	public long createTimeZone(String zone, String country, String city,
			String offset, String tzname, int color) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ZONE, zone);
		initialValues.put(KEY_COUNTRY, country);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_OFFSET, offset);
		initialValues.put(KEY_TZNAME, tzname);
		// An opaque ARGB value is negative as a Java int. For example, 0xff626262 is stored as
		// -10329502.
		initialValues.put(KEY_COLOR, color);

		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	public long addZone(String zone, String country, String city,
			String offset, String tzname) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ZONE, zone);
		initialValues.put(KEY_COUNTRY, country);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_OFFSET, offset);
		initialValues.put(KEY_TZNAME, tzname);

		// The catalogue has no color column, so this is kept apart from createTimeZone.
		return mDb.insert(ZONES_TABLE, null, initialValues);
	}

	/**
	 * Update the city name of a saved time zone.
	 * 
	 * @param rowId
	 *            id of the time zone to update
	 * @param city
	 *            new city name
	 * @return true if the time zone was successfully updated, false otherwise
	 */

	public boolean updateCity(long rowId, String city) {
		ContentValues args = new ContentValues();
		args.put(KEY_CITY, city);

		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	public boolean updateColor(long rowId, int color) {
		ContentValues args = new ContentValues();
		args.put(KEY_COLOR, color);

		return mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
	}

	/**
	 * Return a Cursor over all saved time zones, sorted by city
	 * 
	 * @return Cursor over all saved time zones
	 */

	public Cursor fetchTimeZones(int sortOrder) {

		Cursor sort = null;

		// Every value, including the default, orders by city.
		switch (sortOrder) {
		case 1:
			sort = mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID,
					KEY_ZONE, KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME,
					KEY_COLOR }, null, null, null, null, KEY_CITY + " ASC",
					null);
			break;

		default:
			sort = mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID,
					KEY_ZONE, KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME,
					KEY_COLOR }, null, null, null, null, KEY_CITY + " ASC",
					null);

			break;
		}
		return sort;
	}

	public Cursor fetchAllZones(int sortOrder) {

		Cursor sort = null;

		// 1 orders by city, 2 by zone ID, and any other value by city.
		switch (sortOrder) {
		case 1:
			sort = mDb.query(ZONES_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
					KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME }, null,
					null, null, null, KEY_CITY + " ASC", null);
			break;

		case 2:
			sort = mDb.query(ZONES_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
					KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME }, null,
					null, null, null, KEY_ZONE + " ASC", null);
			break;

		default:
			sort = mDb.query(ZONES_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
					KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME }, null,
					null, null, null, KEY_CITY + " ASC", null);

			break;
		}
		return sort;
	}

	/**
	 * Return a Cursor positioned at the saved time zone that matches the
	 * given rowId
	 * 
	 * @param rowId
	 *            id of the time zone to retrieve
	 * @return Cursor positioned to matching time zone, if found
	 * @throws SQLException
	 *             if the time zone could not be found/retrieved
	 */
	public Cursor fetchZone(long rowId) throws SQLException {

		Cursor mCursor =

		mDb.query(true, DATABASE_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
				KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME, KEY_COLOR },
				KEY_ROWID + "=" + rowId, null, null, null, null, null);
		// With no match the cursor is empty, and reading a column from it throws.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public Cursor fetchTZone(long rowId) throws SQLException {

		Cursor mCursor =

		mDb.query(true, ZONES_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
				KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME },
				KEY_ROWID + "=" + rowId, null, null, null, null, null);
		// Callers read columns straight away, relying on the cursor being on the first row.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	
	public Cursor searchZones(String s) {
		// Wrapping in % matches the text anywhere in the field. sqlEscapeString quotes the value
		// and doubles single quotes, so "o'h" becomes '%o''h%'. A % or _ typed by the user still
		// acts as a wildcard.
		String value = "%" + s + "%";
		String new_string = DatabaseUtils.sqlEscapeString(value);
		String search = KEY_COUNTRY + " LIKE " + new_string
				+ " OR " + KEY_CITY + " LIKE " + new_string; 

		Cursor mCursor = mDb.query(ZONES_TABLE, new String[] { KEY_ROWID, KEY_ZONE,
				KEY_COUNTRY, KEY_CITY, KEY_OFFSET, KEY_TZNAME }, search, null,
				null, null, KEY_CITY + " ASC", null);

		return mCursor;
	}

	public void close() {
		mDbHelper.close();
	}

	/** Writes between begin and end are kept together, or none if not marked successful. */
	public void beginTransaction() {
		mDb.beginTransaction();
	}

	public void setTransactionSuccessful() {
		mDb.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDb.endTransaction();
	}

	public int ZoneCount() {
		// COUNT(*) always returns exactly one row, so the result is read from column 0.
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + ZONES_TABLE,
				null);
		try {
		if (cursor.moveToFirst())
			return cursor.getInt(0); // this is the value;

		return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}

	public int TZCount() {
		Cursor cursor = mDb.rawQuery("SELECT COUNT(*) FROM " + DATABASE_TABLE,
				null);
		try {
		if (cursor.moveToFirst())
			return cursor.getInt(0); // this is the value;

		return cursor.getInt(0);
		} finally {
			cursor.close();
		}
	}
}

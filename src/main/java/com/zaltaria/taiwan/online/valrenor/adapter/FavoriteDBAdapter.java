/*
 * Stores favorite points of interest in a local SQLite table, myFavorite in favorite.db, which the
 * nested open helper creates and upgrades. Rows are written from PoiInfo objects and read back as
 * FavoriteInfo objects through fixed column indexes, so the schema string and the index constants
 * must list columns in the same order. Pids are stored with '_' turned into '-' and turned back on
 * read, and each lookup or delete by pid applies the same mapping first. Every query goes through
 * the db handle inherited from BaseDBAdapter, which these methods use without opening it
 * themselves.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

public class FavoriteDBAdapter extends BaseDBAdapter {

    public static final String KEY_POI_NAME = "poi_name";
    public static final String KEY_ADD_CLASS = "AddClass";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PID = "pid";
    public static final String KEY_LAT = "lat";
    public static final String KEY_LON = "lon";
    public static final String KEY_CREATE_TIME = "create_time";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_ADDR = "address";
    public static final String KEY_TOP_ATTRACTIONS = "top_attractions";
    public static final String KEY_REGION = "Region";
    public static final String KEY_TOWN = "town";
    public static final String KEY_IMAGE_URL = "image_url";

    public static final String DATABASE_NAME ="favorite.db";
    public static final String DATABASE_CREATE_PREFIX = "CREATE TABLE ";
    /**
     * Columns after the table name; their order fixes the index constants below, with _id at 0,
     * poi_name at 1 and so on up to image_url at 13.
     */
    public static final String DATABASE_CREATE_TAILER = " (" +
        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        KEY_POI_NAME+" TEXT," +
        KEY_ADD_CLASS+" TEXT," +
        KEY_TYPE+" TEXT," +
        KEY_PID+" TEXT," +
        KEY_LAT+" REAL," +
        KEY_LON+" REAL," +
        KEY_CREATE_TIME+" LONG,"+
        KEY_PHONE+" TEXT," +
        KEY_ADDR+" TEXT," +
        KEY_TOP_ATTRACTIONS + " INTEGER,"+
        KEY_REGION+" TEXT," +
        KEY_TOWN+" TEXT," +
        KEY_IMAGE_URL+" TEXT);";

    /**
     * Positional indexes into a row fetched with all columns (null projection); adding or
     * reordering a column in DATABASE_CREATE_TAILER means shifting these to match.
     */
    public static final int DB_KEY_COLUMN = 0;
    public static final int KEY_POI_NAME_COLUMN = DB_KEY_COLUMN+1;
    public static final int KEY_ADD_CLASS_COLUMN = DB_KEY_COLUMN+2;
    public static final int KEY_TYPE_COLUMN = DB_KEY_COLUMN+3;
    public static final int KEY_PID_COLUMN = DB_KEY_COLUMN+4;
    public static final int KEY_LAT_COLUMN = DB_KEY_COLUMN+5;
    public static final int KEY_LON_COLUMN = DB_KEY_COLUMN+6;
    public static final int KEY_CREATE_TIME_COLUMN = DB_KEY_COLUMN+7;
    public static final int KEY_PHONE_COLUMN = DB_KEY_COLUMN+8;
    public static final int KEY_ADDR_COLUMN = DB_KEY_COLUMN+9;
    public static final int KEY_TOP_ATTRACTIONS_COLUMN = DB_KEY_COLUMN+10;
    public static final int KEY_REGION_COLUMN = DB_KEY_COLUMN+11;
    public static final int KEY_TOWN_COLUMN = DB_KEY_COLUMN+12;
    public static final int KEY_IMAGE_URL_COLUMN = DB_KEY_COLUMN+13;

    private static final String TAG = "FavoriteDBAdapter";

    /**
     * The table name appears here, in DATABASE_TABLE, in onUpgrade and in removeAllEntries, so
     * renaming the table means changing each of them.
     */
    private static final String DATABASE_CREATE = DATABASE_CREATE_PREFIX+"myFavorite"+DATABASE_CREATE_TAILER;

    private static final String DATABASE_TABLE = "myFavorite";

    /**
     * Raising this makes the helper run onUpgrade, which drops the table and every stored
     * favorite.
     */
    private static final int DATABASE_VERSION = 1;

    private FavoriteDBOpenHelper mDbHelper;

    public FavoriteDBAdapter(Context context) {
        mContext = context;
        // The helper has no cursor factory and opens or creates favorite.db only when a database
        // is first requested from it.
        mDbHelper = new FavoriteDBOpenHelper(mContext, null, DATABASE_VERSION);
    }

    /**
     * Maps '_' to '-' to match the stored form; a null pid throws NullPointerException. Every row
     * with this pid is deleted, and the result is true if at least one was removed.
     */
    public boolean removeByPid(String pid) {
        pid = pid.replace('_', '-');
        return db.delete(DATABASE_TABLE, KEY_PID+"=?", new String[] { pid }) > 0;
    }
    @Override
    public boolean removeEntry(long key) {
        // Deletes the single row whose _id is key and returns false when no such row exists.
        return db.delete(DATABASE_TABLE, "_id="+key, null) > 0;
    }
    @Override
    public void removeAllEntries() {
        // Deleting the rows alone leaves the AUTOINCREMENT counter in sqlite_sequence; removing
        // that entry makes the next insert start again at _id 1.
        db.delete(DATABASE_TABLE, null, null);
        db.execSQL("delete from sqlite_sequence where name = 'myFavorite'");
    }
    @Override
    public Cursor getAllEntries() {
        // Returns every row in _id order, oldest insert first; the caller must close the cursor.
        return db.query(DATABASE_TABLE, null, null, null, null, null, "_id", null);
    }
    @Override
    public int getCount() {
        // Counts the rows whose _id is not 0; the descending order has no effect on the count.
        Cursor c = db.query(DATABASE_TABLE, null, "_id!=0", null, null, null, "_id DESC", null);
        int count = 0;
        if(c != null) {
            count = c.getCount();
        }
        c.close();
        return count;
    }

    @Override
    protected Cursor getEntry(long key) {
        String filter = "_id="+key;
        // Because _id is the primary key, at most one row matches; the cursor comes back on that
        // row, or with no current row if key is absent, and the caller must close it.
        Cursor cursor = db.query(true, DATABASE_TABLE, null, filter, null, null, null, null, null);
        while(cursor.moveToNext()) {
            for(int f = 0 ; f < cursor.getColumnCount() ; f++) {
                convertToPoiInfo(cursor);
            }
        }
        cursor.moveToFirst();
        return cursor;
    }
    public boolean isExistByPid(String pid) {
        if(pid == null) {
            return false;
        }
        // Mapping '_' to '-' matches the stored form and also leaves no '_' single-character
        // wildcard in the LIKE pattern.
        pid = pid.replace('_', '-');
        String filter = KEY_PID+" LIKE ?";
        Cursor cursor = db.query(true, DATABASE_TABLE, null, filter, new String[] { pid }, null, null, null, null);
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }
    /**
     * Reads the row the cursor is on, so callers must first move it to a valid row; a null or
     * empty cursor yields a FavoriteInfo left as constructed. lon goes to mX and lat to mY, '-' in
     * the pid turns back into '_' (stored A-1 returns A_1), rawIndex holds _id for removeEntry,
     * and create_time and image_url are not read.
     */
    public FavoriteInfo convertToPoiInfo(Cursor cursor) {
        FavoriteInfo info = new FavoriteInfo();
        if(cursor != null && cursor.getCount() > 0) {
            info.mName = cursor.getString(KEY_POI_NAME_COLUMN);
            info.mAddClass = cursor.getString(KEY_ADD_CLASS_COLUMN);
            info.mType = cursor.getString(KEY_TYPE_COLUMN);
            info.mPid = cursor.getString(KEY_PID_COLUMN).replace('-', '_');
            info.mX = cursor.getDouble(KEY_LON_COLUMN);
            info.mY = cursor.getDouble(KEY_LAT_COLUMN);
            info.mTel = cursor.getString(KEY_PHONE_COLUMN);
            info.mAddress = cursor.getString(KEY_ADDR_COLUMN);
            info.mTopAttractions = cursor.getInt(KEY_TOP_ATTRACTIONS_COLUMN);
            info.mRegion = cursor.getString(KEY_REGION_COLUMN);
            info.mTown = cursor.getString(KEY_TOWN_COLUMN);

            info.rawIndex = cursor.getLong(DB_KEY_COLUMN);
            info.mIsLocalFavorite = true;
        }
        return info;
    }
    @Override
    public long insertEntry(Object insertObject) {
        // Stores an empty image URL; insertObject must be a PoiInfo with a non-null pid, or the
        // cast or the replace throws. Returns the new _id, or -1 if SQLite rejects the insert.
        ContentValues initialValues = getContentValues(insertObject, "");
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    private ContentValues getContentValues(Object insertObject, String imageURL) {
        PoiInfo info = (PoiInfo) insertObject;
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_POI_NAME, info.getName());
        initialValues.put(KEY_ADD_CLASS, info.getAddClass());
        initialValues.put(KEY_TYPE, info.getType());
        initialValues.put(KEY_PID, info.getPid().replace('_', '-'));
        initialValues.put(KEY_LAT, info.getLat());
        initialValues.put(KEY_LON, info.getLon());
        initialValues.put(KEY_CREATE_TIME, System.currentTimeMillis());
        initialValues.put(KEY_PHONE, info.getTel());
        initialValues.put(KEY_ADDR, info.getAddress());
        initialValues.put(KEY_TOP_ATTRACTIONS, info.getTopAttractions());
        initialValues.put(KEY_REGION, info.getRegion());
        initialValues.put(KEY_TOWN, info.getTown());
        initialValues.put(KEY_IMAGE_URL, imageURL);
        return initialValues;
    }

    /**
     * Same as insertEntry(Object), except that the given image URL goes into image_url.
     */
    public long insertEntry(Object info, String imageURl) {
        ContentValues initialValues = getContentValues(info, imageURl);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    @Override
    public <T> SQLiteOpenHelper getSQLiteHelper() {
        // Hands out the helper that creates and upgrades favorite.db.
        return mDbHelper;
    }

    private static class FavoriteDBOpenHelper extends SQLiteOpenHelper {
        public FavoriteDBOpenHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, DATABASE_NAME, factory, version);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Existing favorites are not migrated: the table is recreated empty with the current
            // schema.
            Log.w("FavListDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS "+"myFavorite");
            onCreate(db);
        }
    }
}

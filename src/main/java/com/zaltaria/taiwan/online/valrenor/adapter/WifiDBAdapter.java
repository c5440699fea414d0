/*
 * Stores Wi-Fi hotspot records (site id, agency, name, address, latitude, longitude) in a single
 * SQLite table and reads them back. The nested open helper creates the table from the assembled
 * CREATE statement on first use, and drops and recreates it on a version change. Queries and
 * writes go through the db handle from the base class, and convertToWifiInfo maps a cursor row
 * back to a WifiInfo using fixed column positions that must match the order of the CREATE
 * statement.
 */
package com.zaltaria.taiwan.online.valrenor.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;

public class WifiDBAdapter extends BaseDBAdapter{
    private static final String TAG = "WifiDBAdapter";

    // Database fields
    public static final String DATABASE_TABLE = "wifi";
    public static final String DATABASE_NAME = "wifi.db";
    public static final String DATABASE_CREATE_PREFIX = "CREATE TABLE ";
    /**
     * The column order here sets the numeric column constants below: _id is 0, SITEID is 1, and so
     * on through LONGITUDE at 6.
     */
    public static final String DATABASE_CREATE_TAILER = " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
    		                                               "SITEID TEXT,AGENCY TEXT,NAME TEXT,ADDR TEXT,"+
                                                            "LATITUDE REAL,LONGITUDE REAL);";
    private static final String DATABASE_CREATE = DATABASE_CREATE_PREFIX+ DATABASE_TABLE + 
                                                            DATABASE_CREATE_TAILER;
    public WifiDBAdapter(Context context) {
        super();
        mContext = context;
        mDbHelper = new WiFiDBOpenHelper(mContext, null, DATABASE_VERSION);
    }
    
    public static final String KEY_SITE_ID = "SITEID";
    public static final String KEY_AGENCY = "AGENCY";
    public static final String KEY_NAME = "NAME";
    public static final String KEY_ADDR = "ADDR";
    public static final String KEY_LATITUDE = "LATITUDE";
    public static final String KEY_LONGITUDE = "LONGITUDE";
    
    /**
     * These positions hold only for cursors over all columns in table order, as from select * or a
     * query with null columns.
     */
    public static final int DB_KEY_COLUMN = 0;
    public static final int KEY_SITE_ID_COLUMN = 1;
    public static final int KEY_AGENCY_COLUMN = 2;
    public static final int KEY_NAME_COLUMN = 3;
    public static final int KEY_ADDR_COLUMN = 4;
    public static final int KEY_LATITUDE_COLUMN = 5;
    public static final int KEY_LONGITUDE_COLUMN = 6;
    
    /**
     * Raising this value makes the helper run onUpgrade, which deletes all stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private WiFiDBOpenHelper mDbHelper;
    /**
     * Half-width, in degrees, of the square searched by getNearByEntries.
     */
    public static final float NEAR_BY_RANGE = 0.01f;

    
    private static class WiFiDBOpenHelper extends SQLiteOpenHelper {
          
        public WiFiDBOpenHelper(Context context, SQLiteDatabase.CursorFactory factory,
                int version) {
            super(context, DATABASE_NAME, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                int newVersion) {
            Log.w("FavListDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
          // Upgrade does not migrate: the table is dropped and rebuilt empty.
          db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
          onCreate(db);
        }
    }
  
    public boolean removeByPid(String pid){
        // Underscores in the given id are turned into hyphens before matching, so A_12 deletes
        // rows whose SITEID is A-12; the result is true if at least one row was deleted.
        String siteId = pid.replace('_', '-');
        return db.delete(DATABASE_TABLE, KEY_SITE_ID + "=?", new String[]{siteId}) > 0;
    }
    
    public boolean removeEntry(long rowId) {
        return db.delete(DATABASE_TABLE, "_id=" + rowId, null) > 0;
    }

    public void removeAllEntries() {
        db.delete(DATABASE_TABLE, null, null);
        // Clearing the table's sqlite_sequence row restarts the AUTOINCREMENT counter, so the next
        // insert gets _id 1 again.
        db.execSQL("delete from sqlite_sequence where name = '" + DATABASE_TABLE + "'");
    }

    public Cursor getAllEntries() {
        return db.query(DATABASE_TABLE, null, null, null, null, null, 
                                                "_id", null);
    }

    public Cursor getNearByEntries(double latitude,double longitude){
        // Keeps rows strictly inside the box: for example, latitude 25.03 and longitude 121.56
        // select rows with LATITUDE about 25.02 to 25.04 and LONGITUDE about 121.55 to 121.57. The
        // bounds are written into the SQL as decimal text.
        String sql = "select * from "+DATABASE_TABLE+" where "
                        +(latitude - NEAR_BY_RANGE)+" < "+KEY_LATITUDE+" and "
                        +(longitude - NEAR_BY_RANGE)+" < "+KEY_LONGITUDE+" and "
                        +(latitude + NEAR_BY_RANGE)+" > "+KEY_LATITUDE+" and "
                        +(longitude + NEAR_BY_RANGE)+" > "+KEY_LONGITUDE;
        return db.rawQuery(sql, null);
    }
    
    @Override
    public int getCount() {
        int count = 0;
        // Counts every row whose _id is not 0; AUTOINCREMENT ids start at 1, so this covers every
        // row.
        Cursor descending = db.query(DATABASE_TABLE, null, "_id"
                + "!=0", null, null, null, "_id" + " DESC", null);
        if (descending != null) {
            count = descending.getCount();
        }
        descending.close();
        return count;
    }
    
    /**
     * Looks up the row with the given id. The returned cursor is open and on that row; the caller
     * closes it.
     * 
     * @param row_id
     * @return
     */
    protected Cursor getEntry(long row_id) {
        Cursor cursor = db.query(true, DATABASE_TABLE, null, "_id"+ "=" + row_id, null,
                                                               null, null, null, null);
        while (cursor.moveToNext()) {
            for(int i =0 ;i<cursor.getColumnCount();i++)
            {
               convertToWifiInfo(cursor);
            }
            
        }
        // Rewinds to the matching row after the loop has run past it; with no match the cursor
        // stays empty.
        cursor.moveToFirst();
        return cursor;
    }
    
    public WifiInfo convertToWifiInfo(Cursor cursor){
        WifiInfo wifiinfo = new WifiInfo();
            
        // A null or empty cursor yields a WifiInfo with no fields set; otherwise the cursor must
        // already be on a row.
        if(cursor != null && cursor.getCount() > 0){
           wifiinfo.setSITEID(cursor.getString(KEY_SITE_ID_COLUMN));
           wifiinfo.setAGENCY(cursor.getString(KEY_AGENCY_COLUMN));
           wifiinfo.setNAME(cursor.getString(KEY_NAME_COLUMN));
           wifiinfo.setADDR(cursor.getString(KEY_ADDR_COLUMN));
           wifiinfo.setLATITUDE(cursor.getDouble(KEY_LATITUDE_COLUMN));
           wifiinfo.setLONGITUDE(cursor.getDouble(KEY_LONGITUDE_COLUMN));
        }
        return wifiinfo;
    }
    
    @Override
    public long insertEntry(Object object) {
        ContentValues initialValues = getContentValues(object);
        // Returns the new row's _id, or -1 if the insert failed, as SQLiteDatabase.insert does.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    

    private ContentValues getContentValues(Object object) {
        // The argument must be a WifiInfo, or the cast throws ClassCastException.
        WifiInfo wifiInfo = (WifiInfo) object;
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_SITE_ID, wifiInfo.getSITEID());
        contentValues.put(KEY_AGENCY, wifiInfo.getAGENCY());
        contentValues.put(KEY_NAME, wifiInfo.getNAME());
        contentValues.put(KEY_ADDR, wifiInfo.getADDR());
        contentValues.put(KEY_LATITUDE, wifiInfo.getLATITUDE());
        contentValues.put(KEY_LONGITUDE, wifiInfo.getLONGITUDE());
        return contentValues;
    }

    @Override
    public <T> SQLiteOpenHelper getSQLiteHelper() {
        return mDbHelper;
    }

}

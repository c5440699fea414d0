/*
 * Reads and writes Wi-Fi hotspot records (WifiInfo) by two separate routes. The static methods
 * share one lazily created WifiDBAdapter and open it before and close it after each operation, so
 * callers need no setup and nothing stays open between calls. The instance route, reached through
 * getInstance, copies a database bundled as a raw resource to a file path when the stored version
 * is older than DATABASE_VERSION. It then opens that file with SQLiteDatabase and runs a
 * rectangular latitude/longitude query. Both routes log each returned record through DebugLog.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.WifiDBAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.opendata.WifiInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
	
	public static final String TAG = "WifiHelper";
	public static final boolean DEBUG = true;

	private Context mContext;
	/**
	 * Shared by all callers of getInstance and never reset in this class.
	 */
	static WifiHelper mWifiHelper;
	/**
	 * Built from the Context of the first static call that needs it; each static method calls
	 * initWifiAdapter before open() so this is non-null there.
	 */
	static WifiDBAdapter mWifiAdapter;

	public WifiHelper(Context context) {
		mContext = context;
	}

	/**
	 * Get the shared WifiHelper instance, creating it on first use
	 * 
	 * @param context
	 * @return
	 */
	public static WifiHelper getInstance(Context context) {
		// The first caller's context is kept; contexts passed in later calls are ignored.
		if (mWifiHelper == null) {
			mWifiHelper = new WifiHelper(context);
		}
		return mWifiHelper;
	}

	static void initWifiAdapter(Context context) {
		if (mWifiAdapter == null) {
			mWifiAdapter = new WifiDBAdapter(context);
		}
	}

	/**
	 * initial and get Wifi Count
	 * 
	 * @param context
	 * @return
	 */
	public static int getCount(Context context) {
		initWifiAdapter(context);
		mWifiAdapter.open();
		int count = mWifiAdapter.getCount();
		mWifiAdapter.close();
		return count;
	}

	/**
	 * insert data to database
	 * 
	 * @param context
	 *            {@link Context}
	 * @param wifi
	 *            entry
	 * @return executed result
	 */
	public static long insert(Context context, Object wifi) {
		initWifiAdapter(context);
		mWifiAdapter.open();
		long rowId = mWifiAdapter.insertEntry(wifi);
		mWifiAdapter.close();
		return rowId;
	}

	/**
	 * clean all data in database
	 * 
	 * @param context
	 */
	public static void cleanAllData(Context context) {
		initWifiAdapter(context);
		mWifiAdapter.open();
		mWifiAdapter.removeAllEntries();
		mWifiAdapter.close();
	}

	/**
	 * Turns every row into a WifiInfo with the adapter's converter, closes the cursor before the
	 * adapter, then logs the count and each record; an empty table gives an empty list, not null.
	 */
	public static List<WifiInfo> getAllDatas(Context context) {
		List<WifiInfo> wifiList = new ArrayList<WifiInfo>();
		initWifiAdapter(context);
		mWifiAdapter.open();
		Cursor cursor = mWifiAdapter.getAllEntries();
		while ((cursor.moveToNext())) {
			WifiInfo wifi = mWifiAdapter.convertToWifiInfo(cursor);
			wifiList.add(wifi);
		}
		cursor.close();
		mWifiAdapter.close();

		if (wifiList != null && wifiList.size() > 0) {
			DebugLog.log(TAG, "wifi size:" + wifiList.size());
			for (WifiInfo wifi : wifiList) {
				DebugLog.log(TAG, "wifi:" + wifi.getNAME() + ", " + wifi.getADDR() + ", " + wifi.getLATITUDE() + ", " + wifi.getLONGITUDE());
			}
		} else {
			DebugLog.log(TAG, "wifi is empty");
		}
		return wifiList;
	}

	/**
	 * Works like getAllDatas, except the adapter chooses the rows near the given coordinates in
	 * WifiDBAdapter.getNearByEntries.
	 */
	public static List<WifiInfo> getNearByDatas(Context context, double latitude, double longitude) {
		List<WifiInfo> wifiList = new ArrayList<WifiInfo>();
		initWifiAdapter(context);
		mWifiAdapter.open();
		Cursor cursor = mWifiAdapter.getNearByEntries(latitude, longitude);
		while ((cursor.moveToNext())) {
			WifiInfo wifi = mWifiAdapter.convertToWifiInfo(cursor);
			wifiList.add(wifi);
		}
		cursor.close();
		mWifiAdapter.close();

		if (wifiList != null && wifiList.size() > 0) {
			DebugLog.log(TAG, "wifi size:" + wifiList.size());
			for (WifiInfo wifi : wifiList) {
				DebugLog.log(TAG, "wifi:" + wifi.getNAME() + ", " + wifi.getADDR() + ", " + wifi.getLATITUDE() + ", " + wifi.getLONGITUDE());
			}
		} else {
			DebugLog.log(TAG, "wifi is empty");
		}
		return wifiList;
	}
	
	
	
	private static final int DATABASE_VERSION = 1;
	/**
	 * Copy chunk size: the raw resource is written out in pieces of at most this many bytes.
	 */
	private final int BUFFER_SIZE = 400000;
	/**
	 * Assigned again on each openDatabase() call and closed at the end of getNearByDatas, so no
	 * handle is held between queries.
	 */
	private SQLiteDatabase database;
	
    private void openDatabase()  
    {  
    	// wifi_db_path is a format string, filled with the absolute data directory path and the
    	// package-name string to give the database file's location.
    	String dbPath = mContext.getString(R.string.wifi_db_path, 
    			Environment.getDataDirectory().getAbsolutePath(), "com.zaltaria.taiwan.online");
        database = openDatabase(dbPath);
    }  
    
    private SQLiteDatabase openDatabase(String dbPath) {  
    	try {
    		// The copy runs only when the stored version is below DATABASE_VERSION; a stored 0
    		// against 1 triggers it, then 1 is saved and later calls go straight to opening.
    		if(SettingsManager.WifiDBVersion.getWifiDBVersion(mContext) < DATABASE_VERSION) {
    			File file = new File(dbPath);
    			// Any older file is removed first, so the copy starts from an empty file.
    			if(file.exists()) {
    				file.delete();  
    			}
    			// copy the bundled wifi database out of the raw resources
    			try (InputStream is = this.mContext.getResources().openRawResource(
    					R.raw.wifi);
    					FileOutputStream fos = new FileOutputStream(dbPath)) {
    				byte[] buffer = new byte[BUFFER_SIZE];  
    				int count = 0;  
    				// read returns -1 at end of stream, which ends the loop; each pass writes only
    				// the bytes actually read.
    				while ((count = is.read(buffer)) > 0) {  
    					fos.write(buffer, 0, count);  
    				}  
    			}

    			// Saved only after the copy finishes without an exception, so a failed copy is
    			// tried again on the next open.
    			SettingsManager.WifiDBVersion.setWifiDBVersion(mContext, DATABASE_VERSION);
    		}
    		
    		return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (FileNotFoundException e) {
			// Raised, for example, when FileOutputStream cannot open dbPath; this handler must
			// come before the IOException one because FileNotFoundException is its subclass.
			DebugLog.debugLog("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.debugLog("Database", "IO exception");
			e.printStackTrace();
		}  
        // On failure this returns null, and getNearByDatas then returns an empty list.
        return null;  
    }

    /**
     * Returns hotspots inside a square window of plus or minus WifiDBAdapter.NEAR_BY_RANGE around
     * the point, with strict bounds so rows exactly on an edge are left out. With range r and
     * latitude 25.0, only rows with 25.0 − r < LATITUDE < 25.0 + r qualify, and the same holds for
     * longitude. Each call reopens the database, and may copy it first.
     */
    public List<WifiInfo> getNearByDatas(double latitude, double longitude) {
        List<WifiInfo> wifiList = new ArrayList<WifiInfo>();
        openDatabase();
        if (database == null) {
            return wifiList;
        }
        
        // The bounds are computed in Java and written into the SQL text in double-to-string form,
        // so the query compares the columns against literal numbers.
        String sql = "select * from wifi where "
        		+ (latitude - WifiDBAdapter.NEAR_BY_RANGE) + " < LATITUDE and " 
        		+ (longitude - WifiDBAdapter.NEAR_BY_RANGE) + " < LONGITUDE and "
        		+ (latitude + WifiDBAdapter.NEAR_BY_RANGE) + " > LATITUDE and "
        		+ (longitude + WifiDBAdapter.NEAR_BY_RANGE) + " > LONGITUDE";
        
        Cursor cursor = database.rawQuery(sql, null);  
		
		while (cursor.moveToNext()) {
			WifiInfo wifi = convertToWifiInfo(cursor);
			wifiList.add(wifi);
		}
        
        cursor.close();
        // Closed here so the next call's openDatabase assigns a fresh handle.
        database.close();
        
        if (wifiList != null && wifiList.size() > 0) {
    		DebugLog.log(TAG, "wifi size:" + wifiList.size());
    		for (WifiInfo wifi : wifiList) {
    			DebugLog.log(TAG, "wifi:" + wifi.getNAME() + ", "
    					+ wifi.getADDR() + ", " + wifi.getLATITUDE() + ", "
    					+ wifi.getLONGITUDE());
    		}
    	} else {
    		DebugLog.log(TAG, "wifi is empty");
    	}
        return wifiList;
    }

    /**
     * Reads fields by the fixed column indexes in WifiDBAdapter, so the column order that select *
     * returns from the wifi table must match those indexes. It is called only after moveToNext
     * succeeded, so the count check passes here; on an empty cursor it would return a WifiInfo
     * with no fields set.
     */
    private WifiInfo convertToWifiInfo(Cursor cursor) {
    	WifiInfo wifi = new WifiInfo();
		if (cursor != null && cursor.getCount() > 0) {
			wifi.setSITEID(cursor.getString(WifiDBAdapter.KEY_SITE_ID_COLUMN));
			wifi.setAGENCY(cursor.getString(WifiDBAdapter.KEY_AGENCY_COLUMN));
			wifi.setNAME(cursor.getString(WifiDBAdapter.KEY_NAME_COLUMN));
			wifi.setADDR(cursor.getString(WifiDBAdapter.KEY_ADDR_COLUMN));
			wifi.setLATITUDE(cursor.getDouble(WifiDBAdapter.KEY_LATITUDE_COLUMN));
			wifi.setLONGITUDE(cursor.getDouble(WifiDBAdapter.KEY_LONGITUDE_COLUMN));
		}
		return wifi;
    }
}

/*
 * Copies a bundled SQLite database of cities and towns into the app's data directory on first
 * open, and reads whole tables from it into city or town lists. Every list call first reopens the
 * database through openDatabase, closing any earlier handle, then maps each row by column position
 * through convertToCity or convertToTown. The two result lists are fields reused across calls, so
 * a list returned earlier is cleared and refilled by the next call of the same kind. getInstance
 * shares one helper, while initCityTownDB builds a throwaway one only to trigger the copy.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.adapter.CityTownDBAdapter;
import com.zaltaria.taiwan.online.valrenor.model.data.CityData;
import com.zaltaria.taiwan.online.valrenor.model.data.TownData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CityTownHelper {
	public static final String DB_NAME = "citytown.db";

	/**
	 * 縣市資料列名稱
	 */
	public static final String COUNTY_TW = "county";
	public static final String COUNTY_EN = "county_en";
	public static final String COUNTY_JP = "county_jp";

	/**
	 * 鄉鎮資料列名稱
	 */
	public static final String TOWN_TW = "town";
	public static final String TOWN_EN = "town_en";
	public static final String TOWN_JP = "town_jp";
	
	
	public ArrayList<CityData> mCityList = new ArrayList<CityData>();
	public ArrayList<TownData> mTownList = new ArrayList<TownData>();

	private Context mContext;
	private SQLiteDatabase database;
	static CityTownDBAdapter mCityTownDBAdapter;
	static CityTownHelper mCityTownHelper;
	static String TAG = "CityTownHelper";

	public CityTownHelper(Context context) {
		mContext = context;
	}

	public static CityTownHelper getInstance(Context context) {
		if (mCityTownHelper == null)
			mCityTownHelper = new CityTownHelper(context);
		return mCityTownHelper;
	}

	/**
	 * If the open fails, database is null and rawQuery throws inside the try. The same happens for
	 * an unknown table name. In both cases the caller gets the cleared, empty list instead of an
	 * exception.
	 */
	public ArrayList<CityData> getCityList(String tableName) {
		openDatabase();

		if (mCityList == null) {
			mCityList = new ArrayList<CityData>();
		} else {
			mCityList.clear();
		}
		try {
			String sql = "SELECT * FROM " + tableName;
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				CityData cityData = convertToCity(cursor);
				mCityList.add(cityData);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return mCityList;
		}

		return mCityList;
	}

	public ArrayList<TownData> getTownList(String tableName) {
		openDatabase();

		if (mTownList == null) {
			mTownList = new ArrayList<TownData>();
		} else {
			mTownList.clear();
		}
		try {
			String sql = "SELECT * FROM " + tableName;
			Cursor cursor = database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				TownData townData = convertToTown(cursor);
				mTownList.add(townData);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return mTownList;
		}

		return mTownList;
	}

	/**
	 * Columns are read by position: id, origraea, lon, lat, name. Longitude comes before latitude
	 * here but after it in convertToCity. A null or empty cursor yields a TownData holding only
	 * default values.
	 */
	public TownData convertToTown(Cursor c) {
		TownData townData = new TownData();
		if (c != null && c.getCount() > 0) {
			townData.setId(c.getInt(0));
			townData.setOrigraea(c.getInt(1));
			townData.setLon(c.getDouble(2));
			townData.setLat(c.getDouble(3));
			townData.setName(c.getString(4));
		}
		return townData;
	}

	/**
	 * Positions are id, name, lat, lon, origraea, display. They must match the city table's column
	 * order because the query uses SELECT *.
	 */
	public CityData convertToCity(Cursor c) {
		CityData cityData = new CityData();
		if (c != null && c.getCount() > 0) {
			cityData.setId(c.getInt(0));
			cityData.setName(c.getString(1));
			cityData.setLat(c.getDouble(2));
			cityData.setLon(c.getDouble(3));
			cityData.setOrigraea(c.getInt(4));
			cityData.setDisplay(c.getInt(5));
		}
		return cityData;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	public void openDatabase() {
		// The path comes from a format string resource filled with the data directory and a fixed
		// package name, so it does not follow context.getPackageName().
		String sqlPath = mContext.getString(R.string.citytown_db_path,
				Environment.getDataDirectory().getAbsolutePath(), "com.zaltaria.taiwan.online");
		// The previous handle is closed first so that a reopen does not leave the old connection
		// open.
		if (this.database != null && this.database.isOpen())
			this.database.close();
		this.database = openDatabase(sqlPath);
	}

	/**
	 * On first use the database file is copied from res/raw/citytown; later opens reuse that copy.
	 * Returns null on an I/O error, after deleting a partly copied file so that the next open
	 * copies again.
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		try {
			if (!(new File(dbfile).exists())) {
				DebugLog.debugLog("Database", "DB文件不存在");

				// 欲開啟的db資料放置在res/raw/citytown，並給予參照名為citytown
				try (InputStream is = this.mContext.getResources().openRawResource(R.raw.citytown);
						FileOutputStream fos = new FileOutputStream(dbfile)) {
					byte[] buffer = new byte[BUFFER_SIZE];
					int count = 0;
					// read returns -1 at the end of the stream, which ends the loop. Each pass
					// writes only the count bytes actually read.
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
					}
				}
			}
			// Opens the file whether it was just copied or was already present.
			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			DebugLog.debugLog("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			DebugLog.debugLog("Database", "IO exception");
			e.printStackTrace();
			new File(dbfile).delete();
		}
		return null;
	}

	public void closeDatabase() {
		// Needs a non-null database, so it must follow an openDatabase call that succeeded.
		// initCityTownDB relies on that order.
		this.database.close();
	}

	/**
	 * Size in bytes of each chunk read from the raw resource during the first-time copy.
	 */
	private final int BUFFER_SIZE = 400000;

	/**
	 * 初始化資料庫
	 *
	 * @param context
	 */
	public static void initCityTownDB(Context context) {
		// The close right after the open keeps no connection alive. The only lasting effect is the
		// first-time copy of the database file.
		CityTownHelper cityTownHelper = new CityTownHelper(context);
		cityTownHelper.openDatabase();
		cityTownHelper.closeDatabase();
	}
}

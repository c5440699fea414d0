/*
 * Wraps a single shared FavoriteDBAdapter in static calls that each open the adapter, perform one
 * operation and close it again, so no connection stays open between calls. The adapter is created
 * lazily from the first Context passed in and is reused afterwards, whether reached through
 * getInstance, the constructor or a static method.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.database.Cursor;

import com.zaltaria.taiwan.online.valrenor.adapter.FavoriteDBAdapter;
import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;

import java.util.ArrayList;

public class FavoriteHelper {
    public static final String TAG = "WifiHelper";
    public static final boolean DEBUG = true;
    /**
     * Static, so one adapter serves every instance and every context after the first.
     */
    static FavoriteDBAdapter mFavoriteAdapter;
    static FavoriteHelper mFavoriteHelper;

    public static FavoriteHelper getInstance(Context context){
        if(mFavoriteHelper ==null)
            mFavoriteHelper = new FavoriteHelper(context);
        return mFavoriteHelper;
    }

    public FavoriteHelper(Context context){
        initFavoriteAdapter(context);
    }

    /**
     * Once the adapter exists, later contexts are ignored.
     */
    static void initFavoriteAdapter(Context context) {
        if (mFavoriteAdapter == null)
            mFavoriteAdapter = new FavoriteDBAdapter(context);
    }
    public static boolean removeFavoriteById(Context context, long id) {
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        boolean result = mFavoriteAdapter.removeEntry(id);
        mFavoriteAdapter.close();
        return result;
    }

    public static int getCount(Context context){
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        int result = mFavoriteAdapter.getCount();
        mFavoriteAdapter.close();
        return result;
    }
    /**
     * Returns the row id from insertEntry. The poi object and pid are passed through unchanged.
     */
    public static long insert(Context context,Object poi, String pid){
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        long rowId = mFavoriteAdapter.insertEntry(poi, pid);
        mFavoriteAdapter.close();
        return rowId;
    }
    public static boolean isExistByPid(Context context,String pid){
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        boolean result = mFavoriteAdapter.isExistByPid(pid);
        mFavoriteAdapter.close();
        return result;
    }
    public static void cleanAllData(Context context){
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        mFavoriteAdapter.removeAllEntries();
        mFavoriteAdapter.close();
    }

    /**
     * Each row becomes an object from convertToPoiInfo. The raw list lets those objects be
     * returned under the FavoriteInfo element type. The cursor is closed before the adapter, so no
     * read happens after the close.
     */
    public static ArrayList<FavoriteInfo> getAllDatas(Context context){
        ArrayList pois = new ArrayList<>();
        initFavoriteAdapter(context);
        mFavoriteAdapter.open();
        Cursor c = mFavoriteAdapter.getAllEntries();
        while (c.moveToNext()) {
            PoiInfo poi = mFavoriteAdapter.convertToPoiInfo(c);
            pois.add(poi);
        }
        c.close();
        mFavoriteAdapter.close();

        // Logging only; the list is returned unchanged either way.
        if (pois != null && pois.size() > 0) {
            DebugLog.log(TAG, "poi size:" + pois.size());
            for (PoiInfo poi : (ArrayList<PoiInfo>) pois) {
                DebugLog.log(TAG, "poi:" + poi.mName + ", " + poi.mAddClass + ", " + poi.mPid
                        + ", " + poi.mAddress + ", " + poi.mTel);
            }
        } else {
            DebugLog.log(TAG, "poi is empty");
        }

        return pois;
    }


}

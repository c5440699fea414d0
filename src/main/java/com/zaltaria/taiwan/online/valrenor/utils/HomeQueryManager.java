/*
 * Tracks POI search requests and keeps the current map POIs in one static list. Each query task is
 * started on the thread pool with a fresh index from mCurrentQueryIndex, and a result handler can
 * check its index with isMatchLastQueryIndex so that only the newest request's result is used. The
 * POI list is set from a query result or reset, may have favorites appended, can be filtered by
 * class, and is scanned for the POI nearest a location.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.zaltaria.taiwan.online.valrenor.model.web.AllPoiInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.FavoriteInfo;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.task.IPoiQueryResult;
import com.zaltaria.taiwan.online.valrenor.task.PoiKeywordQueryTask;
import com.zaltaria.taiwan.online.valrenor.task.PoiQueryTask;

import java.util.ArrayList;

public class HomeQueryManager {
    public static final String TAG = "HomeQueryManager";
    private static ArrayList<PoiInfo> mPois;
    /**
     * Next index to hand out. The newest issued request holds mCurrentQueryIndex - 1.
     */
    public static int mCurrentQueryIndex = 0;

    public static void queryKeyWordThenShowOnMap(final Context context, String keyword, String kinds, String lang, IPoiQueryResult iPoiQueryResult) {
        DebugLog.log(TAG, "queryPoiThenShowOnMap start, mCurrentQueryIndex:" + mCurrentQueryIndex + ", kinds:" + kinds);

        // The post-increment passes the current value and then advances it: with the counter at 4,
        // the task gets 4 and the counter becomes 5.
        new PoiKeywordQueryTask(context, keyword, kinds, lang, mCurrentQueryIndex++, iPoiQueryResult).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void queryPoiThenShowOnMap(final Context context, String keyword, String kinds, String lang, double lat, double lon,
                                             IPoiQueryResult iPoiQueryResult) {
        DebugLog.log(TAG, "queryPoiThenShowOnMap start, mCurrentQueryIndex:" + mCurrentQueryIndex + ", kinds:" + kinds);

        new PoiQueryTask(context, keyword, kinds, lang, lat, lon, mCurrentQueryIndex++, iPoiQueryResult).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Example: requests 0 and 1 were issued, so the counter is 2. A late result for 0 gives 0 != 1
     * and is reported as not matching.
     */
    public static boolean isMatchLastQueryIndex(int receiveQueryIndex) {
        boolean matchLastQueryIndex = (receiveQueryIndex == (mCurrentQueryIndex - 1));
        DebugLog.log(TAG, "isMatchLastQueryIndex:" + matchLastQueryIndex);
        return matchLastQueryIndex;
    }

    /**
     * Advances the counter without starting a task, so no issued request matches any more. For
     * example, after request 1 the counter goes from 2 to 3, isMatchLastQueryIndex then expects 2,
     * and the pending result for 1 is rejected.
     */
    public static void cancelLastQuery() {
        mCurrentQueryIndex += 1;
        DebugLog.log(TAG, "cancel QueryIndex , mCurrentQueryIndex:" + mCurrentQueryIndex);
    }

    /**
     * Replaces the list with a new empty one, so afterwards it holds nothing but the favorites, if
     * they are requested.
     */
    public static void resetAllPoi(Context context, boolean addFavorite) {
        mPois = new ArrayList<PoiInfo>();
        if (addFavorite)
            addFavoriteToCurrentData(context);
    }

    /**
     * Appends rather than replaces, so calling it twice without a reset or set in between adds
     * each favorite twice.
     */
    public static void addFavoriteToCurrentData(Context context) {
        ArrayList<FavoriteInfo> favoritePois = FavoriteHelper.getAllDatas(context);
        if (favoritePois != null) {
            if (mPois == null)
                mPois = new ArrayList<>();

            for (PoiInfo poi : favoritePois) {
                mPois.add(poi);
            }
        }
    }

    /**
     * A null allPoiInfo keeps the previous list, and favorites are still appended to it when
     * requested.
     */
    public static void setAllPoiInfo(Context context,AllPoiInfo allPoiInfo, boolean addFavorite) {
        if(allPoiInfo !=null){
            mPois = allPoiInfo.getAllInfoItems();
            DebugLog.log(TAG,"mPois:"+ mPois.size());
        }

        if (addFavorite)
            addFavoriteToCurrentData(context);
    }

    public static void removeSpecialPoiByClassNames(String[] removeClassName) {

        if (mPois == null || removeClassName == null) {
            DebugLog.log(TAG, "mPois == null || removeClassName == null");
            return;
        }
        // The name "Favorite" filters by the local-favorite flag instead of by class. Any other
        // name is compared with each POI's getAddClass.
        for (String name : removeClassName) {
            if (name.equals("Favorite")) {
                removePoiByFavorite();
            } else {
                removePoiByClassName(name);
            }
        }
    }

    /**
     * Builds a new list and swaps it in instead of removing during iteration, so a list obtained
     * earlier from getAllPois keeps its old contents.
     */
    private static void removePoiByFavorite() {
        ArrayList<PoiInfo> result = new ArrayList<PoiInfo>();

        for (PoiInfo p : mPois) {
            if (p.mIsLocalFavorite) {
                continue;
            }
            result.add(p);
        }

        mPois = result;
    }

    private static void removePoiByClassName(String classification) {
        DebugLog.log(TAG, "original mPois:" + mPois.size());
        ArrayList<PoiInfo> result = new ArrayList<PoiInfo>();
        for (PoiInfo p : mPois) {
            if (p.getAddClass().equals(classification)) {
                continue;
            }
            result.add(p);
        }
        mPois = result;
        DebugLog.log(TAG, "new PoiCategories:" + mPois.size());

    }

    /**
     * Linear scan that returns an index into getAllPois, or -1 when the list is null or empty. The
     * strict > keeps the first of equally near POIs: distances 5, 3, 3 give index 1.
     */
    public static int getClosePoiIndex(double lat, double lon) {
        int closeIndex = -1;
        double min_distance = 0;
        if (mPois != null && mPois.size() > 0) {

            for (int i = 0; i < mPois.size(); i++) {
                double distance = UtilityApi.calculateDistance(mPois.get(i).getLat(), mPois.get(i).getLon(), lat, lon);
                // The closeIndex == -1 test seeds the minimum with the first POI. min_distance
                // starts at 0, so without it no later distance would ever count as smaller.
                if (closeIndex == -1 || min_distance > distance) {
                    min_distance = distance;
                    closeIndex = i;
                }
            }
        }
        DebugLog.log(TAG, "closeIndex:" + closeIndex);
        return closeIndex;
    }

    /**
     * Returns the live list, which is null until a reset, a set with a non-null result, or a
     * favorite append has run.
     */
    @Nullable
    public static ArrayList<PoiInfo> getAllPois() {
        return mPois;
    }

}

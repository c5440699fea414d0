/*
 * Supplies traffic link entries, read from a settings cache or else from a bundled asset, and
 * groups them by main type. getTrafficUrlInfos parses the source on first use and keeps the list
 * in the singleton, so later calls return that same list without re-reading. getMainTrafficList
 * builds a map from each distinct main type to the entries of that type, using getListByMainType
 * for each new type.
 */
package com.zaltaria.taiwan.online.valrenor.data;

import android.content.Context;

import com.zaltaria.taiwan.online.valrenor.model.web.TrafficUrlInfo;
import com.zaltaria.taiwan.online.valrenor.utils.LocalDataHelper;
import com.zaltaria.taiwan.online.valrenor.utils.SettingsManager;

import java.util.ArrayList;
import java.util.HashMap;

public class TrafficUrlManager {
    private static TrafficUrlManager mInstance;
    /**
     * This is set on the first getTrafficUrlInfos call and reused after that. Later changes to the
     * settings cache are not reflected in this instance.
     */
    private ArrayList<TrafficUrlInfo> mTrafficUrlInfos;

    /**
     * Each distinct main type triggers one full pass over the list in getListByMainType, so a list
     * with n entries and k types takes about n * k comparisons. HashMap does not keep the order of
     * the types.
     */
    public HashMap<String, ArrayList<TrafficUrlInfo>> getMainTrafficList(Context context) {
        HashMap<String, ArrayList<TrafficUrlInfo>> arrayListHashMap = new HashMap<>();
        ArrayList<TrafficUrlInfo> trafficList = getTrafficUrlInfos(context);
        for (TrafficUrlInfo trafficUrlInfo : trafficList) {
            String trafficUrlMainType = trafficUrlInfo.getTrafficUrlMainType();
            if (!arrayListHashMap.containsKey(trafficUrlMainType)) {
                ArrayList<TrafficUrlInfo> listByMainType = getListByMainType(context, trafficUrlMainType);
                arrayListHashMap.put(trafficUrlMainType, listByMainType);
            }
        }
        return arrayListHashMap;
    }

    private ArrayList<TrafficUrlInfo> getListByMainType(Context context, String trafficUrlMainType) {
        ArrayList<TrafficUrlInfo> trafficList = getTrafficUrlInfos(context);
        ArrayList<TrafficUrlInfo> trafficUrlInfos = new ArrayList<>();
        for (TrafficUrlInfo trafficUrlInfo : trafficList) {
            // The comparison calls equals on each entry's main type, and entries keep their list
            // order within each group.
            if (trafficUrlInfo.getTrafficUrlMainType().equals(trafficUrlMainType)){
                trafficUrlInfos.add(trafficUrlInfo);
            }
        }
        return trafficUrlInfos;
    }

    public ArrayList<TrafficUrlInfo> getTrafficUrlInfos(Context context) {
        if (mTrafficUrlInfos != null) {
            return mTrafficUrlInfos;
        } else {
            mTrafficUrlInfos = TrafficUrlInfo.getTrafficUrlInfoByJson(getCache(context));
            return mTrafficUrlInfos;
        }
    }

    // falls back to the bundled asset when nothing is cached
    private static String getCache(Context context) {
        String trafficUrlCache = SettingsManager.TrafficUrl.getTrafficUrlCache(context);
        // Only a null cache selects the asset, so an empty but non-null cached string is still
        // used.
        return trafficUrlCache == null ? LocalDataHelper.getAssetsData(context, "traffic_url") : trafficUrlCache;
    }

    public static TrafficUrlManager getInstance() {
        if (mInstance == null) mInstance = new TrafficUrlManager();
        return mInstance;
    }


}

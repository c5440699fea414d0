/*
 * Tracks the device location in static state shared by the whole app, with an optional manual
 * location that overrides it. locationServiceInitial must run first: it fetches the system
 * LocationManager and registers one listener for each enabled provider. Each fix is stored as the
 * last location and passed to the registered callback. Readers get either the manual location or
 * the last fix from getSystemOrManualLocation. getLastKnowLocation falls back from GPS to network,
 * then to the cache, then to fixed default coordinates. removeUpdate unregisters the listener and
 * clears the manager, so the other methods do nothing until the next initialisation.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 管理 GPS 定位行為，便於重置 GPS 資訊
 */
public class MyLocationManager {
    /**
     * 位置改變的 callback
     */
    private static LocationChangeCallback mCallback;
    public static final String TAG = "MyLocationManager";
    /**
     * Null before locationServiceInitial and after removeUpdate; several methods treat null as
     * "not started" and return early or false.
     */
    private static LocationManager mLocMgr;
    /**
     * Built with an empty provider name; cleanMuanLocation leaves it in place, and the next
     * setManualLocation replaces it.
     */
    private static Location mManualLocation;
    /**
     * 模擬座標的地區
     */
    private static String mManualLocationRegion;
    /**
     * Written by the listener and by getLastKnowLocation; read by getSystemOrManualLocation and
     * getCacheLastKnowLocation. May be null until the first fix.
     */
    private static Location mLastLocation;
    /**
     * GPS 位置透過系統運算，更新的最小間隔時間(毫秒)
     */
    private static final int LOCATION_UPDATE_MIN_TIME;
    /**
     * GPS 位置透過系統運算，更新的最小間隔範離(公尺)
     */
    private static final int LOCATION_UPDATE_MIN_DISTANCE = 10;
    /**
     * Fallback coordinates, returned by getCacheLastKnowLocation when no usable cached fix exists.
     */
    private static final double DEFAULT_LOCATION_LAT = 25.041227340698242;
    private static final double DEFAULT_LOCATION_LON = 121.55585479736328;
    private static final boolean DEBUG = DebugLog.MY_LOCATION_MANAGER;

    //DEBUG MODE 時，更新間隔設定為 3 秒
    static {
        // With DEBUG off this is 1000 ms; with it on, 3000 ms.
        LOCATION_UPDATE_MIN_TIME = DEBUG ? 3 * 1000 : 1000;
    }

    /**
     * 是否使用模擬座標
     */
    private static boolean mIsManulLocation;

    /**
     * 清除模擬座標使用的資料
     */
    public static void cleanMuanLocation() {
        // Only the flag is reset; the stored manual location and region stay until overwritten.
        mIsManulLocation = false;
    }

    /**
     * 設定模擬座標
     */
    public static void setManualLocation(String region, double lat, double lon) {
        DebugLog.log(TAG, "setManualLocation()");
        mManualLocationRegion = region;
        // Does not touch mLastLocation, so system fixes keep arriving and keep being cached while
        // the manual location is active.
        mManualLocation = new Location("");
        mManualLocation.setLatitude(lat);
        mManualLocation.setLongitude(lon);
        mIsManulLocation = true;

        // Callers are told of the new manual coordinates through a separate callback method from
        // real fixes.
        if (mCallback != null) {
            mCallback.onSetManualLocation(lat, lon);
        }
    }
    public static void locationServiceInitial(Context context) {
        // The manager is fetched only once, but each call registers the listener again.
        if (mLocMgr == null) {
            mLocMgr = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
        }
        registerUpdateLocation();
    }

    /**
     * 根據是否使用模擬座標來決定回傳location還是manuallocation
     */
    public static Location getSystemOrManualLocation(Context c) {
        // 如果是在使用模擬座標，則強制回傳模擬座標
        if (mIsManulLocation)
            return mManualLocation;
        else
            return mLastLocation;
    }

    /**
     * 取得最後的座標位置
     */
    public static Location getLastKnowLocation(Context ctx) {
        // Before initialisation or after removeUpdate, no lookup or fallback is attempted.
        if (mLocMgr == null)
            return null;

        // Order: GPS, then network, then the cache or default location.
        Location lastLocation = mLocMgr
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocation == null)
            lastLocation = mLocMgr
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // getCacheLastKnowLocation never returns null, so lastLocation is non-null from here on.
        if (lastLocation == null)
            lastLocation = getCacheLastKnowLocation(ctx);
        // cache last location
        if (ctx != null && lastLocation != null) {
            // With a null ctx nothing is cached. If the default location came back, it is cached
            // too; its coordinates are positive, so later cache lookups return that same object.
            mLastLocation = lastLocation;
        }

        return lastLocation;
    }

    /**
     * 取得緩存中的座標，或是預設座標
     */
    public static Location getCacheLastKnowLocation(Context ctx) {
        DebugLog.log(TAG, "getCacheLastKnowLocation()");
        // A cached fix counts only if both coordinates are above zero; for example, lat -33.9 and
        // lon 151.2 would be replaced by the default.
        if (mLastLocation != null && mLastLocation.getLongitude() > 0
                && mLastLocation.getLatitude() > 0) {

            return mLastLocation;
        }

        // dummy location... if the location is null, give a default value
        Location dummyLoc = new Location("dummyprovider");
        dummyLoc.setLongitude(DEFAULT_LOCATION_LON);
        dummyLoc.setLatitude(DEFAULT_LOCATION_LAT);
        return dummyLoc;
    }

    /**
     * 確認是否已經開啟 GPS
     */
    public static boolean isGpsEnable() {
        boolean ret = false;
        if (mLocMgr != null) {
            boolean isGpsEnable = mLocMgr
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetEnable = mLocMgr
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // True if either provider is on; false whenever the manager is null.
            ret = isGpsEnable || isNetEnable;
        }
        return ret;
    }

    /**
     * 向已開啟的定位來源註冊位置更新
     */
    public static void registerUpdateLocation() {
        DebugLog.log(TAG, "registerUpdateLocation()");
        if (mLocMgr == null)
            return;


        boolean isGpsEnable = mLocMgr
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetEnable = mLocMgr
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // Only providers enabled at this moment are registered. onProviderEnabled is empty, so a
        // provider switched on later gets no updates until this method runs again.
        if (isGpsEnable || isNetEnable) {
            if (isGpsEnable)
                mLocMgr.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        LOCATION_UPDATE_MIN_TIME,
                        LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
            if (isNetEnable)
                mLocMgr.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        LOCATION_UPDATE_MIN_TIME,
                        LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
        } else {
            DebugLog.log(TAG, "gps not enable");
        }
    }

    public static void setLocationChangeCallback(LocationChangeCallback cb) {
        mCallback = cb;
    }

    /**
     * One listener serves both providers. It keeps running in manual mode, so onLocationChange
     * still fires then.
     */
    private static LocationListener mLocationListener = new LocationListener() {

        public void onLocationChanged(Location location) {
            // Fixes that arrive after removeUpdate has cleared the manager are dropped.
            if (location != null && mLocMgr != null) {
                DebugLog.log(
                        TAG,
                        "onLocationChanged() location.getProvider():"
                                + location.getProvider().toString() + "\nlat:"
                                + location.getLatitude() + ", lon:"
                                + location.getLongitude());

                mLastLocation = location;

                if (mCallback != null) {
                    mCallback.onLocationChange(location.getLatitude(),
                            location.getLongitude());
                }
            } else {
                DebugLog.log(TAG, "Location is null");
            }
        }

        public void onProviderDisabled(String provider) {

        }

        public void onProviderEnabled(String provider) {

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };

    public static void removeUpdate() {
        if (mLocMgr != null) {
            // Unregisters from every provider the listener was registered with.
            mLocMgr.removeUpdates(mLocationListener);
            // Clearing the manager makes the next locationServiceInitial fetch it again.
            mLocMgr = null;
        }
    }

    /**
     * 定義 Location 改變的 callback
     */
    public interface LocationChangeCallback {
        void onLocationChange(double lat, double lon);

        void onSetManualLocation(double lat, double lon);
    }
}

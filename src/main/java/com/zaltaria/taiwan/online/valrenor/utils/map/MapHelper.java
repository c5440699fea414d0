/*
 * Draws query results on a Google map. showPoiOnMap clears the map, turns each PoiInfo into a
 * marker whose icon depends on its class, type, start date and favorite flag, then adds a marker
 * for the system or manual location. The other public helpers read the shared POI list held by
 * HomeQueryManager, either to test whether any POI lies in the visible region or to move the
 * camera so all of them fit. All members are static and the class keeps no state beyond constants.
 */
package com.zaltaria.taiwan.online.valrenor.utils.map;

import android.content.Context;
import android.location.Location;
import android.support.annotation.DrawableRes;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.model.web.PoiInfo;
import com.zaltaria.taiwan.online.valrenor.utils.DebugLog;
import com.zaltaria.taiwan.online.valrenor.utils.HomeQueryManager;
import com.zaltaria.taiwan.online.valrenor.utils.MyLocationManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_ACTIVITY;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_AIRPORT;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_BUS;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_BUS2;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_BUS_INTER_CITY;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_FOOD;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_GAS_STATION;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_HOSPITAL;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_HSR;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_MUSLIM;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_PACKING;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_POLICE;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_SIGHT_SEEING_BUS;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_TRA;
import static com.zaltaria.taiwan.online.valrenor.model.data.PoiType.POI_U_BIKE;

public class MapHelper {
    public static final String TAG = "MapHelper";
    public static final int MAP_ZOOM = 15;
    /**
     * Padding in pixels left around the bounds when zooming to fit all POIs.
     */
    public static final int ZOOM_BOUND_PADDING = 100;
    public static final int DURATION_MS = 500;

    /**
     * Returns true as soon as one shared POI falls inside the visible bounds, edges included; an
     * exception while reading the projection or list is printed and the result stays false.
     */
    public static boolean hasAnyMarkInVisibleRegion(GoogleMap mMap){
        boolean isHasAnyMark = false;
        try {
            VisibleRegion vr = mMap.getProjection().getVisibleRegion();
            LatLngBounds bounds = vr.latLngBounds;
            DebugLog.log(TAG, "onQueryUpdate southwest lat:" + bounds.southwest.latitude + ",lon:" + bounds.southwest.longitude);
            // A null shared list counts as no markers.
            if (HomeQueryManager.getAllPois() == null)
                return false;
            for (PoiInfo eachMarker : HomeQueryManager.getAllPois()) {
                // Plain box test, e.g. a POI at 25.03, 121.56 matches bounds spanning latitudes
                // 25.0 to 25.1 and longitudes 121.5 to 121.6.
                if (eachMarker.getLat() >= bounds.southwest.latitude && eachMarker.getLat() <= bounds.northeast.latitude
                        && eachMarker.getLon() >= bounds.southwest.longitude && eachMarker.getLon() <= bounds.northeast.longitude) {
                    isHasAnyMark = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHasAnyMark;
    }

    /**
     * Moves the camera at once, without animation, so every shared POI fits with
     * ZOOM_BOUND_PADDING pixels of margin.
     */
    public static void autoZooOutToAllPoi(GoogleMap mMap) {
        // The empty check matters because LatLngBounds.Builder.build throws when no point was
        // included.
        if (mMap == null || HomeQueryManager.getAllPois() == null || HomeQueryManager.getAllPois().size() == 0)
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (PoiInfo eachMarker : HomeQueryManager.getAllPois()) {
            builder.include(new LatLng(eachMarker.getLat(), eachMarker.getLon()));
        }
        LatLngBounds bounds = builder.build();
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, ZOOM_BOUND_PADDING));
    }

    /**
     * Always adds a marker with the current-position icon; only when isAullClearMap is true does
     * the camera also pan there over DURATION_MS, keeping the current zoom.
     */
    public static void addCurrentLocationMarkOnMap(GoogleMap mMap, String titleMsg, double lat, double lon, boolean isAullClearMap) {
        if (mMap == null)
            return;
        LatLng latLng = new LatLng(lat, lon);
        mMap.addMarker(new MarkerOptions()
                        .title(titleMsg).position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(getCurrentIconResId()))
        );
        if (isAullClearMap) {
            // Both callbacks are empty, so nothing follows the animation whether it completes or
            // is cancelled.
            mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng), MapHelper.DURATION_MS, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * The order clear, POI markers, location marker keeps the new location marker from being
     * wiped; cameraPosition is the poiInfos index whose info window opens, and isAllClearMap
     * decides whether the camera pans to the location.
     */
    public static void showPoiOnMap(Context context, GoogleMap mMap, ArrayList<PoiInfo> poiInfos, int cameraPosition, boolean isAllClearMap) {
        if (mMap == null)
            return;
        // Removes every marker, including an earlier location marker, so repeated calls do not
        // stack duplicates.
        mMap.clear();
        addMakerToMap(context, mMap, poiInfos, cameraPosition);
        Location location = MyLocationManager.getSystemOrManualLocation(context);
        // Without a known location the POI markers stay but no position marker is drawn.
        if (location == null)
            return;
        MapHelper.addCurrentLocationMarkOnMap(mMap, context.getString(R.string.current_position), location.getLatitude(), location.getLongitude(), isAllClearMap);
    }

    /**
     * 將Poi由ArrayList轉成marks, 再由marks增加到Map上.
     *
     * @param poiInfos part or total results of last Query.
     * @param cameraPosition index of the marker whose info window is shown.
     */
    private static void addMakerToMap(Context context, GoogleMap mMap, ArrayList<PoiInfo> poiInfos, int cameraPosition) {
        if (poiInfos == null)
            return;
        for (int i = 0; i < poiInfos.size(); i++) {
            PoiInfo eachMarker = poiInfos.get(i);
            // Icon precedence is decided in getMapIconResId.
            int mapIconResId = getMapIconResId(eachMarker.getAddClass(),eachMarker.getType() , eachMarker.mStartTime, eachMarker.mIsLocalFavorite);
            MarkerOptions markerOptions = getMarketOptions(eachMarker.getName(),
                    getSnippetIfUbike(context, eachMarker),
                    eachMarker.getLat(), eachMarker.getLon(),
                    mapIconResId);
            // Only the marker at index cameraPosition opens its info window; an index outside
            // 0..size-1, such as -1, opens none.
            if (i == cameraPosition) {
                Marker nowPositionMark = mMap.addMarker(markerOptions);
                nowPositionMark.showInfoWindow();
            } else {
                mMap.addMarker(markerOptions);
            }
        }
    }

    private static boolean isPoiUbike(PoiInfo eachMarker) {
        return eachMarker.getAddClass().equals(POI_U_BIKE);
    }

    /**
     * Return marker's snippet string if this Poi is U-bike.
     *
     * @param curMarker input pio data.
     * @return String contain u-bike info or null if not U-bike.
     */
    private static String getSnippetIfUbike(Context context, PoiInfo curMarker) {
        // Non-U-bike POIs get a null snippet, which getMarketOptions treats as no snippet;
        // getAddClass must not return null here.
        if (!curMarker.getAddClass().equals(POI_U_BIKE))
            return null;
        String contain;
        // If either count is missing the snippet is a single no-data message rather than a
        // half-filled line.
        if (curMarker.getUBikeTotal() == null || curMarker.getUBikeCount() == null) {
            contain = context.getString(R.string.map_ubike_no_data);
        } else {
            // E.g. count 5 and total 20 give the remind label, "5", a tab, the total label and
            // "20".
            contain = context.getString(R.string.map_ubike_remind) + curMarker.getUBikeCount() + '	'
                    + context.getString(R.string.map_ubike_total) + curMarker.getUBikeTotal();
        }
        return contain;
    }

    /**
     * If the resource cannot be turned into an icon, the exception is printed and the options are
     * returned without an icon.
     */
    private static MarkerOptions getMarketOptions(String markTitle, String markSnippet, double lat, double lon, int resId) {
        LatLng latLng = new LatLng(lat, lon);
        MarkerOptions options = new MarkerOptions().position(latLng);
        options.title(markTitle);
        if (markSnippet != null) {
            options.snippet(markSnippet);
        }
        try {
            options.icon(BitmapDescriptorFactory.fromResource(resId));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * According to add_class and type to select a correct icon resource id.
     * @param addClass of PoiInfo.
     * @param type of PoiInfo.
     * @return resource id of marker icon.
     */
    @DrawableRes
    private static int getMapIconResId(String addClass, String type, String startTime, boolean isLocalFavorite) {
        DebugLog.log(TAG, "getMapIconResId(), addClass:"+addClass + ", type:"+type + ",isLocalFavorite: "+isLocalFavorite);

        // Favorite status outranks the class, so a saved food POI still shows the favorite icon.
        if(isLocalFavorite){
            return R.drawable.ic_poi_myfavorite;
        }

        // First pass uses exact, case-sensitive matches against the PoiType constants; addClass
        // must be non-null or equals throws.
        if (addClass.equals(POI_FOOD)) {
            return R.drawable.ic_poi_food;
        }
        if (addClass.equals(POI_MUSLIM)) {
            return R.drawable.ic_poi_food_hk;
        }
        if (addClass.equals(POI_U_BIKE)) {
            return R.drawable.ic_poi_transport_ubike;
        }
        if (addClass.equals(POI_TRA)) {
            return R.drawable.ic_poi_transport_railway;
        }
        if (addClass.equals(POI_HSR)) {
            return R.drawable.ic_poi_transport_thsrc;
        }
        if (addClass.equals(POI_BUS)) {
            return R.drawable.ic_poi_transport_busstation;
        }
        if (addClass.equals(POI_BUS_INTER_CITY)) {
            return R.drawable.ic_poi_transport_busstation_long;
        }
        if (addClass.equals(POI_BUS2)) {
            return R.drawable.ic_poi_transport_busstation;
        }

        // Second pass ignores letter case via isClassMatch and the first match wins; a class equal
        // to POI_HSR except for case misses the exact check above and lands here, getting the
        // long-distance bus icon.
        if (isClassMatch(addClass, POI_AIRPORT)) {
            return R.drawable.ic_poi_transport_airport;
        } else if (isClassMatch(addClass, POI_HSR)) {
            return R.drawable.ic_poi_transport_busstation_long;
        } else if (isClassMatch(addClass, "Port")) {
            return R.drawable.ic_poi_transport_harbor;
        } else if (isClassMatch(addClass, "MRT")) {
            return R.drawable.ic_poi_transport_mrt;
        } else if (isClassMatch(addClass, "Scenic")) {
            return R.drawable.ic_poi_attractions;
        } else if (isClassMatch(addClass, "Store")) {
            return R.drawable.ic_poi_store;
        } else if (isClassMatch(addClass, "Hotel")) {
            return R.drawable.ic_poi_hotel;
        } else if (isClassMatch(addClass, POI_ACTIVITY)) {
            // Activities starting on or after the first day of next month get the calendar variant
            // of the icon.
            if(MapHelper.isCurrentMonthActivity(startTime)){
                return R.drawable.ic_poi_activity_next_month_cal;
            }else{
                return R.drawable.ic_poi_activity;
            }
        } else if (isClassMatch(addClass, "Inquire")) {
            return R.drawable.ic_poi_vic_ask;
        } else if (isClassMatch(addClass, "TravelCenter")) {
            return R.drawable.ic_poi_vic_visitor;
        } else if (isClassMatch(addClass, "Toilet")) {
            // Type may be null; "DisabledToilet" or its Chinese label selects the barrier-free
            // icon.
            if (type != null && (type.equals("DisabledToilet") || type.equals("無障礙廁"))) {
                return R.drawable.ic_poi_public_wc_barrier_free;
            }
            return R.drawable.ic_poi_public_wc;
        } else if (isClassMatch(addClass, POI_POLICE)) {
            return R.drawable.ic_poi_public_police;
        } else if (isClassMatch(addClass, POI_HOSPITAL)) {
            return R.drawable.ic_poi_public_hospital;
        } else if (isClassMatch(addClass, POI_PACKING)) {
            return R.drawable.ic_poi_public_parking;
        } else if (isClassMatch(addClass, POI_GAS_STATION)) {
            return R.drawable.ic_poi_public_gas;
        } else if (isClassMatch(addClass, POI_SIGHT_SEEING_BUS)) {
            return R.drawable.ic_poi_transport_taipeisightseeing;
        } else {
            // Any unrecognized class falls back to the attractions icon, the same as "Scenic".
            return R.drawable.ic_poi_attractions;
        }
    }

    /**
     * True when startTime, in yyyy/MM/dd form, is at or after 00:00:00 on the first day of next
     * month; null, empty or unparsable input gives false. In March MONTH is 2, the calendar
     * becomes April 1, so an April start passes and a late-March start does not.
     */
    public static boolean isCurrentMonthActivity(String startTime) {
        if(startTime == null || startTime.length() <= 0) return false;
        boolean isTrue = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        try {
            long time = sdf.parse(startTime).getTime();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int nextMonth = calendar.get(Calendar.MONTH);
            // Calendar.MONTH is zero-based, so adding one already means next month; in December 11
            // + 1 = 12, which the lenient Calendar rolls to January of the next year.
            calendar.set(year,(nextMonth +1) > 12 ? 1 : (nextMonth + 1), 1,0,0,0);
            if(time >= calendar.getTimeInMillis()){
                isTrue = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTrue;
    }

    /**
     * Case-insensitive equality using Taiwan-locale lowercasing; srcClass must not be null.
     */
    private static boolean isClassMatch(String srcClass, String dstClass) {
        return srcClass.toLowerCase(Locale.TAIWAN).equals(dstClass.toLowerCase(Locale.TAIWAN));
    }

    private static int getCurrentIconResId() {
        return R.drawable.ic_poi_myposition;
    }
}

/*
 * Static helpers for location permissions, the camera feature check, string checks, toasts and
 * distance maths. Distances come from Android Location objects in metres. The formatting helpers
 * turn them into "km" or "m" labels using the default locale.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

public class UtilityApi {
    //要求定位權限 (FINE 與 COARSE)
    public static void startRequestPermission(Activity activity, int permissionCode) {
        // Both location permissions go in one request; permissionCode comes back with the result.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionCode);
    }

    public static boolean isPermissionAllow(Context context) {
        // True only when both coarse and fine location are granted.
        return (selfPermissionAllow(context, Manifest.permission.ACCESS_COARSE_LOCATION)) &&
                (selfPermissionAllow(context, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    public static boolean selfPermissionAllow(Context context, String permission) {
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkFeatureCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Log.i("camera", "This device has camera!");
            return true;
        } else {
            Log.i("camera", "This device has no camera!");
            return false;
        }
    }

    public static boolean checkStringNotEmpty(String s) {
        // The literal text "null" counts as empty too, along with null and "".
        return s != null && s.length() > 0 && !s.equals("null");
    }

    public static void showToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int id) {
        Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
    }

    public static String adjustDistaUnit(double dist) {
        // dist is divided by 1000; 2500 gives " 2.5km", padded to width 4.
        return String.format("%4.1f", (dist / 1000)) + "km";
    }

    public static double calculateDistance(double centerLat, double centerLon, double lat, double lon) throws IllegalArgumentException {
        Location center = new Location("start");
        center.setLatitude(centerLat);
        center.setLongitude(centerLon);
        Location target = new Location("end");
        target.setLatitude(lat);
        target.setLongitude(lon);
        // distanceTo returns the distance in metres as a float.
        return center.distanceTo(target);
    }

    public static String adjustDistaUnit2(double meter) {
        // 1234 gives "1.23km" and 850 gives " 850m"; negatives give "". 999.6 stays in the metre
        // branch and rounds to "1000m".
        if (meter >= 1000) {
            return String.format("%4.2f", (meter / 1000)) + "km";
        } else if (meter >= 0) {
            return String.format("%4.0f", (meter)) + "m";
        } else
            return "";
    }

    public static int adjustArDistUnit(int dist) {
        // Double division, then truncation: 600 gives 1100 - 500 = 600, 120 gives 1000, and values
        // above 1320 go negative.
        return (int) (1100 - (dist / 1.2));
    }
}

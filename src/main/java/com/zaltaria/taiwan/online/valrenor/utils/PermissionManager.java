package com.zaltaria.taiwan.online.valrenor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * The runtime permissions the app needs (location, phone calls, the AR camera), asked for together
 * at the start.
 */
public class PermissionManager {

    public interface callback {
        void onFailure();

        void onSuccess();
    }

    public static final String[] TOTAL = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA
    };

    public static boolean hasTotalPermission(Context context) {
        for (String permission : TOTAL) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Calls onSuccess when every permission of TOTAL is held, otherwise onFailure. */
    public static void checkTotalPermission(Activity activity, callback cb) {
        if (hasTotalPermission(activity)) {
            cb.onSuccess();
        } else {
            cb.onFailure();
        }
    }
}

/*
 * Gates Logcat output and debug toasts on DebugHelper.checkOpen(). logD and toast also need their
 * show argument to be true, so callers pass per-feature constants such as MY_LOCATION_MANAGER to
 * switch a feature's output on or off. debugLog skips the show check.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugLog {

    /**
     * Per-feature show switches, both off, so output passed with them stays hidden even in
     * developer mode.
     */
    public static final boolean MY_LIFE_CYCLE = false;
    public static final boolean MY_LOCATION_MANAGER = false;

    public static void log(String clsname, String msg) {
        if ( clsname != null && msg != null) {
            DebugHelper.checkOpen();
        }
    }

    public static void logD(boolean show, String clsname, String msg) {
        if ( clsname != null && msg != null) {
            if (DebugHelper.checkOpen() && show) {
                Log.d(clsname, msg);
            }
        }
    }

    /**
     * The "[Debug] " prefix marks these toasts apart from user-facing ones shown through
     * showToast.
     */
    public static void toast(Context context, boolean show, String msg) {
        if ( context != null && msg != null) {
            if (DebugHelper.checkOpen() && show) {
                showToast(context, "[Debug] " + msg);
            }
        }
    }

    /**
     * Shows the message with no prefix and no checks.
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void debugLog(String clsname, String developerLog){
        if (DebugHelper.checkOpen()) {
            Log.d(clsname, developerLog);
        }
    }
}

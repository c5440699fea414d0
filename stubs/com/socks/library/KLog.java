/*
 * Stand-in for KLog (com.github.zhaokaiqiang.klog), which no registry here serves. It keeps the two
 * calls the app makes and hands them on to android.util.Log.
 */
package com.socks.library;

import android.util.Log;

import java.util.Arrays;

public final class KLog {

    private static final String TAG = "KLog";

    private KLog() {
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, Object... objects) {
        Log.i(tag, Arrays.toString(objects));
    }
}

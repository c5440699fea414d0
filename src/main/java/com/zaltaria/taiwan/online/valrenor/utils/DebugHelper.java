/*
 * Holds global switches. checkOpen reports the private developer-mode flag, which this class never
 * reassigns, and checkUseGoogleAnalytics reports a public flag that other code may change.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

public class DebugHelper {
    private static String TAG = "DebugHelper";
    private static boolean bDeveloperMode = true;
    public static boolean bUseGoogleAnalytics = true;

    public static boolean checkOpen() {
        return bDeveloperMode;
    }

    public static boolean checkUseGoogleAnalytics() {
        return bUseGoogleAnalytics;
    }
}

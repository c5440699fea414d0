/*
 * Stores app settings in a single private SharedPreferences file. The nested classes each read and
 * write their own group of keys in it. All writes use apply, which updates memory at once and
 * writes to disk in the background. Each getter supplies its own default when a key was never
 * written.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltaria.taiwan.online.valrenor.utils.SearchMenu.SearchMenuHelper;

public class SettingsManager {
    private static final String PREFS_NAME_COMMON_SETTINGS = "TELE_MOBILE_APP_SETTINGS";
    private static SharedPreferences mSettingPrefs;

    /**
     * Opened lazily and kept for the process; only the Context passed on the first call is used.
     */
    private static SharedPreferences getInstance(Context c) {
        if (mSettingPrefs == null) {
            mSettingPrefs = c.getSharedPreferences(
                    PREFS_NAME_COMMON_SETTINGS, Context.MODE_PRIVATE);
        }
        return mSettingPrefs;
    }

    /**
     * 主選單分類相關方法
     */
    public static class HomeMenu {

        static final String PREF_HOME_MENU_CHECKED_CATEGORY = "home_menu_checked_catgory";

        /**
         * The key is the language code followed by the constant, so each language keeps its own
         * selection.
         */
        public static void setCheckedCategory(Context c, String lang, String categories) {
            SettingsManager.getInstance(c).edit()
                    .putString(lang + PREF_HOME_MENU_CHECKED_CATEGORY, categories).apply();
        }

        public static String getCheckedCategory(Context c, String lang) {
            // Defaults differ by language: "1" for LANG_JP, "1,2" for all others. A null lang
            // throws here.
            if (lang.equals(SearchMenuHelper.LANG_JP)) {
                return SettingsManager.getInstance(c).getString(lang + PREF_HOME_MENU_CHECKED_CATEGORY, "1");
            } else {
                return SettingsManager.getInstance(c).getString(lang + PREF_HOME_MENU_CHECKED_CATEGORY, "1,2");
            }
        }
    }

    /**
     * Calendar相關method
     */
    public static class Calendar {
        static final String PREF_CALENDAR_RAW_DATA = "calendar";

        /**
         * The month string is appended to "calendar", giving one entry per month.
         */
        public static void setCalendarData(Context c, String yyyymm, String data) {
            SettingsManager.getInstance(c).edit()
                    .putString(PREF_CALENDAR_RAW_DATA + yyyymm, data).apply();
        }

        /**
         * Null when that month was never stored.
         */
        public static String getCalendarData(Context c, String yyyymm) {
            return SettingsManager.getInstance(c).getString(
                    PREF_CALENDAR_RAW_DATA + yyyymm, null);
        }
    }

    public static class TrafficUrl {
        static final String PREF_TRAFFIC_URL = "traffic_url_json";

        public static void setTrafficUrlCache(Context c, String trafficUrlJson) {
            SettingsManager.getInstance(c).edit()
                    .putString(PREF_TRAFFIC_URL, trafficUrlJson).apply();
        }

        public static String getTrafficUrlCache(Context c) {
            // Null until a cache has been written.
            return SettingsManager.getInstance(c).getString(PREF_TRAFFIC_URL, null);
        }
    }

    public static class WifiDBVersion {
        static final String PREF_WIFI_DB_VERSION = "wifi_db_version";

        public static void setWifiDBVersion(Context c, int version) {
            SettingsManager.getInstance(c).edit()
                    .putInt(PREF_WIFI_DB_VERSION, version).apply();
        }

        public static int getWifiDBVersion(Context c) {
            // 0 when no version was ever stored.
            return SettingsManager.getInstance(c).getInt(PREF_WIFI_DB_VERSION, 0);
        }
    }

    public static class Push {
        static final String PREF_PUSH_ENABLE = "push_enable";

        public static void setPushEnable(Context c, boolean isEnable) {
            SettingsManager.getInstance(c).edit()
                    .putBoolean(PREF_PUSH_ENABLE, isEnable).apply();
        }

        public static boolean isPushEnable(Context c) {
            // Push counts as enabled until it is explicitly turned off.
            return SettingsManager.getInstance(c).getBoolean(PREF_PUSH_ENABLE, true);
        }
    }
}

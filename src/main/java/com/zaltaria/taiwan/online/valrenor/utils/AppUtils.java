/*
 * Small static helpers. Lang picks one of three strings by reading an integer resource that
 * selects the app's language. The outer class shows a network-error toast and reads the installed
 * version name.
 */
package com.zaltaria.taiwan.online.valrenor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.zaltaria.taiwan.online.valrenor.R;

public class AppUtils {

	public static class Lang {
		public static final int LANG_TW = 1;
		public static final int LANG_EN = 2;
		public static final int LANG_JP = 3;

		public interface ILang {
			String getEnglish();

			String getChinese();

			String getJapanese();
		}

		/**
		 * Returns an empty string when iLang is null or when the resource value matches none of
		 * the three constants. Otherwise only the matching getter is called; for example, a value
		 * of 2 calls getEnglish.
		 */
		public static String getLang(Context context, ILang iLang) {
			String result = "";
			if (iLang == null) {
				return result;
			}
			int _type = getLangType(context);
			if (_type == LANG_EN) {
				result = iLang.getEnglish();
			} else if (_type == LANG_JP) {
				result = iLang.getJapanese();
			} else if (_type == LANG_TW) {
				result = iLang.getChinese();
			}
			return result;
		}

		/**
		 * The resource is read fresh on every call, so getLang and the three is* checks all follow
		 * whatever value the current resources supply.
		 */
		public static int getLangType(Context context) {
			return context.getResources().getInteger(R.integer.lang);
		}

		public static boolean isTw(Context context) {
			return getLangType(context) == LANG_TW;
		}

		public static boolean isEn(Context context) {
			return getLangType(context) == LANG_EN;
		}

		public static boolean isJanpen(Context context) {
			return getLangType(context) == LANG_JP;
		}

	}

	public static void showNetworkErrorToast(Context context) {
		Toast.makeText(context, R.string.network_error_try_later, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Falls back to "1.0.0" only when the package manager cannot find this app's own package. The
	 * exception is printed and not rethrown.
	 */
	public static String getVersionName(Context context) {
		String result = "1.0.0";

		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

}

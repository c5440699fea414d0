/*
 * Sends analytics event hits and screen views through one lazily created tracker that all calls
 * share. The event overloads funnel into a five-argument method that resolves string resource ids.
 * It sends as many of category, action, label and value as are present, in that order. Every
 * sending path first checks DebugHelper.checkUseGoogleAnalytics, so turning analytics off silences
 * them all.
 */
package com.zaltaria.taiwan.online.valrenor.utils.googleAnalytics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zaltaria.taiwan.online.valrenor.R;
import com.zaltaria.taiwan.online.valrenor.utils.DebugHelper;
import com.zaltaria.taiwan.online.valrenor.utils.UtilityApi;

/**
 * ga to talk about event handled by user.<br/>
 * call (GoogleAnalytics)setGaClickEvent() function to send analytics events, category(R.string.xxx) and action(R.string.yyy) parameters must be valid string resource ids.<br/>
 * call (GoogleAnalyticsScreen)onStartGaPageView() to report a screen view.
 */
public class BaseGoogleAnalytics {
	private final static String TAG = BaseGoogleAnalytics.class.getSimpleName();
	
	/**
	 * Created on the first getTracker call with a non-null context and reused afterwards.
	 * onStartGaPageView also stores the screen name on it.
	 */
	private static Tracker mTracker = null;
	public static void setGaClickEvent(Context context, @StringRes int categoryStringID, @StringRes int actionStringID) {
		setGaClickEvent(context, categoryStringID, actionStringID, null, null);
	}
	public static void setGaClickEvent(Context context, @StringRes int categoryStringID, @StringRes int actionStringID, @StringRes int labelStringID) {
		setGaClickEvent(context, categoryStringID, actionStringID, context.getString(labelStringID), null);
	}
	public static void setGaClickEvent(Context context, @StringRes int categoryStringID, @StringRes int actionStringID, String labelString) {
		setGaClickEvent(context, categoryStringID, actionStringID, labelString, null);
	}
	/**
	 * Each field is sent only if every field before it is present. With an empty action, any label
	 * and value are dropped and a category-only hit is sent. With a label but a null value, the
	 * hit carries category, action and label.
	 */
	public static void setGaClickEvent(Context context, int categoryID, int actionID, String labelString, Long value) {
		if (!DebugHelper.checkUseGoogleAnalytics()) return;
		// Resource ids of zero or below are treated as missing, and the event is dropped rather
		// than sent.
		if (categoryID <=0 || actionID <= 0) return ;
		if (context == null) return;
		// A missing resource or a tracker error is caught and printed, so a failed hit does not
		// reach the caller.
		try {
			String gaCategroy = context.getString(categoryID);
			String gaAction = context.getString(actionID);
			Tracker tracker = getTracker(context);
			
			if (tracker != null && UtilityApi.checkStringNotEmpty(gaCategroy)) {
				if (UtilityApi.checkStringNotEmpty(gaAction)) {
					if (UtilityApi.checkStringNotEmpty(labelString)) {
						if (value != null)
							tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).setLabel(labelString).setValue(value).build());
						else
							tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).setLabel(labelString).build());
					} else {
						tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).build());
					}
				} else
					tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same cascade as the resource-id version, but the action arrives as literal text. An empty or
	 * null action therefore gives a category-only hit.
	 */
	public static void setGaClickEvent(Context context, int categoryID, String gaAction, String labelString, Long value) {
		if (!DebugHelper.checkUseGoogleAnalytics()) return;
		if (categoryID <=0) return ;
		try {
			String gaCategroy = context.getString(categoryID);
			Tracker tracker = getTracker(context);
			
			if (tracker != null && UtilityApi.checkStringNotEmpty(gaCategroy)) {
				if (UtilityApi.checkStringNotEmpty(gaAction)) {
					if (UtilityApi.checkStringNotEmpty(labelString)) {
						if (value != null)
							tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).setLabel(labelString).setValue(value).build());
						else
							tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).setLabel(labelString).build());
					} else {
						tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).setAction(gaAction).build());
					}
				} else
					tracker.send(new HitBuilders.EventBuilder().setCategory(gaCategroy).build());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Builds the tracker from the global_tracker XML config and turns on advertising id collection
	 * once. A null context returns null without creating or touching the cached tracker.
	 */
	public static Tracker getTracker(Context context) {
		if (context != null) {
			if (mTracker == null) {
				mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.global_tracker);
				mTracker.enableAdvertisingIdCollection(true);
				return mTracker;
			} else
				return mTracker;
		}
		return null;
	}
	public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }


	/**
	 * An id of zero or below skips the screen view entirely.
	 */
	public static void onStartGaPageView(Activity activity, int screenNameStringID) {
		if (screenNameStringID > 0)
			onStartGaPageView(activity, activity.getString(screenNameStringID));
	}
	public static void onStartGaPageView(Activity activity, String screenNameString) {
		if (!DebugHelper.checkUseGoogleAnalytics()) return;
		if (UtilityApi.checkStringNotEmpty(screenNameString)) {
			try {
				mTracker = getTracker(activity);
				// The screen name stays set on the shared tracker, so later hits from it also
				// carry this name until another screen view replaces it.
				mTracker.setScreenName(screenNameString);
				mTracker.send(new HitBuilders.AppViewBuilder().build());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Reports the stop straight to the analytics singleton and does not use the shared tracker.
	 */
	public static void onStopGaPageView(Activity activity) {
		if (!DebugHelper.checkUseGoogleAnalytics()) return;
		GoogleAnalytics.getInstance(activity).reportActivityStop(activity);
	}
}

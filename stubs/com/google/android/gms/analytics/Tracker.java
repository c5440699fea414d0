/*
 * Stand-in for Google Analytics v4 (com.google.android.gms.analytics, play-services-analytics), which
 * no registry here serves. Only the members the app calls; hits are recorded to the Android log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    private final String mTrackingId;
    private boolean mAdvertisingIdCollection;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        mAdvertisingIdCollection = enabled;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(GoogleAnalytics.TAG, mTrackingId + " screen=" + mScreenName + " adId=" + mAdvertisingIdCollection + " " + hit);
    }
}

package com.zaltaria.taiwan.online.valrenor;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lzy.okgo.OkGo;

/**
 * The application: sets up OkGo for the GET requests and sends the screens' analytics events.
 */
public class MyApplication extends Application {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    /** Event names are free text (titles, keywords, null), so the text goes in a parameter. */
    public void sendFirebaseAnalytics(String eventName) {
        Bundle params = new Bundle();
        params.putString("name", eventName);
        mFirebaseAnalytics.logEvent("app_event", params);
    }
}

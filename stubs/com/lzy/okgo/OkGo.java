/*
 * Stand-in for OkGo (com.lzy.net:okgo 3.x), which no registry here serves. It keeps only the calls
 * the app makes and hands the requests on to OkHttp.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public final class OkGo {

    private static final OkGo INSTANCE = new OkGo();
    private Application mContext;
    private OkHttpClient mClient = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public Application getContext() {
        return mContext;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }
}

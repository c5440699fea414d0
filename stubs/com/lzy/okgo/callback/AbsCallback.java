/*
 * Stand-in for OkGo (com.lzy.net:okgo 3.x), which no registry here serves. It keeps only the calls
 * the app makes and hands the requests on to OkHttp.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/** Callbacks of a request, all on the main thread except convertResponse, which runs on OkHttp's thread. */
public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}

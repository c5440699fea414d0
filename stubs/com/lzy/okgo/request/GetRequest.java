/*
 * Stand-in for OkGo (com.lzy.net:okgo 3.x), which no registry here serves. It keeps only the calls
 * the app makes and hands the requests on to OkHttp.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).get();
        return (tag == null ? builder : builder.tag(tag)).build();
    }
}

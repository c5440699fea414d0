package com.zaltaria.taiwan.online.valrenor.web;

import com.zaltaria.taiwan.online.valrenor.model.web.request.IRequest;

/**
 * One call of the app's backend: the method name, the base URL it is appended to, and the request
 * whose JSON is the body (null for a call without a body).
 */
public class WebItem {

    private final String mApiName;
    private final String mBaseUrl;
    private final IRequest mRequest;

    public WebItem(String apiName, String baseUrl, IRequest request) {
        mApiName = apiName;
        mBaseUrl = baseUrl;
        mRequest = request;
    }

    public String getUrl() {
        return mBaseUrl + mApiName;
    }

    public IRequest getRequest() {
        return mRequest;
    }
}

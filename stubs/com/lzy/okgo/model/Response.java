/*
 * Stand-in for OkGo (com.lzy.net:okgo 3.x), which no registry here serves. It keeps only the calls
 * the app makes and hands the requests on to OkHttp.
 */
package com.lzy.okgo.model;

/** The converted body of a request, or the failure that stopped it. */
public final class Response<T> {

    private final T mBody;
    private final Throwable mException;

    private Response(T body, Throwable exception) {
        mBody = body;
        mException = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    public T body() {
        return mBody;
    }

    public Throwable getException() {
        return mException;
    }

    public boolean isSuccessful() {
        return mException == null;
    }
}

/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * A listener that hands each event on to the listener it wraps (the screen), unless a subclass
 * overrides it. Its type argument is the type the response is parsed into.
 */
public class HttpCallbackProxy<T> implements OnHttpListener<T> {

    @SuppressWarnings("rawtypes")
    private final OnHttpListener mListener;

    public HttpCallbackProxy(OnHttpListener<?> listener) {
        mListener = listener;
    }

    @Override
    public void onHttpStart(Call call) {
        mListener.onHttpStart(call);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onHttpSuccess(T result) {
        mListener.onHttpSuccess(result);
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        mListener.onHttpFail(throwable);
    }

    @Override
    public void onHttpEnd(Call call) {
        mListener.onHttpEnd(call);
    }
}

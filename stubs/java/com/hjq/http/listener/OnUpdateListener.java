/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * A listener for an upload: the request's events become upload events, and the bytes sent are
 * reported as they go (on the main thread) and turned into a percentage.
 */
public interface OnUpdateListener<T> extends OnHttpListener<T> {

    @Override
    default void onHttpStart(Call call) {
        onUpdateStart(call);
    }

    @Override
    default void onHttpSuccess(T result) {
        onUpdateSuccess(result);
    }

    @Override
    default void onHttpFail(Throwable throwable) {
        onUpdateFail(throwable);
    }

    @Override
    default void onHttpEnd(Call call) {
    }

    /** The bytes sent so far and the body's length (-1 when not known). */
    default void onUpdateByteChange(long sentBytes, long totalBytes) {
        onUpdateProgressChange(totalBytes > 0 ? (int) (sentBytes * 100 / totalBytes) : 0);
    }

    void onUpdateStart(Call call);

    void onUpdateProgressChange(int progress);

    void onUpdateSuccess(T result);

    void onUpdateFail(Throwable throwable);
}

/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.listener;

import okhttp3.Call;

/** Hears a request, on the main thread: start, then success or failure, then end. */
public interface OnHttpListener<T> {

    void onHttpStart(Call call);

    void onHttpSuccess(T result);

    void onHttpFail(Throwable throwable);

    void onHttpEnd(Call call);
}

/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Turns a request's outcome into what its listener hears. Both methods run off the main thread.
 */
public interface IRequestHandler {

    /**
     * Turns the response into the listener's result type (the T of its OnHttpListener), or throws
     * the failure that the listener is to hear.
     */
    Object requestSuccess(Response response, Type type) throws Exception;

    /**
     * Turns a failure (from the call, after its retries, or thrown by requestSuccess) into the
     * Throwable handed to onHttpFail.
     */
    Throwable requestFail(Throwable throwable);
}

/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.config;

/** Marker for the ways a POST body is built (see model.RequestBodyType). */
public interface IRequestBodyStrategy {
}

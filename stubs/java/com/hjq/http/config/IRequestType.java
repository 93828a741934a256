/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.config;

/** An IRequestApi that says how a POST without an explicit body sends its fields. */
public interface IRequestType {
    IRequestBodyStrategy getBodyType();
}

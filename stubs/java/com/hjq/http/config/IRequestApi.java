/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.config;

/** A request: its path below the server's host; its fields are its headers and parameters. */
public interface IRequestApi {
    String getApi();
}

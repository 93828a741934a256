/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.model;

import java.util.LinkedHashMap;

/** A request's parameters (query, form or JSON fields), by name, in the order they were put. */
public final class HttpParams extends LinkedHashMap<String, Object> {
}

/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.model;

import com.hjq.http.config.IRequestBodyStrategy;

/** FORM: a POST without an explicit body sends the api's fields as a multipart form. */
public enum RequestBodyType implements IRequestBodyStrategy {
    FORM
}

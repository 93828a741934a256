/*
 * Stand-in for EasyHttp (com.hjq.http, the 12.x API the app is written to), which no registry
 * serves: own code written from the app's callers, not the library's.
 */
package com.hjq.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The name a field of an IRequestApi is sent under (header, query, form or JSON). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpRename {
    String value();
}

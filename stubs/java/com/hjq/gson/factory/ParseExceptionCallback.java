/*
 * Stand-in for GsonFactory (com.hjq.gson.factory), which no registry serves: own code written
 * from the app's callers, not the library's.
 */
package com.hjq.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

/**
 * Hears of a JSON value whose type does not fit a bean's field (the bean's type, the JSON name,
 * and the token that was there instead); the value is skipped and the field keeps its default.
 */
public interface ParseExceptionCallback {

    void onParseObjectException(TypeToken<?> typeToken, String fieldName, JsonToken jsonToken);

    void onParseListItemException(TypeToken<?> typeToken, String fieldName, JsonToken listItemJsonToken);

    void onParseMapItemException(TypeToken<?> typeToken, String fieldName, String mapItemKey, JsonToken mapItemJsonToken);
}

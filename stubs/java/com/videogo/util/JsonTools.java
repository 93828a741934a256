/* Stand-in for the camera vendor's JSON util, over Gson: null for null or malformed JSON. */
package com.videogo.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonTools {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}

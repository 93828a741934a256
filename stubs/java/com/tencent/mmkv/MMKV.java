/*
 * Stand-in for MMKV (com.tencent.mmkv): the served AAR ships only native libraries, which cannot
 * run on the Robolectric host. The members the app calls, kept in SharedPreferences and written
 * at once, as MMKV writes.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {

    private static MMKV defaultInstance;

    private final SharedPreferences store;

    private MMKV(SharedPreferences store) {
        this.store = store;
    }

    public static void initialize(Context context) {
        defaultInstance = new MMKV(context.getApplicationContext()
                .getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) {
            throw new IllegalStateException("MMKV.initialize has not been called");
        }
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    /** Null when nothing is stored under the key. */
    public String decodeString(String key) {
        return store.getString(key, null);
    }

    /** False when nothing is stored under the key. */
    public boolean decodeBool(String key) {
        return store.getBoolean(key, false);
    }
}

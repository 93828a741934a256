/*
 * Names the device/config/zqdlq path and attaches JSON content type, token and family id headers,
 * with the latter two read from MMKV when the instance is created. It declares no parameter
 * fields.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class ZqdlqApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/config/zqdlq";
    }
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
}

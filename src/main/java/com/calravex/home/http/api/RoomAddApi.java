/*
 * Points a request at family/createRoom with no fields beyond its headers: JSON Content-Type, plus
 * Authorization and FamilyUid read from the default MMKV store at construction.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class RoomAddApi implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "family/createRoom";
    }
}

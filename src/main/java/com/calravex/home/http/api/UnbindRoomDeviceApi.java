/*
 * Names the family/unbindRoomDevice path and sends only headers: JSON content type, plus the token
 * and family id that are read from MMKV once, when the instance is created. It declares no
 * parameter fields of its own.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class UnbindRoomDeviceApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/unbindRoomDevice";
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

/*
 * Points a request at the family/moveDevicesToRoom endpoint; it declares no body fields of its
 * own, only three headers, two of them read from the default MMKV store as the instance is built.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class MoveDevicesToRoomApi implements IRequestApi {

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
        return "family/moveDevicesToRoom";
    }


}

/*
 * Points a request at family/deleteRoom, sending JSON Content-Type and the stored token as
 * Authorization, with no FamilyUid header.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class RoomDeleteApi implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @Override
    public String getApi() {
        return "family/deleteRoom";
    }
}

/*
 * Carries no parameters: it only names the user/getUserInfo endpoint and supplies the JSON
 * content-type header, plus the token and family id that MMKV holds when the object is created.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetUserInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "user/getUserInfo";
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

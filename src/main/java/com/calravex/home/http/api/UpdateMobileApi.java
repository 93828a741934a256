/*
 * Names the user/updateMobile path with JSON content type and token headers, the token read from
 * MMKV at construction. Unlike the family-scoped requests, it sends no FamilyUid header.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class UpdateMobileApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/updateMobile";
    }
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

}

/*
 * Names the family/updateFamily path and attaches JSON content type, token and family id headers,
 * with the latter two read from MMKV at construction. It declares no parameter fields.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class UpdateFamilyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/updateFamily";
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

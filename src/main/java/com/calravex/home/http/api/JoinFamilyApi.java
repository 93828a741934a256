/*
 * Request for family/joinFamilyByLink carrying Content-Type, Authorization and FamilyUid headers,
 * the last two read from MMKV when the object is built. It declares no parameter fields and no
 * response model.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class JoinFamilyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/joinFamilyByLink";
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

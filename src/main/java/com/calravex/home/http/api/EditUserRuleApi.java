/*
 * Names the "family/updateFamilyPerm" endpoint and sends only a JSON content-type header and the
 * stored token. It has no FamilyUid header and no fields that carry request data.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class EditUserRuleApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");


    @Override
    public String getApi() {
        return "family/updateFamilyPerm";
    }



}

/*
 * Request for family/inviteLink that sends only the Content-Type and Authorization headers, with
 * the token read from MMKV at construction, and declares no parameters or response model.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class InviteFamilyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/inviteLink";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
}

/*
 * Request that deletes the user account, carrying a JSON content type and the stored token;
 * because the token is captured at construction, an instance built before a login change sends the
 * old one.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 注销用户
 */
public class DeleteAccountApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @Override
    public String getApi() {
        return "user/deleteAccount";
    }
}

/*
 * Names the user/updateUserInfo path with JSON content type and token headers only, the token read
 * from MMKV when the object is created; it declares no FamilyUid header or parameter fields.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class UpdateUserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/updateUserInfo";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
}

/*
 * Request that creates user feedback, sent with a JSON content type and the token read from MMKV
 * when the object is built; it sends no FamilyUid header.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class CreateFeedback implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @Override
    public String getApi() {
        return "user/createFeedback";
    }
}

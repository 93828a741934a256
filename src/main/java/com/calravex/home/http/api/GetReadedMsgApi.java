/*
 * Sends one notice id to the notice-status path, with the usual JSON and session headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetReadedMsgApi implements IRequestApi {


    /**
     * Returns this so that it can be chained.
     */
    public GetReadedMsgApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * A primitive int, so without setId the request carries id 0.
     */
    private int id;

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    /**
     * Read from MMKV at construction time.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");


    @Override
    public String getApi() {
        return "messageNotice/changeNoticeStatus";
    }
}

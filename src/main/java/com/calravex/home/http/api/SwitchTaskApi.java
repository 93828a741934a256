/*
 * Points a request at device/task/switchTask, declaring no body fields and sending JSON
 * Content-Type plus Authorization and FamilyUid headers copied from MMKV when the instance is
 * built.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class SwitchTaskApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
    @Override
    public String getApi() {
        return "device/task/switchTask";
    }
}

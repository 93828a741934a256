/*
 * Request that removes a device permission, sending a JSON content type plus Authorization and
 * FamilyUid headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 删除设备权限
 */
public class DeleteDevPowerApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Both this and FamilyUid are fixed when the instance is constructed, from the default MMKV
     * store.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "family/deleteDevStaPower";
    }
}

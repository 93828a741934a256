/*
 * Request that deletes a device, with a JSON content type plus Authorization and FamilyUid
 * headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 删除设备
 */
public class DeleteDeviceApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Header values are read from MMKV at construction, so a reused instance keeps the old ones.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/deleteDevice";
    }
}

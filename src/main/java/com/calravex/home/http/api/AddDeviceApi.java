/*
 * Request that adds a device, sending a JSON content type plus Authorization and FamilyUid
 * headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 添加设备
 */
public class AddDeviceApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Token and FamilyUid are captured when the object is constructed, not when the request is
     * sent.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");


    @Override
    public String getApi() {
        return "device/addDevice";
    }
}

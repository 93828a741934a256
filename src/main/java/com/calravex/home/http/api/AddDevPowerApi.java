/*
 * Request that adds a device permission, sending a JSON content type plus the Authorization and
 * FamilyUid headers.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 添加设备权限
 */
public class AddDevPowerApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Read from the default MMKV store as the instance is built, so a later token change reaches
     * only new instances.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "family/addDevStaPower";
    }
}

/*
 * Request for device/leakageCheck. The three headers are filled at construction, the two stored
 * ones from MMKV, and deviceId, set through the chained setter, is the only parameter.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class LeakageCheckApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/leakageCheck";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    private String deviceId;

    /**
     * Returns this for chaining. Without this call, deviceId stays null.
     */
    public LeakageCheckApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }
}

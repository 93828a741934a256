/*
 * Describes the request that sets a gas alarm's button. It declares no parameter fields, only the
 * path and the three headers read from MMKV when the object is created.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//燃气报警器 设置 开关按钮
public class GasSetBtnApi implements IRequestApi {
    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/setButton";
    }
}

/*
 * Sends an update that marks one address record's default flag. The two chained setters fill the
 * id and isDefault parameters, sent with the token and family headers read from MMKV at
 * construction.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//设置默认 地址接口
public class GetAddressDefaultApi implements IRequestApi {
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
        return "address/addressInformation/updateAddressIsDefault";
    }

    /**
     * id is a primitive int, so if setId is never called the request carries 0 rather than no
     * value.
     */
    private int id;

    //主键id
    public GetAddressDefaultApi setId(int id) {
        this.id = id;
        return this;
    }

    //是否为默认地址
    public GetAddressDefaultApi setIsDefault(String isDefault) {
        this.isDefault = isDefault;
        return this;
    }


    /**
     * isDefault is sent as a String here, while both address reply classes decode isDefault as an
     * Integer.
     */
    private String isDefault;


}

/*
 * Deletes one address record. The id set through setId is its only parameter, sent with the token
 * and family headers read from MMKV when the object is created.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//删除 地址接口
public class GetAddressDeleteApi implements IRequestApi {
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
        return "address/addressInformation/deleteAddressInformation";
    }

    /**
     * id defaults to 0 when setId is never called.
     */
    private int id;

    //主键id
    public GetAddressDeleteApi setId(int id) {
        this.id = id;
        return this;
    }

}

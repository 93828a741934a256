/*
 * Sends smsCode and telephone to /residency/residencyApplication/changeTelephone, both set through
 * setters that return this. The request also carries the JSON content-type header and the token
 * and family id read from MMKV as the object is constructed.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetWorkChangMobileApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/residency/residencyApplication/changeTelephone";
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

    /**
     * Both fields stay null until set; nothing here checks the code or the number format.
     */
    private String smsCode;
    private String telephone;

    public GetWorkChangMobileApi setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public GetWorkChangMobileApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }
}

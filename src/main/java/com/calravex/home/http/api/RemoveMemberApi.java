/*
 * Points a request at the family/removeMember endpoint, sending a JSON Content-Type header plus
 * the token and family id that MMKV holds when the object is constructed.
 */
package com.calravex.home.http.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class RemoveMemberApi implements IRequestApi {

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
        return "family/removeMember";
    }
}

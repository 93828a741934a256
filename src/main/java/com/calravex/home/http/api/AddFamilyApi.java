/*
 * Request that creates a family; it sends the JSON content type and the stored token, but no
 * FamilyUid header.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * 创建家庭
 */
public class AddFamilyApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @Override
    public String getApi() {
        return "family/createFamily";
    }

    /**
     * Reply data holding one familyUid string, which Gson maps from the JSON key of the same name;
     * it is null if the key is absent.
     */
    public final static class AddFamilyBean {
        @SerializedName("familyUid")
        private String familyUid;

        public String getFamilyUid() {
            return familyUid;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }
    }
}

/*
 * Requests family/getFamilyDeviceNum with no parameters, only the three headers, which are read
 * from MMKV when the object is constructed; GetFamilyDeviceNumBean holds the two counts from the
 * reply.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetFamilyDeviceNumApi implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "family/getFamilyDeviceNum";
    }


    /**
     * Unlike most beans in this package, it has no code or message fields, only deviceNum and
     * familyNum, both boxed so that a missing key reads as null.
     */
    public final static class GetFamilyDeviceNumBean {

        @SerializedName("deviceNum")
        private Integer deviceNum;
        @SerializedName("familyNum")
        private Integer familyNum;

        public Integer getDeviceNum() {
            return deviceNum;
        }

        public Integer getFamilyNum() {
            return familyNum;
        }

        public void setDeviceNum(Integer deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setFamilyNum(Integer familyNum) {
            this.familyNum = familyNum;
        }
    }
}

/*
 * Requests residency/residencyApplication/isCurrentUserElectrician with no parameters, only the
 * three MMKV-derived headers captured at construction, and parses the reply into
 * GetIsDianGongBean.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetIsDianGongApi implements IRequestApi {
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
        return "residency/residencyApplication/isCurrentUserElectrician";
    }

    public final static class GetIsDianGongBean {

        @SerializedName("code")
        private Integer code;
        /**
         * The answer comes back as a boxed Integer, not a boolean, so compare its numeric value
         * and treat null as a reply that has no data.
         */
        @SerializedName("data")
        private Integer data;
        @SerializedName("message")
        private String message;

        public Integer getCode() {
            return code;
        }

        public Integer getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setData(Integer data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

/*
 * Asks user/unreadFeedback for a count, with no parameters and only the three headers captured
 * from MMKV at construction, and parses the reply into GetFeedbackUnReadBean.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetFeedbackUnReadApi implements IRequestApi {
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
        return "user/unreadFeedback";
    }


    /**
     * An envelope whose data field is a bare Integer instead of an object or a list.
     */
    public final static class GetFeedbackUnReadBean {
        @SerializedName("code")
        private Integer code;
        @SerializedName("message")
        private String message;
        /**
         * Null when absent, so check for null before unboxing, for example before comparing it
         * with 0 to decide whether to show a badge.
         */
        @SerializedName("data")
        private Integer data;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public Integer getData() {
            return data;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setData(Integer data) {
            this.data = data;
        }
    }
}

/*
 * Posts to user/updateLocatedState with one parameter, locatedState, plus the JSON content-type,
 * token and family headers; the token and family id are drawn from MMKV when the object is built.
 * GetIsDianGongBean is the Gson model of the code, data and message reply, where data is a single
 * Integer rather than an object.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetSetDianGongApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/updateLocatedState";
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
     * Null until setLocatedState is called; that setter returns this for chaining.
     */
    private String locatedState;

    public GetSetDianGongApi setLocatedState(String locatedState) {
        this.locatedState = locatedState;
        return this;
    }

    public static final class GetIsDianGongBean {

        @SerializedName("code")
        private Integer code;
        /**
         * Boxed, so a reply with no data key or with data null leaves it null, and unboxing it
         * directly would throw.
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

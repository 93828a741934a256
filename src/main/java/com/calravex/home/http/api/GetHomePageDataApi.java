/*
 * Requests family/getHomePageData with no parameters, using headers read from MMKV when the object
 * is built; GetHomePageDataBean receives two power values and a message count.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetHomePageDataApi implements IRequestApi {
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
        return "family/getHomePageData";
    }


    /**
     * A flat bean with no code or message envelope; Gson fills it by the SerializedName keys.
     */
    public final static class GetHomePageDataBean {

        /**
         * monthPower and todayPower are kept as strings, so parse them before doing any
         * arithmetic; null if missing.
         */
        @SerializedName("monthPower")
        private String monthPower;
        /**
         * Boxed, so an absent msgNum reads as null rather than 0.
         */
        @SerializedName("msgNum")
        private Integer msgNum;
        @SerializedName("todayPower")
        private String todayPower;

        public String getMonthPower() {
            return monthPower;
        }

        public Integer getMsgNum() {
            return msgNum;
        }

        public String getTodayPower() {
            return todayPower;
        }

        public void setMonthPower(String monthPower) {
            this.monthPower = monthPower;
        }

        public void setMsgNum(Integer msgNum) {
            this.msgNum = msgNum;
        }

        public void setTodayPower(String todayPower) {
            this.todayPower = todayPower;
        }
    }
}

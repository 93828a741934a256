/*
 * Asks for a single alarm count. The request carries only the path and the three headers read from
 * MMKV when the object is created, and Gson decodes the reply into GetAlarmNumBean's single
 * alarmNum field.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetAlarmNumApi implements IRequestApi {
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
        return "alarm/getAlarmNum";
    }

    public final static class GetAlarmNumBean {
        @SerializedName(value = "alarmNum")
        private Integer alarmNum;

        /**
         * Returns null when the reply lacks alarmNum, so unboxing the result into an int without a
         * check throws NullPointerException.
         */
        public Integer getAlarmNum() {
            return alarmNum;
        }

        public void setAlarmNum(Integer alarmNum) {
            this.alarmNum = alarmNum;
        }
    }
}

/*
 * Requests device/statistics/getTemp for one device over a date range. beginDate, endDate,
 * deviceId and deviceType are set by chained setters and become parameters. The three @HttpHeader
 * fields supply the content type, plus the token and family id read from MMKV at construction.
 * GetTempBean is the Gson model of one returned entry with keys time, tempA and tempTy.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetTempApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/statistics/getTemp";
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
     * The date fields are plain strings stored as given; nothing here checks their format or that
     * beginDate precedes endDate.
     */
    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    public GetTempApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetTempApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetTempApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetTempApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public static final class GetTempBean {

        /**
         * Values stay as strings exactly as Gson read them, so any arithmetic or charting needs
         * parsing by the caller.
         */
        @SerializedName("tempA")
        private String tempA;
        @SerializedName("tempTy")
        private String tempTy;
        @SerializedName("time")
        private String time;

        public String getTempA() {
            return tempA;
        }

        public String getTempTy() {
            return tempTy;
        }

        public String getTime() {
            return time;
        }

        public void setTempA(String tempA) {
            this.tempA = tempA;
        }

        public void setTempTy(String tempTy) {
            this.tempTy = tempTy;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }
}

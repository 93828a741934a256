/*
 * Builds the request for the device/statistics/getpPower path over a date range for one device,
 * and declares GetPPowerBean as one parsed row of its reply. Callers chain the four setters and
 * then hand the object to the HTTP library. The library reads headers from the annotated fields
 * and takes the path from getApi.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetPPowerApi implements IRequestApi {

    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    /**
     * Each setter returns this, so the four calls chain in any order before the request is sent.
     */
    public GetPPowerApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetPPowerApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetPPowerApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetPPowerApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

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
        return "device/statistics/getpPower";
    }

    public static final class GetPPowerBean{

        /**
         * Kept as String, so the caller must parse numeric values before any arithmetic, for
         * example turning "12.5" into 12.5.
         */
        @SerializedName("pA")
        private String pA;
        @SerializedName("pPower")
        private String pPower;
        @SerializedName("time")
        private String time;

        public String getPA() {
            return pA;
        }

        public String getPPower() {
            return pPower;
        }

        public String getTime() {
            return time;
        }

        public void setPA(String pA) {
            this.pA = pA;
        }

        public void setPPower(String pPower) {
            this.pPower = pPower;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

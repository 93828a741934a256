/*
 * Builds the request for the device/statistics/getsPower path for one device between two dates and
 * declares GetSPowerBean as one parsed element of the reply. The caller chains the four setters,
 * and the HTTP library adds the annotated header fields, whose token and family values are read
 * from MMKV when the object is created.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetSPowerApi implements IRequestApi {



    /**
     * Unannotated, so these go out as request parameters rather than headers, and any left unset
     * stay null.
     */
    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    /**
     * Returns this, so the four setters chain in any order before the request is sent.
     */
    public GetSPowerApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetSPowerApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetSPowerApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetSPowerApi setEndDate(String endDate) {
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
        return "device/statistics/getsPower";
    }

    public static final class GetSPowerBean{

        /**
         * Like the other two fields, this stays a String, so the caller parses it before
         * arithmetic, for example "3.2" becoming 3.2.
         */
        @SerializedName("sA")
        private String sA;
        @SerializedName("sPower")
        private String sPower;
        @SerializedName("time")
        private String time;

        public String getSA() {
            return sA;
        }

        public String getSPower() {
            return sPower;
        }

        public String getTime() {
            return time;
        }

        public void setSA(String sA) {
            this.sA = sA;
        }

        public void setSPower(String sPower) {
            this.sPower = sPower;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

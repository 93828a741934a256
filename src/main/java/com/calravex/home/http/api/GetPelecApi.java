/*
 * Asks the device/statistics/getPelec path for data on one device between two dates, with an extra
 * int type value. Chained setters fill the parameter fields, and the header fields are read from
 * MMKV when the object is created. GetPelecBean declares one parsed element of the reply, a time
 * and a pPower value, both as text.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetPelecApi implements IRequestApi {


    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;
    /**
     * A primitive int, so if setType is never called the request carries 0 rather than leaving the
     * value out.
     */
    private int type;

    public GetPelecApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetPelecApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetPelecApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetPelecApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public GetPelecApi setType(int type) {
        this.type = type;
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
        return "device/statistics/getPelec";
    }

    public static final class GetPelecBean{

        @SerializedName("time")
        private String time;
        @SerializedName("pPower")
        private String pPower;

        public String getTime() {
            return time;
        }

        /**
         * Named getpPower, unlike getPPower in GetPPowerBean for the same JSON key, so code that
         * uses both beans must call each by its own spelling.
         */
        public String getpPower() {
            return pPower;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setpPower(String pPower) {
            this.pPower = pPower;
        }
    }
}

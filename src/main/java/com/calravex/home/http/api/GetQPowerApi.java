/*
 * Requests data for one device over a date range from the device/statistics/getqPower path, and
 * declares GetQPowerBean for one element of the reply. Chained setters fill the date and device
 * fields, and the header fields hold the JSON content type and the token and family values read
 * from MMKV. The HTTP library combines these with the path from getApi.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetQPowerApi implements IRequestApi {



    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    /**
     * Each setter returns this, so callers can set all four fields in one chained expression.
     */
    public GetQPowerApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetQPowerApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetQPowerApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetQPowerApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    /**
     * Read from the default MMKV store while the object is being constructed, so reusing an old
     * instance after the token changes would send the stale value.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/statistics/getqPower";
    }

    public static final class GetQPowerBean{

        @SerializedName("qA")
        private String qA;
        @SerializedName("qPower")
        private String qPower;
        @SerializedName("time")
        private String time;

        public String getQA() {
            return qA;
        }

        public String getQPower() {
            return qPower;
        }

        public String getTime() {
            return time;
        }

        public void setQA(String qA) {
            this.qA = qA;
        }

        public void setQPower(String qPower) {
            this.qPower = qPower;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

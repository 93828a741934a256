/*
 * Asks device/statistics/getV for readings of one device between beginDate and endDate. These four
 * string parameters are filled by chained setters. The content-type header is fixed text, and the
 * token and family id headers are set from MMKV at construction. GetVBean maps one returned JSON
 * object with keys time, vA and vnbalance.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetVApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/statistics/getV";
    }



    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Looked up once per instance, so build a new request object after the token changes rather
     * than reusing an old one.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    public GetVApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetVApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetVApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetVApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public static final class GetVBean {
        @SerializedName("time")
        private String time;
        @SerializedName("vA")
        private String vA;
        @SerializedName("vnbalance")
        private String vnbalance;

        public String getTime() {
            return time;
        }

        public String getVA() {
            return vA;
        }

        public String getVnbalance() {
            return vnbalance;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setVA(String vA) {
            this.vA = vA;
        }

        public void setVnbalance(String vnbalance) {
            this.vnbalance = vnbalance;
        }

    }
}

/*
 * Requests device/statistics/getI, sending beginDate, deviceId, deviceType and endDate as
 * parameters set through chained setters, with headers read from MMKV at construction. GetIBean is
 * the Gson shape of one parsed reply object.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetIApi implements IRequestApi {
    /**
     * All four parameters are Strings that are sent unchanged; any date format must match what the
     * server expects, because nothing here checks it.
     */
    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;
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
        return "device/statistics/getI";
    }

    /**
     * Each setter returns this, so one expression can fill all four parameters in any order before
     * the request is sent.
     */
    public GetIApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetIApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetIApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetIApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * Holds one object with string values for the keys iA, iB, iC, inbalance and time; it has no
     * code or message wrapper.
     */
    public final static class GetIBean {

        @SerializedName("iA")
        private String iA;
        @SerializedName("iB")
        private String iB;
        @SerializedName("iC")
        private String iC;
        /**
         * The field and getter keep the key's spelling exactly, so the JSON key must stay
         * inbalance.
         */
        @SerializedName("inbalance")
        private String inbalance;
        @SerializedName("time")
        private String time;

        public String getIA() {
            return iA;
        }

        public String getIB() {
            return iB;
        }

        public String getIC() {
            return iC;
        }

        public String getInbalance() {
            return inbalance;
        }

        public String getTime() {
            return time;
        }

        public void setIA(String iA) {
            this.iA = iA;
        }

        public void setIB(String iB) {
            this.iB = iB;
        }

        public void setIC(String iC) {
            this.iC = iC;
        }

        public void setInbalance(String inbalance) {
            this.inbalance = inbalance;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

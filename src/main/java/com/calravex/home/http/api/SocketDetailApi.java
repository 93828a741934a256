/*
 * Builds the request for device/detail/smartPlug and its reply model. Headers carry JSON
 * Content-Type plus the token and family id read from MMKV at construction; the device id from the
 * chained setter is a parameter. SocketDetailBean holds the reply, all as strings except
 * switchState, which is an Integer.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class SocketDetailApi implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    /**
     * Read at construction from the token key; build a fresh request after the stored token
     * changes.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Unannotated, so sent as the deviceId parameter; null until setDeviceId is called.
     */
    private String deviceId;

    @Override
    public String getApi() {
        return "device/detail/smartPlug";
    }


    /**
     * Returns this for chaining after construction.
     */
    public SocketDetailApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final static class SocketDetailBean{

        @SerializedName("capacity")
        private String capacity;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        /**
         * Mapped from the key i and kept as text.
         */
        @SerializedName("i")
        private String i;
        @SerializedName("mac")
        private String mac;
        @SerializedName("monthPower")
        private String monthPower;
        @SerializedName("onOffStatus")
        private String onOffStatus;
        /**
         * The keys pElec, pPower, qPower and sPower start with a lowercase letter followed by an
         * uppercase one; the annotations keep them exact while the accessors read getPElec and so
         * on.
         */
        @SerializedName("pElec")
        private String pElec;
        @SerializedName("pPower")
        private String pPower;
        @SerializedName("pfc")
        private String pfc;
        @SerializedName("qPower")
        private String qPower;
        @SerializedName("ratedCurr")
        private String ratedCurr;
        @SerializedName("ratedV")
        private String ratedV;
        @SerializedName("sPower")
        private String sPower;
        /**
         * The only Integer in this bean; a missing key leaves null, so unboxing it into an int
         * without a check throws NullPointerException.
         */
        @SerializedName("switchState")
        private Integer switchState;
        @SerializedName("todayPower")
        private String todayPower;
        /**
         * Mapped from the key v and, like i, kept as text.
         */
        @SerializedName("v")
        private String v;

        public String getCapacity() {
            return capacity;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getI() {
            return i;
        }

        public String getMac() {
            return mac;
        }

        public String getMonthPower() {
            return monthPower;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        /**
         * Named with a capital E to pair with the key pElec; returns the raw string or null.
         */
        public String getPElec() {
            return pElec;
        }

        public String getPPower() {
            return pPower;
        }

        public String getPfc() {
            return pfc;
        }

        public String getQPower() {
            return qPower;
        }

        public String getRatedCurr() {
            return ratedCurr;
        }

        public String getRatedV() {
            return ratedV;
        }

        public String getSPower() {
            return sPower;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public String getTodayPower() {
            return todayPower;
        }

        public String getV() {
            return v;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setI(String i) {
            this.i = i;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMonthPower(String monthPower) {
            this.monthPower = monthPower;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        /**
         * The parameter is spelled PElec but is stored in the lowercase field pElec, as in the
         * other three setters of this group.
         */
        public void setPElec(String PElec) {
            this.pElec = PElec;
        }

        public void setPPower(String PPower) {
            this.pPower = PPower;
        }

        public void setPfc(String pfc) {
            this.pfc = pfc;
        }

        public void setQPower(String QPower) {
            this.qPower = QPower;
        }

        public void setRatedCurr(String ratedCurr) {
            this.ratedCurr = ratedCurr;
        }

        public void setRatedV(String ratedV) {
            this.ratedV = ratedV;
        }

        public void setSPower(String SPower) {
            this.sPower = SPower;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        public void setTodayPower(String todayPower) {
            this.todayPower = todayPower;
        }

        /**
         * Last setter; it stores the text unchanged, as every setter here does.
         */
        public void setV(String v) {
            this.v = v;
        }
    }
}

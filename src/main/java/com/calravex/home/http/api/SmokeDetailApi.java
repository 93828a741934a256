/*
 * Builds the request for device/detail/smoke and the bean its reply is parsed into. The token and
 * family id are copied from MMKV into headers at construction, and the device id set through the
 * chained setter is sent as a parameter. SmokeDetailBean keeps every reported value as a string,
 * so callers parse numbers themselves and compare status values as text.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class SmokeDetailApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    /**
     * Copied once when the object is built; reusing an old instance after the token changes sends
     * the old value.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");
    /**
     * Without a header annotation the library sends this as the deviceId parameter; it is null
     * unless setDeviceId runs first.
     */
    private String deviceId;

    @Override
    public String getApi() {
        return "device/detail/smoke";
    }

    /**
     * Returns this, so construction and setting the id can be one expression.
     */
    public SmokeDetailApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final static class SmokeDetailBean {
        /**
         * Every field below is a String; Gson's string adapter turns JSON numbers and booleans
         * into their text, so a numeric reply such as 25 arrives as "25".
         */
        @SerializedName("censored")
        private String censored;
        @SerializedName("checking")
        private String checking;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("electricity")
        private String electricity;
        /**
         * The nine fault values are separate fields mapped from keys fault1 to fault9, not an
         * array, so code that checks them must read each getter in turn.
         */
        @SerializedName("fault1")
        private String fault1;
        @SerializedName("fault2")
        private String fault2;
        @SerializedName("fault3")
        private String fault3;
        @SerializedName("fault4")
        private String fault4;
        @SerializedName("fault5")
        private String fault5;
        @SerializedName("fault6")
        private String fault6;
        @SerializedName("fault7")
        private String fault7;
        @SerializedName("fault8")
        private String fault8;
        @SerializedName("fault9")
        private String fault9;
        @SerializedName("mac")
        private String mac;
        @SerializedName("onOffStatus")
        private String onOffStatus;
        /**
         * Numeric-looking values such as this one must be parsed by the caller, and a missing key
         * leaves null, so check before calling Integer.parseInt or similar.
         */
        @SerializedName("quantity")
        private String quantity;
        /**
         * rsrp, rssi and snr are mapped as they stand, with no unit or range enforced here.
         */
        @SerializedName("rsrp")
        private String rsrp;
        @SerializedName("rssi")
        private String rssi;
        @SerializedName("simNo")
        private String simNo;
        @SerializedName("snr")
        private String snr;
        @SerializedName("temp")
        private String temp;

        public String getCensored() {
            return censored;
        }

        public String getChecking() {
            return checking;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getElectricity() {
            return electricity;
        }

        /**
         * Returns the raw text or null; no getter of this bean normalises its value.
         */
        public String getFault1() {
            return fault1;
        }

        public String getFault2() {
            return fault2;
        }

        public String getFault3() {
            return fault3;
        }

        public String getFault4() {
            return fault4;
        }

        public String getFault5() {
            return fault5;
        }

        public String getFault6() {
            return fault6;
        }

        public String getFault7() {
            return fault7;
        }

        public String getFault8() {
            return fault8;
        }

        public String getFault9() {
            return fault9;
        }

        public String getMac() {
            return mac;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRsrp() {
            return rsrp;
        }

        public String getRssi() {
            return rssi;
        }

        public String getSimNo() {
            return simNo;
        }

        public String getSnr() {
            return snr;
        }

        public String getTemp() {
            return temp;
        }

        /**
         * Setters only assign, with no checks, so any string including null is accepted.
         */
        public void setCensored(String censored) {
            this.censored = censored;
        }

        public void setChecking(String checking) {
            this.checking = checking;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setElectricity(String electricity) {
            this.electricity = electricity;
        }

        public void setFault1(String fault1) {
            this.fault1 = fault1;
        }

        public void setFault2(String fault2) {
            this.fault2 = fault2;
        }

        public void setFault3(String fault3) {
            this.fault3 = fault3;
        }

        public void setFault4(String fault4) {
            this.fault4 = fault4;
        }

        public void setFault5(String fault5) {
            this.fault5 = fault5;
        }

        public void setFault6(String fault6) {
            this.fault6 = fault6;
        }

        public void setFault7(String fault7) {
            this.fault7 = fault7;
        }

        public void setFault8(String fault8) {
            this.fault8 = fault8;
        }

        /**
         * Completes the fault setters; like the others it stores the value unchanged.
         */
        public void setFault9(String fault9) {
            this.fault9 = fault9;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRsrp(String rsrp) {
            this.rsrp = rsrp;
        }

        public void setRssi(String rssi) {
            this.rssi = rssi;
        }

        public void setSimNo(String simNo) {
            this.simNo = simNo;
        }

        public void setSnr(String snr) {
            this.snr = snr;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }
    }

}

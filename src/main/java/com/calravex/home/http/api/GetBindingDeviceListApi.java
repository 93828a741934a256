/*
 * Describes an authenticated request to the "family/devStaPowerList" endpoint and the shape of one
 * device entry in its reply. The request object has no parameters of its own. Its three annotated
 * fields become HTTP headers, and the token and FamilyUid values are read from the default MMKV
 * store when the object is constructed. GetBindingDeviceListBean is a plain Gson-mapped holder
 * whose getters and setters pass values through unchanged.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetBindingDeviceListApi implements IRequestApi {

    @Override
    public String getApi() {
        // Relative path that the HTTP library resolves against its configured base address.
        return "family/devStaPowerList";

    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    /**
     * Read once, in the field initializer, so an object built before the token is stored, or kept
     * after it changes, keeps sending the old value. decodeString yields null when the key is
     * absent.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * Same read-at-construction rule as the token: build a fresh request after the current family
     * changes.
     */
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    public static final class GetBindingDeviceListBean  {

        /**
         * Numeric values are boxed Integer, so a key missing from the JSON leaves null rather than
         * 0, and unboxing it would throw.
         */
        @SerializedName("bindStatus")
        private Integer bindStatus;
        @SerializedName("capacity")
        private String capacity;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("deviceType")
        private Integer deviceType;
        @SerializedName("fault")
        private Integer fault;
        @SerializedName("mac")
        private String mac;
        /**
         * onOffStatus arrives as a string while switchState is an Integer, so each needs its own
         * comparison.
         */
        @SerializedName("onOffStatus")
        private String onOffStatus;
        /**
         * ratedCurr, ratedV and capacity are kept as the strings sent, so any arithmetic on them
         * needs an explicit parse.
         */
        @SerializedName("ratedCurr")
        private String ratedCurr;
        @SerializedName("ratedV")
        private String ratedV;
        @SerializedName("switchState")
        private Integer switchState;
        @SerializedName("type")
        private Integer type;

        public Integer getBindStatus() {
            return bindStatus;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Integer getDeviceType() {
            return deviceType;
        }

        public Integer getFault() {
            return fault;
        }

        public String getMac() {
            return mac;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public String getRatedCurr() {
            return ratedCurr;
        }

        public String getRatedV() {
            return ratedV;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public Integer getType() {
            return type;
        }

        public void setBindStatus(Integer bindStatus) {
            this.bindStatus = bindStatus;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(Integer deviceType) {
            this.deviceType = deviceType;
        }

        public void setFault(Integer fault) {
            this.fault = fault;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setRatedCurr(String ratedCurr) {
            this.ratedCurr = ratedCurr;
        }

        public void setRatedV(String ratedV) {
            this.ratedV = ratedV;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }

}

/*
 * Describes the request to "device/detail/dlqList" and the Gson shape of an entry in its reply. It
 * sends a fixed JSON content type, plus a token and a family id read from MMKV when the object is
 * built. A device id is set through a chainable setter. DlqListBean combines server fields with a
 * local isChecked flag, which Gson also fills if the reply contains that key.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class DlqListApi  implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    /**
     * Read once at construction, and null if nothing is stored under "token". Create a new
     * instance after the stored value changes.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");;

    /**
     * Null until setDeviceId is called; nothing checks it before the request is sent.
     */
    private String deviceId;

    @Override
    public String getApi() {
        return "device/detail/dlqList";
    }

    /**
     * Returns this, so the call can be chained as new DlqListApi().setDeviceId(id).
     */
    public DlqListApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }



    /**
     * Values such as i, v, pelec and ppower are kept as Strings, so sorting or summing them
     * requires parsing. controlledStatus, switchState, type, leakageStatus and fault are Integer
     * and are null when absent.
     */
    public static final class DlqListBean {

        private boolean isChecked;

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public boolean isChecked() {
            return isChecked;
        }

        @SerializedName("controlledStatus")
        private Integer controlledStatus;
        @SerializedName("switchState")
        private Integer switchState;
        @SerializedName("ratedCurr")
        private String ratedCurr;
        @SerializedName("mac")
        private String mac;
        @SerializedName("type")
        private Integer type;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("addr")
        private String addr;
        @SerializedName("leakageStatus")
        private Integer leakageStatus;
        /**
         * A single Integer, unlike the separate fault strings in the detail section of
         * DlqDetailApi. A non-numeric value fails the parse.
         */
        @SerializedName("fault")
        private Integer fault;
        @SerializedName("pelec")
        private String pelec;
        @SerializedName("capacity")
        private String capacity;
        @SerializedName("i")
        private String i;
        @SerializedName("ratedV")
        private String ratedV;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("onOffStatus")
        private String onOffStatus;
        @SerializedName("v")
        private String v;
        @SerializedName("ppower")
        private String ppower;

        public Integer getControlledStatus() {
            return controlledStatus;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public String getRatedCurr() {
            return ratedCurr;
        }

        public String getMac() {
            return mac;
        }

        public Integer getType() {
            return type;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAddr() {
            return addr;
        }

        public Integer getLeakageStatus() {
            return leakageStatus;
        }

        public Integer getFault() {
            return fault;
        }

        public String getPelec() {
            return pelec;
        }

        public String getCapacity() {
            return capacity;
        }

        public String getI() {
            return i;
        }

        public String getRatedV() {
            return ratedV;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public String getV() {
            return v;
        }

        public String getPpower() {
            return ppower;
        }

        public void setControlledStatus(Integer controlledStatus) {
            this.controlledStatus = controlledStatus;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        public void setRatedCurr(String ratedCurr) {
            this.ratedCurr = ratedCurr;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setLeakageStatus(Integer leakageStatus) {
            this.leakageStatus = leakageStatus;
        }

        public void setFault(Integer fault) {
            this.fault = fault;
        }

        public void setPelec(String pelec) {
            this.pelec = pelec;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setI(String i) {
            this.i = i;
        }

        public void setRatedV(String ratedV) {
            this.ratedV = ratedV;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setPpower(String ppower) {
            this.ppower = ppower;
        }
    }
}

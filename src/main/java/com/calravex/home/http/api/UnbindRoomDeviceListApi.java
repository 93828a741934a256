/*
 * Declares the request for the device/unbindRoomDeviceList path and sends headers only: JSON
 * content type plus the token and family id, taken from MMKV when the object is constructed.
 * UnbindRoomDeviceListBean is the Gson shape of one returned device record. It also carries a
 * checked flag that none of the annotated JSON keys fill, so it starts false and is changed
 * through its setter.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class UnbindRoomDeviceListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/unbindRoomDeviceList";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * One device record. Each annotated field maps the JSON key of the same name, and the boxed
     * numeric fields stay null when their key is absent.
     */
    public final static class UnbindRoomDeviceListBean {

        @SerializedName("capacity")
        private String capacity;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("deviceType")
        private Integer deviceType;
        /**
         * Family id as reported per device in the response; it is separate from the FamilyUid
         * header value read from MMKV for the request.
         */
        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("fault")
        private Integer fault;
        @SerializedName("mac")
        private String mac;
        /**
         * onOffStatus arrives as a String while switchState is an Integer, so the two cannot be
         * compared or swapped without converting one of them.
         */
        @SerializedName("onOffStatus")
        private String onOffStatus;
        @SerializedName("pid")
        private String pid;
        /**
         * Rated current and rated voltage are kept as the strings sent by the server; parse them
         * before doing any arithmetic.
         */
        @SerializedName("ratedCurr")
        private String ratedCurr;
        @SerializedName("ratedV")
        private String ratedV;
        @SerializedName("switchState")
        private Integer switchState;
        @SerializedName("type")
        private Integer type;


        private boolean checked;

        public String getCapacity() {
            return capacity;
        }

        public String getCreateDate() {
            return createDate;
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

        public String getFamilyUid() {
            return familyUid;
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

        public String getPid() {
            return pid;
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

        /**
         * Returns whatever setChecked or Gson last stored. A freshly parsed object reports false,
         * so a value set on an earlier object does not carry over when new objects replace it.
         */
        public boolean isChecked() {
            return checked;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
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

        public void setPid(String pid) {
            this.pid = pid;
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

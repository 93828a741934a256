/*
 * Defines the device list request and the shape of each device in its reply. An instance reads the
 * token and FamilyUid from the default MMKV store when built and sends them as headers with a JSON
 * content type. setRoomUid stores a room uid on the request and returns the same object for
 * chaining. DeviceListBean is what Gson fills for one device, mapping each field from the JSON key
 * in its SerializedName; several values that may look numeric arrive as strings.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class DeviceListApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    /**
     * The value sent is whatever FamilyUid was stored when this instance was created, not when the
     * request runs.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/list";
    }

    /**
     * Null until setRoomUid is called; nothing here checks its value.
     */
    private String roomUid;

    /**
     * Returns this, so new DeviceListApi().setRoomUid(uid) can be written inline.
     */
    public DeviceListApi setRoomUid(String roomUid) {
        this.roomUid = roomUid;
        return this;
    }


    /**
     * Every field is a String or a boxed Integer, so any key absent from the JSON leaves null. The
     * Integer fields deviceType, fault, switchState and type throw NullPointerException if they
     * are unboxed unchecked. Each SerializedName string must match the server key exactly, while
     * the Java names can change freely.
     */
    public final static class DeviceListBean {
        @SerializedName("capacity")
        private String capacity;
        /**
         * createDate is kept as the raw string from the reply, not parsed into a date.
         */
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        /**
         * deviceType and type are separate JSON keys, each an Integer, and neither is derived from
         * the other here.
         */
        @SerializedName("deviceType")
        private Integer deviceType;
        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("fault")
        private Integer fault;
        @SerializedName("mac")
        private String mac;
        /**
         * onOffStatus is a String, while switchState below is an Integer; they come from separate
         * keys and are not kept in step here.
         */
        @SerializedName("onOffStatus")
        private String onOffStatus;
        @SerializedName("pid")
        private String pid;
        /**
         * ratedCurr, ratedV and capacity are text, so numeric use needs parsing, e.g.
         * Double.parseDouble("10") gives 10.0, but the parse throws on null or non-numeric text.
         */
        @SerializedName("ratedCurr")
        private String ratedCurr;
        @SerializedName("ratedV")
        private String ratedV;
        @SerializedName("roomName")
        private String roomName;
        @SerializedName("roomUid")
        private String roomUid;
        @SerializedName("simNo")
        private String simNo;
        @SerializedName("switchState")
        private Integer switchState;
        @SerializedName("type")
        private Integer type;
        @SerializedName("validateCode")
        private String validateCode;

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

        public String getRoomName() {
            return roomName;
        }

        public String getRoomUid() {
            return roomUid;
        }

        public String getSimNo() {
            return simNo;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public Integer getType() {
            return type;
        }

        public String getValidateCode() {
            return validateCode;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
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

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomUid(String roomUid) {
            this.roomUid = roomUid;
        }

        public void setSimNo(String simNo) {
            this.simNo = simNo;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setValidateCode(String validateCode) {
            this.validateCode = validateCode;
        }
    }
}

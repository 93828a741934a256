/*
 * Builds the authenticated request for family/familyRoomsDevsList and models its reply. Two fields
 * carry a family identifier: familyUidStr is read from MMKV at construction and sent as the
 * FamilyUid header, while familyUid is a plain parameter set through setFamilyUid. The nested
 * IndexDevicesListBean groups one room's name and family id with a list of DeviceListDTO entries.
 * Gson maps each entry from per-device JSON keys.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class IndexDevicesListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/familyRoomsDevsList";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Renamed to FamilyUid for the header, so its Java name can differ from the parameter field
     * below without clashing. The header holds the MMKV value read at construction, not the value
     * passed to setFamilyUid.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUidStr = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Nothing ties this parameter to the header value above. If the caller passes an id different
     * from the one stored in MMKV, the object holds both.
     */
    private String familyUid;

    /**
     * Returns this for chaining. If it is never called, the parameter stays null while the header
     * still carries the stored value.
     */
    public IndexDevicesListApi setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
        return this;
    }

    /**
     * One element of the reply, grouping a room with its devices. deviceList is null, not empty,
     * when the key is absent.
     */
    public final static class IndexDevicesListBean {

        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("roomName")
        private String roomName;
        @SerializedName("deviceList")
        private List<DeviceListDTO> deviceList;

        public String getFamilyUid() {
            return familyUid;
        }

        public String getRoomName() {
            return roomName;
        }

        public List<DeviceListDTO> getDeviceList() {
            return deviceList;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setDeviceList(List<DeviceListDTO> deviceList) {
            this.deviceList = deviceList;
        }

        /**
         * One device in a room. roomName and familyUid repeat the enclosing room's keys, so each
         * entry carries them without its parent bean. deviceType, type and fault are Integers
         * whose codes are not interpreted here. num, onOffStatus and the identifier fields stay
         * Strings exactly as Gson reads them.
         */
        public static class DeviceListDTO {

            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("deviceType")
            private Integer deviceType;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("num")
            private String num;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("type")
            private Integer type;
            @SerializedName("pid")
            private String pid;
            /**
             * Boxed Integer, so an absent fault key gives null. A check such as getFault() == 1
             * would unbox that null and throw a NullPointerException.
             */
            @SerializedName("fault")
            private Integer fault;

            @SerializedName("roomName")
            private String roomName;

            @SerializedName("familyUid")
            private String familyUid;

            /**
             * Kept as a String, so callers compare text rather than numbers or booleans.
             */
            @SerializedName("onOffStatus")
            private String onOffStatus;

            @SerializedName("sn")
            private String sn;

            @SerializedName("simNo")
            private String simNo;

            @SerializedName("validateCode")
            private String validateCode;

            @SerializedName("mac")
            private String mac;


            public String getDeviceName() {
                return deviceName;
            }

            public Integer getDeviceType() {
                return deviceType;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getNum() {
                return num;
            }

            public String getCreateDate() {
                return createDate;
            }

            public Integer getType() {
                return type;
            }

            public String getPid() {
                return pid;
            }

            public Integer getFault() {
                return fault;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getFamilyUid() {
                return familyUid;
            }

            public String getOnOffStatus() {
                return onOffStatus;
            }

            public String getSn() {
                return sn;
            }

            public String getSimNo() {
                return simNo;
            }

            public String getValidateCode() {
                return validateCode;
            }

            public String getMac() {
                return mac;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceType(Integer deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setFault(Integer fault) {
                this.fault = fault;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public void setFamilyUid(String familyUid) {
                this.familyUid = familyUid;
            }

            public void setOnOffStatus(String onOffStatus) {
                this.onOffStatus = onOffStatus;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setSimNo(String simNo) {
                this.simNo = simNo;
            }

            public void setValidateCode(String validateCode) {
                this.validateCode = validateCode;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }
        }
    }
}

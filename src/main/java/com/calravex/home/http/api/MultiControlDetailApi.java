/*
 * Builds the request for the device/detail/smartSwitch endpoint and models its response. A caller
 * constructs the object, which copies the stored token and family id into headers, then sets the
 * device id, which travels as a request parameter. Gson reads the reply into
 * MultiControlDetailBean, whose list holds one ListDTO per entry, each with its own address,
 * switch state and a local checked flag.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class MultiControlDetailApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    /**
     * Field initializers run once per instance, so the token is read from MMKV at construction; a
     * token stored later is only picked up by a new request object.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Read the same way as the token, from the key FamilyUid, and sent under a header of that
     * name.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Has no header annotation, so the request library sends it as a parameter named deviceId; it
     * stays null until setDeviceId is called.
     */
    private String deviceId;

    @Override
    public String getApi() {
        return "device/detail/smartSwitch";
    }
    /**
     * Returns this so the call can be chained right after construction.
     */
    public MultiControlDetailApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public final  static class MultiControlDetailBean {

        @SerializedName("deviceId")
        private String deviceId;
        @SerializedName("deviceName")
        private String deviceName;
        @SerializedName("deviceType")
        private Integer deviceType;
        /**
         * Holds the nested entries parsed from the list key; null if the key is absent, empty if
         * it is an empty array.
         */
        @SerializedName("list")
        private List<ListDTO> list;
        @SerializedName("mac")
        private String mac;
        /**
         * Kept as a string, unlike the integer type fields; Gson's string adapter also accepts
         * JSON numbers and booleans and stores their text.
         */
        @SerializedName("onOffStatus")
        private String onOffStatus;
        @SerializedName("type")
        private Integer type;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public Integer getDeviceType() {
            return deviceType;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public String getMac() {
            return mac;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public Integer getType() {
            return type;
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

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        /**
         * One entry of the list, parsed with the same key-pinning rules as the outer bean.
         */
        public static class ListDTO {
            @SerializedName("addr")
            private Integer addr;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("mac")
            private String mac;
            @SerializedName("onOffStatus")
            private String onOffStatus;
            @SerializedName("pid")
            private String pid;
            /**
             * An Integer, so an absent key gives null rather than zero; check before unboxing.
             */
            @SerializedName("switchState")
            private Integer switchState;
            @SerializedName("type")
            private Integer type;
            private boolean isChecked;


            public Integer getAddr() {
                return addr;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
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

            public Integer getSwitchState() {
                return switchState;
            }

            public Integer getType() {
                return type;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setAddr(Integer addr) {
                this.addr = addr;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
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

            public void setSwitchState(Integer switchState) {
                this.switchState = switchState;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}

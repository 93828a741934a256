/*
 * Fetches the detail record of one gas alarm device and defines the shape its JSON reply is
 * decoded into. The outer class describes an EasyHttp request. Its three header fields are filled
 * when the object is constructed, getApi gives the relative path, and setDeviceId supplies the
 * single parameter field. GasDetailBean is the Gson target for the reply; its annotated fields map
 * the reply's keys, several of them snake case, onto camel-case Java fields. A caller builds the
 * request, sets the device id, sends it, and reads the decoded bean through its getters.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//燃气报警器详情
public class GasDetailApi implements IRequestApi {
    /**
     * These three fields carry HttpHeader, so EasyHttp sends them as request headers under the
     * names given in HttpRename rather than their Java field names.
     */
    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";
    /**
     * The token is read from the default MMKV store only once, when this request object is
     * constructed. An instance built before a new token is stored keeps the old value, and
     * decodeString yields null if no "token" key has been written yet.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * This is the same one-time read as the token, taken from the "FamilyUid" key, so the header
     * reflects whichever family was stored when the object was created.
     */
    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * The path is relative, with no leading slash, so it is joined to whatever server base
     * EasyHttp is configured with.
     */
    @Override
    public String getApi() {
        return "device/detail/gas";
    }

    /**
     * This field has no HttpHeader mark, so EasyHttp sends it as a request parameter named
     * deviceId. It stays null until setDeviceId is called.
     */
    private String deviceId;

    //设备id
    public GasDetailApi setDeviceId(String deviceId) {
        // The setter returns this so it can be chained straight off the constructor, as in new
        // GasDetailApi().setDeviceId(id).
        this.deviceId = deviceId;
        return this;
    }


    /**
     * Gson fills this class by reflecting on its fields, so declaring them below the accessors
     * changes nothing. Any key missing from the reply leaves its boxed field null.
     */
    public final static class GasDetailBean {
        /**
         * The reply key is snake case, so this annotation is what links battery_value to
         * batteryValue. Without it the field would stay null after decoding.
         */
        @SerializedName(value = "battery_value")
        private Integer batteryValue;

        public void setBatteryValue(Integer batteryValue) {
            this.batteryValue = batteryValue;
        }

        public void setBatteryVoltage(Integer batteryVoltage) {
            this.batteryVoltage = batteryVoltage;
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

        public void setEcl(Integer ecl) {
            this.ecl = ecl;
        }

        public void setFanState(Integer fanState) {
            this.fanState = fanState;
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

        public void setGasSensorState(Integer gasSensorState) {
            this.gasSensorState = gasSensorState;
        }

        public void setGasValue(Integer gasValue) {
            this.gasValue = gasValue;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setMedium(Integer medium) {
            this.medium = medium;
        }

        public void setOnOffStatus(String onOffStatus) {
            this.onOffStatus = onOffStatus;
        }

        public void setPci(Integer pci) {
            this.pci = pci;
        }

        public void setRsrp(Integer rsrp) {
            this.rsrp = rsrp;
        }

        public void setSimNo(String simNo) {
            this.simNo = simNo;
        }

        public void setSinr(Integer sinr) {
            this.sinr = sinr;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSwitchState(Integer switchState) {
            this.switchState = switchState;
        }

        public void setTemperature(Integer temperature) {
            this.temperature = temperature;
        }

        /**
         * Each getter returns the decoded field as is. The Integer getters can return null, and
         * auto-unboxing such a value into an int throws NullPointerException.
         */
        public Integer getBatteryValue() {
            return batteryValue;
        }

        public Integer getBatteryVoltage() {
            return batteryVoltage;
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

        public Integer getEcl() {
            return ecl;
        }

        public Integer getFanState() {
            return fanState;
        }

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

        public Integer getGasSensorState() {
            return gasSensorState;
        }

        public Integer getGasValue() {
            return gasValue;
        }

        public String getImsi() {
            return imsi;
        }

        public String getMac() {
            return mac;
        }

        public Integer getMedium() {
            return medium;
        }

        public String getOnOffStatus() {
            return onOffStatus;
        }

        public Integer getPci() {
            return pci;
        }

        public Integer getRsrp() {
            return rsrp;
        }

        public String getSimNo() {
            return simNo;
        }

        public Integer getSinr() {
            return sinr;
        }

        public String getSn() {
            return sn;
        }

        public Integer getSwitchState() {
            return switchState;
        }

        public Integer getTemperature() {
            return temperature;
        }

        /**
         * The keys battery_voltage, fan_state, gas_sensor_state and gas_value differ from their
         * field names, so those annotations are required. The rest simply repeat the field name.
         */
        @SerializedName(value = "battery_voltage")
        private Integer batteryVoltage;
        @SerializedName(value = "createDate")
        private String createDate;
        @SerializedName(value = "deviceId")
        private String deviceId;
        @SerializedName(value = "deviceName")
        private String deviceName;
        @SerializedName(value = "deviceType")
        private Integer deviceType;
        @SerializedName(value = "ecl")
        private Integer ecl;
        @SerializedName(value = "fan_state")
        private Integer fanState;
        /**
         * The six fault fields are decoded as Strings, so whatever text or number the server sends
         * for them is kept as text.
         */
        @SerializedName(value = "fault1")
        private String fault1;
        @SerializedName(value = "fault2")
        private String fault2;
        @SerializedName(value = "fault3")
        private String fault3;
        @SerializedName(value = "fault4")
        private String fault4;
        @SerializedName(value = "fault5")
        private String fault5;
        @SerializedName(value = "fault6")
        private String fault6;
        @SerializedName(value = "gas_sensor_state")
        private Integer gasSensorState;
        @SerializedName(value = "gas_value")
        private Integer gasValue;
        /**
         * The reply key is upper-case IMSI while the field is lower case. Gson matches names
         * exactly, so without this annotation imsi would never be filled.
         */
        @SerializedName(value = "IMSI")
        private String imsi;
        @SerializedName(value = "mac")
        private String mac;
        @SerializedName(value = "medium")
        private Integer medium;
        /**
         * onOffStatus is a String while switchState below is an Integer. A non-numeric value
         * arriving for an Integer field makes Gson throw during parsing.
         */
        @SerializedName(value = "onOffStatus")
        private String onOffStatus;
        @SerializedName(value = "pci")
        private Integer pci;
        @SerializedName(value = "rsrp")
        private Integer rsrp;
        @SerializedName(value = "simNo")
        private String simNo;
        @SerializedName(value = "sinr")
        private Integer sinr;
        @SerializedName(value = "sn")
        private String sn;
        @SerializedName(value = "switchState")
        private Integer switchState;
        @SerializedName(value = "temperature")
        private Integer temperature;
    }
}

/*
 * Describes one request to the "device/detail/dlqDetail" endpoint and the shape Gson maps its
 * reply into. The request object carries three headers and a device id. Two of the header values
 * are read from MMKV when the object is constructed, and the device id is set through a chainable
 * setter. The nested DlqDetailBean holds three sections, each parsed on its own from a top-level
 * JSON key. Each DTO is a plain mutable holder: Gson fills the private fields by their
 * @SerializedName keys, and the getters and setters only read and write those fields without any
 * checks.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class DlqDetailApi  implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    /**
     * Read from the default MMKV store once, when the object is constructed, and the value is null
     * if nothing is stored under "token". A token saved later is not seen by an instance that
     * already exists, so build a fresh request after the stored token changes. MMKV must be
     * initialised before this class is instantiated.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * The same one-time read as the token, using the "FamilyUid" key. Changing the stored family
     * id does not affect request objects created before the change.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Has no default and stays null until setDeviceId is called. Nothing in this class checks that
     * it was set before the request is sent.
     */
    private String deviceId;

    /**
     * Returns a relative path, which the library joins to the base URL from its own configuration.
     */
    @Override
    public String getApi() {
        return "device/detail/dlqDetail";
    }

    /**
     * Returns this so the id can be set in the same expression that builds the request, e.g. new
     * DlqDetailApi().setDeviceId(id). A null argument is stored as it is.
     */
    public DlqDetailApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * The top-level reply object. Each of its three sections is filled only if the reply contains
     * the matching key, so any getter here can return null; check it before reading into the DTO.
     */
    public final static class DlqDetailBean {

        @SerializedName("dlqData")
        private DlqDataDTO dlqData;
        @SerializedName("configDetail")
        private ConfigDetailDTO configDetail;
        @SerializedName("dlqDetail")
        private DlqDetailDTO dlqDetail;

        /**
         * The getters hand back the live nested objects rather than copies, so changing a returned
         * DTO also changes this bean.
         */
        public ConfigDetailDTO getConfigDetail() {
            return configDetail;
        }

        public DlqDataDTO getDlqData() {
            return dlqData;
        }

        public DlqDetailDTO getDlqDetail() {
            return dlqDetail;
        }

        /**
         * Each setter replaces a whole section, and passing null makes the matching getter return
         * null afterwards.
         */
        public void setConfigDetail(ConfigDetailDTO configDetail) {
            this.configDetail = configDetail;
        }

        public void setDlqData(DlqDataDTO dlqData) {
            this.dlqData = dlqData;
        }

        public void setDlqDetail(DlqDetailDTO dlqDetail) {
            this.dlqDetail = dlqDetail;
        }

        /**
         * Holds the "dlqData" section. Every field is a String except flags and addr, which are
         * Integer. Gson accepts a JSON number or a numeric string for those two, but a non-numeric
         * value makes the whole parse fail. The String fields also accept JSON numbers, storing
         * them as text. Three fields start with defaults, so a missing key still gives a non-null
         * value.
         */
        public static class DlqDataDTO {
            @SerializedName("aPT")
            private String aPT;
            @SerializedName("rEA")
            private String rEA;
            @SerializedName("rPT")
            private String rPT;
            /**
             * Boxed, so a reply without "flags" leaves it null, and unboxing that into an int
             * throws NullPointerException.
             */
            @SerializedName("flags")
            private Integer flags;
            @SerializedName("type")
            private String type;
            @SerializedName("aET")
            private String aET;
            @SerializedName("appEA")
            private String appEA;
            @SerializedName("pfca")
            private String pfca;
            @SerializedName("aEA")
            private String aEA;
            @SerializedName("voltA")
            private String voltA;
            /**
             * An Integer here, while the "addr" key in DlqDetailDTO maps to a String. Comparing
             * the two values needs a conversion on one side.
             */
            @SerializedName("addr")
            private Integer addr;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("voltT")
            private String voltT;
            @SerializedName("freq")
            private String freq;
            @SerializedName("appET")
            private String appET;
            @SerializedName("currT")
            private String currT;
            @SerializedName("rPA")
            private String rPA;
            @SerializedName("ltA")
            private String ltA;
            /**
             * Field initializers run in the no-argument constructor that Gson uses, so createTime
             * stays "" when the key is absent. An explicit JSON null still overwrites it with
             * null.
             */
            @SerializedName("createTime")
            private String createTime = "";
            @SerializedName("currA")
            private String currA;
            @SerializedName("pfc")
            private String pfc;
            /**
             * Same rule as createTime: a reply without "todayPower" leaves "0" here, so readers
             * see "0" rather than null in that case.
             */
            @SerializedName("todayPower")
            private String todayPower = "0";
            @SerializedName("le")
            private String le;
            /**
             * Defaults to "0" by the same mechanism. The text is never parsed in this class, so
             * any numeric use must convert it and handle content that is not a number.
             */
            @SerializedName("monthPower")
            private String monthPower = "0";
            @SerializedName("aPA")
            private String aPA;
            @SerializedName("appPA")
            private String appPA;
            @SerializedName("rET")
            private String rET;
            @SerializedName("mt")
            private String mt;
            @SerializedName("appPT")
            private String appPT;

            /**
             * Accessor names are the field names with the first letter raised, e.g. aPT becomes
             * getAPT. Gson reads fields and ignores these methods, so renaming them does not
             * change parsing.
             */
            public String getAPT() {
                return aPT;
            }

            public String getREA() {
                return rEA;
            }

            public String getRPT() {
                return rPT;
            }

            /**
             * Returns the boxed value, which is null when the reply had no "flags" key.
             */
            public Integer getFlags() {
                return flags;
            }

            public String getType() {
                return type;
            }

            public String getAET() {
                return aET;
            }

            public String getAppEA() {
                return appEA;
            }

            public String getPfca() {
                return pfca;
            }

            public String getAEA() {
                return aEA;
            }

            public String getVoltA() {
                return voltA;
            }

            public Integer getAddr() {
                return addr;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getVoltT() {
                return voltT;
            }

            public String getFreq() {
                return freq;
            }

            public String getAppET() {
                return appET;
            }

            public String getCurrT() {
                return currT;
            }

            public String getRPA() {
                return rPA;
            }

            public String getLtA() {
                return ltA;
            }

            /**
             * Returns "" rather than null when the key was missing, unless null arrived explicitly
             * or was passed to setCreateTime.
             */
            public String getCreateTime() {
                return createTime;
            }

            public String getCurrA() {
                return currA;
            }

            public String getPfc() {
                return pfc;
            }

            public String getTodayPower() {
                return todayPower;
            }

            public String getLe() {
                return le;
            }

            /**
             * Returns "0" for a reply without "monthPower", the same as getTodayPower.
             */
            public String getMonthPower() {
                return monthPower;
            }

            public String getAPA() {
                return aPA;
            }

            public String getAppPA() {
                return appPA;
            }

            public String getRET() {
                return rET;
            }

            public String getMt() {
                return mt;
            }

            public String getAppPT() {
                return appPT;
            }

            /**
             * None of the setters validate or trim their input; each one overwrites whatever Gson
             * stored.
             */
            public void setAPT(String aPT) {
                this.aPT = aPT;
            }

            public void setREA(String rEA) {
                this.rEA = rEA;
            }

            public void setRPT(String rPT) {
                this.rPT = rPT;
            }

            public void setFlags(Integer flags) {
                this.flags = flags;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setAET(String aET) {
                this.aET = aET;
            }

            public void setAppEA(String appEA) {
                this.appEA = appEA;
            }

            public void setPfca(String pfca) {
                this.pfca = pfca;
            }

            public void setAEA(String aEA) {
                this.aEA = aEA;
            }

            public void setVoltA(String voltA) {
                this.voltA = voltA;
            }

            public void setAddr(Integer addr) {
                this.addr = addr;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setVoltT(String voltT) {
                this.voltT = voltT;
            }

            public void setFreq(String freq) {
                this.freq = freq;
            }

            public void setAppET(String appET) {
                this.appET = appET;
            }

            public void setCurrT(String currT) {
                this.currT = currT;
            }

            public void setRPA(String rPA) {
                this.rPA = rPA;
            }

            public void setLtA(String ltA) {
                this.ltA = ltA;
            }

            /**
             * Passing null here removes the "" fallback that getCreateTime otherwise gives for a
             * missing key.
             */
            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCurrA(String currA) {
                this.currA = currA;
            }

            public void setPfc(String pfc) {
                this.pfc = pfc;
            }

            /**
             * Likewise, null replaces the "0" default, so readers of getTodayPower must then cope
             * with null.
             */
            public void setTodayPower(String todayPower) {
                this.todayPower = todayPower;
            }

            public void setLe(String le) {
                this.le = le;
            }

            public void setMonthPower(String monthPower) {
                this.monthPower = monthPower;
            }

            public void setAPA(String aPA) {
                this.aPA = aPA;
            }

            public void setAppPA(String appPA) {
                this.appPA = appPA;
            }

            public void setRET(String rET) {
                this.rET = rET;
            }

            public void setMt(String mt) {
                this.mt = mt;
            }

            public void setAppPT(String appPT) {
                this.appPT = appPT;
            }
        }

        /**
         * Holds the "dlqDetail" section. controlledStatus, switchState, type and leakageStatus are
         * Integer and become null when their keys are absent. Every other field, including
         * onOffStatus and all the fault fields, is kept as a String exactly as it was sent.
         */
        public static class DlqDetailDTO {
            @SerializedName("controlledStatus")
            private Integer controlledStatus;
            @SerializedName("switchState")
            private Integer switchState;
            /**
             * Each fault key is stored as text. Nothing in this class interprets these values, so
             * any meaning given to them comes from code that reads the getters.
             */
            @SerializedName("faultOvc")
            private String faultOvc;
            @SerializedName("ratedCurr")
            private String ratedCurr;
            @SerializedName("mac")
            private String mac;
            @SerializedName("faultPhd")
            private String faultPhd;
            @SerializedName("faultUvt")
            private String faultUvt;
            /**
             * An Integer here, whereas DlqDataDTO.type is a String, so code that compares the two
             * must convert one side. A non-numeric value sent under this key fails the whole
             * parse.
             */
            @SerializedName("type")
            private Integer type;
            @SerializedName("deviceId")
            private String deviceId;
            /**
             * A String here but an Integer in DlqDataDTO, the reverse of how type is split between
             * the two classes.
             */
            @SerializedName("addr")
            private String addr;
            @SerializedName("faultHar")
            private String faultHar;
            @SerializedName("leakageStatus")
            private Integer leakageStatus;
            @SerializedName("pid")
            private String pid;
            @SerializedName("capacity")
            private String capacity;
            @SerializedName("ratedV")
            private String ratedV;
            @SerializedName("deviceName")
            private String deviceName;
            /**
             * A String, while switchState is an Integer. They come from separate keys, and nothing
             * here keeps them consistent with each other.
             */
            @SerializedName("onOffStatus")
            private String onOffStatus;
            @SerializedName("faultOvl")
            private String faultOvl;
            @SerializedName("faultLe")
            private String faultLe;
            @SerializedName("faultOvt")
            private String faultOvt;
            @SerializedName("faultOvp")
            private String faultOvp;
            @SerializedName("faultSc")
            private String faultSc;
            @SerializedName("faultTemp")
            private String faultTemp;

            /**
             * The Integer getters return boxed values, and unboxing a null from a missing key
             * throws NullPointerException.
             */
            public Integer getControlledStatus() {
                return controlledStatus;
            }

            public Integer getSwitchState() {
                return switchState;
            }

            public String getFaultOvc() {
                return faultOvc;
            }

            public String getRatedCurr() {
                return ratedCurr;
            }

            public String getMac() {
                return mac;
            }

            public String getFaultPhd() {
                return faultPhd;
            }

            public String getFaultUvt() {
                return faultUvt;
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

            public String getFaultHar() {
                return faultHar;
            }

            public Integer getLeakageStatus() {
                return leakageStatus;
            }

            public String getPid() {
                return pid;
            }

            public String getCapacity() {
                return capacity;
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

            public String getFaultOvl() {
                return faultOvl;
            }

            public String getFaultLe() {
                return faultLe;
            }

            public String getFaultOvt() {
                return faultOvt;
            }

            public String getFaultOvp() {
                return faultOvp;
            }

            public String getFaultSc() {
                return faultSc;
            }

            public String getFaultTemp() {
                return faultTemp;
            }

            /**
             * Plain assignments. A value set here changes only this object, and nothing in this
             * class sends it anywhere.
             */
            public void setControlledStatus(Integer controlledStatus) {
                this.controlledStatus = controlledStatus;
            }

            public void setSwitchState(Integer switchState) {
                this.switchState = switchState;
            }

            public void setFaultOvc(String faultOvc) {
                this.faultOvc = faultOvc;
            }

            public void setRatedCurr(String ratedCurr) {
                this.ratedCurr = ratedCurr;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setFaultPhd(String faultPhd) {
                this.faultPhd = faultPhd;
            }

            public void setFaultUvt(String faultUvt) {
                this.faultUvt = faultUvt;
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

            public void setFaultHar(String faultHar) {
                this.faultHar = faultHar;
            }

            public void setLeakageStatus(Integer leakageStatus) {
                this.leakageStatus = leakageStatus;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public void setCapacity(String capacity) {
                this.capacity = capacity;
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

            public void setFaultOvl(String faultOvl) {
                this.faultOvl = faultOvl;
            }

            public void setFaultLe(String faultLe) {
                this.faultLe = faultLe;
            }

            public void setFaultOvt(String faultOvt) {
                this.faultOvt = faultOvt;
            }

            public void setFaultOvp(String faultOvp) {
                this.faultOvp = faultOvp;
            }

            public void setFaultSc(String faultSc) {
                this.faultSc = faultSc;
            }

            public void setFaultTemp(String faultTemp) {
                this.faultTemp = faultTemp;
            }
        }

        /**
         * Holds the "configDetail" section. All fifteen fields are Strings with no defaults, so a
         * missing key reads as null, and any numeric use needs parsing by the caller.
         */
        public static class ConfigDetailDTO {
            @SerializedName("ovp")
            private String ovp;
            @SerializedName("lep")
            private String lep;
            @SerializedName("ot")
            private String ot;
            @SerializedName("ocp")
            private String ocp;
            @SerializedName("ovLoadp")
            private String ovLoadp;
            @SerializedName("oc")
            private String oc;
            /**
             * "le" is also a key in DlqDataDTO. The two are parsed separately from different
             * sections, and nothing here ties them together.
             */
            @SerializedName("le")
            private String le;
            @SerializedName("uv")
            private String uv;
            /**
             * deviceId appears in all three sections and in the request itself. No code here
             * checks that these values match.
             */
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("ovLoad")
            private String ovLoad;
            @SerializedName("op")
            private String op;
            @SerializedName("opp")
            private String opp;
            @SerializedName("otp")
            private String otp;
            @SerializedName("uvp")
            private String uvp;
            @SerializedName("ov")
            private String ov;

            public String getOvp() {
                return ovp;
            }

            public String getLep() {
                return lep;
            }

            public String getOt() {
                return ot;
            }

            public String getOcp() {
                return ocp;
            }

            public String getOvLoadp() {
                return ovLoadp;
            }

            public String getOc() {
                return oc;
            }

            public String getLe() {
                return le;
            }

            public String getUv() {
                return uv;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getOvLoad() {
                return ovLoad;
            }

            public String getOp() {
                return op;
            }

            public String getOpp() {
                return opp;
            }

            public String getOtp() {
                return otp;
            }

            public String getUvp() {
                return uvp;
            }

            public String getOv() {
                return ov;
            }

            /**
             * Like the other DTO setters, these accept null and perform no validation.
             */
            public void setOvp(String ovp) {
                this.ovp = ovp;
            }

            public void setLep(String lep) {
                this.lep = lep;
            }

            public void setOt(String ot) {
                this.ot = ot;
            }

            public void setOcp(String ocp) {
                this.ocp = ocp;
            }

            public void setOvLoadp(String ovLoadp) {
                this.ovLoadp = ovLoadp;
            }

            public void setOc(String oc) {
                this.oc = oc;
            }

            public void setLe(String le) {
                this.le = le;
            }

            public void setUv(String uv) {
                this.uv = uv;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setOvLoad(String ovLoad) {
                this.ovLoad = ovLoad;
            }

            public void setOp(String op) {
                this.op = op;
            }

            public void setOpp(String opp) {
                this.opp = opp;
            }

            public void setOtp(String otp) {
                this.otp = otp;
            }

            public void setUvp(String uvp) {
                this.uvp = uvp;
            }

            public void setOv(String ov) {
                this.ov = ov;
            }
        }
    }
}

/*
 * Maps one JSON status reply onto typed Java objects through Gson. The top level holds ten section
 * objects, and each is read into its own static nested class; the StatusSTS section holds a
 * further Wifi object. Gson matches each JSON key to the field whose @SerializedName string equals
 * it exactly, writes that field directly by reflection, and skips any key that no field claims.
 * Every value is a String, a boxed Integer, a List or another section, so a key missing from the
 * reply leaves null rather than zero. Callers walk down from a section getter to a value and must
 * null-check each level.
 */
package com.calravex.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the parse: pass this class to Gson as the target type. The implicit no-arg constructor
 * leaves all ten sections null until Gson fills the ones present in the JSON.
 */
public class AddWiFiMacBean {

    /**
     * The key string, not the Java field name, binds the JSON. Renaming the field is harmless, but
     * changing "Status" to any other spelling or case silently leaves this section null on every
     * parse.
     */
    @SerializedName("Status")
    private StatusDTO status;
    @SerializedName("StatusFWR")
    private StatusFWRDTO statusFWR;
    @SerializedName("StatusLOG")
    private StatusLOGDTO statusLOG;
    @SerializedName("StatusMEM")
    private StatusMEMDTO statusMEM;
    @SerializedName("StatusMQT")
    private StatusMQTDTO statusMQT;
    /**
     * A reply shaped as {"StatusNET":{"Hostname":"h1"}} fills only this section; the nine other
     * section fields stay null because their keys never appear.
     */
    @SerializedName("StatusNET")
    private StatusNETDTO statusNET;
    @SerializedName("StatusPRM")
    private StatusPRMDTO statusPRM;
    @SerializedName("StatusSNS")
    private StatusSNSDTO statusSNS;
    @SerializedName("StatusSTS")
    private StatusSTSDTO statusSTS;
    @SerializedName("StatusTIM")
    private StatusTIMDTO statusTIM;

    /**
     * Each section getter returns null when its key was absent from the reply. For example,
     * reading getStatusSTS().getWifi().getRssi() needs a null check after each of the first two
     * calls.
     */
    public StatusDTO getStatus() {
        return status;
    }

    public StatusFWRDTO getStatusFWR() {
        return statusFWR;
    }

    public StatusLOGDTO getStatusLOG() {
        return statusLOG;
    }

    public StatusMEMDTO getStatusMEM() {
        return statusMEM;
    }

    public StatusMQTDTO getStatusMQT() {
        return statusMQT;
    }

    public StatusNETDTO getStatusNET() {
        return statusNET;
    }

    public StatusPRMDTO getStatusPRM() {
        return statusPRM;
    }

    public StatusSNSDTO getStatusSNS() {
        return statusSNS;
    }

    public StatusSTSDTO getStatusSTS() {
        return statusSTS;
    }

    public StatusTIMDTO getStatusTIM() {
        return statusTIM;
    }

    /**
     * Gson sets the fields directly, so no setter is on the parse path. The setters only serve
     * code that builds or edits a bean by hand, and each one stores the given reference as is,
     * null included.
     */
    public void setStatus(StatusDTO status) {
        this.status = status;
    }

    public void setStatusFWR(StatusFWRDTO statusFWR) {
        this.statusFWR = statusFWR;
    }

    public void setStatusLOG(StatusLOGDTO statusLOG) {
        this.statusLOG = statusLOG;
    }

    public void setStatusMEM(StatusMEMDTO statusMEM) {
        this.statusMEM = statusMEM;
    }

    public void setStatusMQT(StatusMQTDTO statusMQT) {
        this.statusMQT = statusMQT;
    }

    public void setStatusNET(StatusNETDTO statusNET) {
        this.statusNET = statusNET;
    }

    public void setStatusPRM(StatusPRMDTO statusPRM) {
        this.statusPRM = statusPRM;
    }

    public void setStatusSNS(StatusSNSDTO statusSNS) {
        this.statusSNS = statusSNS;
    }

    public void setStatusSTS(StatusSTSDTO statusSTS) {
        this.statusSTS = statusSTS;
    }

    public void setStatusTIM(StatusTIMDTO statusTIM) {
        this.statusTIM = statusTIM;
    }

    /**
     * Holds the "Status" section. Its scalar values are Integers and Strings, and its two list
     * values are decoded as JSON arrays.
     */
    public static class StatusDTO {
        /**
         * Gson reads Integer fields with strict int parsing. A JSON number such as 1.5, or one
         * above 2147483647, fails the whole parse with an exception instead of being rounded or
         * clamped, while a quoted digit string such as "5" is accepted as 5.
         */
        @SerializedName("Module")
        private Integer module;
        /**
         * This value must be a JSON array. ["Lamp"] becomes a one-element list, but a bare string
         * in its place makes Gson throw, because a List field cannot take a single value.
         */
        @SerializedName("FriendlyName")
        private List<String> friendlyName;
        @SerializedName("Topic")
        private String topic;
        @SerializedName("ButtonTopic")
        private String buttonTopic;
        /**
         * This key is "Power" and holds an Integer. StatusSTSDTO maps the different, upper-case
         * key "POWER" to a String. Gson does not fold case, so each key only fills the field whose
         * annotation spells it exactly.
         */
        @SerializedName("Power")
        private Integer power;
        @SerializedName("PowerOnState")
        private Integer powerOnState;
        @SerializedName("LedState")
        private Integer ledState;
        /**
         * Gson's String reading also accepts a JSON number or boolean and stores its text, so a
         * reply carrying a number here still parses; the value just arrives as a String.
         */
        @SerializedName("LedMask")
        private String ledMask;
        @SerializedName("SaveData")
        private Integer saveData;
        @SerializedName("SaveState")
        private Integer saveState;
        @SerializedName("SwitchTopic")
        private String switchTopic;
        /**
         * Each array element must be an integer. For example, [0,0,0] gives a three-element list,
         * and a fractional element fails the parse just as a scalar Integer field would.
         */
        @SerializedName("SwitchMode")
        private List<Integer> switchMode;
        /**
         * The five retain values below, and the two that follow them, are plain nullable Integers.
         * No range check is made, so whatever integer the reply carries is stored.
         */
        @SerializedName("ButtonRetain")
        private Integer buttonRetain;
        @SerializedName("SwitchRetain")
        private Integer switchRetain;
        @SerializedName("SensorRetain")
        private Integer sensorRetain;
        @SerializedName("PowerRetain")
        private Integer powerRetain;
        @SerializedName("InfoRetain")
        private Integer infoRetain;
        @SerializedName("StateRetain")
        private Integer stateRetain;
        @SerializedName("StatusRetain")
        private Integer statusRetain;
        @SerializedName("DeviceName")
        private String deviceName;

        /**
         * Unboxing any of these Integer getters into an int when the key was missing throws a
         * NullPointerException. Compare with null, or read into an Integer, before doing
         * arithmetic.
         */
        public Integer getModule() {
            return module;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean's state.
         */
        public List<String> getFriendlyName() {
            return friendlyName;
        }

        public String getTopic() {
            return topic;
        }

        public String getButtonTopic() {
            return buttonTopic;
        }

        public Integer getPower() {
            return power;
        }

        public Integer getPowerOnState() {
            return powerOnState;
        }

        public Integer getLedState() {
            return ledState;
        }

        public String getLedMask() {
            return ledMask;
        }

        public Integer getSaveData() {
            return saveData;
        }

        public Integer getSaveState() {
            return saveState;
        }

        public String getSwitchTopic() {
            return switchTopic;
        }

        public List<Integer> getSwitchMode() {
            return switchMode;
        }

        public Integer getButtonRetain() {
            return buttonRetain;
        }

        public Integer getSwitchRetain() {
            return switchRetain;
        }

        public Integer getSensorRetain() {
            return sensorRetain;
        }

        public Integer getPowerRetain() {
            return powerRetain;
        }

        public Integer getInfoRetain() {
            return infoRetain;
        }

        public Integer getStateRetain() {
            return stateRetain;
        }

        public Integer getStatusRetain() {
            return statusRetain;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public void setModule(Integer module) {
            this.module = module;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list also
         * show through getFriendlyName.
         */
        public void setFriendlyName(List<String> friendlyName) {
            this.friendlyName = friendlyName;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setButtonTopic(String buttonTopic) {
            this.buttonTopic = buttonTopic;
        }

        public void setPower(Integer power) {
            this.power = power;
        }

        public void setPowerOnState(Integer powerOnState) {
            this.powerOnState = powerOnState;
        }

        public void setLedState(Integer ledState) {
            this.ledState = ledState;
        }

        public void setLedMask(String ledMask) {
            this.ledMask = ledMask;
        }

        public void setSaveData(Integer saveData) {
            this.saveData = saveData;
        }

        public void setSaveState(Integer saveState) {
            this.saveState = saveState;
        }

        public void setSwitchTopic(String switchTopic) {
            this.switchTopic = switchTopic;
        }

        public void setSwitchMode(List<Integer> switchMode) {
            this.switchMode = switchMode;
        }

        public void setButtonRetain(Integer buttonRetain) {
            this.buttonRetain = buttonRetain;
        }

        public void setSwitchRetain(Integer switchRetain) {
            this.switchRetain = switchRetain;
        }

        public void setSensorRetain(Integer sensorRetain) {
            this.sensorRetain = sensorRetain;
        }

        public void setPowerRetain(Integer powerRetain) {
            this.powerRetain = powerRetain;
        }

        public void setInfoRetain(Integer infoRetain) {
            this.infoRetain = infoRetain;
        }

        public void setStateRetain(Integer stateRetain) {
            this.stateRetain = stateRetain;
        }

        public void setStatusRetain(Integer statusRetain) {
            this.statusRetain = statusRetain;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    /**
     * Holds the "StatusPRM" section. The order of the nested classes in the source has no effect
     * on parsing, since Gson binds each top-level key through the field annotation in the outer
     * class.
     */
    public static class StatusPRMDTO {
        /**
         * The field name bCResetTime yields the accessor names getBCResetTime and setBCResetTime.
         * The value is kept as raw text, and no date parsing is done.
         */
        @SerializedName("BCResetTime")
        private String bCResetTime;
        @SerializedName("SaveCount")
        private Integer saveCount;
        @SerializedName("SaveAddress")
        private String saveAddress;
        @SerializedName("Baudrate")
        private Integer baudrate;
        @SerializedName("SerialConfig")
        private String serialConfig;
        @SerializedName("GroupTopic")
        private String groupTopic;
        @SerializedName("OtaUrl")
        private String otaUrl;
        @SerializedName("RestartReason")
        private String restartReason;
        /**
         * Uptime stays as the text the reply sends. The numeric uptime count, where one is
         * present, is read separately as UptimeSec in StatusSTSDTO.
         */
        @SerializedName("Uptime")
        private String uptime;
        @SerializedName("StartupUTC")
        private String startupUTC;
        @SerializedName("Sleep")
        private Integer sleep;
        /**
         * An Integer, so the strict int rule applies: a value outside the int range sent under
         * this key fails the entire deserialization, not just this field.
         */
        @SerializedName("CfgHolder")
        private Integer cfgHolder;
        @SerializedName("BootCount")
        private Integer bootCount;

        public String getBCResetTime() {
            return bCResetTime;
        }

        public Integer getSaveCount() {
            return saveCount;
        }

        public String getSaveAddress() {
            return saveAddress;
        }

        public Integer getBaudrate() {
            return baudrate;
        }

        public String getSerialConfig() {
            return serialConfig;
        }

        public String getGroupTopic() {
            return groupTopic;
        }

        public String getOtaUrl() {
            return otaUrl;
        }

        public String getRestartReason() {
            return restartReason;
        }

        public String getUptime() {
            return uptime;
        }

        public String getStartupUTC() {
            return startupUTC;
        }

        public Integer getSleep() {
            return sleep;
        }

        public Integer getCfgHolder() {
            return cfgHolder;
        }

        public Integer getBootCount() {
            return bootCount;
        }

        /**
         * Stores the value without any format check; nothing in this class parses or validates
         * time strings.
         */
        public void setBCResetTime(String bCResetTime) {
            this.bCResetTime = bCResetTime;
        }

        public void setSaveCount(Integer saveCount) {
            this.saveCount = saveCount;
        }

        public void setSaveAddress(String saveAddress) {
            this.saveAddress = saveAddress;
        }

        public void setBaudrate(Integer baudrate) {
            this.baudrate = baudrate;
        }

        public void setSerialConfig(String serialConfig) {
            this.serialConfig = serialConfig;
        }

        public void setGroupTopic(String groupTopic) {
            this.groupTopic = groupTopic;
        }

        public void setOtaUrl(String otaUrl) {
            this.otaUrl = otaUrl;
        }

        public void setRestartReason(String restartReason) {
            this.restartReason = restartReason;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public void setStartupUTC(String startupUTC) {
            this.startupUTC = startupUTC;
        }

        public void setSleep(Integer sleep) {
            this.sleep = sleep;
        }

        public void setCfgHolder(Integer cfgHolder) {
            this.cfgHolder = cfgHolder;
        }

        public void setBootCount(Integer bootCount) {
            this.bootCount = bootCount;
        }
    }

    /**
     * Holds the "StatusFWR" section. All of its values are copied verbatim, with no version
     * parsing or comparison.
     */
    public static class StatusFWRDTO {
        @SerializedName("Version")
        private String version;
        @SerializedName("Boot")
        private Integer boot;
        @SerializedName("Core")
        private String core;
        /**
         * The JSON key is upper-case "SDK" and the field is lower-case sdk. The binding comes only
         * from the annotation.
         */
        @SerializedName("SDK")
        private String sdk;
        /**
         * A whole number only: a reply giving 80.5 here would fail the parse, while 80 is stored
         * as 80.
         */
        @SerializedName("CpuFrequency")
        private Integer cpuFrequency;
        @SerializedName("Hardware")
        private String hardware;
        @SerializedName("CR")
        private String cr;
        /**
         * Kept as the raw string; callers that need a date must parse it themselves.
         */
        @SerializedName("BuildDateTime")
        private String buildDateTime;

        public String getVersion() {
            return version;
        }

        public Integer getBoot() {
            return boot;
        }

        public String getCore() {
            return core;
        }

        public String getSdk() {
            return sdk;
        }

        public Integer getCpuFrequency() {
            return cpuFrequency;
        }

        public String getHardware() {
            return hardware;
        }

        public String getCr() {
            return cr;
        }

        public String getBuildDateTime() {
            return buildDateTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setBoot(Integer boot) {
            this.boot = boot;
        }

        public void setCore(String core) {
            this.core = core;
        }

        public void setSdk(String sdk) {
            this.sdk = sdk;
        }

        public void setCpuFrequency(Integer cpuFrequency) {
            this.cpuFrequency = cpuFrequency;
        }

        public void setHardware(String hardware) {
            this.hardware = hardware;
        }

        public void setCr(String cr) {
            this.cr = cr;
        }

        public void setBuildDateTime(String buildDateTime) {
            this.buildDateTime = buildDateTime;
        }
    }

    /**
     * Holds the "StatusLOG" section, which carries both list values and scalar values.
     */
    public static class StatusLOGDTO {
        /**
         * Here "SSId" is decoded as a JSON array of strings. WifiDTO maps the same key name to a
         * single String. Each class binds on its own, so the two shapes never conflict, but
         * swapping the types would break the parse.
         */
        @SerializedName("SSId")
        private List<String> sSId;
        @SerializedName("TelePeriod")
        private Integer telePeriod;
        @SerializedName("Resolution")
        private String resolution;
        /**
         * A list of Strings, so numeric array elements are still accepted and stored as their
         * text, for example [1,0] becomes ["1","0"].
         */
        @SerializedName("SetOption")
        private List<String> setOption;
        @SerializedName("SerialLog")
        private Integer serialLog;
        @SerializedName("WebLog")
        private Integer webLog;
        @SerializedName("MqttLog")
        private Integer mqttLog;
        @SerializedName("SysLog")
        private Integer sysLog;
        @SerializedName("LogHost")
        private String logHost;
        /**
         * Stored as a nullable Integer with no port-range check.
         */
        @SerializedName("LogPort")
        private Integer logPort;

        public List<String> getSSId() {
            return sSId;
        }

        public Integer getTelePeriod() {
            return telePeriod;
        }

        public String getResolution() {
            return resolution;
        }

        public List<String> getSetOption() {
            return setOption;
        }

        public Integer getSerialLog() {
            return serialLog;
        }

        public Integer getWebLog() {
            return webLog;
        }

        public Integer getMqttLog() {
            return mqttLog;
        }

        public Integer getSysLog() {
            return sysLog;
        }

        public String getLogHost() {
            return logHost;
        }

        public Integer getLogPort() {
            return logPort;
        }

        public void setSSId(List<String> sSId) {
            this.sSId = sSId;
        }

        public void setTelePeriod(Integer telePeriod) {
            this.telePeriod = telePeriod;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public void setSetOption(List<String> setOption) {
            this.setOption = setOption;
        }

        public void setSerialLog(Integer serialLog) {
            this.serialLog = serialLog;
        }

        public void setWebLog(Integer webLog) {
            this.webLog = webLog;
        }

        public void setMqttLog(Integer mqttLog) {
            this.mqttLog = mqttLog;
        }

        public void setSysLog(Integer sysLog) {
            this.sysLog = sysLog;
        }

        public void setLogHost(String logHost) {
            this.logHost = logHost;
        }

        public void setLogPort(Integer logPort) {
            this.logPort = logPort;
        }
    }

    /**
     * Holds the "StatusMEM" section. Sizes and frequencies are Integers, while identifiers and
     * names are Strings.
     */
    public static class StatusMEMDTO {
        @SerializedName("ProgramSize")
        private Integer programSize;
        @SerializedName("Free")
        private Integer free;
        @SerializedName("Heap")
        private Integer heap;
        @SerializedName("ProgramFlashSize")
        private Integer programFlashSize;
        @SerializedName("FlashSize")
        private Integer flashSize;
        /**
         * A String rather than a number, so a hex-looking or numeric value is kept exactly as
         * sent, with no conversion.
         */
        @SerializedName("FlashChipId")
        private String flashChipId;
        @SerializedName("FlashFrequency")
        private Integer flashFrequency;
        @SerializedName("FlashMode")
        private String flashMode;
        /**
         * Features must be a JSON array; Drivers and Sensors just below are single Strings. A
         * reply that sends one of them in the other shape fails for the array case and is turned
         * into text for the String case.
         */
        @SerializedName("Features")
        private List<String> features;
        @SerializedName("Drivers")
        private String drivers;
        @SerializedName("Sensors")
        private String sensors;
        /**
         * The JSON key "I2CDriver" maps to the field i2CDriver, whose accessors are getI2CDriver
         * and setI2CDriver.
         */
        @SerializedName("I2CDriver")
        private String i2CDriver;

        public Integer getProgramSize() {
            return programSize;
        }

        public Integer getFree() {
            return free;
        }

        public Integer getHeap() {
            return heap;
        }

        public Integer getProgramFlashSize() {
            return programFlashSize;
        }

        public Integer getFlashSize() {
            return flashSize;
        }

        public String getFlashChipId() {
            return flashChipId;
        }

        public Integer getFlashFrequency() {
            return flashFrequency;
        }

        public String getFlashMode() {
            return flashMode;
        }

        public List<String> getFeatures() {
            return features;
        }

        public String getDrivers() {
            return drivers;
        }

        public String getSensors() {
            return sensors;
        }

        public String getI2CDriver() {
            return i2CDriver;
        }

        public void setProgramSize(Integer programSize) {
            this.programSize = programSize;
        }

        public void setFree(Integer free) {
            this.free = free;
        }

        public void setHeap(Integer heap) {
            this.heap = heap;
        }

        public void setProgramFlashSize(Integer programFlashSize) {
            this.programFlashSize = programFlashSize;
        }

        public void setFlashSize(Integer flashSize) {
            this.flashSize = flashSize;
        }

        public void setFlashChipId(String flashChipId) {
            this.flashChipId = flashChipId;
        }

        public void setFlashFrequency(Integer flashFrequency) {
            this.flashFrequency = flashFrequency;
        }

        public void setFlashMode(String flashMode) {
            this.flashMode = flashMode;
        }

        public void setFeatures(List<String> features) {
            this.features = features;
        }

        public void setDrivers(String drivers) {
            this.drivers = drivers;
        }

        public void setSensors(String sensors) {
            this.sensors = sensors;
        }

        public void setI2CDriver(String i2CDriver) {
            this.i2CDriver = i2CDriver;
        }
    }

    /**
     * Holds the "StatusNET" section. Addresses are kept as Strings with no format validation.
     */
    public static class StatusNETDTO {
        @SerializedName("Hostname")
        private String hostname;
        @SerializedName("WifiConfig")
        private Integer wifiConfig;
        /**
         * The text is stored exactly as received; nothing here checks that it is a well-formed
         * address.
         */
        @SerializedName("IPAddress")
        private String iPAddress;
        @SerializedName("Gateway")
        private String gateway;
        @SerializedName("Subnetmask")
        private String subnetmask;
        @SerializedName("DNSServer1")
        private String dNSServer1;
        @SerializedName("DNSServer2")
        private String dNSServer2;
        /**
         * Kept verbatim as a String. Any comparison against another value must allow for the
         * casing and separators of the reply.
         */
        @SerializedName("Mac")
        private String mac;
        @SerializedName("Webserver")
        private Integer webserver;
        /**
         * An upper-case key with an underscore binds to the camel-case field httpApi only through
         * this annotation.
         */
        @SerializedName("HTTP_API")
        private Integer httpApi;
        @SerializedName("WifiPower")
        private Integer wifiPower;

        public String getHostname() {
            return hostname;
        }

        public Integer getWifiConfig() {
            return wifiConfig;
        }

        public String getIPAddress() {
            return iPAddress;
        }

        public String getGateway() {
            return gateway;
        }

        public String getSubnetmask() {
            return subnetmask;
        }

        public String getDNSServer1() {
            return dNSServer1;
        }

        public String getDNSServer2() {
            return dNSServer2;
        }

        public String getMac() {
            return mac;
        }

        public Integer getWebserver() {
            return webserver;
        }

        public Integer getHttpApi() {
            return httpApi;
        }

        public Integer getWifiPower() {
            return wifiPower;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public void setWifiConfig(Integer wifiConfig) {
            this.wifiConfig = wifiConfig;
        }

        public void setIPAddress(String iPAddress) {
            this.iPAddress = iPAddress;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public void setSubnetmask(String subnetmask) {
            this.subnetmask = subnetmask;
        }

        public void setDNSServer1(String dNSServer1) {
            this.dNSServer1 = dNSServer1;
        }

        public void setDNSServer2(String dNSServer2) {
            this.dNSServer2 = dNSServer2;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setWebserver(Integer webserver) {
            this.webserver = webserver;
        }

        public void setHttpApi(Integer httpApi) {
            this.httpApi = httpApi;
        }

        public void setWifiPower(Integer wifiPower) {
            this.wifiPower = wifiPower;
        }
    }

    /**
     * Holds the "StatusMQT" section. Three keys are upper-case with underscores, and the
     * annotations map them to camel-case fields.
     */
    public static class StatusMQTDTO {
        @SerializedName("MqttHost")
        private String mqttHost;
        @SerializedName("MqttPort")
        private Integer mqttPort;
        @SerializedName("MqttClientMask")
        private String mqttClientMask;
        @SerializedName("MqttClient")
        private String mqttClient;
        @SerializedName("MqttUser")
        private String mqttUser;
        @SerializedName("MqttCount")
        private Integer mqttCount;
        /**
         * "MAX_PACKET_SIZE", "KEEPALIVE" and "SOCKET_TIMEOUT" are all Integers under the strict
         * int rule, and no unit conversion is applied to them.
         */
        @SerializedName("MAX_PACKET_SIZE")
        private Integer maxPacketSize;
        @SerializedName("KEEPALIVE")
        private Integer keepalive;
        @SerializedName("SOCKET_TIMEOUT")
        private Integer socketTimeout;

        public String getMqttHost() {
            return mqttHost;
        }

        public Integer getMqttPort() {
            return mqttPort;
        }

        public String getMqttClientMask() {
            return mqttClientMask;
        }

        public String getMqttClient() {
            return mqttClient;
        }

        public String getMqttUser() {
            return mqttUser;
        }

        public Integer getMqttCount() {
            return mqttCount;
        }

        public Integer getMaxPacketSize() {
            return maxPacketSize;
        }

        public Integer getKeepalive() {
            return keepalive;
        }

        public Integer getSocketTimeout() {
            return socketTimeout;
        }

        public void setMqttHost(String mqttHost) {
            this.mqttHost = mqttHost;
        }

        public void setMqttPort(Integer mqttPort) {
            this.mqttPort = mqttPort;
        }

        public void setMqttClientMask(String mqttClientMask) {
            this.mqttClientMask = mqttClientMask;

        }

        public void setMqttClient(String mqttClient) {
            this.mqttClient = mqttClient;
        }

        public void setMqttUser(String mqttUser) {
            this.mqttUser = mqttUser;
        }

        public void setMqttCount(Integer mqttCount) {
            this.mqttCount = mqttCount;
        }

        public void setMaxPacketSize(Integer maxPacketSize) {
            this.maxPacketSize = maxPacketSize;
        }

        public void setKeepalive(Integer keepalive) {
            this.keepalive = keepalive;
        }

        public void setSocketTimeout(Integer socketTimeout) {
            this.socketTimeout = socketTimeout;
        }
    }

    /**
     * Holds the "StatusTIM" section. Every value, including the time and timezone values, stays a
     * String, and none is converted into a date or time type.
     */
    public static class StatusTIMDTO {
        @SerializedName("UTC")
        private String utc;
        @SerializedName("Local")
        private String local;
        /**
         * StartDST and EndDST are stored as raw strings, and no check is made that one comes
         * before the other.
         */
        @SerializedName("StartDST")
        private String startDST;
        @SerializedName("EndDST")
        private String endDST;
        @SerializedName("Timezone")
        private String timezone;
        @SerializedName("Sunrise")
        private String sunrise;
        @SerializedName("Sunset")
        private String sunset;

        public String getUtc() {
            return utc;
        }

        public String getLocal() {
            return local;
        }

        public String getStartDST() {
            return startDST;
        }

        public String getEndDST() {
            return endDST;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getSunrise() {
            return sunrise;
        }

        public String getSunset() {
            return sunset;
        }

        public void setUtc(String utc) {
            this.utc = utc;
        }

        public void setLocal(String local) {
            this.local = local;
        }

        public void setStartDST(String startDST) {
            this.startDST = startDST;
        }

        public void setEndDST(String endDST) {
            this.endDST = endDST;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setSunrise(String sunrise) {
            this.sunrise = sunrise;
        }

        public void setSunset(String sunset) {
            this.sunset = sunset;
        }
    }

    /**
     * Holds the "StatusSNS" section, but maps only its "Time" key. Gson drops every other key in
     * that object, so sensor readings sent alongside it are lost unless fields are added for them.
     */
    public static class StatusSNSDTO {
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * The field sits below the accessors, which is fine because Gson finds annotated fields
         * wherever they are declared in the class.
         */
        @SerializedName("Time")
        private String time;


    }

    /**
     * Holds the "StatusSTS" section, which mixes scalar values with one nested object under
     * "Wifi".
     */
    public static class StatusSTSDTO {
        @SerializedName("Time")
        private String time;
        @SerializedName("Uptime")
        private String uptime;
        /**
         * A numeric uptime count. For example, "UptimeSec":3600 is stored as 3600, while the text
         * form of the uptime arrives separately in the uptime field.
         */
        @SerializedName("UptimeSec")
        private Integer uptimeSec;
        @SerializedName("Heap")
        private Integer heap;
        @SerializedName("SleepMode")
        private String sleepMode;
        @SerializedName("Sleep")
        private Integer sleep;
        @SerializedName("LoadAvg")
        private Integer loadAvg;
        @SerializedName("MqttCount")
        private Integer mqttCount;
        /**
         * The upper-case key "POWER" is read as a String. "ON" is stored as "ON", and a bare
         * number such as 1 is accepted and stored as "1", so callers comparing it must compare
         * text.
         */
        @SerializedName("POWER")
        private String power;
        /**
         * A nested JSON object decoded into the WifiDTO class below. If the key is missing or
         * null, getWifi returns null.
         */
        @SerializedName("Wifi")
        private WifiDTO wifi;

        public String getTime() {
            return time;
        }

        public String getUptime() {
            return uptime;
        }

        public Integer getUptimeSec() {
            return uptimeSec;
        }

        public Integer getHeap() {
            return heap;
        }

        public String getSleepMode() {
            return sleepMode;
        }

        public Integer getSleep() {
            return sleep;
        }

        public Integer getLoadAvg() {
            return loadAvg;
        }

        public Integer getMqttCount() {
            return mqttCount;
        }

        public String getPower() {
            return power;
        }

        /**
         * Returns the nested object itself, so changes made through the returned WifiDTO change
         * this bean.
         */
        public WifiDTO getWifi() {
            return wifi;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public void setUptimeSec(Integer uptimeSec) {
            this.uptimeSec = uptimeSec;
        }

        public void setHeap(Integer heap) {
            this.heap = heap;
        }

        public void setSleepMode(String sleepMode) {
            this.sleepMode = sleepMode;
        }

        public void setSleep(Integer sleep) {
            this.sleep = sleep;
        }

        public void setLoadAvg(Integer loadAvg) {
            this.loadAvg = loadAvg;
        }

        public void setMqttCount(Integer mqttCount) {
            this.mqttCount = mqttCount;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public void setWifi(WifiDTO wifi) {
            this.wifi = wifi;
        }

        /**
         * Declared inside StatusSTSDTO and static, so Gson can create it without any enclosing
         * instance. It holds the values of the "Wifi" object.
         */
        public static class WifiDTO {
            @SerializedName("AP")
            private Integer ap;
            /**
             * Here "SSId" is a single String. StatusLOGDTO reads the same key name as a list.
             */
            @SerializedName("SSId")
            private String sSId;
            @SerializedName("BSSId")
            private String bSSId;
            @SerializedName("Channel")
            private Integer channel;
            @SerializedName("Mode")
            private String mode;
            /**
             * Negative values fit an Integer without trouble; only a fractional or out-of-range
             * number would fail the parse.
             */
            @SerializedName("RSSI")
            private Integer rssi;
            @SerializedName("Signal")
            private Integer signal;
            @SerializedName("LinkCount")
            private Integer linkCount;
            /**
             * Downtime is kept as text, and nothing converts it into a duration.
             */
            @SerializedName("Downtime")
            private String downtime;

            public Integer getAp() {
                return ap;
            }

            public String getSSId() {
                return sSId;
            }

            public String getBSSId() {
                return bSSId;
            }

            public Integer getChannel() {
                return channel;
            }

            public String getMode() {
                return mode;
            }

            /**
             * Returns null when the reply omitted "RSSI", so assigning the result straight to an
             * int throws a NullPointerException.
             */
            public Integer getRssi() {
                return rssi;
            }

            public Integer getSignal() {
                return signal;
            }

            public Integer getLinkCount() {
                return linkCount;
            }

            public String getDowntime() {
                return downtime;
            }

            public void setAp(Integer ap) {
                this.ap = ap;
            }

            public void setSSId(String sSId) {
                this.sSId = sSId;
            }

            public void setBSSId(String bSSId) {
                this.bSSId = bSSId;
            }

            public void setChannel(Integer channel) {
                this.channel = channel;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setRssi(Integer rssi) {
                this.rssi = rssi;
            }

            public void setSignal(Integer signal) {
                this.signal = signal;
            }

            public void setLinkCount(Integer linkCount) {
                this.linkCount = linkCount;
            }

            public void setDowntime(String downtime) {
                this.downtime = downtime;
            }
        }
    }
}

/*
 * Defines the alarm analysis request and the shape of its reply. Each instance reads the token and
 * FamilyUid from the default MMKV store as it is built and sends them as headers with a JSON
 * content type. The caller fills the begin date, end date and type through setters that each
 * return the same object, so they chain before sending. The reply bean groups four lists: alarm
 * and fault proportions by type, and alarm and fault counts over time, each element filled by Gson
 * from JSON.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * 告警分析
 */
public class AlarmAnalysisApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Read once per instance, when its fields initialize; a token stored later reaches only
     * instances created afterwards.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "alarm/alarmAnalysis";
    }

    /**
     * The two dates are raw strings with no format or order check here, so the caller must supply
     * them in the form the server accepts.
     */
    private  String beginDate;
    private  String endDate;
    /**
     * A primitive int, so it stays 0 when setType is never called; no value is rejected.
     */
    private  int type;


    /**
     * Returns this, so a call such as new
     * AlarmAnalysisApi().setBeginDate(a).setEndDate(b).setType(1) builds the request in one
     * expression.
     */
    public AlarmAnalysisApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public AlarmAnalysisApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public AlarmAnalysisApi setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Gson fills each list from the key named in its SerializedName; a key missing from the JSON
     * leaves that list null, so readers must check before iterating. Renaming a Java field is
     * harmless, but changing a SerializedName string breaks the mapping.
     */
    public final static class AlarmAnalysisBean {
        @SerializedName("alarmPropotionData")
        private List<AlarmPropotionDataDTO> alarmPropotionData;
        @SerializedName("alarmTrendData")
        private List<AlarmTrendDataDTO> alarmTrendData;
        @SerializedName("faultPropotionData")
        private List<FaultPropotionDataDTO> faultPropotionData;
        @SerializedName("faultTrendData")
        private List<FaultTrendDataDTO> faultTrendData;

        public List<AlarmPropotionDataDTO> getAlarmPropotionData() {
            return alarmPropotionData;
        }

        public List<AlarmTrendDataDTO> getAlarmTrendData() {
            return alarmTrendData;
        }

        public List<FaultPropotionDataDTO> getFaultPropotionData() {
            return faultPropotionData;
        }

        public List<FaultTrendDataDTO> getFaultTrendData() {
            return faultTrendData;
        }

        public void setAlarmPropotionData(List<AlarmPropotionDataDTO> alarmPropotionData) {
            this.alarmPropotionData = alarmPropotionData;
        }

        public void setAlarmTrendData(List<AlarmTrendDataDTO> alarmTrendData) {
            this.alarmTrendData = alarmTrendData;
        }

        public void setFaultPropotionData(List<FaultPropotionDataDTO> faultPropotionData) {
            this.faultPropotionData = faultPropotionData;
        }

        public void setFaultTrendData(List<FaultTrendDataDTO> faultTrendData) {
            this.faultTrendData = faultTrendData;
        }

        /**
         * One entry of the alarm breakdown: a numeric alarmType, its count num and a text typeStr.
         * The numbers are boxed Integer, so an absent or null JSON value stays null, and unboxing
         * it throws NullPointerException.
         */
        public static class AlarmPropotionDataDTO {
            @SerializedName("alarmType")
            private Integer alarmType;
            @SerializedName("num")
            private Integer num;
            @SerializedName("typeStr")
            private String typeStr;

            public Integer getAlarmType() {
                return alarmType;
            }

            public Integer getNum() {
                return num;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setAlarmType(Integer alarmType) {
                this.alarmType = alarmType;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }
        }

        /**
         * One point of the alarm trend: a count num at a time string that is kept as sent,
         * unparsed.
         */
        public static class AlarmTrendDataDTO {
            @SerializedName("num")
            private Integer num;
            @SerializedName("time")
            private String time;

            public Integer getNum() {
                return num;
            }

            public String getTime() {
                return time;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        /**
         * Same shape as AlarmPropotionDataDTO, including the alarmType key, but filled from
         * faultPropotionData.
         */
        public static class FaultPropotionDataDTO {
            @SerializedName("alarmType")
            private Integer alarmType;
            @SerializedName("num")
            private Integer num;
            @SerializedName("typeStr")
            private String typeStr;

            public Integer getAlarmType() {
                return alarmType;
            }

            public Integer getNum() {
                return num;
            }

            public String getTypeStr() {
                return typeStr;
            }

            public void setAlarmType(Integer alarmType) {
                this.alarmType = alarmType;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setTypeStr(String typeStr) {
                this.typeStr = typeStr;
            }
        }

        /**
         * Same shape as AlarmTrendDataDTO, filled from faultTrendData.
         */
        public static class FaultTrendDataDTO {
            @SerializedName("num")
            private Integer num;
            @SerializedName("time")
            private String time;

            public Integer getNum() {
                return num;
            }

            public String getTime() {
                return time;
            }

            public void setNum(Integer num) {
                this.num = num;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}

/*
 * Describes an authenticated request to "device/getDeviceStatistics" and the four counters its
 * reply carries. The request sends no parameters, only the Content-Type, Authorization and
 * FamilyUid headers. The token and family id are read from the default MMKV store when the object
 * is built, so a new instance is needed after either changes. GetDevicesStatisticsBean maps the
 * reply keys to boxed Integer fields through Gson.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetDevicesStatisticsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/getDeviceStatistics";
    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    /**
     * Captured at construction, and null if no token has been stored yet.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");



    /**
     * Every counter is a boxed Integer, so any key missing from the reply leaves null rather than
     * 0. Unboxing it, e.g. in onLineDeviceNum + 1, throws.
     */
    public static final class GetDevicesStatisticsBean  {

        @SerializedName("faultCount")
        private Integer faultCount;
        @SerializedName("onLineDeviceNum")
        private Integer onLineDeviceNum;
        @SerializedName("totalDeviceNum")
        private Integer totalDeviceNum;
        @SerializedName("warningCount")
        private Integer warningCount;

        public Integer getFaultCount() {
            return faultCount;
        }

        public Integer getOnLineDeviceNum() {
            return onLineDeviceNum;
        }

        public Integer getTotalDeviceNum() {
            return totalDeviceNum;
        }

        public Integer getWarningCount() {
            return warningCount;
        }

        public void setFaultCount(Integer faultCount) {
            this.faultCount = faultCount;
        }

        public void setOnLineDeviceNum(Integer onLineDeviceNum) {
            this.onLineDeviceNum = onLineDeviceNum;
        }

        public void setTotalDeviceNum(Integer totalDeviceNum) {
            this.totalDeviceNum = totalDeviceNum;
        }

        public void setWarningCount(Integer warningCount) {
            this.warningCount = warningCount;
        }
    }

}

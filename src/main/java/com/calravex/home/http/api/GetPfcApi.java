/*
 * Sends a device id, device type and date range to the device/statistics/getPfc path and declares
 * the Gson shape of one reply element. The caller fills the parameters with chained setters, each
 * returning this, before passing the object to the HTTP library. The header fields carry the JSON
 * content type plus the token and family value stored in MMKV.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetPfcApi implements IRequestApi {

    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;

    public GetPfcApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetPfcApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetPfcApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetPfcApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Read once per instance from the default MMKV store at construction, so a fresh object is
     * needed to pick up a changed family value.
     */
    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "device/statistics/getPfc";
    }


    public static final class GetPfcBean{

        /**
         * Both values and the time stay as strings, so any numeric or date handling is up to the
         * caller.
         */
        @SerializedName("pfc")
        private String pfc;
        @SerializedName("pfca")
        private String pfca;
        @SerializedName("time")
        private String time;

        public String getPfc() {
            return pfc;
        }

        public String getPfca() {
            return pfca;
        }

        public String getTime() {
            return time;
        }

        public void setPfc(String pfc) {
            this.pfc = pfc;
        }

        public void setPfca(String pfca) {
            this.pfca = pfca;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

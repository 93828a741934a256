/*
 * Describes a request to the device/statistics/getSelec endpoint for the EasyHttp library. The
 * three @HttpHeader fields become request headers; the token and family id among them are read
 * from MMKV when the object is built. The other fields are filled through chained setters and sent
 * as request parameters. GetSelecBean holds one decoded JSON object with keys pPower and time.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetSelecApi implements IRequestApi {

    @Override
    public String getApi() {
        return "device/statistics/getSelec";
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

    private String beginDate;
    private String deviceId;
    private String deviceType;
    private String endDate;
    /**
     * A primitive, so it holds 0 when setType is never called.
     */
    private int type;

    public GetSelecApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    public GetSelecApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public GetSelecApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public GetSelecApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public GetSelecApi setType(int type) {
        this.type = type;
        return this;
    }

    public static final class GetSelecBean {

        @SerializedName("pPower")
        private String pPower;
        @SerializedName("time")
        private String time;

        public String getTime() {
            return time;
        }

        public String getpPower() {
            return pPower;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setpPower(String pPower) {
            this.pPower = pPower;
        }

    }

}

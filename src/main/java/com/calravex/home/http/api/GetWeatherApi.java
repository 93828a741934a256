package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

/**
 * Today's weather for a place, given as "longitude,latitude" in the location parameter. No file
 * names the server's path for it; this one takes the form of the others.
 */
public class GetWeatherApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    private String location;

    @Override
    public String getApi() {
        return "weather/getWeather";
    }

    public GetWeatherApi setLocation(String location) {
        this.location = location;
        return this;
    }

    public final static class GetWeatherBean {

        @SerializedName("textDay")
        private String textDay;
        @SerializedName("tempMin")
        private String tempMin;
        @SerializedName("tempMax")
        private String tempMax;

        public String getTextDay() {
            return textDay;
        }

        public String getTempMin() {
            return tempMin;
        }

        public String getTempMax() {
            return tempMax;
        }
    }
}

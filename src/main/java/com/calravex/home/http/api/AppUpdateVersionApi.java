/*
 * Defines the app update check request, which sends only a JSON content type and the stored token
 * as headers. It also defines the bean Gson fills from the reply: a create date, a download URL,
 * an update flag, a version code and a version name.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class AppUpdateVersionApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String Type = "application/json";

    /**
     * Taken from the default MMKV store when the instance is constructed, not when the request
     * runs.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String Token = MMKV.defaultMMKV().decodeString("token");

    @Override
    public String getApi() {
        return "user/appUpdateVersion";
    }

    public final static class AppUpdateVersionBean {
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("downloadUrl")
        private String downloadUrl;
        /**
         * A boxed Boolean, so a missing update key leaves it null, and unboxing it in a condition
         * throws; Boolean.TRUE.equals(getUpdate()) treats null as false.
         */
        @SerializedName("update")
        private Boolean update;
        /**
         * Also boxed, so versionCode is null when absent and must be checked before comparing it
         * as an int.
         */
        @SerializedName("versionCode")
        private Integer versionCode;
        @SerializedName("versionName")
        private String versionName;

        public String getCreateDate() {
            return createDate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public Boolean getUpdate() {
            return update;
        }

        public Integer getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setUpdate(Boolean update) {
            this.update = update;
        }

        public void setVersionCode(Integer versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}

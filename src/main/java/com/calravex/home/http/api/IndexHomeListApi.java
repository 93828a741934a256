/*
 * Builds the request for family/familyList, sent with only the Content-Type and Authorization
 * headers, no FamilyUid header and no parameters. It also models one family entry of the reply:
 * IndexHomeListBean maps familyUid, familyName and the deviceNum and roomNum counts from JSON
 * through Gson.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class IndexHomeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "family/familyList";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Read from the MMKV key token when the object is constructed; a missing key gives null.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * The counts are boxed Integers, so a reply without deviceNum or roomNum leaves them null
     * rather than 0.
     */
    public final static class IndexHomeListBean {

        @SerializedName("deviceNum")
        private Integer deviceNum;
        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("familyName")
        private String familyName;
        @SerializedName("roomNum")
        private Integer roomNum;

        public Integer getDeviceNum() {
            return deviceNum;
        }

        public String getFamilyUid() {
            return familyUid;
        }

        public String getFamilyName() {
            return familyName;
        }

        public Integer getRoomNum() {
            return roomNum;
        }

        public void setDeviceNum(Integer deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public void setRoomNum(Integer roomNum) {
            this.roomNum = roomNum;
        }
    }
}

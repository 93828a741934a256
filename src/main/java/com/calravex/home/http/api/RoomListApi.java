/*
 * Requests the room list from family/roomList and models one room of the reply as RoomListBean.
 * The stored family id goes out as a header, while the family id given to setFamilyUid goes out as
 * a parameter, so the two can differ.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class RoomListApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUids = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Unannotated, so sent as a request parameter named familyUid; null until setFamilyUid is
     * called.
     */
    private String familyUid;
    @Override
    public String getApi() {
        return "family/roomList";
    }

    /**
     * Returns this so it can be chained onto the constructor.
     */
    public RoomListApi setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
        return this;
    }


    /**
     * Gson fills this from the reply by the pinned keys; the device count and room type id are
     * Integers and stay null when their keys are absent.
     */
    public final static class RoomListBean{


        @SerializedName("createDate")
        private String createDate;
        @SerializedName("deviceNum")
        private Integer deviceNum;
        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("roomName")
        private String roomName;
        @SerializedName("roomTypeId")
        private Integer roomTypeId;
        @SerializedName("roomUid")
        private String roomUid;

        public String getCreateDate() {
            return createDate;
        }

        public Integer getDeviceNum() {
            return deviceNum;
        }

        public String getFamilyUid() {
            return familyUid;
        }

        public String getRoomName() {
            return roomName;
        }

        public Integer getRoomTypeId() {
            return roomTypeId;
        }

        public String getRoomUid() {
            return roomUid;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDeviceNum(Integer deviceNum) {
            this.deviceNum = deviceNum;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomTypeId(Integer roomTypeId) {
            this.roomTypeId = roomTypeId;
        }

        public void setRoomUid(String roomUid) {
            this.roomUid = roomUid;
        }
    }

}

/*
 * Requests "family/familyDetail" for one family and maps the reply into IndexHomeListBean. Unlike
 * the device requests, the family id is a plain field set through setFamilyUid, not a header read
 * from MMKV, so the library sends it as request data.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class FamilyDetailApi  implements IRequestApi {
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Null until setFamilyUid is called; no check runs before sending.
     */
    private String familyUid;

    @Override
    public String getApi() {
        return "family/familyDetail";
    }

    /**
     * Returns this so building and configuring the request fit in one expression.
     */
    public FamilyDetailApi setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
        return this;
    }


    /**
     * The reply shape for this request. userNum and roomNum are Integer and null if the reply
     * omits them, so unboxing them directly throws NullPointerException.
     */
    public static final class IndexHomeListBean{

        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("familyName")
        private String familyName;
        @SerializedName("detailAddress")
        private String detailAddress;
        @SerializedName("userNum")
        private Integer userNum;
        @SerializedName("roomNum")
        private Integer roomNum;

        public String getDetailAddress() {
            return detailAddress;
        }

        public Integer getRoomNum() {
            return roomNum;
        }

        public Integer getUserNum() {
            return userNum;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getFamilyUid() {
            return familyUid;
        }

        public void setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
        }

        public void setRoomNum(Integer roomNum) {
            this.roomNum = roomNum;
        }

        public void setUserNum(Integer userNum) {
            this.userNum = userNum;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }
    }

}

/*
 * Builds one authenticated EasyHttp request to the user/updateLocatedState path. getApi supplies
 * the path and the three @HttpHeader fields become request headers, with Authorization and
 * FamilyUid read from the default MMKV store when the object is constructed. locatedState, set
 * through the chained setter, is the only plain request parameter. The nested GetDingDanListBean
 * and DataDTO classes are Gson models that map by @SerializedName to a JSON object with code,
 * message and a data list of entries.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetWorkInfoSetApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/updateLocatedState";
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

    private String locatedState;

    /**
     * Returns this so the call can be chained onto the constructor. If it is never called,
     * locatedState stays null.
     */
    public GetWorkInfoSetApi setLocatedState(String locatedState) {
        this.locatedState = locatedState;
        return this;
    }

    /**
     * Gson fills this model from a JSON object, and any key absent from the reply leaves its field
     * null. Because code is a boxed Integer, a reply without code makes an expression such as
     * getCode() == 200 throw a NullPointerException when it unboxes.
     */
    public final static class GetDingDanListBean {

        @SerializedName("code")
        private Integer code;
        @SerializedName("message")
        private String message;
        @SerializedName("data")
        private List<DataDTO> data;

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        /**
         * One element of the data array. Every field except orderNumber is a String, so values
         * such as overallScore and latLng are kept as text and are not parsed or split here.
         */
        public static class DataDTO {

            @SerializedName("id")
            private String id;
            @SerializedName("orderNumber")
            private Integer orderNumber;
            @SerializedName("realName")
            private String realName;
            @SerializedName("telephone")
            private String telephone;
            @SerializedName("content")
            private String content;
            @SerializedName("latLng")
            private String latLng;
            @SerializedName("powerCertificateType")
            private String powerCertificateType;
            @SerializedName("specialtyName")
            private String specialtyName;
            @SerializedName("overallScore")
            private String overallScore;
            @SerializedName("userUid")
            private String userUid;

            public String getId() {
                return id;
            }

            public Integer getOrderNumber() {
                return orderNumber;
            }

            public String getRealName() {
                return realName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getContent() {
                return content;
            }

            public String getLatLng() {
                return latLng;
            }

            public String getPowerCertificateType() {
                return powerCertificateType;
            }

            public String getSpecialtyName() {
                return specialtyName;
            }

            public String getOverallScore() {
                return overallScore;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderNumber(Integer orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setLatLng(String latLng) {
                this.latLng = latLng;
            }

            public void setPowerCertificateType(String powerCertificateType) {
                this.powerCertificateType = powerCertificateType;
            }

            public void setSpecialtyName(String specialtyName) {
                this.specialtyName = specialtyName;
            }

            public void setOverallScore(String overallScore) {
                this.overallScore = overallScore;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}

/*
 * Builds an authenticated request to "user/updateGeographicalLocation" carrying two string values,
 * detailLocation and latLng, which are set through chained setters before the request is sent. As
 * in the sibling request classes, the Content-Type, Authorization and FamilyUid headers come from
 * annotated fields, and the last two are read from the default MMKV store at construction. The
 * nested GetDianGongList type maps a reply of code, message and a list of DataDTO entries. It has
 * the same structure as the type of that name in GetDianGongListApi, but the two are separate
 * classes, so editing one does not change the other.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetChangeGpsApi implements IRequestApi {
    @Override
    public String getApi() {
        // Path relative to the HTTP library's base address.
        return "user/updateGeographicalLocation";
    }

    /**
     * {
     *   "detailLocation": "string",
     *   "latLng": "string"
     * }
     */

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    /**
     * Taken from MMKV when the object is created, so reuse of an old instance after re-login sends
     * the stale token.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Unannotated fields are not headers. The HTTP library sends them as request parameters under
     * their Java field names, so renaming one changes the key the server receives.
     */
    private String detailLocation;
    /**
     * Location travels as one string, not two numbers, and its format is whatever the caller
     * passes in.
     */
    private String latLng;

    /**
     * Returns this so calls chain, e.g. new GetChangeGpsApi().setDetailLocation(a).setLatLng(b). A
     * value never set stays null.
     */
    public GetChangeGpsApi setDetailLocation(String detailLocation) {
        this.detailLocation = detailLocation;
        return this;
    }

    /**
     * Same chaining pattern as setDetailLocation. Calling it twice keeps only the last value.
     */
    public GetChangeGpsApi setLatLng(String latLng) {
        this.latLng = latLng;
        return this;
    }

    /**
     * Reply envelope: code and message describe the outcome, and data holds the entries.
     */
    public static final class GetDianGongList {

        @SerializedName("code")
        private Integer code;
        /**
         * Gson leaves this null, not empty, when "data" is absent, so check it before iterating.
         */
        @SerializedName("data")
        private List<DataDTO> data;
        @SerializedName("message")
        private String message;

        public Integer getCode() {
            return code;
        }

        public List<DataDTO> getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setData(List<DataDTO> data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public static class DataDTO {

            @SerializedName("content")
            private String content;
            /**
             * distance, overallScore and latLng are strings, so sorting or comparing them
             * numerically requires parsing first.
             */
            @SerializedName("distance")
            private String distance;
            @SerializedName("id")
            private String id;
            @SerializedName("latLng")
            private String latLng;
            /**
             * Boxed, so a missing "orderNumber" gives null instead of 0.
             */
            @SerializedName("orderNumber")
            private Integer orderNumber;
            @SerializedName("overallScore")
            private String overallScore;
            @SerializedName("powerCertificateType")
            private String powerCertificateType;
            @SerializedName("realName")
            private String realName;
            @SerializedName("specialtyName")
            private String specialtyName;
            @SerializedName("telephone")
            private String telephone;
            @SerializedName("userUid")
            private String userUid;

            public String getContent() {
                return content;
            }

            public String getDistance() {
                return distance;
            }

            public String getId() {
                return id;
            }

            public String getLatLng() {
                return latLng;
            }

            public Integer getOrderNumber() {
                return orderNumber;
            }

            public String getOverallScore() {
                return overallScore;
            }

            public String getPowerCertificateType() {
                return powerCertificateType;
            }

            public String getRealName() {
                return realName;
            }

            public String getSpecialtyName() {
                return specialtyName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLatLng(String latLng) {
                this.latLng = latLng;
            }

            public void setOrderNumber(Integer orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setOverallScore(String overallScore) {
                this.overallScore = overallScore;
            }

            public void setPowerCertificateType(String powerCertificateType) {
                this.powerCertificateType = powerCertificateType;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSpecialtyName(String specialtyName) {
                this.specialtyName = specialtyName;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }

}

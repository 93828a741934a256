/*
 * Builds the authenticated request for residency/residencyApplication/saveResidencyApplication.
 * The three @HttpHeader fields become headers, with Authorization and FamilyUid read from MMKV at
 * construction, and ten plain String fields, set by chained setters, are the parameters. Every
 * parameter is a String, including the identifiers, so the caller formats each value before
 * setting it. The nested GetDingDanListBean and DataDTO classes are Gson models for a JSON object
 * with code, message and a data list.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetZhuCeDianGongApi implements IRequestApi {

    @Override
    public String getApi() {
        return "residency/residencyApplication/saveResidencyApplication";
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

    /**
     * Like every parameter below, this starts as null and changes only through its own setter.
     */
    private String id;
    private String idCard;
    /**
     * Both ID card fields hold only a URL string; no file handling or upload happens in this
     * class.
     */
    private String idCardAntiUrl;
    private String idCardCorrectUrl;
    private String powerCertificateType;
    private String powerCertificateUrl;
    private String realName;
    /**
     * A single String even though several ids may be meant, so any list must already be joined
     * into one string by the caller. This class sets no separator.
     */
    private String specialtyInformationIds;
    private String telephone;
    private String content;

    /**
     * Setters return this for chaining. Each one overwrites its field, so the last call wins.
     */
    public GetZhuCeDianGongApi setContent(String content) {
        this.content = content;

        return this;
    }

    public GetZhuCeDianGongApi setId(String id) {
        this.id = id;

        return this;
    }

    public GetZhuCeDianGongApi setIdCard(String idCard) {
        this.idCard = idCard;

        return this;
    }

    public GetZhuCeDianGongApi setIdCardAntiUrl(String idCardAntiUrl) {
        this.idCardAntiUrl = idCardAntiUrl;

        return this;
    }

    public GetZhuCeDianGongApi setIdCardCorrectUrl(String idCardCorrectUrl) {
        this.idCardCorrectUrl = idCardCorrectUrl;

        return this;
    }

    public GetZhuCeDianGongApi setPowerCertificateType(String powerCertificateType) {
        this.powerCertificateType = powerCertificateType;

        return this;
    }

    public GetZhuCeDianGongApi setPowerCertificateUrl(String powerCertificateUrl) {
        this.powerCertificateUrl = powerCertificateUrl;

        return this;
    }

    public GetZhuCeDianGongApi setRealName(String realName) {
        this.realName = realName;

        return this;
    }

    public GetZhuCeDianGongApi setSpecialtyInformationIds(String specialtyInformationIds) {
        this.specialtyInformationIds = specialtyInformationIds;

        return this;
    }

    public GetZhuCeDianGongApi setTelephone(String telephone) {
        this.telephone = telephone;

        return this;
    }

    /**
     * Gson model of a reply with code, message and data. code is a boxed Integer and data a List,
     * and both are null when their key is missing from the JSON.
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
         * One data entry. orderNumber is the only numeric field; the rest keep the JSON values as
         * Strings.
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

/*
 * Builds an authenticated request to "order/orderPlace/listResidencyApplicationInformation" with
 * three optional string filters, and defines the list reply it expects. Callers create the object,
 * set any of endPosition, powerCertificateType and specialtyName through chained setters, and pass
 * it to the HTTP library. The token and FamilyUid headers are read from the default MMKV store at
 * construction, like the other request classes in this package. The nested GetDianGongList
 * envelope holds a code, a message and a list of DataDTO entries, each a flat set of Gson-mapped
 * fields.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetDianGongListApi implements IRequestApi {
    @Override
    public String getApi() {
        // Path relative to the HTTP library's base address. It lists records, even though the
        // request is built like the update calls.
        return "order/orderPlace/listResidencyApplicationInformation";
    }

    /**
     * {
     *   "endPosition": "string",
     *   "powerCertificateType": "string",
     *   "specialtyName": "string"
     * }
     */

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * Read once when the object is constructed, so an instance built for one family keeps that
     * family's id.
     */
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Unannotated fields are sent as request parameters under these exact names, matching the keys
     * in the comment above.
     */
    private String endPosition;
    private String powerCertificateType;
    private String specialtyName;

    /**
     * Returns this for chaining. A filter never set stays null.
     */
    public GetDianGongListApi setEndPosition(String endPosition) {
        this.endPosition = endPosition;
        return this;
    }

    /**
     * Chainable. The value is passed through as given, with no check against any list of allowed
     * types.
     */
    public GetDianGongListApi setPowerCertificateType(String powerCertificateType) {
        this.powerCertificateType = powerCertificateType;
        return this;
    }

    /**
     * Chainable like the other two setters. Their order of calls does not matter, because each
     * writes only its own field.
     */
    public GetDianGongListApi setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
        return this;
    }

    /**
     * {
     *   "code": 0,
     *   "message": "string",
     *   "data": [
     *     {
     *       "id": "string",
     *       "userUid": "string",
     *       "specialtyName": "string",
     *       "powerCertificateType": "string",
     *       "latLng": "string",
     *       "overallScore": "string",
     *       "content": "string",
     *       "realName": "string",
     *       "telephone": "string",
     *       "distance": "string",
     *       "orderNumber": 0
     *     }
     *   ]
     * }
     */

    public static final class GetDianGongList  {

        /**
         * code and message describe the outcome of the call independently of whether data holds
         * any entries.
         */
        @SerializedName("code")
        private Integer code;
        /**
         * Gson leaves this null, not empty, if "data" is missing, so a caller iterating it must
         * check for null first.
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

        /**
         * One entry of the reply. The block below lists each key with a sample type, and the
         * fields map those keys one to one.
         */
        public static class DataDTO {
            /**
             * id : string
             * userUid : string
             * specialtyName : string
             * powerCertificateType : string
             * latLng : string
             * overallScore : string
             * content : string
             * realName : string
             * telephone : string
             * distance : string
             * orderNumber : 0
             */

            @SerializedName("content")
            private String content;
            /**
             * distance, overallScore and latLng are kept as strings, so sorting entries by
             * distance or score needs an explicit parse, e.g. Double.parseDouble.
             */
            @SerializedName("distance")
            private String distance;
            @SerializedName("id")
            private String id;
            @SerializedName("latLng")
            private String latLng;
            /**
             * The only numeric field in the entry. It is boxed, so a missing key gives null
             * instead of 0.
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
            /**
             * Phone number and realName come straight from the reply and are not reformatted here.
             */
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

/*
 * Builds the request for order/orderPlace/listScheduleRepairInformation for the EasyHttp client
 * and describes the JSON reply that Gson parses into GetDingDanListBean. The annotated fields
 * become request headers, and status and type go out as request parameters under their field
 * names. The three header values are read from the default MMKV store once, when the object is
 * constructed, so an instance built before the token or FamilyUid is saved keeps the old values.
 * The reply bean wraps a code, a message and a list of DataDTO records, and each record nests one
 * AddressInformationDTO.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

//订单列表 order/orderPlace/listScheduleRepairInformation
public class GetDingDanListApi implements IRequestApi {
    /**
     * Stays null until setStatus is called; it is a String here, while the status in each reply
     * record is an Integer.
     */
    private String status;
    private String type;
    /**
     * Fixed header value; HttpRename supplies the header name because a Java field cannot contain
     * a hyphen.
     */
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    /**
     * The token is read from MMKV during construction, not at send time, so create a fresh
     * instance after the token changes or the header carries the old one.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * Read at construction, the same way as authorization, from the MMKV key FamilyUid.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * The client joins this relative path to its configured server host; the path has no leading
     * slash.
     */
    @Override
    public String getApi() {
        return "order/orderPlace/listScheduleRepairInformation";
    }

    /**
     * Returns this so the setters can be chained before the request is handed to the client; the
     * value is stored as given, with no check.
     */
    public GetDingDanListApi setStatus(String status) {
        this.status = status;
        return this;
    }

    /**
     * Chains like setStatus and stores the value unchecked; if it is never called, type stays
     * null.
     */
    public GetDingDanListApi setType(String type) {
        this.type = type;
        return this;
    }


    /**
     * Gson binds each field by its SerializedName key, so a Java field can be renamed safely, but
     * changing a key string stops that value from being parsed.
     */
    public final static class GetDingDanListBean {

        /**
         * Boxed, so a reply without a code key leaves null rather than 0; check for null before
         * unboxing.
         */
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
         * One record in the list, holding the values exactly as Gson parsed them; dates, distance
         * and door time stay strings, with no conversion.
         */
        public static class DataDTO {

            /**
             * Null when the record has no addressInformation object, so callers must check before
             * reading the address fields.
             */
            @SerializedName("addressInformation")
            private AddressInformationDTO addressInformation;
            @SerializedName("codeNo")
            private String codeNo;
            @SerializedName("content")
            private String content;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("createPerson")
            private String createPerson;
            @SerializedName("distance")
            private String distance;
            @SerializedName("doorTime")
            private String doorTime;
            @SerializedName("id")
            private String id;
            @SerializedName("imgUrl")
            private String imgUrl;
            /**
             * Both keys are kept as boxed Integers, so an absent key reads as null.
             */
            @SerializedName("pkAddressInformation")
            private Integer pkAddressInformation;
            @SerializedName("pkSpecialtyInformation")
            private Integer pkSpecialtyInformation;
            @SerializedName("residencyUserName")
            private String residencyUserName;
            @SerializedName("residencyUserTelephone")
            private String residencyUserTelephone;
            @SerializedName("residencyUserUid")
            private String residencyUserUid;
            /**
             * Integer here, unlike the request's String status; convert it before passing a value
             * from the reply back to setStatus.
             */
            @SerializedName("status")
            private Integer status;

            public AddressInformationDTO getAddressInformation() {
                return addressInformation;
            }

            public String getCodeNo() {
                return codeNo;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getCreatePerson() {
                return createPerson;
            }

            public String getDistance() {
                return distance;
            }

            public String getDoorTime() {
                return doorTime;
            }

            public String getId() {
                return id;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public Integer getPkAddressInformation() {
                return pkAddressInformation;
            }

            public Integer getPkSpecialtyInformation() {
                return pkSpecialtyInformation;
            }

            public String getResidencyUserName() {
                return residencyUserName;
            }

            public String getResidencyUserTelephone() {
                return residencyUserTelephone;
            }

            public String getResidencyUserUid() {
                return residencyUserUid;
            }

            public Integer getStatus() {
                return status;
            }

            public void setAddressInformation(AddressInformationDTO addressInformation) {
                this.addressInformation = addressInformation;
            }

            public void setCodeNo(String codeNo) {
                this.codeNo = codeNo;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCreatePerson(String createPerson) {
                this.createPerson = createPerson;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setDoorTime(String doorTime) {
                this.doorTime = doorTime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setPkAddressInformation(Integer pkAddressInformation) {
                this.pkAddressInformation = pkAddressInformation;
            }

            public void setPkSpecialtyInformation(Integer pkSpecialtyInformation) {
                this.pkSpecialtyInformation = pkSpecialtyInformation;
            }

            public void setResidencyUserName(String residencyUserName) {
                this.residencyUserName = residencyUserName;
            }

            public void setResidencyUserTelephone(String residencyUserTelephone) {
                this.residencyUserTelephone = residencyUserTelephone;
            }

            public void setResidencyUserUid(String residencyUserUid) {
                this.residencyUserUid = residencyUserUid;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            /**
             * The nested address object. Its id is an Integer, while the outer DataDTO id is a
             * String, so the two ids cannot be compared directly.
             */
            public static class AddressInformationDTO {

                @SerializedName("capacity")
                private String capacity;
                @SerializedName("completeAddress")
                private String completeAddress;
                /**
                 * enabledStatus and isDefault arrive as Integers, not booleans, so test them by
                 * numeric value and handle null.
                 */
                @SerializedName("enabledStatus")
                private Integer enabledStatus;
                @SerializedName("fullAddress")
                private String fullAddress;
                @SerializedName("id")
                private Integer id;
                @SerializedName("isDefault")
                private Integer isDefault;
                @SerializedName("region")
                private String region;
                @SerializedName("telephone")
                private String telephone;
                @SerializedName("userUid")
                private String userUid;

                public String getCapacity() {
                    return capacity;
                }

                public String getCompleteAddress() {
                    return completeAddress;
                }

                public Integer getEnabledStatus() {
                    return enabledStatus;
                }

                public String getFullAddress() {
                    return fullAddress;
                }

                public Integer getId() {
                    return id;
                }

                public Integer getIsDefault() {
                    return isDefault;
                }

                public String getRegion() {
                    return region;
                }

                public String getTelephone() {
                    return telephone;
                }

                public String getUserUid() {
                    return userUid;
                }

                public void setCapacity(String capacity) {
                    this.capacity = capacity;
                }

                public void setCompleteAddress(String completeAddress) {
                    this.completeAddress = completeAddress;
                }

                public void setEnabledStatus(Integer enabledStatus) {
                    this.enabledStatus = enabledStatus;
                }

                public void setFullAddress(String fullAddress) {
                    this.fullAddress = fullAddress;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIsDefault(Integer isDefault) {
                    this.isDefault = isDefault;
                }

                public void setRegion(String region) {
                    this.region = region;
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
}

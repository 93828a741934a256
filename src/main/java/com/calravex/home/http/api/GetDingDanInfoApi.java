/*
 * Requests the details of one record by id from "order/orderPlace/scheduleRepairDetailInformation"
 * and maps the nested reply. The caller sets the id through the chained setter, and the library
 * sends it as a parameter together with the Content-Type, Authorization and FamilyUid headers.
 * Both header values are read from the default MMKV store when the object is constructed. The
 * reply envelope GetDingDanInfoBean wraps a single DataDTO. That DataDTO embeds an
 * AddressInformationDTO object and a list of UserSpecialtyInformationListDTO entries, all filled
 * by Gson through @SerializedName keys.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetDingDanInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        // Path relative to the HTTP library's base address.
        return "order/orderPlace/scheduleRepairDetailInformation";
    }

    @HttpRename("Content-Type")
    @HttpHeader
    private String Content_Type = "application/json";
    /**
     * Captured at construction, so the request sends whichever token was stored when it was
     * created.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String Authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpRename("FamilyUid")
    @HttpHeader
    private String FamilyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * The only parameter. If setId is never called it stays null and is sent, or left out,
     * according to how the library treats null fields.
     */
    private String id;

    /**
     * Returns this so the request can be built in one expression, e.g. new
     * GetDingDanInfoApi().setId(recordId).
     */
    public GetDingDanInfoApi setId(String id) {
        this.id = id;
        return this;
    }


    /**
     * Reply envelope. Unlike the list calls, data here is a single object, not an array.
     */
    public static final class GetDingDanInfoBean  {

        @SerializedName("code")
        private Integer code;
        /**
         * Null when the reply has no "data" key, so nested getters such as
         * getData().getAddressInformation() need a null check at each level.
         */
        @SerializedName("data")
        private DataDTO data;
        @SerializedName("message")
        private String message;

        public Integer getCode() {
            return code;
        }

        public DataDTO getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * One record. Fields mix plain values, one embedded address object and one embedded list.
         */
        public static class DataDTO {

            /**
             * Mapped from a nested JSON object into AddressInformationDTO. It is null if the
             * object is absent.
             */
            @SerializedName("addressInformation")
            private AddressInformationDTO addressInformation;
            @SerializedName("codeNo")
            private String codeNo;
            @SerializedName("content")
            private String content;
            /**
             * createDate, doorTime and endDate stay as strings in whatever format the server
             * sends. Nothing here parses them into dates.
             */
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("createPerson")
            private String createPerson;
            /**
             * distance is a string, and residencyLatLng holds a coordinate pair in a single
             * string, so numeric use requires parsing.
             */
            @SerializedName("distance")
            private String distance;
            @SerializedName("doorTime")
            private String doorTime;
            @SerializedName("endDate")
            private String endDate;
            @SerializedName("id")
            private String id;
            @SerializedName("imgUrl")
            private String imgUrl;
            /**
             * Boxed Integer keys. A missing key gives null, and unboxing null throws.
             */
            @SerializedName("pkAddressInformation")
            private Integer pkAddressInformation;
            @SerializedName("pkSpecialtyInformation")
            private Integer pkSpecialtyInformation;
            /**
             * range and status are Integers whose meaning is defined by the server. This class
             * does no range checking.
             */
            @SerializedName("range")
            private Integer range;
            @SerializedName("residencyLatLng")
            private String residencyLatLng;
            @SerializedName("residencyUserName")
            private String residencyUserName;
            @SerializedName("residencyUserTelephone")
            private String residencyUserTelephone;
            /**
             * residencyUserUid is separate from the userUid values inside the address and
             * specialty entries. Each comes from its own JSON key.
             */
            @SerializedName("residencyUserUid")
            private String residencyUserUid;
            @SerializedName("status")
            private Integer status;
            /**
             * Null, not empty, when the key is absent, so check before iterating.
             */
            @SerializedName("userSpecialtyInformationList")
            private List<UserSpecialtyInformationListDTO> userSpecialtyInformationList;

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

            public String getEndDate() {
                return endDate;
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

            public Integer getRange() {
                return range;
            }

            public String getResidencyLatLng() {
                return residencyLatLng;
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

            /**
             * Returns the list object itself. Edits through it change this record's data.
             */
            public List<UserSpecialtyInformationListDTO> getUserSpecialtyInformationList() {
                return userSpecialtyInformationList;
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

            public void setEndDate(String endDate) {
                this.endDate = endDate;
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

            public void setRange(Integer range) {
                this.range = range;
            }

            public void setResidencyLatLng(String residencyLatLng) {
                this.residencyLatLng = residencyLatLng;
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

            public void setUserSpecialtyInformationList(List<UserSpecialtyInformationListDTO> userSpecialtyInformationList) {
                this.userSpecialtyInformationList = userSpecialtyInformationList;
            }

            /**
             * Embedded address block. Its id is an Integer, whereas the enclosing record's id is a
             * String, so the two cannot be compared directly.
             */
            public static class AddressInformationDTO {

                @SerializedName("addressLatLng")
                private String addressLatLng;
                @SerializedName("capacity")
                private String capacity;
                @SerializedName("completeAddress")
                private String completeAddress;
                /**
                 * deleteStatus, enabledStatus and isDefault are boxed Integers, each null when
                 * absent.
                 */
                @SerializedName("deleteStatus")
                private Integer deleteStatus;
                @SerializedName("enabledStatus")
                private Integer enabledStatus;
                /**
                 * fullAddress and completeAddress are two separate keys, and each is mapped
                 * independently.
                 */
                @SerializedName("fullAddress")
                private String fullAddress;
                /**
                 * Integer id, unlike the String id of DataDTO.
                 */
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

                public String getAddressLatLng() {
                    return addressLatLng;
                }

                public String getCapacity() {
                    return capacity;
                }

                public String getCompleteAddress() {
                    return completeAddress;
                }

                public Integer getDeleteStatus() {
                    return deleteStatus;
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

                public void setAddressLatLng(String addressLatLng) {
                    this.addressLatLng = addressLatLng;
                }

                public void setCapacity(String capacity) {
                    this.capacity = capacity;
                }

                public void setCompleteAddress(String completeAddress) {
                    this.completeAddress = completeAddress;
                }

                public void setDeleteStatus(Integer deleteStatus) {
                    this.deleteStatus = deleteStatus;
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

            /**
             * One entry of userSpecialtyInformationList. It pairs a specialty key and name with a
             * userUid.
             */
            public static class UserSpecialtyInformationListDTO {

                /**
                 * The same key name as DataDTO.pkSpecialtyInformation, but it lives in each list
                 * entry, so a record may carry both values.
                 */
                @SerializedName("pkSpecialtyInformation")
                private Integer pkSpecialtyInformation;
                @SerializedName("specialtyName")
                private String specialtyName;
                @SerializedName("userUid")
                private String userUid;

                public Integer getPkSpecialtyInformation() {
                    return pkSpecialtyInformation;
                }

                public String getSpecialtyName() {
                    return specialtyName;
                }

                public String getUserUid() {
                    return userUid;
                }

                public void setPkSpecialtyInformation(Integer pkSpecialtyInformation) {
                    this.pkSpecialtyInformation = pkSpecialtyInformation;
                }

                public void setSpecialtyName(String specialtyName) {
                    this.specialtyName = specialtyName;
                }

                public void setUserUid(String userUid) {
                    this.userUid = userUid;
                }
            }
        }
    }

}

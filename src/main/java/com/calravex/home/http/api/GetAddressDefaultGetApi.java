/*
 * Fetches the default delivery address. The request sends the stored token and family id as
 * headers, plus an isDefault parameter once setIsDefault is called. GetAddressDefaultBean is the
 * Gson target for the reply: a code and message envelope around one DataDTO address record. That
 * DataDTO has the same keys as the list entries in GetAddressListApi, but it is a separate nested
 * class, so a change to the address shape must be made in both, and the two types cannot be
 * assigned to each other.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//获取默认收货地址
public class GetAddressDefaultGetApi implements IRequestApi {
    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";
    /**
     * The token is read from MMKV when this object is constructed, not when the request is sent,
     * so a token saved afterwards is not seen by this instance.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");


    @Override
    public String getApi() {
        return "address/addressInformation/getDefaultAddressInformation";
    }

    /**
     * Unlike the update request, this one has no id. isDefault is its only parameter field, and it
     * stays null until the setter runs.
     */
    private String isDefault;

    //是否为默认地址
    public GetAddressDefaultGetApi setIsDefault(String isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    /**
     * This reply is decoded together with its code, data and message wrapper, so callers reach the
     * address through getData(). getData() is null when the reply has no data key.
     */
    public final static class GetAddressDefaultBean {
        @SerializedName(value = "code")
        private Integer code;
        @SerializedName(value = "data")
        private DataDTO data;
        @SerializedName(value = "message")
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
         * DataDTO holds a single address object, not a list. Its numeric fields are boxed Integers
         * that stay null when their keys are absent.
         */
        public static class DataDTO {
            @SerializedName(value = "capacity")
            private String capacity;
            @SerializedName(value = "completeAddress")
            private String completeAddress;
            @SerializedName(value = "enabledStatus")
            private Integer enabledStatus;
            @SerializedName(value = "fullAddress")
            private String fullAddress;
            @SerializedName(value = "id")
            private Integer id;
            /**
             * This flag is decoded as an Integer, although GetAddressDefaultApi sends isDefault as
             * a String, so the caller must convert between the two.
             */
            @SerializedName(value = "isDefault")
            private Integer isDefault;
            @SerializedName(value = "region")
            private String region;
            @SerializedName(value = "telephone")
            private String telephone;
            @SerializedName(value = "userUid")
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

            /**
             * getId returns a boxed Integer, whereas the address update and delete requests take
             * id as a primitive int. Passing a null from here to those setters throws
             * NullPointerException on unboxing.
             */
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

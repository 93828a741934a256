/*
 * Lists the stored addresses. The request has no parameter fields; it carries only the path and
 * the three headers read from MMKV at construction. GetAddressList is the Gson target for the
 * reply: a code and message envelope around a list of DataDTO records. Each entry has the same
 * keys as the single record in GetAddressDefaultGetApi, but it is a separate class, so values must
 * be copied field by field to move between them.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

//获取地址列表接口
public class GetAddressListApi implements IRequestApi {
    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");


    /**
     * No setters follow, so every instance sends the same request, differing only in the header
     * values stored when it was built.
     */
    @Override
    public String getApi() {
        return "address/addressInformation/listAddressInformation";
    }

    /**
     * getData() is null when the reply has no data key and an empty list when the server sends an
     * empty array. Callers must handle both before iterating.
     */
    public final static class GetAddressList {
        @SerializedName(value = "code")
        private Integer code;
        @SerializedName(value = "data")
        private List<DataDTO> data;
        @SerializedName(value = "message")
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
         * Each list entry is decoded independently. Any key missing from one entry leaves that
         * entry's field null without affecting the others.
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
             * getId returns a boxed Integer, while GetAddressDefaultApi and GetAddressDeleteApi
             * take id as an int. Passing a null id to them throws NullPointerException on
             * unboxing.
             */
            public Integer getId() {
                return id;
            }

            /**
             * isDefault is an Integer here, while GetAddressDefaultApi sends isDefault as a
             * String, so the caller converts between them.
             */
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

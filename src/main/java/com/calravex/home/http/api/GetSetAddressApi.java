/*
 * Builds a save request for address/addressInformation/saveAddressInformation. Headers come from
 * the three @HttpHeader fields, and the token and family id among them are read from default MMKV
 * storage as each instance is created. The seven address fields are set through setters that
 * return this, so calls can be chained before the object is handed to EasyHttp. The nested
 * GetFeedbackInfoBean is a Gson model of a code, message and data envelope whose data object
 * carries contact, content, reply and status fields.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetSetAddressApi implements IRequestApi {

    @Override
    public String getApi() {
        return "address/addressInformation/saveAddressInformation";
    }


    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Taken from MMKV when the object is constructed, so MMKV must already be initialized and a
     * token saved after construction is not picked up; a missing key gives null.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Same lookup as the token, under the key FamilyUid, and likewise fixed at construction.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    private String addressLatLng;
    private String capacity;
    private String fullAddress;
    /**
     * Primitive int: it defaults to 0 and cannot hold null, unlike the String fields beside it.
     */
    private int id;
    /**
     * Held as text, not a boolean; whatever string the caller passes is stored unchanged.
     */
    private String isDefault;
    private String region;
    private String telephone;

    /**
     * Each setter stores its argument without checks and returns this, so one chain such as new
     * GetSetAddressApi().setId(3).setRegion(r) fills the request.
     */
    public GetSetAddressApi setAddressLatLng(String addressLatLng) {
        this.addressLatLng = addressLatLng;
        return this;
    }

    public GetSetAddressApi setCapacity(String capacity) {
        this.capacity = capacity;
        return this;
    }

    public GetSetAddressApi setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
        return this;
    }

    public GetSetAddressApi setId(int id) {
        this.id = id;
        return this;
    }

    public GetSetAddressApi setIsDefault(String isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public GetSetAddressApi setRegion(String region) {
        this.region = region;
        return this;
    }

    public GetSetAddressApi setTelephone(String telephone) {
        this.telephone = telephone;
        return this;
    }

    /**
     * {"code":0,"data":{"contact":"","content":"","createDate":"","id":20,"img":"","nickname":"",
     * "readStatus":0,"replyContent":"","replyDate":"","resultStatus":0,"userUid":""},"message":"操作成功"}
     */

    public static final class GetFeedbackInfoBean {

        /**
         * Boxed Integer, so a response without a code key leaves it null instead of 0; compare
         * with equals or check for null before unboxing.
         */
        @SerializedName("code")
        private Integer code;
        /**
         * Gson leaves this null when data is absent or JSON null, so callers check it before
         * reading any field of the nested object.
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

        public static class DataDTO {
            @SerializedName("contact")
            private String contact;
            @SerializedName("content")
            private String content;
            @SerializedName("createDate")
            private String createDate;
            /**
             * Integer, matching the numeric id in the sample response above.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("img")
            private String img;
            @SerializedName("nickname")
            private String nickname;
            /**
             * Boxed, so an absent key gives null, and unboxing such a value throws
             * NullPointerException.
             */
            @SerializedName("readStatus")
            private Integer readStatus;
            @SerializedName("replyContent")
            private String replyContent;
            @SerializedName("replyDate")
            private String replyDate;
            @SerializedName("resultStatus")
            private Integer resultStatus;
            @SerializedName("userUid")
            private String userUid;

            public String getContact() {
                return contact;
            }

            public String getContent() {
                return content;
            }

            public String getCreateDate() {
                return createDate;
            }

            public Integer getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getNickname() {
                return nickname;
            }

            public Integer getReadStatus() {
                return readStatus;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public String getReplyDate() {
                return replyDate;
            }

            public Integer getResultStatus() {
                return resultStatus;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setReadStatus(Integer readStatus) {
                this.readStatus = readStatus;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public void setReplyDate(String replyDate) {
                this.replyDate = replyDate;
            }

            public void setResultStatus(Integer resultStatus) {
                this.resultStatus = resultStatus;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}

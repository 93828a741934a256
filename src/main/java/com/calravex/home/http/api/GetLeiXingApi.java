/*
 * Requests specialty/specialtyInformation/listSpecialtyInformation filtered by classType, with
 * headers read from MMKV when the object is built. Gson parses the reply into GetLeiXingBean,
 * which holds a list of DataDTO records. Each record also carries an isChecked flag that the
 * client sets locally through setChecked, so the same list objects can hold UI state after
 * parsing.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetLeiXingApi implements IRequestApi {
    /**
     * Sent as a request parameter named classType; it stays null until setClassType is called.
     */
    private String classType;
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "specialty/specialtyInformation/listSpecialtyInformation";
    }

    /**
     * Returns this so the call can be chained; the value is stored as given, with no check.
     */
    public GetLeiXingApi setClassType(String classType) {
        this.classType = classType;
        return this;
    }

    /**
     * Envelope with code, message and a data list, bound by the SerializedName keys.
     */
    public final static class GetLeiXingBean {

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
         * One record; deleteStatus and enabledStatus are boxed Integers, so an absent key reads as
         * null.
         */
        public static class DataDTO {

            @SerializedName("classType")
            private String classType;
            @SerializedName("deleteStatus")
            private Integer deleteStatus;
            @SerializedName("enabledStatus")
            private Integer enabledStatus;
            @SerializedName("id")
            private Integer id;
            @SerializedName("specialtyName")
            private String specialtyName;
            /**
             * Has no SerializedName, so Gson binds it by the field name and it stays false unless
             * the JSON has an isChecked key.
             */
            private boolean isChecked;

            public String getClassType() {
                return classType;
            }

            public Integer getDeleteStatus() {
                return deleteStatus;
            }

            public Integer getEnabledStatus() {
                return enabledStatus;
            }

            public Integer getId() {
                return id;
            }

            public String getSpecialtyName() {
                return specialtyName;
            }

            /**
             * The boolean getter is named isChecked, matching the field, rather than getIsChecked.
             */
            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Changes only this in-memory object; nothing in this class sends the flag back to the
             * server.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public void setClassType(String classType) {
                this.classType = classType;
            }

            public void setDeleteStatus(Integer deleteStatus) {
                this.deleteStatus = deleteStatus;
            }

            public void setEnabledStatus(Integer enabledStatus) {
                this.enabledStatus = enabledStatus;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSpecialtyName(String specialtyName) {
                this.specialtyName = specialtyName;
            }
        }
    }
}

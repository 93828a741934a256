/*
 * Requests user/feedbackList one page at a time, sending pageNo and pageSize as parameters, with
 * the same MMKV-derived headers captured at construction. GetFeedbackBean parses the reply into a
 * code, a message and a list of DataDTO summaries. These summaries have no reply fields; fetching
 * one record's detail goes through a separate request built with that record's id.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

//意见反馈列表  user/feedbackList
public class GetFeedbackListApi implements IRequestApi {
    /**
     * pageNo and pageSize are primitive ints, so any page value not set through the setters goes
     * out as 0.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Fixed header value, renamed because a field name cannot contain a hyphen.
     */
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    /**
     * The token is copied from MMKV when this object is created, so build a new request for each
     * load rather than reusing one.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "user/feedbackList";
    }

    /**
     * Chains with setPageSize; the value is sent as given, with no check for negative numbers or
     * zero.
     */
    public GetFeedbackListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Stored without bounds, so the caller decides the page size, for example
     * setPageNo(1).setPageSize(10).
     */
    public GetFeedbackListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Envelope parsed by Gson through the SerializedName keys.
     */
    public final static class GetFeedbackBean {

        @SerializedName("code")
        private Integer code;
        @SerializedName("message")
        private String message;
        /**
         * Null if the key is absent; a page past the end arrives as whatever the server sends,
         * often an empty array.
         */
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
         * A list record with the same keys as the detail record, except replyContent and
         * replyDate.
         */
        public static class DataDTO {

            @SerializedName("contact")
            private String contact;
            @SerializedName("content")
            private String content;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("id")
            private Integer id;
            @SerializedName("img")
            private String img;
            @SerializedName("nickname")
            private String nickname;
            /**
             * Boxed Integers; a missing key gives null, not 0.
             */
            @SerializedName("readStatus")
            private Integer readStatus;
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

            public void setResultStatus(Integer resultStatus) {
                this.resultStatus = resultStatus;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}

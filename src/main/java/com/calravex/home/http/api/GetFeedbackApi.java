/*
 * Sends the single id parameter to user/feedbackDetail, with the same three headers taken from
 * MMKV at construction, and describes the reply that Gson parses into GetFeedbackInfoBean. The
 * reply wraps one DataDTO object, not a list, and that object carries the reply fields that the
 * list endpoint's records do not have.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

//意见反馈内容  user/feedbackDetail
public class GetFeedbackApi implements IRequestApi {
    /**
     * A primitive int, so if setId is never called the request still sends 0 rather than leaving
     * the parameter empty.
     */
    private int id;
    /**
     * Fixed header; HttpRename gives the hyphenated header name.
     */
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    /**
     * Read once from MMKV key token when the object is built; an instance kept across a token
     * change sends the stale value.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * A relative path that the client joins to its configured host.
     */
    @Override
    public String getApi() {
        return "user/feedbackDetail";
    }

    /**
     * Returns this so calls can be chained; the id is stored as given, with no range check.
     */
    public GetFeedbackApi setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Gson target matched by the SerializedName keys; code is boxed, so an absent key gives null.
     */
    public final static class GetFeedbackInfoBean {

        @SerializedName("code")
        private Integer code;
        /**
         * A single object, null when the reply has no data key or carries JSON null.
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
         * Same keys as the list endpoint's records, plus replyContent and replyDate, which exist
         * only in this detail view.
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
             * readStatus and resultStatus are boxed Integers, so compare their values and check
             * for null rather than unboxing directly.
             */
            @SerializedName("readStatus")
            private Integer readStatus;
            /**
             * replyContent and replyDate are plain strings and are null when the reply omits them.
             */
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

/*
 * Describes a JSON request for the notice count and the Gson shape of its reply. The HTTP library
 * takes the path from getApi and turns the @HttpHeader fields into headers. GetNoReadMsgBean
 * receives message, code and a nested data object that holds noticeCount.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class GetNoReadMsgApi implements IRequestApi {

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "messageNotice/getNoticeCount";
    }

    public static final class GetNoReadMsgBean{

        @SerializedName("message")
        private String message;
        @SerializedName("code")
        private Integer code;
        @SerializedName("data")
        private DataDTO data;

        public String getMessage() {
            return message;
        }

        /**
         * Boxed, so a reply without a code key yields null here, and unboxing that to int would
         * throw.
         */
        public Integer getCode() {
            return code;
        }

        public DataDTO getData() {
            return data;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public static class DataDTO {

            @SerializedName("noticeCount")
            private Integer noticeCount;

            public Integer getNoticeCount() {
                return noticeCount;
            }

            public void setNoticeCount(Integer noticeCount) {
                this.noticeCount = noticeCount;
            }
        }
    }


}

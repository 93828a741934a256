/*
 * Pages through messageNotice/listMessageNotice. A caller sets pageNo and pageSize, and optionally
 * messageContent and noticeType, with chained setters. EasyHttp sends those fields as parameters
 * alongside the content-type, token and family headers, which are read from MMKV when the instance
 * is built. The reply is decoded by Gson into GetTongZhiListBean, a code, message and data
 * envelope. Its DataDTO carries the paging totals and a List of ListDTO, one per notice, so a
 * caller can compare pageNo with totalPage to decide whether to ask for another page.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetTongZhiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "messageNotice/listMessageNotice";
    }

    /**
     * These setters are declared before the fields they write, which Java allows; each returns
     * this, so the four calls chain in any order.
     */
    public GetTongZhiListApi setMessageContent(String messageContent) {
        this.messageContent = messageContent;
        return this;
    }

    public GetTongZhiListApi setNoticeType(String noticeType) {
        this.noticeType = noticeType;
        return this;
    }

    /**
     * Stored as given with no range check; the sample reply reports pageNo 1 for its page.
     */
    public GetTongZhiListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Page length; with the sample count of 13 and pageSize 10, the reply reports totalPage 2,
     * that is 13 / 10 rounded up.
     */
    public GetTongZhiListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Token fetched from MMKV during construction, so an instance made before a token is stored
     * carries a null or stale value for its whole life.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    private String messageContent;
    private String noticeType;
    /**
     * Both paging fields are primitive ints, so they hold 0 if their setters are skipped.
     */
    private int pageNo;
    private int pageSize;

    public static final class GetTongZhiListBean {
        /**
         * code : 0
         * data : {"count":13,"list":[{"checkStatus":0,"id":5,"messageContent":"发送测试消息","noticeContent":"这是一条测试消息","noticeType":"公告消息","recipientName":"","recipientUid":"9","sendTime":"2022-12-19 15:28:09"}],"pageNo":1,"pageSize":10,"totalPage":2}
         * message : 操作成功
         */

        @SerializedName("code")
        private Integer code;
        /**
         * Null when the reply lacks a data key, so check it before calling getList.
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
            /**
             * count : 13
             * list : [{"checkStatus":0,"id":5,"messageContent":"发送测试消息","noticeContent":"这是一条测试消息","noticeType":"公告消息","recipientName":"","recipientUid":"9","sendTime":"2022-12-19 15:28:09"}]
             * pageNo : 1
             * pageSize : 10
             * totalPage : 2
             */

            @SerializedName("count")
            private Integer count;
            /**
             * All paging numbers are boxed Integer, so any of them may be null if the server
             * leaves the key out.
             */
            @SerializedName("pageNo")
            private Integer pageNo;
            @SerializedName("pageSize")
            private Integer pageSize;
            @SerializedName("totalPage")
            private Integer totalPage;
            /**
             * Gson builds one ListDTO per element of the JSON list array, and leaves the field
             * null rather than empty when the key is missing.
             */
            @SerializedName("list")
            private List<ListDTO> list;

            public Integer getCount() {
                return count;
            }

            public Integer getPageNo() {
                return pageNo;
            }

            public Integer getPageSize() {
                return pageSize;
            }

            public Integer getTotalPage() {
                return totalPage;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it are seen by every
             * later getList call.
             */
            public List<ListDTO> getList() {
                return list;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public void setPageNo(Integer pageNo) {
                this.pageNo = pageNo;
            }

            public void setPageSize(Integer pageSize) {
                this.pageSize = pageSize;
            }

            public void setTotalPage(Integer totalPage) {
                this.totalPage = totalPage;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
            }

            /**
             * Maps one notice; all text fields, including recipientUid and sendTime, arrive as
             * strings, and sendTime is not parsed into a date here.
             */
            public static class ListDTO {
                /**
                 * checkStatus : 0
                 * id : 5
                 * messageContent : 发送测试消息
                 * noticeContent : 这是一条测试消息
                 * noticeType : 公告消息
                 * recipientName :
                 * recipientUid : 9
                 * sendTime : 2022-12-19 15:28:09
                 */

                @SerializedName("checkStatus")
                private Integer checkStatus;
                /**
                 * checkStatus and id are boxed Integer, so a missing key yields null rather than
                 * 0.
                 */
                @SerializedName("id")
                private Integer id;
                @SerializedName("messageContent")
                private String messageContent;
                @SerializedName("noticeContent")
                private String noticeContent;
                @SerializedName("noticeType")
                private String noticeType;
                @SerializedName("recipientName")
                private String recipientName;
                @SerializedName("recipientUid")
                private String recipientUid;
                /**
                 * Kept as text in the server's own format; sorting or comparing by time needs the
                 * caller to parse it.
                 */
                @SerializedName("sendTime")
                private String sendTime;

                public Integer getCheckStatus() {
                    return checkStatus;
                }

                public Integer getId() {
                    return id;
                }

                public String getMessageContent() {
                    return messageContent;
                }

                public String getNoticeContent() {
                    return noticeContent;
                }

                public String getNoticeType() {
                    return noticeType;
                }

                public String getRecipientName() {
                    return recipientName;
                }

                public String getRecipientUid() {
                    return recipientUid;
                }

                public String getSendTime() {
                    return sendTime;
                }

                public void setCheckStatus(Integer checkStatus) {
                    this.checkStatus = checkStatus;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setMessageContent(String messageContent) {
                    this.messageContent = messageContent;
                }

                public void setNoticeContent(String noticeContent) {
                    this.noticeContent = noticeContent;
                }

                public void setNoticeType(String noticeType) {
                    this.noticeType = noticeType;
                }

                public void setRecipientName(String recipientName) {
                    this.recipientName = recipientName;
                }

                public void setRecipientUid(String recipientUid) {
                    this.recipientUid = recipientUid;
                }

                public void setSendTime(String sendTime) {
                    this.sendTime = sendTime;
                }
            }
        }
    }
}

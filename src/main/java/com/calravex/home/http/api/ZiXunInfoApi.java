/*
 * Requests a page of consultation material entries for one classification. The classification id,
 * pageNo and pageSize are set through chained setters and sent as parameters, alongside JSON
 * content type and token headers; there is no FamilyUid header. ZiXunInfoBean maps the whole
 * response envelope (code, message and data), where data holds the paging totals and a list of
 * entries. Callers read getData().getList() and should check code and for null along that path.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class ZiXunInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "consultationMaterial/getConsultationMaterialDataList";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Token taken from MMKV once, when the field initializer runs; a later login does not update
     * an existing instance.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    /**
     * Sent as a String parameter, although the matching field in each returned entry is parsed as
     * an Integer, so the two must be converted before comparing.
     */
    private String consultationMaterialClassificationId;
    /**
     * Primitive ints default to 0, so a request built without setPageNo or setPageSize sends zero
     * for that value.
     */
    private int pageNo;
    private int pageSize;

    /**
     * Like the other setters here, it returns this so calls can be chained before the request is
     * sent.
     */
    public ZiXunInfoApi setConsultationMaterialClassificationId(String consultationMaterialClassificationId) {
        this.consultationMaterialClassificationId = consultationMaterialClassificationId;
        return this;
    }

    public ZiXunInfoApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ZiXunInfoApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    /**
     * Unlike TaskListDataBean, which maps only the page, this type maps the full envelope, so the
     * caller has code and message next to the data.
     */
    public final static class ZiXunInfoBean {

        /**
         * Boxed status code; it is null if the key is missing, so compare it with equals rather
         * than unboxing it directly.
         */
        @SerializedName("code")
        private Integer code;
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
         * Page wrapper. list may be null when the JSON omits it, so check for null before
         * iterating even when count is non-null.
         */
        public static class DataDTO {
            @SerializedName("count")
            private Integer count;
            @SerializedName("list")
            private List<ListDTO> list;
            @SerializedName("pageNo")
            private Integer pageNo;
            @SerializedName("pageSize")
            private Integer pageSize;
            /**
             * These are Integer objects: pageNo 200 and totalPage 200 parsed separately are
             * usually different instances above the cache limit of 127, so == would report them
             * unequal while equals reports true.
             */
            @SerializedName("totalPage")
            private Integer totalPage;

            public Integer getCount() {
                return count;
            }

            public List<ListDTO> getList() {
                return list;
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

            public void setCount(Integer count) {
                this.count = count;
            }

            public void setList(List<ListDTO> list) {
                this.list = list;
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

            /**
             * One consultation entry. Gson also fills the per-entry pageNo, pageSize, totalPage
             * and count fields when the server sends them, independently of the page-level values
             * in DataDTO.
             */
            public static class ListDTO {
                /**
                 * Integer here, while the request field of the same name is a String, so matching
                 * a response entry to the requested classification needs a conversion.
                 */
                @SerializedName("consultationMaterialClassificationId")
                private Integer consultationMaterialClassificationId;
                @SerializedName("content")
                private String content;
                @SerializedName("count")
                private Integer count;
                @SerializedName("createPerson")
                private String createPerson;
                @SerializedName("createTime")
                private String createTime;
                /**
                 * Kept as a boxed Integer straight from the JSON; it is null when absent, and no
                 * filtering on it happens in this class.
                 */
                @SerializedName("deleteStatus")
                private Integer deleteStatus;
                @SerializedName("id")
                private Integer id;
                @SerializedName("pageNo")
                private Integer pageNo;
                @SerializedName("pageSize")
                private Integer pageSize;
                /**
                 * Short text and full content arrive as separate fields, so a list view can use
                 * sketchContent without reading the larger content string.
                 */
                @SerializedName("sketchContent")
                private String sketchContent;
                /**
                 * Holds the title image value exactly as sent; nothing here resolves or checks it.
                 */
                @SerializedName("titleImage")
                private String titleImage;
                @SerializedName("titleName")
                private String titleName;
                @SerializedName("totalPage")
                private Integer totalPage;
                @SerializedName("userName")
                private String userName;

                public Integer getConsultationMaterialClassificationId() {
                    return consultationMaterialClassificationId;
                }

                public String getContent() {
                    return content;
                }

                public Integer getCount() {
                    return count;
                }

                public String getCreatePerson() {
                    return createPerson;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public Integer getDeleteStatus() {
                    return deleteStatus;
                }

                public Integer getId() {
                    return id;
                }

                public Integer getPageNo() {
                    return pageNo;
                }

                public Integer getPageSize() {
                    return pageSize;
                }

                public String getSketchContent() {
                    return sketchContent;
                }

                public String getTitleImage() {
                    return titleImage;
                }

                public String getTitleName() {
                    return titleName;
                }

                public Integer getTotalPage() {
                    return totalPage;
                }

                public String getUserName() {
                    return userName;
                }

                public void setConsultationMaterialClassificationId(Integer consultationMaterialClassificationId) {
                    this.consultationMaterialClassificationId = consultationMaterialClassificationId;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setCount(Integer count) {
                    this.count = count;
                }

                public void setCreatePerson(String createPerson) {
                    this.createPerson = createPerson;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setDeleteStatus(Integer deleteStatus) {
                    this.deleteStatus = deleteStatus;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setPageNo(Integer pageNo) {
                    this.pageNo = pageNo;
                }

                public void setPageSize(Integer pageSize) {
                    this.pageSize = pageSize;
                }

                public void setSketchContent(String sketchContent) {
                    this.sketchContent = sketchContent;
                }

                public void setTitleImage(String titleImage) {
                    this.titleImage = titleImage;
                }

                public void setTitleName(String titleName) {
                    this.titleName = titleName;
                }

                public void setTotalPage(Integer totalPage) {
                    this.totalPage = totalPage;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }
        }
    }
}

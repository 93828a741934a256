/*
 * Describes one task-list request for the request library. getApi gives the path, the annotated
 * fields become headers, and deviceId, pageNo and pageSize go out as request parameters set
 * through chained setters. The token and family id are read from the default MMKV store when the
 * object is built, so build a new instance for each request to pick up changed values.
 * TaskListDataBean and its nested ListDTO are the Gson shapes for the returned page: paging totals
 * plus one entry per task.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class TaskListApi implements IRequestApi {

    /**
     * Relative path that the library joins to its base server address, so it carries no leading
     * slash.
     */
    @Override
    public String getApi() {
        return "device/task/taskList";
    }

    /**
     * Sent as a header under the renamed key, because a Java field name cannot hold the hyphen
     * that this header name needs.
     */
    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Read once, in the field initializer, from the key "token". A token saved after this object
     * is created is not seen by it, and decodeString gives null if the key was never stored.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * Same one-time read as the token, from the "FamilyUid" key, sent under a header of that name.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Has no header annotation, so the library sends it as a request parameter under its field
     * name.
     */
    private String deviceId;
    /**
     * Primitive int, so it goes out as 0 if setPageNo is never called; pageSize behaves the same
     * way.
     */
    private int pageNo;
    private int pageSize;

    /**
     * Each setter returns this, so all three values can be set in one chained expression before
     * the object is handed to the request call.
     */
    public TaskListApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public TaskListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public TaskListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    /**
     * Gson target for the returned page. Every field is boxed, so a key missing from the JSON
     * leaves null, and unboxing that into an int throws NullPointerException.
     */
    public final static class TaskListDataBean {

        @SerializedName("count")
        private Integer count;
        @SerializedName("list")
        private List<ListDTO> list;
        @SerializedName("pageNo")
        private Integer pageNo;
        @SerializedName("pageSize")
        private Integer pageSize;
        /**
         * Compare these Integer values with equals or intValue. The == operator compares
         * references and only matches reliably inside the cached range -128 to 127, so a pageNo of
         * 128 and a totalPage of 128 can compare unequal.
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
         * One task entry in list. beginTime and createDate stay as the raw JSON strings, so any
         * date parsing is left to the caller.
         */
        public static class ListDTO {
            @SerializedName("addr")
            private String addr;
            @SerializedName("beginTime")
            private String beginTime;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("cycle")
            private Integer cycle;
            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("exec")
            private Integer exec;
            @SerializedName("id")
            private Integer id;
            @SerializedName("switchType")
            private Integer switchType;
            @SerializedName("taskName")
            private String taskName;
            @SerializedName("weekTableName")
            private String weekTableName;

            public String getAddr() {
                return addr;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getCreateDate() {
                return createDate;
            }

            public Integer getCycle() {
                return cycle;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public Integer getExec() {
                return exec;
            }

            public Integer getId() {
                return id;
            }

            public Integer getSwitchType() {
                return switchType;
            }

            public String getTaskName() {
                return taskName;
            }

            public String getWeekTableName() {
                return weekTableName;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setCycle(Integer cycle) {
                this.cycle = cycle;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setExec(Integer exec) {
                this.exec = exec;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setSwitchType(Integer switchType) {
                this.switchType = switchType;
            }

            public void setTaskName(String taskName) {
                this.taskName = taskName;
            }

            public void setWeekTableName(String weekTableName) {
                this.weekTableName = weekTableName;
            }
        }
    }
}

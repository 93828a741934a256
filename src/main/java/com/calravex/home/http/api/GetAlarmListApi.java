/*
 * Fetches one page of alarm records limited to a date range. Four chained setters fill the
 * beginDate, endDate, pageNo and pageSize parameters, all as Strings. EasyHttp sends them together
 * with the three headers read from MMKV when the object is created. GetAlarmListBean is the Gson
 * target for the reply: count, the echoed pageNo and pageSize, totalPage, and a list of ListDTO
 * entries, one per alarm record. Moving to another page means building a new request with a
 * different pageNo, since each instance keeps the values it was given.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

//获取报警信息列表
public class GetAlarmListApi implements IRequestApi {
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
        return "alarm/alarmList";
    }

    /**
     * The date is not formatted or checked here. The String is sent exactly as the caller passes
     * it, so it must already be in the form the server expects.
     */
    private String beginDate;

    //搜索起始时间
    public GetAlarmListApi setBeginDate(String beginDate) {
        this.beginDate = beginDate;
        return this;
    }

    private String endDate;

    //搜索结束时间
    public GetAlarmListApi setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    /**
     * pageNo and pageSize are Strings in the request but Integers in the reply. Building the next
     * request from a reply therefore needs a conversion, for example pageNo 1 in the reply becomes
     * String.valueOf(bean.getPageNo() + 1), which is "2"; that unboxing throws if pageNo is null.
     */
    private String pageNo;

    //页码
    public GetAlarmListApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    private String pageSize;

    //条数
    public GetAlarmListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Unlike the address replies, this bean has no code or message wrapper. The paging numbers sit
     * at the top level next to the list.
     */
    public final static class GetAlarmListBean {
        @SerializedName(value = "count")
        private Integer count;
        @SerializedName(value = "list")
        private List<ListDTO> list;
        @SerializedName(value = "pageNo")
        private Integer pageNo;
        @SerializedName(value = "pageSize")
        private Integer pageSize;
        @SerializedName(value = "totalPage")
        private Integer totalPage;

        public Integer getCount() {
            return count;
        }

        /**
         * getList returns null when the reply has no list key and an empty list when the server
         * sends an empty array.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        /**
         * totalPage is a boxed Integer. Comparing it with a page counter unboxes it, which throws
         * NullPointerException when the key was absent.
         */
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
         * ListDTO is one alarm record. Its numeric fields, alarmType, deviceType, errorType, id
         * and normal, are boxed Integers left null when their keys are missing.
         */
        public static class ListDTO {
            @SerializedName(value = "alarmType")
            private Integer alarmType;
            @SerializedName(value = "createDate")
            private String createDate;
            @SerializedName(value = "deviceId")
            private String deviceId;
            @SerializedName(value = "deviceName")
            private String deviceName;
            @SerializedName(value = "deviceType")
            private Integer deviceType;
            /**
             * deviceTypeStr is decoded separately from deviceType, so the two fields are kept as
             * received and this class never derives one from the other.
             */
            @SerializedName(value = "deviceTypeStr")
            private String deviceTypeStr;
            @SerializedName(value = "errorType")
            private Integer errorType;
            @SerializedName(value = "id")
            private Integer id;
            @SerializedName(value = "mac")
            private String mac;
            @SerializedName(value = "normal")
            private Integer normal;
            /**
             * Both date fields are kept as the raw Strings from the reply; no parsing happens
             * here.
             */
            @SerializedName(value = "normalDate")
            private String normalDate;
            @SerializedName(value = "remark")
            private String remark;

            public Integer getAlarmType() {
                return alarmType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public Integer getDeviceType() {
                return deviceType;
            }

            public String getDeviceTypeStr() {
                return deviceTypeStr;
            }

            public Integer getErrorType() {
                return errorType;
            }

            public Integer getId() {
                return id;
            }

            public String getMac() {
                return mac;
            }

            public Integer getNormal() {
                return normal;
            }

            public String getNormalDate() {
                return normalDate;
            }

            public String getRemark() {
                return remark;
            }

            public void setAlarmType(Integer alarmType) {
                this.alarmType = alarmType;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setDeviceType(Integer deviceType) {
                this.deviceType = deviceType;
            }

            public void setDeviceTypeStr(String deviceTypeStr) {
                this.deviceTypeStr = deviceTypeStr;
            }

            public void setErrorType(Integer errorType) {
                this.errorType = errorType;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setNormal(Integer normal) {
                this.normal = normal;
            }

            public void setNormalDate(String normalDate) {
                this.normalDate = normalDate;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}

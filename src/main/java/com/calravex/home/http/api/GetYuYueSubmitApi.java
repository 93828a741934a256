/*
 * Builds the authenticated request for order/orderPlace/saveScheduleRepairInformation. getApi
 * gives the path, and the @HttpHeader fields become headers, two of them read from MMKV at
 * construction. Six plain fields, filled through chained setters, form the request parameters that
 * the EasyHttp client reads from the object by reflection. The nested GetAlarmListBean and ListDTO
 * are Gson models for a paged JSON object with count, totalPage, pageNo, pageSize and a list of
 * entries.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetYuYueSubmitApi implements IRequestApi {


    @Override
    public String getApi() {
        return "order/orderPlace/saveScheduleRepairInformation";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    /**
     * Primitive int, so if setPkSpecialtyInformation is never called the field holds 0 rather than
     * null. An unset value therefore cannot be told apart from an explicit 0.
     */
    private int pkSpecialtyInformation;
    private String residencyUserUid;
    /**
     * Same rule as pkSpecialtyInformation: an unset address key is indistinguishable from 0.
     */
    private int pkAddressInformation;
    private String content;
    /**
     * Plain String with no format check here, so the caller must supply doorTime already in the
     * form the server accepts.
     */
    private String doorTime;
    /**
     * A single String, so nothing here joins or validates several image URLs.
     */
    private String imgUrl;


    /**
     * Each setter assigns one field and returns this, so the calls can be chained in any order.
     * Calling the same setter twice keeps the last value.
     */
    public GetYuYueSubmitApi setPkSpecialtyInformation(int pkSpecialtyInformation) {
        this.pkSpecialtyInformation = pkSpecialtyInformation;
        return this;
    }


    public GetYuYueSubmitApi setResidencyUserUid(String residencyUserUid) {
        this.residencyUserUid = residencyUserUid;

        return this;
    }


    public GetYuYueSubmitApi setPkAddressInformation(int pkAddressInformation) {
        this.pkAddressInformation = pkAddressInformation;
        return this;
    }


    public GetYuYueSubmitApi setContent(String content) {
        this.content = content;
        return this;
    }


    public GetYuYueSubmitApi setDoorTime(String doorTime) {
        this.doorTime = doorTime;
        return this;
    }


    public GetYuYueSubmitApi setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /**
     * Paging envelope. count, totalPage, pageNo and pageSize are boxed Integers that stay null
     * when the reply omits them, so check them before unboxing. list may likewise be null rather
     * than an empty list.
     */
    public final static class GetAlarmListBean {

        @SerializedName("count")
        private Integer count;
        @SerializedName("totalPage")
        private Integer totalPage;
        @SerializedName("pageNo")
        private Integer pageNo;
        @SerializedName("pageSize")
        private Integer pageSize;
        @SerializedName("list")
        private List<ListDTO> list;

        public Integer getCount() {
            return count;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public Integer getPageNo() {
            return pageNo;
        }

        public Integer getPageSize() {
            return pageSize;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public void setPageNo(Integer pageNo) {
            this.pageNo = pageNo;
        }

        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One list element. normal, deviceType, id, errorType and alarmType are Integers whose
         * codes are not interpreted in this class. deviceTypeStr and deviceType arrive as separate
         * keys, and nothing here keeps them consistent.
         */
        public static class ListDTO {

            @SerializedName("deviceTypeStr")
            private String deviceTypeStr;
            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("mac")
            private String mac;
            @SerializedName("normalDate")
            private String normalDate;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("remark")
            private String remark;
            @SerializedName("normal")
            private Integer normal;
            @SerializedName("deviceType")
            private Integer deviceType;
            @SerializedName("id")
            private Integer id;
            @SerializedName("errorType")
            private Integer errorType;
            @SerializedName("alarmType")
            private Integer alarmType;

            public String getDeviceTypeStr() {
                return deviceTypeStr;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getMac() {
                return mac;
            }

            public String getNormalDate() {
                return normalDate;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public String getRemark() {
                return remark;
            }

            public Integer getNormal() {
                return normal;
            }

            public Integer getDeviceType() {
                return deviceType;
            }

            public Integer getId() {
                return id;
            }

            public Integer getErrorType() {
                return errorType;
            }

            public Integer getAlarmType() {
                return alarmType;
            }

            public void setDeviceTypeStr(String deviceTypeStr) {
                this.deviceTypeStr = deviceTypeStr;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public void setNormalDate(String normalDate) {
                this.normalDate = normalDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setNormal(Integer normal) {
                this.normal = normal;
            }

            public void setDeviceType(Integer deviceType) {
                this.deviceType = deviceType;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setErrorType(Integer errorType) {
                this.errorType = errorType;
            }

            public void setAlarmType(Integer alarmType) {
                this.alarmType = alarmType;
            }
        }
    }
}

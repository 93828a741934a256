/*
 * Requests the appraisals of a repair record and declares the Gson shape of the reply. The caller
 * sets the repair record key and the user uid through chained setters. The HTTP library then sends
 * them, with the three annotated headers, to the path from getApi. The reply nests three averages
 * and a list of individual appraisals inside data, beside message and code, and any key absent
 * from the JSON leaves its field null.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

/**
 * Lists the appraisals for one repair record. It uses the same endpoint as GetPingJiaListApi, and
 * its average scores are typed Double there too.
 */
public class GetPingJiaApi implements IRequestApi {

    /**
     * Unannotated, so these two go out as request parameters rather than headers, and one left
     * unset stays null.
     */
    private String pkScheduleRepairInformation;
    private String userUid;

    @HttpRename("Content-Type")
    @HttpHeader
    private String contentType = "application/json";

    /**
     * Taken from the default MMKV store when the instance is created, so build a new request after
     * the token changes rather than reusing an old one.
     */
    @HttpRename("Authorization")
    @HttpHeader
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpRename("FamilyUid")
    @HttpHeader
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    @Override
    public String getApi() {
        return "schedule/scheduleAppraise/listScheduleAppraise";
    }

    /**
     * Returns this so the two setters can be chained in either order before the request is handed
     * to the HTTP library.
     */
    public GetPingJiaApi setPkScheduleRepairInformation(String pkScheduleRepairInformation) {
        this.pkScheduleRepairInformation = pkScheduleRepairInformation;
        return this;
    }

    public GetPingJiaApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static final class GetPingJiaBean{

        @SerializedName("message")
        private String message;
        /**
         * Boxed Integer: a reply with no code key gives null, and unboxing that to int for a
         * comparison would throw a NullPointerException.
         */
        @SerializedName("code")
        private Integer code;
        @SerializedName("data")
        private DataDTO data;

        public String getMessage() {
            return message;
        }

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

            @SerializedName("overallScore")
            private Double overallScore;
            @SerializedName("speedAvgScore")
            private Double speedAvgScore;
            @SerializedName("professionalAvgScore")
            private Double professionalAvgScore;
            /**
             * Null when the reply has no scheduleAppraiseList key and empty when the key holds an
             * empty array, so callers check both before iterating.
             */
            @SerializedName("scheduleAppraiseList")
            private List<ScheduleAppraiseListDTO> scheduleAppraiseList;

            public Double getOverallScore() {
                return overallScore;
            }

            public Double getSpeedAvgScore() {
                return speedAvgScore;
            }

            public Double getProfessionalAvgScore() {
                return professionalAvgScore;
            }

            public List<ScheduleAppraiseListDTO> getScheduleAppraiseList() {
                return scheduleAppraiseList;
            }

            public void setOverallScore(Double overallScore) {
                this.overallScore = overallScore;
            }

            public void setSpeedAvgScore(Double speedAvgScore) {
                this.speedAvgScore = speedAvgScore;
            }

            public void setProfessionalAvgScore(Double professionalAvgScore) {
                this.professionalAvgScore = professionalAvgScore;
            }

            public void setScheduleAppraiseList(List<ScheduleAppraiseListDTO> scheduleAppraiseList) {
                this.scheduleAppraiseList = scheduleAppraiseList;
            }

            /**
             * Gson builds one of these for each element of scheduleAppraiseList, and each carries
             * its own userUid and repair record key beside the scores and text.
             */
            public static class ScheduleAppraiseListDTO {

                /**
                 * Boxed, so it stays null if the entry has no id key.
                 */
                @SerializedName("id")
                private Integer id;
                @SerializedName("userUid")
                private String userUid;
                @SerializedName("pkScheduleRepairInformation")
                private String pkScheduleRepairInformation;
                /**
                 * Kept as Integer here while GetPingJiaSaveApi sends isAnonymity as a String, so a
                 * value read from one must be converted before it is used in the other.
                 */
                @SerializedName("isAnonymity")
                private Integer isAnonymity;
                @SerializedName("appraiseContent")
                private String appraiseContent;
                /**
                 * The per-entry scores are String while the averages above are Double, so a caller
                 * comparing one score with an average parses it first, for example "4" against
                 * 4.5.
                 */
                @SerializedName("speedScore")
                private String speedScore;
                @SerializedName("professionalScore")
                private String professionalScore;
                @SerializedName("createPersonName")
                private String createPersonName;
                /**
                 * The date arrives as text and is not parsed here, so any formatting or sorting by
                 * date is left to the caller.
                 */
                @SerializedName("createDate")
                private String createDate;

                public Integer getId() {
                    return id;
                }

                public String getUserUid() {
                    return userUid;
                }

                public String getPkScheduleRepairInformation() {
                    return pkScheduleRepairInformation;
                }

                public Integer getIsAnonymity() {
                    return isAnonymity;
                }

                public String getAppraiseContent() {
                    return appraiseContent;
                }

                public String getSpeedScore() {
                    return speedScore;
                }

                public String getProfessionalScore() {
                    return professionalScore;
                }

                public String getCreatePersonName() {
                    return createPersonName;
                }

                public String getCreateDate() {
                    return createDate;
                }


                public void setId(Integer id) {
                    this.id = id;
                }

                public void setUserUid(String userUid) {
                    this.userUid = userUid;
                }

                public void setPkScheduleRepairInformation(String pkScheduleRepairInformation) {
                    this.pkScheduleRepairInformation = pkScheduleRepairInformation;
                }

                public void setIsAnonymity(Integer isAnonymity) {
                    this.isAnonymity = isAnonymity;
                }

                public void setAppraiseContent(String appraiseContent) {
                    this.appraiseContent = appraiseContent;
                }

                public void setSpeedScore(String speedScore) {
                    this.speedScore = speedScore;
                }

                public void setProfessionalScore(String professionalScore) {
                    this.professionalScore = professionalScore;
                }

                public void setCreatePersonName(String createPersonName) {
                    this.createPersonName = createPersonName;
                }

                public void setCreateDate(String createDate) {
                    this.createDate = createDate;
                }

            }
        }
    }
}

/*
 * Fetches the residency application detail from
 * residency/residencyApplication/getResidencyApplicationDetail. The request has no parameters and
 * only sends the JSON content-type, token and family id headers, the last two read from MMKV when
 * the instance is created. Gson decodes the reply into GetWorkInfoBean, a code, message and data
 * envelope. Its DataDTO holds checkStatus, content, identity card and certificate fields, and a
 * list of UserSpecialtyInformationListDTO entries, each tying one specialty id and name to a
 * userUid.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class GetWorkInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "residency/residencyApplication/getResidencyApplicationDetail";
    }



    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Read from MMKV at construction; since the request has no parameters, these headers are all
     * that varies between calls.
     */
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");

    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid = MMKV.defaultMMKV().decodeString("FamilyUid");

    public static final class GetWorkInfoBean {
        /**
         * code : 0
         * data : {"checkStatus":1,"content":"欲想再次审核请先取消此次提交","idCard":"","idCardAntiUrl":"","idCardCorrectUrl":"","realName":"这是姓名","telephone":"","userSpecialtyInformationList":[{"pkSpecialtyInformation":1,"specialtyName":"电工","userUid":"3"}],"userUid":"3"}
         * message : 操作成功
         */

        @SerializedName("code")
        private Integer code;
        /**
         * Null when the reply has no data key or data is JSON null, so callers check it before
         * reading any detail field.
         */
        @SerializedName("data")
        private DataDTO data;
        @SerializedName("message")
        private String message;

        /**
         * Boxed Integer; compare with equals or a null check rather than ==, since == on Integer
         * compares references outside the small cached range.
         */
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
             * checkStatus : 1
             * content : 欲想再次审核请先取消此次提交
             * id : null
             * idCard :
             * idCardAntiUrl :
             * idCardCorrectUrl :
             * powerCertificateType : 电工证
             * powerCertificateUrl :
             * realName : 这是姓名
             * telephone :
             * userSpecialtyInformationList : [{"pkSpecialtyInformation":1,"specialtyName":"电工","userUid":"3"}]
             * userUid : 3
             */

            @SerializedName("checkStatus")
            private Integer checkStatus;
            @SerializedName("content")
            private String content;
            /**
             * Declared as String although the sample shows null; Gson accepts a JSON null into any
             * object field and would also read a JSON number here as its text.
             */
            @SerializedName("id")
            private String id;
            /**
             * idCard and the two URL fields may arrive as empty strings, as in the sample, so test
             * for empty as well as null.
             */
            @SerializedName("idCard")
            private String idCard;
            @SerializedName("idCardAntiUrl")
            private String idCardAntiUrl;
            @SerializedName("idCardCorrectUrl")
            private String idCardCorrectUrl;
            /**
             * powerCertificateType and powerCertificateUrl appear in the sample as text and as an
             * empty string; both are kept as raw text.
             */
            @SerializedName("powerCertificateType")
            private String powerCertificateType;
            @SerializedName("powerCertificateUrl")
            private String powerCertificateUrl;
            @SerializedName("realName")
            private String realName;
            @SerializedName("telephone")
            private String telephone;
            @SerializedName("userUid")
            private String userUid;
            /**
             * Gson fills this with one UserSpecialtyInformationListDTO per array element and
             * leaves it null if the key is absent, so a loop over it needs a null check first.
             */
            @SerializedName("userSpecialtyInformationList")
            private List<UserSpecialtyInformationListDTO> userSpecialtyInformationList;

            public Integer getCheckStatus() {
                return checkStatus;
            }

            public String getContent() {
                return content;
            }

            public String getId() {
                return id;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getIdCardAntiUrl() {
                return idCardAntiUrl;
            }

            public String getIdCardCorrectUrl() {
                return idCardCorrectUrl;
            }

            public String getPowerCertificateType() {
                return powerCertificateType;
            }

            public String getPowerCertificateUrl() {
                return powerCertificateUrl;
            }

            public String getRealName() {
                return realName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getUserUid() {
                return userUid;
            }

            /**
             * Returns the stored list itself, not a copy, so edits by a caller change this bean.
             */
            public List<UserSpecialtyInformationListDTO> getUserSpecialtyInformationList() {
                return userSpecialtyInformationList;
            }

            public void setCheckStatus(Integer checkStatus) {
                this.checkStatus = checkStatus;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public void setIdCardAntiUrl(String idCardAntiUrl) {
                this.idCardAntiUrl = idCardAntiUrl;
            }

            public void setIdCardCorrectUrl(String idCardCorrectUrl) {
                this.idCardCorrectUrl = idCardCorrectUrl;
            }

            public void setPowerCertificateType(String powerCertificateType) {
                this.powerCertificateType = powerCertificateType;
            }

            public void setPowerCertificateUrl(String powerCertificateUrl) {
                this.powerCertificateUrl = powerCertificateUrl;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }

            public void setUserSpecialtyInformationList(List<UserSpecialtyInformationListDTO> userSpecialtyInformationList) {
                this.userSpecialtyInformationList = userSpecialtyInformationList;
            }

            /**
             * One specialty entry; its userUid repeats the outer userUid in the sample, so either
             * can identify the owner.
             */
            public static class UserSpecialtyInformationListDTO {
                /**
                 * pkSpecialtyInformation : 1
                 * specialtyName : 电工
                 * userUid : 3
                 */

                @SerializedName("pkSpecialtyInformation")
                private Integer pkSpecialtyInformation;
                /**
                 * pkSpecialtyInformation is a boxed Integer and may be null; specialtyName is text
                 * as sent and is not translated or validated here.
                 */
                @SerializedName("specialtyName")
                private String specialtyName;
                @SerializedName("userUid")
                private String userUid;

                public Integer getPkSpecialtyInformation() {
                    return pkSpecialtyInformation;
                }

                public String getSpecialtyName() {
                    return specialtyName;
                }

                public String getUserUid() {
                    return userUid;
                }

                public void setPkSpecialtyInformation(Integer pkSpecialtyInformation) {
                    this.pkSpecialtyInformation = pkSpecialtyInformation;
                }

                public void setSpecialtyName(String specialtyName) {
                    this.specialtyName = specialtyName;
                }

                public void setUserUid(String userUid) {
                    this.userUid = userUid;
                }
            }
        }
    }

}

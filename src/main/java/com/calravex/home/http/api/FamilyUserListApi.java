/*
 * Requests "family/familyUserList" and maps each returned member into FamilyUserListBean. The
 * token header is read from MMKV at construction, but the FamilyUid header is not. It stays null
 * until setFamilyUid is called, so the caller chooses the family rather than relying on the stored
 * one.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;

public class FamilyUserListApi  implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";
    @HttpHeader
    @HttpRename("Authorization")
    private String authorization = MMKV.defaultMMKV().decodeString("token");
    /**
     * Sent as the FamilyUid header, unlike FamilyDetailApi, where the same id is a plain field.
     * Call setFamilyUid before the request goes out.
     */
    @HttpHeader
    @HttpRename("FamilyUid")
    private String familyUid;



    @Override
    public String getApi() {
        return "family/familyUserList";
    }

    /**
     * Returns this for chaining, e.g. new FamilyUserListApi().setFamilyUid(uid).
     */
    public FamilyUserListApi setFamilyUid(String familyUid) {
        this.familyUid = familyUid;
        return this;
    }


    /**
     * id, sex and adminAccount are Integer and become null when missing, so unboxing them directly
     * throws NullPointerException. createDate is kept as text and is not parsed into a date here.
     */
    public static final class FamilyUserListBean{

        @SerializedName("familyUid")
        private String familyUid;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("id")
        private Integer id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("sex")
        private Integer sex;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("adminAccount")
        private Integer adminAccount;
        @SerializedName("userUid")
        private String userUid;

        public Integer getAdminAccount() {
            return adminAccount;
        }

        public Integer getId() {
            return id;
        }

        public Integer getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFamilyUid() {
            return familyUid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setAdminAccount(Integer adminAccount) {
            this.adminAccount = adminAccount;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFamilyUid(String familyUid) {
            this.familyUid = familyUid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }

}

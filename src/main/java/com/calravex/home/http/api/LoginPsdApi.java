/*
 * Describes the password-login request: getApi names the relative endpoint and the annotated field
 * becomes a JSON Content-Type header, with no Authorization or FamilyUid header, unlike the other
 * requests here. LoginBean is the object Gson fills from the response, holding the returned
 * profile fields and token.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public class LoginPsdApi implements IRequestApi {

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType="application/json";


    /**
     * Returns only the relative endpoint path, with no host part.
     */
    @Override
    public String getApi() {
        return "user/loginByPassword";
    }

    public final static class LoginBean{


        @SerializedName("avatar")
        private String avatar;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("token")
        private String token;
        @SerializedName("userId")
        private Integer userId;
        @SerializedName("userUid")
        private String userUid;

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public Integer getUserId() {
            return userId;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }
}

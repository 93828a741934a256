/*
 * Request for user/loginBySms with only a Content-Type header, so unlike the other requests it
 * reads no stored token. It declares no parameter fields of its own. LoginBean is the Gson model
 * of the login reply.
 */
package com.calravex.home.http.api;

import com.google.gson.annotations.SerializedName;
import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public class LoginCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/loginBySms";
    }

    @HttpHeader
    @HttpRename("Content-Type")
    private String contentType = "application/json";

    /**
     * Maps userId, avatar, nickname, userUid, token and mobile from the reply. userId is a boxed
     * Integer and stays null if the key is absent. This class does not write the token to MMKV
     * itself.
     */
    public final static class LoginBean {

        @SerializedName("userId")
        private Integer userId;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("userUid")
        private String userUid;
        @SerializedName("token")
        private String token;
        @SerializedName("mobile")
        private String mobile;

        public Integer getUserId() {
            return userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserUid() {
            return userUid;
        }

        public String getToken() {
            return token;
        }

        public String getMobile() {
            return mobile;
        }

        public void setUserId(Integer userId) {
            this.userId = userId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

/*
 * Gson reads the object under "member.getUserInfo" into a UserHolder whose data becomes a User.
 * The holder is a public static nested class, so other reply classes can use it under their own
 * keys.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.User;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.getUserInfo". Its UserHolder is also the reply shape of "member.login" and
 * "member.register".
 */
public class GetUserInfo extends BaseRespEntity {

    @SerializedName(value = "member.getUserInfo")
    private UserHolder userInfo;

    public UserHolder getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserHolder userInfo) {
        this.userInfo = userInfo;
    }

    public static class UserHolder extends MainRespEntity {

        /**
         * Stays null when the reply has no data object, so callers must check it before reading
         * the User.
         */
        private User data;

        public User getData() {
            return data;
        }

        public void setData(User data) {
            this.data = data;
        }
    }
}

/*
 * Maps the login reply by reading the object under member.login into GetUserInfo.UserHolder, the
 * same holder type that Register uses, so both replies parse into one shape.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class Login extends BaseRespEntity{

    @SerializedName(value = "member.login")
    private GetUserInfo.UserHolder login;

    public GetUserInfo.UserHolder getLogin() {
        return login;
    }

    public void setLogin(GetUserInfo.UserHolder login) {
        this.login = login;
    }
}

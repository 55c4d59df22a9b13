/*
 * Maps the registration reply by reading the object under member.register into
 * GetUserInfo.UserHolder, the same type that Login fills, so both replies parse into one shape.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

public class Register extends BaseRespEntity {

    @SerializedName(value = "member.register")
    private GetUserInfo.UserHolder register;

    public GetUserInfo.UserHolder getRegister() {
        return register;
    }

    public void setRegister(GetUserInfo.UserHolder register) {
        this.register = register;
    }
}

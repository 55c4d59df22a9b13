package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.changePassWord" when a logged-in member changes the password; data is
 * the message shown to the user.
 */
public class ChangePassword extends BaseRespEntity {

    @SerializedName(value = "member.changePassWord")
    private ChangePassWordEntity changePassWord;

    public ChangePassWordEntity getChangePassWord() {
        return changePassWord;
    }

    public void setChangePassWord(ChangePassWordEntity changePassWord) {
        this.changePassWord = changePassWord;
    }

    public static class ChangePassWordEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.changePassWord" when a forgotten password is set anew; the server call is the
 * same as ChangePassword, only the screen differs. data is the message shown to the user.
 */
public class FindPassword extends BaseRespEntity {

    @SerializedName(value = "member.changePassWord")
    private FindPassWordEntity findPassWord;

    public FindPassWordEntity getFindPassWord() {
        return findPassWord;
    }

    public void setFindPassWord(FindPassWordEntity findPassWord) {
        this.findPassWord = findPassWord;
    }

    public static class FindPassWordEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

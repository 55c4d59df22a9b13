/*
 * Maps the reply to a phone-code request: the object under member.sendPhoneCode becomes
 * sendPhoneCode, whose data key holds a single integer.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

public class SendPhoneCode extends BaseRespEntity{

    @SerializedName(value = "member.sendPhoneCode")
    private SendPhoneCodeEntity sendPhoneCode;

    public SendPhoneCodeEntity getSendPhoneCode() {
        return sendPhoneCode;
    }

    public void setSendPhoneCode(SendPhoneCodeEntity sendPhoneCode) {
        this.sendPhoneCode = sendPhoneCode;
    }

    public static class SendPhoneCodeEntity extends MainRespEntity {

        private int data;

        /**
         * Boxes the primitive field, so this never returns null, and a missing data key comes back
         * as 0.
         */
        public Integer getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}

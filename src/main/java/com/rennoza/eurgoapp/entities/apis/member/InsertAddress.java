/*
 * Gson maps the object under "member.insertAddress" into insertAddress, and the message text is
 * reached through getInsertAddress().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.insertAddress"; data is the message shown to the user.
 */
public class InsertAddress extends BaseRespEntity {

    /**
     * Only SerializedName binds this dotted key; a wrong string gives no error and simply leaves
     * the field null.
     */
    @SerializedName(value = "member.insertAddress")
    private InsertAddressEntity insertAddress;

    public InsertAddressEntity getInsertAddress() {
        return insertAddress;
    }

    public void setInsertAddress(InsertAddressEntity insertAddress) {
        this.insertAddress = insertAddress;
    }

    public static class InsertAddressEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

/*
 * Gson maps the reply under "member.deleteAddress" into deleteAddress, and the message text is
 * read through getDeleteAddress().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.deleteAddress"; data is the message shown to the user.
 */
public class DeleteAddress extends BaseRespEntity {

    @SerializedName(value = "member.deleteAddress")
    private DeleteAddressEntity deleteAddress;

    public DeleteAddressEntity getDeleteAddress() {
        return deleteAddress;
    }

    public void setDeleteAddress(DeleteAddressEntity deleteAddress) {
        this.deleteAddress = deleteAddress;
    }

    /**
     * Adds only data on top of MainRespEntity; Gson also fills fields declared in that superclass
     * from the same object.
     */
    public static class DeleteAddressEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

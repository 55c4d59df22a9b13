/*
 * Gson maps the object under "member.updateAddress" into updateAddressData, and the message text
 * is read through getUpdateAddressData().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.updateAddress"; data is the message shown to the user.
 */
public class UpdateAddress extends BaseRespEntity {

    /**
     * The field name ends in Data, unlike the other address replies, so its accessors are
     * getUpdateAddressData and setUpdateAddressData.
     */
    @SerializedName(value = "member.updateAddress")
    private UpdateAddressEntity updateAddressData;

    public UpdateAddressEntity getUpdateAddressData() {
        return updateAddressData;
    }

    public void setUpdateAddressData(UpdateAddressEntity updateAddressData) {
        this.updateAddressData = updateAddressData;
    }

    public static class UpdateAddressEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

/*
 * Gson reads the object under "member.address" into AddressData, turning each element of its data
 * array into a UserAddress. The list is reached through getAddressData().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.UserAddress;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for "member.address": the member's addresses.
 */
public class UserAddressList extends BaseRespEntity {

    @SerializedName(value = "member.address")
    private AddressData addressData;

    public AddressData getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressData addressData) {
        this.addressData = addressData;
    }

    public static class AddressData extends MainRespEntity {

        /**
         * Null when the reply has no data array, but an empty JSON array gives an empty list, so
         * callers should check for both.
         */
        private List<UserAddress> data;

        public List<UserAddress> getData() {
            return data;
        }

        public void setData(List<UserAddress> data) {
            this.data = data;
        }
    }
}

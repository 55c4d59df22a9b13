/*
 * Gson model for the change-address reply: the outer BaseRespEntity holds one nested entity that
 * adds a boolean data to MainRespEntity's shared fields.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changeOrderAddress"; data is true when the order took the address.
 */
public class OrderChangeAddress extends BaseRespEntity {

    @SerializedName(value = "order.changeOrderAddress")
    private ChangeOrderAddressEntity changeOrderAddress;

    public ChangeOrderAddressEntity getChangeOrderAddress() {
        return changeOrderAddress;
    }

    public void setChangeOrderAddress(ChangeOrderAddressEntity changeOrderAddress) {
        this.changeOrderAddress = changeOrderAddress;
    }

    public static class ChangeOrderAddressEntity extends MainRespEntity {

        /**
         * Being a primitive, a missing data reads as false rather than null.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}

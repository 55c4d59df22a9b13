/*
 * Gson model for the insurance-choice reply, one nested MainRespEntity subclass holding a boolean
 * under a dotted key.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changeSafeFee"; data is true when the insurance choice was taken.
 */
public class OrderChangeSafeFee extends BaseRespEntity {

    @SerializedName(value = "order.changeSafeFee")
    private ChangeSafeFeeEntity changeSafeFee;

    public ChangeSafeFeeEntity getChangeSafeFee() {
        return changeSafeFee;
    }

    public void setChangeSafeFee(ChangeSafeFeeEntity changeSafeFee) {
        this.changeSafeFee = changeSafeFee;
    }

    public static class ChangeSafeFeeEntity extends MainRespEntity {

        /**
         * Stays false when data is absent, since it is a primitive.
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

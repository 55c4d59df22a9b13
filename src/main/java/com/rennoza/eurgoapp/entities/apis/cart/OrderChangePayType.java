/*
 * Gson model for the change-pay-type reply: one nested MainRespEntity subclass with a boolean data
 * under a dotted key.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changePayType"; data is true when the order took the payment way.
 */
public class OrderChangePayType extends BaseRespEntity {

    @SerializedName(value = "order.changePayType")
    private ChangePayTypeEntity changePayType;

    public ChangePayTypeEntity getChangePayType() {
        return changePayType;
    }

    public void setChangePayType(ChangePayTypeEntity changePayType) {
        this.changePayType = changePayType;
    }

    public static class ChangePayTypeEntity extends MainRespEntity {

        /**
         * A missing value becomes false, the same as a refusal.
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

/*
 * Gson model for the discount reply, wrapping one MainRespEntity subclass that carries a boolean
 * result under the dotted key below.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changeDiscountAmount"; data is true when the order took the discount.
 */
public class OrderChangeDiscountAmount extends BaseRespEntity {

    @SerializedName(value = "order.changeDiscountAmount")
    private ChangeDiscountAmountEntity changeDiscountAmount;

    public ChangeDiscountAmountEntity getChangeDiscountAmount() {
        return changeDiscountAmount;
    }

    public void setChangeDiscountAmount(ChangeDiscountAmountEntity changeDiscountAmount) {
        this.changeDiscountAmount = changeDiscountAmount;
    }

    public static class ChangeDiscountAmountEntity extends MainRespEntity {

        /**
         * A reply with no data leaves this at the primitive default, false.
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

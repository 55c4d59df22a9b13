/*
 * Gson model for the invoice-choice reply, with a boolean data nested under the dotted key
 * "order.changeTakeBill".
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changeTakeBill"; data is true when the invoice choice was taken.
 */
public class OrderChangeTakeBill extends BaseRespEntity {

    @SerializedName(value = "order.changeTakeBill")
    private ChangeTakeBillEntity changeTakeBill;

    public ChangeTakeBillEntity getChangeTakeBill() {
        return changeTakeBill;
    }

    public void setChangeTakeBill(ChangeTakeBillEntity changeTakeBill) {
        this.changeTakeBill = changeTakeBill;
    }

    public static class ChangeTakeBillEntity extends MainRespEntity {

        /**
         * A missing data is read as false, the primitive default.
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

/*
 * Gson model for the save-order reply, nesting a MainRespEntity subclass whose data is an OrderPay
 * object.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.OrderPay;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.saveOrder": what is left to pay for the saved order.
 */
public class OrderSave extends BaseRespEntity {

    @SerializedName(value = "order.saveOrder")
    private SaveOrderEntity saveOrder;

    public SaveOrderEntity getSaveOrder() {
        return saveOrder;
    }

    public void setSaveOrder(SaveOrderEntity saveOrder) {
        this.saveOrder = saveOrder;
    }

    public static class SaveOrderEntity extends MainRespEntity {

        /**
         * Null when the reply carries no data.
         */
        private OrderPay data;

        public OrderPay getData() {
            return data;
        }

        public void setData(OrderPay data) {
            this.data = data;
        }
    }
}

/*
 * Gson model for the create-order reply; unlike the change replies, data here is a String rather
 * than a boolean.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.createOrder"; data is the new order number.
 */
public class OrderCreateOrder extends BaseRespEntity {

    @SerializedName(value = "order.createOrder")
    private CreateOrderEntity createOrder;

    public CreateOrderEntity getCreateOrder() {
        return createOrder;
    }

    public void setCreateOrder(CreateOrderEntity createOrder) {
        this.createOrder = createOrder;
    }

    public static class CreateOrderEntity extends MainRespEntity {

        /**
         * A reference type, so a reply with no data gives null here, not an empty string.
         */
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

package com.rennoza.eurgoapp.entities.apis.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.OrderPay;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.directPay": the payment of an order already saved. The JSON key stays
 * "order.directPay" whatever suffix the RxBus tag carries.
 */
public class GetOrderPay extends BaseRespEntity {

    @SerializedName(value = "order.directPay")
    private DirectPayEntity directPay;

    public DirectPayEntity getDirectPay() {
        return directPay;
    }

    public void setDirectPay(DirectPayEntity directPay) {
        this.directPay = directPay;
    }

    public static class DirectPayEntity extends MainRespEntity {

        private OrderPay data;

        public OrderPay getData() {
            return data;
        }

        public void setData(OrderPay data) {
            this.data = data;
        }
    }
}

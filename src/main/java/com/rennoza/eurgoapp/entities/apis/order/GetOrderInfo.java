/*
 * Gson reads the object under "member.orderDetail" into an OrderDetailEntity, whose data becomes
 * an OrderInfo reached through getOrderDetail().getData().
 */
package com.rennoza.eurgoapp.entities.apis.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.OrderInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.orderDetail": one order of the member.
 */
public class GetOrderInfo extends BaseRespEntity {

    @SerializedName(value = "member.orderDetail")
    private OrderDetailEntity orderDetail;

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailEntity orderDetail) {
        this.orderDetail = orderDetail;
    }

    public static class OrderDetailEntity extends MainRespEntity {

        /**
         * Null when the reply has no data object, so check it before reading the order.
         */
        private OrderInfo data;

        public OrderInfo getData() {
            return data;
        }

        public void setData(OrderInfo data) {
            this.data = data;
        }
    }
}

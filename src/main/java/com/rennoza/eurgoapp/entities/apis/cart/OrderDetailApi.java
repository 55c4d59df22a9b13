/*
 * Gson model for the order-detail reply, whose nested MainRespEntity subclass carries a whole
 * OrderDetail object as data.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.OrderDetail;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.getOrderDetailInfo": the unsaved order with its choices and totals.
 */
public class OrderDetailApi extends BaseRespEntity {

    @SerializedName(value = "order.getOrderDetailInfo")
    private GetOrderDetailInfoEntity getOrderDetailInfo;

    public GetOrderDetailInfoEntity getGetOrderDetailInfo() {
        return getOrderDetailInfo;
    }

    public void setGetOrderDetailInfo(GetOrderDetailInfoEntity getOrderDetailInfo) {
        this.getOrderDetailInfo = getOrderDetailInfo;
    }

    public static class GetOrderDetailInfoEntity extends MainRespEntity {

        /**
         * Parsed by Gson into OrderDetail; it stays null when the reply has no data.
         */
        private OrderDetail data;

        public OrderDetail getData() {
            return data;
        }

        public void setData(OrderDetail data) {
            this.data = data;
        }
    }
}

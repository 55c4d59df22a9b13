/*
 * Gson target for the list of payment methods, read from the top-level key order.getAllPayType.
 * One wrapper carries the inherited error code and message alongside the data.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.PayWay;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGetAllPayType extends BaseRespEntity {

    @SerializedName("order.getAllPayType")
    private GetAllPayTypeEntity getAllPayType;

    public GetAllPayTypeEntity getGetAllPayType() {
        return getAllPayType;
    }

    public void setGetAllPayType(GetAllPayTypeEntity getAllPayType) {
        this.getAllPayType = getAllPayType;
    }

    public static class GetAllPayTypeEntity extends MainRespEntity {

        /**
         * Here data is a JSON array, mapped element by element to PayWay; it is null when the key
         * is absent.
         */
        private List<PayWay> data;

        public List<PayWay> getData() {
            return data;
        }

        public void setData(List<PayWay> data) {
            this.data = data;
        }
    }
}

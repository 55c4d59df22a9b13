/*
 * Gson target for the list of shipping options, read from the top-level key order.getAllPostName.
 * A single wrapper carries the inherited error code and message with the data.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.PostWay;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGetAllPostName extends BaseRespEntity {

    @SerializedName("order.getAllPostName")
    private GetAllPostNameEntity getAllPostName;

    public GetAllPostNameEntity getGetAllPostName() {
        return getAllPostName;
    }

    public void setGetAllPostName(GetAllPostNameEntity getAllPostName) {
        this.getAllPostName = getAllPostName;
    }

    public static class GetAllPostNameEntity extends MainRespEntity {

        /**
         * Here data is a JSON array, with each element mapped to PostWay; it is null when the key
         * is absent.
         */
        private List<PostWay> data;

        public List<PostWay> getData() {
            return data;
        }

        public void setData(List<PostWay> data) {
            this.data = data;
        }
    }
}

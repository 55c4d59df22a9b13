/*
 * Gson model for the add-to-cart reply, whose nested MainRespEntity subclass carries a String
 * data.
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.addCart"; data is the message shown to the user.
 */
public class AddCart extends BaseRespEntity {

    @SerializedName(value = "order.addCart")
    private AddCartEntity addCart;

    public AddCartEntity getAddCart() {
        return addCart;
    }

    public void setAddCart(AddCartEntity addCart) {
        this.addCart = addCart;
    }

    public static class AddCartEntity extends MainRespEntity {

        /**
         * Null, not empty, when the reply has no data.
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

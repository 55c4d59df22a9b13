/*
 * Gson target for the cart-deletion response, read from the top-level key order.selectDelCart. The
 * outer object holds one wrapper with the inherited error code and message, plus a data object.
 * That data object adds an is_combine integer to the cart fields it inherits from CartData.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.CartData;
import com.google.gson.annotations.SerializedName;

public class OrderDeleteCart extends BaseRespEntity {

    /**
     * The dotted name is one literal JSON key, not a nested path, so Gson only fills this field
     * when the response has a key spelled exactly this way.
     */
    @SerializedName("order.selectDelCart")
    private SelectDelCartEntity selectDelCart;

    public SelectDelCartEntity getSelectDelCart() {
        return selectDelCart;
    }

    public void setSelectDelCart(SelectDelCartEntity selectDelCart) {
        this.selectDelCart = selectDelCart;
    }

    public static class SelectDelCartEntity extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        /**
         * This DataEntity has the same shape as the ones in the select and update responses, but
         * it is a distinct nested type, so values can't be assigned across them.
         */
        public static class DataEntity extends CartData {

            @SerializedName("is_combine")
            private int isCombine;

            public int getIsCombine() {
                return isCombine;
            }

            public void setIsCombine(int isCombine) {
                this.isCombine = isCombine;
            }
        }
    }
}

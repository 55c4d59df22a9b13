/*
 * Gson reads the object under "member.myCart" into MyCartEntity, whose data is a DataEntity. That
 * DataEntity gets every field declared in CartData plus is_combine, all from the same data object,
 * because Gson also fills superclass fields.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.order.CartData;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.myCart": the member's cart, shaped like the replies of the cart updates.
 */
public class MyCart extends BaseRespEntity {

    @SerializedName(value = "member.myCart")
    private MyCartEntity myCart;

    public MyCartEntity getMyCart() {
        return myCart;
    }

    public void setMyCart(MyCartEntity myCart) {
        this.myCart = myCart;
    }

    public static class MyCartEntity extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity extends CartData {

            /**
             * The snake_case key is mapped onto the camelCase field; if the key is missing, the
             * int keeps its default of 0.
             */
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

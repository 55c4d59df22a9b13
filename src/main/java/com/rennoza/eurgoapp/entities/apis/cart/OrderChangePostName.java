/*
 * Gson model for the shipping-way reply; the dotted key is mapped onto a MainRespEntity subclass
 * that adds a single boolean.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.changeOrderPostName"; data is true when the order took the shipping way.
 */
public class OrderChangePostName extends BaseRespEntity {

    @SerializedName(value = "order.changeOrderPostName")
    private ChangeOrderPostNameEntity changeOrderPostName;

    public ChangeOrderPostNameEntity getChangeOrderPostName() {
        return changeOrderPostName;
    }

    public void setChangeOrderPostName(ChangeOrderPostNameEntity changeOrderPostName) {
        this.changeOrderPostName = changeOrderPostName;
    }

    public static class ChangeOrderPostNameEntity extends MainRespEntity {

        /**
         * Defaults to false when the JSON has no data, so callers cannot tell a missing value from
         * false.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}

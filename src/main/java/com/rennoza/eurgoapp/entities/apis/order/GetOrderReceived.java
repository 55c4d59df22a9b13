/*
 * Gson maps the object under "member.completeOrder" into completeOrder, and the message text is
 * read through getCompleteOrder().getData().
 */
package com.rennoza.eurgoapp.entities.apis.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.completeOrder", which confirms receipt; data is the message shown to the user.
 */
public class GetOrderReceived extends BaseRespEntity {

    /**
     * The key names the server call, not the class, so renaming the class is safe but changing
     * this string leaves the field null.
     */
    @SerializedName(value = "member.completeOrder")
    private CompleteOrderEntity completeOrder;

    public CompleteOrderEntity getCompleteOrder() {
        return completeOrder;
    }

    public void setCompleteOrder(CompleteOrderEntity completeOrder) {
        this.completeOrder = completeOrder;
    }

    public static class CompleteOrderEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

/*
 * Gson maps the object under "member.deleteOrder" into deleteOrder, and the message text is read
 * through getDeleteOrder().getData().
 */
package com.rennoza.eurgoapp.entities.apis.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.deleteOrder"; data is the message shown to the user.
 */
public class GetOrderDelete extends BaseRespEntity {

    /**
     * The key sits under member, not order, so this string must match the reply exactly or the
     * field stays null.
     */
    @SerializedName(value = "member.deleteOrder")
    private DeleteOrderEntity deleteOrder;

    public DeleteOrderEntity getDeleteOrder() {
        return deleteOrder;
    }

    public void setDeleteOrder(DeleteOrderEntity deleteOrder) {
        this.deleteOrder = deleteOrder;
    }

    public static class DeleteOrderEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

/*
 * Gson model for the add-to-collection reply: a nested MainRespEntity subclass with a String data
 * under "member.addGoodsCollect".
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.addGoodsCollect"; data is the message shown to the user.
 */
public class AddGoodsCollect extends BaseRespEntity {

    @SerializedName(value = "member.addGoodsCollect")
    private AddGoodsCollectEntity addGoodsCollect;

    public AddGoodsCollectEntity getAddGoodsCollect() {
        return addGoodsCollect;
    }

    public void setAddGoodsCollect(AddGoodsCollectEntity addGoodsCollect) {
        this.addGoodsCollect = addGoodsCollect;
    }

    public static class AddGoodsCollectEntity extends MainRespEntity {

        /**
         * A reference type, so a missing message gives null.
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

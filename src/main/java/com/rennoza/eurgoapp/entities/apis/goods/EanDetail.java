/*
 * Gson model for the EAN lookup reply, holding a String data under the dotted key
 * "index.getItems".
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "index.getItems"; data is the address of the goods page for the scanned EAN.
 */
public class EanDetail extends BaseRespEntity {

    @SerializedName(value = "index.getItems")
    private EanDetailEntity eanDetailEntity;

    public EanDetailEntity getEanDetailEntity() {
        return eanDetailEntity;
    }

    public void setEanDetailEntity(EanDetailEntity eanDetailEntity) {
        this.eanDetailEntity = eanDetailEntity;
    }

    public static class EanDetailEntity extends MainRespEntity {

        /**
         * Null when the reply has no data.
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

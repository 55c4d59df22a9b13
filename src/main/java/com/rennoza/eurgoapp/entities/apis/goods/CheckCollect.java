/*
 * Gson model for the collection-check reply, holding an int data in a nested MainRespEntity
 * subclass.
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.checkCollect"; data 1 means the goods are in the member's collection.
 */
public class CheckCollect extends BaseRespEntity {

    @SerializedName(value = "member.checkCollect")
    private CheckCollectEntity checkCollect;

    public CheckCollectEntity getCheckCollect() {
        return checkCollect;
    }

    public void setCheckCollect(CheckCollectEntity checkCollect) {
        this.checkCollect = checkCollect;
    }

    public static class CheckCollectEntity extends MainRespEntity {

        /**
         * A missing value becomes 0, which callers see the same as "not 1".
         */
        private int data;

        public int getData() {
            return data;
        }

        public void setData(int data) {
            this.data = data;
        }
    }
}

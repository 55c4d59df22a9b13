/*
 * Gson model for the hot-search reply, holding a list of strings under the dotted key
 * "index.getHotGoods".
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for "index.getHotGoods"; data is the list of hot search words.
 */
public class HotGoods extends BaseRespEntity {

    @SerializedName(value = "index.getHotGoods")
    private HotGoodsEntity hotGoods;

    public HotGoodsEntity getHotGoods() {
        return hotGoods;
    }

    public void setHotGoods(HotGoodsEntity hotGoods) {
        this.hotGoods = hotGoods;
    }

    public static class HotGoodsEntity extends MainRespEntity {

        /**
         * Null, not an empty list, when the reply has no data.
         */
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}

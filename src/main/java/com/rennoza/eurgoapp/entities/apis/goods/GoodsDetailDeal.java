/*
 * Gson model for the spec-matching reply, whose nested MainRespEntity subclass carries a
 * GoodsDetail object.
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.goods.GoodsDetail;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.goodsDetailDeal": the goods matching the chosen spec, with its price.
 */
public class GoodsDetailDeal extends BaseRespEntity {

    @SerializedName(value = "order.goodsDetailDeal")
    private GoodsDetailDealEntity goodsDetailDeal;

    public GoodsDetailDealEntity getGoodsDetailDeal() {
        return goodsDetailDeal;
    }

    public void setGoodsDetailDeal(GoodsDetailDealEntity goodsDetailDeal) {
        this.goodsDetailDeal = goodsDetailDeal;
    }

    public static class GoodsDetailDealEntity extends MainRespEntity {

        /**
         * Filled by Gson as a GoodsDetail; it stays null when data is absent.
         */
        private GoodsDetail data;

        public GoodsDetail getData() {
            return data;
        }

        public void setData(GoodsDetail data) {
            this.data = data;
        }
    }
}

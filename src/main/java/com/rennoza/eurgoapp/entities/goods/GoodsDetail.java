/*
 * Binds two goods detail values, goods_commonid and goods_price_between, onto camelCase String
 * fields, keeping the price range as the raw text sent.
 */
package com.rennoza.eurgoapp.entities.goods;

import com.google.gson.annotations.SerializedName;

public class GoodsDetail {

    /**
     * Uses the same goods_commonid key as GoodsComment.
     */
    @SerializedName(value = "goods_commonid")
    private String goodsCommonid;

    @SerializedName(value = "goods_price_between")
    private String goodsPriceBetween;

    public String getGoodsCommonid() {
        return goodsCommonid;
    }

    public String getGoodsPriceBetween() {
        return goodsPriceBetween;
    }

    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    public void setGoodsPriceBetween(String goodsPriceBetween) {
        this.goodsPriceBetween = goodsPriceBetween;
    }
}

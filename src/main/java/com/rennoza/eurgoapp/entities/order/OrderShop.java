/*
 * Groups the goods of one shop within an order: a store name, a wb_num value and a status string,
 * plus a list of GoodsEntity items. Each item holds one line's name, image, price, quantity and
 * two identifiers. OrderInfo holds a List of these, so parsing an order response builds one
 * OrderShop per shop element and one GoodsEntity per element of that shop's inner list array.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderShop implements Serializable{

    @SerializedName("store_name")
    private String storeName;
    @SerializedName("wb_num")
    private String wbNum;
    /**
     * The annotation repeats the field name, so the key is status either way.
     */
    @SerializedName("status")
    private String status;
    /**
     * With no annotation, the key is list. Gson fills this with an ArrayList of GoodsEntity, and
     * serializing an OrderShop also needs every element to be Serializable, which the nested class
     * satisfies.
     */
    private List<GoodsEntity> list;

    public String getStoreName() {
        return storeName;
    }

    public String getWbNum() {
        return wbNum;
    }

    public String getStatus() {
        return status;
    }

    public List<GoodsEntity> getList() {
        return list;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setWbNum(String wbNum) {
        this.wbNum = wbNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setList(List<GoodsEntity> list) {
        this.list = list;
    }

    public static class GoodsEntity implements Serializable {

        @SerializedName("goods_name")
        private String goodsName;
        @SerializedName("goods_image")
        private String goodsImage;
        /**
         * Price and quantity are both Strings, so a line total needs the caller to parse each; for
         * example, "9.90" and "2" give 19.80.
         */
        @SerializedName("goods_price")
        private String goodsPrice;
        @SerializedName("goods_num")
        private String goodsNum;
        @SerializedName("order_pkg_store_id")
        private String orderPkgStoreId;
        @SerializedName("goods_commonid")
        private String goodsCommonid;

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public String getOrderPkgStoreId() {
            return orderPkgStoreId;
        }

        public String getGoodsCommonid() {
            return goodsCommonid;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setOrderPkgStoreId(String orderPkgStoreId) {
            this.orderPkgStoreId = orderPkgStoreId;
        }

        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }
    }
}

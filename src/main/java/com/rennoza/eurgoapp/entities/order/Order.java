/*
 * Describes one order bound from JSON through Gson; it extends BaseRespEntity and inherits
 * whatever that declares. Its goods and store_list arrays bind into the static nested GoodsEntity
 * and StoreListEntity classes. Compare the int orderState against the STATE_ constants;
 * orderStatus is a separate text key.
 */
package com.rennoza.eurgoapp.entities.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order  extends BaseRespEntity{

    /**
     * These are the possible orderState values. They are not declared in numeric order, since
     * STATE_CART_TEMP (70) comes second, between 5 and 10, so test values by equality rather than
     * by declaration order. For example, a JSON "order_state": 20 binds to orderState and equals
     * STATE_PAID.
     */
    public static final int STATE_TEMP = 5;
    public static final int STATE_CART_TEMP = 70;
    public static final int STATE_NO_PAY = 10;
    public static final int STATE_PAID = 20;
    public static final int STATE_SENT = 30;
    public static final int STATE_RECEIVED = 40;
    public static final int STATE_CLOSED = 60;
    public static final int STATE_CANCELED = 80;

    @SerializedName("add_time")
    private String addTime;
    /**
     * button is an unannotated String bound to the key "button", and nothing here interprets its
     * value.
     */
    private String button;
    @SerializedName("buyer_name")
    private String buyerName;
    private List<GoodsEntity> goods;
    /**
     * The amount is kept as text, for example "99.00", and is not derived from goods; summing
     * goodsPrice times goodsNum is a separate computation.
     */
    @SerializedName("order_amount_rmb")
    private String orderAmountRmb;
    @SerializedName("order_sn")
    private String orderSn;
    /**
     * This int has no explicit default, so a response without "order_state" leaves it at 0, which
     * equals none of the constants above.
     */
    @SerializedName("order_state")
    private int orderState;
    /**
     * This text key is separate from order_state, and the class does not keep the two in step.
     */
    @SerializedName("order_status")
    private String orderStatus;
    @SerializedName("shipping_type")
    private String shippingType;
    @SerializedName("store_list")
    private List<StoreListEntity> storeList;
    
    public String getAddTime() {
        return addTime;
    }
    public String getButton() {
        return button;
    }
    public String getBuyerName() {
        return buyerName;
    }
    public List<GoodsEntity> getGoods() {
        return goods;
    }
    public String getOrderAmountRmb() {
        return orderAmountRmb;
    }
    public String getOrderSn() {
        return orderSn;
    }
    public int getOrderState() {
        return orderState;
    }
    public String getOrderStatus() {
        return orderStatus;
    }
    public String getShippingType() {
        return shippingType;
    }
    public List<StoreListEntity> getStoreList() {
        return storeList;
    }
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
    public void setButton(String button) {
        this.button = button;
    }
    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }
    public void setGoods(List<GoodsEntity> goods) {
        this.goods = goods;
    }
    public void setOrderAmountRmb(String orderAmountRmb) {
        this.orderAmountRmb = orderAmountRmb;
    }
    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }
    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }
    public void setStoreList(List<StoreListEntity> storeList) {
        this.storeList = storeList;
    }

    /**
     * Declared static so Gson can create it without an enclosing Order instance, which a
     * non-static inner class would need. Unlike CartGoods, goodsNum here is a String, so the same
     * quantity arrives as text.
     */
    public static class GoodsEntity {
        @SerializedName("goods_commonid")
        private String goodsCommonid;
        @SerializedName("goods_image")
        private String goodsImage;
        @SerializedName("goods_name")
        private String goodsName;
        @SerializedName("goods_num")
        private String goodsNum;
        @SerializedName("goods_price")
        private String goodsPrice;
        /**
         * The key "order_pkg_store_id" is kept as text, and the class holds no link from it to the
         * StoreListEntity entries.
         */
        @SerializedName("order_pkg_store_id")
        private String orderPkgStoreId;

        public String getGoodsCommonid() {
            return goodsCommonid;
        }
        public String getGoodsImage() {
            return goodsImage;
        }
        public String getGoodsName() {
            return goodsName;
        }
        public String getGoodsNum() {
            return goodsNum;
        }
        public String getGoodsPrice() {
            return goodsPrice;
        }
        public String getOrderPkgStoreId() {
            return orderPkgStoreId;
        }
        public void setGoodsCommonid(String goodsCommonid) {
            this.goodsCommonid = goodsCommonid;
        }
        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }
        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }
        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }
        public void setOrderPkgStoreId(String orderPkgStoreId) {
            this.orderPkgStoreId = orderPkgStoreId;
        }
        
    }

    /**
     * Also static for Gson; it holds one store_list entry, using the same three store keys that
     * CartEntity uses for its store fields.
     */
    public static class StoreListEntity {
        @SerializedName("store_id")
        private String storeId;
        @SerializedName("store_logo")
        private String storeLogo;
        @SerializedName("store_name")
        private String storeName;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreLogo() {
            return storeLogo;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreLogo(String storeLogo) {
            this.storeLogo = storeLogo;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }
    
}

/*
 * Binds one cart line from JSON through Gson, with each field read from a snake_case key. All
 * values are Strings except goodsNum and isSelect, which Gson reads as ints; an absent key leaves
 * those two at 0 and the others at null. Instances are collected in CartEntity.list, which in turn
 * sits in CartData. The getters and setters that follow neither validate nor convert.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

public class CartGoods {

    /**
     * These id fields are plain strings copied from the response, and a missing key leaves the
     * field null, so check for null before use.
     */
    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("attr_id")
    private String attrId;
    @SerializedName("bargain_key")
    private String bargainKey;
    @SerializedName("bl_id")
    private String blId;
    @SerializedName("buyer_id")
    private String buyerId;
    @SerializedName("cart_id")
    private String cartId;
    @SerializedName("combine_id")
    private String combineId;
    @SerializedName("goods_commonid")
    private String goodsCommonid;
    @SerializedName("goods_gw")
    private String goodsGw;
    @SerializedName("goods_id")
    private String goodsId;
    @SerializedName("goods_image")
    private String goodsImage;
    @SerializedName("goods_name")
    private String goodsName;
    /**
     * This is an int, unlike Order.GoodsEntity.goodsNum, which is a String. A JSON value that is
     * not a whole number, such as 1.5 or "abc", makes Gson fail for the whole response rather than
     * leave this field empty.
     */
    @SerializedName("goods_num")
    private int goodsNum;
    @SerializedName("goods_nw")
    private String goodsNw;
    /**
     * The price stays as text and no line total is computed here. To get one, parse the price and
     * multiply it by goodsNum; for example, "12.50" with a goodsNum of 3 gives 37.5.
     */
    @SerializedName("goods_price")
    private String goodsPrice;
    /**
     * goodsStoreId and storeId come from two different keys and are kept apart, and nothing in
     * this class ties them together.
     */
    @SerializedName("goods_store_id")
    private String goodsStoreId;
    @SerializedName("is_milk")
    private String isMilk;
    /**
     * This is read as an int, so a JSON true or false here would not bind, and no constants name
     * its values.
     */
    @SerializedName("is_select")
    private int isSelect;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_name")
    private String storeName;
    
    public String getActivityId() {
        return activityId;
    }
    public String getAttrId() {
        return attrId;
    }
    public String getBargainKey() {
        return bargainKey;
    }
    public String getBlId() {
        return blId;
    }
    public String getBuyerId() {
        return buyerId;
    }
    public String getCartId() {
        return cartId;
    }
    public String getCombineId() {
        return combineId;
    }
    public String getGoodsCommonid() {
        return goodsCommonid;
    }
    public String getGoodsGw() {
        return goodsGw;
    }
    public String getGoodsId() {
        return goodsId;
    }
    public String getGoodsImage() {
        return goodsImage;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public int getGoodsNum() {
        return goodsNum;
    }
    public String getGoodsNw() {
        return goodsNw;
    }
    public String getGoodsPrice() {
        return goodsPrice;
    }
    public String getGoodsStoreId() {
        return goodsStoreId;
    }
    public String getIsMilk() {
        return isMilk;
    }
    public int getIsSelect() {
        return isSelect;
    }
    public String getStoreId() {
        return storeId;
    }
    public String getStoreName() {
        return storeName;
    }
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
    public void setAttrId(String attrId) {
        this.attrId = attrId;
    }
    public void setBargainKey(String bargainKey) {
        this.bargainKey = bargainKey;
    }
    public void setBlId(String blId) {
        this.blId = blId;
    }
    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }
    public void setCartId(String cartId) {
        this.cartId = cartId;
    }
    public void setCombineId(String combineId) {
        this.combineId = combineId;
    }
    public void setGoodsCommonid(String goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }
    public void setGoodsGw(String goodsGw) {
        this.goodsGw = goodsGw;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
    public void setGoodsNw(String goodsNw) {
        this.goodsNw = goodsNw;
    }
    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
    public void setGoodsStoreId(String goodsStoreId) {
        this.goodsStoreId = goodsStoreId;
    }
    public void setIsMilk(String isMilk) {
        this.isMilk = isMilk;
    }
    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}

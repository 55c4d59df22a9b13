/*
 * Groups cart lines: each instance holds its CartGoods in list, with num and the store fields
 * alongside, and instances are themselves held in CartData.list. num and list carry no annotation,
 * so they bind to keys of the same name, while the store fields use snake_case keys.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartEntity {
    private List<CartGoods> list;
    private String num;
    @SerializedName("store_id")
    private String storeId;
    @SerializedName("store_logo")
    private String storeLogo;
    @SerializedName("store_name")
    private String storeName;
    /**
     * total_price is text here, as in CartData, and this class never checks it against the goods
     * in list.
     */
    @SerializedName("total_price")
    private String totalPrice;
    
    public List<CartGoods> getList() {
        return list;
    }
    public String getNum() {
        return num;
    }
    public String getStoreId() {
        return storeId;
    }
    public String getStoreLogo() {
        return storeLogo;
    }
    public String getStoreName() {
        return storeName;
    }
    public String getTotalPrice() {
        return totalPrice;
    }
    public void setList(List<CartGoods> list) {
        this.list = list;
    }
    public void setNum(String num) {
        this.num = num;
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
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}

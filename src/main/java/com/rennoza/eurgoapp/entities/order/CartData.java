/*
 * Top-level cart result: a list of CartEntity groups plus overall totals kept as text. No field is
 * annotated, so Gson expects the JSON keys "list", "totalNum" and "totalPrice" spelled exactly
 * that way, and a missing key leaves that field null.
 */
package com.rennoza.eurgoapp.entities.order;

import java.util.List;

public class CartData {

    private List<CartEntity> list;
    private String totalNum;
    private String totalPrice;
    public List<CartEntity> getList() {
        return list;
    }
    public String getTotalNum() {
        return totalNum;
    }
    public String getTotalPrice() {
        return totalPrice;
    }
    public void setList(List<CartEntity> list) {
        this.list = list;
    }
    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
    
}

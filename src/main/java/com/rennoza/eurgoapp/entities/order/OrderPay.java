/*
 * Holds what the payment step receives for one order: the amount, body and subject texts and order
 * number as strings, plus two booleans read from need_pay and success_pay. body and subject carry
 * no annotation, so their field names are the JSON keys.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

public class OrderPay{

    @SerializedName("order_amount_rmb")
    private String orderAmountRmb;
    private String body;
    private String subject;
    @SerializedName("order_sn")
    private String orderSn;
    /**
     * A missing need_pay or success_pay key leaves the boolean false, so an absent key reads the
     * same as an explicit false.
     */
    @SerializedName("need_pay")
    private boolean needPay;
    @SerializedName("success_pay")
    private boolean successPay;

    public String getOrderAmountRmb() {
        return orderAmountRmb;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public boolean isNeedPay() {
        return needPay;
    }

    public boolean isSuccessPay() {
        return successPay;
    }

    public void setOrderAmountRmb(String orderAmountRmb) {
        this.orderAmountRmb = orderAmountRmb;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public void setSuccessPay(boolean successPay) {
        this.successPay = successPay;
    }
}

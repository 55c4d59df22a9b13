/*
 * Holds one order's detail as Gson parses it from JSON: each @SerializedName maps a snake_case
 * response key onto a camelCase field. Gson writes the fields directly, so the getters and setters
 * play no part in parsing. Every value except isCombine is kept as the raw String the server sent,
 * including money amounts, flags and the shipping type. Any arithmetic or comparison is therefore
 * left to callers, who must parse the text and handle null when a key is absent. The class
 * implements Serializable and every field is a String or boolean, so a whole instance can go
 * through Java serialization.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderDetail implements Serializable{

    /**
     * The buyer address parts are kept apart from orderAddress, and nothing here builds one from
     * another, so each field holds only what its own JSON key carried.
     */
    @SerializedName("buyer_address")
    private String buyerAddress;
    @SerializedName("buyer_address_id")
    private String buyerAddressId;
    @SerializedName("buyer_city")
    private String buyerCity;
    @SerializedName("buyer_district")
    private String buyerDistrict;
    @SerializedName("buyer_id")
    private String buyerId;
    @SerializedName("buyer_mobile")
    private String buyerMobile;
    @SerializedName("buyer_name")
    private String buyerName;
    @SerializedName("buyer_province")
    private String buyerProvince;
    /**
     * Fee and amount fields ending in Rmb are text, not numbers: a value such as "12.50" stays
     * that string, and a missing key leaves the field null rather than zero.
     */
    @SerializedName("customs_fee_rmb")
    private String customsFeeRmb;
    /**
     * The three deduction fields are independent strings and no total is computed here, so how
     * deductionAmount relates to the voucher and promo code values is whatever the server sent.
     */
    @SerializedName("deduction_amount")
    private String deductionAmount;
    @SerializedName("deduction_promo_code")
    private String deductionPromoCode;
    @SerializedName("deduction_voucher")
    private String deductionVoucher;
    /**
     * With no annotation, Gson uses the field name itself, favourable, as the JSON key, so
     * renaming this field changes which key is read.
     */
    private String favourable;
    @SerializedName("goods_amount_rmb")
    private String goodsAmountRmb;
    /**
     * Kept as a String even though it holds a yes/no style value, so callers compare the text; an
     * absent key gives null, not false.
     */
    @SerializedName("have_safe_fee")
    private String haveSafeFee;
    /**
     * This is the only primitive field, so a missing key leaves it false, and false cannot tell an
     * absent key from an explicit false.
     */
    @SerializedName("is_combine")
    private boolean isCombine;
    /**
     * Typed as a String like haveSafeFee; which values count as set is decided by the server and
     * is not checked here.
     */
    @SerializedName("is_special_line")
    private String isSpecialLine;
    @SerializedName("member_money")
    private String memberMoney;
    @SerializedName("order_address")
    private String orderAddress;
    @SerializedName("order_amount_rmb")
    private String orderAmountRmb;
    @SerializedName("order_sn")
    private String orderSn;
    @SerializedName("order_state")
    private String orderState;
    @SerializedName("other_fee_rmb")
    private String otherFeeRmb;
    @SerializedName("payment_code")
    private String paymentCode;
    @SerializedName("payment_name")
    private String paymentName;
    @SerializedName("post_name")
    private String postName;
    @SerializedName("safe_fee_rmb")
    private String safeFeeRmb;
    @SerializedName("shipping_fee_rmb")
    private String shippingFeeRmb;
    /**
     * shippingType is text here, while PostWay reads the same shipping_type key as an int, so a
     * value moved between the two classes must be converted.
     */
    @SerializedName("shipping_type")
    private String shippingType;
    @SerializedName("store_tp_fee_rmb")
    private String storeTpFeeRmb;
    @SerializedName("take_bill")
    private String takeBill;

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public String getBuyerAddressId() {
        return buyerAddressId;
    }

    public String getBuyerCity() {
        return buyerCity;
    }

    public String getBuyerDistrict() {
        return buyerDistrict;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerProvince() {
        return buyerProvince;
    }

    public String getCustomsFeeRmb() {
        return customsFeeRmb;
    }

    public String getDeductionAmount() {
        return deductionAmount;
    }

    public String getDeductionPromoCode() {
        return deductionPromoCode;
    }

    public String getDeductionVoucher() {
        return deductionVoucher;
    }

    public String getFavourable() {
        return favourable;
    }

    public String getGoodsAmountRmb() {
        return goodsAmountRmb;
    }

    public String getHaveSafeFee() {
        return haveSafeFee;
    }

    public String getIsSpecialLine() {
        return isSpecialLine;
    }

    public String getMemberMoney() {
        return memberMoney;
    }

    public String getOrderAddress() {
        return orderAddress;
    }

    public String getOrderAmountRmb() {
        return orderAmountRmb;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getOtherFeeRmb() {
        return otherFeeRmb;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPostName() {
        return postName;
    }

    public String getSafeFeeRmb() {
        return safeFeeRmb;
    }

    public String getShippingFeeRmb() {
        return shippingFeeRmb;
    }

    public String getShippingType() {
        return shippingType;
    }

    public String getStoreTpFeeRmb() {
        return storeTpFeeRmb;
    }

    public String getTakeBill() {
        return takeBill;
    }

    /**
     * isCombine() and isIsCombine() return the same field, so code or tools expecting either bean
     * naming style read the same value.
     */
    public boolean isCombine() {
        return isCombine;
    }

    public boolean isIsCombine() {
        return isCombine;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public void setBuyerAddressId(String buyerAddressId) {
        this.buyerAddressId = buyerAddressId;
    }

    public void setBuyerCity(String buyerCity) {
        this.buyerCity = buyerCity;
    }

    public void setBuyerDistrict(String buyerDistrict) {
        this.buyerDistrict = buyerDistrict;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public void setBuyerProvince(String buyerProvince) {
        this.buyerProvince = buyerProvince;
    }

    /**
     * setCombine and setIsCombine both write the same field and the later call wins; Gson uses
     * neither, since it sets the field directly.
     */
    public void setCombine(boolean combine) {
        isCombine = combine;
    }

    public void setCustomsFeeRmb(String customsFeeRmb) {
        this.customsFeeRmb = customsFeeRmb;
    }

    public void setDeductionAmount(String deductionAmount) {
        this.deductionAmount = deductionAmount;
    }

    public void setDeductionPromoCode(String deductionPromoCode) {
        this.deductionPromoCode = deductionPromoCode;
    }

    public void setDeductionVoucher(String deductionVoucher) {
        this.deductionVoucher = deductionVoucher;
    }

    public void setFavourable(String favourable) {
        this.favourable = favourable;
    }

    public void setGoodsAmountRmb(String goodsAmountRmb) {
        this.goodsAmountRmb = goodsAmountRmb;
    }

    public void setHaveSafeFee(String haveSafeFee) {
        this.haveSafeFee = haveSafeFee;
    }

    public void setIsCombine(boolean combine) {
        isCombine = combine;
    }

    public void setIsSpecialLine(String isSpecialLine) {
        this.isSpecialLine = isSpecialLine;
    }

    public void setMemberMoney(String memberMoney) {
        this.memberMoney = memberMoney;
    }

    public void setOrderAddress(String orderAddress) {
        this.orderAddress = orderAddress;
    }

    public void setOrderAmountRmb(String orderAmountRmb) {
        this.orderAmountRmb = orderAmountRmb;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setOtherFeeRmb(String otherFeeRmb) {
        this.otherFeeRmb = otherFeeRmb;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setSafeFeeRmb(String safeFeeRmb) {
        this.safeFeeRmb = safeFeeRmb;
    }

    public void setShippingFeeRmb(String shippingFeeRmb) {
        this.shippingFeeRmb = shippingFeeRmb;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public void setStoreTpFeeRmb(String storeTpFeeRmb) {
        this.storeTpFeeRmb = storeTpFeeRmb;
    }

    public void setTakeBill(String takeBill) {
        this.takeBill = takeBill;
    }
}

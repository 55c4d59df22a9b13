/*
 * Holds an order's price breakdown as strings, one field per JSON key; since there are no
 * @SerializedName annotations, the snake_case field names are used directly as the keys. Nothing
 * is summed or checked here: order_amount_rmb is taken as sent, not computed from goods, fees and
 * deductions, so any total shown comes straight from the server. It implements Serializable and
 * holds only Strings, so an instance can be serialized whole.
 */
package com.rennoza.eurgoapp.entities.order;

import java.io.Serializable;

public class OrderPrice implements Serializable{

    private String goods_amount_rmb;
    private String deduction_amount;
    private String safe_fee_rmb;
    /**
     * The keys customs_fee, post_fee and other_fee lack the _rmb suffix that OrderDetail's
     * customs_fee_rmb, shipping_fee_rmb and other_fee_rmb carry, so values cannot be matched
     * between the two classes by key name alone.
     */
    private String customs_fee;
    private String post_fee;
    private String other_fee;
    /**
     * Each deduction figure is its own string, and a missing key gives null rather than "0", so
     * callers guard before parsing.
     */
    private String deduction_voucher;
    private String deduction_promo_code;
    private String favourable;
    private String store_tp_fee_rmb;
    private String order_amount_rmb;

    public String getGoods_amount_rmb() {
        return goods_amount_rmb;
    }

    public String getDeduction_amount() {
        return deduction_amount;
    }

    public String getSafe_fee_rmb() {
        return safe_fee_rmb;
    }

    public String getCustoms_fee() {
        return customs_fee;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public String getOther_fee() {
        return other_fee;
    }

    public String getDeduction_voucher() {
        return deduction_voucher;
    }

    public String getDeduction_promo_code() {
        return deduction_promo_code;
    }

    public String getFavourable() {
        return favourable;
    }

    public String getStore_tp_fee_rmb() {
        return store_tp_fee_rmb;
    }

    public String getOrder_amount_rmb() {
        return order_amount_rmb;
    }

    public void setGoods_amount_rmb(String goods_amount_rmb) {
        this.goods_amount_rmb = goods_amount_rmb;
    }

    public void setDeduction_amount(String deduction_amount) {
        this.deduction_amount = deduction_amount;
    }

    public void setSafe_fee_rmb(String safe_fee_rmb) {
        this.safe_fee_rmb = safe_fee_rmb;
    }

    public void setCustoms_fee(String customs_fee) {
        this.customs_fee = customs_fee;
    }

    public void setPost_fee(String post_fee) {
        this.post_fee = post_fee;
    }

    public void setOther_fee(String other_fee) {
        this.other_fee = other_fee;
    }

    public void setDeduction_voucher(String deduction_voucher) {
        this.deduction_voucher = deduction_voucher;
    }

    public void setDeduction_promo_code(String deduction_promo_code) {
        this.deduction_promo_code = deduction_promo_code;
    }

    public void setFavourable(String favourable) {
        this.favourable = favourable;
    }

    public void setStore_tp_fee_rmb(String store_tp_fee_rmb) {
        this.store_tp_fee_rmb = store_tp_fee_rmb;
    }

    public void setOrder_amount_rmb(String order_amount_rmb) {
        this.order_amount_rmb = order_amount_rmb;
    }
}

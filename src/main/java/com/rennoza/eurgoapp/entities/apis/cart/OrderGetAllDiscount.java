/*
 * Gson target for the response listing the discounts on an order, read from the top-level key
 * order.getAllDiscount. The outer class holds a single wrapper, which takes its error code and
 * message from MainRespEntity and adds a data object. That data object gathers the coupon list,
 * the selected coupon id, the voucher amounts, an integer discount type and three boolean display
 * flags. Callers read the wrapper first and then its data, either of which is null when its key is
 * missing.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.Coupons;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderGetAllDiscount extends BaseRespEntity {

    /**
     * The dotted name is one literal JSON key, not a nested path; if the response lacks it, this
     * field stays null.
     */
    @SerializedName("order.getAllDiscount")
    private GetAllDiscountEntity getAllDiscount;


    public GetAllDiscountEntity getGetAllDiscount() {
        return getAllDiscount;
    }

    public void setGetAllDiscount(GetAllDiscountEntity getAllDiscount) {
        this.getAllDiscount = getAllDiscount;
    }

    public static class GetAllDiscountEntity extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            /**
             * Kept as a String, so it is compared as text rather than as a number.
             */
            @SerializedName("coupon_id")
            private String couponId;

            /**
             * Gson builds each element as a Coupons object from the declared generic type; when
             * coupon_list is missing or null, this field is null rather than an empty list.
             */
            @SerializedName("coupon_list")
            private List<Coupons> couponList;

            /**
             * Money-like values in this object are held as Strings, so any arithmetic needs
             * explicit parsing by the caller.
             */
            @SerializedName("deduction_voucher")
            private String deductionVoucher;

            /**
             * A primitive int, so an absent key reads as 0 and can't be told apart from an
             * explicit 0.
             */
            @SerializedName("selected_discount_type")
            private int selectedDiscountType;

            /**
             * Like the other two show flags below, a missing key deserializes as false, because
             * Gson leaves primitive fields at their defaults.
             */
            @SerializedName("show_coupon")
            private boolean showCoupon;

            @SerializedName("show_promo_code")
            private boolean showPromoCode;

            @SerializedName("show_voucher")
            private boolean showVoucher;

            /**
             * Also text, so for example a value of "5.00" stays exactly as the server formatted
             * it.
             */
            @SerializedName("voucher_money")
            private String voucherMoney;

            public String getCouponId() {
                return couponId;
            }

            public List<Coupons> getCouponList() {
                return couponList;
            }

            public String getDeductionVoucher() {
                return deductionVoucher;
            }

            public int getSelectedDiscountType() {
                return selectedDiscountType;
            }

            public String getVoucherMoney() {
                return voucherMoney;
            }

            public boolean isShowCoupon() {
                return showCoupon;
            }

            public boolean isShowPromoCode() {
                return showPromoCode;
            }

            public boolean isShowVoucher() {
                return showVoucher;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public void setCouponList(List<Coupons> couponList) {
                this.couponList = couponList;
            }

            public void setDeductionVoucher(String deductionVoucher) {
                this.deductionVoucher = deductionVoucher;
            }

            public void setSelectedDiscountType(int selectedDiscountType) {
                this.selectedDiscountType = selectedDiscountType;
            }

            public void setShowCoupon(boolean showCoupon) {
                this.showCoupon = showCoupon;
            }

            public void setShowPromoCode(boolean showPromoCode) {
                this.showPromoCode = showPromoCode;
            }

            public void setShowVoucher(boolean showVoucher) {
                this.showVoucher = showVoucher;
            }

            public void setVoucherMoney(String voucherMoney) {
                this.voucherMoney = voucherMoney;
            }
        }
    }
}

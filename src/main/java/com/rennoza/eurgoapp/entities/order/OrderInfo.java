/*
 * Wraps one order response: this class extends BaseRespEntity and adds a price breakdown, the
 * order's own detail and a list of per-shop entries. These are filled from the JSON keys price,
 * order and list, which match the field names. Inside this class the simple name OrderDetail means
 * the nested static class declared below, which hides the top-level OrderDetail of the same
 * package. The order field is therefore parsed into the nested class's snake_case fields, not the
 * annotated camelCase ones. The nested OrderDetail does not implement Serializable, unlike
 * OrderPrice and OrderShop.
 */
package com.rennoza.eurgoapp.entities.order;

import com.rennoza.eurgoapp.entities.BaseRespEntity;

import java.util.List;

public class OrderInfo extends BaseRespEntity {

    /**
     * Each of the three fields stays null when its key is missing from the response, so callers
     * check before reading through them.
     */
    private OrderPrice price;
    /**
     * Resolves to the nested OrderInfo.OrderDetail, because a member class hides a same-named
     * top-level class; a key such as order_sn lands in order_sn here, not in the top-level class's
     * orderSn.
     */
    private OrderDetail order;
    /**
     * Gson reads the generic type List<OrderShop> and builds one OrderShop per element of the list
     * array; an empty array gives an empty list, and a missing key gives null.
     */
    private List<OrderShop> list;

    public OrderPrice getPrice() {
        return price;
    }

    public OrderDetail getOrder() {
        return order;
    }

    public List<OrderShop> getList() {
        return list;
    }

    public void setPrice(OrderPrice price) {
        this.price = price;
    }

    public void setOrder(OrderDetail order) {
        this.order = order;
    }

    public void setList(List<OrderShop> list) {
        this.list = list;
    }

    public static class OrderDetail {

        private String order_sn;
        private String order_state;
        /**
         * add_time stays raw text in whatever format the server sends; no date parsing happens
         * here.
         */
        private String add_time;
        private String buyer_name;
        /**
         * The euro and rmb amounts sit side by side as strings and nothing converts one into the
         * other, so each shows only what its own key held.
         */
        private String goods_amount_eur;
        private String goods_amount_rmb;
        private String favourable;
        private String shipping_type;
        private String shipping_fee_rmb;
        private String payment_code;
        private String store_tp_fee_eur;
        private String store_tp_fee_rmb;
        private String order_amount_rmb;
        private String order_pkg_status;
        /**
         * Like order_pkg_status, button is stored as received, with no check on which values it
         * may take.
         */
        private String button;
        private String buyer_province;
        private String buyer_city;
        private String buyer_district;
        /**
         * address sits beside buyer_address and the province, city and district parts; each holds
         * only its own key, and none is built from the others.
         */
        private String address;
        private String buyer_address;
        private String buyer_mobile;
        private String buyer_zipcode;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_state() {
            return order_state;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getGoods_amount_eur() {
            return goods_amount_eur;
        }

        public String getGoods_amount_rmb() {
            return goods_amount_rmb;
        }

        public String getFavourable() {
            return favourable;
        }

        public String getShipping_type() {
            return shipping_type;
        }

        public String getShipping_fee_rmb() {
            return shipping_fee_rmb;
        }

        public String getPayment_code() {
            return payment_code;
        }

        public String getStore_tp_fee_eur() {
            return store_tp_fee_eur;
        }

        public String getStore_tp_fee_rmb() {
            return store_tp_fee_rmb;
        }

        public String getOrder_amount_rmb() {
            return order_amount_rmb;
        }

        public String getOrder_pkg_status() {
            return order_pkg_status;
        }

        public String getButton() {
            return button;
        }


        public String getBuyer_province() {
            return buyer_province;
        }

        public String getBuyer_city() {
            return buyer_city;
        }

        public String getBuyer_district() {
            return buyer_district;
        }

        public String getAddress() {
            return address;
        }

        public String getBuyer_address() {
            return buyer_address;
        }

        public String getBuyer_mobile() {
            return buyer_mobile;
        }

        public String getBuyer_zipcode() {
            return buyer_zipcode;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_state(String order_state) {
            this.order_state = order_state;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setBuyer_name(String buyer_name) {
            this.buyer_name = buyer_name;
        }

        public void setGoods_amount_eur(String goods_amount_eur) {
            this.goods_amount_eur = goods_amount_eur;
        }

        public void setGoods_amount_rmb(String goods_amount_rmb) {
            this.goods_amount_rmb = goods_amount_rmb;
        }

        public void setFavourable(String favourable) {
            this.favourable = favourable;
        }

        public void setShipping_type(String shipping_type) {
            this.shipping_type = shipping_type;
        }

        public void setShipping_fee_rmb(String shipping_fee_rmb) {
            this.shipping_fee_rmb = shipping_fee_rmb;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public void setStore_tp_fee_eur(String store_tp_fee_eur) {
            this.store_tp_fee_eur = store_tp_fee_eur;
        }

        public void setStore_tp_fee_rmb(String store_tp_fee_rmb) {
            this.store_tp_fee_rmb = store_tp_fee_rmb;
        }

        public void setOrder_amount_rmb(String order_amount_rmb) {
            this.order_amount_rmb = order_amount_rmb;
        }

        public void setOrder_pkg_status(String order_pkg_status) {
            this.order_pkg_status = order_pkg_status;
        }

        public void setButton(String button) {
            this.button = button;
        }


        public void setBuyer_province(String buyer_province) {
            this.buyer_province = buyer_province;
        }

        public void setBuyer_city(String buyer_city) {
            this.buyer_city = buyer_city;
        }

        public void setBuyer_district(String buyer_district) {
            this.buyer_district = buyer_district;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBuyer_address(String buyer_address) {
            this.buyer_address = buyer_address;
        }

        public void setBuyer_mobile(String buyer_mobile) {
            this.buyer_mobile = buyer_mobile;
        }

        public void setBuyer_zipcode(String buyer_zipcode) {
            this.buyer_zipcode = buyer_zipcode;
        }
    }
}

/*
 * Gson target for the payment-result check, read from the top-level key order.isSuccessPay. The
 * outer object holds one wrapper with the inherited error code and message plus a data object.
 * That data object reports a success flag together with the payment method's code and name.
 * Callers must null-check the wrapper and its data before reading the flag.
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

public class OrderIsSuccessPay extends BaseRespEntity {

    @SerializedName("order.isSuccessPay")
    private IsSuccessPayEntity isSuccessPay;

    public IsSuccessPayEntity getIsSuccessPay() {
        return isSuccessPay;
    }

    public void setIsSuccessPay(IsSuccessPayEntity isSuccessPay) {
        this.isSuccessPay = isSuccessPay;
    }

    public static class IsSuccessPayEntity extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            /**
             * Code and name are both plain Strings copied as received; both are null when their
             * keys are absent.
             */
            @SerializedName("payment_code")
            private String paymentCode;

            @SerializedName("payment_name")
            private String paymentName;

            /**
             * A primitive boolean, so a response without success_pay reads as false, the same as
             * an explicit failure.
             */
            @SerializedName("success_pay")
            private boolean successPay;

            public String getPaymentCode() {
                return paymentCode;
            }

            public String getPaymentName() {
                return paymentName;
            }

            public boolean isSuccessPay() {
                return successPay;
            }

            public void setPaymentCode(String paymentCode) {
                this.paymentCode = paymentCode;
            }

            public void setPaymentName(String paymentName) {
                this.paymentName = paymentName;
            }

            public void setSuccessPay(boolean successPay) {
                this.successPay = successPay;
            }
        }
    }
}

/*
 * Pairs a payment method's display name with a code that Gson turns into an EPayWay constant by
 * matching the JSON string against the constant names.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

public class PayWay{

    @SerializedName("payment_code")
    private EPayWay paymentCode;

    @SerializedName("payment_name")
    private String paymentName;

    public EPayWay getPaymentCode() {
        return paymentCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentCode(EPayWay paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * Gson reads a payment_code string that matches no constant name, including one differing only
     * in case, as null, so adding or renaming a constant changes which codes are recognised.
     */
    public enum EPayWay {
        GALIWEB, WALLET, SFTWEB, WXPAY
    }
}

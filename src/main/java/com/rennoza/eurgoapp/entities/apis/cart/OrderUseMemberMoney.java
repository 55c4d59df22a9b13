/*
 * Gson model for the balance-deduction reply, a boolean data nested under the dotted key
 * "order.useMemberMoney".
 */
package com.rennoza.eurgoapp.entities.apis.cart;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "order.useMemberMoney"; data is true when the balance deduction was taken.
 */
public class OrderUseMemberMoney extends BaseRespEntity {

    @SerializedName(value = "order.useMemberMoney")
    private UseMemberMoneyEntity useMemberMoney;

    public UseMemberMoneyEntity getUseMemberMoney() {
        return useMemberMoney;
    }

    public void setUseMemberMoney(UseMemberMoneyEntity useMemberMoney) {
        this.useMemberMoney = useMemberMoney;
    }

    public static class UseMemberMoneyEntity extends MainRespEntity {

        /**
         * Being primitive, a missing value reads as false.
         */
        private boolean data;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }
    }
}

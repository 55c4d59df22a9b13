/*
 * Gson maps the object under "member.topAddress" into topAddress, and the message text is read
 * through getTopAddress().getData().
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Response for "member.topAddress", which makes an address the default one; data is the message.
 */
public class TopAddress extends BaseRespEntity {

    /**
     * The dotted key can only be bound through SerializedName; if the string does not match the
     * reply, the field is left null.
     */
    @SerializedName(value = "member.topAddress")
    private TopAddressEntity topAddress;

    public TopAddressEntity getTopAddress() {
        return topAddress;
    }

    public void setTopAddress(TopAddressEntity topAddress) {
        this.topAddress = topAddress;
    }

    public static class TopAddressEntity extends MainRespEntity {

        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}

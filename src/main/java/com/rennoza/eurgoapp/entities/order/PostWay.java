/*
 * Describes one delivery option: a display name and a shipping type code. Unlike OrderDetail,
 * which keeps shipping_type as a String, this reads it as an int. Gson accepts a number or a
 * numeric string here, fails on other text and leaves 0 when the key is missing.
 */
package com.rennoza.eurgoapp.entities.order;

import com.google.gson.annotations.SerializedName;

public class PostWay{

    @SerializedName("post_name")
    private String postName;
    @SerializedName("shipping_type")
    private int shippingType;

    public String getPostName() {
        return postName;
    }

    public int getShippingType() {
        return shippingType;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }


}

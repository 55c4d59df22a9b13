/*
 * Models one store record from JSON: identity, name and logo, owner member id, rating, and postage
 * and post-free fields. Most snake_case keys map through @SerializedName, while fee, id and star
 * bind by field name. Every value, including flags and amounts, is held as a String and needs
 * parsing before use.
 */
package com.rennoza.eurgoapp.entities.goods;

import com.google.gson.annotations.SerializedName;

public class Store {

    @SerializedName(value = "add_time")
    private String addTime;
    private String fee;
    /**
     * ger_store_name is a separate key from store_name below, kept in its own field.
     */
    @SerializedName(value = "ger_store_name")
    private String gerStoreName;
    /**
     * id and store_id are distinct keys, so this id need not equal storeId.
     */
    private String id;
    /**
     * A String rather than a boolean, so tests on it compare text in whatever form the server
     * sends.
     */
    @SerializedName(value = "is_post_free")
    private String isPostFree;
    @SerializedName(value = "member_id")
    private String memberId;
    @SerializedName(value = "post_free_eur")
    private String postFreeEur;
    @SerializedName(value = "postage_eur")
    private String postageEur;
    /**
     * postage_eur_second is its own key beside postage_eur; both stay text and must be parsed
     * before any sum.
     */
    @SerializedName(value = "postage_eur_second")
    private String postageEurSecond;
    /**
     * Rating is text; compare it only after parsing.
     */
    private String star;
    @SerializedName(value = "store_id")
    private String storeId;
    /**
     * Whatever logo string the JSON holds is stored as-is.
     */
    @SerializedName(value = "store_logo")
    private String storeLogo;
    @SerializedName(value = "store_name")
    private String storeName;


    public String getAddTime() {
        return addTime;
    }

    public String getFee() {
        return fee;
    }

    public String getGerStoreName() {
        return gerStoreName;
    }

    public String getId() {
        return id;
    }

    public String getIsPostFree() {
        return isPostFree;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getPostFreeEur() {
        return postFreeEur;
    }

    public String getPostageEur() {
        return postageEur;
    }

    public String getPostageEurSecond() {
        return postageEurSecond;
    }

    public String getStar() {
        return star;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreLogo() {
        return storeLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setGerStoreName(String gerStoreName) {
        this.gerStoreName = gerStoreName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPostFree(String isPostFree) {
        this.isPostFree = isPostFree;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPostFreeEur(String postFreeEur) {
        this.postFreeEur = postFreeEur;
    }

    public void setPostageEur(String postageEur) {
        this.postageEur = postageEur;
    }

    public void setPostageEurSecond(String postageEurSecond) {
        this.postageEurSecond = postageEurSecond;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}

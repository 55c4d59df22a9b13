/*
 * Holds one goods comment as returned in JSON, combining the comment text and ratings with the
 * goods, buyer, store and reply details it belongs to. Snake_case keys map through
 * @SerializedName, while content, id, nice, spec, star, state, status, type and voucher bind by
 * field name. Every value is kept as a String, so numeric JSON values such as counts or prices
 * arrive as text and callers parse them. Being Serializable lets an instance travel whole through
 * Java serialization, and since every field is a String each one can be written out.
 */
package com.rennoza.eurgoapp.entities.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsComment implements Serializable{

    /**
     * Times are kept as the raw strings the JSON carries; no date parsing happens here.
     */
    @SerializedName(value = "add_time")
    private String addTime;
    @SerializedName(value = "buy_time")
    private String buyTime;
    private String content;
    @SerializedName(value = "goods_commonid")
    private String goodsCommonid;
    @SerializedName(value = "goods_id")
    private String goodsId;
    @SerializedName(value = "goods_image")
    private String goodsImage;
    @SerializedName(value = "goods_name")
    private String goodsName;
    /**
     * goods_num, like goods_price below, stays a String even when the JSON sends a number, so
     * arithmetic needs parsing first.
     */
    @SerializedName(value = "goods_num")
    private String goodsNum;
    @SerializedName(value = "goods_price")
    private String goodsPrice;
    private String id;
    @SerializedName(value = "member_id")
    private String memberId;
    @SerializedName(value = "member_logo")
    private String memberLogo;
    @SerializedName(value = "member_name")
    private String memberName;
    @SerializedName(value = "member_name_re")
    private String memberNameRe;
    private String nice;
    @SerializedName(value = "pkg_sn")
    private String pkgSn;
    @SerializedName(value = "reply_id")
    private String replyId;
    /**
     * replyNum is text like the other counts, so compare it numerically only after parsing.
     */
    @SerializedName(value = "reply_num")
    private String replyNum;
    @SerializedName(value = "ser_star")
    private String serStar;
    private String spec;
    private String star;
    /**
     * state and status are two distinct unannotated keys, each holding its own string.
     */
    private String state;
    private String status;
    @SerializedName(value = "store_id")
    private String storeId;
    @SerializedName(value = "store_name")
    private String storeName;
    /**
     * Bound by field name, so the JSON key must be exactly type.
     */
    private String type;
    private String voucher;

    public String getAddTime() {return addTime;}

    public void setAddTime(String addTime) {this.addTime = addTime;}

    public String getBuyTime() {return buyTime;}

    public void setBuyTime(String buyTime) {this.buyTime = buyTime;}

    /**
     * Declared as Object though the field is a String, so callers need a cast or toString to use
     * String methods; getMemberLogo, getSerStar, getSpec, getStar and getType follow the same
     * pattern.
     */
    public Object getContent() {return content;}

    public void setContent(String content) {this.content = content;}

    public String getGoodsCommonid() {return goodsCommonid;}

    public void setGoodsCommonid(String goodsCommonid) {this.goodsCommonid = goodsCommonid;}

    public String getGoodsId() {return goodsId;}

    public void setGoodsId(String goodsId) {this.goodsId = goodsId;}

    public String getGoodsImage() {return goodsImage;}

    public void setGoodsImage(String goodsImage) {this.goodsImage = goodsImage;}

    public String getGoodsName() {return goodsName;}

    public void setGoodsName(String goodsName) {this.goodsName = goodsName;}

    public String getGoodsNum() {return goodsNum;}

    public void setGoodsNum(String goodsNum) {this.goodsNum = goodsNum;}

    public String getGoodsPrice() {return goodsPrice;}

    public void setGoodsPrice(String goodsPrice) {this.goodsPrice = goodsPrice;}

    public String getId() {return id;}

    public void setId(String id) {this.id = id;}

    public String getMemberId() {return memberId;}

    public void setMemberId(String memberId) {this.memberId = memberId;}

    public Object getMemberLogo() {return memberLogo;}

    public void setMemberLogo(String memberLogo) {this.memberLogo = memberLogo;}

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberNameRe() {return memberNameRe;}

    public void setMemberNameRe(String memberNameRe) {this.memberNameRe = memberNameRe;}

    public String getNice() {return nice;}

    public void setNice(String nice) {this.nice = nice;}

    public String getPkgSn() {return pkgSn;}

    public void setPkgSn(String pkgSn) {this.pkgSn = pkgSn;}

    public String getReplyId() {return replyId;}

    public void setReplyId(String replyId) {this.replyId = replyId;}

    public String getReplyNum() {return replyNum;}

    public void setReplyNum(String replyNum) {this.replyNum = replyNum;}

    /**
     * Returns Object, so a rating compared as a number must be cast to String and parsed first.
     */
    public Object getSerStar() {return serStar;}

    public void setSerStar(String serStar) {this.serStar = serStar;}

    public Object getSpec() {return spec;}

    public void setSpec(String spec) {this.spec = spec;}

    public Object getStar() {return star;}

    public void setStar(String star) {this.star = star;}

    public String getState() {return state;}

    public void setState(String state) {this.state = state;}

    public String getStatus() {return status;}

    public void setStatus(String status) {this.status = status;}

    public String getStoreId() {return storeId;}

    public void setStoreId(String storeId) {this.storeId = storeId;}

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public Object getType() {return type;}

    public void setType(String type) {this.type = type;}

    public String getVoucher() {return voucher;}

    public void setVoucher(String voucher) {this.voucher = voucher;}
}

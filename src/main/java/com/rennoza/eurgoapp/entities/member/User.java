/*
 * Holds a member profile bound from JSON by Gson and gives two static helpers for the signed-in
 * member. getCurrent asks the SharePreferenceUtil singleton for the stored User, and
 * checkUserLogin calls getCurrent and, when that gives null, starts LoginActivity for a result and
 * returns false. Every instance field is a String, flags and amounts included, so callers must
 * parse them before comparing or computing. Being Serializable, a User can be placed in Intent
 * extras or a Bundle; with no serialVersionUID declared, changing the fields changes the computed
 * one.
 */
package com.rennoza.eurgoapp.entities.member;

import android.app.Activity;
import android.content.Intent;

import com.rennoza.eurgoapp.activities.login.LoginActivity;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    /**
     * 检查登陆，未登录启动登录Activity.
     * 
     * @param activity 当前Activity.
     * @return true 已登录， false 未登陆.
     */
    public static boolean checkUserLogin(Activity activity) {
        // This goes through getCurrent, so the login check and getCurrent always agree on who, if
        // anyone, is signed in.
        User user = getCurrent();
        // The flag starts as true and flips only in the null branch, so any non-null user counts
        // as logged in whatever its field values are.
        boolean flag = true;
        if (user == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Request code 1 is what the calling Activity receives in onActivityResult when the
            // login screen finishes. The call returns at once and does not wait for the user, so
            // on false the caller has to stop its own flow and resume from that callback.
            activity.startActivityForResult(intent, 1);
            flag = false;
        }
        return flag;
    }

    /** 获取当前用户，未登陆返回null. */
    public static User getCurrent() {
        // Each call goes through SharePreferenceUtil.getInstance(), and this class keeps no static
        // copy, so the result is whatever that singleton supplies at the moment of the call.
        return SharePreferenceUtil.getInstance().getUser();
    }

    @SerializedName("address_id")
    private String addressId;
    /**
     * Unannotated fields such as answer, email, id and idcard bind to JSON keys spelled exactly
     * like the field name.
     */
    private String answer;
    @SerializedName("birth_day")
    private String birthDay;
    @SerializedName("check_email")
    private String checkEmail;
    /**
     * This count is held as text, so parse it before comparing it with a number; as strings, "10"
     * sorts before "9".
     */
    @SerializedName("coupons_total")
    private String couponsTotal;
    private String email;
    /**
     * The money-related fields (expend, freeze, money, voucher and voucher freeze) are all
     * Strings, so sums or comparisons need a numeric parse first.
     */
    @SerializedName("expend_money")
    private String expendMoney;
    @SerializedName("freeze_money")
    private String freezeMoney;
    private String id;
    private String idcard;
    /**
     * The two ID card photos: "idcard_image_p" binds to idcardImageP, "idcard_image_b" to
     * idcardImageB.
     */
    @SerializedName("idcard_image_p")
    private String idcardImageP;
    @SerializedName("idcard_image_b")
    private String idcardImageB;
    
    @SerializedName("insert_time")
    private String insertTime;
    /**
     * The is_ keys also arrive as text, and the class gives no mapping from their values to true
     * or false.
     */
    @SerializedName("is_bandemail")
    private String isBandemail;
    @SerializedName("is_vip")
    private String isVip;
    @SerializedName("last_login_ip")
    private String lastLoginIp;
    @SerializedName("last_login_time")
    private String lastLoginTime;
    @SerializedName("login_count")
    private String loginCount;
    private String logo;
    private String mobile;
    @SerializedName("modify_pwd")
    private String modifyPwd;
    private String money;
    @SerializedName("nick_name")
    private String nickName;
    private String password;
    @SerializedName("push_code")
    private String pushCode;
    private String qq;
    private String question;
    @SerializedName("real_name")
    private String realName;
    @SerializedName("register_type")
    private String registerType;
    private String remark;
    @SerializedName("send_email")
    private String sendEmail;
    @SerializedName("send_message")
    private String sendMessage;
    private String sex;
    private String status;
    @SerializedName("sub_email")
    private String subEmail;
    @SerializedName("sub_mobile")
    private String subMobile;
    private String username;
    @SerializedName("voucher_money")
    private String voucherMoney;
    @SerializedName("voucher_money_freeze")
    private String voucherMoneyFreeze;
    
    /**
     * Gson matches the capitalised keys "HX_username" and "HX_password" case-sensitively, so the
     * annotation spelling must stay exactly as written.
     */
    @SerializedName("HX_username")
    private String HXUsername;
    @SerializedName("HX_password")
    private String HXPassword;
    
    /**
     * The getters and setters below only read or assign their matching field; none of them trims,
     * validates or converts the text.
     */
    public String getAddressId() {
        return addressId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getCheckEmail() {
        return checkEmail;
    }

    public String getCouponsTotal() {
        return couponsTotal;
    }

    public String getEmail() {
        return email;
    }

    public String getExpendMoney() {
        return expendMoney;
    }

    public String getFreezeMoney() {
        return freezeMoney;
    }

    public String getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardImageP() {
        return idcardImageP;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getIsBandemail() {
        return isBandemail;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyPwd() {
        return modifyPwd;
    }

    public String getMoney() {
        return money;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPushCode() {
        return pushCode;
    }

    public String getQq() {
        return qq;
    }

    public String getQuestion() {
        return question;
    }

    public String getRealName() {
        return realName;
    }

    public String getRegisterType() {
        return registerType;
    }

    public String getRemark() {
        return remark;
    }

    public String getSendEmail() {
        return sendEmail;
    }

    public String getSendMessage() {
        return sendMessage;
    }

    public String getSex() {
        return sex;
    }

    public String getStatus() {
        return status;
    }

    public String getSubEmail() {
        return subEmail;
    }

    public String getSubMobile() {
        return subMobile;
    }

    public String getUsername() {
        return username;
    }

    public String getVoucherMoney() {
        return voucherMoney;
    }

    public String getVoucherMoneyFreeze() {
        return voucherMoneyFreeze;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setCheckEmail(String checkEmail) {
        this.checkEmail = checkEmail;
    }

    public void setCouponsTotal(String couponsTotal) {
        this.couponsTotal = couponsTotal;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpendMoney(String expendMoney) {
        this.expendMoney = expendMoney;
    }

    public void setFreezeMoney(String freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardImageP(String idcardImageP) {
        this.idcardImageP = idcardImageP;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsBandemail(String isBandemail) {
        this.isBandemail = isBandemail;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyPwd(String modifyPwd) {
        this.modifyPwd = modifyPwd;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPushCode(String pushCode) {
        this.pushCode = pushCode;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSendEmail(String sendEmail) {
        this.sendEmail = sendEmail;
    }

    public void setSendMessage(String sendMessage) {
        this.sendMessage = sendMessage;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubEmail(String subEmail) {
        this.subEmail = subEmail;
    }

    public void setSubMobile(String subMobile) {
        this.subMobile = subMobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVoucherMoney(String voucherMoney) {
        this.voucherMoney = voucherMoney;
    }

    public void setVoucherMoneyFreeze(String voucherMoneyFreeze) {
        this.voucherMoneyFreeze = voucherMoneyFreeze;
    }

    /**
     * Accessors for the "idcard_image_b" key.
     */
    public String getIdcardImageB() {
        return idcardImageB;
    }

    public void setIdcardImageB(String idcardImageB) {
        this.idcardImageB = idcardImageB;
    }

    public String getHXUsername() {
        return HXUsername;
    }

    public String getHXPassword() {
        return HXPassword;
    }

    /**
     * The parameter is spelled hXUsername, unlike the field HXUsername, so the plain assignment
     * reaches the field without this. If the parameter were renamed to match the field, the
     * assignment would set the parameter to itself.
     */
    public void setHXUsername(String hXUsername) {
        HXUsername = hXUsername;
    }

    /**
     * The same spelling split applies here: the parameter is hXPassword and the field is
     * HXPassword.
     */
    public void setHXPassword(String hXPassword) {
        HXPassword = hXPassword;
    }

    
}

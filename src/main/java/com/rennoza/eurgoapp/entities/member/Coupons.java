/*
 * Maps one coupon record from JSON onto fields through Gson's @SerializedName keys, and exposes
 * each field through a plain getter and setter. Every field except state is a String, including
 * the amount and time fields, so any arithmetic or date comparison needs a parse first. The int
 * state field is meant to be compared against the three STATE_ constants declared at the top.
 */
package com.rennoza.eurgoapp.entities.member;

import com.google.gson.annotations.SerializedName;

public class Coupons {
    
    /**
     * These are the values expected in state. For example, a JSON "state": 2 binds to state and
     * equals STATE_USED, while a record with no "state" key leaves state at 0, which matches none
     * of these constants.
     */
    public static final int STATE_CAN_USE = 1;
    public static final int STATE_USED = 2;
    public static final int STATE_DELETED = 3;
    
    @SerializedName("activity_id")
    private String activityId;
    @SerializedName("add_time")
    private String addTime;
    @SerializedName("end_time")
    private String endTime;
    
    private String icon;
    @SerializedName("icon_name")
    private String iconName;
    
    private String id;
    @SerializedName("member_id")
    private String memberId;
    
    private String name;
    /**
     * Both amounts stay as text, so "100" and "100.00" are different strings; compare them only
     * after parsing them to numbers.
     */
    @SerializedName("need_amount")
    private String needAmount;
    @SerializedName("reduce_amount")
    private String reduceAmount;
    
    @SerializedName("start_time")
    private String startTime;
    
    private int state;
    
    public String getActivityId() {
        return activityId;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }


    public String getIconName() {
        return iconName;
    }

    public String getId() {
        return id;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }


    public String getNeedAmount() {
        return needAmount;
    }

    public String getReduceAmount() {
        return reduceAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    
    public int getState() {
        return state;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setNeedAmount(String needAmount) {
        this.needAmount = needAmount;
    }

    public void setReduceAmount(String reduceAmount) {
        this.reduceAmount = reduceAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    
    public void setState(int state) {
        this.state = state;
    }
    
}

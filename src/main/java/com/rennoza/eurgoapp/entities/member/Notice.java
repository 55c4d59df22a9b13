package com.rennoza.eurgoapp.entities.member;

import com.google.gson.annotations.SerializedName;

/**
 * One row of the notice list; add_time is in seconds.
 */
public class Notice {

    private String id;
    private String title;
    @SerializedName("add_time")
    private long addTime;

    public String getTitle() {
        return title;
    }

    public long getAddTime() {
        return addTime;
    }
}

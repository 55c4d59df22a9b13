package com.rennoza.eurgoapp.entities.member;

import com.google.gson.annotations.SerializedName;

/**
 * One notice in full, the data of "member.noticeDetail"; add_time is in seconds.
 */
public class NoticeDetail {

    private String id;
    private String title;
    private String content;
    @SerializedName("add_time")
    private long addTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }
}

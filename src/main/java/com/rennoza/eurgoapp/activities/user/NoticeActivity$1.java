package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.entities.apis.member.GetNotices;

import rx.functions.Action1;

class NoticeActivity$1 implements Action1 {

    final NoticeActivity activity;

    NoticeActivity$1(NoticeActivity activity) {
        this.activity = activity;
    }

    public void onNotices(GetNotices getNotices) {
        activity.onNoticesLoaded(getNotices);
    }

    @Override
    public void call(Object result) {
        onNotices((GetNotices) result);
    }
}

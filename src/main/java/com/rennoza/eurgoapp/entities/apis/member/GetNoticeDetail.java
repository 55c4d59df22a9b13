/*
 * Maps the reply for a single notice: Gson reads the object under member.noticeDetail into
 * noticeDetailData and that object's data into one NoticeDetail, reached through
 * getNoticeDetailData then getData; each returns null when its key is missing.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.NoticeDetail;
import com.google.gson.annotations.SerializedName;

public class GetNoticeDetail extends BaseRespEntity {
    @SerializedName(value = "member.noticeDetail")
    private NoticeDetailData noticeDetailData;

    public NoticeDetailData getNoticeDetailData() {
        return noticeDetailData;
    }

    public void setNoticeDetailData(NoticeDetailData noticeDetailData) {
        this.noticeDetailData = noticeDetailData;
    }

    public static class NoticeDetailData extends MainRespEntity {

        private NoticeDetail data;

        public NoticeDetail getData() {
            return data;
        }

        public void setData(NoticeDetail data) {
            this.data = data;
        }
    }
}

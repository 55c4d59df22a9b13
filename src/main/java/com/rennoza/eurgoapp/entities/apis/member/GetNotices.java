/*
 * Maps one page of the notice list. The object under member.notice holds a data object with the
 * notices on this page and the total page count. Callers go through getNoticeData and getData,
 * then read getList for the entries and getTotalPage for the page count.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.member.Notice;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetNotices extends BaseRespEntity {
    @SerializedName(value = "member.notice")
    private NoticeData noticeData;

    public NoticeData getNoticeData() {
        return noticeData;
    }

    public void setNoticeData(NoticeData noticeData) {
        this.noticeData = noticeData;
    }

    public static class NoticeData extends MainRespEntity {

        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {

            private List<Notice> list;
            /**
             * This is a primitive, so a missing totalPage key leaves 0 and not null, while an
             * absent list stays null.
             */
            private int totalPage;

            public List<Notice> getList() {
                return list;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setList(List<Notice> list) {
                this.list = list;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}

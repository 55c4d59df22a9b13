/*
 * Maps one page of the member's own comments. The object under member.myComments holds a data
 * object with a list of GoodsComment entries and a total page count. It reuses GoodsComment, the
 * type DoComment returns for a single posted comment, so both replies fill the same entry fields.
 */
package com.rennoza.eurgoapp.entities.apis.member;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.goods.GoodsComment;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyComments extends BaseRespEntity {
    
    @SerializedName(value = "member.myComments")
    private Comments myComments;

    public Comments getMyComments() {
        return myComments;
    }

    public void setMyComments(Comments myComments) {
        this.myComments = myComments;
    }

    public static class Comments extends MainRespEntity {

        private DataEntity data;

        public DataEntity getData() {
            return data;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

        public static class DataEntity {

            private List<GoodsComment> list;
            /**
             * Defaults to 0 when the key is absent, while list stays null in that case.
             */
            private int totalPage;

            public List<GoodsComment> getList() {
                return list;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public void setList(List<GoodsComment> list) {
                this.list = list;
            }

            public void setTotalPage(int totalPage) {
                this.totalPage = totalPage;
            }
        }
    }
}

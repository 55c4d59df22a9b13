/*
 * Wraps the reply to posting a comment: Gson reads the object under member.comment into comment,
 * and that object's data into one GoodsComment, which callers reach through getComment then
 * getData; either step returns null when its key is missing.
 */
package com.rennoza.eurgoapp.entities.apis.goods;

import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.goods.GoodsComment;
import com.google.gson.annotations.SerializedName;

public class DoComment extends BaseRespEntity {

    @SerializedName(value = "member.comment")
    private CommentEntity comment;

    public CommentEntity getComment() {
        return comment;
    }

    public void setComment(CommentEntity comment) {
        this.comment = comment;
    }

    public static class CommentEntity extends MainRespEntity {

        private GoodsComment data;

        public GoodsComment getData() {
            return data;
        }

        public void setData(GoodsComment data) {
            this.data = data;
        }
    }
}

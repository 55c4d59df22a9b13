/*
 * Lists goods with their comment status, showing store, goods name, image, price and quantity,
 * plus one action button. The button's label and target depend on the status. Status "2" opens the
 * comment page in WebviewActivity through the hosting TitleActivity. Any other status starts
 * CommentShowOrderActivity for a result and passes it the whole comment. Both paths cast the
 * context, so it must be an Activity, and a TitleActivity for rows with status "2".
 */
package com.rennoza.eurgoapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.activities.comment.CommentShowOrderActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.goods.GoodsComment;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.UIUtils;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {

    Context context;
    List<GoodsComment> comments;

    public CommentListAdapter(Context context, List<GoodsComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindCommentHolder(holder, position);
    }

    public void bindCommentHolder(CommentViewHolder holder, final int position) {
        holder.storeNameText.setText(comments.get(position).getStoreName());
        holder.goodsNameText.setText(comments.get(position).getGoodsName());
        // The image is only requested when the goods has an image address; else a recycled row's is cleared.
        if (!TextUtils.isEmpty(comments.get(position).getGoodsImage())) {
            Glide.with(context).load(comments.get(position).getGoodsImage()).placeholder(R.drawable.loading).into(holder.goodsImage);
        } else {
            Glide.clear(holder.goodsImage);
        }
        holder.priceText.setText(UIUtils.getString(R.string.price_format, EUTextUtils.centsStringToYuan(comments.get(position).getGoodsPrice())));
        holder.quantityText.setText(UIUtils.getString(R.string.goods_amount_format, comments.get(position).getGoodsNum()));

        // getStatus() must not return null here; only the exact string "2" selects the first
        // label.
        if (comments.get(position).getStatus().equals("2")) {
            holder.actionButton.setText("查看评价");
        } else {
            holder.actionButton.setText("评价");
        }

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at click time, so the action follows the list's current
                // entry at this position rather than the label shown at bind time.
                if (comments.get(position).getStatus().equals("2")) {
                    Bundle bundle = new Bundle();
                    // The web page gets the goods common id as a goods_commonid query parameter,
                    // appended after a "?" to the comment page address.
                    bundle.putString("url", ConstantWebUrl.getCommentUrl() + "?goods_commonid=" + comments.get(position).getGoodsCommonid());
                    ((TitleActivity) context).openActivity(WebviewActivity.class, bundle);
                } else {
                    // Request code 9 marks this launch so the host activity can tell its result
                    // apart in onActivityResult. The comment travels as a Serializable extra under
                    // "comment".
                    Intent intent = new Intent(context, CommentShowOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment", comments.get(position));
                    intent.putExtras(bundle);
                    ((Activity) context).startActivityForResult(intent, 9);
                }
            }
        });
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView priceText;
        TextView actionButton;
        TextView goodsNameText;
        TextView storeNameText;
        ImageView goodsImage;
        TextView quantityText;

        public CommentViewHolder(View itemView) {
            super(itemView);

            priceText = (TextView) itemView.findViewById(R.id.textview_price);
            actionButton = (TextView) itemView.findViewById(R.id.textview_action);
            goodsNameText = (TextView) itemView.findViewById(R.id.textview_goodsName);
            storeNameText = (TextView) itemView.findViewById(R.id.textview_store);
            goodsImage = (ImageView) itemView.findViewById(R.id.imageview_goods);
            quantityText = (TextView) itemView.findViewById(R.id.textview_quantity);
        }
    }
}

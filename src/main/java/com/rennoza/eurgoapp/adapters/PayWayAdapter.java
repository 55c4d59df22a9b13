/*
 * Lists an order's payment ways, reusing PostWayAdapter's ViewHolder and item_post_way layout with
 * the icon hidden. A single selectedPosition marks the chosen row with the check and pink text.
 * Clicking a row selects it, rebinds every row and sends changePayType for the order whose
 * "orderSn" is read from the host activity's intent, using the current user's id. The Context must
 * therefore be an Activity.
 */
package com.rennoza.eurgoapp.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.order.PayWay;
import com.rennoza.eurgoapp.utils.ApiManager;

import java.util.List;

/**
 * 订单可用的支付方式，行样式同配送方式。点一行即把订单（宿主 Activity 的 "orderSn"）的支付方式
 * 改成它，服务器确认后 PickPayWayActivity 关闭。
 */
public class PayWayAdapter extends RecyclerView.Adapter<PostWayAdapter.ViewHolder> {

    private Context context;
    private List<PayWay> payWays;
    /**
     * -1 matches no row, so nothing is checked until the first click.
     */
    private int selectedPosition = -1;

    public PayWayAdapter(Context context, List<PayWay> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    @Override
    public int getItemCount() {
        // getData() 缺省时为 null
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public PostWayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostWayAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_post_way, parent, false));
    }

    @Override
    public void onBindViewHolder(PostWayAdapter.ViewHolder holder, final int position) {
        final PayWay payWay = payWays.get(position);
        holder.titleView.setText(payWay.getPaymentName());
        holder.iconView.setVisibility(View.GONE);
        boolean selected = position == selectedPosition;
        // INVISIBLE rather than GONE keeps the check's space, so titles line up whether or not a
        // row is selected.
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        holder.titleView.setTextColor(ContextCompat.getColor(context, selected ? R.color.pink_0 : R.color.grey_3));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Rebinding all rows clears the check from the previously selected row as well as
                // setting the new one.
                notifyDataSetChanged();
                // The cast throws ClassCastException if the adapter was built with a non-Activity
                // Context.
                String orderSn = ((Activity) context).getIntent().getStringExtra("orderSn");
                ApiManager.changePayType(context, orderSn, User.getCurrent().getId(),
                        payWay.getPaymentCode().toString());
            }
        });
    }
}

/*
 * Binds each Order to a list row: order number, status, yuan amount, a time converted from
 * seconds, and goods lines built by OrderInfoShopAdapter.createGoodsView. The order's button code
 * decides both the labels and the actions of the two buttons, so onBindViewHolder, onLeftClick and
 * onRightClick must agree on the codes "2" to "6". Cancel, delete and confirm-receipt ask for
 * confirmation before calling ApiManager. Pay goes straight to the API. After-sale and comments
 * open other activities. setUser must be called before any click that reads user.getId(), because
 * user is null until then.
 */
package com.rennoza.eurgoapp.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.activities.comment.CommentCenterMActivity;
import com.rennoza.eurgoapp.activities.order.OrderAfterSaleActivity;
import com.rennoza.eurgoapp.activities.order.OrderInfoActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.order.Order;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DateTimeFormatUtil;
import com.rennoza.eurgoapp.utils.EUTextUtils;

import java.util.List;

/**
 * 订单列表的行：订单号、状态、商品、金额、下单时间和两个按钮。按钮按订单的 button 码显示，
 * 与订单详情一致："2" 取消订单/立即付款，"3" 申请售后/确认收货，"4" 申请售后/评价，
 * "5" 申请售后/查看评价，"6" 删除订单。取消、删除、确认收货和付款的回复由 OrderListFragment 处理，
 * 付款回复在 "order.directPay" + orderStatus 上。点一行打开订单详情。
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {

    private BaseActivity activity;
    private List<Order> orders;
    /**
     * This list's status is passed to getOrderPay, so the pay reply comes back on
     * "order.directPay" plus this value and reaches the fragment that shows this list.
     */
    private String orderStatus;
    /**
     * Null until setUser is called; the delete, cancel, pay and confirm actions read its id.
     */
    private User user;
    private LayoutInflater inflater;

    public OrderListAdapter(BaseActivity activity, List<Order> orders, String orderStatus) {
        this.activity = activity;
        this.orders = orders;
        this.orderStatus = orderStatus;
        inflater = LayoutInflater.from(activity);
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int getItemCount() {
        // Unlike OrderInfoShopAdapter, a null list is not guarded here, so orders must be
        // non-null.
        return orders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Order order = orders.get(position);
        holder.snView.setText("订单号：" + order.getOrderSn());
        holder.statusView.setText(order.getOrderStatus());
        holder.amountView.setText("￥" + EUTextUtils.centsStringToYuan(order.getOrderAmountRmb()));
        // add_time 是秒，格式化要毫秒
        holder.timeView.setText(TextUtils.isEmpty(order.getAddTime()) ? ""
                : DateTimeFormatUtil.formatDateTime(Long.parseLong(order.getAddTime()) * 1000L));

        // Clears goods from the order this recycled holder showed before.
        holder.goodsContainer.removeAllViews();
        if (order.getGoods() != null) {
            for (Order.GoodsEntity goods : order.getGoods()) {
                holder.goodsContainer.addView(OrderInfoShopAdapter.createGoodsView(inflater, holder.goodsContainer,
                        goods.getGoodsImage(), goods.getGoodsName(), goods.getGoodsPrice(), goods.getGoodsNum()));
            }
        }

        // A null or unknown code falls through to the last branch and hides both buttons.
        String button = order.getButton();
        if ("2".equals(button)) {
            setButtons(holder, "取消订单", "立即付款");
        } else if ("3".equals(button)) {
            setButtons(holder, "申请售后", "确认收货");
        } else if ("4".equals(button)) {
            setButtons(holder, "申请售后", "评价");
        } else if ("5".equals(button)) {
            setButtons(holder, "申请售后", "查看评价");
        } else if ("6".equals(button)) {
            // Code "6" shows only the left button.
            setButtons(holder, "删除订单", null);
        } else {
            setButtons(holder, null, null);
        }

        // Listeners are set again on every bind, so a recycled holder always acts on the order it
        // currently shows, even if the button is hidden.
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick(order);
            }
        });
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick(order);
            }
        });
        // The details screen reads the key "orderSn", while the after-sale screen below reads
        // "order_sn".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", order.getOrderSn());
                activity.openActivity(OrderInfoActivity.class, bundle);
            }
        });
    }

    // null 隐藏对应按钮
    private void setButtons(ViewHolder holder, String left, String right) {
        // Setting a null text on a hidden button leaves it empty rather than keeping the previous
        // order's label.
        holder.leftButton.setVisibility(left == null ? View.GONE : View.VISIBLE);
        holder.leftButton.setText(left);
        holder.rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);
        holder.rightButton.setText(right);
    }

    void onLeftClick(final Order order) {
        String button = order.getButton();
        // Cancel ("2") and delete ("6") both call deleteOrder; only the dialog title differs.
        if ("2".equals(button) || "6".equals(button)) {
            confirm("2".equals(button) ? "您确定要取消订单吗？" : "您确定要删除订单吗？", new Runnable() {
                @Override
                public void run() {
                    ApiManager.deleteOrder(activity, user.getId(), order.getOrderSn());
                }
            });
        } else if ("3".equals(button) || "4".equals(button) || "5".equals(button)) {
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", order.getOrderSn());
            bundle.putString("order_status", order.getOrderStatus());
            bundle.putInt("order_state", order.getOrderState());
            activity.openActivity(OrderAfterSaleActivity.class, bundle);
        }
    }

    void onRightClick(final Order order) {
        String button = order.getButton();
        if ("2".equals(button)) {
            // Paying asks for no confirmation; the reply is published on "order.directPay" plus
            // orderStatus.
            ApiManager.getOrderPay(activity, order.getOrderSn(), user.getId(), orderStatus);
        } else if ("3".equals(button)) {
            confirm("您确定要确认收货吗？", new Runnable() {
                @Override
                public void run() {
                    ApiManager.completeOrder(activity, user.getId(), order.getOrderSn());
                }
            });
        } else if ("4".equals(button)) {
            // Code "4" opens the comment center at its default tab, while "5" opens it at index 1
            // through initCurrIndex.
            activity.openActivity(CommentCenterMActivity.class);
        } else if ("5".equals(button)) {
            Bundle bundle = new Bundle();
            bundle.putInt("initCurrIndex", 1);
            activity.openActivity(CommentCenterMActivity.class, bundle);
        }
    }

    /**
     * The action runs only on the positive button; the negative button has no listener and just
     * dismisses the dialog.
     */
    private void confirm(String title, final Runnable action) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        action.run();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    /**
     * Caches the row's views once per inflated layout, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snView;
        TextView statusView;
        LinearLayout goodsContainer;
        TextView amountView;
        TextView timeView;
        TextView leftButton;
        TextView rightButton;

        public ViewHolder(View v) {
            super(v);
            snView = (TextView) v.findViewById(R.id.tv_order_sn);
            statusView = (TextView) v.findViewById(R.id.tv_order_status);
            goodsContainer = (LinearLayout) v.findViewById(R.id.ll_order_goods);
            amountView = (TextView) v.findViewById(R.id.tv_order_amount);
            timeView = (TextView) v.findViewById(R.id.tv_order_time);
            leftButton = (TextView) v.findViewById(R.id.tv_order_left);
            rightButton = (TextView) v.findViewById(R.id.tv_order_right);
        }
    }
}

/*
 * Shows one order's details and runs the actions that order allows. loadData asks ApiManager for
 * the order named by the launching intent, and the member.orderDetail subscriber set up in
 * onResume stores the reply in orderInfo and calls renderOrder. renderOrder fills the views,
 * chooses the two action buttons from the order's button code and builds the AliPay helper. Button
 * clicks send cancel/delete, confirm-receipt or direct-pay requests whose replies come back
 * through the other RxBus subscribers, which then close the screen, refetch the order or hand
 * payment data to AliPay. These subscriptions exist only between onResume and onPause.
 */
package com.rennoza.eurgoapp.activities.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.activities.cart.PaySuccessActivity;
import com.rennoza.eurgoapp.activities.cart.PriceDetailActivity;
import com.rennoza.eurgoapp.activities.comment.CommentCenterMActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.adapters.OrderInfoShopAdapter;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderDelete;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderInfo;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderPay;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderReceived;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.order.OrderInfo;
import com.rennoza.eurgoapp.entities.order.OrderPay;
import com.rennoza.eurgoapp.entities.order.PayWay;
import com.rennoza.eurgoapp.sdks.pay.AliPay;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.DateTimeFormatUtil;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.NoScrollListView;

import rx.Observable;
import rx.functions.Action1;

public class OrderInfoActivity extends TitleActivity {
    /**
     * Holds this activity so the anonymous click and dialog listeners can pass it as a Context,
     * since inside them "this" is the listener.
     */
    Activity activity;
    /**
     * Each onResume replaces these four with fresh registrations, and onPause unregisters exactly
     * these instances under the same tag strings, so the tags in both places must match.
     */
    private Observable<GetOrderInfo> orderInfoObservable;
    private Observable<GetOrderDelete> deleteOrderObservable;
    private Observable<GetOrderReceived> receivedOrderObservable;
    private Observable<GetOrderPay> payOrderObservable;

    /**
     * Set in loadData from the "orderSn" intent extra and reused for every refetch and for the
     * logistics URL.
     */
    String orderSn;
    /**
     * Stays null until the first order-detail reply arrives; renderOrder and every click listener
     * dereference it, so they depend on that reply having been handled.
     */
    OrderInfo orderInfo;
    /**
     * Last direct-pay data received, kept after startAliPay hands its fields to AliPay.
     */
    OrderPay orderPay;
    OrderInfoShopAdapter shopAdapter;
    private ScrollView scrollView;
    private TextView statusView;
    private TextView orderSnView;
    private TextView createTimeView;
    private TextView buyerNameView;
    private TextView buyerMobileView;
    private TextView buyerAddressView;
    private TextView shippingTypeView;
    private TextView paymentView;
    private TextView payStateView;
    private TextView amountView;
    private TextView otherFeeView;
    private TextView leftButtonView;
    private TextView rightButtonView;
    private NoScrollListView goodsListView;

    private RelativeLayout confirmLayout;
    private LinearLayout priceLayout;

    /**
     * Both start empty and are set by renderOrder; orderStatusText is also passed to the
     * after-sale screen, so it shows whatever the last render chose.
     */
    String orderStatusText = "";
    String payStateText = "";

    /**
     * Recreated by each renderOrder call, so startAliPay needs at least one render to have
     * happened.
     */
    private AliPay aliPay;

    /**
     * Called only for a direct-pay reply whose error code is 0; it pulls the order serial,
     * subject, body and RMB amount from that reply and starts the Alipay payment with them.
     */
    private void startAliPay(GetOrderPay apiResult) {
        orderPay = apiResult.getDirectPay().getData();
        LogUtil.logInfo(tag, "orderPay===" + gson.toJson(orderPay));
        LogUtil.logInfo(tag, "value===" + orderPay.getOrderSn() + orderPay.getSubject() + orderPay.getBody() + orderPay.getOrderAmountRmb());
        aliPay.pay(orderPay.getOrderSn(), orderPay.getSubject(), orderPay.getBody(), orderPay.getOrderAmountRmb());
    }

    @Override
    protected void loadData() {
        // Only sends the request with the fixed argument "1"; the reply is applied in the
        // member.orderDetail subscriber of onResume, not here.
        orderSn = getIntent().getStringExtra("orderSn");
        ApiManager.getOrderInfo(this, User.getCurrent().getId(), orderSn, "1");
    }

    @Override
    protected void initViews() {
        activity = this;
        setTitle2("订单详情", 0);

        scrollView = (ScrollView) findViewById(R.id.order_info_scrollview);

        statusView = (TextView) findViewById(R.id.order_info_status);
        orderSnView = (TextView) findViewById(R.id.order_info_sn);

        createTimeView = (TextView) findViewById(R.id.order_info_create_time);
        buyerNameView = (TextView) findViewById(R.id.order_info_buyer_name);
        buyerMobileView = (TextView) findViewById(R.id.order_info_buyer_mobile);
        buyerAddressView = (TextView) findViewById(R.id.order_info_buyer_address);

        shippingTypeView = (TextView) findViewById(R.id.order_info_shipping_type);
        paymentView = (TextView) findViewById(R.id.order_info_payment);

        payStateView = (TextView) findViewById(R.id.order_info_pay_state);
        amountView = (TextView) findViewById(R.id.order_info_amount);
        otherFeeView = (TextView) findViewById(R.id.order_info_other_fee);

        leftButtonView = (TextView) findViewById(R.id.order_info_l_button);
        rightButtonView = (TextView) findViewById(R.id.order_info_r_button);

        goodsListView = (NoScrollListView) findViewById(R.id.order_info_goods_list);
        confirmLayout = (RelativeLayout) findViewById(R.id.order_info_confirm_layout);
        priceLayout = (LinearLayout) findViewById(R.id.order_info_price_layout);

        // Runs after every findViewById above, because the listeners are attached to views that
        // must already be assigned.
        bindListeners();
    }

    private void bindListeners() {
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the tap does nothing; otherwise the logistics page URL
                // gets member_id and orderSn query parameters and opens in WebviewActivity.
                if (User.getCurrent() != null) {
                    bundle.putString("url", ConstantWebUrl.getLogisticsUrl() + "?member_id=" + User.getCurrent().getId() + "&orderSn=" + orderSn);
                    openActivity(WebviewActivity.class, bundle);
                }
            }
        });

        priceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods_amount_rmb", orderInfo.getPrice().getGoods_amount_rmb());
                // Sums four deduction strings as longs and passes the total on as a string, e.g.
                // "100", "50", "0" and "20" give "170"; each must parse as an integer or
                // Long.parseLong throws NumberFormatException.
                bundle.putSerializable("discount", String.valueOf(Long.parseLong(orderInfo.getPrice().getDeduction_amount()) + Long.parseLong(orderInfo.getPrice().getFavourable()) + Long.parseLong(orderInfo.getPrice().getDeduction_voucher()) + Long.parseLong(orderInfo.getPrice().getDeduction_promo_code())));
                bundle.putSerializable("customs_fee", orderInfo.getPrice().getCustoms_fee());
                bundle.putSerializable("store_tp_fee_rmb", orderInfo.getPrice().getStore_tp_fee_rmb());
                bundle.putSerializable("shipping_fee_rmb", orderInfo.getPrice().getPost_fee());
                bundle.putSerializable("safe_fee_rmb", orderInfo.getPrice().getSafe_fee_rmb());
                bundle.putSerializable("order_amount_rmb", orderInfo.getPrice().getOrder_amount_rmb());
                openActivity(PriceDetailActivity.class, bundle);
            }
        });

        leftButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button code from the order chooses the action, using the same codes
                // renderOrder used to label this button: "2" cancel, "3" to "5" after-sale, "6"
                // delete.
                if (orderInfo.getOrder().getButton().equals("2")) {
                    new AlertDialog.Builder(activity)
                            .setTitle("您确定要取消订单吗？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Runs only after the user confirms; the reply reaches the
                                    // member.deleteOrder subscriber, which finishes the activity
                                    // on success.
                                    ApiManager.deleteOrder(activity, User.getCurrent().getId(), orderInfo.getOrder().getOrder_sn());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create().show();

                } else if (orderInfo.getOrder().getButton().equals("3") || orderInfo.getOrder().getButton().equals("4") || orderInfo.getOrder().getButton().equals("5")) {
                    // The after-sale screen gets the serial, the status text from the last render
                    // and the numeric order state.
                    Bundle bundle = new Bundle();
                    bundle.putString("order_sn", orderInfo.getOrder().getOrder_sn());
                    bundle.putString("order_status", orderStatusText);
                    // Integer.valueOf throws NumberFormatException if the order state is not a
                    // decimal integer.
                    bundle.putInt("order_state",Integer.valueOf(orderInfo.getOrder().getOrder_state()));

                    Intent confirm_one_intent = new Intent(getApplicationContext(), OrderAfterSaleActivity.class);
                    confirm_one_intent.putExtras(bundle);
                    startActivity(confirm_one_intent);
                } else if (orderInfo.getOrder().getButton().equals("6")) {
                    // a closed order is deleted with the same call that cancels an unpaid one
                    new AlertDialog.Builder(activity)
                            .setTitle("您确定要删除订单吗？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ApiManager.deleteOrder(activity, User.getCurrent().getId(), orderInfo.getOrder().getOrder_sn());
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).create().show();
                } else {
                    ToastUtil.show("else");
                }
            }
        });

        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderInfo.getOrder().getButton().equals("2")) {
                    // Code "2" asks for direct-pay data with the argument "-1"; the reply is
                    // handled by the "order.directPay-1" subscriber, which starts AliPay on
                    // success.
                    ApiManager.getOrderPay(activity, orderInfo.getOrder().getOrder_sn(), User.getCurrent().getId(), "-1");
                } else if (orderInfo.getOrder().getButton().equals("3")) {
                    new AlertDialog.Builder(activity)
                            .setTitle("您确定要确认收货吗？")
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // On success the member.completeOrder subscriber refetches the
                                    // order, so the status and buttons are redrawn for the new
                                    // state.
                                    ApiManager.completeOrder(activity, User.getCurrent().getId(), orderInfo.getOrder().getOrder_sn());
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else if (orderInfo.getOrder().getButton().equals("4")) {
                    Intent sent_comment_intent = new Intent(getApplicationContext(), CommentCenterMActivity.class);
                    startActivity(sent_comment_intent);
                } else if (orderInfo.getOrder().getButton().equals("5")) {
                    Intent show_comment_intent = new Intent(getApplicationContext(), CommentCenterMActivity.class);
                    // Same screen as code "4" but opened with initCurrIndex 1 instead of the
                    // default.
                    show_comment_intent.putExtra("initCurrIndex", 1);
                    startActivity(show_comment_intent);
                } else if (orderInfo.getOrder().getButton().equals("6")) {
                }
            }

        });
    }

    final void renderOrder() {
        scrollView.setVisibility(View.VISIBLE);
        // Builds a new adapter from the order's goods list on every render, so a refetch fully
        // replaces the shown goods.
        shopAdapter = new OrderInfoShopAdapter(getApplicationContext(), orderInfo.getList());
        goodsListView.setAdapter(shopAdapter);

        // Maps the order-state code to the status and pay-state texts: "10" unpaid, "20" awaiting
        // shipment, "30" awaiting receipt, "40" completed, "80" closed, and anything else a
        // not-parsed status with unpaid pay state.
        if (orderInfo.getOrder().getOrder_state().equals("10")) {
            orderStatusText = "未付款";
            payStateText = "未付款";
        } else if (orderInfo.getOrder().getOrder_state().equals("20")) {
            orderStatusText = "待发货";
            payStateText = "已付款";
        } else if (orderInfo.getOrder().getOrder_state().equals("30")) {
            orderStatusText = "待收货";
            payStateText = "已付款";
            // The logistics entry is made visible only for states "30" and "40"; no branch here
            // hides it again.
            confirmLayout.setVisibility(View.VISIBLE);
        } else if (orderInfo.getOrder().getOrder_state().equals("40")) {
            orderStatusText = "交易成功";
            payStateText = "已付款";
            confirmLayout.setVisibility(View.VISIBLE);
        } else if (orderInfo.getOrder().getOrder_state().equals("80")) {
            orderStatusText = "交易关闭";
            payStateText = "未付款";
        } else {
            orderStatusText = "状态未解析成功";
            payStateText = "未付款";
        }

        // Button labels follow the same codes the click listeners test; a label of "0" hides that
        // button, so code "6" shows only the left button and any unknown code shows neither.
        if (orderInfo.getOrder().getButton().equals("2")) {
            setActionButtons("取消订单 ", "立即付款");
        } else if (orderInfo.getOrder().getButton().equals("3")) {
            setActionButtons("申请售后 ", "确认收货");
        } else if (orderInfo.getOrder().getButton().equals("4")) {
            setActionButtons("申请售后 ", "评价");
        } else if (orderInfo.getOrder().getButton().equals("5")) {
            setActionButtons("申请售后 ", "查看评价");
        } else if (orderInfo.getOrder().getButton().equals("6")) {
            setActionButtons("删除订单 ", "0");
        } else {
            setActionButtons("0", "0");
        }

        statusView.setText(orderStatusText);
        payStateView.setText(payStateText);

        orderSnView.setText("订单号：" + orderInfo.getOrder().getOrder_sn());

        // add_time is in seconds and is scaled to milliseconds before formatting, e.g. "60"
        // becomes 60000; a non-integer value makes Long.parseLong throw.
        createTimeView.setText("订单创建时间：" + DateTimeFormatUtil.formatDateWithPattern(Long.parseLong(orderInfo.getOrder().getAdd_time()) * 1000, "yyyy-MM-dd HH:mm:ss"));
        shippingTypeView.setText(orderInfo.getOrder().getShipping_type());
        // Enum valueOf throws IllegalArgumentException when the payment code matches no
        // PayWay.EPayWay constant, and constants not listed here leave paymentView's text as it
        // was.
        switch (PayWay.EPayWay.valueOf(orderInfo.getOrder().getPayment_code())) {
            case GALIWEB:
                paymentView.setText("支付宝");
                break;
            case WALLET:
                paymentView.setText("余额支付");
                break;
            case SFTWEB:
                paymentView.setText("盛付通");
                break;
            case WXPAY:
                paymentView.setText("微信支付");
                break;
        }

        buyerNameView.setText(orderInfo.getOrder().getBuyer_name());
        buyerMobileView.setText(orderInfo.getOrder().getBuyer_mobile());
        buyerAddressView.setText(orderInfo.getOrder().getBuyer_address());

        // A new helper and callback are built on every render, so the callback always reads the
        // latest orderInfo.
        aliPay = new AliPay(this);
        aliPay.setCallback(new AliPay.AliPayCallback() {

            @Override
            public void onPayCancel() {
            }

            @Override
            public void onPaySuccess(String strResult) {
                // After a successful payment the success screen gets the serial, RMB amount and
                // payment code of the order as last rendered.
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderInfo.getOrder().getOrder_sn());
                bundle.putString("orderAmountRmb", orderInfo.getOrder().getOrder_amount_rmb());
                bundle.putString("paymentCode", orderInfo.getOrder().getPayment_code());
                Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                // The refetch updates this screen in the background so its state is current when
                // the user returns from the success screen.
                ApiManager.getOrderInfo(OrderInfoActivity.this, User.getCurrent().getId(), orderSn, "1");
            }

            @Override
            public void onPayFailure() {
                // A failed payment also refetches, while a cancelled one changes nothing.
                ApiManager.getOrderInfo(OrderInfoActivity.this, User.getCurrent().getId(), orderSn, "1");
            }
        });

        // Both amounts are parsed as longs and formatted through EUTextUtils.centsToYuan, so each
        // price field must be an integer string.
        amountView.setText("￥" + EUTextUtils.centsToYuan(Long.parseLong(orderInfo.getPrice().getOrder_amount_rmb())));
        otherFeeView.setText("（含其他费用：￥" + EUTextUtils.centsToYuan(Long.parseLong(orderInfo.getPrice().getOther_fee())) + "）");
    }

    // A text of "0" hides the corresponding button
    private void setActionButtons(String l_button_text, String r_button_text) {
        if (!l_button_text.equals("0")) {
            leftButtonView.setVisibility(View.VISIBLE);
            leftButtonView.setText(l_button_text);
        } else {
            leftButtonView.setVisibility(View.GONE);
        }

        if (!r_button_text.equals("0")) {
            rightButtonView.setVisibility(View.VISIBLE);
            rightButtonView.setText(r_button_text);
        } else {
            rightButtonView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause means replies that arrive while the screen is not in the
        // foreground are not handled by these subscribers.
        RxBus.getInstance().unregister("member.orderDetail", orderInfoObservable);
        RxBus.getInstance().unregister("member.deleteOrder", deleteOrderObservable);
        RxBus.getInstance().unregister("member.completeOrder", receivedOrderObservable);
        RxBus.getInstance().unregister("order.directPay-1", payOrderObservable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only this subscriber passes errorAction; the other three subscribe without an error
        // handler.
        orderInfoObservable = RxBus.getInstance().register("member.orderDetail", GetOrderInfo.class);
        orderInfoObservable.subscribe(new Action1<GetOrderInfo>() {
            @Override
            public void call(GetOrderInfo apiResult) {
                // A reply with null data is ignored, so the screen keeps its previous content and
                // orderInfo keeps its previous value.
                if (apiResult.getOrderDetail().getData() != null) {
                    orderInfo = apiResult.getOrderDetail().getData();
                    LogUtil.logInfo(tag, gson.toJson(orderInfo));
                    renderOrder();
                }
            }
        }, errorAction);

        deleteOrderObservable = RxBus.getInstance().register("member.deleteOrder", GetOrderDelete.class);
        deleteOrderObservable.subscribe(new Action1<GetOrderDelete>() {
            @Override
            public void call(GetOrderDelete apiResult) {
                // Error code 0 shows the server's data text and closes the screen, because the
                // order no longer exists; any other code only shows the error message.
                if (apiResult.getDeleteOrder().getErrorCode() == 0) {
                    ToastUtil.show(apiResult.getDeleteOrder().getData());
                    finish();
                } else {
                    ToastUtil.show(apiResult.getDeleteOrder().getErrorMessge());
                }
            }
        });

        receivedOrderObservable = RxBus.getInstance().register("member.completeOrder", GetOrderReceived.class);
        receivedOrderObservable.subscribe(new Action1<GetOrderReceived>() {
            @Override
            public void call(GetOrderReceived apiResult) {
                if (apiResult.getCompleteOrder().getErrorCode() == 0) {
                    ToastUtil.show(apiResult.getCompleteOrder().getData());
                    LogUtil.logInfo(tag, gson.toJson(apiResult.getCompleteOrder()));
                    // Refetching after confirmed receipt lets renderOrder redraw the state texts
                    // and buttons for the completed order.
                    ApiManager.getOrderInfo(OrderInfoActivity.this, User.getCurrent().getId(), orderSn, "1");
                } else {
                    ToastUtil.show(apiResult.getCompleteOrder().getErrorMessge());
                }
            }
        });

        payOrderObservable = RxBus.getInstance().register("order.directPay-1", GetOrderPay.class);
        payOrderObservable.subscribe(new Action1<GetOrderPay>() {
            @Override
            public void call(GetOrderPay apiResult) {
                // A non-zero error code shows the server message and never reaches AliPay.
                if (apiResult.getDirectPay().getErrorCode() == 0) {
                    startAliPay(apiResult);
                } else {
                    ToastUtil.show(apiResult.getDirectPay().getErrorMessge());
                }
            }
        });
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_order_info;
    }
}

/*
 * Runs the cart screen as a chain of requests and replies: ApiManager sends a request, and the
 * reply comes back on an RxBus key. The subscriber for that key either redraws the list through
 * bindCartData or moves the order to its next step. Billing goes createOrder, then
 * getOrderDetailInfo, which stores orderDetail and shows or refills the order popup; each popup
 * edit and each returning picker screen fetches the detail again. Confirming calls saveOrder,
 * whose reply opens pay success, starts AliPay or opens the order info screen. The fields
 * orderDetail and orderPay carry the current order across these steps and must be set before the
 * popup or the payment callbacks read them.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rennoza.eurgoapp.RennoZaApplication;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.cart.BalanceDeductibleActivity;
import com.rennoza.eurgoapp.activities.cart.PaySuccessActivity;
import com.rennoza.eurgoapp.activities.cart.PickDiscountActivity;
import com.rennoza.eurgoapp.activities.cart.PickPayWayActivity;
import com.rennoza.eurgoapp.activities.cart.PickPostWayActivity;
import com.rennoza.eurgoapp.activities.cart.PriceDetailActivity;
import com.rennoza.eurgoapp.activities.login.LoginActivity;
import com.rennoza.eurgoapp.activities.order.OrderInfoActivity;
import com.rennoza.eurgoapp.activities.user.UserAddressActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.adapters.CartAdapter;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangeAddress;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangeSafeFee;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangeTakeBill;
import com.rennoza.eurgoapp.entities.apis.cart.OrderCreateOrder;
import com.rennoza.eurgoapp.entities.apis.cart.OrderDeleteCart;
import com.rennoza.eurgoapp.entities.apis.cart.OrderDetailApi;
import com.rennoza.eurgoapp.entities.apis.cart.OrderIsSuccessPay;
import com.rennoza.eurgoapp.entities.apis.cart.OrderSave;
import com.rennoza.eurgoapp.entities.apis.cart.OrderSelectCart;
import com.rennoza.eurgoapp.entities.apis.cart.OrderUpdateCart;
import com.rennoza.eurgoapp.entities.apis.member.MyCart;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.member.UserAddress;
import com.rennoza.eurgoapp.entities.order.CartData;
import com.rennoza.eurgoapp.entities.order.CartEntity;
import com.rennoza.eurgoapp.entities.order.OrderDetail;
import com.rennoza.eurgoapp.entities.order.OrderPay;
import com.rennoza.eurgoapp.entities.order.PayWay;
import com.rennoza.eurgoapp.fragments.BaseFragment;
import com.rennoza.eurgoapp.sdks.pay.AliPay;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.EUViewUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ScreenUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;

/**
 * Cart screen. It shows the current user's cart and lets items be selected, edited and deleted. It
 * builds an order from the selected items, edits that order in a bottom popup, then saves it and
 * pays for it. Every server reply arrives as an RxBus event that is registered in onResume() and
 * unregistered in onPause().
 */
public class CartFragment extends BaseFragment {

    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;

    @Bind(R.id.iv_title_left)
    public ImageView ivTitleLeft;

    @Bind(R.id.xrv_cart)
    XRecyclerView xrvCart;

    @Bind(R.id.ll_no_login)
    LinearLayout llNoLogin;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.cb_select_all)
    CheckBox cbSelectAll;

    @Bind(R.id.ll_total_price)
    LinearLayout llTotalPrice;

    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;

    @Bind(R.id.tv_to_billing)
    TextView tvToBilling;

    @Bind(R.id.v_shadow)
    View vShadow;


    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Bind(R.id.fl_root)
    FrameLayout flRoot;

    @Bind(R.id.ll_cart_empty)
    LinearLayout llCartEmpty;

    /**
     * Set only by the order detail reply. Every popup listener and fillPopupData read it, so the
     * popup must not be used before that reply has arrived.
     */
    OrderDetail orderDetail;

    /**
     * Found in initPopupWindow; it is enabled or disabled by the agreement checkbox in the popup.
     */
    TextView tvConfirmPay;

    /**
     * Starts false; toggleEditMode flips it and passes it on to the adapter.
     */
    private boolean editMode = false;
    private CartAdapter cartAdapter;
    /**
     * The same list instance handed to CartAdapter; bindCartData refills it in place.
     */
    private List<CartEntity> cartEntities;
    /**
     * Created on the first order detail reply and reused afterwards, so the popup view fields
     * below stay null until then.
     */
    private PopupWindow popupWindow;
    private CheckBox cbSafeFee;
    private CheckBox cbTakeBill;
    private TextView tvPayWay;
    private TextView tvAddress;
    private TextView tvDeduction;
    private TextView tvMemberMoney;
    private TextView tvDeductionAmount;
    private TextView tvOrderAmount;
    private TextView tvOtherFee;
    private TextView tvPostName;
    /**
     * Set by onOrderSaved before any payment step; the AliPay callbacks and navigateToPaySuccess
     * read it.
     */
    OrderPay orderPay;
    private AliPay aliPay;

    /**
     * Each observable is replaced in onResume and handed back to RxBus in onPause.
     */
    private Observable<MyCart> myCartObservable;
    private Observable<OrderUpdateCart> updateCartObservable;
    private Observable<OrderSelectCart> selectCartObservable;
    private Observable<OrderDeleteCart> deleteCartObservable;
    private Observable<OrderCreateOrder> createOrderObservable;
    private Observable<OrderDetailApi> orderDetailObservable;
    private Observable<OrderChangeAddress> changeAddressObservable;
    private Observable<OrderChangeSafeFee> changeSafeFeeObservable;
    private Observable<OrderSave> saveOrderObservable;
    private Observable<OrderChangeTakeBill> changeTakeBillObservable;
    private Observable<OrderIsSuccessPay> isSuccessPayObservable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void setupViews() {
        initViews();

        // The argument key must match the caller's key character for character. When it is true,
        // the root's padding is cleared.
        boolean isFromActivity = getArguments() != null && getArguments().getBoolean("isFromActivirty");
        if (isFromActivity) {
            flRoot.setPadding(0, 0, 0, 0);
        }

        // With no arguments, or with showBack false, the back arrow is INVISIBLE, so it still
        // takes its layout space.
        ivTitleLeft.setVisibility(getArguments() != null && getArguments().getBoolean("showBack") ? View.VISIBLE : View.INVISIBLE);
        // The edit toggle stays hidden until bindCartData finds items.
        tvTitleRight.setVisibility(View.INVISIBLE);

        xrvCart.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        // Loading more is turned off, so only pull to refresh reloads the list.
        xrvCart.setLoadingMoreEnabled(false);
        xrvCart.setLayoutManager(new LinearLayoutManager(getActivity()));
        // cartEntities must exist before the adapter is built, because the adapter is given this
        // same list.
        cartEntities = new ArrayList<>();
        cartAdapter = new CartAdapter(getActivity(), this, cartEntities);
        xrvCart.setAdapter(cartAdapter);

        // Runs last, after xrvCart has its adapter, because it attaches the refresh listener to
        // xrvCart.
        initAliPayAndListeners();
    }

    @Override
    public void loadData() {

    }

    public void initViews() {
    }

    /**
     * Builds the AliPay client with its three callbacks, the pull-to-refresh listener and the
     * shared error handler.
     */
    public void initAliPayAndListeners() {
        aliPay = new AliPay(getActivity());
        aliPay.setCallback(new AliPay.AliPayCallback() {
            @Override
            public void onPayFailure() {
                // orderPay was stored by onOrderSaved just before aliPay.pay, which is the only
                // place in this class where payment starts. A failed payment opens the saved
                // order's info screen instead of retrying.
                Bundle args = new Bundle();
                args.putString("orderSn", orderPay.getOrderSn());
                startActivity(OrderInfoActivity.class, args);
            }

            @Override
            public void onPaySuccess(final String orderSn) {
                // The dialog stays up until the isSuccessPay reply or the error handler dismisses
                // it.
                loadingDialog.show();
                // ask the server for the payment result after a short delay
                RennoZaApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // User.getCurrent() is read when the delay ends, not at the moment payment
                        // finished.
                        ApiManager.checkPaySuccess(getActivity(), User.getCurrent().getId(), orderSn);
                    }
                }, 1000);

            }

            // Cancel does nothing; onOrderSaved has already closed the popup, so the user is left
            // on the cart.
            @Override
            public void onPayCancel() {

            }
        });

        xrvCart.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Passes false here, where onResume and the empty-view tap pass true; the reply
                // still arrives on member.myCart.
                ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        // This one error handler is shared by every bus subscription in onResume(), so it must be
        // assigned before onResume() subscribes. A failure in any request also calls xrvCart.refreshComplete(), just as
        // a cart load does.
        errorAction = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onCartError(throwable);
            }

            void onCartError(Throwable error) {
                LogUtil.logError(tag, error.getMessage());
                xrvCart.refreshComplete();
                loadingDialog.dismiss();
                ToastUtil.show("网络异常，请稍后重试");
            }
        };
    }

    /**
     * Returns true when a user is signed in. When signed out, it shows the empty and sign-in
     * panels and hides the list, bottom bar and edit toggle. When signed in, it hides only the
     * sign-in panel and leaves the rest to bindCartData.
     */
    private boolean checkLoginState() {
        boolean isLogin = false;
        if (User.getCurrent() == null) {
            llCartEmpty.setVisibility(View.VISIBLE);
            llNoLogin.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            xrvCart.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.INVISIBLE);
        } else {
            llNoLogin.setVisibility(View.GONE);
            isLogin = true;
        }
        return isLogin;
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only valid while a user is signed in; checkLoginState shows that User.getCurrent() can be
     * null.
     */
    public String getUserId() {
        return User.getCurrent().getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 comes from the login screen, 10 from the address picker, and 11 to 14
        // from the post way, pay way, discount and balance screens started in initPopupWindow.
        switch (requestCode) {
            case 1:
                // After a successful login, the cart is reloaded for the new user.
                if (resultCode == Activity.RESULT_OK) {
                    boolean isLogin = checkLoginState();
                    if (isLogin) {
                        ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), false);
                    }
                }
                break;
            case 10:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked address comes back as a Serializable extra. The change request's
                    // reply on order.changeOrderAddress then triggers a detail reload.
                    UserAddress userAddress = (UserAddress) data.getSerializableExtra("userAddress");
                    ApiManager.changeOrderAddress(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId(), userAddress.getId());
                }
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                // Those screens change the order themselves, so only a fresh detail fetch is
                // needed, which refills the popup.
                if (resultCode == Activity.RESULT_OK) {
                    ApiManager.getOrderDetailInfo(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId());
                }
            default:
                break;
        }
    }

    public void updateSubmitCount(int count) {
        // Example: a count of 3 gives the billing label followed by (3).
        tvToBilling.setText(String.format(Locale.CHINA, "结算(%d)", count));
    }

    public void setSelectAll(boolean isSelectAll) {
        // setChecked does not fire the checkbox's click listener, so this updates the box without
        // calling cartAdapter.selectAll again.
        cbSelectAll.setChecked(isSelectAll);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When signed out, no request is sent, but the subscriptions below are still made, so
        // replies to a later login or refresh are handled.
        if (checkLoginState()) {
            ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), true);
        }

        // Each key here must match its unregister call in onPause() exactly, or the old subscription
        // keeps receiving events.
        myCartObservable = RxBus.getInstance().register("member.myCart", MyCart.class);
        myCartObservable.subscribe(new Action1<MyCart>() {
            @Override
            public void call(MyCart myCart) {
                onMyCartLoaded(myCart);
            }

            void onMyCartLoaded(MyCart myCart) {
                xrvCart.refreshComplete();
                // xrvCart.refreshComplete() runs even for a null reply. A null reply leaves the list as it was.
                if (myCart != null) {
                    // bindCartData is shared by the load, update, select and delete replies, which
                    // all carry CartData.
                    bindCartData(myCart.getMyCart().getData());
                }
            }
        }, errorAction);

        // Replies to cart edits and to item selection redraw the list the same way a full load
        // does.
        updateCartObservable = RxBus.getInstance().register("order.updateCart", OrderUpdateCart.class);
        updateCartObservable.subscribe(new Action1<OrderUpdateCart>() {
            @Override
            public void call(OrderUpdateCart orderUpdateCart) {
                onCartUpdated(orderUpdateCart);
            }

            void onCartUpdated(OrderUpdateCart orderUpdateCart) {
                bindCartData(orderUpdateCart.getUpdateCart().getData());
            }
        }, errorAction);

        selectCartObservable = RxBus.getInstance().register("order.selectCart", OrderSelectCart.class);
        selectCartObservable.subscribe(new Action1<OrderSelectCart>() {
            @Override
            public void call(OrderSelectCart orderSelectCart) {
                onCartSelected(orderSelectCart);
            }

            void onCartSelected(OrderSelectCart orderSelectCart) {
                bindCartData(orderSelectCart.getSelectCart().getData());
            }
        }, errorAction);

        deleteCartObservable = RxBus.getInstance().register("order.selectDelCart", OrderDeleteCart.class);
        deleteCartObservable.subscribe(new Action1<OrderDeleteCart>() {
            @Override
            public void call(OrderDeleteCart orderDeleteCart) {
                onCartDeleted(orderDeleteCart);
            }

            void onCartDeleted(OrderDeleteCart orderDeleteCart) {
                if (orderDeleteCart == null) {
                    // A null delete reply leads to a full reload instead of a redraw.
                    ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), true);
                } else {
                    bindCartData(orderDeleteCart.getSelectDelCart().getData());
                }
                // toggleEditMode flips editMode, so a delete made in edit mode returns the screen
                // to normal mode and the billing bar.
                toggleEditMode();
            }
        }, errorAction);

        createOrderObservable = RxBus.getInstance().register("order.createOrder", OrderCreateOrder.class);
        createOrderObservable.subscribe(new Action1<OrderCreateOrder>() {
            @Override
            public void call(OrderCreateOrder orderCreateOrder) {
                onOrderCreated(orderCreateOrder);
            }

            void onOrderCreated(OrderCreateOrder orderCreateOrder) {
                // getData() here is the new order's identifier, passed as the orderSn of the
                // detail request.
                ApiManager.getOrderDetailInfo(getActivity(), orderCreateOrder.getCreateOrder().getData(), User.getCurrent().getId());
            }
        }, errorAction);

        orderDetailObservable = RxBus.getInstance().register("order.getOrderDetailInfo", OrderDetailApi.class);
        orderDetailObservable.subscribe(new Action1<OrderDetailApi>() {
            @Override
            public void call(OrderDetailApi orderDetailApi) {
                onOrderDetailLoaded(orderDetailApi);
            }

            void onOrderDetailLoaded(OrderDetailApi orderDetailApi) {
                // Every detail reply replaces orderDetail and then shows or refills the popup;
                // this is the only path in this class that opens it.
                orderDetail = orderDetailApi.getGetOrderDetailInfo().getData();
                showOrderPopup();
            }
        }, errorAction);

        changeAddressObservable = RxBus.getInstance().register("order.changeOrderAddress", OrderChangeAddress.class);
        changeAddressObservable.subscribe(new Action1<OrderChangeAddress>() {
            @Override
            public void call(OrderChangeAddress changeAddress) {
                onAddressChanged(changeAddress);
            }

            void onAddressChanged(OrderChangeAddress changeAddress) {
                // Only a true isData() triggers the detail reload; on false the popup keeps its
                // old values.
                if (changeAddress.getChangeOrderAddress().isData()) {
                    ApiManager.getOrderDetailInfo(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId());
                }
            }
        }, errorAction);

        saveOrderObservable = RxBus.getInstance().register("order.saveOrder", OrderSave.class);
        saveOrderObservable.subscribe(new Action1<OrderSave>() {
            @Override
            public void call(OrderSave orderSave) {
                onOrderSaveResult(orderSave);
                // The cart is reloaded after onOrderSaved has started the payment step, whatever
                // that step was.
                ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), false);
            }

            void onOrderSaveResult(OrderSave orderSave) {
                onOrderSaved(orderSave);
            }
        }, errorAction);

        changeSafeFeeObservable = RxBus.getInstance().register("order.changeSafeFee", OrderChangeSafeFee.class);
        changeSafeFeeObservable.subscribe(new Action1<OrderChangeSafeFee>() {
            @Override
            public void call(OrderChangeSafeFee changeSafeFee) {
                onSafeFeeChanged(changeSafeFee);
            }

            void onSafeFeeChanged(OrderChangeSafeFee changeSafeFee) {
                // Same rule as the address change: a false isData() leaves the popup unchanged.
                if (changeSafeFee.getChangeSafeFee().isData()) {
                    ApiManager.getOrderDetailInfo(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId());
                }
            }
        }, errorAction);

        changeTakeBillObservable = RxBus.getInstance().register("order.changeTakeBill", OrderChangeTakeBill.class);
        changeTakeBillObservable.subscribe(new Action1<OrderChangeTakeBill>() {
            @Override
            public void call(OrderChangeTakeBill changeTakeBill) {
                onTakeBillChanged(changeTakeBill);
            }

            void onTakeBillChanged(OrderChangeTakeBill changeTakeBill) {
                // Same rule again for the take-bill option.
                if (changeTakeBill.getChangeTakeBill().isData()) {
                    ApiManager.getOrderDetailInfo(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId());
                }
            }
        }, errorAction);

        isSuccessPayObservable = RxBus.getInstance().register("order.isSuccessPay", OrderIsSuccessPay.class);
        isSuccessPayObservable.subscribe(new Action1<OrderIsSuccessPay>() {
            @Override
            public void call(OrderIsSuccessPay orderIsSuccessPay) {
                onPaySuccessChecked(orderIsSuccessPay);
            }

            void onPaySuccessChecked(OrderIsSuccessPay orderIsSuccessPay) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A null reply or an unpaid result only closes the dialog and leaves the user on
                // the cart.
                if (orderIsSuccessPay != null && orderIsSuccessPay.getIsSuccessPay().getData().isSuccessPay()) {
                    // A null paymentCode makes navigateToPaySuccess fall back to orderDetail's
                    // payment code.
                    navigateToPaySuccess(null);
                }
            }
        }, errorAction);
    }

    @Override
    public void onPause() {
        // These calls mirror the registrations in onResume() key for key. super.onPause() runs last, after
        // every subscription is released.
        RxBus.getInstance().unregister("member.myCart", myCartObservable);
        RxBus.getInstance().unregister("order.updateCart", updateCartObservable);
        RxBus.getInstance().unregister("order.selectCart", selectCartObservable);
        RxBus.getInstance().unregister("order.selectDelCart", deleteCartObservable);
        RxBus.getInstance().unregister("order.createOrder", createOrderObservable);
        RxBus.getInstance().unregister("order.getOrderDetailInfo", orderDetailObservable);
        RxBus.getInstance().unregister("order.changeOrderAddress", changeAddressObservable);
        RxBus.getInstance().unregister("order.saveOrder", saveOrderObservable);
        RxBus.getInstance().unregister("order.changeSafeFee", changeSafeFeeObservable);
        RxBus.getInstance().unregister("order.changeTakeBill", changeTakeBillObservable);
        RxBus.getInstance().unregister("order.isSuccessPay", isSuccessPayObservable);
        super.onPause();
    }

    /**
     * Handles the seven ids whose clicks CartFragment$$ViewBinder wires to this method.
     */
    @OnClick({R.id.tv_to_billing, R.id.tv_login, R.id.cb_select_all, R.id.tv_title_right, R.id.tv_delete, R.id.ll_cart_empty, R.id.iv_title_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cart_empty:
                // Tapping the empty view is a retry: it checks sign-in again and reloads the cart.
                boolean isLogin = checkLoginState();
                if (isLogin) {
                    ApiManager.getMyCart(getActivity(), User.getCurrent().getId(), true);
                }
                break;
            case R.id.tv_login:
                // Request code 1 is handled in onActivityResult.
                startActivityForResult(LoginActivity.class, 1);
                break;
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                toggleEditMode();
                break;
            case R.id.tv_delete:
                showDeleteConfirm();
                break;
            case R.id.tv_to_billing:
                // getSelectedIds is the billing selection and is separate from getEditSelectedIds,
                // which delete uses. An empty value means nothing is selected, and no order
                // request is sent.
                String selectedIds = cartAdapter.getSelectedIds();
                if (TextUtils.isEmpty(selectedIds)) {
                    ToastUtil.show("请选择商品");
                } else {
                    ApiManager.createOrder(getActivity(), selectedIds);
                }
                break;
            case R.id.cb_select_all:
                // A CompoundButton toggles itself before its click listener runs, so isChecked()
                // already holds the new state.
                cartAdapter.selectAll(cbSelectAll.isChecked());
                break;
            default:
                break;
        }
    }

    private void showDeleteConfirm() {
        // ids is read once before the dialog opens, so the request deletes the items that were
        // selected when the button was tapped.
        final String ids = cartAdapter.getEditSelectedIds();
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.show("请选择要删除的商品");
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sure_to_delete)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ApiManager.deleteSelectedCart(getActivity(), User.getCurrent().getId(), ids);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Creates the popup on first use, shows it only when it is hidden, and refills it on every
     * call, so a detail reload updates an open popup in place.
     */
    final void showOrderPopup() {
        if (popupWindow == null) {
            initPopupWindow();
        }

        if (!popupWindow.isShowing()) {
            // The full display height in pixels is passed for showPopupFitHeight to size the popup
            // against.
            EUViewUtils.showPopupFitHeight(flRoot, popupWindow, vShadow, ScreenUtil.getDisplayMetrics(getActivity()).heightPixels);
        }

        fillPopupData();
    }

    /**
     * Copies orderDetail into the popup views; each money field passes through an EUTextUtils
     * cents-to-yuan helper before display.
     */
    private void fillPopupData() {
        String safeFee = getString(R.string.cart_safe_fee, EUTextUtils.centsStringToYuan(orderDetail.getSafeFeeRmb()));
        // The color span covers index 4 to the end of the formatted text, so changing the wording
        // of R.string.cart_safe_fee before the amount shifts what gets colored.
        cbSafeFee.setText(EUTextUtils.applyColorSpan(safeFee, ContextCompat.getColor(getActivity(), R.color.pink_0), 4, safeFee.length()));

        // A value of "1" checks the box, and any other value, null included, unchecks it.
        // setChecked does not fire these boxes' click listeners, so refilling sends no change
        // request.
        cbSafeFee.setChecked("1".equals(orderDetail.getHaveSafeFee()));
        cbTakeBill.setChecked("1".equals(orderDetail.getTakeBill()));

        // Without an order address, tvAddress is emptied (its hint shows), since the popup view
        // is reused.
        if (!TextUtils.isEmpty(orderDetail.getOrderAddress())) {
            tvAddress.setText(orderDetail.getBuyerName() + "," + orderDetail.getBuyerAddress());
        } else {
            tvAddress.setText("");
        }

        tvPostName.setText(orderDetail.getPostName());

        // valueOf throws if getPaymentCode() is null or is not exactly an EPayWay constant name.
        // Only GALIWEB sets a label; other codes leave tvPayWay's earlier text.
        switch (PayWay.EPayWay.valueOf(orderDetail.getPaymentCode())) {
            case GALIWEB:
                tvPayWay.setText("支付宝");
                break;
            default:
                break;
        }

        // Example: voucher 500, favourable 200 and promo code 0 give 700, shown with a leading
        // minus. The balance deduction is shown separately below and is not part of this sum. Each
        // field must parse as a long.
        long discount = Long.parseLong(orderDetail.getDeductionVoucher())
                + Long.parseLong(orderDetail.getFavourable())
                + Long.parseLong(orderDetail.getDeductionPromoCode());
        tvDeduction.setText("-" + getString(R.string.rmb_format, EUTextUtils.centsToYuan(discount)));

        String memberMoney = getString(R.string.cart_member_money, EUTextUtils.centsStringToYuan(orderDetail.getMemberMoney()));
        // Here the color span starts at index 5 instead of 4.
        tvMemberMoney.setText(EUTextUtils.applyColorSpan(memberMoney, ContextCompat.getColor(getActivity(), R.color.pink_0), 5, memberMoney.length()));

        tvDeductionAmount.setText("-" + getString(R.string.rmb_format, EUTextUtils.centsStringToYuan(orderDetail.getDeductionAmount())));

        String orderAmount = getString(R.string.rmb_format, EUTextUtils.centsStringToYuan(orderDetail.getOrderAmountRmb()));
        tvOrderAmount.setText(orderAmount);

        String otherFee = getString(R.string.cart_other_fee, EUTextUtils.centsStringToYuan(orderDetail.getOtherFeeRmb()));
        tvOtherFee.setText(otherFee);
    }

    /**
     * Inflates the order popup once, keeps the views that fillPopupData writes, and wires each row
     * either to a server change or to a picker screen. Each picker's result code returns to
     * onActivityResult.
     */
    private void initPopupWindow() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popup_cart_order, null);

        cbSafeFee = (CheckBox) popupView.findViewById(R.id.cb_safe_fee);
        cbSafeFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked sends 1 and unchecked sends 2. The reply on order.changeSafeFee reloads
                // the detail, which sets the box again from the server's value.
                ApiManager.changeSafeFee(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId(), ((CheckBox) v).isChecked() ? 1 : 2);
            }
        });
        cbTakeBill = (CheckBox) popupView.findViewById(R.id.cb_take_bill);
        cbTakeBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same 1 and 2 mapping for the take-bill option, with the reply on
                // order.changeTakeBill.
                ApiManager.changeTakeBill(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId(), ((CheckBox) v).isChecked() ? 1 : 2);
            }
        });
        tvAddress = (TextView) popupView.findViewById(R.id.tv_address);
        popupView.findViewById(R.id.ll_order_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isPickAddress", true);
                // Request code 10 brings the chosen address back to onActivityResult.
                startActivityForResult(UserAddressActivity.class, bundle, 10);
            }
        });
        tvPostName = (TextView) popupView.findViewById(R.id.tv_post_name);
        popupView.findViewById(R.id.ll_post_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderDetail.getOrderSn());
                // shippingType must parse as an int, or this throws NumberFormatException.
                bundle.putInt("shippingType", Integer.parseInt(orderDetail.getShippingType()));
                startActivityForResult(PickPostWayActivity.class, bundle, 11);
            }
        });
        tvPayWay = (TextView) popupView.findViewById(R.id.tv_pay_way);
        popupView.findViewById(R.id.ll_pay_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderDetail.getOrderSn());
                startActivityForResult(PickPayWayActivity.class, bundle, 12);
            }
        });
        tvDeduction = (TextView) popupView.findViewById(R.id.tv_deduction);
        popupView.findViewById(R.id.ll_pick_discount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderDetail.getOrderSn());
                startActivityForResult(PickDiscountActivity.class, bundle, 13);
            }
        });
        tvDeductionAmount = (TextView) popupView.findViewById(R.id.tv_deduction_amount);
        popupView.findViewById(R.id.ll_balance_deductions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderDetail.getOrderSn());
                // The balance screen gets the current deduction, the order total and the member
                // money as the raw strings from orderDetail.
                bundle.putString("originalBalance", orderDetail.getDeductionAmount());
                bundle.putString("orderAmountRmb", orderDetail.getOrderAmountRmb());
                bundle.putString("memberMoney", orderDetail.getMemberMoney());
                startActivityForResult(BalanceDeductibleActivity.class, bundle, 14);
            }
        });
        tvMemberMoney = (TextView) popupView.findViewById(R.id.tv_member_money);
        tvOrderAmount = (TextView) popupView.findViewById(R.id.tv_order_amount);
        tvOtherFee = (TextView) popupView.findViewById(R.id.tv_other_fee);
        popupView.findViewById(R.id.ll_price_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("goods_amount_rmb", orderDetail.getGoodsAmountRmb());
                // This total adds the balance deduction to the three discounts shown in
                // tvDeduction. Example: balance 300, favourable 200, voucher 500 and promo 0 give
                // 1000, sent as the string 1000.
                long discount = Long.parseLong(orderDetail.getDeductionAmount()) + Long.parseLong(orderDetail.getFavourable())
                        + Long.parseLong(orderDetail.getDeductionVoucher()) + Long.parseLong(orderDetail.getDeductionPromoCode());
                bundle.putString("discount", String.valueOf(discount));
                bundle.putString("customs_fee", orderDetail.getCustomsFeeRmb());
                bundle.putString("store_tp_fee_rmb", orderDetail.getStoreTpFeeRmb());
                bundle.putString("shipping_fee_rmb", orderDetail.getShippingFeeRmb());
                bundle.putString("safe_fee_rmb", orderDetail.getSafeFeeRmb());
                bundle.putString("order_amount_rmb", orderDetail.getOrderAmountRmb());
                startActivity(PriceDetailActivity.class, bundle);
            }
        });
        ((CheckBox) popupView.findViewById(R.id.cb_read_agree)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // tvConfirmPay is assigned below, before any check change can happen, so it is set
                // whenever this runs.
                tvConfirmPay.setEnabled(isChecked);
            }
        });
        popupView.findViewById(R.id.tv_read_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", ConstantWebUrl.getAgreementUrl());
                startActivity(WebviewActivity.class, bundle);
            }
        });
        tvConfirmPay = (TextView) popupView.findViewById(R.id.tv_confirm_pay);
        tvConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an order address, hasShippingAddress shows a toast and no save request
                // is sent.
                if (hasShippingAddress()) {
                    ApiManager.saveOrder(getActivity(), orderDetail.getOrderSn(), User.getCurrent().getId());
                }
            }
        });

        // The last argument makes the popup focusable, so it takes focus while it is shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch go on to the popup's normal handling.
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), android.R.color.white));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // vShadow is hidden on every dismiss, however the popup was closed.
                vShadow.setVisibility(View.GONE);
            }
        });
    }

    final boolean hasShippingAddress() {
        if (TextUtils.isEmpty(orderDetail.getOrderAddress())) {
            ToastUtil.show("请选择收货地址");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Picks one of three outcomes from the save reply. If the order is already paid, it opens pay
     * success with the wallet code. If payment is needed, it starts AliPay with the order's
     * subject, body and amount. Otherwise it opens the order info screen. The popup is closed in
     * all three cases.
     */
    private void onOrderSaved(OrderSave orderSave) {
        OrderPay orderPay = orderSave.getSaveOrder().getData();
        // The field must be set first, because navigateToPaySuccess and the AliPay callbacks read
        // this.orderPay, not the local variable.
        this.orderPay = orderPay;
        if (orderPay.isSuccessPay()) {
            navigateToPaySuccess(PayWay.EPayWay.WALLET.toString());
        } else if (orderPay.isNeedPay()) {
            aliPay.pay(orderPay.getOrderSn(), orderPay.getSubject(), orderPay.getBody(),
                    orderPay.getOrderAmountRmb());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderSn", orderPay.getOrderSn());
            startActivity(OrderInfoActivity.class, bundle);
        }
        dismissPopup();
    }

    private void bindCartData(CartData cartData) {
        // An empty or null list shows the empty panel and hides the list, bottom bar and edit
        // toggle, but leaves cartEntities and the total as they were.
        if (cartData.getList() == null || cartData.getList().isEmpty()) {
            llCartEmpty.setVisibility(View.VISIBLE);
            llBottom.setVisibility(View.GONE);
            xrvCart.setVisibility(View.GONE);
            tvTitleRight.setVisibility(View.INVISIBLE);
        } else {
            llCartEmpty.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            xrvCart.setVisibility(View.VISIBLE);
            tvTitleRight.setVisibility(View.VISIBLE);

            // cartEntities is the list the adapter was built with, so it is cleared and refilled
            // rather than replaced.
            cartEntities.clear();
            cartEntities.addAll(cartData.getList());
            cartAdapter.setData(cartEntities);
            tvTotalPrice.setText(EUTextUtils.centsStringToYuan(cartData.getTotalPrice()));
        }
    }

    /**
     * Edit mode swaps the total and billing button for the delete button and renames the title
     * toggle; the adapter is given the same flag.
     */
    final void toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            llTotalPrice.setVisibility(View.INVISIBLE);
            tvToBilling.setVisibility(View.GONE);
            tvDelete.setVisibility(View.VISIBLE);
            tvTitleRight.setText(R.string.complete);
        } else {
            llTotalPrice.setVisibility(View.VISIBLE);
            tvToBilling.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvTitleRight.setText(R.string.edit);
        }
        cartAdapter.setEditMode(editMode);
    }

    private void navigateToPaySuccess(String paymentCode) {
        Bundle bundle = new Bundle();
        bundle.putString("orderSn", orderPay.getOrderSn());
        bundle.putString("orderAmountRmb", orderPay.getOrderAmountRmb());
        // A null or empty paymentCode falls back to orderDetail's code. Example: onOrderSaved
        // passes the WALLET constant's string, while the isSuccessPay reply passes null and gets
        // orderDetail.getPaymentCode(). Both paths need orderPay set, and the null path also needs
        // orderDetail.
        bundle.putString("paymentCode", TextUtils.isEmpty(paymentCode) ? orderDetail.getPaymentCode() : paymentCode);
        startActivity(PaySuccessActivity.class, bundle);
    }
}

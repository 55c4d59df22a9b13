/*
 * Shows a paged list of orders for one order status, filled from responses that arrive on RxBus
 * keys rather than as return values of ApiManager calls. onCreate reads the status and subscribes
 * to the bus. onCreateView then binds views, creates the list and adapter, wires refresh and
 * load-more, and starts the first load. Before each request, the caller sets loadMode and
 * currentPage. The list handler reads loadMode to decide whether to clear, append or roll back a
 * page. Successful delete or receipt replies reload page one, and a successful pay reply starts
 * the AliPay flow, whose success opens the pay-success screen.
 */
package com.rennoza.eurgoapp.fragments.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.activities.cart.PaySuccessActivity;
import com.rennoza.eurgoapp.adapters.OrderListAdapter;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderDelete;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderPay;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderReceived;
import com.rennoza.eurgoapp.entities.apis.order.OrderList;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.order.Order;
import com.rennoza.eurgoapp.entities.order.OrderPay;
import com.rennoza.eurgoapp.entities.order.PayWay;
import com.rennoza.eurgoapp.sdks.pay.AliPay;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DataLoadMode;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class OrderListFragment extends Fragment {
    static final String logTag = OrderListFragment.class.getSimpleName();

    @Bind(R.id.xrv_order_list)
    XRecyclerView xrvOrderList;

    /**
     * Set from the "orderstatus" argument in onCreate(Bundle). It is sent to the API as an integer, so it
     * must parse with Integer.valueOf, and it also suffixes the list and pay event keys so each
     * status's fragment gets only its own responses.
     */
    private String orderStatus;

    /**
     * Payload of the last non-null list response. Its page of orders is appended to orders, and
     * its page count becomes totalPage.
     */
    OrderList.OrderData.DataEntity orderData;

    /**
     * Created in onCreateView before setupRecyclerView() passes it to the adapter. The list
     * handler changes it in place with clear and addAll, then calls notifyDataSetChanged.
     */
    List<Order> orders;
    OrderListAdapter adapter;

    /**
     * One-based number of the page last requested. onLoadMore raises it before the request, and a
     * failed load-more lowers it again.
     */
    int currentPage = 1;
    /**
     * Starts at 1, so until a response sets it, onLoadMore finds 1 < 1 false and requests nothing.
     */
    int totalPage = 1;
    /**
     * Tells the list handler how to treat the next response. The initial LOAD_FIRST_PAGE matches
     * neither branch there, but initData() sets REFRESH before the first request.
     */
    DataLoadMode loadMode = DataLoadMode.LOAD_FIRST_PAGE;

    private BaseActivity activity;
    private User user;
    private AliPay aliPay;
    /**
     * Saved by startAliPay() so the AliPay success callback can build the pay-success extras from
     * the same order.
     */
    OrderPay orderPay;

    /**
     * The four observables are kept so onDestroy() can unregister each one under its key.
     */
    private Observable<OrderList> orderListObservable;
    private Observable<GetOrderDelete> deleteOrderObservable;
    private Observable<GetOrderReceived> completeOrderObservable;
    private Observable<GetOrderPay> payOrderObservable;
    View rootView;

    /**
     * Fires the request and returns nothing. The result is handled by the "member.orderList"
     * subscriber for this status. Callers must set loadMode and currentPage first.
     */
    final void loadOrders() {
        ApiManager.getOrderList(getActivity(), user.getId(), currentPage, Integer.valueOf(orderStatus), "0");
    }

    /**
     * orderPay is assigned before pay() is called, because onPaySuccess in initData() reads it.
     */
    private void startAliPay(GetOrderPay getOrderPay) {
        orderPay = getOrderPay.getDirectPay().getData();
        aliPay.pay(orderPay.getOrderSn(), orderPay.getSubject(), orderPay.getBody(), orderPay.getOrderAmountRmb());
    }

    /**
     * The status is stored in the arguments bundle so onCreate(Bundle) can read it back, including
     * when the system recreates the fragment.
     */
    public static OrderListFragment newInstance(String orderStatus) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate(Bundle) reads back.
        args.putString("orderstatus", orderStatus);
        orderListFragment.setArguments(args);
        return orderListFragment;
    }

    /**
     * Keys here must match those in onDestroy() exactly. The delete and complete keys carry no status
     * suffix, so every instance reacts to them and reloads its own first page.
     */
    void subscribeEvents() {
        orderListObservable = RxBus.getInstance().register("member.orderList" + orderStatus,
                OrderList.class);
        orderListObservable.subscribe(new Action1<OrderList>() {
            @Override
            public void call(OrderList o) {
                onOrderListLoaded(o);
            }

            // A null response is treated as a failed load. With a response, REFRESH replaces the
            // list with the new page and LOAD_MORE appends it. Without one, REFRESH keeps the old
            // orders, and LOAD_MORE rolls currentPage back.
            public void onOrderListLoaded(OrderList orderList) {
                if (orderList != null) {
                    xrvOrderList.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fl_no_data).setVisibility(View.GONE);
                    orderData = orderList.getOrderList().getData();
                    if (loadMode == DataLoadMode.REFRESH) {
                        orders.clear();
                        xrvOrderList.refreshComplete();
                        // Only the new page is checked, since orders was just cleared. When the
                        // page is empty, the empty view shows and addAll below adds nothing.
                        if (orderData.getList().size() == 0) {
                            xrvOrderList.setVisibility(View.GONE);
                            rootView.findViewById(R.id.fl_no_data).setVisibility(View.VISIBLE);
                        }
                    } else if (loadMode == DataLoadMode.LOAD_MORE) {
                        xrvOrderList.loadMoreComplete();
                    }
                    // Refreshed on every successful response, so onLoadMore always compares
                    // against the server's latest page count.
                    totalPage = orderData.getTotalPage();
                    orders.addAll(orderData.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (loadMode == DataLoadMode.REFRESH) {
                        xrvOrderList.refreshComplete();
                        // The old list stays on screen after a failed refresh. The empty view
                        // appears only if nothing was loaded before.
                        if (orders.size() == 0) {
                            xrvOrderList.setVisibility(View.GONE);
                            rootView.findViewById(R.id.fl_no_data).setVisibility(View.VISIBLE);
                        }
                    } else if (loadMode == DataLoadMode.LOAD_MORE) {
                        xrvOrderList.loadMoreComplete();
                        // Undoes the increment from onLoadMore. For example, page 2 to 3 then a
                        // failure returns it to 2, so the next scroll asks for page 3 again.
                        currentPage--;
                    }
                }
                // Set after every response, so tapping the empty view always restarts from page 1
                // as a refresh.
                rootView.findViewById(R.id.fl_no_data).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMode = DataLoadMode.REFRESH;
                        currentPage = 1;
                        loadOrders();
                    }
                });
            }
        });

        deleteOrderObservable = RxBus.getInstance().register("member.deleteOrder",
                GetOrderDelete.class);
        deleteOrderObservable.subscribe(new Action1<GetOrderDelete>() {
            @Override
            public void call(GetOrderDelete o) {
                onDeleteResult(o);
            }

            // Error code 0 means success: the returned data text is shown as a toast and page 1
            // reloads as a refresh. Any other code shows the error message and leaves the list
            // unchanged.
            public void onDeleteResult(GetOrderDelete getOrderDelete) {
                if (getOrderDelete.getDeleteOrder().getErrorCode() == 0) {
                    ToastUtil.show(getOrderDelete.getDeleteOrder().getData());
                    Gson gson = new Gson();
                    LogUtil.logInfo(logTag, gson.toJson(getOrderDelete.getDeleteOrder()));
                    loadMode = DataLoadMode.REFRESH;
                    currentPage = 1;
                    loadOrders();
                } else {
                    ToastUtil.show(getOrderDelete.getDeleteOrder().getErrorMessge());
                }
            }
        });

        completeOrderObservable = RxBus.getInstance().register("member.completeOrder",
                GetOrderReceived.class);
        completeOrderObservable.subscribe(new Action1<GetOrderReceived>() {
            @Override
            public void call(GetOrderReceived o) {
                onReceivedResult(o);
            }

            // Same pattern as the delete handler. On error code 0 the list reloads from page 1;
            // otherwise only the error message is shown.
            public void onReceivedResult(GetOrderReceived getOrderReceived) {
                if (getOrderReceived.getCompleteOrder().getErrorCode() == 0) {
                    ToastUtil.show(getOrderReceived.getCompleteOrder().getData());
                    Gson gson = new Gson();
                    LogUtil.logInfo(logTag, gson.toJson(getOrderReceived.getCompleteOrder()));
                    loadMode = DataLoadMode.REFRESH;
                    currentPage = 1;
                    loadOrders();
                } else {
                    ToastUtil.show(getOrderReceived.getCompleteOrder().getErrorMessge());
                }
            }
        });

        payOrderObservable = RxBus.getInstance().register("order.directPay" + orderStatus,
                GetOrderPay.class);
        payOrderObservable.subscribe(new Action1<GetOrderPay>() {
            @Override
            public void call(GetOrderPay o) {
                onPayResult(o);
            }

            // Error code 0 hands the pay data to startAliPay(). Any other code only shows the
            // error message.
            public void onPayResult(GetOrderPay getOrderPay) {
                if (getOrderPay.getDirectPay().getErrorCode() == 0) {
                    startAliPay(getOrderPay);
                } else {
                    ToastUtil.show(getOrderPay.getDirectPay().getErrorMessge());
                }
            }
        });
    }

    /**
     * Needs xrvOrderList bound, user loaded and orders created, so it must run after
     * ButterKnife.bind in onCreateView.
     */
    public void setupRecyclerView() {
        xrvOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrvOrderList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xrvOrderList.setLaodingMoreProgressStyle(ProgressStyle.Pacman);
        // orders must already exist here. onCreateView(...) creates the list before calling this.
        adapter = new OrderListAdapter(activity, orders, orderStatus);
        adapter.setUser(user);
        xrvOrderList.setAdapter(adapter);
    }

    /**
     * The first load uses REFRESH so the handler clears the list and can show the empty view. The
     * AliPay helper is created here, before any pay reply can reach startAliPay().
     */
    public void initData() {
        loadMode = DataLoadMode.REFRESH;
        currentPage = 1;
        loadOrders();
        aliPay = new AliPay(getActivity());
        aliPay.setCallback(new AliPay.AliPayCallback() {
            @Override
            public void onPaySuccess(String orderSn) {
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderPay.getOrderSn());
                bundle.putString("orderAmountRmb", orderPay.getOrderAmountRmb());
                bundle.putString("paymentCode", PayWay.EPayWay.GALIWEB.toString());
                Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }

            @Override
            public void onPayFailure() {

            }

            @Override
            public void onPayCancel() {

            }
        });
    }

    public void setListeners() {
        xrvOrderList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts at page 1, so the handler clears the list
                // before adding the page.
                loadMode = DataLoadMode.REFRESH;
                currentPage = 1;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // No request past the last page. With currentPage 2 and totalPage 2, noMoreLoading() is called
                // instead.
                if (currentPage < totalPage) {
                    loadMode = DataLoadMode.LOAD_MORE;
                    currentPage++;
                    loadOrders();
                } else {
                    xrvOrderList.noMoreLoading();
                }
            }
        });
    }

    /**
     * Order matters: views are bound before setupRecyclerView() uses xrvOrderList, and orders
     * exists before the adapter takes it. initData() runs last because its request's handler needs
     * the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        user = SharePreferenceUtil.getInstance().getUser();
        rootView = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, rootView);
        orders = new ArrayList<>();
        setupRecyclerView();
        setListeners();
        initData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the status falls back to "", which still forms the bus keys.
        orderStatus = bundle != null ? bundle.getString("orderstatus") : "";
        LogUtil.logInfo(logTag, "===========" + orderStatus);
        // Subscribing happens here, before any view exists. Loads are only started from
        // onCreateView, so list responses arrive after rootView and the adapter are set.
        subscribeEvents();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any list response handled after a pause, even one for a load-more, is processed as a
        // refresh that clears orders first.
        loadMode = DataLoadMode.REFRESH;
    }

    // Drop all bus subscriptions made in subscribeEvents()
    @Override
    public void onDestroy() {
        // Unregistering runs in onDestroy, not when the view is destroyed. The subscriptions
        // therefore outlive a rebuilt view, and the handler then uses the newer rootView and
        // xrvOrderList.
        super.onDestroy();
        RxBus.getInstance().unregister(
                "member.orderList" + orderStatus,
                orderListObservable);
        RxBus.getInstance().unregister(
                "member.deleteOrder",
                deleteOrderObservable);
        RxBus.getInstance().unregister(
                "member.completeOrder",
                completeOrderObservable);
        RxBus.getInstance().unregister(
                "order.directPay" + orderStatus,
                payOrderObservable);
    }
}

/*
 * Shows the payment methods available for an order and closes when a change of method succeeds.
 * loadData reads the order number and requests the method list. The reply, delivered on an RxBus
 * topic subscribed in onResume and dropped in onPause, is shown through a PayWayAdapter. A
 * successful "order.changePayType" reply sets RESULT_OK and finishes.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.adapters.PayWayAdapter;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangePayType;
import com.rennoza.eurgoapp.entities.apis.cart.OrderGetAllPayType;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import rx.Observable;
import rx.functions.Action1;

public class PickPayWayActivity extends TextTitleActivity {
    @Bind(R.id.recyclerView) RecyclerView recyclerView;

    private String orderSn;

    private Observable<OrderGetAllPayType> getAllPayTypeObservable;
    private Observable<OrderChangePayType> changePayTypeObservable;

    @Override
    protected void loadData() {
        // The order number is read here, so it is set before the request that uses it; no request
        // is sent without a logged-in user.
        orderSn = getIntent().getStringExtra("orderSn");
        if (User.getCurrent() != null) {
            ApiManager.getAllPayType(this, orderSn, User.getCurrent().getId());
        }
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.pick_pay_way), getString(R.string.confirm));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onPause() {
        // Unregistering pairs with the registrations in onResume, so replies are handled only
        // while the screen is in front.
        RxBus.getInstance().unregister("order.getAllPayType", getAllPayTypeObservable);
        RxBus.getInstance().unregister("order.changePayType", changePayTypeObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        getAllPayTypeObservable = RxBus.getInstance().register("order.getAllPayType", OrderGetAllPayType.class);
        getAllPayTypeObservable.subscribe(new Action1<OrderGetAllPayType>() {
            @Override
            public void call(OrderGetAllPayType getAllPayType) {
                // Each reply replaces the adapter, so the list always shows the latest set of
                // methods.
                recyclerView.setAdapter(new PayWayAdapter(PickPayWayActivity.this, getAllPayType.getGetAllPayType().getData()));
            }
        }, errorAction);

        changePayTypeObservable = RxBus.getInstance().register("order.changePayType", OrderChangePayType.class);
        changePayTypeObservable.subscribe(new Action1<OrderChangePayType>() {
            @Override
            public void call(OrderChangePayType changePayType) {
                // Only a true data flag closes the screen with RESULT_OK.
                if (changePayType.getChangePayType().isData()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onRightClick() {
        // Confirm closes without setting a result, so the caller gets the default RESULT_CANCELED.
        finish();
    }
}

/*
 * Lets the user pick a postage way for one order and submit it. loadData asks ApiManager for the
 * order's options, and the reply arrives on the RxBus tag order.getAllPostName, which fills
 * PostWayAdapter's list. The confirm action sends the adapter's selected type. A true reply on
 * order.changeOrderPostName closes the screen with RESULT_OK. Both replies are handled only
 * through the subscriptions made in onResume, which onPause unregisters.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.adapters.PostWayAdapter;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangePostName;
import com.rennoza.eurgoapp.entities.apis.cart.OrderGetAllPostName;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.entities.order.PostWay;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PickPostWayActivity extends TextTitleActivity {

    @Bind(R.id.recyclerView)
    RecyclerView rvPostWay;

    PostWayAdapter postWayAdapter;

    List<PostWay> postWays = new ArrayList<>();

    private String orderSn;
    private int shippingType;

    private Observable<OrderGetAllPostName> getAllPostNameObservable;
    private Observable<OrderChangePostName> changePostNameObservable;

    @Override
    protected void initViews() {
        setTitle(getString(R.string.pick_post_way), getString(R.string.confirm));

        // An absent shippingType extra defaults to 0, and the adapter receives it once at
        // construction.
        shippingType = getIntent().getIntExtra("shippingType", 0);

        rvPostWay.setLayoutManager(new LinearLayoutManager(this));
        postWayAdapter = new PostWayAdapter(this, postWays, shippingType);
        rvPostWay.setAdapter(postWayAdapter);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        orderSn = intent.getStringExtra("orderSn");
        if (User.getCurrent() != null) {
            // No request is sent when User.getCurrent() is null, so the list stays empty.
            ApiManager.getAllPostName(this, orderSn, User.getCurrent().getId());
        }
    }

    @Override
    protected void onPause() {
        // Stop listening for API results while paused
        RxBus.getInstance().unregister("order.getAllPostName", getAllPostNameObservable);
        RxBus.getInstance().unregister("order.changeOrderPostName", changePostNameObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new observable is registered on every resume, so the unregister calls in onPause
        // always receive the current one.
        getAllPostNameObservable= RxBus.getInstance().register("order.getAllPostName", OrderGetAllPostName.class);
        getAllPostNameObservable.subscribe(new Action1<OrderGetAllPostName>() {
            @Override
            public void call(OrderGetAllPostName orderGetAllPostName) {
                // The reply's list replaces the field and is pushed to the adapter, so earlier
                // items are dropped rather than merged.
                postWays = orderGetAllPostName.getGetAllPostName().getData();
                postWayAdapter.setPostWays(postWays);
            }
        }, errorAction);

        changePostNameObservable= RxBus.getInstance().register("order.changeOrderPostName", OrderChangePostName.class);
        changePostNameObservable.subscribe(new Action1<OrderChangePostName>() {
            @Override
            public void call(OrderChangePostName result) {
                // When the reply's flag is false, nothing happens and the screen stays open.
                if(result.getChangeOrderPostName().isData()){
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
        if (User.getCurrent() != null) {
            // Sends the type the adapter currently reports as selected, for the orderSn read in
            // loadData.
            ApiManager.changePostName(this, orderSn, User.getCurrent().getId(), postWayAdapter.getSelectedType());
        }
    }
}

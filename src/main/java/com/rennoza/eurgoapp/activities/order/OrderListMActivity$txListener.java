package com.rennoza.eurgoapp.activities.order;

import android.view.View;

/**
 * 头标点击监听
 */
public class OrderListMActivity$txListener implements View.OnClickListener {

    final OrderListMActivity activity;
    private int tabIndex = 0;

    /**
     * tabIndex is the page to show. The highlight and the line then follow through the page change
     * listener.
     */
    public OrderListMActivity$txListener(OrderListMActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        this.activity.viewPager.setCurrentItem(this.tabIndex);
    }
}

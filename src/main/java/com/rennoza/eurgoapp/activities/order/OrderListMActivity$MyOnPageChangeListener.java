package com.rennoza.eurgoapp.activities.order;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * 页卡切换监听
 */
public class OrderListMActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Updates the tab colours on selection and slides the tab line while the user drags.
     */
    final OrderListMActivity activity;

    public OrderListMActivity$MyOnPageChangeListener(OrderListMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {

        // Saved so that onPageScrolled can compare it with the dragged position to tell the
        // direction.
        this.activity.currentPage=position;
        this.activity.selectTab(activity.currentPage);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) this.activity.tabLine.getLayoutParams();
        if (this.activity.currentPage == position) {//向前滑动的时候
            // Dragging toward the next page: the line moves right by the offset times the line
            // width. For example, page 1 at offset 0.5 with a 270 px line gives 405 px.
            mlp.leftMargin = (int) ((this.activity.currentPage) * this.activity.tabLine.getWidth() + positionOffset * (this.activity.tabLine.getWidth()));
        } else if (this.activity.currentPage > position) {//向后滑动的时候
            mlp.leftMargin = (int) ((this.activity.currentPage) * this.activity.tabLine.getWidth() - (1 - positionOffset) * this.activity.tabLine.getWidth());
        }
        this.activity.tabLine.setLayoutParams(mlp);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

package com.rennoza.eurgoapp.activities.comment;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

/**
 * Keeps the activity's currentPosition and tab colors in step with the pager, and slides the
 * indicator during a drag.
 */
public class CommentCenterMActivity$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentCenterMActivity activity;
    
    public CommentCenterMActivity$MyOnPageChangeListener(CommentCenterMActivity commentcentermactivity) {
    	activity = commentcentermactivity;
    }


    @Override
    public void onPageSelected(int arg0) {
        activity.currentPosition = arg0;
        activity.updateTabColors(activity.currentPosition);

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) activity.tabIndicator.getLayoutParams();
        // Slide the indicator along with the page scroll offset
        if(activity.currentPosition == arg0){
            // Dragging toward the next page: currentPosition 0, offset 0.5, width 540 gives
            // leftMargin 270.
            indicatorParams.leftMargin = (int) (activity.currentPosition * activity.tabIndicator.getWidth() + activity.tabIndicator.getWidth() * arg1);
        } else if(activity.currentPosition > arg0){
            indicatorParams.leftMargin = (int) (activity.currentPosition * activity.tabIndicator.getWidth() - (1 - arg1) * activity.tabIndicator.getWidth());
        }
        activity.tabIndicator.setLayoutParams(indicatorParams);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
    
}

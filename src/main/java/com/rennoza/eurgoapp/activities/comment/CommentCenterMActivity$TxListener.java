package com.rennoza.eurgoapp.activities.comment;

import android.view.View;

/**
 * Tapping a tab jumps the pager to that tab's fixed page index.
 */
public class CommentCenterMActivity$TxListener implements View.OnClickListener {
	final CommentCenterMActivity activity;
    private int position;

    public CommentCenterMActivity$TxListener(CommentCenterMActivity commentcentermactivity, int pos) {
        activity = commentcentermactivity;
        position = 0;
        position = pos;
    }

    @Override
    public void onClick(View v) {
    	activity.viewPager.setCurrentItem(position);
    }
}

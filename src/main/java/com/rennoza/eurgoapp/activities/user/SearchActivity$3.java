package com.rennoza.eurgoapp.activities.user;

import android.content.DialogInterface;

import com.rennoza.eurgoapp.utils.SharePreferenceUtil;

class SearchActivity$3 implements DialogInterface.OnClickListener {
    final SearchActivity activity;
    SearchActivity$3(SearchActivity activity) { this.activity = activity; }
    /**
     * Positive button: clears the stored history, then redraws the recent section from the cleared
     * store.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharePreferenceUtil.getInstance().clearSearchHistory();
        activity.showHistory();
    }
}

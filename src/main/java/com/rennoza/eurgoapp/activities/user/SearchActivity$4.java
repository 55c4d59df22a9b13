package com.rennoza.eurgoapp.activities.user;

import android.view.View;

class SearchActivity$4 implements View.OnClickListener {
    final SearchActivity activity;
    final String text;

    SearchActivity$4(SearchActivity activity, String type) {
        this.activity = activity;
        this.text = type;
    }
    /**
     * Searches first, then fills the box. setText fires searchChanged, which updates keyword and
     * the delete icon; the cursor then moves to the end.
     */
    @Override
    public void onClick(View v) {
        activity.search(text);
        activity.etSearch.setText(text);
        activity.etSearch.setSelection(text.length());
    }
}

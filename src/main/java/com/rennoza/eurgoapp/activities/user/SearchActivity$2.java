package com.rennoza.eurgoapp.activities.user;

import android.content.DialogInterface;

class SearchActivity$2 implements DialogInterface.OnClickListener {
    final SearchActivity activity;
    SearchActivity$2(SearchActivity activity) { this.activity = activity; }
    /**
     * Negative button: the history is left as it is.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dismissProgressDialog();
    }
}

package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the OK button. DebouncingOnClickListener drops quick repeated taps, so one
 * press makes a single onClick call.
 */
class ChangePasswordActivity$$ViewBinder$4 extends DebouncingOnClickListener {

    final ChangePasswordActivity$$ViewBinder binder;
    final ChangePasswordActivity activity;

    ChangePasswordActivity$$ViewBinder$4(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}

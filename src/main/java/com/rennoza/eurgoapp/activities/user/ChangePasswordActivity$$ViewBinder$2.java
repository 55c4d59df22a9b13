package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

/**
 * Watcher for the new password field. It forwards every change to the activity's afterTextChanged;
 * the two other TextWatcher callbacks are left empty so each edit triggers one call.
 */
class ChangePasswordActivity$$ViewBinder$2 implements TextWatcher {

    final ChangePasswordActivity$$ViewBinder binder;
    final ChangePasswordActivity activity;
    final ButterKnife.Finder finder;

    ChangePasswordActivity$$ViewBinder$2(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity, ButterKnife.Finder finder) {
        this.binder = binder;
        this.activity = activity;
        this.finder = finder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.afterTextChanged(this.finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

/**
 * Watcher for the old password field. It reacts in onTextChanged, not afterTextChanged, and the
 * finder casts the text to Editable for the activity method.
 */
class ChangePasswordActivity$$ViewBinder$1 implements TextWatcher {

    final ChangePasswordActivity$$ViewBinder binder;
    final ChangePasswordActivity activity;
    final ButterKnife.Finder finder;

    ChangePasswordActivity$$ViewBinder$1(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity, ButterKnife.Finder finder) {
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

/*
 * Debounced click listener for the complete button of SetNewPasswordActivity. doClick passes the
 * view to the activity's onClick, which submits the new password.
 */
package com.rennoza.eurgoapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetNewPasswordCompleteClickListener extends DebouncingOnClickListener {
  private final SetNewPasswordActivity$$ViewBinder binder;
  private final SetNewPasswordActivity activity;

  SetNewPasswordCompleteClickListener(SetNewPasswordActivity$$ViewBinder binder, SetNewPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void doClick(View view) {
    activity.onClick(view);
  }
}

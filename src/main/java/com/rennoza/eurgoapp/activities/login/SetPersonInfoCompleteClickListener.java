/*
 * Debounced click listener for the register button of SetPersonInfoActivity. doClick forwards the
 * view to the activity's onClick, which submits the registration.
 */
package com.rennoza.eurgoapp.activities.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetPersonInfoCompleteClickListener extends DebouncingOnClickListener {
  private final SetPersonInfoActivity$$ViewBinder binder;
  private final SetPersonInfoActivity activity;

  SetPersonInfoCompleteClickListener(SetPersonInfoActivity$$ViewBinder binder, SetPersonInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void doClick(View view) {
    activity.onClick(view);
  }
}

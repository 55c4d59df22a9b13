/*
 * Relays state changes of the show-password checkbox to SetPersonInfoActivity.onCheckedChanged.
 * That method switches the password field between hidden and visible input.
 */
package com.rennoza.eurgoapp.activities.login;

import android.widget.CompoundButton;

class PasswordCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final SetPersonInfoActivity$$ViewBinder binder;
  private final SetPersonInfoActivity activity;

  PasswordCheckedListener(SetPersonInfoActivity$$ViewBinder binder, SetPersonInfoActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    activity.onCheckedChanged(buttonView, isChecked);
  }
}

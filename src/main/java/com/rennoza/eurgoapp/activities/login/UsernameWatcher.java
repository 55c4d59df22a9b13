/*
 * Passes each edit of the username field on to SetPersonInfoActivity.afterTextChanged. That method
 * re-reads both fields and enables the complete button only when the username is non-empty and the
 * password is valid.
 */
package com.rennoza.eurgoapp.activities.login;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife.Finder;

class UsernameWatcher implements TextWatcher {
  private final SetPersonInfoActivity$$ViewBinder binder;
  private final SetPersonInfoActivity activity;
  private final Finder finder;

  UsernameWatcher(SetPersonInfoActivity$$ViewBinder binder, SetPersonInfoActivity activity, Finder finder) {
    this.binder = binder;
    this.activity = activity;
    this.finder = finder;
  }

  public void afterTextChanged(Editable editable) {
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  /**
   * Only onTextChanged forwards; afterTextChanged and beforeTextChanged stay empty. The finder
   * casts the changed text to Editable for the handler.
   */
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    activity.afterTextChanged((Editable) finder.castParam(text, "onTextChanged", 0, "afterTextChanged", 0));
  }
}

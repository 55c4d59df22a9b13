package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.ButterKnife;

/**
 * Only onTextChanged is forwarded; the other two callbacks do nothing. searchChanged ignores the
 * cast Editable and reads the EditText itself.
 */
class SearchActivity$$ViewBinder$1 implements TextWatcher {
  final SearchActivity$$ViewBinder binder;

  final SearchActivity target;

  final ButterKnife.Finder finder;

  SearchActivity$$ViewBinder$1(SearchActivity$$ViewBinder binder, SearchActivity target, ButterKnife.Finder finder) {
    this.binder = binder;
    this.target = target;
    this.finder = finder;
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    target.searchChanged(
      finder.<Editable>castParam(text, "onTextChanged", 0, "searchChanged", 0));
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
  }
}

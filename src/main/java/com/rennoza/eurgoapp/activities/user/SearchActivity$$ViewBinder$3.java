package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click forwarded to onClick. That method picks the action by view id.
 */
class SearchActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;

  final SearchActivity target;

  SearchActivity$$ViewBinder$3(SearchActivity$$ViewBinder binder, SearchActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}

package com.rennoza.eurgoapp.activities.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the delete icon. It goes to onClick, which picks the action by view id.
 */
class SearchActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final SearchActivity$$ViewBinder binder;

  final SearchActivity target;

  SearchActivity$$ViewBinder$2(SearchActivity$$ViewBinder binder, SearchActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClick(view);
  }
}

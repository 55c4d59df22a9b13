/*
 * Binds the view with id recyclerView into rvPostWay after the parent binder's fields, failing
 * when the layout lacks that id, and sets the field back to null on unbind.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.view.View;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife.Finder;

public class PickPostWayActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.cart.PickPostWayActivity> extends com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'rvPostWay'");
    target.rvPostWay = finder.castView(view, R.id.recyclerView, "field 'rvPostWay'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvPostWay = null;
  }
}

/*
 * Binds the view with id recyclerView into recyclerView on top of the parent binder's fields,
 * throwing if it is missing, and sets the field back to null on unbind.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.view.View;

import com.rennoza.eurgoapp.R;

import butterknife.ButterKnife.Finder;

public class PriceDetailActivity$$ViewBinder<T extends com.rennoza.eurgoapp.activities.cart.PriceDetailActivity> extends com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}

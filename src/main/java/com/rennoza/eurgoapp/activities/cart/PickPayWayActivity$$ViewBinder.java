/*
 * Binds PickPayWayActivity's RecyclerView after the superclass binds the title-bar views, and
 * clears it again in unbind.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder;

public class PickPayWayActivity$$ViewBinder<T extends PickPayWayActivity> extends TextTitleActivity$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the reference lets the view be released after unbind.
    target.recyclerView = null;
  }
}

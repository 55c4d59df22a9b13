/*
 * Binds the order list view from the fragment's inflated layout into xrvOrderList and clears that
 * field on unbind. findRequiredView fails at bind time when the layout has no such view.
 */
package com.rennoza.eurgoapp.fragments.order;

import android.view.View;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // xrvOrderList
    view = finder.findRequiredView(source, R.id.xrv_order_list, "field 'xrvOrderList'");
    target.xrvOrderList = finder.castView(view, R.id.xrv_order_list, "field 'xrvOrderList'");
  }

  @Override
  public void unbind(final T target) {
    target.xrvOrderList = null;
  }
}

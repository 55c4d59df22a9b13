/*
 * Extends the title-bar binder. It binds the order-number, price and payment-method text views and
 * sends both button clicks to onClick.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Title-bar back and right-icon listeners are bound first by the parent.
    super.bind(finder, target, source);

    View view;
    // The three findRequiredView calls throw if a view is absent, and castView checks that it is
    // the field's type.
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_pay_price, "field 'tvPayPrice'");
    target.tvPayPrice = finder.castView(view, R.id.tv_pay_price, "field 'tvPayPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'");
    target.tvPayWay = finder.castView(view, R.id.tv_pay_way, "field 'tvPayWay'");
    // Both buttons share one debounced onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.btn_back2main, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_view_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the three text views, since the button listeners are not stored on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields after the parent's unbind keeps stale views from being held.
    target.tvOrderSn = null;
    target.tvPayPrice = null;
    target.tvPayWay = null;
  }
}

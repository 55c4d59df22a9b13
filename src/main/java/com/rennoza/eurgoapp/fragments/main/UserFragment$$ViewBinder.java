/*
 * Wires the views of a UserFragment layout to its fields and its single click handler. bind looks
 * up each id in source through the Finder, stores six views in the target's fields and gives
 * fifteen views a DebouncingOnClickListener that forwards to target.onClick, so one method serves
 * every click and tells the views apart by id. unbind nulls the six fields and leaves the
 * listeners alone. bind must run before the fragment reads any bound field.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;

/**
 * T is bounded by UserFragment so the binder can assign the fragment's fields directly, which
 * requires those fields to be package-visible rather than private.
 */
public class UserFragment$$ViewBinder<T extends com.rennoza.eurgoapp.fragments.main.UserFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from the inflated layout, and the description
   * string names the field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target rather than view, so
    // reassigning view does not change earlier listeners.
    View view;
    // The avatar is both a bound field and a click source, so the view found here is cast and also
    // given a listener.
    view = finder.findRequiredView(source, R.id.rImgViewAvatar, "field 'rImgViewAvatar' and method 'onClick'");
    // castView casts to the field's declared type; a layout view of another type fails here, with
    // the id in the message.
    target.rImgViewAvatar = finder.castView(view, R.id.rImgViewAvatar, "field 'rImgViewAvatar'");
    // The debouncing listener drops clicks that arrive before its reset has been posted, so a
    // rapid double tap forwards only one click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = finder.castView(view, R.id.tv_login_register, "field 'tvLoginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    // These three views are display-only: they get fields but no listener, and taps on their rows
    // come from the layout_* views bound below.
    view = finder.findRequiredView(source, R.id.tv_balance_detail, "field 'tvBalanceDetail'");
    target.tvBalanceDetail = finder.castView(view, R.id.tv_balance_detail, "field 'tvBalanceDetail'");
    view = finder.findRequiredView(source, R.id.tv_my_voucher, "field 'tvMyVoucher'");
    target.tvMyVoucher = finder.castView(view, R.id.tv_my_voucher, "field 'tvMyVoucher'");
    view = finder.findRequiredView(source, R.id.tv_my_coupons, "field 'tvMyCoupons'");
    target.tvMyCoupons = finder.castView(view, R.id.tv_my_coupons, "field 'tvMyCoupons'");
    // From here on the views are click-only and no field is kept, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_m_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_orders, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unpaid, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_paid, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_received, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_review, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_balance_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_m_coupons, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_voucher, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_address_manager, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_my_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the six fields bind assigned, so the fragment stops holding references to views
   * from a destroyed layout.
   */
  @Override
  public void unbind(T target) {
    target.rImgViewAvatar = null;
    target.tvNickname = null;
    target.tvLoginRegister = null;
    target.tvBalanceDetail = null;
    target.tvMyVoucher = null;
    target.tvMyCoupons = null;
  }
}

package com.rennoza.eurgoapp.fragments.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.views.roundimgview.RoundedImageView;

public class UserFragment$$ViewBinder<T extends com.rennoza.eurgoapp.fragments.main.UserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the view is absent and uses the description string in the
    // message. A layout missing any of these views therefore fails at bind time, not on first use.
    view = finder.findRequiredView(source, 2131558818, "field 'rImgViewAvatar' and method 'onClick'");
    target.rImgViewAvatar = finder.castView(view, 2131558818, "field 'rImgViewAvatar'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. After a click,
    // further clicks on any bound view are dropped until the main thread runs the re-enable posted
    // by the first, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558819, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = finder.castView(view, 2131558819, "field 'tvNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558820, "field 'tvLoginRegister' and method 'onClick'");
    target.tvLoginRegister = finder.castView(view, 2131558820, "field 'tvLoginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558823, "field 'tvBalanceDetail'");
    target.tvBalanceDetail = finder.castView(view, 2131558823, "field 'tvBalanceDetail'");
    view = finder.findRequiredView(source, 2131558825, "field 'tvMyVoucher'");
    target.tvMyVoucher = finder.castView(view, 2131558825, "field 'tvMyVoucher'");
    view = finder.findRequiredView(source, 2131558827, "field 'tvMyCoupons'");
    target.tvMyCoupons = finder.castView(view, 2131558827, "field 'tvMyCoupons'");
    // From here on the views get only a click listener, and no field keeps a reference to them.
    view = finder.findRequiredView(source, 2131558821, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558828, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558829, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558830, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558831, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558832, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558833, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558822, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558824, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558826, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558834, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131558835, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared, and the listeners stay on the views. updateUserView must not
    // run after this, since it dereferences these fields.
    target.rImgViewAvatar = null;
    target.tvNickname = null;
    target.tvLoginRegister = null;
    target.tvBalanceDetail = null;
    target.tvMyVoucher = null;
    target.tvMyCoupons = null;
  }
}

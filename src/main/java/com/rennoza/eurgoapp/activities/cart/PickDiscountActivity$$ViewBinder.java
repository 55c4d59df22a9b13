/*
 * Binds the PickDiscountActivity layout's views to the activity's fields once the title-bar views
 * are bound, and routes their events back to the activity. The coupons row gets a debounced click
 * that calls target.onClick, and both edit texts get touch listeners that call target.onTouch. The
 * three discount checkboxes are collected into one array whose order the activity depends on.
 * unbind clears every field this binder set, after the superclass has cleared its own.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder;

public class PickDiscountActivity$$ViewBinder<T extends PickDiscountActivity> extends TextTitleActivity$$ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // The superclass binds the shared title-bar views before this layout's own views are looked
    // up.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ll_voucher, "field 'llVoucher'");
    target.llVoucher = finder.castView(view, R.id.ll_voucher, "field 'llVoucher'");
    view = finder.findRequiredView(source, R.id.ll_discount_code, "field 'llDiscountCode'");
    target.llDiscountCode = finder.castView(view, R.id.ll_discount_code, "field 'llDiscountCode'");
    // findRequiredView throws if the id is absent from the inflated layout, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.ll_coupons, "field 'llCoupons' and method 'onClick'");
    target.llCoupons = finder.castView(view, R.id.ll_coupons, "field 'llCoupons'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_voucher, "field 'tvVoucher'");
    target.tvVoucher = finder.castView(view, R.id.tv_voucher, "field 'tvVoucher'");
    view = finder.findRequiredView(source, R.id.ll_coupons_container, "field 'llCouponsContainer'");
    target.llCouponsContainer = finder.castView(view, R.id.ll_coupons_container, "field 'llCouponsContainer'");
    view = finder.findRequiredView(source, R.id.et_discount_num, "field 'etDiscountNum' and method 'onTouch'");
    target.etDiscountNum = finder.castView(view, R.id.et_discount_num, "field 'etDiscountNum'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View v, 
          MotionEvent event
        ) {
          // The activity's result is passed through, and it returns false so the EditText still
          // handles the touch itself.
          return target.onTouch(v, event);
        }
      });
    view = finder.findRequiredView(source, R.id.et_voucher, "field 'etVoucher' and method 'onTouch'");
    target.etVoucher = finder.castView(view, R.id.et_voucher, "field 'etVoucher'");
    view.setOnTouchListener(
      new View.OnTouchListener() {
        @Override
        public boolean onTouch(
          View v, 
          MotionEvent event
        ) {
          return target.onTouch(v, event);
        }
      });
    // Array order is significant: index 0 is voucher, 1 is coupons and 2 is discount code, and the
    // activity treats index + 1 as discount types 1 to 3.
    target.cbDiscountWay = Finder.arrayOf(
        finder.<CheckBox>findRequiredView(source, R.id.cb_voucher, "field 'cbDiscountWay'"), 
        finder.<CheckBox>findRequiredView(source, R.id.cb_coupons, "field 'cbDiscountWay'"), 
        finder.<CheckBox>findRequiredView(source, R.id.cb_discount_code, "field 'cbDiscountWay'")
    );
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the views be released after unbind, and any later access to them
    // fails fast.
    target.llVoucher = null;
    target.llDiscountCode = null;
    target.llCoupons = null;
    target.tvVoucher = null;
    target.llCouponsContainer = null;
    target.etDiscountNum = null;
    target.etVoucher = null;
    target.cbDiscountWay = null;
  }
}

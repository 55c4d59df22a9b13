/*
 * Connects CartFragment's @Bind fields and its onClick handler to the views of an inflated layout.
 * bind() looks up each id in source through the Finder, casts the view to the field's declared
 * type and stores it on the target. For the seven ids tied to onClick, bind() also installs a
 * click listener that passes the clicked view to target.onClick. unbind() clears the thirteen view
 * fields again, so bind must run before any field is read and unbind only afterwards.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;

/**
 * T is bounded by CartFragment so the binder can write the fragment's package-private view fields
 * directly from the same package.
 */
public class CartFragment$$ViewBinder<T extends CartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception when the id is absent from source. The quoted
        // text names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
        // castView casts the found view to the field's own type, here TextView.
        target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // DebouncingOnClickListener ignores clicks that arrive before the main
                        // thread re-enables it, so a quick double tap reaches onClick only once.
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
        target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // Views with no onClick binding are only looked up and stored, with no listener attached.
        view = finder.findRequiredView(source, R.id.xrv_cart, "field 'xrvCart'");
        target.xrvCart = finder.castView(view, R.id.xrv_cart, "field 'xrvCart'");
        view = finder.findRequiredView(source, R.id.ll_no_login, "field 'llNoLogin'");
        target.llNoLogin = finder.castView(view, R.id.ll_no_login, "field 'llNoLogin'");
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'onClick'");
        target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
        view = finder.findRequiredView(source, R.id.ll_total_price, "field 'llTotalPrice'");
        target.llTotalPrice = finder.castView(view, R.id.ll_total_price, "field 'llTotalPrice'");
        view = finder.findRequiredView(source, R.id.tv_to_billing, "field 'tvToBilling' and method 'onClick'");
        target.tvToBilling = finder.castView(view, R.id.tv_to_billing, "field 'tvToBilling'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
        // vShadow is declared as a plain View, so it is stored without a cast.
        target.vShadow = view;
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.fl_root, "field 'flRoot'");
        target.flRoot = finder.castView(view, R.id.fl_root, "field 'flRoot'");
        view = finder.findRequiredView(source, R.id.ll_cart_empty, "field 'llCartEmpty' and method 'onClick'");
        target.llCartEmpty = finder.castView(view, R.id.ll_cart_empty, "field 'llCartEmpty'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
        // tv_login has no field; only its click is wired, and onClick tells it apart by id.
        view = finder.findRequiredView(source, R.id.tv_login, "method 'onClick'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // unbind nulls every field that bind set, but the click listeners stay attached to the
        // views. Fragment code that reads these fields after unbind and before another bind gets
        // null.
        target.tvTitleRight = null;
        target.ivTitleLeft = null;
        target.xrvCart = null;
        target.llNoLogin = null;
        target.llBottom = null;
        target.cbSelectAll = null;
        target.tvTotalPrice = null;
        target.llTotalPrice = null;
        target.tvToBilling = null;
        target.vShadow = null;
        target.tvDelete = null;
        target.flRoot = null;
        target.llCartEmpty = null;
    }
}

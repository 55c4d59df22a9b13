/*
 * Binds the goods detail layout's views to the activity's fields and routes clicks on contact,
 * collect and add-to-cart to the activity's single onClick. The parent binder runs first in both
 * bind and unbind. Every lookup uses findRequiredView, so a missing id fails at bind time with the
 * quoted field or method description.
 */
package com.rennoza.eurgoapp.activities.goods;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> extends TitleActivity$$ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // Bound first so the title views handled by the parent binder are set before this class's
        // own fields.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.refresh_webview, "field 'refreshWebView'");
        target.refreshWebView = finder.castView(view, R.id.refresh_webview, "field 'refreshWebView'");
        view = finder.findRequiredView(source, R.id.tv_contact_customer, "field 'tvContactCustomer' and method 'onClick'");
        target.tvContactCustomer = finder.castView(view, R.id.tv_contact_customer, "field 'tvContactCustomer'");
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect' and method 'onClick'");
        target.tvCollect = finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
        target.vShadow = view;
        view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
        target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
        view = finder.findRequiredView(source, R.id.v_line1, "field 'vLine1'");
        target.vLine1 = view;
        // The add-to-cart view gets a click listener but no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.tv_add_to_cart, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The parent clears its own fields; this method then nulls every field this binder
        // assigned.
        super.unbind(target);

        target.refreshWebView = null;
        target.tvContactCustomer = null;
        target.tvCollect = null;
        target.vShadow = null;
        target.llBottom = null;
        target.vLine1 = null;
    }
}

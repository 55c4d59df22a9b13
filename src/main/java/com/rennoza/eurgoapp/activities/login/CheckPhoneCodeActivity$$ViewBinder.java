/*
 * Binds the views of the phone-code screen into the fields of CheckPhoneCodeActivity and connects
 * their listeners. The base binder runs first. Each required view is then looked up by id and cast
 * into its field. Every click listener forwards to the target's single onClick, and the code field
 * also gets a text watcher. unbind runs the base unbind and then nulls the same six fields, so the
 * activity must not touch them after unbinding.
 */
package com.rennoza.eurgoapp.activities.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class CheckPhoneCodeActivity$$ViewBinder<T extends CheckPhoneCodeActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws with this description if the inflated layout has no view with this
    // id, so any change to the layout must keep every id bound here.
    view = finder.findRequiredView(source, R.id.etPhoneCode, "field 'etPhoneCode', method 'onClick', and method 'afterTextChanged'");
    target.etPhoneCode = finder.castView(view, R.id.etPhoneCode, "field 'etPhoneCode'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The target method named afterTextChanged is driven from the watcher's onTextChanged, so
        // it runs on every change. The CharSequence is cast to Editable, which holds because an
        // EditText supplies its Editable here.
        target.afterTextChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChanged", 0));
      }
      // The watcher's own beforeTextChanged and afterTextChanged are left empty, so only
      // onTextChanged reaches the activity.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tvConfirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvSendPhoneCodeAgain, "field 'tvSendPhoneCodeAgain' and method 'onClick'");
    target.tvSendPhoneCodeAgain = finder.castView(view, R.id.tvSendPhoneCodeAgain, "field 'tvSendPhoneCodeAgain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llCodeError, "field 'llCodeError'");
    target.llCodeError = finder.castView(view, R.id.llCodeError, "field 'llCodeError'");
    view = finder.findRequiredView(source, R.id.llSendPhone, "field 'llSendPhone'");
    target.llSendPhone = finder.castView(view, R.id.llSendPhone, "field 'llSendPhone'");
  }

  /**
   * Runs the base unbind first, then clears the fields this binder set.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.etPhoneCode = null;
    target.tvConfirm = null;
    target.tvMobile = null;
    target.tvSendPhoneCodeAgain = null;
    target.llCodeError = null;
    target.llSendPhone = null;
  }
}

/*
 * Extends the title-bar binder so the back and confirm clicks are wired first. It then binds the
 * balance field and forwards only its onTextChanged events to etChanged. unbind clears that field
 * after the parent's unbind.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity$$ViewBinder;

public class BalanceDeductibleActivity$$ViewBinder<T extends BalanceDeductibleActivity> extends TextTitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    // Parent binding runs first, so the title-bar clicks are set before the subclass's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_balance, "field 'etBalance' and method 'etChanged'");
    target.etBalance = finder.castView(view, R.id.et_balance, "field 'etBalance'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam casts the CharSequence the watcher receives into the Editable that etChanged
        // declares.
        target.etChanged(finder.<Editable>castParam(p0, "onTextChanged", 0, "etChanged", 0));
      }
      // Empty because the annotation asks only for the TEXT_CHANGED callback.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Drops the view reference. The text watcher stays attached to the view itself.
    target.etBalance = null;
  }
}

/*
 * Binds the three views of the mobile-entry screen into MobileRegisterActivity's fields and
 * connects their listeners after the base binder has run. The clear icon and the next button send
 * clicks to the target's onClick. The number field's watcher calls afterTextChange on every
 * change, casting the text to Editable. unbind nulls the same three fields after the base unbind.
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

public class MobileRegisterActivity$$ViewBinder<T extends MobileRegisterActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Throws with this description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.ivClearMobile, "field 'ivClearMobile' and method 'onClick'");
    target.ivClearMobile = finder.castView(view, R.id.ivClearMobile, "field 'ivClearMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etMobileNumber, "field 'etMobileNumber' and method 'afterTextChange'");
    target.etMobileNumber = finder.castView(view, R.id.etMobileNumber, "field 'etMobileNumber'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Called from onTextChanged, so the button state follows every keystroke, not just the end
        // of an edit.
        target.afterTextChange(finder.<Editable>castParam(p0, "onTextChanged", 0, "afterTextChange", 0));
      }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tvNextStep, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = finder.castView(view, R.id.tvNextStep, "field 'tvNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Runs the base unbind first, then clears this binder's fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.ivClearMobile = null;
    target.etMobileNumber = null;
    target.tvNextStep = null;
  }
}

/*
 * Wires SetNewPasswordActivity to its layout. After the parent binder runs, each required view is
 * looked up by id, cast to the activity field's type and stored, and listeners are attached to the
 * inputs and the button. unbind runs the parent's unbind first and then nulls the same four
 * fields, so views are usable again only after another bind.
 */
package com.rennoza.eurgoapp.activities.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class SetNewPasswordActivity$$ViewBinder<T extends SetNewPasswordActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView requires the id to exist in the layout. The description string names the
    // field and handler that need it.
    view = finder.findRequiredView(source, R.id.et_new_password, "field 'etNewPassword' and method 'afterTextChanged'");
    target.etNewPassword = finder.castView(view, R.id.et_new_password, "field 'etNewPassword'");
    ((TextView) view).addTextChangedListener(new NewPasswordWatcher(this, target, finder));
    // Each password field gets its own watcher, but both lead to the same afterTextChanged, so
    // editing either one re-validates the pair.
    view = finder.findRequiredView(source, R.id.et_new_password_two, "field 'etNewPasswordTwo' and method 'afterTextChanged'");
    target.etNewPasswordTwo = finder.castView(view, R.id.et_new_password_two, "field 'etNewPasswordTwo'");
    ((TextView) view).addTextChangedListener(new ConfirmPasswordWatcher(this, target, finder));
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    // The complete button uses a debouncing listener, so rapid repeated taps reach onClick only
    // once.
    view.setOnClickListener(new SetNewPasswordCompleteClickListener(this, target));
    // The username view only displays text and gets no listener.
    target.tvUsername = finder.castView(finder.findRequiredView(source, R.id.username, "field 'tvUsername'"), R.id.username, "field 'tvUsername'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etNewPassword = null;
    target.etNewPasswordTwo = null;
    target.tvComplete = null;
    target.tvUsername = null;
  }
}

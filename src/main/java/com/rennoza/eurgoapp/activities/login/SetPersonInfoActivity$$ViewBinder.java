/*
 * Wires SetPersonInfoActivity to its layout. After the parent binder runs, the username field,
 * password field and complete button are looked up by id, stored in the activity's fields and
 * given listeners, and the show-password checkbox gets a change listener. unbind calls the
 * parent's unbind and then nulls the three stored fields.
 */
package com.rennoza.eurgoapp.activities.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class SetPersonInfoActivity$$ViewBinder<T extends SetPersonInfoActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Here R.id.username is bound as an editable field with a watcher, so typing in it re-runs the
    // activity's validation.
    view = finder.findRequiredView(source, R.id.username, "field 'etUsername' and method 'afterTextChanged'");
    target.etUsername = finder.castView(view, R.id.username, "field 'etUsername'");
    ((TextView) view).addTextChangedListener(new UsernameWatcher(this, target, finder));
    // The password field's watcher leads to the same afterTextChanged as the username's.
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'afterTextChanged'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    ((TextView) view).addTextChangedListener(new PasswordWatcher(this, target, finder));
    view = finder.findRequiredView(source, R.id.tv_register_complete, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, R.id.tv_register_complete, "field 'tvComplete'");
    // The debouncing listener lets one tap through at a time, so a quick double tap submits the
    // registration only once.
    view.setOnClickListener(new SetPersonInfoCompleteClickListener(this, target));
    // The checkbox is looked up only to attach its listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.cb_show_password, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new PasswordCheckedListener(this, target));
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etUsername = null;
    target.etPassword = null;
    target.tvComplete = null;
  }
}

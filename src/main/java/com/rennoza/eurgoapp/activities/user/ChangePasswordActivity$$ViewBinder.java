/*
 * Wires ChangePasswordActivity's views for ButterKnife: bind looks up each required view, stores
 * it in the activity's field, and attaches listeners that call back into the activity. Each of the
 * three password fields gets its own watcher that forwards every onTextChanged event to the
 * activity's afterTextChanged, and the OK button gets a debounced click listener that forwards to
 * onClick. unbind clears the same fields after the base class clears its own.
 */
package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> extends TitleActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        // Runs first so the title bar views handled by the base binder are bound before this
        // screen's fields.
        super.bind(finder, t, source);
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // renamed or removed view shows up at bind time rather than later.
        view = finder.findRequiredView(source, R.id.ed_old_password, "field \'edOldPassword\' and method \'afterTextChanged\'");
        t.edOldPassword = finder.castView(view, R.id.ed_old_password, "field \'edOldPassword\'");
        ((TextView) view).addTextChangedListener(new OldPasswordWatcher(this, t, finder));
        view = finder.findRequiredView(source, R.id.ed_new_password, "field \'edNewPassword\' and method \'afterTextChanged\'");
        t.edNewPassword = finder.castView(view, R.id.ed_new_password, "field \'edNewPassword\'");
        ((TextView) view).addTextChangedListener(new NewPasswordWatcher(this, t, finder));
        view = finder.findRequiredView(source, R.id.ed_new_password_two, "field \'edNewPasswordTwo\' and method \'afterTextChanged\'");
        t.edNewPasswordTwo = finder.castView(view, R.id.ed_new_password_two, "field \'edNewPasswordTwo\'");
        ((TextView) view).addTextChangedListener(new NewPasswordTwoWatcher(this, t, finder));
        view = finder.findRequiredView(source, R.id.ed_change_password_ok, "field \'edOK\' and method \'onClick\'");
        t.edOK = finder.castView(view, R.id.ed_change_password_ok, "field \'edOK\'");
        view.setOnClickListener(new OkClickListener(this, t));
        // The username label is bound without any listener.
        t.edUsername = finder.castView(finder.findRequiredView(source, R.id.ed_username, "field \'edUsername\'"), R.id.ed_username, "field \'edUsername\'");
    }

    @Override
    public void unbind(T t) {
        super.unbind(t);
        // Drops the activity's view references so they are not kept past unbind.
        t.edOldPassword = null;
        t.edNewPassword = null;
        t.edNewPasswordTwo = null;
        t.edOK = null;
        t.edUsername = null;
    }

    /**
     * Calls the activity on every keystroke through onTextChanged; the activity method takes an
     * Editable, so castParam converts the CharSequence argument and reports the listener and
     * target method names if the cast fails. beforeTextChanged and afterTextChanged do nothing.
     */
    static class OldPasswordWatcher implements TextWatcher {

        final ChangePasswordActivity$$ViewBinder binder;
        final ChangePasswordActivity activity;
        final ButterKnife.Finder finder;

        OldPasswordWatcher(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity, ButterKnife.Finder finder) {
            this.binder = binder;
            this.activity = activity;
            this.finder = finder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.activity.afterTextChanged(this.finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Same forwarding as OldPasswordWatcher, for the new password field.
     */
    static class NewPasswordWatcher implements TextWatcher {

        final ChangePasswordActivity$$ViewBinder binder;
        final ChangePasswordActivity activity;
        final ButterKnife.Finder finder;

        NewPasswordWatcher(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity, ButterKnife.Finder finder) {
            this.binder = binder;
            this.activity = activity;
            this.finder = finder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.activity.afterTextChanged(this.finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Same forwarding again, for the confirmation field.
     */
    static class NewPasswordTwoWatcher implements TextWatcher {

        final ChangePasswordActivity$$ViewBinder binder;
        final ChangePasswordActivity activity;
        final ButterKnife.Finder finder;

        NewPasswordTwoWatcher(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity, ButterKnife.Finder finder) {
            this.binder = binder;
            this.activity = activity;
            this.finder = finder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.activity.afterTextChanged(this.finder.<Editable>castParam(s, "onTextChanged", 0, "afterTextChanged", 0));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * DebouncingOnClickListener ignores further clicks until the main thread has run its re-enable
     * step, so a fast double tap reaches onClick once.
     */
    static class OkClickListener extends DebouncingOnClickListener {

        final ChangePasswordActivity$$ViewBinder binder;
        final ChangePasswordActivity activity;

        OkClickListener(ChangePasswordActivity$$ViewBinder binder, ChangePasswordActivity activity) {
            this.binder = binder;
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClick(view);
        }
    }
}

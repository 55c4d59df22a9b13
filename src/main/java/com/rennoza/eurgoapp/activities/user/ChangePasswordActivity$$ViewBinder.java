package com.rennoza.eurgoapp.activities.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> extends TitleActivity$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object source) {
        // The superclass is bound first, so the title bar views are ready before the fields below
        // are bound.
        super.bind(finder, t, source);
        View view;
        // findRequiredView fails when the id is not in the layout. The text passed in names the
        // field and the method for that error message.
        view = (View) finder.findRequiredView(source, R.id.ed_old_password, "field \'edOldPassword\' and method \'afterTextChanged\'");
        t.edOldPassword = (EditText) finder.castView(view, R.id.ed_old_password, "field \'edOldPassword\'");
        ((TextView) view).addTextChangedListener(new ChangePasswordActivity$$ViewBinder$1(this, (ChangePasswordActivity) t, finder));
        view = (View) finder.findRequiredView(source, R.id.ed_new_password, "field \'edNewPassword\' and method \'afterTextChanged\'");
        t.edNewPassword = (EditText) finder.castView(view, R.id.ed_new_password, "field \'edNewPassword\'");
        ((TextView) view).addTextChangedListener(new ChangePasswordActivity$$ViewBinder$2(this, (ChangePasswordActivity) t, finder));
        view = (View) finder.findRequiredView(source, R.id.ed_new_password_two, "field \'edNewPasswordTwo\' and method \'afterTextChanged\'");
        t.edNewPasswordTwo = (EditText) finder.castView(view, R.id.ed_new_password_two, "field \'edNewPasswordTwo\'");
        ((TextView) view).addTextChangedListener(new ChangePasswordActivity$$ViewBinder$3(this, (ChangePasswordActivity) t, finder));
        view = (View) finder.findRequiredView(source, R.id.ed_change_password_ok, "field \'edOK\' and method \'onClick\'");
        t.edOK = (TextView) finder.castView(view, R.id.ed_change_password_ok, "field \'edOK\'");
        view.setOnClickListener(new ChangePasswordActivity$$ViewBinder$4(this, (ChangePasswordActivity) t));
        // The username view is only bound; it has no listener.
        t.edUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ed_username, "field \'edUsername\'"), R.id.ed_username, "field \'edUsername\'");
    }

    @Override
    public void unbind(T t) {
        // Every field bound above is set to null here. The watchers and the click listener stay
        // attached to the views.
        super.unbind(t);
        t.edOldPassword = null;
        t.edNewPassword = null;
        t.edNewPasswordTwo = null;
        t.edOK = null;
        t.edUsername = null;
    }
}

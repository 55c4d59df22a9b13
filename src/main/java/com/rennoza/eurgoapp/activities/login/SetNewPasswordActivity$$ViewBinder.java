package com.rennoza.eurgoapp.activities.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.rennoza.eurgoapp.activities.TitleActivity$$ViewBinder;

public class SetNewPasswordActivity$$ViewBinder<T extends SetNewPasswordActivity> extends TitleActivity$$ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131558665, "field 'etNewPassword' and method 'afterTextChanged'");
    target.etNewPassword = finder.castView(view, 2131558665, "field 'etNewPassword'");
    ((TextView) view).addTextChangedListener(new NewPasswordWatcher(this, target, finder));
    view = finder.findRequiredView(source, 2131558666, "field 'etNewPasswordTwo' and method 'afterTextChanged'");
    target.etNewPasswordTwo = finder.castView(view, 2131558666, "field 'etNewPasswordTwo'");
    ((TextView) view).addTextChangedListener(new ConfirmPasswordWatcher(this, target, finder));
    view = finder.findRequiredView(source, 2131558667, "field 'tvComplete' and method 'onClick'");
    target.tvComplete = finder.castView(view, 2131558667, "field 'tvComplete'");
    view.setOnClickListener(new SetNewPasswordCompleteClickListener(this, target));
    target.tvUsername = finder.castView(finder.findRequiredView(source, 2131558664, "field 'tvUsername'"), 2131558664, "field 'tvUsername'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etNewPassword = null;
    target.etNewPasswordTwo = null;
    target.tvComplete = null;
    target.tvUsername = null;
  }
}

package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.entities.apis.member.ChangePassword;
import com.rennoza.eurgoapp.utils.ToastUtil;

import rx.functions.Action1;

class ChangePasswordActivity$1 implements Action1 {

    final ChangePasswordActivity activity;

    ChangePasswordActivity$1(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * A null result is ignored. Error code 0 shows the returned data text and closes the screen;
     * any other code shows the error message and keeps the form open.
     */
    public void onChangePasswordResult(ChangePassword changePassword) {
        if (changePassword != null) {
            if (changePassword.getChangePassWord().getErrorCode() == 0) {
                ToastUtil.show(changePassword.getChangePassWord().getData());
                activity.finish();
            } else {
                ToastUtil.show(changePassword.getChangePassWord().getErrorMessge());
            }
        }
    }

    @Override
    public void call(Object result) {
        // The cast holds because the channel is registered with ChangePassword.class.
        onChangePasswordResult((ChangePassword) result);
    }
}

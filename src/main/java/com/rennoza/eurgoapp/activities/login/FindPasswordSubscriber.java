/*
 * Handles the password-change reply that SetNewPasswordActivity receives on the RxBus topic
 * "member.changePassWord". call hands each event to handlePasswordResult, which toasts the
 * server's text.
 */
package com.rennoza.eurgoapp.activities.login;

import com.rennoza.eurgoapp.entities.apis.member.FindPassword;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ToastUtil;

import rx.functions.Action1;

class FindPasswordSubscriber implements Action1<FindPassword> {
  private final SetNewPasswordActivity activity;

  FindPasswordSubscriber(SetNewPasswordActivity activity) {
    this.activity = activity;
  }

  public void handlePasswordResult(FindPassword result) {
    if (result != null) {
            // An error code of 0 means success: the data text is shown, LoginActivity is opened,
            // and then every activity tracked by ActivityManager is finished. Any other code only
            // toasts the error message and leaves the user on this screen. A null reply does
            // nothing.
            if (result.getFindPassWord().getErrorCode() == 0) {

                ToastUtil.show(result.getFindPassWord().getData());
                activity.openActivity(LoginActivity.class);
                ActivityManager.getInstance().finishAll();

            } else {
                ToastUtil.show(result.getFindPassWord().getErrorMessge());
            }
        }
  }

  public void call(FindPassword event) {
    handlePasswordResult(event);
  }
}

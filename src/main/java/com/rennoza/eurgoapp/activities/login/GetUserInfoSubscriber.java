/*
 * Stores the id from a user-info reply in SetNewPasswordActivity.userId, which submitNewPassword
 * later sends. A null event leaves userId as it was, null if no reply has arrived.
 */
package com.rennoza.eurgoapp.activities.login;

import com.rennoza.eurgoapp.entities.apis.member.GetUserInfo;

import rx.functions.Action1;

class GetUserInfoSubscriber implements Action1<GetUserInfo> {
  private final SetNewPasswordActivity activity;

  GetUserInfoSubscriber(SetNewPasswordActivity activity) {
    this.activity = activity;
  }

  public void call(GetUserInfo event) {
    handleUserInfo(event);
  }

  public void handleUserInfo(GetUserInfo userInfo) {
        if (userInfo != null) {
            activity.userId = userInfo.getUserInfo().getData().getId();
        }
    }
}

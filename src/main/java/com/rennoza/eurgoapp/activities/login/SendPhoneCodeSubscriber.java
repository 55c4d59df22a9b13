/*
 * Copies the code from a "member.sendPhoneCode" reply into SetPersonInfoActivity.verifyCode,
 * replacing the value read from the intent. A null reply or inner object is ignored.
 */
package com.rennoza.eurgoapp.activities.login;

import com.rennoza.eurgoapp.entities.apis.member.SendPhoneCode;

import rx.functions.Action1;

class SendPhoneCodeSubscriber implements Action1<SendPhoneCode> {
  private final SetPersonInfoActivity activity;

  SendPhoneCodeSubscriber(SetPersonInfoActivity activity) {
    this.activity = activity;
  }

  public void call(SendPhoneCode event) {
    handleSendPhoneCode(event);
  }

  public void handleSendPhoneCode(SendPhoneCode entity) {
        if (entity != null && entity.getSendPhoneCode() != null) {
            activity.verifyCode = entity.getSendPhoneCode().getData();
        }
    }
}

/*
 * Finishes registration for SetPersonInfoActivity when a reply arrives on "member.register". A
 * valid reply signs the new user in directly, with no separate login step.
 */
package com.rennoza.eurgoapp.activities.login;

import com.rennoza.eurgoapp.entities.apis.member.Register;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinLogin;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import rx.functions.Action1;

class RegisterSubscriber implements Action1<Register> {
  private final SetPersonInfoActivity activity;

  RegisterSubscriber(SetPersonInfoActivity activity) {
    this.activity = activity;
  }

  public void call(Register event) {
    handleRegister(event);
  }

  public void handleRegister(Register entity) {
        // Both a non-null reply and a passing ApiManager.checkEntity on the reply and its inner
        // register object are required. Otherwise nothing happens.
        if (entity != null &&
                ApiManager.checkEntity(activity, entity, entity.getRegister(), true)) {
            User user = entity.getRegister().getData();

            //直接登录,不需要手动登录
            SharePreferenceUtil.getInstance().saveUser(user);

            // The order is: save the user to preferences, finish every tracked activity, call
            // HuanXinLogin.login with this activity and the user, then record a "Register"
            // analytics event.
            ActivityManager.getInstance().finishAll();

            HuanXinLogin.login(activity, user);

            //友盟统计
            MobclickAgent.onEvent(activity, "Register");
        }
    }
}

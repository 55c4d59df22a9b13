/*
 * Lets a user whose phone was verified on an earlier screen set a new password. initViews reads
 * the mobile number from the intent and shows it, and loadData asks for that user's info. The
 * reply, caught by the RxBus subscription made in onResume, fills userId. The complete button is
 * enabled only when both password fields pass RegexUtils.isValidPassword. Tapping it sends userId
 * and both passwords to ApiManager.findPassword, whose reply FindPasswordSubscriber handles.
 */
package com.rennoza.eurgoapp.activities.login;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.FindPassword;
import com.rennoza.eurgoapp.entities.apis.member.GetUserInfo;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.RegexUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import rx.Observable;

/**
 * 设置新密码
 */
public class SetNewPasswordActivity extends TitleActivity {

    @Bind(R.id.et_new_password)
    EditText etNewPassword;

    @Bind(R.id.et_new_password_two)
    EditText etNewPasswordTwo;

    @Bind(R.id.tv_complete)
    TextView tvComplete;

    @Bind(R.id.username)
    TextView tvUsername;

    private String mobile;
    private int verifyCode;
    private String newPassword;
    private String confirmPassword;

    private Observable<GetUserInfo> userInfoObservable;
    private Observable<FindPassword> changePasswordObservable;

    /**
     * Package-private so GetUserInfoSubscriber can write it. It holds null until a user-info reply
     * arrives, and submitNewPassword sends whatever it holds at the moment of the tap.
     */
    String userId;

    @Override
    protected void loadData() {
        // The user is looked up by the mobile number from initViews alone; the other arguments are
        // null.
        ApiManager.getUserInfo(this, null, null, mobile, null);
    }

    private void submitNewPassword() {
        // Both passwords are the strings captured by the last afterTextChanged run, the same
        // values that enabled the button.
        ApiManager.findPassword(this, userId, newPassword, confirmPassword);
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.login_password), 0);
        //把当前activity添加到Activity栈中管理
        ActivityManager.getInstance().addActivity(SetNewPasswordActivity.this);

        //获取前一个界面传过来的参数
        Intent intent = getIntent();
        mobile = intent.getStringExtra("key_moblie");
        tvUsername.setText(mobile);
        // Defaults to 0 when the intent carries no code.
        verifyCode = intent.getIntExtra("KEY_CODE", 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    public void onRightClick() {

    }

    @OnTextChanged({R.id.et_new_password, R.id.et_new_password_two})
    public void afterTextChanged(Editable s) {
        // Both fields are re-read on every edit of either one. For example, a valid first field
        // with an empty second field keeps the button disabled until the second also passes.
        newPassword = etNewPassword.getText().toString();
        confirmPassword = etNewPasswordTwo.getText().toString();

        if (RegexUtils.isValidPassword(confirmPassword) && RegexUtils.isValidPassword(newPassword)) {
            tvComplete.setEnabled(true);
        } else {
            tvComplete.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:

                submitNewPassword();
                break;

        }
    }

    @Override
    protected void onPause() {
        // Unregistering here and registering anew in onResume means replies are handled only while
        // the screen is in the foreground.
        RxBus.getInstance().unregister("member.getUserInfo", userInfoObservable);
        RxBus.getInstance().unregister("member.changePassWord", changePasswordObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume creates fresh observables and subscribers, replacing the ones dropped in
        // onPause.
        userInfoObservable = RxBus.getInstance().register("member.getUserInfo", GetUserInfo.class);
        userInfoObservable.subscribe(new GetUserInfoSubscriber(this), errorAction);

        changePasswordObservable = RxBus.getInstance().register("member.changePassWord", FindPassword.class);
        changePasswordObservable.subscribe(new FindPasswordSubscriber(this), errorAction);

    }
}

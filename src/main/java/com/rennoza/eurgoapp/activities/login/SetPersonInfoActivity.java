/*
 * Collects a username and password to finish registration for the mobile number verified earlier.
 * initViews reads the mobile and verification code from the intent. While the screen is resumed,
 * it listens on RxBus for a new phone code, which replaces verifyCode, and for the register reply,
 * which RegisterSubscriber turns into a direct login. The complete button is enabled only when the
 * username is non-empty and the password passes RegexUtils.isValidPassword. Tapping it calls
 * ApiManager.register.
 */
package com.rennoza.eurgoapp.activities.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.Register;
import com.rennoza.eurgoapp.entities.apis.member.SendPhoneCode;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.RegexUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import rx.Observable;

/**
 * 登录输入个人信息界面.
 */
public class SetPersonInfoActivity extends TitleActivity {

    @Bind(R.id.username)
    EditText etUsername;

    @Bind(R.id.et_password)
    EditText etPassword;

    @Bind(R.id.tv_register_complete)
    TextView tvComplete;

    /**
     * Each holds the Editable returned by its field's getText, refreshed on every edit of either
     * field.
     */
    private Editable usernameText;
    private Editable passwordText;

    private String mobile;
    /**
     * Package-private so SendPhoneCodeSubscriber can overwrite it with a newly sent code.
     */
    int verifyCode;

    private Observable<SendPhoneCode> sendPhoneCodeObservable;
    private Observable<Register> registerObservable;

    @Override
    protected void loadData() {
    }

    private void submitRegister() {

        // Sends the current username and password text, the mobile number and the current
        // verifyCode; the last two arguments are fixed as null and "0".
        ApiManager.register(this, usernameText.toString(), passwordText.toString(), mobile, verifyCode, null, "0");

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.login_password), 0);
        //把当前activity添加到Activity栈中管理
        ActivityManager.getInstance().addActivity(SetPersonInfoActivity.this);

        //获取前一个界面传过来的参数
        Intent intent = getIntent();
        mobile = intent.getStringExtra("key_moblie");
        verifyCode = intent.getIntExtra("KEY_CODE", 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_person_info;
    }

    @Override
    public void onRightClick() {

    }

    @OnTextChanged({R.id.username, R.id.et_password})
    public void afterTextChanged(Editable s) {
        usernameText = etUsername.getText();
        passwordText = etPassword.getText();

        // Both conditions must hold. For example, a username of "a" with a password that fails the
        // pattern keeps the button disabled, and clearing the username disables it again.
        if (!TextUtils.isEmpty(usernameText) && RegexUtils.isValidPassword(passwordText.toString())) {
            tvComplete.setEnabled(true);
        } else {
            tvComplete.setEnabled(false);
        }
    }

    @OnCheckedChanged(R.id.cb_show_password)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps the plain-text input between the visible-password and hidden-password variations,
        // following the checkbox.
        etPassword.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 显示密码/隐藏密码
        // Puts the cursor back at the end of the existing text after the input type changes.
        etPassword.setSelection(etPassword.getText().length());
    }

    @OnClick(R.id.tv_register_complete)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_complete:
                submitRegister();
                break;

        }
    }

    @Override
    protected void onPause() {
        // Both topics are released here and re-registered in onResume, so replies are only acted
        // on while this screen is in front.
        RxBus.getInstance().unregister("member.register", registerObservable);
        RxBus.getInstance().unregister("member.sendPhoneCode", sendPhoneCodeObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // New observables are made on every resume, replacing the ones dropped in onPause.
        sendPhoneCodeObservable = RxBus.getInstance().register("member.sendPhoneCode", SendPhoneCode.class);
        sendPhoneCodeObservable.subscribe(new SendPhoneCodeSubscriber(this), errorAction);
        registerObservable = RxBus.getInstance().register("member.register", Register.class);
        registerObservable.subscribe(new RegisterSubscriber(this), errorAction);
    }
}

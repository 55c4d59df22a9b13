/*
 * Shows a login form prefilled with the most recently used account and sends the credentials
 * through ApiManager.login. The reply does not come back from that call; it comes on the RxBus
 * topic "member.login", which this screen subscribes to only between onResume and onPause. On a
 * good reply, onLogin stores the user, records the account, starts the HuanXin login and finishes
 * with RESULT_OK. The register and forgot-password links both open MobileRegisterActivity, with
 * PHONE_MODE 1 or 2.
 */
package com.rennoza.eurgoapp.activities.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.Login;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinLogin;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.LinkedList;

import rx.Observable;
import rx.functions.Action1;

/***登录类：登录成功后保存用户，返回 RESULT_OK*/
public class LoginActivity extends TitleActivity {

    EditText etAccount;
    EditText etPassword;
    /**
     * Kept in a field because onLogin runs later from the bus and must record the account that was
     * actually submitted; reading the EditText at that point could pick up edits made since.
     */
    String username;
    /**
     * Kept so that onPause unregisters the same observable that onResume registered.
     */
    private Observable<Login> loginObservable;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setTitle2("登录", 0);
        // 注册和找回密码完成时 finishAll 会关掉登录界面
        ActivityManager.getInstance().addActivity(this);
        etAccount = (EditText) findViewById(R.id.et_login_account);
        etPassword = (EditText) findViewById(R.id.et_login_password);
        // 填上最近登录过的账号
        LinkedList<String> accounts = SharePreferenceUtil.getInstance().getLoginAccounts();
        // The first entry is the latest account; the empty check matters because
        // LinkedList.getFirst throws NoSuchElementException on an empty list.
        if (!accounts.isEmpty()) {
            etAccount.setText(accounts.getFirst());
        }

        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_to_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMobileRegister(1);
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMobileRegister(2);
            }
        });
    }

    void login() {
        // Only the account is trimmed, so " alice " is sent as "alice" while a password " pw " is
        // sent as typed, spaces included.
        username = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        hideKeyboard(etAccount, etPassword);
        progressDialog.show();
        // Nothing is returned here; the reply arrives on "member.login" and is handled by onLogin.
        ApiManager.login(this, username, password);
    }

    /** PHONE_MODE 1 手机注册，2 找回密码 */
    void openMobileRegister(int phoneMode) {
        Bundle bundle = new Bundle();
        bundle.putInt("PHONE_MODE", phoneMode);
        openActivity(MobileRegisterActivity.class, bundle);
    }

    void onLogin(Login login) {
        // 网络失败时回复为 null，checkEntity 提示网络异常
        if (ApiManager.checkEntity(this, login, login == null ? null : login.getLogin(), true)) {
            User user = login.getLogin().getData();
            SharePreferenceUtil.getInstance().saveUser(user);
            // Uses the username captured in the last login() call.
            SharePreferenceUtil.getInstance().addLoginAccount(username);
            HuanXinLogin.login(this, user);
            // Lets a caller that started this screen for a result know that the user is now logged
            // in.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onPause() {
        // Uses the same topic string as onResume, so the pair stays balanced across pause and
        // resume cycles.
        RxBus.getInstance().unregister("member.login", loginObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh observable is registered on each resume; any error in the stream goes to the
        // base class's errorAction.
        loginObservable = RxBus.getInstance().register("member.login", Login.class);
        loginObservable.subscribe(new Action1<Login>() {
            @Override
            public void call(Login login) {
                onLogin(login);
            }
        }, errorAction);
    }
}

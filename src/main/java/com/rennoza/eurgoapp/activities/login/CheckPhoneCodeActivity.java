/*
 * Lets the user type the SMS code sent to a mobile number and checks it against the expected code
 * held on the device. A correct code opens either profile setup or password reset, depending on
 * the mode passed in. loadData reads the number, code and mode from the intent and starts a
 * 60-second countdown that keeps the resend link disabled. Resending restarts the countdown and
 * asks ApiManager for a new code, and the reply, delivered over RxBus, replaces the expected code.
 * The RxBus subscriptions exist only between onResume and onPause.
 */
package com.rennoza.eurgoapp.activities.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.Register;
import com.rennoza.eurgoapp.entities.apis.member.SendPhoneCode;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CheckPhoneCodeActivity extends TitleActivity {
    private static final String logTag = CheckPhoneCodeActivity.class.getSimpleName();

    @Bind(R.id.etPhoneCode)
    EditText etPhoneCode;
    @Bind(R.id.tvConfirm)
    TextView tvConfirm;
    @Bind(R.id.tvMobile)
    TextView tvMobile;
    @Bind(R.id.tvSendPhoneCodeAgain)
    TextView tvSendPhoneCodeAgain;
    @Bind(R.id.llCodeError)
    LinearLayout llCodeError;
    @Bind(R.id.llSendPhone)
    LinearLayout llSendPhone;

    private Observable<SendPhoneCode> sendPhoneCodeObservable;
    private Observable<Register> registerObservable;
    /**
     * The field's live Editable, refreshed on each text change and parsed by checkCode.
     */
    private Editable inputCode;
    private String mobile;
    /**
     * 1 sends a correct code to profile setup and 2 to password reset. Any other value, including
     * the default 0, makes a correct code do nothing.
     */
    private int  phoneMode;
    /**
     * The code the input must equal. It starts from the KEY_CODE extra (default 0) and is
     * overwritten by each sendPhoneCode reply.
     */
    int verifyCode;
    private Subscription countdown;

    @OnTextChanged(R.id.etPhoneCode)
    public void afterTextChanged(Editable s) {
        // Any edit hides the error block left by a wrong attempt. Confirm is enabled only while
        // the field has text, so checkCode never parses an empty string.
        llCodeError.setVisibility(View.GONE);
        inputCode = etPhoneCode.getText();
        if (TextUtils.isEmpty(inputCode)) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }

    @Override
    protected void loadData() {
        // Registering here lets ActivityManager.finishAll close this screen after registration
        // succeeds.
        ActivityManager.getInstance().addActivity(this);
        // These keys must match the bundle MobileRegisterActivity builds, including the spelling
        // of the mobile key.
        mobile = getIntent().getStringExtra("key_moblie");
        verifyCode = getIntent().getIntExtra("KEY_CODE",0);
        phoneMode = getIntent().getIntExtra("PHONE_MODE",0);
        tvMobile.setText(mobile);
        // Starting the countdown on load keeps resend blocked for the first 60 seconds.
        startCountdown();


    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.verification_phone),0);
    }


    @OnClick({R.id.tvSendPhoneCodeAgain, R.id.tvConfirm, R.id.etPhoneCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvConfirm:
                checkCode();
                break;
            case R.id.tvSendPhoneCodeAgain:
                resendPhoneCode();
                break;
            case R.id.etPhoneCode:
                // Tapping the input hides the llSendPhone block.
                llSendPhone.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 检查验证码
     */
    private void checkCode() {

        //验证码 验证通过
        if(verifyCode == Integer.valueOf(inputCode.toString()) ) {

            // Reached when the input, parsed as an int, equals verifyCode. The parse is by value,
            // so "0456" matches 456. Integer.valueOf needs digits within int range and throws
            // otherwise.
            Bundle bundle = new Bundle();
            bundle.putString("key_moblie",mobile);
            bundle.putInt("KEY_CODE",verifyCode);

            if(phoneMode == 1){//进入注册模式
                openActivity(SetPersonInfoActivity.class, bundle);
                // finish takes this screen off the back stack, so Back from the next screen skips
                // it.
                finish();
            }else if(phoneMode == 2){//进入设置新密码
                openActivity(SetNewPasswordActivity.class, bundle);
                finish();

            }
        }else{//验证码错误
            // The error block stays visible until the next edit hides it.
            llCodeError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 重新发送验证码
     */
    private void resendPhoneCode() {
        // Disables the link and sets the text at once, because the first countdown tick only
        // arrives one second later.
        tvSendPhoneCodeAgain.setEnabled(false);
        tvSendPhoneCodeAgain.setText("接收短信大约需要60秒钟");
        startCountdown();
        // The new code comes back on member.sendPhoneCode and is stored by the onResume
        // subscriber.
        ApiManager.sendPhoneCode(this,mobile);
    }

    private void startCountdown() {
        tvSendPhoneCodeAgain.setEnabled(false);
        // interval emits 0, 1, 2 and so on, once a second, and never completes. observeOn moves
        // onNext to the main thread because it updates views.
        countdown = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long t) {
                        // Tick t shows 60 - t seconds: t=0 (one second in) shows 60 and t=59 shows
                        // 1. At t=60, about 61 seconds in, the text becomes the resend label and
                        // the link is enabled again.
                        tvSendPhoneCodeAgain.setText("接收短信大约需要" + (60 - t) + "秒钟");
                        if (t >= 60) {
                            tvSendPhoneCodeAgain.setText("重新发送验证码");
                            tvSendPhoneCodeAgain.setEnabled(true);
                            // Stops the interval, which would otherwise tick forever.
                            unsubscribe();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Stops the timer so it does not update views after the activity is destroyed.
        if (countdown != null) {
            countdown.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pairs with the register calls in onResume. Each resume creates fresh observables, so the
        // old ones must be released here.
        RxBus.getInstance().unregister("member.register", registerObservable);
        RxBus.getInstance().unregister("member.sendPhoneCode",sendPhoneCodeObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        sendPhoneCodeObservable = RxBus.getInstance().register("member.sendPhoneCode",SendPhoneCode.class);
        sendPhoneCodeObservable.subscribe(new Action1<SendPhoneCode>() {
            @Override
            public void call(SendPhoneCode sendPhoneCode) {
                // Both levels are null-checked before reading, so a reply without a body leaves
                // verifyCode unchanged.
                if(sendPhoneCode != null && sendPhoneCode.getSendPhoneCode() !=null ){
                        verifyCode = sendPhoneCode.getSendPhoneCode().getData();
                }
            }
        }, errorAction);


        registerObservable = RxBus.getInstance().register("member.register", Register.class);
        registerObservable.subscribe(new Action1<Register>() {
            @Override
            public void call(Register register) {
                if(register != null) {
                    // The user is saved only when ApiManager.checkEntity accepts the reply.
                    if (ApiManager.checkEntity(CheckPhoneCodeActivity.this, register, register.getRegister(),true)) {
                        User user = register.getRegister().getData();
                        SharePreferenceUtil.getInstance().saveUser(user);
                        // Closes every activity added to ActivityManager, including this one and
                        // MobileRegisterActivity.
                        ActivityManager.getInstance().finishAll();

                    }
                }


            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_view_2;
    }
}

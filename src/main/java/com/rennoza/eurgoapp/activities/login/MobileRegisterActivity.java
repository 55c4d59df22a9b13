/*
 * Collects a mobile number, checks its format, and after the user confirms it in a dialog asks the
 * server whether the number is registered. Depending on phoneMode, the reply either requests an
 * SMS code or shows a message. Replies come back over RxBus: an isReg reply can trigger
 * sendPhoneCode, and the sendPhoneCode reply opens CheckPhoneCodeActivity with the mode, code and
 * number. Both subscriptions exist only between onResume and onPause, so replies that arrive while
 * the screen is paused are not handled.
 */
package com.rennoza.eurgoapp.activities.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.IsReg;
import com.rennoza.eurgoapp.entities.apis.member.SendPhoneCode;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.RegexUtils;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import rx.Observable;
import rx.functions.Action1;

/***手机注册类*/
public class MobileRegisterActivity extends TitleActivity {

    @Bind(R.id.ivClearMobile)
    ImageView ivClearMobile;
    @Bind(R.id.etMobileNumber)
    EditText etMobileNumber;
    @Bind(R.id.tvNextStep)
    TextView tvNextStep;
    private Observable<IsReg> isRegObservable;
    private Observable<SendPhoneCode> sendPhoneCodeObservable;

    /**
     * Set when Next is pressed and read later by both reply handlers, so it holds the number the
     * request was made for.
     */
    String mobile;
    /**
     * Read from the intent in initViews. 1 means registration and 2 means password reset; any
     * other value makes isReg replies do nothing.
     */
    int phoneMode;

    @OnTextChanged(R.id.etMobileNumber)
    public void afterTextChange(Editable editable){
        // The clear icon shows and Next is enabled only while the field has text.
        if(TextUtils.isEmpty(editable)){
            ivClearMobile.setVisibility(View.INVISIBLE);
            tvNextStep.setEnabled(false);
        }else {
            ivClearMobile.setVisibility(View.VISIBLE);
            tvNextStep.setEnabled(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews()
    {
        setTitle2( getString(R.string.mobile_register),0);
        // Registering here lets ActivityManager.finishAll close this screen once registration
        // completes.
        ActivityManager.getInstance().addActivity(this);
        phoneMode = getIntent().getIntExtra("PHONE_MODE",0);
    }


    @OnClick({R.id.ivClearMobile, R.id.tvNextStep})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClearMobile:
                // Setting empty text triggers the watcher, which hides the icon and disables Next.
                etMobileNumber.setText("");
                break;
            case R.id.tvNextStep:

                mobile = etMobileNumber.getText().toString();
                // Only a number that RegexUtils accepts reaches the server; any other input just
                // shows a toast.
                if (RegexUtils.isMobileNumber(mobile)) {

                    final View myView = View.inflate(this, R.layout.mobile_dialog_view, null);
                    ((TextView) myView.findViewById(R.id.mobile_num)).setText(mobile);

                    new AlertDialog.Builder(this).setView(myView)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //判断手机号
                                    ApiManager.isReg(MobileRegisterActivity.this,mobile);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();

                } else {
                    ToastUtil.show("手机号码格式不正确！");

                }

                break;
        }
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_view;
    }

    @Override
    protected void onPause() {
        // Pairs with the register calls in onResume, which create new observables on every resume.
        RxBus.getInstance().unregister("member.isReg",isRegObservable);
        RxBus.getInstance().unregister("member.sendPhoneCode",sendPhoneCodeObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendPhoneCodeObservable = RxBus.getInstance().register("member.sendPhoneCode",SendPhoneCode.class);
        sendPhoneCodeObservable.subscribe(new Action1<SendPhoneCode>() {
            @Override
            public void call(SendPhoneCode result) {

                // Passes mode, code and number under the keys CheckPhoneCodeActivity reads. This
                // screen stays open underneath it.
                Bundle bundle = new Bundle();
                int code = result.getSendPhoneCode().getData();
                bundle.putInt("PHONE_MODE",phoneMode);
                bundle.putInt("KEY_CODE",code);
                bundle.putString("key_moblie",mobile);
                openActivity(CheckPhoneCodeActivity.class,bundle);


            }
        }, errorAction);

        isRegObservable = RxBus.getInstance().register("member.isReg",IsReg.class);
        isRegObservable.subscribe(new Action1<IsReg>() {
            @Override
            public void call(IsReg isReg) {

                if(isReg != null) {
                    int code = isReg.getIsRegEntity().getData().getErrorCode();

                    // The meaning of the error code depends on the mode. When registering, 1 means
                    // already registered and 2 means free, so a code is sent. When resetting a
                    // password it is the reverse: 1 sends a code and 2 reports an unregistered
                    // number. Any other code reports a format error.
                    if (phoneMode == 1) {

                        if (code == 1) {
                            ToastUtil.show("该手机号已注册");
                        } else if (code == 2) {
                            // The reply is handled by the sendPhoneCode subscriber above, which
                            // opens the code screen.
                            ApiManager.sendPhoneCode(MobileRegisterActivity.this, mobile);
                        } else {
                            ToastUtil.show("手机号格式错误");
                        }

                    } else if (phoneMode == 2) {
                        if (code == 1) {
                            ApiManager.sendPhoneCode(MobileRegisterActivity.this, mobile);
                        } else if (code == 2) {
                            ToastUtil.show("该手机号尚未注册");
                        } else {
                            ToastUtil.show("手机号格式错误");
                        }
                    }
                }

            }
        }, errorAction);
    }
}

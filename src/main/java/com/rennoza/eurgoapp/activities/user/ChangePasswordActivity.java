/*
 * Lets a member change their password. The three password fields feed afterTextChanged, which
 * caches their text and enables the OK button only when none is empty. Pressing OK checks each
 * value with RegexUtils.isValidPassword, then checks that the new and confirmation values match
 * before asking ApiManager to submit. The reply arrives through the RxBus channel subscribed in
 * onResume and released in onPause, and ChangePasswordAction shows the server's message, closing
 * the screen on success.
 */
package com.rennoza.eurgoapp.activities.user;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.ChangePassword;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.RegexUtils;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import rx.Observable;
import rx.functions.Action1;

public class ChangePasswordActivity extends TitleActivity {
    @Bind(R.id.ed_old_password)
    EditText edOldPassword;
    @Bind(R.id.ed_new_password)
    EditText edNewPassword;
    @Bind(R.id.ed_new_password_two)
    EditText edNewPasswordTwo;
    @Bind(R.id.ed_change_password_ok)
    TextView edOK;

    @Bind(R.id.ed_username)
    TextView edUsername;

    /**
     * Read from the "member_id" intent extra in initViews and sent with the request.
     */
    private String memberId;
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    private Observable<ChangePassword> changePasswordObservable;

    private void submitNewPassword(){
        //先验证新密码是否吻合
        if(newPassword.equals(confirmPassword)){
            // The reply comes back on the "member.changePassWord" bus channel and is handled by
            // ChangePasswordAction.
            ApiManager.changePassword(this,memberId,oldPassword,newPassword,confirmPassword);

        }else{
            //两次密码不一致
            ToastUtil.show("两次密码不一致");
        }
    }

    @OnTextChanged({R.id.ed_old_password,R.id.ed_new_password,R.id.ed_new_password_two})
    public void afterTextChanged(Editable editable) {
        oldPassword=edOldPassword.getText().toString();
        newPassword=edNewPassword.getText().toString();
        confirmPassword=edNewPasswordTwo.getText().toString();
        if(TextUtils.isEmpty(oldPassword)||TextUtils.isEmpty(newPassword)||TextUtils.isEmpty(confirmPassword)){
            edOK.setEnabled(false);
        }else{
            edOK.setEnabled(true);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setTitle2("修改密码",0);
        memberId=getIntent().getStringExtra("member_id");
        String username=getIntent().getStringExtra("username");
        edUsername.setText(username);
    }

    @OnClick({R.id.ed_change_password_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ed_change_password_ok:
                // All three values must pass; the match between new and confirmation is checked
                // afterwards in submitNewPassword, so a valid but mismatched pair gets a different
                // message.
                if(RegexUtils.isValidPassword(oldPassword)&&
                        RegexUtils.isValidPassword(newPassword)&&
                        RegexUtils.isValidPassword(confirmPassword)){//判断原来密码和新密码的合法性
                    submitNewPassword();//确认提交新密码
                }else{
                    ToastUtil.show("密码不合法");
                }

                break;

        }
    }

    @Override
    protected void onPause(){
        RxBus.getInstance().unregister("member.changePassWord",changePasswordObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh observable is registered on each resume, pairing with the unregister in onPause.
        changePasswordObservable=RxBus.getInstance().register("member.changePassWord", ChangePassword.class);
        changePasswordObservable.subscribe(new ChangePasswordAction(this),errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void onRightClick() {

    }

    static class ChangePasswordAction implements Action1<ChangePassword> {

        final ChangePasswordActivity activity;

        ChangePasswordAction(ChangePasswordActivity activity) {
            this.activity = activity;
        }

        /**
         * An error code of 0 means success: the reply's data is shown as the message and the
         * activity finishes; any other code shows the error message and keeps the form open. A
         * null reply is ignored.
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
        public void call(ChangePassword result) {
            onChangePasswordResult(result);
        }
    }
}

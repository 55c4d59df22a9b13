/*
 * Shows the stored user's avatar, username and mobile, and lets the user change the avatar, open
 * an edit screen for one of two fields, or open the password screen. A new avatar goes through
 * PickImgUtil's pick and crop flow, is cached to a file and uploaded with OssUploader. Its object
 * key is then sent as the logo URL through ApiManager.updatePersonalInfo. The response arrives on
 * the member.updatePersonalInfo RxBus topic, registered in onResume and unregistered in onPause.
 * On success, the returned user is saved and the views are redrawn.
 */
package com.rennoza.eurgoapp.activities.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.UpdatePersonalInfo;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.sdks.aliyun.OssUploader;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.PickImgUtil;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.roundimgview.RoundedImageView;

import java.io.File;
import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

public class UserInfoActivity extends TitleActivity {
    private static final String TAG = UserInfoActivity.class.getSimpleName();

    @Bind(R.id.riv_avator)
    RoundedImageView rivAvator;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    DatePickerDialog datePickerDialog;

    private PickImgUtil pickImgUtil;
    /**
     * Holds the cropped bitmap from the crop result until the update response, which then shows it
     * in the avatar view.
     */
    Bitmap avatarBitmap;
    User user;
    private Observable<UpdatePersonalInfo> updateInfoObservable;
    /**
     * Kept as a field so that each resume subscribes the same handler to the newly registered
     * observable.
     */
    private Action1<UpdatePersonalInfo> updateInfoAction = new Action1<UpdatePersonalInfo>() {
        @Override
        public void call(UpdatePersonalInfo updatePersonalInfo) {
            if (updatePersonalInfo != null &&
                    ApiManager.checkEntity(UserInfoActivity.this, updatePersonalInfo, updatePersonalInfo.getUpdatePersonalInfo(), true)) {
                if (datePickerDialog != null) {
                    datePickerDialog.dismiss();
                }
                ToastUtil.show("更新成功");
                rivAvator.setImageBitmap(avatarBitmap);
                // The user returned by the server replaces the local one and is saved, so a later
                // getUser, as in the 6 and 7 branch, returns it.
                user = updatePersonalInfo.getUpdatePersonalInfo().getData();
                SharePreferenceUtil.getInstance().saveUser(user);
                refreshUserView();
            }
        }
    };

    // Stores the public URL of the uploaded avatar as the user's logo
    private void uploadLogoUrl(String objectKey) {
        HashMap<String, String> param = new HashMap<>();
        // The object key is appended exactly as OssUploader reports it, with no separator added.
        param.put("logo", "http://images.example/" + objectKey);
        ApiManager.updatePersonalInfo(this, user.getId(), param);
    }

    /**
     * Glide loads the logo URL asynchronously. The phone text is only overwritten when a mobile is
     * set, so an empty mobile leaves whatever text the view already has.
     */
    final void refreshUserView() {
        Glide.with(this).load(user.getLogo()).fitCenter().into(rivAvator);
        tvUserName.setText(user.getUsername());
        if (!TextUtils.isEmpty(user.getMobile())) {
            tvBindPhone.setText(user.getMobile());
        }
    }

    @Override
    protected void loadData() {
        refreshUserView();
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.t_my_profile), 0);
        pickImgUtil = new PickImgUtil(this);
        // Read once here, then reread when the edit screens return (6, 7) and replaced by
        // successful update responses.
        user = SharePreferenceUtil.getInstance().getUser();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.dialog_progress_bar;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, such as a cancelled pick or crop, is dropped before the request code
        // is examined.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 3021:
                // A picked image arrives as a URI, which is handed to PickImgUtil to crop.
                if (data != null) {
                    Uri uri = data.getData();
                    pickImgUtil.startCrop(uri);
                }
                break;
            case 3023:
                // No intent data is read here; PickImgUtil crops the captured photo itself.
                pickImgUtil.cropCapturedPhoto();
                break;
            case 3022:
                // The cropped image arrives as a bitmap in the data extra, is cached to a file,
                // and that file's path is uploaded under avatar.
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap != null) {
                    avatarBitmap = bitmap;
                    File file = pickImgUtil.saveBitmapToCache(bitmap);
                    OssUploader.uploadFile(getApplicationContext(), file.getPath(), new OssUploader.OssCallback() {
                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // On failure only a toast is shown; the avatar view keeps its current
                            // image because only a successful update response sets avatarBitmap on
                            // it.
                            ToastUtil.show("更换失败");
                        }

                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            uploadLogoUrl(request.getObjectKey());
                        }
                    }, "avatar");
                }
                break;
            case 6:
            case 7:
                user = SharePreferenceUtil.getInstance().getUser();
                refreshUserView();
                break;
        }
    }

    @OnClick({R.id.rl_avator, R.id.rl_user_name, R.id.rl_bind_phone, R.id.rl_change_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avator:
                pickImgUtil.showImageSourceDialog();
                break;
            case R.id.rl_user_name:
            case R.id.rl_bind_phone:
                // nickname (mode 0) comes back as 6, sex (mode 1) as 7
                int mode = view.getId() == R.id.rl_user_name ? 0 : 1;
                Bundle update = new Bundle();
                update.putInt("KEY_UPDATE_USER", mode);
                // The current nickname is passed in both modes, and the request code 6 + mode
                // selects the reply branch.
                update.putString("KEY_PRE_NICKNAME", user.getNickName());
                openActivityForResult(UpdateUserInfoActivity.class, update, 6 + mode);
                break;
            case R.id.rl_change_password:
                Bundle bundle = new Bundle();
                bundle.putString("member_id", user.getId());
                bundle.putString("username", user.getUsername());
                openActivity(ChangePasswordActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Unregisters with the same topic and the observable saved in onResume, so each resume and
        // pause pair stays balanced.
        RxBus.getInstance().unregister("member.updatePersonalInfo", updateInfoObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new observable is registered each time the screen resumes and stored so that onPause
        // can unregister it.
        updateInfoObservable = RxBus.getInstance().register("member.updatePersonalInfo", UpdatePersonalInfo.class);
        updateInfoObservable.subscribe(updateInfoAction);
    }
}

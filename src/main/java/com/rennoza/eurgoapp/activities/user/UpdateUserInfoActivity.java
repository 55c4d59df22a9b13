/*
 * Edits one user attribute, nickname or sex, chosen by the KEY_UPDATE_USER intent extra. initViews
 * reads the mode and the previous nickname, loads the stored user and shows only the matching
 * layout. loadData fills the nickname field and marks the current sex. The nickname is sent by the
 * save button, and the sex by the back button. Requests go through ApiManager.updatePersonalInfo,
 * and the reply arrives on the RxBus topic "member.updatePersonalInfo", subscribed only between
 * onResume and onPause. On success the returned user is stored, RESULT_OK is set and the screen
 * closes.
 */
package com.rennoza.eurgoapp.activities.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.entities.apis.member.UpdatePersonalInfo;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Action1;

/**
 * 更新用户属性
 */
public class UpdateUserInfoActivity extends TextTitleActivity {

    @Bind(R.id.etNickname)
    EditText etNickname;

    @Bind(R.id.ivClearNickname)
    ImageView ivClearNickname;

    @Bind({R.id.layoutNickname, R.id.layoutSex})
    LinearLayout[] llUpdate;

    @Bind({R.id.ivFemale, R.id.ivMale, R.id.ivSecrecy})
    ImageView[] ivGenders;

    /**
     * 修改模式，默认是修改昵称
     */
    private int updateMode = 0; //0 昵称，1性别
    /**
     * Nickname passed in by the caller; a submit equal to it closes the screen without a request.
     */
    private String preNickname;
    /**
     * Trimmed field text, kept current by the text watcher and read by submitNickname.
     */
    private String nickname;
    /**
     * Index 0 to 2 into genderIds and ivGenders, sent unchanged as the "sex" value.
     */
    private int sex;
    private int[] genderIds = {R.id.layoutFemale, R.id.layoutMale, R.id.layoutSecrecy};
    User user;

    /**
     * Re-created on every onResume and unregistered in onPause.
     */
    private Observable<UpdatePersonalInfo> updateObservable;
    private Action1<UpdatePersonalInfo> updateAction = new Action1<UpdatePersonalInfo>() {
        @Override
        public void call(UpdatePersonalInfo updatePersonalInfo) {
            handleUpdateResult(updatePersonalInfo);
        }

        public void handleUpdateResult(UpdatePersonalInfo result) {
            // A null result is ignored, so the screen stays open.
            if (result == null) return;
            User resUser = null;
            final boolean isSuccess = ApiManager.checkEntity(UpdateUserInfoActivity.this, result, result.getUpdatePersonalInfo(), true);
            if (isSuccess) {
                resUser = result.getUpdatePersonalInfo().getData();
                UpdateUserInfoActivity.this.user = resUser;
                /*-----save user-----*/
                SharePreferenceUtil.getInstance().saveUser(resUser);
                // RESULT_OK tells the calling screen that the stored user was replaced.
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.progress_dialog_white;
    }

    @Override
    public void onRightClick() {
    }

    @OnTextChanged(R.id.etNickname)
    public void afterEtNicknameChanged(Editable editable) {

        /*-----修改clear按钮的visible-----*/
        nickname = editable.toString().trim();
        // Emptiness is tested on the untrimmed text. Typing "  " keeps the clear icon visible
        // while nickname is "", and saving then shows the empty-nickname toast.
        if (TextUtils.isEmpty(editable))
            ivClearNickname.setVisibility(View.INVISIBLE);
        else
            ivClearNickname.setVisibility(View.VISIBLE);
    }

    /**
     * 提交修改后的昵称
     */
    private void submitNickname() {
        if (TextUtils.isEmpty(nickname)) {
            Toast.makeText(this, R.string.update_nickname_null, Toast.LENGTH_SHORT).show();
        } else if (nickname.equals(preNickname)) {
            finish();
        } else {
            HashMap<String, Object> userMap = new HashMap<>();
            userMap.put("nick_name", nickname);
            // The screen stays open here; it closes only when a successful reply reaches
            // updateAction.
            ApiManager.updatePersonalInfo(this, user.getId(), userMap);
        }
    }

    /**
     * 提交修改后的性别
     */
    private void submitSex() {
        // In sex mode a request is sent on every back press, even when the selection did not
        // change.
        HashMap<String, Object> userMap = new HashMap<>();
        userMap.put("sex", sex);
        ApiManager.updatePersonalInfo(this, user.getId(), userMap);
    }

    /**
     * 根据更新类型显示标题
     */
    public String getTitleText() {
        String title;
        switch (updateMode) {
            case 1:
                title = getString(R.string.update_sex);
                break;
            default:
                // Only nickname mode labels the right title text with "confirm"; sex mode leaves
                // it as set by the parent.
                rightText.setText(R.string.confirm);
                title = getString(R.string.update_nickname);
                break;
        }
        return title;
    }

    @Override
    protected void loadData() {
        etNickname.setText(preNickname);
        // Requires a stored user whose sex string is "0", "1" or "2", because it is used directly
        // as an array index; for example, "2" shows ivSecrecy.
        sex = Integer.parseInt(user.getSex());

        /*-----修改性别的图标-----*/
        for (int i = 0; i < ivGenders.length; i++) ivGenders[i].setVisibility(View.INVISIBLE);
        ivGenders[sex].setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        /*-----接收参数，选择更新的属性-----*/
        Bundle extras = getIntent().getExtras();
        // Extras must be present; mode 0 or 1 later indexes llUpdate, and any other value is out
        // of range.
        updateMode = extras.getInt("KEY_UPDATE_USER", 0);
        preNickname = getIntent().getStringExtra("KEY_PRE_NICKNAME");

        titleText.setText(getTitleText());

        user = SharePreferenceUtil.getInstance().getUser();

        /*-----设置与之对应的布局-----*/
        for (int i = 0; i < llUpdate.length; i++) llUpdate[i].setVisibility(View.GONE);
        llUpdate[updateMode].setVisibility(View.VISIBLE);

        /*-----点击返回时保存数据-----*/
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveOrFinish();
            }
        });
    }

    public void saveOrFinish() {
        if (updateMode == 1) submitSex();
        else finish();
    }

    @OnClick({R.id.ivClearNickname, R.id.btnSave, R.id.layoutMale, R.id.layoutSecrecy, R.id.layoutFemale})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClearNickname:
                etNickname.setText("");
                break;
            case R.id.btnSave:
                submitNickname();
                break;
            default:
                // Gender rows land here: the row's position in genderIds becomes sex, and only its
                // icon stays visible. For example, tapping layoutMale sets sex to 1.
                for (int i = 0; i < genderIds.length; i++) {
                    if (view.getId() == genderIds[i]) {
                        sex = i;
                        ivGenders[i].setVisibility(View.VISIBLE);
                    } else ivGenders[i].setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so replies arriving while paused are not handled.
        RxBus.getInstance().unregister("member.updatePersonalInfo", updateObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateObservable = RxBus.getInstance().register("member.updatePersonalInfo", UpdatePersonalInfo.class);
        // errorAction comes from the base class; a fresh subscription is made on each resume.
        updateObservable.subscribe(updateAction, errorAction);
    }

}

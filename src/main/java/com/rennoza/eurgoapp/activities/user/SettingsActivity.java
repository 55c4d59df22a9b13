/*
 * Shows the app version and lets a logged-in user log out after confirming. initViews sets the
 * title and hides the logout entry when no user is stored. loadData fills the version label from
 * the package manager. Clicks arrive through the generated binder at onClick, which opens the
 * about screen or the confirmation dialog. The dialog's confirm button clears the stored user,
 * logs out of HuanXin and closes this screen.
 */
package com.rennoza.eurgoapp.activities.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinLogin;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.UIUtils;


/**
 * 设置
 *
 */
public class SettingsActivity extends TitleActivity{


    @Bind(R.id.tvCurVersion)
    TextView tvCurVersion;

    @Bind(R.id.tvLogout)
    TextView tvLogout;

    @Override
    public int getContentLayoutId() {
        return R.layout.progress_dialog;
    }

    /**
     * 更新显示当前版本号
     */
    private void updateVersionText() {
        // The version name fills the format string resource, so the label shows "0" when
        // getVersionName cannot look up the package.
        tvCurVersion.setText(UIUtils.getString(R.string.version_text_format,
                getVersionName()));
    }

    /**
     * 显示确认注销对话框
     */
    private void showLogoutDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.is_confirm_to_logout)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only calls the base class's dismissProgressDialog; the
                        // AlertDialog closes itself on any button press, and the stored user is
                        // left untouched.
                        dismissProgressDialog();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * 注销
     */
    final void logout() {
        /*-----clear data-----*/
        SharePreferenceUtil.getInstance().saveUser(null);

        /*-----环信注销-----*/
        HuanXinLogin.logout();
        // Runs only from the dialog's confirm button, after the stored user has been cleared and
        // the HuanXin session ended.
        finish();
    }

    /**
     * 获取当前客户端版本号
     */
    private String getVersionName() {
        // Default returned when the own package name cannot be found, so callers always get a
        // non-null string.
        String versionName = "0";
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void loadData() {
        updateVersionText();
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.settings),0);

        // Logging out only makes sense with a stored user, so the entry is removed from the layout
        // entirely (GONE) when there is none.
        if (SharePreferenceUtil.getInstance().getUser() == null)
            tvLogout.setVisibility(View.GONE);
        else
            tvLogout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.layoutUpdate, R.id.layoutAbout, R.id.tvLogout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutAbout:
                openActivity(AboutActivity.class);
                break;
            case R.id.tvLogout:
                showLogoutDialog();
                break;
        }
    }
}

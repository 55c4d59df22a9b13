/*
 * Hosts a ChatFragment in this screen, passing the launching intent's extras plus the user id from
 * HuanXinPreferenceUtils as its arguments. The static instance points to the live activity from
 * initViews until onDestroy, and the back key is handed to the fragment instead of the default
 * handling.
 */
package com.rennoza.eurgoapp.activities.user;

import android.content.Intent;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.fragments.ChatFragment;
import com.rennoza.eurgoapp.utils.HuanXinPreferenceUtils;

public class CustomerActivity extends BaseActivity {
    public static CustomerActivity instance;

    private ChatFragment chatFragment;
    String userId;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer;
    }

    @Override
    protected void initViews() {
        instance = this;
        userId = HuanXinPreferenceUtils.getInstance(this).getUserId();
        chatFragment = new ChatFragment();
        Intent intent=getIntent();
        intent.putExtra("userId",userId);
        chatFragment.setArguments(intent.getExtras());
        // 把聊天界面显示在此activity中
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        chatFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String newUserId = intent.getStringExtra("userId");
        if (userId.equals(newUserId))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }
}

/*
 * Base screen with a title bar whose right-hand control is text. initData looks up the bar's views
 * and inflates the subclass's getContentLayoutId layout into the container below the bar. Clicks
 * on the back button finish the screen, and clicks on the right text go to the subclass's
 * onRightClick. setTitle writes to views found in initData, so it only works once initData has
 * run.
 */
package com.rennoza.eurgoapp.activities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.rennoza.eurgoapp.R;

/**
 * 右侧是文字的标题栏
 */
public abstract class TextTitleActivity extends BaseActivity {

    protected LinearLayout contentContainer;

    public LinearLayout titleBar;

    protected ImageView backButton;

    public TextView titleText;

    public TextView rightText;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_text_title;
    }

    @Override
    protected void initData() {
        contentContainer = (LinearLayout) findViewById(R.id.container);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back_btn);
        rightText = (TextView) findViewById(R.id.title_right_text);
        // With a null parent, the content layout's own root layout attributes are not applied, and
        // addView gives it the container's default layout params.
        View v = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        contentContainer.addView(v);
    }


    @OnClick({R.id.back_btn, R.id.title_right_text})
    public void titleClick(View v) {
        // Ids other than the two below fall through and do nothing.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.title_right_text:
                onRightClick();
                break;
        }
    }

    protected void setTitle(String title, String rightTitle) {
        titleText.setText(title);
        // A null or empty rightTitle leaves the right text as the layout defines it.
        if (!TextUtils.isEmpty(rightTitle)) rightText.setText(rightTitle);
    }

    // 标题栏下方内容区域的布局 id
    protected abstract int getContentLayoutId();

    protected abstract void onRightClick();
}

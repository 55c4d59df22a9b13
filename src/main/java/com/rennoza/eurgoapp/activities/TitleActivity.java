/*
 * Base screen whose title bar has an icon on the right. initData finds the title, back button,
 * right icon, bar and divider, then inflates the subclass's getContentLayoutId layout into the
 * container under the bar. The back button finishes the screen, and the right icon calls the
 * subclass's onRightClick. setTitle2 and getContentContainer rely on views found in initData, so
 * they return or change nothing useful before it runs.
 */
package com.rennoza.eurgoapp.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.rennoza.eurgoapp.R;

/**
 * 右侧是图标的标题栏
 */
public abstract class TitleActivity extends BaseActivity {

    LinearLayout contentContainer;

    public LinearLayout titleBar;

    public TextView titleText;

    ImageView backButton;
    ImageView rightIcon;
    /**
     * Protected so subclasses can show, hide or restyle the line under the header.
     */
    protected View headerDivider;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_title;
    }

    public void setTitle2(String title, int rightIconRes) {
        titleText.setText(title);
        // A rightIconRes of 0 keeps the icon already set in the layout.
        if (rightIconRes != 0) rightIcon.setImageResource(rightIconRes);
    }

    @Override
    protected void initData() {
        contentContainer = (LinearLayout) findViewById(R.id.container);
        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back_btn);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        headerDivider = findViewById(R.id.headerDivider);
        View v = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        contentContainer.addView(v);
    }


    /**
     * The matching binder class attaches these listeners, routing both ids here.
     */
    @OnClick({R.id.back_btn, R.id.right_icon})
    public void titleClick(View v) {
        // Any other id is ignored.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.right_icon:
                onRightClick();
                break;
        }
    }

    // 标题栏下方内容区域的布局 id
    protected abstract int getContentLayoutId();

    protected abstract void onRightClick();

    /**
     * Returns null until initData has looked up the container.
     */
    public LinearLayout getContentContainer() {
        return contentContainer;
    }
}

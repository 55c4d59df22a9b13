/*
 * Shows a static about screen: it titles the page from a string resource, supplies its layout,
 * loads no data and ignores the right title button.
 */
package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;

public class AboutActivity extends TitleActivity {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.about_us),0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onRightClick() {

    }
}

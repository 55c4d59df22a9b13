package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.activities.TitleActivity;

/**
 * Only the title is set here; this screen loads no data.
 */
public class AboutActivity extends TitleActivity {
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setTitle2(getString(2131165349),0);
    }

    @Override
    public int initProgressDialog() {
        return 2130968601;
    }

    @Override
    public void onRightClick() {

    }
}

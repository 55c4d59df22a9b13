package com.rennoza.eurgoapp.activities;

import android.view.View;

class SplashActivity$2 implements android.view.View.OnClickListener {

	SplashActivity$2(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	@Override
	public void onClick(View v) {
		activity.openActivity(MainActivity.class);
		activity.finish();
	}

	final SplashActivity activity;
}

package com.rennoza.eurgoapp.activities;

import android.view.View;

class SplashActivity$1$1 implements Runnable {

	SplashActivity$1$1(SplashActivity$1 showTask) {
		parent = showTask;
	}

	@Override
	public void run() {
		parent.activity.vpSplash.setVisibility(View.VISIBLE);
	}

	final SplashActivity$1 parent;
}

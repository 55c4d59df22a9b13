package com.rennoza.eurgoapp.activities;

import java.util.TimerTask;

class SplashActivity$1 extends TimerTask {

	SplashActivity$1(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public void run() {
		activity.vpSplash.post(new SplashActivity$1$1(this));
	}

	final SplashActivity activity;
}

package com.rennoza.eurgoapp.activities;

import java.util.TimerTask;

class SplashActivity$3 extends TimerTask {

	SplashActivity$3(SplashActivity splashactivity) {
		super();
		activity = splashactivity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(() -> {
			activity.openActivity(MainActivity.class);
			activity.finish();
		});
	}

	final SplashActivity activity;
}

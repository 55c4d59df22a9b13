package com.rennoza.eurgoapp.activities;

class SplashActivity$4$2 implements Runnable {

	SplashActivity$4$2(SplashActivity$4 callback) {
		parent = callback;
	}

	@Override
	public void run() {
		parent.activity.showGuidePages();
	}

	final SplashActivity$4 parent;
}

package com.rennoza.eurgoapp.activities;

import android.app.AlertDialog;

import com.rennoza.eurgoapp.R;

class SplashActivity$4$1 implements Runnable {

	SplashActivity$4$1(SplashActivity$4 callback) {
		parent = callback;
	}

	@Override
	public void run() {
		AlertDialog.Builder alert = new AlertDialog.Builder(parent.activity);
		alert.setTitle("\u7F51\u7EDC\u6570\u636E\u8BBF\u95EE\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01").setPositiveButton(R.string.ok, new SplashActivity$4$1$1(this));
		AlertDialog create = alert.create();
		create.setCanceledOnTouchOutside(false);
		create.show();
	}

	final SplashActivity$4 parent;
}

package com.rennoza.eurgoapp.activities;

import android.content.DialogInterface;

class SplashActivity$4$1$1 implements android.content.DialogInterface.OnClickListener {

	SplashActivity$4$1$1(SplashActivity$4$1 failureTask) {
		parent = failureTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.parent.activity.checkApiUrl();
	}

	final SplashActivity$4$1 parent;
}

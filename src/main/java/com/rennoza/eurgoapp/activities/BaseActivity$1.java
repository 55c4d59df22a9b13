package com.rennoza.eurgoapp.activities;

import com.rennoza.eurgoapp.utils.LogUtil;

import rx.functions.Action1;

class BaseActivity$1 implements Action1<Throwable> {

	BaseActivity$1(BaseActivity baseactivity) {
		activity = baseactivity;
	}

	public void logError(Throwable throwable) {
		LogUtil.logError(getClass().getSimpleName(),
				(new StringBuilder()).append(throwable.getMessage())
						.append("---").toString());
	}

	@Override
	public void call(Throwable t) {
		logError(t);
	}

	final BaseActivity activity;
}

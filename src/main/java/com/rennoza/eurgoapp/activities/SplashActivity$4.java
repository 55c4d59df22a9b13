package com.rennoza.eurgoapp.activities;

import com.google.gson.JsonSyntaxException;
import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

class SplashActivity$4 implements Callback {

	SplashActivity$4(SplashActivity splashactivity) {
		activity = splashactivity;
	}

	@Override
	public void onFailure(Request req, IOException e) {
		activity.runOnUiThread(new SplashActivity$4$1(this));
	}

	@Override
	public void onResponse(Response response) throws IOException {
		String jsonText = response.body().string();
		LogUtil.logInfo(activity.tag, jsonText);
		EUTextUtils.nullToEmpty(jsonText);
		jsonText = EUTextUtils.nullToEmpty(jsonText.trim());
		ApiUrl api = null;
		try {
			api = activity.gson.fromJson(jsonText, ApiUrl.class);
		} catch (JsonSyntaxException e) {
			LogUtil.logError(activity.tag, e.toString());
		}
		if (api != null && response.isSuccessful()) {
			api.setApi((new StringBuilder()).append(api.getApi()).append("/").toString());
			api.setH5((new StringBuilder()).append(api.getH5()).append("/").toString());
			api.setPay((new StringBuilder()).append(api.getPay()).append("/").toString());
			SharePreferenceUtil.getInstance().saveApiUrl(api);
			activity.runOnUiThread(new SplashActivity$4$2(this));
		} else {
			activity.runOnUiThread(new SplashActivity$4$1(this));
		}
	}

	final SplashActivity activity;
}

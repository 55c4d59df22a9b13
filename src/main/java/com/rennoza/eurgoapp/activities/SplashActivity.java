/*
 * Loads a remote configuration before moving on. initViews registers the activity and calls
 * checkApiUrl, whose callback parses the reply into ApiUrl, stores it in preferences, then shows
 * guide pages or schedules the main screen. A failed, unsuccessful or unparsable reply shows a
 * retry dialog that calls checkApiUrl again, so the flow repeats until the configuration loads. On
 * first launch a pager of guide images is built and made visible after 2000 ms, and its last image
 * opens MainActivity; otherwise MainActivity opens after 2000 ms. The nested tasks move from the
 * OkHttp and Timer threads back to the UI thread before touching views.
 */
package com.rennoza.eurgoapp.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.JsonSyntaxException;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.adapters.BasePagerAdapter;
import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity{
	@Bind(R.id.vp_splash)
	ViewPager vpSplash;

	@Override
	protected void loadData() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initViews() {
		// Registered so MainActivity's initManagers can finish it through ActivityManager.
		ActivityManager.getInstance().addActivity(this);
		checkApiUrl();
	}
	
	private int[] guideImages = { R.mipmap.guide_1, R.mipmap.guide_2,
			R.mipmap.guide_3 };
	
	boolean hasNavigated = false;

	Timer timer;

	final void showGuidePages() {
		if (SharePreferenceUtil.getInstance().checkAndMarkFirstLaunch()) {
			// The pager is filled right away but set visible only when ShowPagerTask fires 2000 ms
			// later.
			timer = new Timer();
			timer.schedule(new ShowPagerTask(this), 2000);
			List<View> guideViews = new ArrayList<View>();
			for (int i = 0; i < guideImages.length; i++) {
				View layout = LayoutInflater.from(this).inflate(R.layout.view_guide_page,
						null);
				final ImageView image = (ImageView) layout.findViewById(R.id.iv_add);
				image.setImageResource(guideImages[i]);
				// Only the last guide image gets the listener that enters MainActivity.
				if (i == guideImages.length - 1) {
					image.setOnClickListener(new EnterClickListener(this));
				}
				guideViews.add(layout);
			}
			BasePagerAdapter vpAdapter = new BasePagerAdapter(guideViews);
			vpSplash.setAdapter(vpAdapter);
		} else {
			timer = new Timer();
			timer.schedule(new OpenMainTask(this), 2000);
		}
	}

	/**
	 * 检查更新接口地址
	 */
	final void checkApiUrl() {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
				.url(System.getProperty("eurgo.config.url", "https://203.0.113.10/api.json"))
				.build();
		client.newCall(request).enqueue(new ConfigCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Cancels a pending 2000 ms task so it cannot open MainActivity or touch the pager after
		// the activity is gone.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

	static class ShowPagerTask extends TimerTask {

		ShowPagerTask(SplashActivity splashActivity) {
			activity = splashActivity;
		}

		@Override
		public void run() {
			// Runs on the Timer thread, so the visibility change is posted to the pager's UI
			// thread.
			activity.vpSplash.post(new ShowPager(this));
		}

		final SplashActivity activity;
	}

	static class ShowPager implements Runnable {

		ShowPager(ShowPagerTask showTask) {
			parent = showTask;
		}

		@Override
		public void run() {
			parent.activity.vpSplash.setVisibility(View.VISIBLE);
		}

		final ShowPagerTask parent;
	}

	static class EnterClickListener implements View.OnClickListener {

		EnterClickListener(SplashActivity splashActivity) {
			activity = splashActivity;
		}

		@Override
		public void onClick(View v) {
			activity.openActivity(MainActivity.class);
			activity.finish();
		}

		final SplashActivity activity;
	}

	static class OpenMainTask extends TimerTask {

		OpenMainTask(SplashActivity splashActivity) {
			activity = splashActivity;
		}

		@Override
		public void run() {
			// Same hop to the UI thread before starting MainActivity and finishing.
			activity.runOnUiThread(() -> {
				activity.openActivity(MainActivity.class);
				activity.finish();
			});
		}

		final SplashActivity activity;
	}

	static class ConfigCallback implements Callback {

		ConfigCallback(SplashActivity splashActivity) {
			activity = splashActivity;
		}

		@Override
		public void onFailure(Request req, IOException e) {
			activity.runOnUiThread(new RetryDialogTask(this));
		}

		@Override
		public void onResponse(Response response) throws IOException {
			// Reads the whole body on OkHttp's thread, which is why every UI step below goes
			// through runOnUiThread.
			String jsonText = response.body().string();
			LogUtil.logInfo(activity.tag, jsonText);
			jsonText = EUTextUtils.nullToEmpty(jsonText.trim());
			ApiUrl api = null;
			// A body that fails to parse is only logged and leaves api null; that, like a non-2xx
			// status, leads to the retry dialog.
			try {
				api = activity.gson.fromJson(jsonText, ApiUrl.class);
			} catch (JsonSyntaxException e) {
				LogUtil.logError(activity.tag, e.toString());
			}
			if (api != null && response.isSuccessful()) {
				// Each of the three base URLs gets a trailing slash before being saved, e.g. an
				// api value ending in /v1 is stored ending in /v1/.
				api.setApi(api.getApi() + "/");
				api.setH5(api.getH5() + "/");
				api.setPay(api.getPay() + "/");
				SharePreferenceUtil.getInstance().saveApiUrl(api);
				activity.runOnUiThread(new GuidePagesTask(this));
			} else {
				activity.runOnUiThread(new RetryDialogTask(this));
			}
		}

		final SplashActivity activity;
	}

	static class RetryDialogTask implements Runnable {

		RetryDialogTask(ConfigCallback callback) {
			parent = callback;
		}

		@Override
		public void run() {
			AlertDialog.Builder alert = new AlertDialog.Builder(parent.activity);
			alert.setTitle("\u7F51\u7EDC\u6570\u636E\u8BBF\u95EE\u5931\u8D25\uFF0C\u8BF7\u91CD\u8BD5\uFF01").setPositiveButton(R.string.ok, new RetryClickListener(this));
			AlertDialog dialog = alert.create();
			// Tapping outside does not close the dialog; its OK button starts a new request.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}

		final ConfigCallback parent;
	}

	static class RetryClickListener implements DialogInterface.OnClickListener {

		RetryClickListener(RetryDialogTask failureTask) {
			parent = failureTask;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Starts a fresh request; another failure shows another dialog.
			parent.parent.activity.checkApiUrl();
		}

		final RetryDialogTask parent;
	}

	static class GuidePagesTask implements Runnable {

		GuidePagesTask(ConfigCallback callback) {
			parent = callback;
		}

		@Override
		public void run() {
			parent.activity.showGuidePages();
		}

		final ConfigCallback parent;
	}
}

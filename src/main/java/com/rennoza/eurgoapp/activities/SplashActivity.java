package com.rennoza.eurgoapp.activities;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.adapters.BasePagerAdapter;
import com.rennoza.eurgoapp.utils.ActivityManager;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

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
		ActivityManager.getInstance().addActivity(this);
		checkApiUrl();
	}
	
	private int[] guideImages = { R.mipmap.guide_1, R.mipmap.guide_2,
			R.mipmap.guide_3 };
	
	boolean hasNavigated = false;

	Timer timer;

	final void showGuidePages() {
		boolean checkAndMarkFirstLaunch = SharePreferenceUtil.getInstance().checkAndMarkFirstLaunch();
		if (checkAndMarkFirstLaunch) {
			timer = new Timer();
			timer.schedule(new SplashActivity$1(this), 2000);
			List<View> guideViews = new ArrayList<View>();
			for (int i = 0; i < guideImages.length; i++) {
				View layout = LayoutInflater.from(this).inflate(R.layout.view_guide_page,
						null);
				final ImageView image = (ImageView) layout.findViewById(R.id.iv_add);
				image.setImageResource(guideImages[i]);
				if (i == guideImages.length - 1) {
					image.setOnClickListener(new SplashActivity$2(this));
				}
				guideViews.add(layout);
			}
			BasePagerAdapter vpAdapter = new BasePagerAdapter(guideViews);
			vpSplash.setAdapter(vpAdapter);
		} else {
			timer = new Timer();
			timer.schedule(new SplashActivity$3(this), 2000);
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
		client.newCall(request).enqueue(new SplashActivity$4(this));
	}

	@Override
	protected void onDestroy() {
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}
}

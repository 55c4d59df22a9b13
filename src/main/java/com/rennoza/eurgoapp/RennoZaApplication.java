/*
 * Initializes the chat, preferences and social-sharing SDKs once per process in onCreate. It also
 * publishes the application, its main thread, thread id, looper and handler through static fields,
 * so other code can reach them without a Context. All of these statics stay null or zero until
 * onCreate has run.
 */
package com.rennoza.eurgoapp;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMChat;
import com.rennoza.eurgoapp.sdks.huanxin.HuanXinHelper;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.umeng.socialize.PlatformConfig;

public class RennoZaApplication extends Application {

	private static RennoZaApplication instance;

	public static RennoZaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the SDK inits below, which receive this same instance.
		instance = this;
		EMChat.getInstance().setAppkey("YOUR_EASEMOB_APP_KEY");
		HuanXinHelper.getInstance().init(instance);
		SharePreferenceUtil.init(instance);
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
				"YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
				"YOUR_SINA_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		mainThread = Thread.currentThread();
		mainThreadId = android.os.Process.myTid();
		mainLooper = getMainLooper();
		// Created on the main thread inside onCreate, so this no-argument Handler posts to the
		// main looper.
		mainHandler = new Handler();
	}

	public static Thread mainThread;

	public static Looper mainLooper;

	public static Handler mainHandler;
	
	public static int mainThreadId;

}

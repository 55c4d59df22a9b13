package com.rennoza.eurgoapp.sdks.huanxin;

import android.content.Context;

import com.easemob.chat.EMChat;

/**
 * Sets up the chat SDK once, when the application starts.
 */
public class HuanXinHelper {

	private static HuanXinHelper instance;

	public static synchronized HuanXinHelper getInstance() {
		if (instance == null) {
			instance = new HuanXinHelper();
		}
		return instance;
	}

	public void init(Context context) {
		EMChat.getInstance().init(context);
	}
}

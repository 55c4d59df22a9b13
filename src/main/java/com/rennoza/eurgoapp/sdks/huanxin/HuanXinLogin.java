package com.rennoza.eurgoapp.sdks.huanxin;

import android.content.Context;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.LogUtil;

/**
 * Signs the shop user into the chat with the chat account the server gave it (HX_username,
 * HX_password), and out again.
 */
public class HuanXinLogin {

	private static final String TAG = "HuanXinLogin";

	/**
	 * Nobody signed in to the shop (user null) means nobody is signed in to the chat either.
	 */
	public static void login(Context context, User user) {
		if (user == null) {
			return;
		}
		EMChatManager.getInstance().login(user.getHXUsername(), user.getHXPassword(), new EMCallBack() {
			@Override
			public void onSuccess() {
				LogUtil.logDebug(TAG, "chat login succeeded");
			}

			@Override
			public void onError(int code, String message) {
				EMLog.e(TAG, "chat login failed: " + code + " " + message);
			}
		});
	}

	public static void logout() {
		EMChatManager.getInstance().logout();
	}
}

/*
 * Reads the customer-service chat id from a private preferences file named "huanxin", through one
 * lazily created instance per process; when no id is stored, the fixed default is returned.
 */
package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Chat settings: the IM id of customer service that the chat screen talks to.
 */
public class HuanXinPreferenceUtils {

	private static final String KEY_USER_ID = "user_id";

	private static final String DEFAULT_USER_ID = "customer_service";

	private static HuanXinPreferenceUtils instance;

	private final SharedPreferences preferences;

	private HuanXinPreferenceUtils(Context context) {
		preferences = context.getSharedPreferences("huanxin", Context.MODE_PRIVATE);
	}

	public static synchronized HuanXinPreferenceUtils getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context so the singleton holds no activity; the context passed
			// on later calls is ignored.
			instance = new HuanXinPreferenceUtils(context.getApplicationContext());
		}
		return instance;
	}

	public String getUserId() {
		return preferences.getString(KEY_USER_ID, DEFAULT_USER_ID);
	}
}

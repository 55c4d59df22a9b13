/*
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent), which no registry
 * serves. It holds the members the app calls, and reports nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** The end of a page view (BaseActivity.onPause). */
	public static void onPause(Context context) {
	}

	/** The start of a page view (BaseActivity.onResume). */
	public static void onResume(Context context) {
	}

	/** A counted event, e.g. "Register". */
	public static void onEvent(Context context, String eventId) {
	}
}

/*
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent), which no registry
 * serves. It holds the members the app calls, under the shrunk names it calls them by, and
 * reports nothing anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	/** onPause(Context): the end of a page view (BaseActivity.onPause). */
	public static void a(Context context) {
	}

	/** onResume(Context): the start of a page view (BaseActivity.onResume). */
	public static void b(Context context) {
	}

	/** onEvent(Context, String): a counted event, e.g. "Register". */
	public static void a(Context context, String eventId) {
	}
}

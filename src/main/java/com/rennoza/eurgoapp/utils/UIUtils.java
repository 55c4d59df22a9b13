/*
 * Gives resources, strings and dp conversion through the application instance; every method throws
 * NullPointerException if called before that instance exists.
 */
package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.content.res.Resources;

import com.rennoza.eurgoapp.RennoZaApplication;

public class UIUtils {

	/** The application; null until RennoZaApplication is created. */
	public static Context getContext() {
		return RennoZaApplication.getInstance();
	}

	public static Resources getResources() {
		return getContext().getResources();
	}

	public static int dpToPx(int dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5 px.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getString(int resId, Object... args) {
		return getContext().getString(resId, args);
	}
}

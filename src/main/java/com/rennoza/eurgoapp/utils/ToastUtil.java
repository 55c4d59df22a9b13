package com.rennoza.eurgoapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.rennoza.eurgoapp.RennoZaApplication;

/**
 * Short toasts on the application context, shown on the main thread.
 */
public class ToastUtil {

	public static void show(final String text) {
		final RennoZaApplication app = RennoZaApplication.getInstance();
		if (app == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}

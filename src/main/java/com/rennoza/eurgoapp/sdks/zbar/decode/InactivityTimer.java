package com.rennoza.eurgoapp.sdks.zbar.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner after five idle minutes. The time starts over on each scan and on resume,
 * and stops while the screen is paused.
 */
public final class InactivityTimer
{
	private static final long	INACTIVITY_DELAY_MS	= 5 * 60 * 1000L;

	private final Handler		handler				= new Handler(Looper.getMainLooper());
	private final Runnable		finisher;

	public InactivityTimer(final Activity activity)
	{
		finisher = new Runnable()
		{
			@Override
			public void run()
			{
				activity.finish();
			}
		};
		onActivity();
	}

	public void onActivity()
	{
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void onPause()
	{
		handler.removeCallbacks(finisher);
	}

	public void onResume()
	{
		onActivity();
	}

	public void shutdown()
	{
		handler.removeCallbacks(finisher);
	}
}

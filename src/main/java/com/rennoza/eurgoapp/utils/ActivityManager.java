package com.rennoza.eurgoapp.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities of a flow (launch, registration, password reset) so they can be closed together.
 */
public class ActivityManager {

	private static ActivityManager instance;

	private final List<WeakReference<Activity>> activities = new ArrayList<>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		for (WeakReference<Activity> ref : activities) {
			if (ref.get() == activity) {
				return;
			}
		}
		activities.add(new WeakReference<>(activity));
	}

	/** Finishes every kept activity that is not finishing yet, and forgets them all. */
	public synchronized void finishAll() {
		for (WeakReference<Activity> ref : activities) {
			Activity activity = ref.get();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}

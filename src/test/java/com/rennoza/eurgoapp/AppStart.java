package com.rennoza.eurgoapp;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;

/**
 * The start (README): `mvn -B -q test -Dtest=AppStart` runs the launcher in Robolectric against the
 * stubs server, through the guide pages to MainActivity, and prints what the screen shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() {
		System.out.println("stubs server at " + server.getBaseUrl());
		MainActivity main = startApp();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		StringBuilder labels = new StringBuilder();
		for (String tag : new String[] { "首页", "分类", "购物车", "我的" })
			labels.append(" [").append(((TextView) shadowOf(shadowOf(tabs).getSpecByTag(tag)).getIndicatorAsView()).getText()).append(']');
		System.out.println(main.getClass().getSimpleName() + " tabs:" + labels);
		System.out.println("current tab: " + tabs.getCurrentTabTag() + " (" + tabs.getCurrentFragment().getClass().getSimpleName() + ")");
	}
}

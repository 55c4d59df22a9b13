/*
 * Extends the support FragmentTabHost to remember the fragment manager passed to setup and each
 * tab's tag in the order the tabs are added; fragments are then looked up by that tag.
 */
package com.rennoza.eurgoapp.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部标签：记下每个标签的 tag，以便按位置或当前标签取回它的 Fragment。
 */
public class EUFragmentTabHost extends FragmentTabHost {

	private FragmentManager fragmentManager;
	private final List<String> tabTags = new ArrayList<>();

	public EUFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup(context, manager, containerId);
		// setup must run before either getter, or fragmentManager is null and they throw.
		fragmentManager = manager;
	}

	@Override
	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		super.addTab(tabSpec, clss, args);
		// Positions in tabTags follow the order of addTab calls, so index 0 is the first tab
		// added.
		tabTags.add(tabSpec.getTag());
	}

	/** 当前标签的 Fragment */
	public Fragment getCurrentFragment() {
		return fragmentManager.findFragmentByTag(getCurrentTabTag());
	}

	/** 第 index 个标签的 Fragment，未创建过时为 null */
	public Fragment getFragment(int index) {
		return fragmentManager.findFragmentByTag(tabTags.get(index));
	}
}

/*
 * Subclasses supply only the content layout, initViews and initData. getLayoutId, setupViews and
 * loadData are fixed here, so every subclass shows the shared title layout around its content.
 */
package com.rennoza.eurgoapp.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;

/**
 * 带标题栏的 Fragment：左图标、标题、右图标，下方放 getContentLayoutId() 的内容。
 * 内容在绑定视图之前加入，之后依次调用 initViews()、initData()。
 */
public abstract class TitleFragment extends BaseFragment {
	/**
	 * Assigned in inflateRootView, which runs before setupViews, so they are ready in initViews.
	 */
	public ImageView leftImage;
	public TextView titleView;
	public ImageView rightImage;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_title;
	}

	@Override
	protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
		View view = super.inflateRootView(inflater, container);
		leftImage = (ImageView) view.findViewById(R.id.iv_title_left);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		rightImage = (ImageView) view.findViewById(R.id.iv_title_right);
		// attachToRoot is true, so the content joins the container at once; its views exist before
		// ButterKnife binds the root, and subclasses can bind them.
		inflater.inflate(getContentLayoutId(), (ViewGroup) view.findViewById(R.id.ll_title_container), true);
		return view;
	}

	@Override
	public void setupViews() {
		initViews();
	}

	@Override
	public void loadData() {
		initData();
	}

	// 标题栏下方内容区域的布局 id
	public abstract int getContentLayoutId();

	public abstract void initViews();

	public abstract void initData();
}

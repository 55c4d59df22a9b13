/*
 * Subclasses get rootView and loadingDialog set before either of their hooks runs, and they can
 * pass errorAction as the error handler of any Rx subscription. The startActivity and
 * startActivityForResult overloads all build their Intent through newIntent, so extras are
 * attached the same way everywhere.
 */
package com.rennoza.eurgoapp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.views.EUProgressDialog;

import rx.functions.Action1;

/**
 * Fragment 基类：onCreateView 依次 inflate getLayoutId()、绑定视图、setupViews()、loadData()。
 * 打开界面的方法都经由 Fragment 启动，结果回到这个 Fragment 的 onActivityResult。
 */
public abstract class BaseFragment extends Fragment {
	public final String tag = this.getClass().getSimpleName();
	public View rootView;
	public EUProgressDialog loadingDialog;
	/**
	 * Only logs the message under the class name as tag; nothing is shown to the user.
	 */
	protected Action1<Throwable> errorAction = new Action1<Throwable>() {
		@Override
		public void call(Throwable throwable) {
			LogUtil.logError(tag, throwable.getMessage() + "---");
		}
	};

	public abstract int getLayoutId();

	public abstract void setupViews();

	public abstract void loadData();

	/**
	 * A subclass can override this to wrap the layout in more views. It runs before
	 * ButterKnife.bind, so views added here can be bound too.
	 */
	protected View inflateRootView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflateRootView(inflater, container);
		ButterKnife.bind(this, rootView);
		// Created after binding and before setupViews, so either hook may show it.
		loadingDialog = new EUProgressDialog(getActivity());
		setupViews();
		loadData();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed here so that a dialog still open does not outlive the view.
		loadingDialog.dismiss();
		ButterKnife.unbind(this);
	}

	public void startActivity(Class<?> c) {
		startActivity(c, null);
	}

	public void startActivity(Class<?> c, Bundle bundle) {
		startActivity(newIntent(c, bundle));
	}

	public void startActivityForResult(Class<?> c, int requestCode) {
		startActivityForResult(c, null, requestCode);
	}

	public void startActivityForResult(Class<?> c, Bundle bundle, int requestCode) {
		startActivityForResult(newIntent(c, bundle), requestCode);
	}

	private Intent newIntent(Class<?> c, Bundle bundle) {
		Intent intent = new Intent(getActivity(), c);
		// A null bundle means the Intent carries no extras.
		if (bundle != null)
			intent.putExtras(bundle);
		return intent;
	}
}

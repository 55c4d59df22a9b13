/*
 * The title bar opens the scanner, search and notices. The web view is taken from the
 * pull-to-refresh wrapper, given a JS bridge, and given a client the wrapper builds from the
 * loading dialog, the callbacks and the home URL. initData then shows the dialog and loads that
 * URL. shouldOverrideUrl decides which links open a native screen and which load in place.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.activities.goods.GoodsDetailActivity;
import com.rennoza.eurgoapp.activities.user.NoticeActivity;
import com.rennoza.eurgoapp.activities.user.SearchActivity;
import com.rennoza.eurgoapp.activities.webview.SortChooseActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.fragments.TitleFragment;
import com.rennoza.eurgoapp.sdks.zbar.CaptureActivity;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.JsInterface;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;

/**
 * 首页标签：下拉可刷新的 h5 首页。标题栏左边扫码、中间搜索、右边公告。
 * 商品链接（带 cid）打开商品详情，分类链接（带 gc_id）打开商品列表，其他链接在本页打开，
 * 返回键由 MainActivity 交给网页后退。
 */
public class HomeFragmentWeb extends TitleFragment {

	private EUPullToRefreshWebView pullWebView;
	private EUWebView webView;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_web;
	}

	@Override
	public void initViews() {
		leftImage.setImageResource(R.drawable.ic_scan);
		titleView.setText("搜索商品");
		rightImage.setImageResource(R.drawable.ic_notice);
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(CaptureActivity.class);
			}
		});
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SearchActivity.class);
			}
		});
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 公告需要登录；未登录时先打开登录，结果回到 MainActivity（请求码 1）
				if (User.checkUserLogin(getActivity())) {
					startActivity(NoticeActivity.class);
				}
			}
		});

		pullWebView = (EUPullToRefreshWebView) rootView.findViewById(R.id.refresh_webview);
		webView = (EUWebView) pullWebView.getRefreshableView();
		bindJsInterface();
		// The three page callbacks do nothing here; only the link routing in shouldOverrideUrl is
		// decided by this fragment.
		webView.setWebViewClient(pullWebView.createWebViewClient(loadingDialog, new EUPullToRefreshWebView.WebClientCallback() {
			@Override
			public void onPageStarted() {
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public boolean shouldOverrideUrl(WebView view, String url) {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				// cid is looked for in the lower-cased URL, so CID or Cid also match, but gc_id is
				// matched as written. Example: "...?CID=5" opens goods detail and "...?gc_id=3"
				// opens the list; a link carrying both opens goods detail, because cid is checked
				// first.
				if (EUTextUtils.parseQueryParams(url.toLowerCase()).containsKey("cid")) {
					startActivity(GoodsDetailActivity.class, bundle);
					return true;
				}
				if (EUTextUtils.parseQueryParams(url).containsKey("gc_id")) {
					startActivity(SortChooseActivity.class, bundle);
					return true;
				}
				// false lets the web view load the link itself.
				return false;
			}
		}, ConstantWebUrl.getHomeUrl()));
	}

	@Override
	public void initData() {
		// Shown before loading; the client built in initViews was given this same dialog.
		loadingDialog.show();
		webView.loadUrl(ConstantWebUrl.getHomeUrl());
	}

	/** 页面的 "android" 接口带上当前用户 */
	private void bindJsInterface() {
		webView.addJavascriptInterface(new JsInterface(pullWebView, webView, User.getCurrent(),
				(BaseActivity) getActivity()), "android");
	}

	/**
	 * Null until initViews has run.
	 */
	public WebView getWebView() {
		return webView;
	}

	/** 登录状态变化后重新加载，页面取到新的用户 */
	public void refresh() {
		// Skipped before initViews; in that case initViews binds the bridge with the current user
		// when it runs.
		if (webView != null) {
			// Adding an interface under the same name "android" replaces the old one, and the new
			// object is seen only after a page load, so reload follows.
			bindJsInterface();
			webView.reload();
		}
	}
}

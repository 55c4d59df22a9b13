/*
 * Shows the category tab as a pull-to-refresh web page and opens every link tapped in it as a new
 * screen, so the category page itself stays put. initViews wires up the web view and its link
 * handling, and initData then loads the category address.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.goods.GoodsDetailActivity;
import com.rennoza.eurgoapp.activities.webview.SortChooseActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.fragments.TitleFragment;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.JsInterface;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;

/**
 * 分类标签：下拉可刷新的 h5 分类页。商品链接（带 cid）打开商品详情，分类链接（带 gc_id）
 * 打开商品列表，其他链接在新的网页界面打开（返回键不交给本页）。
 */
public class SortFragmentWeb extends TitleFragment {

	private EUWebView webView;

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_web;
	}

	@Override
	public void initViews() {
		leftImage.setVisibility(View.INVISIBLE);
		titleView.setText("分类");
		rightImage.setVisibility(View.INVISIBLE);

		EUPullToRefreshWebView pullWebView = (EUPullToRefreshWebView) rootView.findViewById(R.id.refresh_webview);
		webView = (EUWebView) pullWebView.getRefreshableView();
		// Page scripts reach a JsInterface built on the pull-to-refresh wrapper under the global
		// name android.
		webView.addJavascriptInterface(new JsInterface(pullWebView), "android");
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
				// The cid test runs on the lowercased address and comes first, so
				// ...?CID=5&gc_id=2 opens goods detail; the gc_id test uses the address as given.
				if (EUTextUtils.parseQueryParams(url.toLowerCase()).containsKey("cid")) {
					startActivity(GoodsDetailActivity.class, bundle);
				} else if (EUTextUtils.parseQueryParams(url).containsKey("gc_id")) {
					startActivity(SortChooseActivity.class, bundle);
				} else {
					startActivity(WebviewActivity.class, bundle);
				}
				// Returning true stops the web view from loading the link itself.
				return true;
			}
		}, ConstantWebUrl.getSortUrl()));
	}

	@Override
	public void initData() {
		loadingDialog.show();
		// webView is assigned in initViews, so initViews must run before this.
		webView.loadUrl(ConstantWebUrl.getSortUrl());
	}
}

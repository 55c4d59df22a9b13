package com.rennoza.eurgoapp.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内网页：开启 JavaScript 和 DOM 存储，供 h5 页面与 JsInterface 通信。
 */
public class EUWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public EUWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}
}

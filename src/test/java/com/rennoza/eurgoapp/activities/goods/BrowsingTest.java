package com.rennoza.eurgoapp.activities.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.webview.SortChooseActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.fragments.main.HomeFragmentWeb;
import com.rennoza.eurgoapp.utils.JsInterface;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home and category web tabs, the filtered goods list, web pages, goods detail and the scan. */
public class BrowsingTest extends AppTestBase {

	@Test
	public void homeTabLoadsHomePageOpensGoodsAndServesJsCallbacksBackKeyAndRefreshAfterLogin() throws IOException {
		MainActivity main = startApp();
		WebView web = ((HomeFragmentWeb) tabs(main).getLastFragment()).getWebView();
		String home = shadowOf(web).getLastLoadedUrl();
		assertEquals(h5() + "index", home);
		String goods = link(get(home), "cid=");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods));
		assertEquals(goods, shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		// logged out the page gets no user; its "collect" asks for a login, after which the page reloads
		js(web).callphone("getuserid");
		idle();
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		js(web).callphone("collect");
		idle();
		logIn(main, ACCOUNT, PASSWORD);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		js(web).callphone("getuserid");
		idle();
		assertEquals("javascript:callback({\"userid\":\"1\",\"type\":\"\"})", shadowOf(web).getLastLoadedUrl());

		// pull to refresh works only while the page says it is at its top
		EUPullToRefreshWebView pull = (EUPullToRefreshWebView) web.getParent();
		web.setOnTouchListener((v, e) -> true); // a device's web view takes the touches it is given
		js(web).callphone("");
		idle();
		pullDown(pull);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		js(web).callphone("iswebtop");
		idle();
		pullDown(pull);
		assertEquals(2, shadowOf(web).getReloadInvocations());

		// back goes back in the page while it can
		shadowOf(web).pushEntryToHistory(home);
		shadowOf(web).pushEntryToHistory(goods);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(main.isFinishing());
	}

	@Test
	public void categoryTabLoadsCategoryPageAndCategoryOpensItsGoodsList() throws IOException {
		MainActivity main = startApp();
		WebView web = categoryWeb(main);
		String sort = shadowOf(web).getLastLoadedUrl();
		assertEquals(h5() + "category", sort);
		String list = link(get(sort), "gc_id=1");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, list));
		SortChooseActivity choose = next(main, SortChooseActivity.class);
		assertEquals(list, shadowOf(choose.webView).getLastLoadedUrl());
		assertTrue(get(list).contains("Aptamil"));
		assertFalse(get(list).contains("HiPP"));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String h5() {
		return SharePreferenceUtil.getInstance().getApiUrl().getH5();
	}

	private static EUFragmentTabHost tabs(MainActivity main) {
		return (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	private static WebView categoryWeb(MainActivity main) {
		tabs(main).setCurrentTab(1);
		idle();
		View root = tabs(main).getLastFragment().getView();
		return ((EUPullToRefreshWebView) root.findViewById(R.id.refresh_webview)).getRefreshableView();
	}

	private static JsInterface js(WebView web) {
		return (JsInterface) shadowOf(web).getJavascriptInterface("android");
	}

	/** A finger drags the page down by 200 pixels and lets go. */
	private static void pullDown(View pull) {
		int[][] moves = { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 20 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_UP, 200 } };
		for (int[] move : moves)
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0));
	}

	/** The page at the address, as the web view would load it. */
	private static String get(String url) throws IOException {
		return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
	}

	/** The first link of the page whose address holds the text. */
	private static String link(String page, String holding) {
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(holding) + "[^\"]*)\"").matcher(page);
		assertTrue("a link with " + holding + " in " + page, m.find());
		return m.group(1);
	}
}

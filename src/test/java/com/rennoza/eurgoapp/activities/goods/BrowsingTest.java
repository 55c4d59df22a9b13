/*
 * Robolectric tests that start the app and check its browsing screens against the test `server`.
 * Pages are fetched straight from the server with OkHttp so the test can pick real links out of
 * them. Those links are then handed to a web view's client as if tapped, and each test checks
 * which activity opens and what address it loads. Calls from the page's JavaScript go through the
 * "android" interface, and touches, keys and camera frames are sent by hand. The main looper is
 * idled, or a condition waited for, after each step so that posted work and server replies land
 * before the next assertion.
 */
package com.rennoza.eurgoapp.activities.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.cart.CartActivity;
import com.rennoza.eurgoapp.activities.user.CustomerActivity;
import com.rennoza.eurgoapp.activities.webview.SortChooseActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.fragments.main.HomeFragmentWeb;
import com.rennoza.eurgoapp.sdks.zbar.CaptureActivity;
import com.rennoza.eurgoapp.sdks.zbar.camera.CameraManager;
import com.rennoza.eurgoapp.utils.JsInterface;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The home and category web tabs, the filtered goods list, web pages, goods detail and the scan. */
public class BrowsingTest extends AppTestBase {

	@Test
	public void homeTabLoadsHomePageOpensGoodsAndServesJsCallbacksBackKeyAndRefreshAfterLogin() throws IOException {
		MainActivity main = startApp();
		WebView web = ((HomeFragmentWeb) tabs(main).getCurrentFragment()).getWebView();
		String home = shadowOf(web).getLastLoadedUrl();
		assertEquals(h5() + "index", home);
		// The home page's HTML comes from the server, and its first address holding "cid=" stands
		// for a goods link.
		String goods = link(get(home), "cid=");
		// True means the home web view does not navigate itself; it opens another screen, which
		// gets the link as its "url" extra.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, goods));
		assertEquals(goods, shadowOf(main).getNextStartedActivity().getStringExtra("url"));

		// logged out the page gets no user; its "collect" asks for a login, after which the page reloads
		js(web).callphone("getuserid");
		idle();
		// While logged out, "getuserid" loads no callback into the page, so the last loaded
		// address is still the home page.
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		js(web).callphone("collect");
		idle();
		logIn(main, ACCOUNT, PASSWORD);
		// Exactly one reload follows the login, and it is the one "collect" asked for.
		assertEquals(1, shadowOf(web).getReloadInvocations());
		js(web).callphone("getuserid");
		idle();
		// Once logged in, the same call loads a JavaScript callback carrying userid "1" into the
		// page.
		assertEquals("javascript:callback({\"userid\":\"1\",\"type\":\"\"})", shadowOf(web).getLastLoadedUrl());

		// pull to refresh works only while the page says it is at its top
		EUPullToRefreshWebView pull = (EUPullToRefreshWebView) web.getParent();
		// An empty message leaves the page not at its top, so the pull below is not taken over and
		// the reload count stays at 1.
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
		// With two history entries the page can go back, so the back key is spent on the page and
		// the activity keeps running.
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
		// The category tab, index 1, loads the category page under the H5 base address.
		assertEquals(h5() + "category", sort);
		String list = link(get(sort), "gc_id=1");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, list));
		// A goods-list link opens SortChooseActivity rather than loading in the tab, and the new
		// screen loads the same address.
		SortChooseActivity choose = next(main, SortChooseActivity.class);
		assertEquals(list, shadowOf(choose.webView).getLastLoadedUrl());
		// The server's list for category 1 holds Aptamil goods but no HiPP goods, and the filter
		// tests rely on this.
		assertTrue(get(list).contains("Aptamil"));
		assertFalse(get(list).contains("HiPP"));
	}

	@Test
	public void goodsListFiltersByChosenBrandAndSpecFromTheTitlesRightText() throws IOException {
		SortChooseActivity choose = openGoodsList();
		ListView list = (ListView) choose.rootTab.getRootView().findViewById(R.id.listview);
		// The filter rows arrive after a server reply, and a set adapter marks them as loaded.
		waitFor("the filters", () -> list.getAdapter() != null);
		// The title's right text opens the filter panel, and the mask shows while the panel is
		// open.
		choose.rightText.performClick();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.ll_mask).getVisibility());
		assertEquals("规格", text(row(list, 1), R.id.item_listview_name));
		assertEquals("段数", text(row(list, 2), R.id.item_listview_name));

		row(list, 0).performClick(); // the brands
		// Inside the brand row the list shows its choices instead, and there is one brand here.
		assertEquals(1, list.getAdapter().getCount());
		row(list, 0).findViewById(R.id.item_listview_child_radio).performClick();
		// The first confirm closes the brand choices and goes back to the filter rows, which now
		// name the chosen brand.
		choose.confirmTab.performClick();
		assertEquals("Aptamil", text(row(list, 0), R.id.text2));
		// The stage row is opened as an item click at position 2, the same as a tap on that row.
		list.performItemClick(row(list, 2), 2, 0); // 段数
		row(list, 1).findViewById(R.id.item_listview_child_radio).performClick(); // 2段
		choose.confirmTab.performClick();
		assertEquals("2段", text(row(list, 2), R.id.item_listview_value));

		// A confirm at the top level applies the filters: brand 1 and spec value 22 are added to
		// the list address, and the mask hides.
		choose.confirmTab.performClick();
		String filtered = shadowOf(choose.webView).getLastLoadedUrl();
		assertTrue(filtered, filtered.endsWith("gc_id=1&brand=1&attrspec=22"));
		assertEquals(View.GONE, choose.findViewById(R.id.ll_mask).getVisibility());
		String page = get(filtered);
		// The filtered page keeps goods 102 and drops goods 101.
		assertTrue(page.contains("cid=102") && !page.contains("cid=101"));
	}

	@Test
	public void goodsListWithoutItsFiltersConfirmsAnEmptyFilter() {
		MainActivity main = startApp();
		WebView web = categoryWeb(main);
		// With the server stopped, the filters can never load, yet the panel still opens and
		// confirms.
		server.stop();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, h5() + "goods/list?gc_id=1");
		SortChooseActivity choose = next(main, SortChooseActivity.class);
		choose.rightText.performClick();
		choose.confirmTab.performClick();
		// With nothing loaded, the list address still gets both parameters, each with an empty
		// value.
		assertTrue(shadowOf(choose.webView).getLastLoadedUrl().endsWith("gc_id=1&brand=&attrspec="));
	}

	@Test
	public void goodsListTakesChoicesFromPageLinksAndAnEmptyFilterValue() {
		SortChooseActivity choose = openGoodsList();
		ListView list = (ListView) choose.rootTab.getRootView().findViewById(R.id.listview);
		waitFor("the filters", () -> list.getAdapter() != null);
		choose.rightText.performClick();
		choose.confirmTab.performClick(); // nothing chosen
		String url = shadowOf(choose.webView).getLastLoadedUrl();
		assertTrue(url, url.endsWith("&brand=&attrspec="));
		WebViewClient client = shadowOf(choose.webView).getWebViewClient();
		// A link inside the list page that carries brand=1 and attrspec=21_22 sets the choices in
		// the filter rows. The two spec values, joined by "_" in the address, are shown joined by
		// a comma.
		assertTrue(client.shouldOverrideUrlLoading(choose.webView, url.replace("brand=", "brand=1").replace("attrspec=", "attrspec=21_22")));
		assertEquals("Aptamil", text(row(list, 0), R.id.text2));
		assertEquals("1段,2段", text(row(list, 2), R.id.item_listview_value));
		// A link with empty values clears both rows again.
		assertTrue(client.shouldOverrideUrlLoading(choose.webView, url));
		assertEquals("", text(row(list, 0), R.id.text2));
		assertEquals("", text(row(list, 2), R.id.item_listview_value));
		// Both links are handled inside this screen, so no activity is started.
		assertNull(shadowOf(choose).getNextStartedActivity());
	}

	@Test
	public void webPageLoadsKeepsItsLinksAndTakesThePageTitle() throws IOException {
		MainActivity main = startApp();
		WebView web = categoryWeb(main);
		// The category page's search link opens the general web page screen.
		String all = link(get(shadowOf(web).getLastLoadedUrl()), "goods/search");
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, all));
		WebviewActivity page = next(main, WebviewActivity.class);
		WebView pageWeb = page.webView;
		assertEquals(all, shadowOf(pageWeb).getLastLoadedUrl());
		assertTrue(get(all).contains("cid=301"));
		WebViewClient client = shadowOf(pageWeb).getWebViewClient();
		// Within WebviewActivity a goods-detail link is taken by the client, and no new activity
		// is started.
		assertTrue(client.shouldOverrideUrlLoading(pageWeb, h5() + "goods/detail?cid=301"));
		assertNull(shadowOf(page).getNextStartedActivity());
		client.onPageFinished(pageWeb, all);
		// When a page finishes, the client loads a call to the page's javaCallback function.
		assertEquals("javascript:javaCallback()", shadowOf(pageWeb).getLastLoadedUrl());
		shadowOf(pageWeb).getWebChromeClient().onReceivedTitle(pageWeb, "商城");
		// The title the page reports becomes the screen's title text.
		assertEquals("商城", page.titleText.getText().toString());
	}

	@Test
	public void goodsDetailCollectTogglesAndItsIconFollowsTheServer() {
		MainActivity main = startLoggedIn();
		GoodsDetailActivity detail = openGoods(main, "101");
		// until the page's own check is answered, the button removes (canCollect false)
		waitFor("the page's collect check", () -> detail.canCollect);
		detail.tvCollect.performClick();
		// The collect icon changes once the server has answered, so the test waits for the top
		// drawable's resource and not for the click.
		waitFor("collected", () -> topIcon(detail.tvCollect) == R.mipmap.ic_collected);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		GoodsDetailActivity again = openGoods(main, "101");
		// Opening the same goods again shows it collected from the start, since the state comes
		// from the server and not from the first screen.
		waitFor("collected on opening", () -> topIcon(again.tvCollect) == R.mipmap.ic_collected);
		again.tvCollect.performClick();
		waitFor("not collected", () -> topIcon(again.tvCollect) == R.mipmap.ic_collect);
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goodsDetailPopupOffersOnlyExistingCombinationsFollowsThePriceAndAddsToCart() throws IOException {
		MainActivity main = startLoggedIn();
		GoodsDetailActivity detail = openGoods(main, "101");
		// The title bar stays invisible until the page has finished loading.
		assertEquals(View.INVISIBLE, detail.titleBar.getVisibility());
		shadowOf(detail.webView).getWebViewClient().onPageFinished(detail.webView, detail.getIntent().getStringExtra("url"));
		assertEquals(View.VISIBLE, detail.titleBar.getVisibility());

		detail.findViewById(R.id.tv_add_to_cart).performClick();
		// The spec popup is built after a server reply, and its price view being set shows it
		// exists.
		waitFor("the spec popup", () -> detail.priceView != null);
		// Before a choice is made, the price shows the range over all combinations.
		assertEquals("¥209.00 - ¥229.00", detail.priceView.getText().toString());
		View popup = detail.priceView.getRootView();
		popup.findViewById(R.id.tv_confirm).performClick();
		idle();
		assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());

		// the second store sells 800g 1段 only; each pick asks for the price, and plus counts on the
		// reply that comes next, so each reply is in before the next tap
		await("order.goodsDetailDeal", () -> detail.storeViews[1].performClick());
		// After store 1 is picked, only the attribute values that store sells stay enabled: 800g
		// in the first group, not the second.
		assertTrue(detail.attributeCheckBoxes[1][0].isEnabled());
		assertFalse(detail.attributeCheckBoxes[1][1].isEnabled());
		await("order.goodsDetailDeal", () -> detail.attributeCheckBoxes[0][0].performClick());
		await("order.goodsDetailDeal", () -> detail.attributeCheckBoxes[1][0].performClick());
		assertTrue(detail.storeViews[1].isEnabled());
		// Once a store and a full combination are chosen, the price narrows to that combination's
		// single price.
		assertEquals("¥229.00", detail.priceView.getText().toString());
		// the count has no upper bound: past 99 it is still priced
		for (int n = 2; n <= 100; n++) {
			String count = String.valueOf(n);
			popup.findViewById(R.id.tv_add).performClick();
			// Each tap on plus is waited out until the count reads n, because the count follows
			// the server's reply.
			waitFor(count, () -> detail.quantityView.getText().toString().equals(count));
		}
		assertEquals("¥229.00", detail.priceView.getText().toString());
		popup.findViewById(R.id.tv_confirm).performClick();
		waitFor("the cart's answer", () -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		// The cart is read directly from the server. The combination picked on goods 101's page is
		// cart goods 103 with count 100, and (?s) lets .* run across line breaks.
		assertTrue(post("member.myCart", "member_id", "1").matches("(?s).*\"goods_commonid\":\"103\",.*\"goods_num\":100,.*"));
	}

	@Test
	public void goodsDetailMissingStoreAndLoginGatesContactAndCartIcon() {
		MainActivity main = startApp();
		GoodsDetailActivity detail = openGoods(main, "201");
		// While logged out, contacting the seller leads to the login screen, and logIn completes
		// it from the detail screen.
		click(detail.findViewById(R.id.tv_contact_customer));
		logIn(detail, ACCOUNT, PASSWORD);
		click(detail.findViewById(R.id.tv_contact_customer));
		// Once logged in, the same button opens the customer chat screen, and the title's right
		// icon opens the cart.
		assertEquals(CustomerActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		click(detail.findViewById(R.id.right_icon));
		assertEquals(CartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		click(detail.findViewById(R.id.tv_add_to_cart));
		waitFor("the spec popup", () -> detail.priceView != null);
		detail.attributeCheckBoxes[0][0].performClick();
		detail.priceView.getRootView().findViewById(R.id.tv_confirm).performClick();
		idle();
		// Goods 201 has an attribute chosen but no store, and confirming is refused with the store
		// prompt.
		assertEquals("请选择供货商家", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scanOfAKnownEanOpensItsGoodsPageAnUnknownOneSaysSoAndScansAgain() throws WriterException {
		// the phone is on silent (Robolectric's media player can't open the beep's file descriptor on Java 17)
		Context app = RuntimeEnvironment.getApplication();
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		MainActivity main = startApp();
		((HomeFragmentWeb) tabs(main).getCurrentFragment()).leftImage.performClick();
		CaptureActivity scan = next(main, CaptureActivity.class);
		// The preview surface is reported as created by hand, the step the scanner waits on before
		// taking frames.
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
		// The frame's width and height, 400 by 200, must match those used to draw it in frame.
		CameraManager.get().offerFrame(frame("4006381333931"), 400, 200);
		waitFor("the answer", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		assertEquals("该商品不存在", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// A decoded code vibrates for 200 ms, whether or not the goods exist.
		assertEquals(200, shadowOf((Vibrator) scan.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Dismissing the "not found" dialog lets scanning go on, and the next frame is decoded.
		clickPositive();

		CameraManager.get().offerFrame(frame("4008976022343"), 400, 200);
		waitFor("the goods page", () -> shadowOf(scan).peekNextStartedActivity() != null);
		Intent page = shadowOf(scan).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
		// A known code opens the general web page screen on that goods' detail address, here cid
		// 103.
		assertEquals(h5() + "goods/detail?cid=103", page.getStringExtra("url"));
	}

	/** A click on a view bound with ButterKnife, which counts clicks closer than a frame apart once. */
	private static void click(View view) {
		view.performClick();
		// The looper idle lets the next click count as separate rather than merged with this one.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String h5() {
		// Every H5 address the tests expect is built on this base, taken from the saved API
		// settings.
		return SharePreferenceUtil.getInstance().getApiUrl().getH5();
	}

	private static EUFragmentTabHost tabs(MainActivity main) {
		return (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
	}

	private static WebView categoryWeb(MainActivity main) {
		// Tab index 1 is the category tab, and the idle lets the switch run so the fragment has a
		// view to search.
		tabs(main).setCurrentTab(1);
		idle();
		View root = tabs(main).getCurrentFragment().getView();
		return ((EUPullToRefreshWebView) root.findViewById(R.id.refresh_webview)).getRefreshableView();
	}

	/** The goods page of cid, opened from its link on the home tab. */
	private GoodsDetailActivity openGoods(MainActivity main, String cid) {
		// Tab 0 is selected first so the home fragment is current, even if a test had moved to
		// another tab.
		tabs(main).setCurrentTab(0);
		idle();
		WebView web = ((HomeFragmentWeb) tabs(main).getCurrentFragment()).getWebView();
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, h5() + "goods/detail?cid=" + cid);
		return next(main, GoodsDetailActivity.class);
	}

	private static int topIcon(TextView view) {
		// Compound drawables come as left, top, right, bottom, so index 1 is the top icon,
		// compared by the resource it was created from.
		return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	/** A camera frame (grey-scale, a byte a pixel) showing the EAN-13 code. */
	private static byte[] frame(String ean) throws WriterException {
		// In the BitMatrix, true marks a black module. It becomes byte 0 and white becomes 255,
		// stored row by row, so pixel (3, 1) is byte 403.
		BitMatrix code = new EAN13Writer().encode(ean, BarcodeFormat.EAN_13, 400, 200);
		byte[] frame = new byte[400 * 200];
		for (int y = 0; y < 200; y++)
			for (int x = 0; x < 400; x++)
				frame[y * 400 + x] = (byte) (code.get(x, y) ? 0 : 255);
		return frame;
	}

	/** The server's answer to the method, posted as the app posts its calls. */
	private String post(String method, String... fields) throws IOException {
		// The "method" field goes first, then the rest in name and value pairs. An odd count of
		// fields throws on the missing value.
		FormEncodingBuilder form = new FormEncodingBuilder().add("method", method);
		for (int i = 0; i < fields.length; i += 2)
			form.add(fields[i], fields[i + 1]);
		Request request = new Request.Builder().url(server.getBaseUrl() + "api").post(form.build()).build();
		// The call runs synchronously on the test thread and returns the whole body as text.
		return new OkHttpClient().newCall(request).execute().body().string();
	}

	/** The goods list of the first category, opened from the category tab. */
	private SortChooseActivity openGoodsList() {
		MainActivity main = startApp();
		WebView web = categoryWeb(main);
		// Category 1's list address is passed to the client directly, without looking for the link
		// on the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, h5() + "goods/list?gc_id=1");
		return next(main, SortChooseActivity.class);
	}

	/** Row i of the list as its adapter makes it (the header row included). */
	private static View row(ListView list, int i) {
		Adapter adapter = list.getAdapter();
		// With no view to reuse, the adapter builds the row afresh, so calling row again after a
		// change reads the adapter's current state.
		return adapter.getView(i, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static JsInterface js(WebView web) {
		// Takes back the object the app registered under the name "android", the same name the
		// page's script calls.
		return (JsInterface) shadowOf(web).getJavascriptInterface("android");
	}

	/**
	 * A finger drags the page down by 200 pixels and lets go: the pull view sees the touches the web
	 * view holds until it takes them over (Robolectric's web view has no size to be touched).
	 */
	private static void pullDown(EUPullToRefreshWebView pull) {
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
		// Only if the pull view takes over at the first 20 pixel move does the drag continue to
		// 200 and let go. Otherwise the gesture ends there and no refresh happens.
		if (pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 20, 0))) {
			pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 200, 0));
			pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 200, 0));
		}
	}

	/** The page at the address, as the web view would load it. */
	private static String get(String url) throws IOException {
		return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
	}

	/** The first link of the page whose address holds the text. */
	private static String link(String page, String holding) {
		// The text is quoted so characters like "?" or "=" match literally. Group 1 is the whole
		// href value of the first link holding it.
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(holding) + "[^\"]*)\"").matcher(page);
		// When nothing matches, the failure message carries the page itself to show what was
		// searched.
		assertTrue("a link with " + holding + " in " + page, m.find());
		return m.group(1);
	}
}

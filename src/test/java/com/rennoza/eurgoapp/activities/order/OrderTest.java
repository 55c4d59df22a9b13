/*
 * Drives the order screens end to end against the stub shop server. Orders are created through the
 * app's own API calls, marked paid and shipped from the test, then checked through the order list
 * pager, the detail screen and the after-sale claim screen. reply turns ApiManager's bus replies
 * into plain return values, and placeOrder, markPaid and sentOrder build on it to put an order in
 * a chosen state. Row lookups force a very tall layout so that every recycler row exists before it
 * is searched. Some static helpers are public and other test classes call them.
 */
package com.rennoza.eurgoapp.activities.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.cart.PaySuccessActivity;
import com.rennoza.eurgoapp.activities.cart.PriceDetailActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.apis.cart.OrderCreateOrder;
import com.rennoza.eurgoapp.entities.apis.cart.OrderSave;
import com.rennoza.eurgoapp.entities.apis.goods.AddCart;
import com.rennoza.eurgoapp.entities.apis.member.MyCart;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderDelete;
import com.rennoza.eurgoapp.entities.apis.order.GetOrderInfo;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import stubserver.ShopServer;

/**
 * Order lists, detail, pay, cancel, receipt, delete and after-sale. Orders are placed with the
 * app's own ApiManager calls (addCart, myCart, createOrder, saveOrder), paid with the payment
 * notice the server takes at its pay address, shipped with ShopServer.shipOrder.
 */
public class OrderTest extends AppTestBase {
	/**
	 * The application context that every direct ApiManager call in these tests goes through.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by each test from startLoggedIn, since openLists reads the tab host from it.
	 */
	private MainActivity main;

	/**
	 * Clears the payment stub's result after every test, so a status set to complete a payment
	 * cannot leak into the next test.
	 */
	@After
	public void unpaid() {
		PayTask.setResultStatus(null);
	}

	/** Sends a call through ApiManager and waits for its reply on the bus. */
	public static <T> T reply(String tag, Class<T> type, Runnable send) {
		// The list is filled from the bus callback, and waitFor polls it until the first reply
		// arrives.
		List<T> got = new ArrayList<>();
		// Registering before send runs means a reply that comes back at once is not missed.
		Observable<T> bus = RxBus.getInstance().register(tag, type);
		bus.subscribe(got::add);
		send.run();
		waitFor(tag, () -> !got.isEmpty());
		// Unregistering drops this subscriber, so later replies under the same tag are not added
		// to a list nobody reads. Only the first reply is returned.
		RxBus.getInstance().unregister(tag, bus);
		return got.get(0);
	}

	/** An unpaid order of the logged-in member (id 1) for one of each goods, placed through the cart. */
	public static String placeOrder(String... goods) {
		Context app = RuntimeEnvironment.getApplication();
		for (String g : goods)
			reply("order.addCart", AddCart.class, () -> ApiManager.addCart(app, "1", g, "", "1"));
		MyCart cart = reply("member.myCart", MyCart.class, () -> ApiManager.getMyCart(app, "1", false));
		List<String> ids = new ArrayList<>();
		// Collects the cart id of every line in every store, so the order covers the whole cart
		// and not just the goods added here. Anything already in the cart ends up in the same
		// order.
		cart.getMyCart().getData().getList().forEach(store -> store.getList().forEach(line -> ids.add(line.getCartId())));
		// The ids are sent as one comma-separated string. The reply's data is the new order's
		// number, which the save call and every caller use afterwards.
		String sn = reply("order.createOrder", OrderCreateOrder.class, () -> ApiManager.createOrder(app, String.join(",", ids)))
				.getCreateOrder().getData();
		reply("order.saveOrder", OrderSave.class, () -> ApiManager.saveOrder(app, sn, "1"));
		return sn;
	}

	/** The payment notice Alipay sends to the server's pay address. */
	static void markPaid(ShopServer server, String sn) throws Exception {
		// Posts straight to the server's pay endpoint with HttpURLConnection, outside the app, the
		// way a payment provider's callback would arrive.
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "pay/").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("out_trade_no=" + sn + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
		}
		// Reading the response code sends the request, and the check fails the test unless the
		// server accepted the notice.
		assertEquals(HttpURLConnection.HTTP_OK, c.getResponseCode());
	}

	/** A paid order the seller has shipped. */
	public static String sentOrder(ShopServer server, String goods) throws Exception {
		String sn = placeOrder(goods);
		markPaid(server, sn);
		// shipOrder answers false when the server does not ship, so the assertion stops the test
		// before it goes on with an unshipped order.
		assertTrue(server.shipOrder(sn));
		return sn;
	}

	/** Opens the order lists from the "me" tab's entry. */
	OrderListMActivity openLists(int entry) {
		// The entry is looked up in the tab host's current fragment, so it must be on the tab
		// being shown.
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.getCurrentFragment().getView().findViewById(entry).performClick();
		// next is expected to hand back the OrderListMActivity that the click started from main.
		return next(main, OrderListMActivity.class);
	}

	/** The page of a tab (0 all, 1 unpaid, 2 paid, 3 received). */
	static View page(OrderListMActivity lists, int tab) {
		ViewPager pager = (ViewPager) lists.findViewById(R.id.ed_viewpager);
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
	}

	static XRecyclerView list(OrderListMActivity lists, int tab) {
		return (XRecyclerView) page(lists, tab).findViewById(R.id.xrv_order_list);
	}

	static int count(OrderListMActivity lists, int tab) {
		return list(lists, tab).getAdapter().getItemCount();
	}

	/** The row of an order in a list, laid out. */
	static View row(XRecyclerView list, String sn) {
		// An exact 1080 by 100000 pixel layout lets the recycler bind every row as a child. With a
		// normal height, rows below the visible area would not exist and getChildAt would miss
		// them.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		for (int i = 0; i < list.getChildCount(); i++)
			if (text(list.getChildAt(i), R.id.tv_order_sn).equals("订单号：" + sn))
				return list.getChildAt(i);
		// Returning null instead of failing lets callers poll for the row inside waitFor until the
		// list reply has been drawn.
		return null;
	}

	static String text(View in, int id) {
		return ((TextView) in.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The detail of an order, opened from its row in the "all" list. */
	static OrderInfoActivity openDetail(OrderListMActivity lists, String sn) {
		// The list fills asynchronously, so the test waits for the row before clicking it.
		waitFor("the order in the list", () -> row(list(lists, 0), sn) != null);
		row(list(lists, 0), sn).performClick();
		OrderInfoActivity detail = next(lists, OrderInfoActivity.class);
		// The detail's scroll view becomes visible only once the detail reply is shown, so reading
		// fields earlier would see empty views.
		waitFor("the detail", () -> detail.findViewById(R.id.order_info_scrollview).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void listsShowOrdersByStatusPageRefreshAndOpenTheDetail() throws Exception {
		main = startLoggedIn();
		// One paid order of goods 201 and then ten unpaid orders of goods 301 make 11 orders in
		// all, one more than the "all" list's first page shows.
		String paid = placeOrder("201");
		markPaid(server, paid);
		List<String> unpaid = new ArrayList<>();
		for (int i = 0; i < 10; i++)
			unpaid.add(placeOrder("301"));
		OrderListMActivity lists = openLists(R.id.tv_unpaid);
		// Opening from the unpaid entry lands on pager page 1, the unpaid tab.
		assertEquals(1, ((ViewPager) lists.findViewById(R.id.ed_viewpager)).getCurrentItem());
		// each tab asks for its own list: all four replies are in before anything is read
		waitFor("the lists", () -> count(lists, 0) == 10 && count(lists, 1) == 10 && count(lists, 2) == 1
				&& page(lists, 3).findViewById(R.id.fl_no_data).getVisibility() == View.VISIBLE);
		// The paid tab's single row is the paid order.
		assertTrue(row(list(lists, 2), paid) != null);

		// Scrolling to the end loads the second page, which brings the "all" count from 10 to 11.
		list(lists, 0).scrollToEnd();
		waitFor("the second page", () -> count(lists, 0) == 11);
		// The paid order, placed before the ten unpaid ones, is found once the second page is in.
		assertTrue(row(list(lists, 0), paid) != null);
		String newer = placeOrder("301");
		// A refresh reloads from the first page, so the new order appears while the unpaid tab
		// still holds 10 rows and not 11.
		list(lists, 1).pullToRefresh();
		waitFor("the refreshed list", () -> row(list(lists, 1), newer) != null);
		assertEquals(10, count(lists, 1));

		// unpaid.get(9) is the last of the ten unpaid orders placed.
		OrderInfoActivity detail = openDetail(lists, unpaid.get(9));
		assertEquals("订单号：" + unpaid.get(9), text(detail, R.id.order_info_sn));
	}

	@Test
	public void detailShowsGoodsByShopAddressPricesButtonsPriceDetailAndLogistics() throws Exception {
		main = startLoggedIn();
		// Two goods, which the detail shows as two shop groups in its goods list.
		String sn = placeOrder("101", "301");
		markPaid(server, sn);
		// The result of shipOrder is not checked here. The status assertion below shows whether
		// the order was shipped.
		server.shipOrder(sn);
		OrderInfoActivity detail = openDetail(openLists(R.id.tv_all_orders), sn);
		assertEquals("待收货", text(detail, R.id.order_info_status));
		assertEquals("已付款", text(detail, R.id.order_info_pay_state));
		assertEquals("张三", text(detail, R.id.order_info_buyer_name));
		assertEquals("广东省广州市天河区体育西路1号", text(detail, R.id.order_info_buyer_address));
		assertEquals("支付宝", text(detail, R.id.order_info_payment));
		// goods 219.00 + 89.00, shipping 15.00, customs 10% of 219.00, the second shop's postage 10.00
		assertEquals("￥354.90", text(detail, R.id.order_info_amount));
		ListView shops = (ListView) detail.findViewById(R.id.order_info_goods_list);
		assertEquals(2, shops.getAdapter().getCount());
		// Position 1 is the second shop group, built through the adapter directly instead of
		// through layout.
		View shop = shops.getAdapter().getView(1, null, shops);
		assertEquals("慕尼黑超市", text(shop, R.id.tv_shop_name));
		assertEquals("Weleda 金盏花面霜", text(shop, R.id.tv_order_goods_name));
		// The left button's text has surrounding whitespace, so it is trimmed before the
		// comparison.
		assertEquals("申请售后", text(detail, R.id.order_info_l_button).trim());
		assertEquals("确认收货", text(detail, R.id.order_info_r_button));

		detail.findViewById(R.id.order_info_price_layout).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue, so the later check at
		// the end of the test reads the intent of the second click only.
		Intent price = shadowOf(detail).getNextStartedActivity();
		assertEquals(PriceDetailActivity.class.getName(), price.getComponent().getClassName());
		// The extras carry amounts in hundredths: 30800 is 219.00 + 89.00 = 308.00, and 35490 is
		// the 354.90 total.
		assertEquals("30800", price.getStringExtra("goods_amount_rmb"));
		assertEquals("35490", price.getStringExtra("order_amount_rmb"));
		detail.findViewById(R.id.order_info_confirm_layout).performClick();
		WebviewActivity web = next(detail, WebviewActivity.class);
		// The logistics page is a web page addressed by member id 1 and the order number.
		assertTrue(web.getIntent().getStringExtra("url").endsWith("h5/order/logistics?member_id=1&orderSn=" + sn));

		// a detail reply without an order leaves the one shown
		reply("member.orderDetail", GetOrderInfo.class, () -> ApiManager.getOrderInfo(app, "1", "no such order", "1"));
		// A second click on the price row shows that the detail still holds the first order after
		// the empty reply.
		detail.findViewById(R.id.order_info_price_layout).performClick();
		assertEquals("35490", shadowOf(detail).getNextStartedActivity().getStringExtra("order_amount_rmb"));
	}

	@Test
	public void payStaysUnpaidUntilTheTestSetsPaidFromDetailAndFromAListRow() throws Exception {
		main = startLoggedIn();
		String sn = placeOrder("301");
		OrderListMActivity lists = openLists(R.id.tv_unpaid);
		OrderInfoActivity detail = openDetail(lists, sn);
		// Kept by reference so the wait below can tell when a reload has replaced the shown order
		// object.
		Object shown = detail.orderInfo;
		// With no payment result set, the pay button's answer is unpaid. The detail then reloads
		// and stays on 未付款 without starting another screen.
		detail.findViewById(R.id.order_info_r_button).performClick();
		waitFor("the reload after the unpaid answer", () -> detail.orderPay != null && detail.orderInfo != shown);
		assertEquals("未付款", text(detail, R.id.order_info_status));
		assertNull(shadowOf(detail).getNextStartedActivity());

		// Sets the payment stub's result status, which the success screen below shows the app
		// takes as a completed payment.
		PayTask.setResultStatus("9000");
		waitFor("the list row", () -> row(list(lists, 1), sn) != null);
		// The pay button in the unpaid list's row runs the same payment path as the detail's pay
		// button.
		row(list(lists, 1), sn).findViewById(R.id.tv_order_right).performClick();
		// Waits with peek so that next can still take the started intent afterwards.
		waitFor("the success screen", () -> shadowOf(lists).peekNextStartedActivity() != null);
		PaySuccessActivity success = next(lists, PaySuccessActivity.class);
		assertEquals(sn, success.getIntent().getStringExtra("orderSn"));
		// 11400 is the single-goods order's total of 114.00, in hundredths.
		assertEquals("11400", success.getIntent().getStringExtra("orderAmountRmb"));
	}

	@Test
	public void cancelAnUnpaidOrderClosesTheDetailAndTheOrderLeavesTheUnpaidList() {
		main = startLoggedIn();
		String sn = placeOrder("301");
		OrderListMActivity lists = openLists(R.id.tv_unpaid);
		// Waiting for the count first ensures the unpaid tab has loaded before the order is
		// removed from it.
		waitFor("the unpaid list", () -> count(lists, 1) == 1);
		OrderInfoActivity detail = openDetail(lists, sn);
		detail.findViewById(R.id.order_info_l_button).performClick();
		// The cancel button asks for confirmation, and only the positive answer sends the cancel.
		clickPositive();
		waitFor("the detail to close", detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		// The unpaid tab refetches on its own once the detail closes, and its empty state shows
		// the no-data view.
		waitFor("the unpaid list to empty", () -> count(lists, 1) == 0);
		assertEquals(View.VISIBLE, page(lists, 1).findViewById(R.id.fl_no_data).getVisibility());
	}

	@Test
	public void confirmReceiptMovesTheOrderToReceived() throws Exception {
		main = startLoggedIn();
		String sn = sentOrder(server, "301");
		// A shipped order is on tab 2, so the paid entry opens the pager there.
		OrderListMActivity lists = openLists(R.id.tv_paid);
		OrderInfoActivity detail = openDetail(lists, sn);
		detail.findViewById(R.id.order_info_r_button).performClick();
		// Confirming receipt also goes through a confirmation dialog.
		clickPositive();
		waitFor("the reloaded detail", () -> text(detail, R.id.order_info_status).equals("交易成功"));
		assertEquals("评价", text(detail, R.id.order_info_r_button));
		// After the receipt the order moves from tab 2 to tab 3.
		waitFor("the received list", () -> count(lists, 3) == 1 && count(lists, 2) == 0);
	}

	@Test
	public void deleteAClosedOrderSendsDeleteOrderAndTheOrderLeavesTheLists() {
		main = startLoggedIn();
		String sn = placeOrder("301");
		// The first delete, sent directly through ApiManager on an unpaid order, leaves the order
		// closed rather than gone, as the detail below shows. The second delete, from the detail's
		// button, removes it from the lists.
		reply("member.deleteOrder", GetOrderDelete.class, () -> ApiManager.deleteOrder(app, "1", sn));
		OrderListMActivity lists = openLists(R.id.tv_all_orders);
		OrderInfoActivity detail = openDetail(lists, sn);
		assertEquals("交易关闭", text(detail, R.id.order_info_status));
		assertEquals("删除订单", text(detail, R.id.order_info_l_button).trim());
		assertEquals(View.GONE, detail.findViewById(R.id.order_info_r_button).getVisibility());
		detail.findViewById(R.id.order_info_l_button).performClick();
		clickPositive();
		waitFor("the detail to close", detail::isFinishing);
		assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
		waitFor("the list to empty", () -> count(lists, 0) == 0);
	}

	/** A tiny PNG in the app's files, as a gallery hands it back. */
	public static Uri png(String name) throws Exception {
		// The file goes in the app's files directory under the given name, so calling again with
		// the same name overwrites it.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Filled with a single color so the PNG has real pixel data to compress.
		bitmap.eraseColor(0xff3366cc);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/**
	 * Picks a photo from the gallery through the screen's image dialog: the gallery hands back the
	 * picture's Uri, the crop screen hands back the cropped picture.
	 */
	public static void pickFromGallery(Activity screen, View addButton, String name) throws Exception {
		addButton.performClick();
		android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
		// Position 1 of the dialog's list starts the gallery pick, as the ACTION_PICK check below
		// confirms.
		dialog.getListView().performItemClick(null, 1, 1);
		// Idling the main looper runs the work the item click posted, so the started activity
		// exists when the shadow is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picture = png(name);
		// The gallery's answer carries only the file Uri. The screen is expected to start a crop
		// request for that same Uri next.
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(picture, crop.getData());
		// The crop result is delivered as a Bitmap in the "data" extra, decoded from the same file
		// the gallery returned.
		Intent cropped = new Intent().putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropped);
	}

	/** Waits longer: the first OSS upload of a run loads the SDK. */
	public static void waitForUpload(String what, BooleanSupplier done) {
		// The loop allows three attempts in all (i = 0, 1, 2). An AssertionError from the first
		// two is swallowed and the wait starts again, and the third one is rethrown.
		for (int i = 0; ; i++)
			try {
				waitFor(what, done);
				return;
			} catch (AssertionError e) {
				if (i == 2)
					throw e;
			}
	}

	@Test
	public void afterSaleUploadsThePhotosAndSendsTheClaimOnceOnly() throws Exception {
		main = startLoggedIn();
		String sn = sentOrder(server, "301");
		OrderListMActivity lists = openLists(R.id.tv_paid);
		OrderInfoActivity detail = openDetail(lists, sn);
		detail.findViewById(R.id.order_info_l_button).performClick();
		// On a shipped order the left button is the after-sale entry, and it opens the claim
		// screen.
		OrderAfterSaleActivity claim = next(detail, OrderAfterSaleActivity.class);
		// One of the two choice marks is set by default when the claim screen opens.
		assertEquals(View.VISIBLE, claim.findViewById(R.id.iv_unget_yes).getVisibility());
		assertEquals(View.INVISIBLE, claim.findViewById(R.id.iv_get_yes).getVisibility());
		pickFromGallery(claim, claim.findViewById(R.id.iv_add_pic), "claim.png");
		// The photo picked through the gallery and crop flow appears as the only item in the photo
		// grid.
		assertEquals(1, claim.gvAddPic.getAdapter().getCount());
		((EditText) claim.findViewById(R.id.et_reason)).setText("包装破损");
		assertTrue(claim.findViewById(R.id.tv_submit).isEnabled());
		claim.findViewById(R.id.tv_submit).performClick();
		// Submitting uploads the photo first and sends the claim only after that, so the longer
		// waitForUpload is used.
		waitForUpload("the claim", claim::isFinishing);
		assertEquals("申请成功", ShadowToast.getTextOfLatestToast());

		// a second claim for the same order: the server has it already
		waitFor("the paid list's row", () -> row(list(lists, 2), sn) != null);
		// The left button of the paid list's row opens a fresh claim screen for the same order.
		row(list(lists, 2), sn).findViewById(R.id.tv_order_left).performClick();
		OrderAfterSaleActivity again = next(lists, OrderAfterSaleActivity.class);
		((EditText) again.findViewById(R.id.et_reason)).setText("包装破损");
		again.findViewById(R.id.tv_submit).performClick();
		// The screen waits for a showing support-library AlertDialog, which is how the refusal of
		// a second claim is reported.
		waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		clickPositive();
		// The positive answer closes the claim screen at once, with no wait needed.
		assertTrue(again.isFinishing());
	}

	@Test
	public void aClaimTheServerRefusesCanBeSentAgainWithItsPhotoOnce() throws Exception {
		main = startLoggedIn();
		String sn = placeOrder("301"); // unpaid: no claim yet
		// The claim screen is built directly with the order number extra, since an unpaid order
		// offers no after-sale button.
		OrderAfterSaleActivity claim = Robolectric.buildActivity(OrderAfterSaleActivity.class,
				new Intent(app, OrderAfterSaleActivity.class).putExtra("order_sn", sn)).setup().get();
		pickFromGallery(claim, claim.findViewById(R.id.iv_add_pic), "claim.png");
		((EditText) claim.findViewById(R.id.et_reason)).setText("包装破损");
		View submit = claim.findViewById(R.id.tv_submit);
		// await is tied to the claimsApply tag, so the block covers sending the claim that the
		// server refuses.
		await("member.claimsApply", () -> {
			submit.performClick();
			// The submit button is disabled while the photo uploads and enabled again after, which
			// is what the wait inside watches.
			assertFalse(submit.isEnabled());
			waitForUpload("the photo", submit::isEnabled);
		});
		// A refused claim leaves the screen open, so the user can send it again.
		assertFalse(claim.isFinishing());

		// After the order is paid, the same screen's second submit is accepted.
		markPaid(server, sn);
		submit.performClick();
		waitForUpload("the claim", claim::isFinishing);
		// uploadedUrls holds a single entry after both submits, so the second send does not add
		// the photo again.
		assertEquals(1, claim.uploadedUrls.size());
	}
}

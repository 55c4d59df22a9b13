/*
 * Exercises the cart end to end against the test server. Lines go into the seeded member's cart
 * through the app's own ApiManager.addCart. The cart tab or CartActivity is then opened, and the
 * test clicks its views and waits for the totals the server sends back. Settling opens the order
 * popup. Pickers start from its rows, and closed() feeds each picker's result back into
 * MainActivity, then waits for the popup to be refilled. The totals show that goods 101 costs
 * 219.00, 201 costs 39.00, 301 costs 89.00 and 202 costs 42.00.
 */
package com.rennoza.eurgoapp.activities.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.goods.GoodsDetailActivity;
import com.rennoza.eurgoapp.activities.order.OrderInfoActivity;
import com.rennoza.eurgoapp.activities.user.UserAddressActivity;
import com.rennoza.eurgoapp.fragments.main.CartFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Consumer;

/**
 * The cart tab and CartActivity (lines by store, select, count, delete, settle), the order popup and
 * its pickers, paying and the paid screen.
 */
public class CartTest extends AppTestBase {
	/**
	 * Set by each test before the helpers below run; view(), line() and the totals helpers read
	 * through cart, so they fail until cart is set.
	 */
	MainActivity main;
	CartFragment cart;

	@After
	public void unpaid() {
		// PayTask's result status is set statically, so a test that fakes a paid answer would
		// otherwise leave later payments paid too.
		PayTask.setResultStatus(null);
	}

	/** Puts a line of the goods in the seeded member's cart, as goods detail's add does. */
	static void addCart(String goodsCommonId) {
		// The call runs inside await under its server method name, so the test goes on only after
		// the line is in the cart.
		await("order.addCart", () -> ApiManager.addCart(RuntimeEnvironment.getApplication(), "1", goodsCommonId, "", "1"));
	}

	/** Logged in, the goods in the cart, the cart tab showing its lines. */
	CartFragment openCart(String... goodsCommonIds) {
		main = startLoggedIn();
		return openCartLoggedIn(goodsCommonIds);
	}

	CartFragment openCartLoggedIn(String... goodsCommonIds) {
		for (String id : goodsCommonIds)
			addCart(id);
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Tab 2 is the cart; idling the main looper lets the tab host create the CartFragment
		// before it is fetched.
		tabs.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		cart = (CartFragment) tabs.getCurrentFragment();
		// The bottom bar showing is taken as the sign that the lines have loaded.
		waitFor("the cart lines", () -> view(R.id.ll_bottom).getVisibility() == View.VISIBLE);
		return cart;
	}

	View view(int id) {
		return cart.getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** A goods row of a store row, both counted from 0. */
	View line(int store, int goods) {
		XRecyclerView list = (XRecyclerView) view(R.id.xrv_cart);
		// Each store row holds its goods rows in container_goods, so a line is found by store row
		// first and goods index second.
		return ((ViewGroup) list.getChildAt(store).findViewById(R.id.container_goods)).getChildAt(goods);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Totals change only after a server round trip, so the expected text is polled for rather than
	 * read once.
	 */
	void waitForTotal(String total) {
		waitFor("total " + total, () -> text(R.id.tv_total_price).equals(total));
	}

	@Test
	public void cartTabShowsLoginEntryThenLinesByStoreRefreshesAndShowsEmpty() {
		main = startApp();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		cart = (CartFragment) tabs.getCurrentFragment();
		// Logged out, the cart shows only the login entry and hides the list.
		assertEquals(View.VISIBLE, view(R.id.ll_no_login).getVisibility());
		assertEquals(View.GONE, view(R.id.xrv_cart).getVisibility());

		click(view(R.id.tv_login));
		// Logging in makes the cart ask for its lines; with none yet, the empty view shows.
		await("member.myCart", () -> logIn(main, ACCOUNT, PASSWORD));
		assertEquals(View.VISIBLE, view(R.id.ll_cart_empty).getVisibility());
		assertEquals(View.GONE, view(R.id.ll_no_login).getVisibility());

		addCart("101");
		addCart("201");
		addCart("301");
		// Tapping the empty view reloads the cart after the three lines were added behind its
		// back.
		click(view(R.id.ll_cart_empty));
		// 219.00 + 39.00 + 89.00 = 347.00; 101 and 201 share the first store and 301 is alone in
		// the second, hence two store rows.
		waitForTotal("347.00");
		XRecyclerView list = (XRecyclerView) view(R.id.xrv_cart);
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("柏林药房", text(list.getChildAt(0), R.id.textview_store));
		assertEquals("Aptamil 婴儿奶粉", text(line(0, 0), R.id.textview_goodsName));
		assertEquals("HiPP 有机米粉", text(line(0, 1), R.id.textview_goodsName));
		assertEquals("慕尼黑超市", text(list.getChildAt(1), R.id.textview_store));
		assertEquals("结算(3)", text(R.id.tv_to_billing));

		// 202 joins the second store, so after a pull to refresh the total rises by 42.00 to
		// 389.00 and that store holds two rows.
		addCart("202");
		list.pullToRefresh();
		waitForTotal("389.00");
		assertEquals(2, ((ViewGroup) list.getChildAt(1).findViewById(R.id.container_goods)).getChildCount());
	}

	@Test
	public void cartActivityFromGoodsDetailShowsTheCartAndItsBackArrowCloses() {
		startLoggedIn();
		addCart("101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
				.putExtra("url", server.getBaseUrl() + "h5/goods/detail?cid=101");
		Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.right_icon).performClick();
		CartActivity activity = next(detail, CartActivity.class);
		cart = (CartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		waitForTotal("219.00");
		assertEquals(View.VISIBLE, view(R.id.iv_title_left).getVisibility());
		click(view(R.id.iv_title_left));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void selectingGoodsStoreAndAllSendsTheIdsAndFollowsTheServer() {
		openCart("101", "201", "301");
		assertEquals("347.00", text(R.id.tv_total_price));
		// Unticking 301, the second store's only line, leaves 347.00 - 89.00 = 258.00 and two
		// goods to settle, and select-all goes off.
		click(line(1, 0).findViewById(R.id.checkbox_goods));
		waitForTotal("258.00");
		assertEquals("结算(2)", text(R.id.tv_to_billing));
		assertFalse(((CheckBox) view(R.id.cb_select_all)).isChecked());

		click(((XRecyclerView) view(R.id.xrv_cart)).getChildAt(0).findViewById(R.id.checkbox_store));
		// Unticking the first store takes 101 and 201 with it; with 301 already off, nothing is
		// selected and the total is 0.00.
		waitForTotal("0.00");
		assertEquals("结算(0)", text(R.id.tv_to_billing));

		// Select-all ticks every line back on, restoring 347.00 and three goods.
		click(view(R.id.cb_select_all));
		waitForTotal("347.00");
		assertEquals("结算(3)", text(R.id.tv_to_billing));
		assertTrue(((CheckBox) view(R.id.cb_select_all)).isChecked());
	}

	@Test
	public void aStoreTickedOffAndOnBeforeTheServerAnswersKeepsItsGoodsAndOfflineTheCartSaysSo() {
		openCart("101", "201", "301");
		View store = ((XRecyclerView) view(R.id.xrv_cart)).getChildAt(0).findViewById(R.id.checkbox_store);
		// Both clicks are made before either order.selectCart reply arrives, so the store click
		// acts on a store whose 101 line is already unticked locally. After both replies the store
		// box must be unticked, and ticking it again must select both of its goods.
		await("order.selectCart", 2, () -> {
			line(0, 0).findViewById(R.id.checkbox_goods).performClick();
			store.performClick();
		});
		// The row is looked up again because the list may have rebuilt its views after the
		// replies.
		CheckBox again = (CheckBox) ((XRecyclerView) view(R.id.xrv_cart)).getChildAt(0).findViewById(R.id.checkbox_store);
		assertFalse(again.isChecked());
		click(again);
		waitForTotal("347.00");
		assertEquals("结算(3)", text(R.id.tv_to_billing));

		// With the server gone, the next select fails and the cart must show its network message
		// toast.
		server.stop();
		click(line(1, 0).findViewById(R.id.checkbox_goods));
		waitFor("the network message", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void plusAndMinusChangeTheCountNotBelowOneButPast99() {
		openCart("201");
		// Reduce at count 1 is ignored, so after one increase the count is 2 and the total 2 ×
		// 39.00 = 78.00; one reduce then brings it back to 39.00.
		click(line(0, 0).findViewById(R.id.imageview_reduce));
		click(line(0, 0).findViewById(R.id.imageview_increase));
		waitForTotal("78.00");
		assertEquals("2", text(line(0, 0), R.id.textview_number));
		assertEquals("结算(2)", text(R.id.tv_to_billing));
		click(line(0, 0).findViewById(R.id.imageview_reduce));
		waitForTotal("39.00");
		assertEquals("1", text(line(0, 0), R.id.textview_number));

		// Adding 98 more makes the count 99 (99 × 39.00 = 3861.00), so the next increase checks
		// that the count goes on to 100 (3900.00) rather than stopping at 99.
		await("order.addCart", () -> ApiManager.addCart(RuntimeEnvironment.getApplication(), "1", "201", "", "98"));
		((XRecyclerView) view(R.id.xrv_cart)).pullToRefresh();
		waitForTotal("3861.00");
		click(line(0, 0).findViewById(R.id.imageview_increase));
		waitForTotal("3900.00");
		assertEquals("100", text(line(0, 0), R.id.textview_number));
		click(line(0, 0).findViewById(R.id.imageview_reduce));
		waitForTotal("3861.00");
		assertEquals("99", text(line(0, 0), R.id.textview_number));
	}

	@Test
	public void deleteInEditModeAsksForAPickThenConfirms() {
		openCart("101", "301");
		// The title's right text toggles edit mode, in which delete replaces settle and the title
		// reads 完成.
		click(view(R.id.tv_title_right));
		assertEquals("完成", text(R.id.tv_title_right));
		assertEquals(View.VISIBLE, view(R.id.tv_delete).getVisibility());
		assertEquals(View.GONE, view(R.id.tv_to_billing).getVisibility());
		// Delete with nothing ticked only asks for a pick.
		click(view(R.id.tv_delete));
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

		// After the confirm, only 101 is left at 219.00 in a single store row, and the screen
		// leaves edit mode.
		click(line(1, 0).findViewById(R.id.checkbox_goods));
		click(view(R.id.tv_delete));
		clickPositive();
		waitForTotal("219.00");
		assertEquals(1, ((XRecyclerView) view(R.id.xrv_cart)).getAdapter().getItemCount());
		assertEquals("编辑", text(R.id.tv_title_right));
		assertEquals(View.VISIBLE, view(R.id.tv_to_billing).getVisibility());
	}

	/** Settles the cart's selected lines: the order popup shows, filled from the order's detail. */
	View settle() {
		click(view(R.id.tv_to_billing));
		// The popup is the latest one the application saw; waiting on isPopupShowing keeps its
		// content from being read before the order detail fills it.
		waitFor("the order popup", cart::isPopupShowing);
		return popup().getContentView();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void settleAsksForAPickThenFillsTheOrderPopupAndBackClosesIt() {
		openCart("101");
		// Every line starts ticked, so this click clears them all and settle has nothing to send.
		click(view(R.id.cb_select_all));
		waitForTotal("0.00");
		click(view(R.id.tv_to_billing));
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		click(view(R.id.cb_select_all));
		waitForTotal("219.00");
		View p = settle();
		assertEquals("张三,广东省广州市天河区体育西路1号", text(p, R.id.tv_address));
		assertEquals("经济直邮", text(p, R.id.tv_post_name));
		assertEquals("支付宝", text(p, R.id.tv_pay_way));
		// No discount has been chosen yet, so the deduction is zero; the insurance box offers 4.38
		// but it is not in the amount until ticked.
		assertEquals("-￥0.00", text(p, R.id.tv_deduction));
		assertEquals("账户余额：￥100.00", text(p, R.id.tv_member_money));
		assertEquals("货损保险￥4.38", text(p, R.id.cb_safe_fee));
		// goods 219.00 + customs 10% 21.90 + shipping 15.00 (the seller's own postage is free above 199.00)
		assertEquals("￥255.90", text(p, R.id.tv_order_amount));
		assertEquals("（含其他费用：￥21.90）", text(p, R.id.tv_other_fee));
		assertEquals(View.VISIBLE, view(R.id.v_shadow).getVisibility());

		// Back while the popup shows closes it and its shadow instead of counting as a press
		// towards exit.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(cart.isPopupShowing());
		assertEquals(View.GONE, view(R.id.v_shadow).getVisibility());
		assertFalse(main.isFinishing());
	}

	Intent pickIntent;

	/** Opens a picker from the popup row, as the cart does, for its result. */
	<T extends Activity> T open(int popupRow, Class<T> type) {
		click(popup().getContentView().findViewById(popupRow));
		// The request intent is kept so that closed() can hand the picker's result back against
		// it.
		pickIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
		return next(main, type);
	}

	/** The picker closes once the server took the choice; its result goes back and the popup is refilled. */
	void closed(Activity picker, int popupId, String expected) {
		waitFor("the choice taken", picker::isFinishing);
		// The result is passed to MainActivity by hand, as the system would, which lets the cart
		// refill the popup from the server.
		shadowOf(main).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		waitFor(expected, () -> popupText(popupId).equals(expected));
	}

	static String popupText(int id) {
		return text(popup().getContentView(), id);
	}

	/** The picker's list rows, once it has that many. */
	static View row(Activity a, int listId, int count, int i) {
		ViewGroup list = (ViewGroup) a.findViewById(listId);
		// Picker lists fill from the server, so a row is read only once the list has the expected
		// count.
		waitFor(count + " rows", () -> list.getChildCount() == count);
		return list.getChildAt(i);
	}

	@Test
	public void addressShippingAndPayWayPickersChangeTheOrder() {
		main = startLoggedIn();
		// A second address is added before the cart opens, so the address picker lists two rows
		// and row 1 is the new one.
		await("member.insertAddress", () -> ApiManager.insertAddress(main, "1", "李四", "lisi", "2", "21", "211", "世纪大道2号",
				"shijidadao2hao", "200000", "13900000000", "0", "310101199001011234", "", ""));
		openCartLoggedIn("201");
		settle();
		assertEquals("张三,广东省广州市天河区体育西路1号", popupText(R.id.tv_address));

		UserAddressActivity addresses = open(R.id.ll_order_address, UserAddressActivity.class);
		row(addresses, R.id.xrv_user_address, 2, 1).performClick();
		closed(addresses, R.id.tv_address, "李四,上海市上海市浦东新区世纪大道2号");

		PickPostWayActivity postWays = open(R.id.ll_post_way, PickPostWayActivity.class);
		// Row 1 of the two post ways is express; the picker takes the choice only through the
		// title's right button.
		View express = row(postWays, R.id.recyclerView, 2, 1);
		assertEquals("快递直邮", text(express, R.id.item_title));
		click(express);
		click(postWays.findViewById(R.id.title_right_text));
		closed(postWays, R.id.tv_post_name, "快递直邮");
		// goods 39.00 + the seller's postage 8.00 + express 30.00
		assertEquals("￥77.00", popupText(R.id.tv_order_amount));

		PickPayWayActivity payWays = open(R.id.ll_pay_way, PickPayWayActivity.class);
		// One pay way is offered, so row 0 is Alipay and the popup text stays the same after the
		// round trip.
		View alipay = row(payWays, R.id.recyclerView, 1, 0);
		assertEquals("支付宝", text(alipay, R.id.item_title));
		click(alipay);
		closed(payWays, R.id.tv_pay_way, "支付宝");
	}

	/** Picks a discount in PickDiscountActivity and confirms it. */
	void discount(Consumer<PickDiscountActivity> choose, String deduction) {
		PickDiscountActivity pick = open(R.id.ll_pick_discount, PickDiscountActivity.class);
		// Waits for the two coupon rows so the choose step sees a filled picker.
		row(pick, R.id.ll_coupons_container, 2, 0);
		choose.accept(pick);
		click(pick.findViewById(R.id.title_right_text));
		closed(pick, R.id.tv_deduction, deduction);
	}

	@Test
	public void discountPickerTakesAVoucherACouponACodeOrNothing() {
		openCart("101");
		settle();
		// A voucher of 5 out of the 50 available makes the deduction 5.00.
		discount(pick -> {
			assertEquals("50", text(pick.findViewById(R.id.ll_voucher), R.id.tv_voucher));
			click(pick.findViewById(R.id.cb_voucher));
			((TextView) pick.findViewById(R.id.et_voucher)).setText("5");
		}, "-￥5.00");
		// The voucher box comes back ticked; picking coupon row 0 makes the deduction 20.00.
		discount(pick -> {
			assertTrue(((CheckBox) pick.findViewById(R.id.cb_voucher)).isChecked());
			click(row(pick, R.id.ll_coupons_container, 2, 0));
		}, "-￥20.00");
		// The code save10 takes 10.00; unticking the code box afterwards brings the deduction back
		// to zero.
		discount(pick -> {
			click(pick.findViewById(R.id.cb_discount_code));
			((TextView) pick.findViewById(R.id.et_discount_num)).setText("save10");
		}, "-￥10.00");
		discount(pick -> click(pick.findViewById(R.id.cb_discount_code)), "-￥0.00");
	}

	@Test
	public void insuranceInvoiceBalancePriceDetailAndAgreement() {
		openCart("101");
		View p = settle();
		click(p.findViewById(R.id.cb_safe_fee));
		// 255.90 + 4.38 insurance = 260.28.
		waitFor("the insurance", () -> popupText(R.id.tv_order_amount).equals("￥260.28"));
		click(p.findViewById(R.id.cb_take_bill));

		// the balance picker caps what is typed at the member's balance
		BalanceDeductibleActivity balance = open(R.id.ll_balance_deductions, BalanceDeductibleActivity.class);
		((TextView) balance.findViewById(R.id.et_balance)).setText("1000");
		click(balance.findViewById(R.id.title_right_text));
		// 1000 is over the 100.00 balance, so the deduction is 100.00 and the amount is 260.28 -
		// 100.00 = 160.28.
		closed(balance, R.id.tv_deduction_amount, "-￥100.00");
		assertEquals("￥160.28", popupText(R.id.tv_order_amount));
		// the refill reads both boxes back from the server
		assertTrue(((CheckBox) p.findViewById(R.id.cb_safe_fee)).isChecked());
		assertTrue(((CheckBox) p.findViewById(R.id.cb_take_bill)).isChecked());

		click(p.findViewById(R.id.ll_price_detail));
		PriceDetailActivity detail = next(main, PriceDetailActivity.class);
		// Seven rows in this order, and they add up: 219.00 - 100.00 + 21.90 + 0.00 + 15.00 + 4.38
		// = 160.28.
		String[] rows = { "商品总价￥219.00", "余额、优惠抵扣-￥100.00", "税费￥21.90", "欧盟境内运费￥0.00", "国际运费￥15.00",
				"货损保险费用￥4.38", "应付总金额￥160.28" };
		for (int i = 0; i < rows.length; i++) {
			View r = row(detail, R.id.recyclerView, 7, i);
			assertEquals(rows[i], text(r, R.id.text_name) + text(r, R.id.text_price));
		}

		// The agreement link opens a screen for the server's agreement page; unticking the read
		// box then disables confirm.
		click(p.findViewById(R.id.tv_read_agree));
		assertEquals(server.getBaseUrl() + "h5/agreement", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
		click(p.findViewById(R.id.cb_read_agree));
		assertFalse(p.findViewById(R.id.tv_confirm_pay).isEnabled());
	}

	/** Confirms the order in the popup and waits for the screen the cart opens next. */
	void pay() {
		click(popup().getContentView().findViewById(R.id.tv_confirm_pay));
		// Either OrderInfoActivity or PaySuccessActivity may come next, so this waits only for
		// some started activity.
		waitFor("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null);
	}

	@Test
	public void unpaidAlipayOpensTheOrderAndTheCartEmpties() {
		openCart("201");
		settle();
		pay();
		// With PayTask's status left null, the order is not paid: the cart opens the order by its
		// number, closes the popup and empties.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("orderSn").length() > 0);
		assertFalse(cart.isPopupShowing());
		waitFor("the empty cart", () -> view(R.id.ll_cart_empty).getVisibility() == View.VISIBLE);
	}

	@Test
	public void confirmWithoutAnAddressAsksForOne() {
		main = startLoggedIn();
		// The seeded address is removed, so the popup's address is blank and confirm stops with a
		// toast, leaving the popup open.
		await("member.deleteAddress", () -> ApiManager.deleteAddress(main, "1", "1"));
		openCartLoggedIn("201");
		settle();
		assertEquals("", popupText(R.id.tv_address));
		click(popup().getContentView().findViewById(R.id.tv_confirm_pay));
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		assertTrue(cart.isPopupShowing());
	}

	@Test
	public void paidAlipayAsksTheServerThenShowsPaySuccessAndItsButtons() {
		// The faked Alipay status set here makes this a paid run; @After clears it.
		PayTask.setResultStatus("9000");
		openCart("201");
		settle();
		click(popup().getContentView().findViewById(R.id.tv_confirm_pay));
		// The loading dialog shows while the cart waits to ask the server about the payment.
		waitFor("the payment", () -> cart.loadingDialog.isShowing());
		// the cart asks the server one second after Alipay answers
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the paid screen", () -> shadowOf(main).peekNextStartedActivity() != null);
		PaySuccessActivity paid = next(main, PaySuccessActivity.class);
		assertFalse(cart.loadingDialog.isShowing());
		String orderSn = text(paid.getWindow().getDecorView(), R.id.tv_order_sn);
		assertTrue(orderSn.length() > 0);
		// 62.00 is what the order for 201 comes to, the same sum the balance test below covers in
		// full.
		assertEquals("￥62.00", text(paid.getWindow().getDecorView(), R.id.tv_pay_price));
		assertEquals("支付宝", text(paid.getWindow().getDecorView(), R.id.tv_pay_way));

		click(paid.findViewById(R.id.btn_back2main));
		Intent home = shadowOf(paid).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The intent is handed to the running MainActivity by calling onNewIntent directly, and it
		// must switch back to the home tab.
		InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, home); // MainActivity is singleTask
		assertEquals(0, ((EUFragmentTabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
		// View order must open the order by the number shown and close the paid screen.
		click(paid.findViewById(R.id.btn_view_order));
		Intent order = shadowOf(paid).getNextStartedActivity();
		assertEquals(OrderInfoActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(orderSn, order.getStringExtra("orderSn"));
		assertTrue(paid.isFinishing());
	}

	@Test
	public void balanceCoveringTheOrderPaysWithoutAlipay() {
		openCart("201");
		settle();
		// A balance of 62 equals the order amount, so nothing is left to pay and confirm skips
		// Alipay, paying from the balance.
		BalanceDeductibleActivity balance = open(R.id.ll_balance_deductions, BalanceDeductibleActivity.class);
		((TextView) balance.findViewById(R.id.et_balance)).setText("62");
		click(balance.findViewById(R.id.title_right_text));
		closed(balance, R.id.tv_order_amount, "￥0.00");
		pay();
		PaySuccessActivity paid = next(main, PaySuccessActivity.class);
		assertEquals("余额支付", text(paid.getWindow().getDecorView(), R.id.tv_pay_way));
	}

	@Test
	public void pickersStayOpenOnWhatTheServerRefusesAndABadBalance() {
		openCart("201");
		settle();
		PickDiscountActivity pick = open(R.id.ll_pick_discount, PickDiscountActivity.class);
		// Row 1 is the coupon for orders from 100.00.
		View coupon = row(pick, R.id.ll_coupons_container, 2, 1);
		// a voucher over the goods amount (39.00), a coupon for orders from 100.00, an unknown code
		click(pick.findViewById(R.id.cb_voucher));
		((TextView) pick.findViewById(R.id.et_voucher)).setText("40");
		// Each confirm waits for the server's refusal; after all three, the picker must still be
		// open.
		await("order.changeDiscountAmount", () -> click(pick.findViewById(R.id.title_right_text)));
		click(coupon);
		await("order.changeDiscountAmount", () -> click(pick.findViewById(R.id.title_right_text)));
		click(pick.findViewById(R.id.cb_discount_code));
		((TextView) pick.findViewById(R.id.et_discount_num)).setText("NOPE");
		await("order.changeDiscountAmount", () -> click(pick.findViewById(R.id.title_right_text)));
		assertFalse(pick.isFinishing());

		BalanceDeductibleActivity balance = open(R.id.ll_balance_deductions, BalanceDeductibleActivity.class);
		((TextView) balance.findViewById(R.id.et_balance)).setText("1..2");
		click(balance.findViewById(R.id.title_right_text));
		assertEquals("余额抵扣输入格式错误", ShadowToast.getTextOfLatestToast());
		((TextView) balance.findViewById(R.id.et_balance)).setText("-1");
		click(balance.findViewById(R.id.title_right_text));
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(balance.isFinishing());
	}
}

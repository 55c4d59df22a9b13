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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.entities.apis.goods.AddCart;
import com.rennoza.eurgoapp.fragments.main.CartFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;

/** The cart tab and CartActivity: lines by store, select, count, delete, settle. */
public class CartTest extends AppTestBase {
	MainActivity main;
	CartFragment cart;

	/** Puts a line of the goods in the seeded member's cart through the app's own call, as goods detail does. */
	static void addCart(String goodsCommonId) {
		AtomicBoolean added = new AtomicBoolean();
		Observable<AddCart> reply = RxBus.getInstance().register("order.addCart", AddCart.class);
		reply.subscribe(a -> added.set(true));
		ApiManager.addCart(RuntimeEnvironment.getApplication(), "1", goodsCommonId, "", "1");
		waitFor("the cart line", added::get);
		RxBus.getInstance().unregister("order.addCart", reply);
	}

	/** Logged in, the goods in the cart, the cart tab showing its lines. */
	CartFragment openCart(String... goodsCommonIds) {
		main = startLoggedIn();
		for (String id : goodsCommonIds)
			addCart(id);
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		cart = (CartFragment) tabs.getLastFragment();
		waitFor("the cart lines", () -> view(R.id.ll_bottom).getVisibility() == View.VISIBLE);
		return cart;
	}

	View view(int id) {
		return cart.getView().findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The j-th goods row of the i-th store row. */
	View line(int store, int j) {
		XRecyclerView list = (XRecyclerView) view(R.id.xrv_cart);
		return ((ViewGroup) list.getChildAt(store).findViewById(R.id.container_goods)).getChildAt(j);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	void click(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void waitForTotal(String total) {
		waitFor("total " + total, () -> text(R.id.tv_total_price).equals(total));
	}

	@Test
	public void cartTabShowsLoginEntryThenLinesByStoreRefreshesAndShowsEmpty() {
		main = startApp();
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		shadowOf(Looper.getMainLooper()).idle();
		cart = (CartFragment) tabs.getLastFragment();
		assertEquals(View.VISIBLE, view(R.id.ll_no_login).getVisibility());
		assertEquals(View.GONE, view(R.id.xrv_cart).getVisibility());

		click(view(R.id.tv_login));
		logIn(main, ACCOUNT, PASSWORD);
		waitFor("the empty cart", () -> view(R.id.ll_cart_empty).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, view(R.id.ll_no_login).getVisibility());

		addCart("101");
		addCart("201");
		addCart("301");
		click(view(R.id.ll_cart_empty));
		waitForTotal("347.00");
		XRecyclerView list = (XRecyclerView) view(R.id.xrv_cart);
		assertEquals(2, list.getAdapter().getItemCount());
		assertEquals("柏林药房", text(list.getChildAt(0), R.id.textview_store));
		assertEquals("Aptamil 婴儿奶粉", text(line(0, 0), R.id.textview_goodsName));
		assertEquals("HiPP 有机米粉", text(line(0, 1), R.id.textview_goodsName));
		assertEquals("慕尼黑超市", text(list.getChildAt(1), R.id.textview_store));
		assertEquals("结算(3)", text(R.id.tv_to_billing));

		addCart("202");
		list.pullToRefresh();
		waitForTotal("389.00");
		assertEquals(2, ((ViewGroup) list.getChildAt(1).findViewById(R.id.container_goods)).getChildCount());
	}

	@Test
	public void cartActivityFromGoodsDetailShowsTheCartAndItsBackArrowCloses() {
		startLoggedIn();
		addCart("101");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.rennoza.eurgoapp.activities.goods.GoodsDetailActivity.class)
				.putExtra("url", server.getBaseUrl() + "h5/goods?cid=101");
		Activity detail = org.robolectric.Robolectric.buildActivity(com.rennoza.eurgoapp.activities.goods.GoodsDetailActivity.class, intent)
				.setup().get();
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
		click(line(1, 0).findViewById(R.id.checkbox_goods));
		waitForTotal("258.00");
		assertEquals("结算(2)", text(R.id.tv_to_billing));
		assertFalse(((CheckBox) view(R.id.cb_select_all)).isChecked());

		click(((XRecyclerView) view(R.id.xrv_cart)).getChildAt(0).findViewById(R.id.checkbox_store));
		waitForTotal("0.00");
		assertEquals("结算(0)", text(R.id.tv_to_billing));

		click(view(R.id.cb_select_all));
		waitForTotal("347.00");
		assertEquals("结算(3)", text(R.id.tv_to_billing));
		assertTrue(((CheckBox) view(R.id.cb_select_all)).isChecked());
	}

	@Test
	public void plusAndMinusChangeTheCountButNotBelowOne() {
		openCart("201");
		click(line(0, 0).findViewById(R.id.imageview_reduce));
		click(line(0, 0).findViewById(R.id.imageview_increase));
		waitForTotal("78.00");
		assertEquals("2", text(line(0, 0), R.id.textview_number));
		assertEquals("结算(2)", text(R.id.tv_to_billing));
		click(line(0, 0).findViewById(R.id.imageview_reduce));
		waitForTotal("39.00");
		assertEquals("1", text(line(0, 0), R.id.textview_number));
	}

	@Test
	public void deleteInEditModeAsksForAPickThenConfirms() {
		openCart("101", "301");
		click(view(R.id.tv_title_right));
		assertEquals("完成", text(R.id.tv_title_right));
		assertEquals(View.VISIBLE, view(R.id.tv_delete).getVisibility());
		assertEquals(View.GONE, view(R.id.tv_to_billing).getVisibility());
		click(view(R.id.tv_delete));
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());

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
		waitFor("the order popup", cart::isPopupShowing);
		return popup().getContentView();
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void settleAsksForAPickThenFillsTheOrderPopupAndBackClosesIt() {
		openCart("101");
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
		assertEquals("-￥0.00", text(p, R.id.tv_deduction));
		assertEquals("账户余额：￥100.00", text(p, R.id.tv_member_money));
		assertEquals("货损保险￥4.38", text(p, R.id.cb_safe_fee));
		// goods 219.00 + customs 10% 21.90 + shipping 15.00 (the seller's own postage is free above 199.00)
		assertEquals("￥255.90", text(p, R.id.tv_order_amount));
		assertEquals("（含其他费用：￥21.90）", text(p, R.id.tv_other_fee));
		assertEquals(View.VISIBLE, view(R.id.v_shadow).getVisibility());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(cart.isPopupShowing());
		assertEquals(View.GONE, view(R.id.v_shadow).getVisibility());
		assertFalse(main.isFinishing());
	}
}

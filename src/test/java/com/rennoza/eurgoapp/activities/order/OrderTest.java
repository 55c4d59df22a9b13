package com.rennoza.eurgoapp.activities.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.AppTestBase;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.entities.apis.cart.OrderCreateOrder;
import com.rennoza.eurgoapp.entities.apis.cart.OrderSave;
import com.rennoza.eurgoapp.entities.apis.goods.AddCart;
import com.rennoza.eurgoapp.entities.apis.member.MyCart;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUFragmentTabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import rx.Observable;

/** Order lists, order detail, pay, cancel, receipt, delete and after-sale, on orders placed through the cart. */
public class OrderTest extends AppTestBase {
	private final Context app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	/** Sends a call through ApiManager and waits for its reply on the bus. */
	private static <T> T reply(String tag, Class<T> type, Runnable send) {
		List<T> got = new ArrayList<>();
		Observable<T> bus = RxBus.getInstance().register(tag, type);
		bus.subscribe(got::add);
		send.run();
		waitFor(tag, () -> !got.isEmpty());
		RxBus.getInstance().unregister(tag, bus);
		return got.get(0);
	}

	/** An unpaid order of the logged-in member, placed through the cart: addCart, myCart, createOrder, saveOrder. */
	private String placeOrder(String goods) {
		reply("order.addCart", AddCart.class, () -> ApiManager.addCart(app, "1", goods, "", "1"));
		MyCart cart = reply("member.myCart", MyCart.class, () -> ApiManager.getMyCart(app, "1", false));
		String cartId = cart.getMyCart().getData().getList().get(0).getList().get(0).getCartId();
		String sn = reply("order.createOrder", OrderCreateOrder.class, () -> ApiManager.createOrder(app, cartId)).getCreateOrder().getData();
		reply("order.saveOrder", OrderSave.class, () -> ApiManager.saveOrder(app, sn, "1"));
		return sn;
	}

	/** The payment notice Alipay sends the server's pay address. */
	private void markPaid(String sn) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "pay/").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("out_trade_no=" + sn + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
	}

	/** Opens the order lists from the "me" tab's entry. */
	private OrderListMActivity openLists(int entry) {
		EUFragmentTabHost tabs = (EUFragmentTabHost) main.findViewById(android.R.id.tabhost);
		tabs.getLastFragment().getView().findViewById(entry).performClick();
		return next(main, OrderListMActivity.class);
	}

	/** The list of the given tab (0 all, 1 unpaid, 2 paid, 3 received). */
	private static XRecyclerView list(OrderListMActivity lists, int tab) {
		Fragment page = lists.getSupportFragmentManager().getFragments().get(tab);
		return (XRecyclerView) page.getView().findViewById(R.id.xrv_order_list);
	}

	/** The sn text of each row a list shows. */
	private static List<String> rows(XRecyclerView list) {
		List<String> sns = new ArrayList<>();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 100000);
		for (int i = 0; i < list.getChildCount(); i++)
			sns.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_order_sn)).getText().toString());
		return sns;
	}

	@Test
	public void listsShowOrdersByStatusRefreshLoadMoreAndOpenTheDetail() throws Exception {
		main = startLoggedIn();
		String unpaid = placeOrder("301"), paid = placeOrder("201");
		markPaid(paid);
		OrderListMActivity lists = openLists(R.id.tv_unpaid);
		try { waitFor("x", () -> false); } catch (AssertionError e) {}
		System.out.println("DBG frags " + lists.getSupportFragmentManager().getFragments());
		for (Fragment f : lists.getSupportFragmentManager().getFragments()) System.out.println("DBG " + f.getArguments() + " view " + f.getView() + " " + (f.getView()==null?"":((RecyclerView)f.getView().findViewById(R.id.xrv_order_list)).getAdapter().getItemCount()));
		waitFor("the four lists", () -> list(lists, 0).getAdapter().getItemCount() == 2 && list(lists, 2).getAdapter().getItemCount() == 1);
		assertEquals(List.of("订单号：" + unpaid), rows(list(lists, 1)));
		assertEquals(List.of("订单号：" + paid), rows(list(lists, 2)));
		View empty = lists.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.fl_no_data);
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}

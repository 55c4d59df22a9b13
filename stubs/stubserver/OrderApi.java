// Stand-in for the shop's backend server, for runs and tests: the cart, the order being confirmed
// (address, shipping, payment, discounts, balance, insurance, invoice), saving and paying it, and
// the member's orders. Amounts are cents.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ShopData.Address;
import stubserver.ShopData.CartLine;
import stubserver.ShopData.Comment;
import stubserver.ShopData.Coupon;
import stubserver.ShopData.Goods;
import stubserver.ShopData.Member;
import stubserver.ShopData.Order;
import stubserver.ShopData.OrderLine;
import stubserver.ShopData.Seller;
import stubserver.ShopData.Totals;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;

class OrderApi {

	static final int CART_TEMP = 70, NO_PAY = 10, PAID = 20, SENT = 30, RECEIVED = 40, CANCELED = 80;

	static void register(ShopServer server) {
		final ShopData d = server.data;

		server.on("member.myCart", f -> ok(cart(d, f.str("member_id"))));
		server.on("order.addCart", f -> {
			Goods g = d.goods.get(f.str("goods_commonid"));
			long quantity = f.num("quantity", 0);
			String error = !d.members.containsKey(f.str("member_id")) ? "请先登录"
					: g == null ? "商品不存在"
					: !f.str("store_id").isEmpty() && !f.str("store_id").equals(g.sellerId) ? "该商家不销售此商品"
					: quantity < 1 ? "购买数量至少为1" : null;
			if (error != null) {
				Map<String, Object> reply = fail(error);
				reply.put("data", error);
				return reply;
			}
			CartLine line = null;
			for (CartLine l : d.cart.values()) {
				line = l.memberId.equals(f.str("member_id")) && l.cid.equals(g.cid) ? l : line;
			}
			if (line == null) {
				line = new CartLine();
				line.id = d.newId();
				line.memberId = f.str("member_id");
				line.cid = g.cid;
				d.cart.put(line.id, line);
			}
			line.num += (int) quantity;
			return ok("已加入购物车");
		});
		server.on("order.updateCart", f -> {
			CartLine line = d.cart.get(f.str("cart_id"));
			long num = f.num("goods_num", 0);
			if (line == null || !line.memberId.equals(f.str("member_id"))) {
				return fail("购物车中没有该商品");
			}
			if (num < 1) {
				return fail("购买数量至少为1");
			}
			line.num = (int) num;
			return ok(cart(d, line.memberId));
		});
		server.on("order.selectCart", f -> {
			List<String> ids = Arrays.asList(f.str("cart_ids").split(","));
			for (CartLine l : d.cart.values()) {
				if (l.memberId.equals(f.str("member_id"))) {
					l.selected = ids.contains(l.id);
				}
			}
			return ok(cart(d, f.str("member_id")));
		});
		server.on("order.selectDelCart", f -> {
			List<String> ids = Arrays.asList(f.str("cart_ids").split(","));
			d.cart.values().removeIf(l -> l.memberId.equals(f.str("member_id")) && ids.contains(l.id));
			return ok(cart(d, f.str("member_id")));
		});

		server.on("order.createOrder", f -> {
			Order o = new Order();
			o.memberId = f.str("member_id");
			for (String id : f.str("cart_ids").split(",")) {
				CartLine l = d.cart.get(id);
				if (l != null && l.memberId.equals(o.memberId)) {
					OrderLine line = new OrderLine();
					line.cid = l.cid;
					line.num = l.num;
					line.price = d.goods.get(l.cid).price;
					o.lines.add(line);
					o.cartIds.add(l.id);
				}
			}
			if (o.lines.isEmpty()) {
				return fail("请选择商品");
			}
			o.sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + d.newId();
			o.state = CART_TEMP;
			o.addTime = ShopData.now();
			o.buyer = d.defaultAddress(o.memberId);
			d.orders.put(o.sn, o);
			return ok(o.sn);
		});
		server.on("order.getOrderDetailInfo", f -> {
			Order o = own(d, f);
			return o == null ? fail("订单不存在") : ok(detail(d, o));
		});
		server.on("order.changeOrderAddress", f -> {
			Order o = temp(d, f);
			Address a = d.addresses.get(f.str("address_id"));
			if (o == null || a == null || !a.memberId.equals(o.memberId)) {
				return ok(false);
			}
			o.buyer = a;
			return ok(true);
		});
		server.on("order.getAllPostName", f -> {
			List<Object> list = new ArrayList<>();
			for (Map.Entry<Integer, Object[]> e : ShopData.POST_WAYS.entrySet()) {
				list.add(map("shipping_type", e.getKey(), "post_name", e.getValue()[0]));
			}
			return own(d, f) == null ? fail("订单不存在") : ok(list);
		});
		server.on("order.changeOrderPostName", f -> {
			Order o = temp(d, f);
			int type = (int) f.num("shipping_type", 0);
			if (o == null || !ShopData.POST_WAYS.containsKey(type)) {
				return ok(false);
			}
			o.shippingType = type;
			return ok(true);
		});
		server.on("order.getAllPayType", f -> {
			List<Object> list = new ArrayList<>();
			for (Map.Entry<String, String> e : ShopData.PAY_WAYS.entrySet()) {
				list.add(map("payment_code", e.getKey(), "payment_name", e.getValue()));
			}
			return own(d, f) == null ? fail("订单不存在") : ok(list);
		});
		server.on("order.changePayType", f -> {
			Order o = temp(d, f);
			if (o == null || !ShopData.PAY_WAYS.containsKey(f.str("payment_code"))) {
				return ok(false);
			}
			o.paymentCode = f.str("payment_code");
			return ok(true);
		});
		server.on("order.getAllDiscount", f -> {
			Order o = own(d, f);
			if (o == null) {
				return fail("订单不存在");
			}
			Member m = d.members.get(o.memberId);
			List<Object> coupons = new ArrayList<>();
			for (Coupon c : d.coupons.values()) {
				if (c.memberId.equals(m.id) && !c.used) {
					coupons.add(map("id", c.id, "member_id", c.memberId, "name", c.name, "need_amount", String.valueOf(c.need),
							"reduce_amount", String.valueOf(c.reduce), "start_time", String.valueOf(c.start),
							"end_time", String.valueOf(c.end), "state", 1));
				}
			}
			return ok(map("selected_discount_type", o.discountType, "coupon_id", o.discountType == 2 ? o.couponId : "",
					"coupon_list", coupons, "deduction_voucher", o.discountType == 1 ? String.valueOf(o.voucherYuan) : "",
					"voucher_money", String.valueOf(m.voucherMoney), "show_voucher", m.voucherMoney > 0,
					"show_coupon", !coupons.isEmpty(), "show_promo_code", true));
		});
		server.on("order.changeDiscountAmount", f -> {
			Order o = temp(d, f);
			if (o == null) {
				return ok(false);
			}
			Member m = d.members.get(o.memberId);
			long goods = totals(d, o).goods;
			String value = f.str("discount_value");
			switch ((int) f.num("discount_type", 0)) {
				case 1:
					long yuan = value.matches("\\d{1,9}") ? Long.parseLong(value) : -1;
					if (yuan < 1 || yuan > m.voucherMoney || yuan * 100 > goods) {
						return ok(false);
					}
					o.voucherYuan = yuan;
					break;
				case 2:
					Coupon c = d.coupons.get(value);
					long now = ShopData.now();
					if (c == null || c.used || !c.memberId.equals(m.id) || c.need > goods || now < c.start || now > c.end) {
						return ok(false);
					}
					o.couponId = c.id;
					break;
				case 3:
					if (!d.promoCodes.containsKey(value.toUpperCase())) {
						return ok(false);
					}
					o.promoCode = value.toUpperCase();
					break;
				case 4:
					break;
				default:
					return ok(false);
			}
			o.discountType = (int) f.num("discount_type", 0) % 4;
			return ok(true);
		});
		server.on("order.useMemberMoney", f -> {
			Order o = temp(d, f);
			long money = f.num("money", -1);
			if (o == null || money < 0 || money > d.members.get(o.memberId).money) {
				return ok(false);
			}
			o.balance = money;
			return ok(true);
		});
		server.on("order.changeSafeFee", f -> {
			Order o = temp(d, f);
			if (o == null || !f.str("safe_fee").matches("[12]")) {
				return ok(false);
			}
			o.safeFee = "1".equals(f.str("safe_fee"));
			return ok(true);
		});
		server.on("order.changeTakeBill", f -> {
			Order o = temp(d, f);
			if (o == null || !f.str("take_bill").matches("[12]")) {
				return ok(false);
			}
			o.takeBill = "1".equals(f.str("take_bill"));
			return ok(true);
		});
		server.on("order.saveOrder", f -> {
			Order o = temp(d, f);
			if (o == null) {
				return fail("订单不存在或已提交");
			}
			if (o.buyer == null) {
				return fail("请选择收货地址");
			}
			Member m = d.members.get(o.memberId);
			Totals t = totals(d, o);
			if (o.discountType == 1 && o.voucherYuan > m.voucherMoney
					|| o.discountType == 2 && d.coupons.get(o.couponId).used) {
				return fail("优惠已失效，请重新选择");
			}
			o.saved = t;
			m.money -= t.balance;
			if (o.discountType == 1) {
				m.voucherMoney -= o.voucherYuan;
			} else if (o.discountType == 2) {
				d.coupons.get(o.couponId).used = true;
			}
			d.cart.keySet().removeAll(o.cartIds);
			o.addTime = ShopData.now();
			o.state = t.amount == 0 ? PAID : NO_PAY;
			o.paymentCode = t.amount == 0 ? "WALLET" : o.paymentCode;
			return ok(pay(d, o));
		});
		server.on("order.isSuccessPay", f -> {
			Order o = own(d, f);
			if (o == null) {
				return fail("订单不存在");
			}
			return ok(map("success_pay", isPaid(o), "payment_code", o.paymentCode, "payment_name", payName(o)));
		});
		server.on("order.directPay", f -> {
			Order o = own(d, f);
			return o == null || o.state != NO_PAY ? fail("该订单无需支付") : ok(pay(d, o));
		});

		server.on("member.orderList", f -> {
			int status = (int) f.num("status", 15);
			List<Order> mine = new ArrayList<>();
			for (Order o : d.orders.values()) {
				if (o.memberId.equals(f.str("member_id")) && !o.deleted && (status & statusBit(o.state)) != 0) {
					mine.add(0, o);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Order o : MemberApi.page(mine, f.num("page", 1))) {
				list.add(listItem(d, o));
			}
			return ok(map("list", list, "totalPage", MemberApi.pages(mine.size())));
		});
		server.on("member.orderDetail", f -> {
			Order o = own(d, f);
			return o == null || o.state == CART_TEMP ? fail("订单不存在") : ok(info(d, o));
		});
		server.on("member.deleteOrder", f -> {
			Order o = own(d, f);
			if (o != null && o.state == NO_PAY) {
				Member m = d.members.get(o.memberId);
				m.money += o.saved.balance;
				if (o.discountType == 1) {
					m.voucherMoney += o.voucherYuan;
				} else if (o.discountType == 2) {
					d.coupons.get(o.couponId).used = false;
				}
				o.state = CANCELED;
				return ok("订单已取消");
			}
			if (o != null && o.state == CANCELED) {
				o.deleted = true;
				return ok("订单已删除");
			}
			return fail("该订单不能删除");
		});
		server.on("member.completeOrder", f -> {
			Order o = own(d, f);
			if (o == null || o.state != SENT) {
				return fail("该订单尚未发货");
			}
			o.state = RECEIVED;
			for (OrderLine line : o.lines) {
				Comment c = new Comment();
				c.id = d.newId();
				c.memberId = o.memberId;
				c.orderSn = o.sn;
				c.cid = line.cid;
				c.num = line.num;
				c.price = line.price;
				c.buyTime = o.addTime;
				d.comments.put(c.id, c);
			}
			return ok("确认收货成功");
		});
	}

	/** Payment notice: an unpaid order becomes paid. */
	static boolean markPaid(ShopData d, String sn) {
		Order o = sn == null ? null : d.orders.get(sn);
		if (o == null || o.state != NO_PAY) {
			return false;
		}
		o.state = PAID;
		return true;
	}

	/** The seller ships a paid order. */
	static boolean ship(ShopData d, String sn) {
		Order o = sn == null ? null : d.orders.get(sn);
		if (o == null || o.state != PAID) {
			return false;
		}
		o.waybill = "WB" + o.sn;
		o.state = SENT;
		return true;
	}

	private static Order own(ShopData d, ShopServer.Form f) {
		Order o = d.orders.get(f.str("order_sn"));
		return o != null && !o.deleted && o.memberId.equals(f.str("member_id")) ? o : null;
	}

	/** The member's order while it is still being confirmed. */
	private static Order temp(ShopData d, ShopServer.Form f) {
		Order o = own(d, f);
		return o != null && o.state == CART_TEMP ? o : null;
	}

	private static boolean isPaid(Order o) {
		return o.state == PAID || o.state == SENT || o.state == RECEIVED;
	}

	/** The order-list status bit of an order state: 1 unpaid, 2 paid or sent, 4 received, 8 closed. */
	private static int statusBit(int state) {
		return state == NO_PAY ? 1 : state == PAID || state == SENT ? 2 : state == RECEIVED ? 4 : state == CANCELED ? 8 : 0;
	}

	static Totals totals(ShopData d, Order o) {
		if (o.saved != null) {
			return o.saved;
		}
		Totals t = new Totals();
		Map<String, Long> bySeller = new LinkedHashMap<>();
		for (OrderLine line : o.lines) {
			Goods g = d.goods.get(line.cid);
			t.goods += line.price * line.num;
			t.customs += line.price * line.num * g.taxRate / 100;
			bySeller.merge(g.sellerId, line.price * line.num, Long::sum);
		}
		for (Map.Entry<String, Long> e : bySeller.entrySet()) {
			Seller s = d.sellers.get(e.getKey());
			t.storeTp += e.getValue() >= s.postFree ? 0 : s.postage;
		}
		t.shipping = (Long) ShopData.POST_WAYS.get(o.shippingType)[1];
		t.safeFeeCost = Math.max(100, t.goods * 2 / 100);
		t.safe = o.safeFee ? t.safeFeeCost : 0;
		if (o.discountType == 1) {
			t.voucher = Math.min(o.voucherYuan * 100, t.goods);
		} else if (o.discountType == 2) {
			Coupon c = d.coupons.get(o.couponId);
			t.favourable = t.goods >= c.need ? c.reduce : 0;
		} else if (o.discountType == 3) {
			t.promo = Math.min(d.promoCodes.get(o.promoCode), t.goods);
		}
		long due = Math.max(0, t.goods + t.shipping + t.other() - t.voucher - t.favourable - t.promo);
		t.balance = Math.min(Math.min(o.balance, d.members.get(o.memberId).money), due);
		t.amount = due - t.balance;
		return t;
	}

	/** The order being confirmed, as the app's OrderDetail reads it. */
	private static Map<String, Object> detail(ShopData d, Order o) {
		Totals t = totals(d, o);
		Address a = o.buyer;
		return map("order_sn", o.sn, "order_state", String.valueOf(o.state), "buyer_id", o.memberId,
				"buyer_address_id", a == null ? "" : a.id, "buyer_name", a == null ? "" : a.consignee,
				"buyer_mobile", a == null ? "" : a.mobile, "buyer_province", a == null ? "" : MemberApi.name(d, a.provinceId),
				"buyer_city", a == null ? "" : MemberApi.name(d, a.cityId), "buyer_district", a == null ? "" : MemberApi.name(d, a.districtId),
				"buyer_address", a == null ? "" : d.regionText(a) + a.address, "order_address", a == null ? "" : d.regionText(a) + a.address,
				"shipping_type", String.valueOf(o.shippingType), "post_name", ShopData.POST_WAYS.get(o.shippingType)[0],
				"payment_code", o.paymentCode, "payment_name", payName(o), "have_safe_fee", o.safeFee ? "1" : "2",
				"take_bill", o.takeBill ? "1" : "2", "is_special_line", "0", "is_combine", false,
				"goods_amount_rmb", str(t.goods), "shipping_fee_rmb", str(t.shipping), "customs_fee_rmb", str(t.customs),
				"store_tp_fee_rmb", str(t.storeTp), "safe_fee_rmb", str(t.safeFeeCost), "other_fee_rmb", str(t.other()),
				"deduction_voucher", str(t.voucher), "favourable", str(t.favourable), "deduction_promo_code", str(t.promo),
				"deduction_amount", str(t.balance), "member_money", str(d.members.get(o.memberId).money),
				"order_amount_rmb", str(t.amount));
	}

	/** What is left to pay, as the app's OrderPay reads it. */
	private static Map<String, Object> pay(ShopData d, Order o) {
		Goods first = d.goods.get(o.lines.get(0).cid);
		int count = 0;
		for (OrderLine line : o.lines) {
			count += line.num;
		}
		long amount = totals(d, o).amount;
		return map("order_sn", o.sn, "order_amount_rmb", str(amount), "subject", first.name + (o.lines.size() > 1 ? "等" : ""),
				"body", "共" + count + "件商品", "need_pay", o.state == NO_PAY, "success_pay", isPaid(o));
	}

	private static Map<String, Object> listItem(ShopData d, Order o) {
		List<Object> goods = new ArrayList<>();
		Map<String, Object> stores = new LinkedHashMap<>();
		for (OrderLine line : o.lines) {
			Goods g = d.goods.get(line.cid);
			Seller s = d.sellers.get(g.sellerId);
			goods.add(goodsItem(d, line));
			stores.put(s.id, map("store_id", s.id, "store_name", s.name, "store_logo", d.baseUrl + "img/store" + s.id + ".png"));
		}
		return map("order_sn", o.sn, "order_state", o.state, "order_status", statusText(o.state), "button", button(d, o),
				"add_time", String.valueOf(o.addTime), "buyer_name", o.buyer.consignee,
				"order_amount_rmb", str(totals(d, o).amount), "shipping_type", ShopData.POST_WAYS.get(o.shippingType)[0],
				"goods", goods, "store_list", new ArrayList<>(stores.values()));
	}

	/** A saved order, as the app's OrderInfo reads it. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> info(ShopData d, Order o) {
		Totals t = totals(d, o);
		Address a = o.buyer;
		Map<String, Map<String, Object>> shops = new LinkedHashMap<>();
		for (OrderLine line : o.lines) {
			Seller s = d.sellers.get(d.goods.get(line.cid).sellerId);
			Map<String, Object> shop = shops.computeIfAbsent(s.id, k -> map("store_name", s.name,
					"wb_num", o.waybill == null ? "" : o.waybill, "status", statusText(o.state), "list", new ArrayList<Object>()));
			((List<Object>) shop.get("list")).add(goodsItem(d, line));
		}
		Map<String, Object> price = map("goods_amount_rmb", str(t.goods), "post_fee", str(t.shipping), "customs_fee", str(t.customs),
				"store_tp_fee_rmb", str(t.storeTp), "safe_fee_rmb", str(t.safe), "other_fee", str(t.other()),
				"deduction_voucher", str(t.voucher), "favourable", str(t.favourable), "deduction_promo_code", str(t.promo),
				"deduction_amount", str(t.balance), "order_amount_rmb", str(t.amount));
		Map<String, Object> order = map("order_sn", o.sn, "order_state", String.valueOf(o.state), "add_time", String.valueOf(o.addTime),
				"button", button(d, o), "buyer_name", a.consignee, "buyer_mobile", a.mobile, "buyer_zipcode", a.zipcode,
				"buyer_province", MemberApi.name(d, a.provinceId), "buyer_city", MemberApi.name(d, a.cityId), "buyer_district", MemberApi.name(d, a.districtId),
				"address", a.address, "buyer_address", d.regionText(a) + a.address,
				"shipping_type", ShopData.POST_WAYS.get(o.shippingType)[0], "shipping_fee_rmb", str(t.shipping),
				"payment_code", o.paymentCode, "goods_amount_rmb", str(t.goods), "favourable", str(t.favourable),
				"store_tp_fee_rmb", str(t.storeTp), "order_amount_rmb", str(t.amount), "order_pkg_status", statusText(o.state));
		return map("price", price, "order", order, "list", new ArrayList<>(shops.values()));
	}

	private static Map<String, Object> goodsItem(ShopData d, OrderLine line) {
		Goods g = d.goods.get(line.cid);
		return map("goods_commonid", g.cid, "goods_name", g.name, "goods_image", GoodsApi.image(d, g),
				"goods_price", str(line.price), "goods_num", String.valueOf(line.num), "order_pkg_store_id", g.sellerId);
	}

	/** The member's cart by seller, as the app's CartData reads it; totals count the selected lines. */
	@SuppressWarnings("unchecked")
	private static Map<String, Object> cart(ShopData d, String memberId) {
		Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
		long totalNum = 0, totalPrice = 0;
		for (CartLine l : d.cart.values()) {
			if (!l.memberId.equals(memberId)) {
				continue;
			}
			Goods g = d.goods.get(l.cid);
			Seller s = d.sellers.get(g.sellerId);
			Map<String, Object> group = groups.computeIfAbsent(s.id, k -> map("store_id", s.id, "store_name", s.name,
					"store_logo", d.baseUrl + "img/store" + s.id + ".png", "num", 0L, "total_price", 0L, "list", new ArrayList<Object>()));
			((List<Object>) group.get("list")).add(map("cart_id", l.id, "buyer_id", memberId, "goods_commonid", g.cid,
					"goods_id", g.cid, "goods_name", g.name, "goods_image", GoodsApi.image(d, g), "goods_num", l.num,
					"goods_price", str(g.price), "is_select", l.selected ? 1 : 2, "store_id", s.id, "store_name", s.name,
					"goods_store_id", s.id));
			group.put("num", (Long) group.get("num") + l.num);
			if (l.selected) {
				group.put("total_price", (Long) group.get("total_price") + g.price * l.num);
				totalNum += l.num;
				totalPrice += g.price * l.num;
			}
		}
		for (Map<String, Object> group : groups.values()) {
			group.put("num", String.valueOf(group.get("num")));
			group.put("total_price", String.valueOf(group.get("total_price")));
		}
		return map("list", new ArrayList<>(groups.values()), "totalNum", str(totalNum), "totalPrice", str(totalPrice), "is_combine", 0);
	}

	private static String button(ShopData d, Order o) {
		if (o.state == RECEIVED) {
			for (Comment c : d.comments.values()) {
				if (c.orderSn.equals(o.sn) && !c.done) {
					return "4";
				}
			}
			return "5";
		}
		return o.state == NO_PAY ? "2" : o.state == SENT ? "3" : o.state == CANCELED ? "6" : "1";
	}

	private static String statusText(int state) {
		return state == NO_PAY ? "未付款" : state == PAID ? "待发货" : state == SENT ? "待收货" : state == RECEIVED ? "交易成功" : "交易关闭";
	}

	private static String payName(Order o) {
		return o.paymentCode.equals("WALLET") ? "余额支付" : ShopData.PAY_WAYS.get(o.paymentCode);
	}

	private static String str(long cents) {
		return String.valueOf(cents);
	}
}

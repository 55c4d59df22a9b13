// Stand-in for the shop's backend server, for runs and tests: the member.* methods of accounts,
// addresses, regions, notices, comments and after-sale claims.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.ShopData.Address;
import stubserver.ShopData.Claim;
import stubserver.ShopData.Comment;
import stubserver.ShopData.Member;
import stubserver.ShopData.Notice;
import stubserver.ShopData.Order;
import stubserver.ShopData.Region;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;

class MemberApi {

	static final int PAGE_SIZE = 10;
	private static final Random random = new Random();

	static void register(ShopServer server) {
		final ShopData d = server.data;

		server.on("member.isReg", f -> {
			String mobile = f.str("mobile");
			int code = !mobile.matches("1[3-9]\\d{9}") ? 3 : d.memberByName(mobile) != null ? 1 : 2;
			return ok(map("error_code", code));
		});
		server.on("member.sendPhoneCode", f -> {
			if (!f.str("mobile").matches("1[3-9]\\d{9}")) {
				return fail("手机号格式错误");
			}
			int code = 100000 + random.nextInt(900000);
			d.phoneCodes.put(f.str("mobile"), code);
			return ok(code);
		});
		server.on("member.register", f -> {
			String mobile = f.str("mobile");
			Integer code = d.phoneCodes.get(mobile);
			if (code == null || code != f.num("verify_code", -1)) {
				return fail("验证码错误");
			}
			if (f.str("username").isEmpty() || f.str("password").isEmpty()) {
				return fail("请填写用户名和密码");
			}
			if (d.memberByName(mobile) != null || d.memberByName(f.str("username")) != null) {
				return fail("该用户名或手机号已注册");
			}
			d.phoneCodes.remove(mobile);
			Member m = new Member();
			m.id = d.newId();
			m.username = f.str("username");
			m.passwordHash = ShopData.hash(f.str("password"));
			m.mobile = mobile;
			m.insertTime = ShopData.now();
			m.loginCount = 1;
			d.members.put(m.id, m);
			return ok(user(d, m));
		});
		server.on("member.login", f -> {
			Member m = d.memberByName(f.str("username"));
			if (m == null || !m.passwordHash.equals(ShopData.hash(f.str("password")))) {
				return fail("用户名或密码错误");
			}
			m.loginCount++;
			return ok(user(d, m));
		});
		server.on("member.getUserInfo", f -> {
			Member m = d.members.get(f.str("member_id"));
			if (m == null) {
				m = d.memberByName(f.str("mobile").isEmpty() ? f.str("username") : f.str("mobile"));
			}
			return m == null ? fail("用户不存在") : ok(user(d, m));
		});
		server.on("member.changePassWord", f -> {
			Member m = d.members.get(f.str("member_id"));
			if (m == null) {
				return fail("用户不存在");
			}
			if (f.fields.containsKey("old_password") && !m.passwordHash.equals(ShopData.hash(f.str("old_password")))) {
				return fail("原密码错误");
			}
			if (f.str("new_password").isEmpty() || !f.str("new_password").equals(f.str("confirm_password"))) {
				return fail("两次输入的密码不一致");
			}
			m.passwordHash = ShopData.hash(f.str("new_password"));
			return ok("密码修改成功");
		});
		server.on("member.updatePersonalInfo", f -> {
			Member m = d.members.get(f.str("member_id"));
			if (m == null) {
				return fail("用户不存在");
			}
			if (f.fields.containsKey("sex") && !f.str("sex").matches("[012]")) {
				return fail("性别无效");
			}
			if (f.fields.containsKey("nick_name") && f.str("nick_name").isEmpty()) {
				return fail("昵称不能为空");
			}
			m.logo = f.fields.containsKey("logo") ? f.str("logo") : m.logo;
			m.nickName = f.fields.containsKey("nick_name") ? f.str("nick_name") : m.nickName;
			m.sex = f.fields.containsKey("sex") ? f.str("sex") : m.sex;
			m.birthDay = f.fields.containsKey("birth_day") ? f.str("birth_day") : m.birthDay;
			m.realName = f.fields.containsKey("real_name") ? f.str("real_name") : m.realName;
			m.email = f.fields.containsKey("email") ? f.str("email") : m.email;
			return ok(user(d, m));
		});

		server.on("member.notice", f -> {
			List<Object> list = new ArrayList<>();
			for (Notice n : page(d.notices, f.num("page", 1))) {
				list.add(map("id", n.id, "title", n.title, "add_time", n.addTime));
			}
			return ok(map("list", list, "totalPage", pages(d.notices.size())));
		});
		server.on("member.noticeDetail", f -> {
			String id = f.fields.containsKey("notice_id") ? f.str("notice_id") : f.str("id");
			for (Notice n : d.notices) {
				if (n.id.equals(id)) {
					return ok(map("id", n.id, "title", n.title, "content", n.content, "add_time", n.addTime));
				}
			}
			return fail("公告不存在");
		});

		server.on("member.address", f -> {
			List<Object> list = new ArrayList<>();
			Address top = d.defaultAddress(f.str("member_id"));
			for (Address a : d.addresses.values()) {
				if (a.memberId.equals(f.str("member_id")) && (f.str("address_id").isEmpty() || a.id.equals(f.str("address_id")))) {
					list.add(a == top ? 0 : list.size(), address(d, a));
				}
			}
			// the list screen shows its empty view on a rejected reply
			return list.isEmpty() ? fail("暂无收货地址") : ok(list);
		});
		server.on("member.insertAddress", f -> {
			if (!d.members.containsKey(f.str("member_id"))) {
				return fail("用户不存在");
			}
			Address a = new Address();
			a.id = d.newId();
			a.memberId = f.str("member_id");
			String error = fillAddress(d, a, f);
			if (error != null) {
				Map<String, Object> reply = fail(error);
				reply.put("data", error);
				return reply;
			}
			boolean first = d.defaultAddress(a.memberId) == null;
			d.addresses.put(a.id, a);
			if (first || "1".equals(f.str("top"))) {
				makeTop(d, a);
			}
			return ok("地址添加成功");
		});
		server.on("member.updateAddress", f -> {
			Address a = ownAddress(d, f);
			if (a == null) {
				return fail("地址不存在");
			}
			Address edited = new Address();
			edited.id = a.id;
			edited.memberId = a.memberId;
			edited.top = a.top;
			String error = fillAddress(d, edited, f);
			if (error != null) {
				return fail(error);
			}
			d.addresses.put(a.id, edited);
			if ("1".equals(f.str("top"))) {
				makeTop(d, edited);
			}
			return ok("地址修改成功");
		});
		server.on("member.deleteAddress", f -> {
			Address a = ownAddress(d, f);
			if (a == null) {
				return fail("地址不存在");
			}
			d.addresses.remove(a.id);
			Address next = d.defaultAddress(a.memberId);
			if (a.top && next != null) {
				makeTop(d, next);
			}
			return ok("地址删除成功");
		});
		server.on("member.topAddress", f -> {
			Address a = ownAddress(d, f);
			if (a == null) {
				return fail("地址不存在");
			}
			makeTop(d, a);
			return ok("默认地址设置成功");
		});

		server.on("member.getProvince", f -> ok(regions(d, "0")));
		server.on("member.getCityByProvince", f -> ok(regions(d, f.str("region_id"))));
		server.on("member.getDistrictByCity", f -> ok(regions(d, f.str("region_id"))));

		server.on("member.claimsApply", f -> {
			Order o = d.orders.get(f.str("order_sn"));
			if (o == null || o.deleted || !o.memberId.equals(f.str("member_id")) || o.state < 20 || o.state > 40) {
				Map<String, Object> reply = fail("该订单不能申请售后");
				reply.put("data", map("error_code", "2"));
				return reply;
			}
			if (d.claims.containsKey(o.sn)) {
				return ok(map("error_code", "3"));
			}
			Claim c = new Claim();
			c.orderSn = o.sn;
			c.memberId = o.memberId;
			c.applyType = f.str("apply_type");
			c.username = f.str("username");
			c.remark = f.str("remark");
			c.images = f.str("images");
			c.reason = f.str("reason");
			c.addTime = ShopData.now();
			d.claims.put(o.sn, c);
			return ok(map("error_code", "1"));
		});

		server.on("member.myComments", f -> {
			boolean done = f.num("type", 1) == 2;
			List<Comment> mine = new ArrayList<>();
			for (Comment c : d.comments.values()) {
				if (c.memberId.equals(f.str("member_id")) && c.done == done) {
					mine.add(0, c);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Comment c : page(mine, f.num("page", 1))) {
				list.add(comment(d, c));
			}
			return ok(map("list", list, "totalPage", pages(mine.size())));
		});
		server.on("member.comment", f -> {
			Comment c = d.comments.get(f.str("comment_id"));
			if (c == null || !c.memberId.equals(f.str("member_id"))) {
				return fail("评价不存在");
			}
			if (c.done) {
				return fail("该商品已评价");
			}
			if (f.num("goods_star", 0) < 1 || f.num("goods_star", 0) > 5) {
				return fail("请为商品打分");
			}
			c.star = (int) f.num("goods_star", 0);
			c.serviceStar = (int) f.num("service_star", 5);
			c.deliveryStar = (int) f.num("delivery_star", 5);
			c.content = f.str("content");
			c.images = f.str("images");
			c.addTime = ShopData.now();
			c.done = true;
			return ok(comment(d, c));
		});
	}

	/** The member as the app's User reads it. */
	static Map<String, Object> user(ShopData d, Member m) {
		int coupons = 0;
		for (ShopData.Coupon c : d.coupons.values()) {
			coupons += c.memberId.equals(m.id) && !c.used ? 1 : 0;
		}
		Address top = d.defaultAddress(m.id);
		return map("id", m.id, "username", m.username, "password", m.passwordHash, "mobile", m.mobile, "nick_name", m.nickName,
				"sex", m.sex, "logo", m.logo, "real_name", m.realName, "email", m.email, "birth_day", m.birthDay,
				"money", String.valueOf(m.money), "voucher_money", String.valueOf(m.voucherMoney), "coupons_total", String.valueOf(coupons),
				"address_id", top == null ? "" : top.id, "insert_time", String.valueOf(m.insertTime),
				"login_count", String.valueOf(m.loginCount), "status", "1", "register_type", "0",
				"HX_username", "hx" + m.id, "HX_password", m.passwordHash.substring(0, 12));
	}

	static Map<String, Object> address(ShopData d, Address a) {
		return map("id", a.id, "member_id", a.memberId, "consignee", a.consignee, "mobile", a.mobile, "province", a.provinceId,
				"city", a.cityId, "district", a.districtId, "province_name", name(d, a.provinceId), "city_name", name(d, a.cityId),
				"district_name", name(d, a.districtId), "address", a.address, "zipcode", a.zipcode, "top", a.top ? "1" : "0",
				"idcard", a.idcard, "idcard_image_p", a.idcardImageP, "idcard_image_b", a.idcardImageB);
	}

	static Map<String, Object> comment(ShopData d, Comment c) {
		ShopData.Goods g = d.goods.get(c.cid);
		ShopData.Seller s = d.sellers.get(g.sellerId);
		Member m = d.members.get(c.memberId);
		return map("id", c.id, "member_id", c.memberId, "member_name", m.username, "member_logo", m.logo, "pkg_sn", c.orderSn,
				"goods_commonid", g.cid, "goods_id", g.cid, "goods_name", g.name, "goods_image", GoodsApi.image(d, g),
				"goods_num", String.valueOf(c.num), "goods_price", String.valueOf(c.price), "spec", GoodsApi.specText(d, g),
				"store_id", s.id, "store_name", s.name, "star", String.valueOf(c.star), "ser_star", String.valueOf(c.serviceStar),
				"content", c.content, "state", c.done ? "1" : "0", "status", c.done ? "2" : "1", "buy_time", String.valueOf(c.buyTime),
				"add_time", String.valueOf(c.addTime));
	}

	static String name(ShopData d, String regionId) {
		Region r = d.regions.get(regionId);
		return r == null ? "" : r.name;
	}

	/** The regions under parentId, in the order of their pinyin. */
	private static List<Object> regions(ShopData d, String parentId) {
		List<Object> list = new ArrayList<>();
		List<Region> sorted = new ArrayList<>(d.regions.values());
		sorted.sort((a, b) -> a.pinyin.compareTo(b.pinyin));
		for (Region r : sorted) {
			if (r.parentId.equals(parentId)) {
				list.add(map("region_id", r.id, "parent_id", r.parentId, "region_name", r.name, "region_pinyin", r.pinyin,
						"region_type", String.valueOf(r.type), "agency_id", "0"));
			}
		}
		return list;
	}

	private static Address ownAddress(ShopData d, ShopServer.Form f) {
		Address a = d.addresses.get(f.str("address_id"));
		return a != null && a.memberId.equals(f.str("member_id")) ? a : null;
	}

	/** Fills the address from the form; answers what is wrong, or null. */
	private static String fillAddress(ShopData d, Address a, ShopServer.Form f) {
		Region district = d.regions.get(f.str("district_id"));
		Region city = d.regions.get(f.str("city_id"));
		if (f.str("consignee").isEmpty() || f.str("address").isEmpty()) {
			return "请填写收货人和详细地址";
		}
		if (!f.str("mobile").matches("1[3-9]\\d{9}")) {
			return "手机号格式错误";
		}
		if (city == null || !city.parentId.equals(f.str("province_id"))
				|| (!f.str("district_id").isEmpty() && (district == null || !district.parentId.equals(city.id)))) {
			return "请选择所在区域";
		}
		a.consignee = f.str("consignee");
		a.consigneePinyin = f.str("consignee_pinyin");
		a.mobile = f.str("mobile");
		a.provinceId = f.str("province_id");
		a.cityId = f.str("city_id");
		a.districtId = f.str("district_id");
		a.address = f.str("address");
		a.addressPinyin = f.str("address_pinyin");
		a.zipcode = f.str("zipcode");
		a.idcard = f.str("idcard");
		a.idcardImageP = f.str("idcard_image_p");
		a.idcardImageB = f.str("idcard_image_b");
		return null;
	}

	private static void makeTop(ShopData d, Address top) {
		for (Address a : d.addresses.values()) {
			if (a.memberId.equals(top.memberId)) {
				a.top = a == top;
			}
		}
	}

	static <T> List<T> page(List<T> all, long page) {
		int from = (int) Math.max(0, (page - 1) * PAGE_SIZE);
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
	}

	static int pages(int count) {
		return (count + PAGE_SIZE - 1) / PAGE_SIZE;
	}
}

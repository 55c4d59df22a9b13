// Stand-in for the shop's backend server, for runs and tests: the data it holds in memory, seeded
// with a member, sellers, goods, regions, coupons and notices.
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ShopData {

	static class Member {
		String id, username, passwordHash, mobile, nickName = "", sex = "0", logo = "", realName = "", email = "", birthDay = "";
		long money;         // balance, cents
		long voucherMoney;  // vouchers, whole yuan
		long insertTime;
		int loginCount;
	}

	static class Address {
		String id, memberId, consignee, consigneePinyin, mobile, provinceId, cityId, districtId, address, addressPinyin, zipcode,
				idcard, idcardImageP, idcardImageB;
		boolean top;
	}

	static class Region {
		final String id, parentId, name, pinyin;
		final int type;

		Region(String id, String parentId, String name, String pinyin, int type) {
			this.id = id;
			this.parentId = parentId;
			this.name = name;
			this.pinyin = pinyin;
			this.type = type;
		}
	}

	/** A seller; postage and free-postage threshold in cents. */
	static class Seller {
		final String id, name, gerName;
		final long postage, postFree;

		Seller(String id, String name, String gerName, long postage, long postFree) {
			this.id = id;
			this.name = name;
			this.gerName = gerName;
			this.postage = postage;
			this.postFree = postFree;
		}
	}

	/** One offer: a goods of a family, in one spec combination, sold by one seller. */
	static class Goods {
		final String cid, family, name, brandId, gcId, sellerId, ean;
		final List<String> specs;
		final long price;     // cents
		final int taxRate;    // customs duty, percent

		Goods(String cid, String family, String name, String brandId, String gcId, String sellerId, String ean, long price,
				int taxRate, String... specs) {
			this.cid = cid;
			this.family = family;
			this.name = name;
			this.brandId = brandId;
			this.gcId = gcId;
			this.sellerId = sellerId;
			this.ean = ean;
			this.price = price;
			this.taxRate = taxRate;
			this.specs = Arrays.asList(specs);
		}
	}

	static class CartLine {
		String id, memberId, cid;
		int num;
		boolean selected = true;
	}

	static class OrderLine {
		String cid;
		int num;
		long price;
	}

	static class Order {
		String sn, memberId, couponId, promoCode, waybill;
		int state;
		long addTime;
		final List<OrderLine> lines = new ArrayList<>();
		final List<String> cartIds = new ArrayList<>();
		int shippingType = 1;
		String paymentCode = "GALIWEB";
		boolean safeFee, takeBill, deleted;
		int discountType;     // 0 none, 1 voucher, 2 coupon, 3 promo code
		long voucherYuan;
		long balance;         // balance asked for, cents
		Address buyer;        // copy of the address when the order took it
		Totals saved;         // totals fixed when the order was saved
	}

	static class Totals {
		long goods, shipping, storeTp, customs, safeFeeCost, safe, voucher, favourable, promo, balance, amount;

		long other() {
			return customs + storeTp + safe;
		}
	}

	static class Coupon {
		final String id, memberId, name;
		final long need, reduce, start, end;
		boolean used;

		Coupon(String id, String memberId, String name, long need, long reduce, long start, long end) {
			this.id = id;
			this.memberId = memberId;
			this.name = name;
			this.need = need;
			this.reduce = reduce;
			this.start = start;
			this.end = end;
		}
	}

	static class Comment {
		String id, memberId, orderSn, cid, content = "", images = "";
		int num, star, serviceStar, deliveryStar;
		long price, buyTime, addTime;
		boolean done;
	}

	static class Notice {
		final String id, title, content;
		final long addTime;

		Notice(String id, String title, String content, long addTime) {
			this.id = id;
			this.title = title;
			this.content = content;
			this.addTime = addTime;
		}
	}

	static class Claim {
		String orderSn, memberId, applyType, username, remark, images, reason;
		long addTime;
	}

	/** Post ways by shipping_type: name and fee in cents. */
	static final Map<Integer, Object[]> POST_WAYS = new LinkedHashMap<>();
	/** Pay ways the shop takes: payment_code to name. */
	static final Map<String, String> PAY_WAYS = new LinkedHashMap<>();

	static {
		POST_WAYS.put(1, new Object[] {"经济直邮", 1500L});
		POST_WAYS.put(5, new Object[] {"快递直邮", 3000L});
		PAY_WAYS.put("GALIWEB", "支付宝");
	}

	final Map<String, Member> members = new LinkedHashMap<>();
	final Map<String, Integer> phoneCodes = new HashMap<>();
	final Map<String, Address> addresses = new LinkedHashMap<>();
	final Map<String, Region> regions = new LinkedHashMap<>();
	final Map<String, Seller> sellers = new LinkedHashMap<>();
	final Map<String, String> categories = new LinkedHashMap<>();
	final Map<String, String> brands = new LinkedHashMap<>();
	final Map<String, String> specGroups = new LinkedHashMap<>();   // s_id -> s_name
	final Map<String, String[]> specValues = new LinkedHashMap<>(); // sv_id -> {s_id, sv_name}
	final Map<String, Goods> goods = new LinkedHashMap<>();
	final Map<String, CartLine> cart = new LinkedHashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, Coupon> coupons = new LinkedHashMap<>();
	final Map<String, Long> promoCodes = new HashMap<>();
	final Map<String, Comment> comments = new LinkedHashMap<>();
	final Map<String, Claim> claims = new HashMap<>();
	final List<Notice> notices = new ArrayList<>();
	final Set<String> collects = new HashSet<>();
	final Map<String, byte[]> objects = new HashMap<>();
	String baseUrl = "";
	private int nextId = 1000;

	ShopData() {
		long now = now();
		Member member = new Member();
		member.id = "1";
		member.username = "tester";
		member.passwordHash = hash("abc123");
		member.mobile = "13800000000";
		member.nickName = "Tester";
		member.money = 10000;
		member.voucherMoney = 50;
		member.insertTime = now - 86400 * 30;
		members.put(member.id, member);

		region("1", "0", "广东省", "guangdongsheng", 1);
		region("11", "1", "广州市", "guangzhoushi", 2);
		region("111", "11", "天河区", "tianhequ", 3);
		region("112", "11", "越秀区", "yuexiuqu", 3);
		region("12", "1", "深圳市", "shenzhenshi", 2);
		region("121", "12", "南山区", "nanshanqu", 3);
		region("122", "12", "福田区", "futianqu", 3);
		region("2", "0", "上海市", "shanghaishi", 1);
		region("21", "2", "上海市", "shanghaishi", 2);
		region("211", "21", "浦东新区", "pudongxinqu", 3);
		region("212", "21", "徐汇区", "xuhuiqu", 3);

		Address address = new Address();
		address.id = "1";
		address.memberId = "1";
		address.consignee = "张三";
		address.consigneePinyin = "zhangsan";
		address.mobile = "13800000000";
		address.provinceId = "1";
		address.cityId = "11";
		address.districtId = "111";
		address.address = "体育西路1号";
		address.addressPinyin = "tiyuxilu1hao";
		address.zipcode = "510000";
		address.idcard = "440101199001011234";
		address.idcardImageP = "";
		address.idcardImageB = "";
		address.top = true;
		addresses.put(address.id, address);

		sellers.put("1", new Seller("1", "柏林药房", "Berliner Apotheke", 800, 19900));
		sellers.put("2", new Seller("2", "慕尼黑超市", "Münchner Markt", 1000, 29900));
		categories.put("1", "奶粉");
		categories.put("2", "辅食");
		categories.put("3", "护肤");
		brands.put("1", "Aptamil");
		brands.put("2", "HiPP");
		brands.put("3", "Weleda");
		specGroups.put("1", "规格");
		specGroups.put("2", "段数");
		specValues.put("11", new String[] {"1", "400g"});
		specValues.put("12", new String[] {"1", "800g"});
		specValues.put("21", new String[] {"2", "1段"});
		specValues.put("22", new String[] {"2", "2段"});
		add(new Goods("101", "1", "Aptamil 婴儿奶粉", "1", "1", "1", "4008976022329", 21900, 10, "12", "21"));
		add(new Goods("102", "1", "Aptamil 婴儿奶粉", "1", "1", "1", "4008976022336", 20900, 10, "12", "22"));
		add(new Goods("103", "1", "Aptamil 婴儿奶粉", "1", "1", "2", "4008976022343", 22900, 10, "12", "21"));
		add(new Goods("201", "2", "HiPP 有机米粉", "2", "2", "1", "4062300020719", 3900, 0, "11"));
		add(new Goods("202", "2", "HiPP 有机米粉", "2", "2", "2", "4062300020726", 4200, 0, "11"));
		add(new Goods("301", "3", "Weleda 金盏花面霜", "3", "3", "2", "4001638088015", 8900, 0));

		coupons.put("1", new Coupon("1", "1", "满200减20", 20000, 2000, now - 86400, now + 86400 * 30));
		coupons.put("2", new Coupon("2", "1", "满100减10", 10000, 1000, now - 86400, now + 86400 * 30));
		promoCodes.put("SAVE10", 1000L);
		for (int i = 1; i <= 12; i++) {
			notices.add(0, new Notice(String.valueOf(i), "公告 " + i, "这是第 " + i + " 条公告。", now - 3600L * (13 - i)));
		}
	}

	private void region(String id, String parentId, String name, String pinyin, int type) {
		regions.put(id, new Region(id, parentId, name, pinyin, type));
	}

	private void add(Goods g) {
		goods.put(g.cid, g);
	}

	synchronized String newId() {
		return String.valueOf(nextId++);
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static String hash(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	Member memberByName(String name) {
		for (Member m : members.values()) {
			if (name != null && (name.equals(m.username) || name.equals(m.mobile))) {
				return m;
			}
		}
		return null;
	}

	Address defaultAddress(String memberId) {
		Address first = null;
		for (Address a : addresses.values()) {
			if (a.memberId.equals(memberId)) {
				if (a.top) {
					return a;
				}
				if (first == null) {
					first = a;
				}
			}
		}
		return first;
	}

	/** The offers of a goods family. */
	List<Goods> family(String family) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : goods.values()) {
			if (g.family.equals(family)) {
				list.add(g);
			}
		}
		return list;
	}

	/** Province, city and district names of an address, joined. */
	String regionText(Address a) {
		StringBuilder sb = new StringBuilder();
		for (String id : new String[] {a.provinceId, a.cityId, a.districtId}) {
			Region r = regions.get(id);
			if (r != null) {
				sb.append(r.name);
			}
		}
		return sb.toString();
	}
}

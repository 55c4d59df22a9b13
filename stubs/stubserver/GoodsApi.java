// Stand-in for the shop's backend server, for runs and tests: the index.* methods (version, hot
// words, filters, barcode look-up) and the goods detail, spec, and collection methods.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.ShopData.Goods;
import stubserver.ShopData.Seller;

import static stubserver.ShopServer.fail;
import static stubserver.ShopServer.map;
import static stubserver.ShopServer.ok;
import static stubserver.ShopServer.yuan;

class GoodsApi {

	static void register(ShopServer server) {
		final ShopData d = server.data;

		server.on("index.getAppVersion", f -> ok(map("id", "1", "version_code", System.getProperty("eurgo.server.version", "1.0"),
				"version_type", f.str("app_type"), "version_describe", "新版本",
				"version_address", d.baseUrl + "download/app.apk", "add_time", String.valueOf(ShopData.now()))));
		server.on("index.getHotGoods", f -> {
			Set<String> words = new LinkedHashSet<>(d.brands.values());
			words.addAll(d.categories.values());
			List<String> list = new ArrayList<>(words);
			return ok(list.subList(0, (int) Math.max(0, Math.min(list.size(), f.num("num", list.size())))));
		});
		server.on("index.getFilter", f -> {
			Map<String, Object> brands = new LinkedHashMap<>();
			Map<String, Map<String, Object>> attrs = new LinkedHashMap<>();
			for (Goods g : d.goods.values()) {
				if (f.str("gc_id").isEmpty() || g.gcId.equals(f.str("gc_id"))) {
					brands.put(g.brandId, map("brand_id", g.brandId, "brand_name", d.brands.get(g.brandId)));
					for (String sv : g.specs) {
						String sId = d.specValues.get(sv)[0];
						attrs.computeIfAbsent(sId, k -> new LinkedHashMap<String, Object>())
								.put(sv, map("attrspec_value_id", sv, "attrspec_value_name", d.specValues.get(sv)[1]));
					}
				}
			}
			List<Object> attrspec = new ArrayList<>();
			for (Map.Entry<String, Map<String, Object>> e : attrs.entrySet()) {
				attrspec.add(map("attrspec_id", e.getKey(), "attrspec_name", d.specGroups.get(e.getKey()),
						"value", new ArrayList<>(e.getValue().values())));
			}
			return ok(map("brand", new ArrayList<>(brands.values()), "attrspec", attrspec));
		});
		server.on("index.getItems", f -> {
			for (Goods g : d.goods.values()) {
				if (g.ean.equals(f.str("barcode"))) {
					return ok(goodsUrl(d, g));
				}
			}
			return fail("该商品不存在");
		});

		server.on("order.goodsDetail", f -> {
			Goods selected = d.goods.get(f.str("goods_commonid"));
			if (selected == null) {
				return fail("商品不存在");
			}
			List<Goods> family = d.family(selected.family);
			Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
			List<Object> allGoods = new ArrayList<>();
			Map<String, Object> stores = new LinkedHashMap<>();
			for (Goods g : family) {
				for (String sv : g.specs) {
					String sId = d.specValues.get(sv)[0];
					groups.computeIfAbsent(sId, k -> new LinkedHashMap<String, Object>())
							.put(sv, map("sv_id", sv, "sv_name", d.specValues.get(sv)[1]));
				}
				allGoods.add(map("sid", g.sellerId, "cid", g.cid, "spec", g.specs));
				stores.put(g.sellerId, store(d, d.sellers.get(g.sellerId)));
			}
			List<Object> allAttr = new ArrayList<>();
			for (String sId : d.specGroups.keySet()) {
				if (groups.containsKey(sId)) {
					allAttr.add(map("s_id", sId, "s_name", d.specGroups.get(sId), "s_attr", new ArrayList<>(groups.get(sId).values())));
				}
			}
			return ok(map("allAttr", allAttr, "allGoods", allGoods, "store", new ArrayList<>(stores.values()),
					"selectGoods", map("goods_commonid", selected.cid, "goods_price_between", priceText(family))));
		});
		server.on("order.goodsDetailDeal", f -> {
			Goods base = d.goods.get(f.str("goods_commonid"));
			if (base == null) {
				return fail("商品不存在");
			}
			long quantity = f.num("quantity", 0);
			if (quantity < 1) {
				return fail("购买数量至少为1");
			}
			List<String> specs = new ArrayList<>();
			for (String sv : f.str("goods_spec").split(",")) {
				if (!sv.isEmpty()) {
					specs.add(sv);
				}
			}
			List<Goods> matches = new ArrayList<>();
			for (Goods g : d.family(base.family)) {
				if (g.specs.containsAll(specs) && (f.str("store_id").isEmpty() || g.sellerId.equals(f.str("store_id")))) {
					matches.add(g);
				}
			}
			if (matches.isEmpty()) {
				return fail("该规格暂无货");
			}
			Goods chosen = matches.contains(base) ? base : matches.get(0);
			return ok(map("goods_commonid", chosen.cid, "goods_price_between", priceText(matches)));
		});

		server.on("member.checkCollect", f -> ok(d.collects.contains(f.str("member_id") + ":" + f.str("goods_commonid")) ? 1 : 0));
		server.on("member.addGoodsCollect", f -> {
			if (!d.members.containsKey(f.str("member_id")) || !d.goods.containsKey(f.str("goods_commonid"))) {
				return fail("商品不存在");
			}
			String key = f.str("member_id") + ":" + f.str("goods_commonid");
			if ("2".equals(f.str("type"))) {
				d.collects.remove(key);
				return ok("已取消收藏");
			}
			d.collects.add(key);
			return ok("收藏成功");
		});
	}

	/** The seller as the app's Store reads it; amounts in yuan. */
	static Map<String, Object> store(ShopData d, Seller s) {
		return map("id", s.id, "store_id", s.id, "store_name", s.name, "ger_store_name", s.gerName,
				"store_logo", d.baseUrl + "img/store" + s.id + ".png", "postage_eur", yuan(s.postage), "post_free_eur", yuan(s.postFree),
				"fee", "运费¥" + yuan(s.postage) + "，满¥" + yuan(s.postFree) + "包邮", "is_post_free", "0", "star", "5");
	}

	/** Lowest to highest price of the offers, as ¥39.00 or ¥39.00 - ¥42.00. */
	static String priceText(List<Goods> offers) {
		long low = Long.MAX_VALUE, high = 0;
		for (Goods g : offers) {
			low = Math.min(low, g.price);
			high = Math.max(high, g.price);
		}
		return low == high ? "¥" + yuan(low) : "¥" + yuan(low) + " - ¥" + yuan(high);
	}

	static String goodsUrl(ShopData d, Goods g) {
		return d.baseUrl + "h5/goods/detail?cid=" + g.cid;
	}

	static String image(ShopData d, Goods g) {
		return d.baseUrl + "img/goods" + g.cid + ".png";
	}

	static String specText(ShopData d, Goods g) {
		StringBuilder sb = new StringBuilder();
		for (String sv : g.specs) {
			sb.append(sb.length() == 0 ? "" : " ").append(d.specValues.get(sv)[1]);
		}
		return sb.toString();
	}
}

// Stand-in for the shop's backend server, for runs and tests: the plain web pages under /h5/ that
// the app's web tabs and web screens load. Goods links carry the goods id as "cid", category
// lists the category id as "gc_id".
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.ShopData.Claim;
import stubserver.ShopData.Comment;
import stubserver.ShopData.Coupon;
import stubserver.ShopData.Goods;
import stubserver.ShopData.Member;
import stubserver.ShopData.Order;

class WebPages {

	/** The page at path (after /h5/) with the query fields, or null when there is none. */
	static String render(ShopData d, String path, Map<String, String> q) {
		StringBuilder body = new StringBuilder();
		switch (path) {
			case "index":
				body.append("<h1>首页</h1>");
				goodsList(d, body, new ArrayList<>(d.goods.values()));
				break;
			case "category":
				body.append("<h1>分类</h1><p><a href=\"").append(d.baseUrl).append("h5/goods/search?query=\">全部商品</a></p>");
				for (Map.Entry<String, String> c : d.categories.entrySet()) {
					body.append("<h2><a href=\"").append(d.baseUrl).append("h5/goods/list?gc_id=").append(c.getKey()).append("\">")
							.append(esc(c.getValue())).append("</a></h2>");
					goodsList(d, body, select(d, c.getKey(), null, null, null));
				}
				break;
			case "goods/list":
				body.append("<h1>").append(esc(String.valueOf(d.categories.get(q.get("gc_id"))))).append("</h1>");
				goodsList(d, body, select(d, q.get("gc_id"), q.get("brand"), q.get("attrspec"), null));
				break;
			case "goods/search":
				body.append("<h1>搜索：").append(esc(String.valueOf(q.get("query")))).append("</h1>");
				goodsList(d, body, select(d, null, null, null, q.get("query")));
				break;
			case "goods/detail":
				Goods g = d.goods.get(q.get("cid"));
				if (g == null) {
					return null;
				}
				body.append("<h1>").append(esc(g.name)).append("</h1><p>").append(esc(GoodsApi.specText(d, g))).append(" ¥")
						.append(ShopServer.yuan(g.price)).append("</p><p>").append(esc(d.sellers.get(g.sellerId).name))
						.append("</p><img src=\"").append(GoodsApi.image(d, g)).append("\">");
				break;
			case "goods/comment":
				body.append("<h1>评价</h1><ul>");
				for (Comment c : d.comments.values()) {
					if (c.done && c.cid.equals(q.get("goods_commonid"))) {
						body.append("<li>").append(c.star).append("星 ").append(esc(c.content)).append("</li>");
					}
				}
				body.append("</ul>");
				break;
			case "order/logistics":
				Order o = d.orders.get(q.get("orderSn"));
				if (o == null || !o.memberId.equals(q.get("member_id"))) {
					return null;
				}
				body.append("<h1>物流</h1><p>").append(o.waybill == null ? "尚未发货" : "运单号 " + o.waybill).append("</p>");
				break;
			case "agreement":
				body.append("<h1>购买协议</h1><p>所购商品由海外商家直邮，收货人须提供真实身份信息以办理清关。</p>");
				break;
			default:
				return member(d, path, q);
		}
		return page(body);
	}

	/** The member's pages: balance, vouchers, coupons, after-sale claims, invitation. */
	private static String member(ShopData d, String path, Map<String, String> q) {
		Member m = d.members.get(path.equals("member/invite") ? q.get("memberId") : q.get("member_id"));
		if (m == null || !path.startsWith("member/")) {
			return null;
		}
		StringBuilder body = new StringBuilder();
		switch (path) {
			case "member/balance":
				body.append("<h1>余额</h1><p>¥").append(ShopServer.yuan(m.money)).append("</p>");
				break;
			case "member/voucher":
				body.append("<h1>抵用券</h1><p>¥").append(m.voucherMoney).append("</p>");
				break;
			case "member/coupons":
				body.append("<h1>优惠券</h1><ul>");
				for (Coupon c : d.coupons.values()) {
					if (c.memberId.equals(m.id) && c.used != "1".equals(q.get("status"))) {
						body.append("<li>").append(esc(c.name)).append("</li>");
					}
				}
				body.append("</ul>");
				break;
			case "member/refund":
				body.append("<h1>售后</h1><ul>");
				for (Claim c : d.claims.values()) {
					if (c.memberId.equals(m.id)) {
						body.append("<li>").append(c.orderSn).append(" ").append(esc(c.reason)).append("</li>");
					}
				}
				body.append("</ul>");
				break;
			case "member/invite":
				body.append("<h1>邀请好友</h1><p>邀请码 ").append(esc(m.username)).append("</p>");
				break;
			default:
				return null;
		}
		return page(body);
	}

	/** Goods of a category, of any of the brands and carrying all spec values ("_" lists), whose names hold the words. */
	private static List<Goods> select(ShopData d, String gcId, String brands, String specs, String words) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : d.goods.values()) {
			String text = g.name + d.brands.get(g.brandId) + d.categories.get(g.gcId);
			if ((gcId == null || gcId.isEmpty() || g.gcId.equals(gcId))
					&& (brands == null || brands.isEmpty() || Arrays.asList(brands.split("_")).contains(g.brandId))
					&& (specs == null || specs.isEmpty() || g.specs.containsAll(Arrays.asList(specs.split("_"))))
					&& (words == null || text.toLowerCase().contains(words.trim().toLowerCase()))) {
				list.add(g);
			}
		}
		return list;
	}

	private static void goodsList(ShopData d, StringBuilder body, List<Goods> goods) {
		body.append("<ul>");
		for (Goods g : goods) {
			body.append("<li><a href=\"").append(GoodsApi.goodsUrl(d, g)).append("\">").append(esc(g.name)).append(" ")
					.append(esc(GoodsApi.specText(d, g))).append(" ¥").append(ShopServer.yuan(g.price)).append("</a></li>");
		}
		body.append(goods.isEmpty() ? "<li>暂无商品</li></ul>" : "</ul>");
	}

	private static String page(StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>商城</title></head><body>" + body + "</body></html>";
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

package com.rennoza.eurgoapp.utils;

/**
 * Addresses of the web pages, under ApiUrl.getH5() (which ends in "/"). Goods pages carry the goods
 * id as "cid", category lists the category id as "gc_id".
 */
public class ConstantWebUrl {

	private static String h5() {
		return SharePreferenceUtil.getInstance().getApiUrl().getH5();
	}

	public static String getHomeUrl() {
		return h5() + "index";
	}

	public static String getSortUrl() {
		return h5() + "category";
	}

	public static String getSearchUrl() {
		return h5() + "goods/search";
	}

	public static String getLogisticsUrl() {
		return h5() + "order/logistics";
	}

	public static String getAgreementUrl() {
		return h5() + "agreement";
	}

	public static String getRefundUrl() {
		return h5() + "member/refund";
	}

	public static String getBalanceDetailUrl() {
		return h5() + "member/balance";
	}

	public static String getVoucherUrl() {
		return h5() + "member/voucher";
	}

	public static String getCouponsUrl() {
		return h5() + "member/coupons";
	}

	public static String getInviteUrl() {
		return h5() + "member/invite";
	}

	public static String getCommentUrl() {
		return h5() + "goods/comment";
	}
}

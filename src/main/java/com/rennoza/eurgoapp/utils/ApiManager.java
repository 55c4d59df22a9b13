package com.rennoza.eurgoapp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.entities.BaseRespEntity;
import com.rennoza.eurgoapp.entities.MainRespEntity;
import com.rennoza.eurgoapp.entities.apis.cart.*;
import com.rennoza.eurgoapp.entities.apis.common.GetSortChoose;
import com.rennoza.eurgoapp.entities.apis.common.GetVersion;
import com.rennoza.eurgoapp.entities.apis.goods.*;
import com.rennoza.eurgoapp.entities.apis.member.*;
import com.rennoza.eurgoapp.entities.apis.order.*;
import com.rennoza.eurgoapp.entities.apis.url.ApiUrl;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Calls of the shop server. Each call posts a form to ApiUrl.getApi() with "method" set to the
 * JSON key of the reply plus the fields named in its javadoc (a null value is left out). The reply
 * {"&lt;method&gt;": {errorCode, errorMessge, data}} is parsed into the entity class and posted on
 * RxBus under the tag (the method, unless the javadoc names a suffix) on the main thread; null is
 * posted when the network or the parsing fails.
 */
public class ApiManager {

	private static final OkHttpClient client = new OkHttpClient();

	private static final Gson gson = new Gson();

	/** member.isReg: mobile. */
	public static void isReg(Context ctx, String mobile) {
		send(ctx, "member.isReg", "", IsReg.class, "mobile", mobile);
	}

	/** member.sendPhoneCode: mobile. */
	public static void sendPhoneCode(Context ctx, String mobile) {
		send(ctx, "member.sendPhoneCode", "", SendPhoneCode.class, "mobile", mobile);
	}

	/** member.register: username, password, mobile, verify_code, invite_code, register_type. */
	public static void register(Context ctx, String username, String password, String mobile, int verifyCode, String inviteCode, String registerType) {
		send(ctx, "member.register", "", Register.class, "username", username, "password", password, "mobile", mobile,
				"verify_code", verifyCode, "invite_code", inviteCode, "register_type", registerType);
	}

	/** member.login: username, password. */
	public static void login(Context ctx, String username, String password) {
		send(ctx, "member.login", "", Login.class, "username", username, "password", password);
	}

	/** member.getUserInfo: username, member_id, mobile, token (the user is found by member_id or mobile). */
	public static void getUserInfo(Context ctx, String username, String memberId, String mobile, String token) {
		send(ctx, "member.getUserInfo", "", GetUserInfo.class, "username", username, "member_id", memberId, "mobile", mobile, "token", token);
	}

	/** member.changePassWord (no old password): member_id, new_password, confirm_password. */
	public static void findPassword(Context ctx, String memberId, String newPassword, String confirmPassword) {
		send(ctx, "member.changePassWord", "", FindPassword.class, "member_id", memberId, "new_password", newPassword, "confirm_password", confirmPassword);
	}

	/** member.changePassWord: member_id, old_password, new_password, confirm_password. */
	public static void changePassword(Context ctx, String memberId, String oldPassword, String newPassword, String confirmPassword) {
		send(ctx, "member.changePassWord", "", ChangePassword.class, "member_id", memberId, "old_password", oldPassword,
				"new_password", newPassword, "confirm_password", confirmPassword);
	}

	/** member.updatePersonalInfo: member_id, then each entry of params as its own field (logo, nick_name, sex). */
	public static void updatePersonalInfo(Context ctx, String memberId, Map<String, ?> params) {
		send(ctx, "member.updatePersonalInfo", "", UpdatePersonalInfo.class, "member_id", memberId, null, params);
	}

	/** member.address: member_id, address_id. */
	public static void getAddressList(Context ctx, String memberId, String addressId) {
		send(ctx, "member.address", "", UserAddressList.class, "member_id", memberId, "address_id", addressId);
	}

	/** member.deleteAddress: member_id, address_id. */
	public static void deleteAddress(Context ctx, String memberId, String addressId) {
		send(ctx, "member.deleteAddress", "", DeleteAddress.class, "member_id", memberId, "address_id", addressId);
	}

	/** member.topAddress (makes the address the default one): member_id, address_id. */
	public static void topAddress(Context ctx, String memberId, String addressId) {
		send(ctx, "member.topAddress", "", TopAddress.class, "member_id", memberId, "address_id", addressId);
	}

	/**
	 * member.insertAddress: member_id, consignee, consignee_pinyin, province_id, city_id, district_id, address,
	 * address_pinyin, zipcode, mobile, top, idcard, idcard_image_p, idcard_image_b.
	 */
	public static void insertAddress(Context ctx, String memberId, String consignee, String consigneePinyin, String provinceId,
			String cityId, String districtId, String address, String addressPinyin, String zipcode, String mobile, String top,
			String idcard, String idcardImageP, String idcardImageB) {
		send(ctx, "member.insertAddress", "", InsertAddress.class, "member_id", memberId, "consignee", consignee,
				"consignee_pinyin", consigneePinyin, "province_id", provinceId, "city_id", cityId, "district_id", districtId,
				"address", address, "address_pinyin", addressPinyin, "zipcode", zipcode, "mobile", mobile, "top", top,
				"idcard", idcard, "idcard_image_p", idcardImageP, "idcard_image_b", idcardImageB);
	}

	/** member.updateAddress: member_id, address_id, then the fields of insertAddress. */
	public static void updateAddress(Context ctx, String memberId, String addressId, String consignee, String consigneePinyin,
			String provinceId, String cityId, String districtId, String address, String addressPinyin, String zipcode,
			String mobile, String top, String idcard, String idcardImageP, String idcardImageB) {
		send(ctx, "member.updateAddress", "", UpdateAddress.class, "member_id", memberId, "address_id", addressId,
				"consignee", consignee, "consignee_pinyin", consigneePinyin, "province_id", provinceId, "city_id", cityId,
				"district_id", districtId, "address", address, "address_pinyin", addressPinyin, "zipcode", zipcode,
				"mobile", mobile, "top", top, "idcard", idcard, "idcard_image_p", idcardImageP, "idcard_image_b", idcardImageB);
	}

	/** member.getProvince: member_id. */
	public static void getProvinces(Context ctx, String memberId) {
		send(ctx, "member.getProvince", "", GetProvinces.class, "member_id", memberId);
	}

	/** member.getCityByProvince: member_id, region_id (the province). */
	public static void getCityByProvince(Context ctx, String memberId, String regionId) {
		send(ctx, "member.getCityByProvince", "", GetCityByProvince.class, "member_id", memberId, "region_id", regionId);
	}

	/** member.getDistrictByCity: member_id, region_id (the city). */
	public static void getDistrictByCity(Context ctx, String memberId, String regionId) {
		send(ctx, "member.getDistrictByCity", "", GetDistrictByCity.class, "member_id", memberId, "region_id", regionId);
	}

	/** member.notice: member_id, page. */
	public static void getNotices(Context ctx, String memberId, int page) {
		send(ctx, "member.notice", "", GetNotices.class, "member_id", memberId, "page", page);
	}

	/** index.getHotGoods: num (how many keywords). */
	public static void getHotGoods(Context ctx, String num) {
		send(ctx, "index.getHotGoods", "", HotGoods.class, "num", num);
	}

	/** index.getAppVersion: app_type ("1" = android). */
	public static void getAppVersion(Context ctx, String appType) {
		send(ctx, "index.getAppVersion", "", GetVersion.class, "app_type", appType);
	}

	/** index.getFilter: gc_id. */
	public static void getSortChoose(Context ctx, String gcId) {
		send(ctx, "index.getFilter", "", GetSortChoose.class, "gc_id", gcId);
	}

	/** index.getItems: barcode. */
	public static void getEanDetail(Context ctx, String barcode) {
		send(ctx, "index.getItems", "", EanDetail.class, "barcode", barcode);
	}

	/** order.goodsDetail: goods_commonid. */
	public static void getGoodsDetail(Context ctx, String goodsCommonId) {
		send(ctx, "order.goodsDetail", "", GoodsAttrsApi.class, "goods_commonid", goodsCommonId);
	}

	/** order.goodsDetailDeal (price and stock of a spec): goods_commonid, goods_spec, store_id, quantity. */
	public static void getGoodsDetailDeal(Context ctx, String goodsCommonId, String goodsSpec, String storeId, String quantity) {
		send(ctx, "order.goodsDetailDeal", "", GoodsDetailDeal.class, "goods_commonid", goodsCommonId, "goods_spec", goodsSpec,
				"store_id", storeId, "quantity", quantity);
	}

	/** order.addCart: member_id, goods_commonid, store_id, quantity. */
	public static void addCart(Context ctx, String memberId, String goodsCommonId, String storeId, String quantity) {
		send(ctx, "order.addCart", "", AddCart.class, "member_id", memberId, "goods_commonid", goodsCommonId, "store_id", storeId, "quantity", quantity);
	}

	/** member.checkCollect: member_id, goods_commonid. */
	public static void checkCollect(Context ctx, String memberId, String goodsCommonId) {
		send(ctx, "member.checkCollect", "", CheckCollect.class, "member_id", memberId, "goods_commonid", goodsCommonId);
	}

	/** member.addGoodsCollect: member_id, goods_commonid, type ("1" add, "2" remove). */
	public static void addGoodsCollect(Context ctx, String memberId, String goodsCommonId, String type) {
		send(ctx, "member.addGoodsCollect", "", AddGoodsCollect.class, "member_id", memberId, "goods_commonid", goodsCommonId, "type", type);
	}

	/** member.orderDetail: member_id, order_sn, type. */
	public static void getOrderInfo(Context ctx, String memberId, String orderSn, String type) {
		send(ctx, "member.orderDetail", "", GetOrderInfo.class, "member_id", memberId, "order_sn", orderSn, "type", type);
	}

	/** member.deleteOrder: member_id, order_sn. */
	public static void deleteOrder(Context ctx, String memberId, String orderSn) {
		send(ctx, "member.deleteOrder", "", GetOrderDelete.class, "member_id", memberId, "order_sn", orderSn);
	}

	/** member.completeOrder: member_id, order_sn. */
	public static void completeOrder(Context ctx, String memberId, String orderSn) {
		send(ctx, "member.completeOrder", "", GetOrderReceived.class, "member_id", memberId, "order_sn", orderSn);
	}

	/** order.directPay: order_sn, member_id; posted under "order.directPay" + suffix (not sent). */
	public static void getOrderPay(Context ctx, String orderSn, String memberId, String suffix) {
		send(ctx, "order.directPay", suffix, GetOrderPay.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** member.orderList: member_id, page, status, type; posted under "member.orderList" + status. */
	public static void getOrderList(Context ctx, String memberId, int page, int status, String type) {
		send(ctx, "member.orderList", String.valueOf(status), OrderList.class, "member_id", memberId, "page", page, "status", status, "type", type);
	}

	/**
	 * member.claimsApply: member_id, order_sn, apply_type, username, remark, images (comma list), reason.
	 */
	public static void applyClaims(Context ctx, String memberId, String orderSn, String applyType, String username, String remark,
			String images, String reason) {
		send(ctx, "member.claimsApply", "", ClaimsApply.class, "member_id", memberId, "order_sn", orderSn, "apply_type", applyType,
				"username", username, "remark", remark, "images", images, "reason", reason);
	}

	/** member.comment: member_id, comment_id, goods_star, service_star, delivery_star, content, images (comma list). */
	public static void addComment(Context ctx, String memberId, String commentId, int goodsStar, int serviceStar, int deliveryStar,
			String content, String images) {
		send(ctx, "member.comment", "", DoComment.class, "member_id", memberId, "comment_id", commentId, "goods_star", goodsStar,
				"service_star", serviceStar, "delivery_star", deliveryStar, "content", content, "images", images);
	}

	/** member.myComments: member_id, type, page; posted under "member.myComments" + type. */
	public static void getMyComments(Context ctx, String memberId, int type, int page) {
		send(ctx, "member.myComments", String.valueOf(type), MyComments.class, "member_id", memberId, "type", type, "page", page);
	}

	/** order.getAllPayType: order_sn, member_id. */
	public static void getAllPayType(Context ctx, String orderSn, String memberId) {
		send(ctx, "order.getAllPayType", "", OrderGetAllPayType.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** order.changePayType: order_sn, member_id, payment_code. */
	public static void changePayType(Context ctx, String orderSn, String memberId, String paymentCode) {
		send(ctx, "order.changePayType", "", OrderChangePayType.class, "order_sn", orderSn, "member_id", memberId, "payment_code", paymentCode);
	}

	/** order.getAllPostName: order_sn, member_id. */
	public static void getAllPostName(Context ctx, String orderSn, String memberId) {
		send(ctx, "order.getAllPostName", "", OrderGetAllPostName.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** order.changeOrderPostName: order_sn, member_id, shipping_type. */
	public static void changePostName(Context ctx, String orderSn, String memberId, int shippingType) {
		send(ctx, "order.changeOrderPostName", "", OrderChangePostName.class, "order_sn", orderSn, "member_id", memberId, "shipping_type", shippingType);
	}

	/** order.useMemberMoney: order_sn, member_id, money (cents). */
	public static void useMemberMoney(Context ctx, String orderSn, String memberId, long money) {
		send(ctx, "order.useMemberMoney", "", OrderUseMemberMoney.class, "order_sn", orderSn, "member_id", memberId, "money", money);
	}

	/** order.getAllDiscount: order_sn, member_id. */
	public static void getAllDiscount(Context ctx, String orderSn, String memberId) {
		send(ctx, "order.getAllDiscount", "", OrderGetAllDiscount.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** order.changeDiscountAmount: order_sn, member_id, discount_type (1..4), discount_value. */
	public static void changeDiscount(Context ctx, String orderSn, String memberId, int discountType, String discountValue) {
		send(ctx, "order.changeDiscountAmount", "", OrderChangeDiscountAmount.class, "order_sn", orderSn, "member_id", memberId,
				"discount_type", discountType, "discount_value", discountValue);
	}

	/** member.myCart: member_id (showLoading is not sent). */
	public static void getMyCart(Context ctx, String memberId, boolean showLoading) {
		send(ctx, "member.myCart", "", MyCart.class, "member_id", memberId);
	}

	/** order.updateCart: member_id, cart_id, goods_num. */
	public static void updateCart(Context ctx, String memberId, String cartId, int goodsNum) {
		send(ctx, "order.updateCart", "", OrderUpdateCart.class, "member_id", memberId, "cart_id", cartId, "goods_num", goodsNum);
	}

	/** order.selectCart: member_id, cart_ids (comma list, "" = none selected). */
	public static void selectCart(Context ctx, String memberId, String cartIds) {
		send(ctx, "order.selectCart", "", OrderSelectCart.class, "member_id", memberId, "cart_ids", cartIds);
	}

	/** order.selectDelCart: member_id, cart_ids. */
	public static void deleteSelectedCart(Context ctx, String memberId, String cartIds) {
		send(ctx, "order.selectDelCart", "", OrderDeleteCart.class, "member_id", memberId, "cart_ids", cartIds);
	}

	/** order.createOrder: member_id (the current user), cart_ids. */
	public static void createOrder(Context ctx, String cartIds) {
		User user = User.getCurrent();
		send(ctx, "order.createOrder", "", OrderCreateOrder.class, "member_id", user == null ? null : user.getId(), "cart_ids", cartIds);
	}

	/** order.getOrderDetailInfo: order_sn, member_id. */
	public static void getOrderDetailInfo(Context ctx, String orderSn, String memberId) {
		send(ctx, "order.getOrderDetailInfo", "", OrderDetailApi.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** order.changeOrderAddress: order_sn, member_id, address_id. */
	public static void changeOrderAddress(Context ctx, String orderSn, String memberId, String addressId) {
		send(ctx, "order.changeOrderAddress", "", OrderChangeAddress.class, "order_sn", orderSn, "member_id", memberId, "address_id", addressId);
	}

	/** order.changeSafeFee: order_sn, member_id, safe_fee (1 on, 2 off). */
	public static void changeSafeFee(Context ctx, String orderSn, String memberId, int safeFee) {
		send(ctx, "order.changeSafeFee", "", OrderChangeSafeFee.class, "order_sn", orderSn, "member_id", memberId, "safe_fee", safeFee);
	}

	/** order.changeTakeBill: order_sn, member_id, take_bill (1 on, 2 off). */
	public static void changeTakeBill(Context ctx, String orderSn, String memberId, int takeBill) {
		send(ctx, "order.changeTakeBill", "", OrderChangeTakeBill.class, "order_sn", orderSn, "member_id", memberId, "take_bill", takeBill);
	}

	/** order.saveOrder: order_sn, member_id. */
	public static void saveOrder(Context ctx, String orderSn, String memberId) {
		send(ctx, "order.saveOrder", "", OrderSave.class, "order_sn", orderSn, "member_id", memberId);
	}

	/** order.isSuccessPay: member_id, order_sn. */
	public static void checkPaySuccess(Context ctx, String memberId, String orderSn) {
		send(ctx, "order.isSuccessPay", "", OrderIsSuccessPay.class, "member_id", memberId, "order_sn", orderSn);
	}

	/**
	 * True when the reply arrived and its errorCode is 0. Otherwise, with showError, its errorMessge
	 * (or a network message when there is no reply) is shown.
	 */
	public static boolean checkEntity(Context ctx, BaseRespEntity entity, MainRespEntity mainEntity, boolean showError) {
		if (entity != null && mainEntity != null && mainEntity.getErrorCode() == 0) {
			return true;
		}
		if (showError) {
			ToastUtil.show(mainEntity == null ? "网络异常，请稍后重试" : mainEntity.getErrorMessge());
		}
		return false;
	}

	/**
	 * Posts "method" and the name/value pairs in fields (a null name takes a Map of pairs) and
	 * hands the parsed reply, or null, to RxBus under method + tagSuffix on the main thread.
	 */
	private static void send(final Context ctx, String method, String tagSuffix, final Class<?> entityClass, Object... fields) {
		final String tag = method + tagSuffix;
		ApiUrl apiUrl = SharePreferenceUtil.getInstance().getApiUrl();
		if (apiUrl == null || apiUrl.getApi() == null) {
			deliver(ctx, tag, null);
			return;
		}
		FormEncodingBuilder form = new FormEncodingBuilder().add("method", method);
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (fields[i] == null && fields[i + 1] != null) {
				for (Map.Entry<String, ?> entry : ((Map<String, ?>) fields[i + 1]).entrySet()) {
					if (entry.getValue() != null) {
						form.add(entry.getKey(), String.valueOf(entry.getValue()));
					}
				}
			} else if (fields[i] != null && fields[i + 1] != null) {
				form.add((String) fields[i], String.valueOf(fields[i + 1]));
			}
		}
		Request request = new Request.Builder().url(apiUrl.getApi()).post(form.build()).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				LogUtil.logError("ApiManager", method + ": " + e);
				deliver(ctx, tag, null);
			}

			@Override
			public void onResponse(Response response) throws IOException {
				Object entity = null;
				try {
					if (response.isSuccessful()) {
						entity = gson.fromJson(response.body().string(), entityClass);
					}
				} catch (Exception e) {
					LogUtil.logError("ApiManager", method + ": " + e);
				} finally {
					response.body().close();
				}
				deliver(ctx, tag, entity);
			}
		});
	}

	/** On the main thread: dismisses the progress dialog of a BaseActivity ctx, then posts entity. */
	private static void deliver(final Context ctx, final String tag, final Object entity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ctx instanceof BaseActivity) {
					((BaseActivity) ctx).dismissProgressDialog();
				}
				RxBus.getInstance().post(tag, entity);
			}
		});
	}
}

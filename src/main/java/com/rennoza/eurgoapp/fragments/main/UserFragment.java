/*
 * Shows the signed-in member's profile and account totals on the user tab and routes each tap to
 * an order, service, settings or web page screen. onResume paints the view from User.getCurrent(),
 * asks ApiManager for fresh user info when someone is signed in, and subscribes to the bus for the
 * reply. The reply handler saves or clears the user in SharePreferenceUtil and repaints. onPause
 * unsubscribes, so the handler is registered only while the fragment is resumed. onClick acts only
 * after User.checkUserLogin passes, then picks a target screen by view id.
 */
package com.rennoza.eurgoapp.fragments.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.comment.CommentCenterMActivity;
import com.rennoza.eurgoapp.activities.order.OrderListMActivity;
import com.rennoza.eurgoapp.activities.user.CustomerActivity;
import com.rennoza.eurgoapp.activities.user.SettingsActivity;
import com.rennoza.eurgoapp.activities.user.UserAddressActivity;
import com.rennoza.eurgoapp.activities.user.UserInfoActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.apis.member.GetUserInfo;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.fragments.TitleFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.UIUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.roundimgview.RoundedImageView;

import rx.Observable;
import rx.functions.Action1;

/**
 * leftImage, titleView and rightImage used in initViews come from TitleFragment.
 */
public class UserFragment extends TitleFragment {

	private final static String TAG = UserFragment.class.getName();

	/**
	 * Set to the hosting activity in initViews and used by the reply handler and the colour
	 * lookup, so it is null until initViews runs.
	 */
	Context context;
	@Bind(R.id.rImgViewAvatar) RoundedImageView rImgViewAvatar;
	@Bind(R.id.tv_nickname) TextView tvNickname;
	@Bind(R.id.tv_login_register) TextView tvLoginRegister;

	@Bind(R.id.tv_balance_detail) TextView tvBalanceDetail; //账户余额detail文本
	@Bind(R.id.tv_my_voucher) TextView tvMyVoucher; //代金券
	@Bind(R.id.tv_my_coupons) TextView tvMyCoupons; //可用优惠券

	/**
	 * Held only between building the Intent and starting it; each order-tab click replaces it.
	 */
	private Intent orderIntent;

	/**
	 * Registers on the "member.getUserInfo" bus tag. onPause() unregisters using the same tag and this
	 * field, so the two strings must change together. Each call replaces the field, so only the
	 * latest observable is removed.
	 */
	private void subscribeUserInfo() {
		userInfoObservable = RxBus.getInstance().register("member.getUserInfo", GetUserInfo.class);
		userInfoObservable.subscribe(userInfoAction, errorAction);
	}

	/**
	 * Reassigned on every resume; onPause passes this same instance back to the bus.
	 */
	private Observable<GetUserInfo> userInfoObservable;
	// Keeps the fetched user if the credentials still match the current one, otherwise clears the saved user
	private Action1<GetUserInfo> userInfoAction = new Action1<GetUserInfo>() {
		public void onUserInfo(GetUserInfo userInfo) {
			if (userInfo != null) {
				// Continues only when ApiManager.checkEntity accepts both the reply and its inner
				// payload.
				if (ApiManager.checkEntity(context, userInfo, userInfo.getUserInfo(), false)) {
					User user = userInfo.getUserInfo().getData();
					// Both username and password must equal the stored user's; a reply carrying
					// another account's record, for example after switching accounts, clears the
					// saved user instead.
					if ((User.getCurrent().getUsername().equals(user.getUsername())
						&& User.getCurrent().getPassword().equals(user.getPassword()))) {
						SharePreferenceUtil.getInstance().saveUser(user);
						updateUserView();
					} else {
						// The cast selects the User overload of saveUser for a null argument.
						SharePreferenceUtil.getInstance().saveUser((User) null);
						updateUserView();
					}

				}
			}
		}

		@Override
		public void call(GetUserInfo userInfo) {
			onUserInfo(userInfo);
		}
	};

	/**
	 * Paints either the signed-in state or the signed-out state with the login prompt and zero
	 * totals. Using INVISIBLE rather than GONE keeps the header the same size in both states.
	 */
	final void updateUserView() {
		User user = User.getCurrent();
		if (user != null) {
			tvLoginRegister.setVisibility(View.INVISIBLE);
			rImgViewAvatar.setVisibility(View.VISIBLE);
			tvNickname.setVisibility(View.VISIBLE);
			tvNickname.setText(user.getUsername());
			// Glide.with(this) ties the image load to the fragment's lifecycle.
			Glide.with(this) .load(user.getLogo()) .into(rImgViewAvatar);
			// The balance is kept as a string of cents; centsStringToYuan converts it before it
			// fills the current_balance_detail format.
			tvBalanceDetail.setText(UIUtils.getString(R.string.current_balance_detail
					, EUTextUtils.centsStringToYuan(user.getMoney())));
			// Voucher and coupon values are shown as stored, with no unit conversion.
			tvMyVoucher.setText(user.getVoucherMoney());
			tvMyCoupons.setText(user.getCouponsTotal());
		} else {
			tvLoginRegister.setVisibility(View.VISIBLE);
			rImgViewAvatar.setVisibility(View.INVISIBLE);
			tvNickname.setVisibility(View.INVISIBLE);
			tvBalanceDetail.setText(UIUtils.getString(R.string.current_balance_detail
					, EUTextUtils.centsStringToYuan("0")));
			tvMyVoucher.setText("0");
			tvMyCoupons.setText("0");
		}
	}

	@Override
	public void initViews() {
		// initContext must run first, because the colour lookup below reads context.
		initContext();
		// This top-level tab shows no back icon; the right icon opens settings instead.
		leftImage.setVisibility(View.INVISIBLE);
		titleView.setText(getTitleText());
		rightImage.setImageResource(R.drawable.setting_selector);
		rImgViewAvatar.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSettings();
			}
		});
	}

	@Override
	public void initData() {
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.fragment_user;
	}

	public void initContext() {
		context = getActivity();
	}

	public String getTitleText() {
		return getString(R.string.title_user);
	}

	public void openSettings() {
		// Request code 5 makes onActivityResult repaint when settings returns.
		startActivityForResult(SettingsActivity.class, 5);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 1, 5 and 8 all repaint from the stored user, whatever resultCode is.
		switch (requestCode) {
			case 1:
			case 5:
			case 8:
				updateUserView();
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paints from the stored user first, so the screen is filled before any network reply
		// repaints it.
		updateUserView();
		if (User.getCurrent() != null) {
			// Only a signed-in user triggers a fetch, but the subscription below is made either
			// way, so onPause always has an observable to unregister.
			ApiManager.getUserInfo(getActivity(), null, User.getCurrent().getId(), null, null);
		}
		subscribeUserInfo();
	}

	@Override
	public void onPause() {
		// Unregisters with the tag used in subscribeUserInfo, before super.onPause().
		RxBus.getInstance().unregister("member.getUserInfo", userInfoObservable);
		super.onPause();
	}

	@OnClick({R.id.rImgViewAvatar, R.id.tv_m_service
			, R.id.tv_nickname
			, R.id.tv_all_orders
			, R.id.tv_unpaid, R.id.tv_paid, R.id.tv_received, R.id.tv_review, R.id.tv_refund
			, R.id.layout_balance_detail, R.id.layout_m_coupons, R.id.layout_my_voucher
			, R.id.layout_address_manager
			, R.id.layout_my_invite, R.id.tv_login_register})
	public void onClick(View view) {
		// Every tapped view, including the login prompt, passes through this check first; no case
		// below handles tv_login_register, so for that view this check is all onClick does.
		if (User.checkUserLogin(getActivity())) {
			// Filled only in the web page cases, with a url key for WebviewActivity.
			Bundle bundle = new Bundle();
			switch (view.getId()) {
				case R.id.rImgViewAvatar:
				case R.id.tv_nickname:
					// Request code 8 makes onActivityResult repaint after the profile screen
					// returns.
					startActivityForResult(UserInfoActivity.class, 8);
					break;
				case R.id.tv_m_service:
					startActivity(CustomerActivity.class);
					break;
				case R.id.tv_all_orders: //查看全部订单
					startActivity(OrderListMActivity.class);
					break;
				case R.id.tv_unpaid: //待付款
					orderIntent = new Intent(getActivity(), OrderListMActivity.class);
					// The unpaid, in-distribution and to-receive cases pass initCurrIndex 1, 2 and
					// 3; the all-orders case passes no extra.
					orderIntent.putExtra("initCurrIndex", 1);
					startActivity(orderIntent);
					break;
				case R.id.tv_paid: //配货中
					orderIntent = new Intent(getActivity(), OrderListMActivity.class);
					orderIntent.putExtra("initCurrIndex", 2);
					startActivity(orderIntent);
					break;
				case R.id.tv_received: //待收货
					orderIntent = new Intent(getActivity(), OrderListMActivity.class);
					orderIntent.putExtra("initCurrIndex", 3);
					startActivity(orderIntent);
					break;
				case R.id.tv_review: //待评价
					startActivity(CommentCenterMActivity.class);
					break;
				case R.id.tv_refund: //退款/换货
					// Web pages receive the member id as a query parameter appended to the base
					// URL; member id 42, for example, gives the base plus "?member_id=42".
					bundle.putString("url", ConstantWebUrl.getRefundUrl() + "?member_id=" + User.getCurrent().getId());
					startActivity(WebviewActivity.class, bundle);
					break;
				case R.id.layout_balance_detail: //账户余额明细
					bundle.putString("url", ConstantWebUrl.getBalanceDetailUrl() + "?member_id=" + User.getCurrent().getId());
					startActivity(WebviewActivity.class, bundle);
					break;
				case R.id.layout_my_voucher: //代金券
					bundle.putString("url", ConstantWebUrl.getVoucherUrl() + "?member_id=" + User.getCurrent().getId());
					startActivity(WebviewActivity.class, bundle);
					break;
				case R.id.layout_m_coupons: //可用优惠券
					// The coupons page also fixes page=1 and status=1 after the member id.
					bundle.putString("url", ConstantWebUrl.getCouponsUrl() + "?member_id=" + User.getCurrent().getId() + "&page=1&status=1");
					startActivity(WebviewActivity.class, bundle);
					break;
				case R.id.layout_address_manager: //地址管理
					startActivity(UserAddressActivity.class);
					break;
				case R.id.layout_my_invite: //邀请
					// The invite page takes the id as memberId rather than member_id.
					bundle.putString("url", ConstantWebUrl.getInviteUrl() + "?memberId=" + User.getCurrent().getId());
					startActivity(WebviewActivity.class, bundle);
					break;

			}
		}
	}
}

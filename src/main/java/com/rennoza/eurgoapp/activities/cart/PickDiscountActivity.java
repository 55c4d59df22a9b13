/*
 * Lets the user pick one discount for an order and submits it. It chooses a voucher typed into a
 * field, a coupon picked from a list of cards, or a typed discount code. loadData requests the
 * available discounts, and the reply arrives on an RxBus topic that is subscribed in onResume and
 * dropped in onPause. showDiscountData then shows the sections the server allows, checks the
 * preselected type and inflates one card per coupon. The three checkboxes are kept mutually
 * exclusive, and selectedCouponView plus the card backgrounds track the picked coupon. Confirm
 * maps that state to a type and value, and a successful change reply closes the screen with
 * RESULT_OK.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.entities.apis.cart.OrderChangeDiscountAmount;
import com.rennoza.eurgoapp.entities.apis.cart.OrderGetAllDiscount;
import com.rennoza.eurgoapp.entities.member.Coupons;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DateTimeFormatUtil;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.ScreenUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class PickDiscountActivity extends TextTitleActivity {

    @Bind({
            R.id.cb_voucher,
            R.id.cb_coupons,
            R.id.cb_discount_code
    })
    CheckBox[] cbDiscountWay;

    @Bind(R.id.ll_voucher) LinearLayout llVoucher;
    @Bind(R.id.ll_discount_code) LinearLayout llDiscountCode;
    @Bind(R.id.ll_coupons) LinearLayout llCoupons;

    @Bind(R.id.tv_voucher) TextView tvVoucher;
    @Bind(R.id.ll_coupons_container) LinearLayout llCouponsContainer;
    @Bind(R.id.et_discount_num) EditText etDiscountNum;
    @Bind(R.id.et_voucher) EditText etVoucher;

    /**
     * Read from the "orderSn" intent extra in initViews and sent with both API calls; it stays
     * null until initViews has run.
     */
    private String orderSn;

    private Observable<OrderGetAllDiscount> getAllDiscountObservable;
    private Observable<OrderChangeDiscountAmount> changeDiscountAmountObservable;

    /**
     * One card per coupon in the latest reply, indexed like the coupon list; rebuilt on every
     * showDiscountData.
     */
    private RelativeLayout[] couponViews;
    /**
     * The coupon card currently picked, or null when none is; its tag holds the Coupons whose id
     * onRightClick submits.
     */
    View selectedCouponView;

    @Override
    protected void loadData() {
        // No request is made without a logged-in user, so the sections hidden in initViews stay
        // hidden.
        if (User.getCurrent() != null) {
            ApiManager.getAllDiscount(this, orderSn, User.getCurrent().getId());
        }
    }

    @Override
    protected void initViews() {
        setTitle("选择优惠方式", getString(R.string.confirm));
        // All three sections stay hidden until the server's show flags arrive in showDiscountData.
        llVoucher.setVisibility(View.GONE);
        llDiscountCode.setVisibility(View.GONE);
        llCoupons.setVisibility(View.GONE);

        orderSn = getIntent().getStringExtra("orderSn");

        // The clicked box toggles itself, and this listener unchecks the others. Every unchecked
        // box also calls highlightCoupon(-1), so even clicking the coupons box clears any picked
        // card: for index 1, the pass over index 0 unchecks it and resets selectedCouponView.
        for (int i = 0; i < cbDiscountWay.length; i++) {
            cbDiscountWay[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < cbDiscountWay.length; i++) {
                        if (cbDiscountWay[i] == v) {
                            if (i == 0) {//抵用券
                                etVoucher.requestFocus();
                                highlightCoupon(-1);
                            } else if (i == 2) {
                                etDiscountNum.requestFocus();
                                highlightCoupon(-1);
                            } else {
                                // Choosing coupons makes both fields unfocusable by touch until
                                // onTouch re-enables one of them.
                                etDiscountNum.setFocusableInTouchMode(false);
                                etVoucher.setFocusableInTouchMode(false);
                                hideKeyboard(etDiscountNum, etVoucher);
                            }
                        } else {
                            cbDiscountWay[i].setChecked(false);
                            highlightCoupon(-1);
                        }
                    }
                }
            });
        }
    }

    /**
     * way is 1-based (1 voucher, 2 coupons, 3 discount code) and checks index way - 1. For
     * example, way 2 checks cb_coupons; a value outside 1 to 3, such as 4, unchecks all three.
     */
    private void checkDiscountWay(int way) {
        for (int i = 0; i < cbDiscountWay.length; i++) {
            if (i == way - 1) {
                cbDiscountWay[i].setChecked(true);
            } else {
                cbDiscountWay[i].setChecked(false);
            }
        }
    }

    /**
     * Redraws every card, marking only the one at index as selected. Passing -1 draws all as
     * normal and also clears selectedCouponView; a non-negative index does not set it, so callers
     * assign it themselves.
     */
    private void highlightCoupon(int index) {
        if (index == -1) {
            selectedCouponView = null;
        }

        for (int i = 0; i < couponViews.length; i++) {
            // entries are still empty while the coupon list is being filled
            if (couponViews[i] == null) {
                continue;
            }
            if (i == index) {
                couponViews[i].setBackgroundResource(R.mipmap.bg_coupon_selected);
            } else {
                couponViews[i].setBackgroundResource(R.mipmap.bg_coupon_normal);
            }
        }
    }

    /**
     * Each reply rebuilds the screen from scratch: section visibility, the checked type, the
     * voucher text and the full coupon list.
     */
    private void showDiscountData(OrderGetAllDiscount discount) {
        OrderGetAllDiscount.GetAllDiscountEntity.DataEntity data = discount.getGetAllDiscount().getData();

        llVoucher.setVisibility(data.isShowVoucher() ? View.VISIBLE : View.GONE);
        llDiscountCode.setVisibility(data.isShowPromoCode() ? View.VISIBLE : View.GONE);
        llCoupons.setVisibility(data.isShowCoupon() ? View.VISIBLE : View.GONE);

        // The server's selected type uses the same 1 to 3 numbering as checkDiscountWay; any other
        // value leaves every box unchecked.
        checkDiscountWay(data.getSelectedDiscountType());

        // Only a preselected voucher refills the voucher field; the discount-code field is not
        // prefilled.
        if (data.getSelectedDiscountType() == 1) {
            etVoucher.setText(data.getDeductionVoucher());
        }

        // Old cards are removed first so a repeated reply replaces the list instead of appending
        // to it.
        llCouponsContainer.removeAllViews();
        List<Coupons> couponsList = data.getCouponList();
        couponViews = new RelativeLayout[couponsList.size()];
        for (int i = 0; i < couponsList.size(); i++) {
            couponViews[i] = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_coupon, null);
            // The tag keeps the Coupons object so the click handler and onRightClick can recover
            // it from the view. The start and end times below are parsed as numbers and multiplied
            // by 1000 before formatting.
            couponViews[i].setTag(couponsList.get(i));
            ((TextView) couponViews[i].findViewById(R.id.tv_discount_num)).setText(EUTextUtils.centsStringToYuanRounded(couponsList.get(i).getReduceAmount()));
            ((TextView) couponViews[i].findViewById(R.id.tv_coupon_condition)).setText("使用条件满￥" + EUTextUtils.centsStringToYuanRounded(couponsList.get(i).getNeedAmount()) + "使用");
            ((TextView) couponViews[i].findViewById(R.id.tv_coupon_valid)).setText(getString(R.string.coupon_valid_format,
                    DateTimeFormatUtil.formatDateMinute(Long.parseLong(couponsList.get(i).getStartTime()) * 1000),
                    DateTimeFormatUtil.formatDateMinute(Long.parseLong(couponsList.get(i).getEndTime()) * 1000)));
            ((TextView) couponViews[i].findViewById(R.id.tv_coupon_name)).setText(couponsList.get(i).getName());
            // A coupon matching the server's chosen coupon id is checked and highlighted while
            // later array slots are still empty.
            if (couponsList.get(i).getId().equals(data.getCouponId())) {
                checkDiscountWay(2);
                highlightCoupon(i);
                selectedCouponView = couponViews[i];
            }

            final int index = i;
            couponViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(etDiscountNum, etVoucher);
                    // Tapping the already picked card deselects it but leaves the coupons box
                    // checked, so confirming then sends an empty value that onRightClick turns
                    // into "clear".
                    if (v == selectedCouponView) {
                        highlightCoupon(-1);
                        selectedCouponView = null;
                    } else {
                        checkDiscountWay(2);
                        highlightCoupon(index);
                        selectedCouponView = v;
                    }
                }
            });

            // The card is added before its layout params are read, because it was inflated with no
            // parent and only gets LinearLayout params from addView.
            llCouponsContainer.addView(couponViews[i]);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) couponViews[i].getLayoutParams();
            // Adds a 10dp gap below each card, converted to pixels for the current screen.
            layoutParams.bottomMargin = ScreenUtil.dpToPx(this, 10.0F);
            couponViews[i].setLayoutParams(layoutParams);
        }

        tvVoucher.setText(data.getVoucherMoney());
    }

    /**
     * Tapping the coupons section only dismisses the keyboard; picking happens on the cards
     * themselves.
     */
    @OnClick(R.id.ll_coupons)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_coupons:
                hideKeyboard(etDiscountNum, etVoucher);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Both subscriptions are dropped while paused and recreated in onResume, so replies are
        // only handled while the screen is in front.
        RxBus.getInstance().unregister("order.getAllDiscount", getAllDiscountObservable);
        RxBus.getInstance().unregister("order.changeDiscountAmount", changeDiscountAmountObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration happens on every resume, pairing each subscription with the unregister in
        // onPause.
        getAllDiscountObservable = RxBus.getInstance().register("order.getAllDiscount", OrderGetAllDiscount.class);
        getAllDiscountObservable.subscribe(new Action1<OrderGetAllDiscount>() {
            @Override
            public void call(OrderGetAllDiscount getAllDiscount) {
                showDiscountData(getAllDiscount);
            }
        }, errorAction);

        changeDiscountAmountObservable = RxBus.getInstance().register("order.changeDiscountAmount", OrderChangeDiscountAmount.class);
        changeDiscountAmountObservable.subscribe(new Action1<OrderChangeDiscountAmount>() {
            @Override
            public void call(OrderChangeDiscountAmount changeDiscountAmount) {
                // Only a true data flag closes the screen with RESULT_OK; otherwise it stays open.
                if (changeDiscountAmount.getChangeDiscountAmount().isData()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, errorAction);
    }

    /**
     * On finger down, it clears any picked coupon and checks the type that matches the touched
     * field. It then makes only that field focusable by touch, undoing what the coupons checkbox
     * turned off. It returns false so the EditText still takes focus and opens the keyboard.
     */
    @OnTouch({R.id.et_voucher, R.id.et_discount_num})
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            highlightCoupon(-1);
            switch (v.getId()) {
                case R.id.et_voucher:
                    checkDiscountWay(1);
                    etDiscountNum.setFocusableInTouchMode(false);
                    etVoucher.setFocusableInTouchMode(true);
                    break;
                case R.id.et_discount_num:
                    checkDiscountWay(3);
                    etVoucher.setFocusableInTouchMode(false);
                    etDiscountNum.setFocusableInTouchMode(true);
                    break;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        hideKeyboard(etDiscountNum, etVoucher);
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pick_discount;
    }

    @Override
    public void onRightClick() {
        // 4 means no box is checked and the discount is cleared; otherwise the first checked box
        // decides, as index + 1.
        int discountType = 4;
        for (int i = 0; i < cbDiscountWay.length; i++) {
            if (cbDiscountWay[i].isChecked()) {
                discountType = i + 1;
                break;
            }
        }

        String discountValue = "";
        switch (discountType) {
            case 4:
                discountValue = "clear";
                break;
            case 1://抵用券
                discountValue = etVoucher.getText().toString();
                break;
            case 3:
                discountValue = etDiscountNum.getText().toString();
                break;
            case 2:
                if (selectedCouponView != null) {
                    discountValue = ((Coupons) selectedCouponView.getTag()).getId();
                }
                break;
        }
        // An empty value falls back to clearing. For example, with the voucher box checked and an
        // empty field, type 1 with "" becomes type 4 with "clear".
        if (TextUtils.isEmpty(discountValue)) {
            discountType = 4;
            discountValue = "clear";
        }
        // The reply arrives on "order.changeDiscountAmount" and is handled in the onResume
        // subscription.
        if (User.getCurrent() != null) {
            ApiManager.changeDiscount(this, orderSn, User.getCurrent().getId(), discountType, discountValue);
        }
    }
}

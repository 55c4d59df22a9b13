/*
 * Confirmation screen after payment. loadData fills the order number, formatted price and a label
 * for the payment method from intent extras. One button opens the main screen at tab 0, and the
 * other opens the order details and closes this screen.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.MainActivity;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.activities.order.OrderInfoActivity;
import com.rennoza.eurgoapp.entities.order.PayWay.EPayWay;
import com.rennoza.eurgoapp.utils.EUTextUtils;

public class PaySuccessActivity extends TitleActivity {


    @Bind(R.id.tv_order_sn)
    TextView tvOrderSn;
    @Bind(R.id.tv_pay_price)
    TextView tvPayPrice;
    @Bind(R.id.tv_pay_way)
    TextView tvPayWay;

    @OnClick({R.id.btn_back2main, R.id.btn_view_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back2main:
                // This reuses bundle and, unlike the order button, keeps this screen open.
                bundle.putInt("tab", 0);
                openActivity(MainActivity.class, bundle);
                break;
            case R.id.btn_view_order: {
                // A fresh bundle carries only the order number to the details screen.
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", orderSn);
                openActivity(OrderInfoActivity.class, bundle);
                // Finishing here takes the success screen off the back stack once the order opens.
                finish();
                break;
            }
        }
    }

    /**
     * Kept in a field so the view-order button can pass it on.
     */
    private String orderSn;

    @Override
    protected void loadData() {
        orderSn = getIntent().getStringExtra("orderSn");
        String paymentCode = getIntent().getStringExtra("paymentCode");

        tvOrderSn.setText(orderSn);
        // orderAmountRmb is a cents string, converted to yuan and inserted into the cart_pay_price
        // format.
        tvPayPrice.setText(getString(R.string.cart_pay_price, EUTextUtils.centsStringToYuan(getIntent().getStringExtra("orderAmountRmb"))));

        // EPayWay.valueOf throws IllegalArgumentException for a name with no matching constant and
        // NullPointerException for null. Any matched constant without a case gets the unknown
        // label.
        switch (EPayWay.valueOf(paymentCode)) {
            case WXPAY:
                tvPayWay.setText("微信支付");
                break;
            case GALIWEB:
                tvPayWay.setText("支付宝");
                break;
            case SFTWEB:
                tvPayWay.setText("盛付通");
                break;
            case WALLET:
                tvPayWay.setText("余额支付");
                break;
            default:
                tvPayWay.setText("未知的支付方式");
                break;
        }
    }

    /**
     * Left empty, so tapping the right icon does nothing on this screen.
     */
    @Override
    public void onRightClick() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initViews() {
        // Only the title is set, and the right icon stays as the layout defines it.
        setTitle2("付款成功", 0);

    }

}

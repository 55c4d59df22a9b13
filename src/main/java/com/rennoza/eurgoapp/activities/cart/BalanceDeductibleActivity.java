/*
 * Lets the user choose how much account balance, entered in yuan, to apply to an order. loadData
 * reads the order number and the balance already applied, in cents, from the intent and prefills
 * it. The confirm text is disabled until the field has text. On confirm the input is converted to
 * cents, capped, and sent through ApiManager. The reply arrives on the RxBus topic
 * "order.useMemberMoney", which is listened to only between onResume and onPause. A true result
 * sets RESULT_OK and closes the screen.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.entities.apis.cart.OrderUseMemberMoney;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Action1;

public class BalanceDeductibleActivity extends TextTitleActivity {

    private String orderSn;
    /**
     * Balance already applied to this order, in cents.
     */
    private long originalBalance;
    private Observable<OrderUseMemberMoney> useMemberMoneyObservable;

    @OnTextChanged(value = R.id.et_balance, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void etChanged(Editable s) {
        rightText.setEnabled(!TextUtils.isEmpty(s));
    }
    @Bind(R.id.et_balance)
    EditText etBalance;

    @Override
    protected void loadData() {
        orderSn = getIntent().getStringExtra("orderSn");
        // Long.parseLong throws NumberFormatException if the extra is missing or not an integer
        // string.
        originalBalance = Long.parseLong(getIntent().getStringExtra("originalBalance"));
        // Zero or a negative value leaves the field empty instead of showing "0".
        if (originalBalance > 0) {
            etBalance.setText(EUTextUtils.centsToYuan(originalBalance));
        }
    }

    @Override
    protected void initViews() {
        // Starts disabled. etChanged enables it once the field has any text.
        rightText.setEnabled(false);
        etBalance.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setTitle("余额抵扣", getString(R.string.cart_confirm));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so no reply is handled while the screen is
        // paused.
        RxBus.getInstance().unregister("order.useMemberMoney", useMemberMoneyObservable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        useMemberMoneyObservable = RxBus.getInstance().register("order.useMemberMoney", OrderUseMemberMoney.class);
        useMemberMoneyObservable.subscribe(new Action1<OrderUseMemberMoney>() {
            @Override
            public void call(OrderUseMemberMoney s) {
                // A false result keeps the screen open, and stream errors go to the inherited
                // errorAction.
                if (s.getUseMemberMoney().isData()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_balance_deductible;
    }

    @Override
    public void onRightClick() {
        String memberMoney = getIntent().getStringExtra("memberMoney");
        String orderAmountRmb = getIntent().getStringExtra("orderAmountRmb");
        String d = etBalance.getText().toString();

        BigDecimal balance;
        // An empty or non-numeric entry such as "1.2.3" lands in the catch and shows a format
        // error.
        try {
            balance = new BigDecimal(d);
        } catch (NumberFormatException e) {
            ToastUtil.show("余额抵扣输入格式错误");
            return;
        }
        //Cents
        long b = balance.multiply(BigDecimal.valueOf(100)).longValue();
        // Cents come from multiplying by 100 and truncating, so "12.345" becomes 1234.5 and then
        // 1234.
        if (b < 0) {
            ToastUtil.show("余额抵扣输入格式错误");
        } else {
            // Caps the request, in cents, at the smaller of the member's money and the order
            // amount plus the balance already applied. For example, 5000, 3000 and 1000 give a cap
            // of 4000, so an input of 50 yuan (5000) sends 4000.
            long maxDeductible = Math.min(Long.parseLong(memberMoney), Long.parseLong(orderAmountRmb) + originalBalance);
            // With no current user, nothing is sent and no message is shown.
            if (User.getCurrent() != null) {
                ApiManager.useMemberMoney(this, orderSn, User.getCurrent().getId(), Math.min(maxDeductible, b));
            }
        }
    }
}

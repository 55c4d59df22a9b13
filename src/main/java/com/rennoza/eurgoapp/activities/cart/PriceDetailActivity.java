/*
 * Shows an order's price breakdown as a fixed list of seven labelled rows. loadData reads seven
 * string amounts from the launching intent. It parses each one as a long and formats it with
 * EUTextUtils.centsToYuan. The rows go to PriceDetailAdapter in the order they are added below.
 */
package com.rennoza.eurgoapp.activities.cart;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.PriceDetailAdapter;
import com.rennoza.eurgoapp.utils.EUTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceDetailActivity extends TitleActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.price_detail), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadData() {
        String goods_amount_rmb = getIntent().getStringExtra("goods_amount_rmb");
        String discount = getIntent().getStringExtra("discount");
        String customs_fee = getIntent().getStringExtra("customs_fee");
        String store_tp_fee_rmb = getIntent().getStringExtra("store_tp_fee_rmb");
        String shipping_fee_rmb = getIntent().getStringExtra("shipping_fee_rmb");
        String safe_fee_rmb = getIntent().getStringExtra("safe_fee_rmb");
        String order_amount_rmb = getIntent().getStringExtra("order_amount_rmb");

        List<Map<String, String>> priceItems = new ArrayList<>();

        // Each extra must be a decimal integer string. Long.parseLong throws NumberFormatException
        // when one is missing (null) or malformed, so loadData ends before the adapter is set.
        addPriceItem(priceItems, "商品总价", EUTextUtils.centsToYuan(Long.parseLong(goods_amount_rmb)));
        addPriceItem(priceItems, "余额、优惠抵扣", EUTextUtils.centsToYuan(Long.parseLong(discount)));
        addPriceItem(priceItems, "税费", EUTextUtils.centsToYuan(Long.parseLong(customs_fee)));
        addPriceItem(priceItems, "欧盟境内运费", EUTextUtils.centsToYuan(Long.parseLong(store_tp_fee_rmb)));
        addPriceItem(priceItems, "国际运费", EUTextUtils.centsToYuan(Long.parseLong(shipping_fee_rmb)));
        addPriceItem(priceItems, "货损保险费用", EUTextUtils.centsToYuan(Long.parseLong(safe_fee_rmb)));
        // The last row shows the total exactly as the caller passed it, and it is never summed
        // from the rows above.
        addPriceItem(priceItems, "应付总金额", EUTextUtils.centsToYuan(Long.parseLong(order_amount_rmb)));

        PriceDetailAdapter adapter = new PriceDetailAdapter(this, priceItems);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each row is a new map holding the label under "name" and the formatted amount under "price".
     * Rows are appended, so the list keeps insertion order.
     */
    private void addPriceItem(List<Map<String, String>> priceItems, String name, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("price", value);
        priceItems.add(map);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public void onRightClick() {
    }
}

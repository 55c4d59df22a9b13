/*
 * Lists the shops of one order for a ListView, one row per OrderShop, showing name, status and
 * waybill number, with the shop's goods added as child views. Rows can be recycled, so getView
 * overwrites every field and empties the goods container before refilling it. createGoodsView
 * builds a single goods line and is static and package-visible so that OrderListAdapter renders
 * its goods with the same layout.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.order.OrderShop;
import com.rennoza.eurgoapp.utils.EUTextUtils;

import java.util.List;

/**
 * 订单详情里按店铺分组的商品：每行一个店铺（店名、状态、运单号）和它的商品。
 */
public class OrderInfoShopAdapter extends BaseAdapter {

    private Context context;
    private List<OrderShop> shops;
    private LayoutInflater inflater;

    public OrderInfoShopAdapter(Context context, List<OrderShop> shops) {
        this.context = context;
        this.shops = shops;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView read the list directly, so they are
        // only safe for positions below this count.
        return shops == null ? 0 : shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A new view is inflated only when there is no recycled one; every field below is
        // overwritten, so a reused row shows nothing from its old shop.
        if (view == null) {
            view = inflater.inflate(R.layout.item_order_info_shop, parent, false);
        }
        OrderShop shop = shops.get(position);
        ((TextView) view.findViewById(R.id.tv_shop_name)).setText(shop.getStoreName());
        ((TextView) view.findViewById(R.id.tv_shop_status)).setText(shop.getStatus());
        ((TextView) view.findViewById(R.id.tv_shop_wb_num)).setText("运单号：" + EUTextUtils.nullToEmpty(shop.getWbNum()));

        LinearLayout goodsContainer = (LinearLayout) view.findViewById(R.id.ll_shop_goods);
        // Without this, a recycled row would keep the previous shop's goods and add this shop's
        // goods after them.
        goodsContainer.removeAllViews();
        // A shop with a null goods list gets an empty container rather than an exception.
        if (shop.getList() != null) {
            for (OrderShop.GoodsEntity goods : shop.getList()) {
                goodsContainer.addView(createGoodsView(inflater, goodsContainer, goods.getGoodsImage(),
                        goods.getGoodsName(), goods.getGoodsPrice(), goods.getGoodsNum()));
            }
        }
        return view;
    }

    /** 一行商品：图片、名称、单价（分转元）、数量；订单列表也用它 */
    static View createGoodsView(LayoutInflater inflater, ViewGroup parent, String image, String name,
            String priceCents, String num) {
        // Taking the Context from the inflater lets callers share this method without passing a
        // Context.
        Context context = inflater.getContext();
        View view = inflater.inflate(R.layout.item_order_goods, parent, false);
        // Glide shows the loading drawable until the image arrives.
        Glide.with(context).load(image).placeholder(R.drawable.loading)
                .into((ImageView) view.findViewById(R.id.iv_order_goods));
        ((TextView) view.findViewById(R.id.tv_order_goods_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_order_goods_price))
                .setText(context.getString(R.string.price_format, EUTextUtils.centsStringToYuan(priceCents)));
        ((TextView) view.findViewById(R.id.tv_order_goods_num))
                .setText(context.getString(R.string.goods_amount_format, num));
        return view;
    }
}

/*
 * Lists the lines of a price breakdown, each a map read by the keys "name" and "price", with the
 * price formatted through the price_yuan string resource. Formatting depends on position: index 1
 * gets a leading minus sign and the last row is coloured pink. The details list must not be null,
 * since getItemCount calls size() on it directly.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;

import java.util.List;
import java.util.Map;

public class PriceDetailAdapter extends RecyclerView.Adapter<PriceDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * A map without a "name" or "price" key yields null, which is then passed on to setText or the
     * format string.
     */
    private List<Map<String,String>> details;
    private LayoutInflater inflater;

    public PriceDetailAdapter(Context context, List<Map<String, String>> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public PriceDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PriceDetailAdapter.ViewHolder holder, int position) {
        bindDetail(holder,position);
    }

    public void bindDetail(ViewHolder holder, final int i){
        holder.nameView.setText(details.get(i).get("name"));
        String price = details.get(i).get("price");
        String priceDetail="";
        // Example: with three rows, row 1 shows "-" plus the formatted price and row 2, the last,
        // turns pink; with exactly two rows, row 1 is both negated and pink.
        if (i==1){
            priceDetail="-"+context.getString(R.string.price_yuan,price);
        }else{
            priceDetail=context.getString(R.string.price_yuan,price);
        }
        holder.priceView.setText(priceDetail);
        if (i==(details.size()-1)){
            holder.priceView.setTextColor(ContextCompat.getColor(context,R.color.pink_0));
        }else{
            holder.priceView.setTextColor(ContextCompat.getColor(context,R.color.grey_3));
        }

    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root element are not
        // applied.
        View v = inflater.inflate(R.layout.item_price_detail,null);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    /**
     * Declared as an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,priceView;

        public ViewHolder(View v){
            super(v);
            nameView = (TextView)v.findViewById(R.id.text_name);
            priceView = (TextView)v.findViewById(R.id.text_price);
        }
    }
}

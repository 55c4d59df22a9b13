/*
 * Lists region names for PickAddressActivity and passes a tapped region back through its
 * onAddressSelected. Taps are ignored while clickable is false.
 */
package com.rennoza.eurgoapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.user.PickAddressActivity;
import com.rennoza.eurgoapp.entities.member.ProvinceAddress;

import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    List<ProvinceAddress> regions;
    PickAddressActivity activity;
    /**
     * Starts true, so rows respond to taps until setClickable(false) is called.
     */
    boolean clickable = true;

    public CityListAdapter(PickAddressActivity activity, List<ProvinceAddress> regions) {
        this.regions = regions;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return regions.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRegionHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindRegionHolder(holder, position);
    }

    public void bindRegionHolder(ViewHolder holder, final int position) {
        holder.regionText.setText(regions.get(position).getRegionName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, so setClickable also affects rows already
                // on screen. The captured position indexes the regions list as it stands at tap
                // time.
                if (clickable) {
                    activity.onAddressSelected(regions.get(position));
                }
            }
        });
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    public ViewHolder createRegionHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_textview, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView regionText;

        public ViewHolder(View itemView) {
            super(itemView);

            regionText = (TextView) itemView.findViewById(R.id.textview);
        }
    }
}

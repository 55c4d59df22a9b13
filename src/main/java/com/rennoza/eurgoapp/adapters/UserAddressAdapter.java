/*
 * Shows the user's saved addresses in a RecyclerView and forwards every row action to the owning
 * UserAddressActivity. Delete, edit and set-default are passed on by row position, and a row tap
 * passes on the address object itself. The activity carries out each action and can swap in a new
 * list through setAddresses, which redraws all rows. The selectable flag decides whether tapping a
 * row returns its address at all.
 */
package com.rennoza.eurgoapp.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.user.UserAddressActivity;
import com.rennoza.eurgoapp.entities.member.UserAddress;

import java.util.List;

public class UserAddressAdapter extends RecyclerView.Adapter<UserAddressAdapter.ViewHolder> {


    /**
     * When false, tapping a row does nothing; the delete, edit and default controls work either
     * way.
     */
    boolean selectable;
    UserAddressActivity activity;
    List<UserAddress> addresses;

    public UserAddressAdapter(UserAddressActivity activity, List<UserAddress> addresses, boolean selectable) {
        this.addresses = addresses;
        this.activity = activity;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        // No null check here, so the list must not be null.
        return addresses.size();
    }

    @Override
    public UserAddressAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(UserAddressAdapter.ViewHolder holder, int position) {
        bindAddress(holder,position);
    }

    public void bindAddress(ViewHolder holder, final int i){
        holder.nameView.setText(addresses.get(i).getConsignee());
        holder.mobileView.setText(addresses.get(i).getMobile());
        // The text is cleared first because holders are reused and the parts below are appended;
        // otherwise a previous row's address would remain in front.
        holder.addressView.setText("");
        // The parts are joined with no separator, and null or empty parts are skipped. Example:
        // province "P", empty city, district "D" and address "A" give "PDA".
        if (!TextUtils.isEmpty(addresses.get(i).getProvinceName())) {
            holder.addressView.append(addresses.get(i).getProvinceName());
        }
        if (!TextUtils.isEmpty(addresses.get(i).getCityName())) {
            holder.addressView.append(addresses.get(i).getCityName());
        }
        if (!TextUtils.isEmpty(addresses.get(i).getDistrictName())) {
            holder.addressView.append(addresses.get(i).getDistrictName());
        }
        if (!TextUtils.isEmpty(addresses.get(i).getAddress())) {
            holder.addressView.append(addresses.get(i).getAddress());
        }

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; the activity resolves it, for example
                // through getAddress.
                activity.confirmDelete(i);
            }
        });
        holder.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.editAddress(i);
            }
        });

        // "1" in top marks the default address; comparing from the literal side treats null as
        // "not default" instead of throwing.
        if ("1".equals(addresses.get(i).getTop())){
            holder.defaultCheck.setChecked(true);
            // Disabled so the default address cannot be unchecked; another address becomes the
            // default only through its own checkbox.
            holder.defaultCheck.setEnabled(false);
        }else{
            holder.defaultCheck.setChecked(false);
            holder.defaultCheck.setEnabled(true);
        }
        holder.defaultCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking an enabled checkbox checks it in the UI right away, before
                // setTopAddress runs; the row shows the stored state again when it is next bound.
                activity.setTopAddress(i);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectable) {
                    // Sends the address object from the current list rather than its position.
                    activity.returnAddress(addresses.get(i));
                }
            }
        });

        // Hides the divider only on the last row. Example: with three addresses, rows 0 and 1 show
        // it and row 2 does not.
        holder.divider.setVisibility(i<addresses.size()-1 ?View.VISIBLE:View.GONE);

    }

    public void setAddresses(List<UserAddress> addresses) {
        this.addresses = addresses;
        // Replaces the list reference and redraws every row.
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root element are not
        // applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_address2,null);
        return new ViewHolder(v);
    }
    public UserAddress getAddress(int i){
        return addresses.get(i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, mobileView, addressView, deleteView, editView;
        View divider;
        CheckBox defaultCheck;

        public ViewHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.text_name);
            addressView = (TextView) v.findViewById(R.id.text_address);
            mobileView = (TextView) v.findViewById(R.id.text_number);
            editView = (TextView) v.findViewById(R.id.text_edit);
            deleteView = (TextView) v.findViewById(R.id.text_delete);
            divider = v.findViewById(R.id.divider);
            defaultCheck = (CheckBox) v.findViewById(R.id.default_check);
        }
    }
}

/*
 * Shows the available shipping options in a RecyclerView and tracks one selected shipping type.
 * The selection is stored as a shipping type value, not as a row position, so every row whose type
 * equals selectedType is drawn as selected. onCreateViewHolder hands off to inflateViewHolder and
 * onBindViewHolder to bindItemView, which picks the icon, check mark and title colour from
 * selectedType. Tapping a row replaces selectedType and redraws the whole list, and callers read
 * the choice back through getSelectedType.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.order.PostWay;

import java.util.List;

public class PostWayAdapter extends RecyclerView.Adapter<PostWayAdapter.ViewHolder> {

    /**
     * May be null, which getItemCount treats as an empty list, so bindItemView is never reached
     * for a null list.
     */
    List<PostWay> postWays;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds a shipping type value compared against getShippingType(), not an adapter position; it
     * starts as the value passed to the constructor.
     */
    int selectedType;

    public PostWayAdapter(Context context, List<PostWay> postWays, int selectedType) {
        this.postWays = postWays;
        this.context = context;
        this.selectedType = selectedType;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return postWays == null ? 0 : postWays.size();
    }

    @Override
    public PostWayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PostWayAdapter.ViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public void bindItemView(ViewHolder holder, final int i){
        // Only types 1 and 5 set an icon; for any other type the image view keeps whatever it
        // showed before, which matters when a holder is reused for a different row.
        switch (postWays.get(i).getShippingType()){
            case 1:
                if (selectedType==postWays.get(i).getShippingType()){
                    holder.iconView.setImageResource(R.drawable.post_way_jingji_on);
                }else {
                    holder.iconView.setImageResource(R.drawable.post_way_jingji);
                }
                break;
            case 5:
                if (selectedType==postWays.get(i).getShippingType()){
                    holder.iconView.setImageResource(R.drawable.post_way_kuaidi_on);
                } else {
                    holder.iconView.setImageResource(R.drawable.post_way_kuaidi);
                }
                break;
        }
        holder.titleView.setText(postWays.get(i).getPostName());
        // Example: with selectedType 5, a type-5 row shows its check mark and a pink title, while
        // a type-1 row hides the mark and uses grey.
        if (selectedType==postWays.get(i).getShippingType()){
            holder.checkView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.pink_0));
        }else {
            // INVISIBLE rather than GONE keeps the check mark's space, so the title does not shift
            // when the selection moves.
            holder.checkView.setVisibility(View.INVISIBLE);
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.grey_3));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // i is the position captured at bind time; notifyDataSetChanged rebinds every row,
                // which clears the check mark from the previously selected row.
                selectedType = postWays.get(i).getShippingType();
                notifyDataSetChanged();
            }
        });
    }

    public void setPostWays(List<PostWay> postWays) {
        // selectedType is kept, so if the new list has no option of that type no row is shown as
        // selected.
        this.postWays = postWays;
        notifyDataSetChanged();
    }

    public PostWayAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, with attachToRoot false because the
        // RecyclerView attaches the view itself.
        View v = inflater.inflate(R.layout.item_post_way,parent,false);
        PostWayAdapter.ViewHolder viewHolder = new PostWayAdapter.ViewHolder(v);
        return viewHolder;
    }
    public int getSelectedType(){
        return selectedType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView,checkView;
        View divider;

        public ViewHolder(View v){
            super(v);
            titleView = (TextView)v.findViewById(R.id.item_title);
            iconView = (ImageView)v.findViewById(R.id.item_icon);
            checkView = (ImageView)v.findViewById(R.id.item_target);
            divider = v.findViewById(R.id.divider);
        }
    }
}

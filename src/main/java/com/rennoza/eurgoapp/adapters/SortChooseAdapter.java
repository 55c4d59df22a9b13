/*
 * Adapts a list of Attrspec entries to a ListView, showing each one's name beside a comma-joined
 * list of the value names currently marked as chosen. getView reuses recycled rows by keeping a
 * ViewHolder in the row's tag, so each row's views are looked up only once. A null list is shown
 * as empty.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.common.Attrspec;

import java.util.List;

public class SortChooseAdapter extends BaseAdapter {

    protected final String className = getClass().getSimpleName();

    private Context context;

    private List<Attrspec> attrspecs;

    @Override
    public int getCount() {
        return attrspecs == null ? 0 : attrspecs.size();
    }

    public SortChooseAdapter(Context context, List<Attrspec> attrspecs) {
        this.context = context;
        this.attrspecs = attrspecs;

    }

    @Override
    public Object getItem(int i) {
        return attrspecs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A row view is inflated only when the ListView has none to recycle; the tag then carries
        // the looked-up views for later reuse.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_screen_listview,parent,false);

            holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.item_listview_name);
            holder.valueView = (TextView)convertView.findViewById(R.id.item_listview_value);

            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameView.setText(attrspecs.get(i).getAttrspec_name());
        String value = "";

        /**
         * 规格标签多选，使用标签集合对象单独处理
         */
        StringBuilder chosenValues = new StringBuilder();
        // Each chosen value name is followed by a comma; getValue() must not be null for the row.
        // Example: values A (chosen), B (not chosen) and C (chosen) give "A,C,".
        for(int m=0;m<attrspecs.get(i).getValue().size();m++){
            if(attrspecs.get(i).getValue().get(m).getIs_choose()){
                chosenValues.append(attrspecs.get(i).getValue().get(m).getAttrspec_value_name());
                chosenValues.append(",");
            }
        }
        // Without this check an empty builder would call substring(0, -1) and throw; with no
        // chosen values the text stays "". Otherwise the trailing comma is dropped, so "A,C,"
        // becomes "A,C".
        if(!TextUtils.isEmpty(chosenValues)){
            value = chosenValues.toString().substring(0,chosenValues.length() - 1);
        }

        holder.valueView.setText(value);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder{
        public TextView nameView;
        public TextView valueView;
    }



}

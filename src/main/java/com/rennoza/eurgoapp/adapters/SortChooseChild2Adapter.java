/*
 * Shows one radio-button row per Attrspec.ValueEntity, and each click flips that entry's is_choose
 * flag directly in the list passed in. Because each click changes only its own entry, several
 * values can be chosen at once. The constructor also takes a separate copy of the entries through
 * a Gson JSON round trip; later clicks do not change it, and getValueCopy returns it as it was at
 * construction.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.common.Attrspec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SortChooseChild2Adapter extends BaseAdapter {


    protected final String className = getClass().getSimpleName();

    /**
     * Shared with the caller: clicks change the is_choose flags on these same entry objects.
     */
    List<Attrspec.ValueEntity> values ;

    /**
     * Overwritten by every getView call, so it refers only to the button of the row built most
     * recently.
     */
    RadioButton radioButton;

    Context context;

    private List<Attrspec.ValueEntity> valuesCopy;

    Gson gson = new Gson();

    public SortChooseChild2Adapter(Context context, List<Attrspec.ValueEntity> values) {
        this.context = context;
        this.values = values;

        Type listType = new TypeToken<List<Attrspec.ValueEntity>>(){}.getType();
        // Serializing to JSON and parsing it back creates new entry objects, so toggling values
        // later leaves this copy's flags as they were.
        valuesCopy = gson.fromJson(gson.toJson(values), listType);
    }

    public List<Attrspec.ValueEntity> getValueCopy() {
        return valuesCopy;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return values == null ? 0 :values.size();
    }

    @Override
    public Object getItem(int i) {
        return values.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final  int i, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view argument is ignored; it is
        // inflated without a parent, so the root's layout_ attributes are not applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_screen_listview_child_radio,null);
        radioButton = (RadioButton)convertView.findViewById(R.id.item_listview_child_radio);

        if(convertView!=null){
            radioButton.setText(values.get(i).getAttrspec_value_name());
            if(values.get(i).getIs_choose()){
                radioButton.setChecked(true);
            }else{
                radioButton.setChecked(false);
            }
        }
        /**
         * radiobutton是互斥的，多选、单选判断
         */
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked state comes from the flag, not from the button: clicking a checked
                // RadioButton would leave it checked, but flipping the flag from true to false and
                // then refreshing rebinds it with setChecked(false).
                values.get(i).setIs_choose(!values.get(i).getIs_choose());
                refresh();
            }
        });
        return convertView;
    }
}

/*
 * Shows one radio-button row per Brand, and each click toggles that brand's is_choose flag in the
 * caller's list, so several brands can be chosen at once. The constructor keeps a separate copy of
 * the brands made through a Gson JSON round trip; later clicks leave it unchanged, and
 * getBrandCopy returns it.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.common.Brand;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class SortChooseChildAdapter extends BaseAdapter{


    protected final String className = getClass().getSimpleName();

    /**
     * Shared with the caller: toggling rows changes the is_choose flags on these same Brand
     * objects.
     */
    List<Brand> brands ;

    /**
     * Reassigned by each getView call, so it holds only the button of the most recently built row.
     */
    RadioButton radioButton;

    Context context;

    private List<Brand> brandsCopy;

    Gson gson = new Gson();

    public SortChooseChildAdapter(Context context, List<Brand> brands) {
        this.context = context;
        this.brands = brands;

        Type listType = new TypeToken<List<Brand>>(){}.getType();
        // Converting to JSON and back produces new Brand objects, so this copy keeps the flags
        // from construction time.
        brandsCopy = gson.fromJson(gson.toJson(brands), listType);

    }

    public List<Brand> getBrandCopy() {
        return brandsCopy;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
    }

    @Override
    public Object getItem(int i) {
        return brands.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final  int i, View view, ViewGroup parent) {

        // A fresh row is inflated for each call and the recycled view is not used; without a
        // parent, the root's layout_ attributes are dropped.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_screen_listview_child_radio,null);

        radioButton = (RadioButton)convertView.findViewById(R.id.item_listview_child_radio);

        if(convertView!=null){
            radioButton.setText(brands.get(i).getBrand_name());
            if(brands.get(i).getIs_choose()){
                radioButton.setChecked(true);
            }else{
                radioButton.setChecked(false);
            }
        }
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped first and then the list redrawn, so a second click unchecks
                // the button even though a RadioButton cannot be unchecked by clicking it alone.
                // Example: false becomes true, then true becomes false.
                brands.get(i).setIs_choose(!brands.get(i).getIs_choose());
                refresh();
            }
        });
        return convertView;
    }
}

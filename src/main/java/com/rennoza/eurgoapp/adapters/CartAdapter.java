/*
 * Shows the cart as one row per store, and each store row holds a row for each of its goods. It
 * keeps two separate selections. Outside edit mode it keeps a list of deselected cart ids, synced
 * from each goods' server select flag and sent back through ApiManager.selectCart after each
 * checkbox change. In edit mode it keeps its own list of chosen ids. The store, goods and
 * select-all controls write into the list for the current mode, then updateSelectAll reports the
 * overall state to the CartFragment. The quantity buttons only call ApiManager.updateCart and do
 * not change the held list. Replacing the list goes through setData.
 */
package com.rennoza.eurgoapp.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.entities.order.CartEntity;
import com.rennoza.eurgoapp.entities.order.CartGoods;
import com.rennoza.eurgoapp.fragments.main.CartFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    Context context;
    CartFragment fragment;
    private List<CartEntity> storeList;
    /**
     * Normal-mode selection is kept as the ids that are not selected, so any goods absent from
     * this list, including goods that appear in later data, count as selected.
     */
    List<String> deselectedIds;

    // 编辑是没有deselectedIds
    boolean editMode;
    /**
     * Edit-mode selection is kept the other way round: only ids in this list are selected. It is
     * replaced with an empty list each time edit mode is entered.
     */
    List<String> editSelectedIds;
    private LayoutInflater inflater;

    public CartAdapter(Context context, CartFragment fragment, List<CartEntity> storeList) {
        this.context = context;
        this.fragment = fragment;
        this.storeList = storeList;
        deselectedIds = new ArrayList<>();
        editSelectedIds = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Runs after the click has already flipped the store checkbox, so its new checked state
     * decides whether all of the store's goods are added to or removed from the active list; ids
     * already present are not added twice. Edit mode rebinds every row because goods checkboxes
     * there are drawn from editSelectedIds.
     */
    private void toggleGoods(final ViewHolder holder, int position) {
        int i;
        List<CartGoods> goodsList = storeList.get(position).getList();
        if (editMode) {
            if (holder.storeCheckBox.isChecked()) {
                for (i=0; i<goodsList.size(); i++) {
                    if (!editSelectedIds.contains(goodsList.get(i).getCartId())) {
                        editSelectedIds.add(goodsList.get(i).getCartId());
                    }
                }
            } else {
                for (i=0; i<goodsList.size(); i++) {
                    editSelectedIds.remove(goodsList.get(i).getCartId());
                }
            }
            notifyDataSetChanged();
        } else {
            if (holder.storeCheckBox.isChecked()) {
                for (i=0; i<goodsList.size(); i++) {
                    deselectedIds.remove(goodsList.get(i).getCartId());
                }
            } else {
                for (i=0; i<goodsList.size(); i++) {
                    if (!deselectedIds.contains(goodsList.get(i).getCartId())) {
                        deselectedIds.add(goodsList.get(i).getCartId());
                    }
                }
            }
        }

        updateSelectAll();
        persistSelection();
    }

    /**
     * Render goods list of specified store
     */
    private void renderGoods(final ViewHolder holder, int position) {
        final  List<CartGoods> goodsList = storeList.get(position).getList();
        // Existing goods rows are reused only when their number matches the store's goods count;
        // otherwise the container is emptied and new rows are inflated. For example, 3 goods over
        // 3 rows reuses them, while 3 goods over 2 rows rebuilds all 3.
        boolean reuseContainer = holder.goodsContainer.getChildCount() == goodsList.size();

        if (!reuseContainer) {
            holder.goodsContainer.removeAllViews();
        }
        // After the step above the child count is either 0 or equal to goodsList.size(), so the
        // loop covers every goods either way.
        int goodsAmount = (holder.goodsContainer.getChildCount() == 0) ? goodsList.size() : holder.goodsContainer.getChildCount();

        for (int i=0; i<goodsAmount; i ++) {
            // Listeners are set again on every bind, replacing those of a reused row, and reach
            // the goods through this captured index into the list being bound.
            final int goodsPosition = i;
            LinearLayout goodsLayout;
            if (!reuseContainer) {
                goodsLayout = (LinearLayout) inflater.inflate(R.layout.item_cart_goods, holder.goodsContainer, false);
            } else {
                goodsLayout = (LinearLayout) holder.goodsContainer.getChildAt(i);
            }

            ImageView goodsImage = (ImageView) goodsLayout.findViewById(R.id.imageview_goodsImage);
            Glide.with(context).load(goodsList.get(i).getGoodsImage()).placeholder(R.drawable.loading).into(goodsImage);
            TextView goodsNameText = (TextView) goodsLayout.findViewById(R.id.textview_goodsName);
            goodsNameText.setText(goodsList.get(i).getGoodsName());
            TextView priceText = (TextView) goodsLayout.findViewById(R.id.textview_price);
            priceText.setText(context.getString(R.string.price_format, EUTextUtils.centsStringToYuan(goodsList.get(i).getGoodsPrice())));
            ImageView increaseButton = (ImageView) goodsLayout.findViewById(R.id.imageview_increase);
            increaseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the current quantity plus one for this cart id; the number shown
                    // changes only when new data is bound.
                    ApiManager.updateCart(context, fragment.getUserId(), goodsList.get(goodsPosition).getCartId(), goodsList.get(goodsPosition).getGoodsNum() + 1);
                }
            });
            ImageView reduceButton = (ImageView) goodsLayout.findViewById(R.id.imageview_reduce);
            reduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent at quantity 1, so this button never asks for fewer than one
                    // item.
                    if (goodsList.get(goodsPosition).getGoodsNum() > 1) {
                        ApiManager.updateCart(context, fragment.getUserId(), goodsList.get(goodsPosition).getCartId(), goodsList.get(goodsPosition).getGoodsNum() - 1);
                    }
                }
            });
            TextView numberText = (TextView) goodsLayout.findViewById(R.id.textview_number);
            numberText.setText(String.valueOf(goodsList.get(i).getGoodsNum()));
            final  CheckBox checkBox = (CheckBox) goodsLayout.findViewById(R.id.checkbox_goods);
            // Outside edit mode the server flag overrides local state on each bind: 1 removes the
            // id from deselectedIds, 2 adds it, and any other value leaves it unchanged. The store
            // checkbox, submit count and select-all are then refreshed once per goods row.
            if (!editMode) {
                if (goodsList.get(i).getIsSelect() == 1 && deselectedIds.contains(goodsList.get(i).getCartId())) {
                    deselectedIds.remove(goodsList.get(i).getCartId());
                } else if (goodsList.get(i).getIsSelect() == 2 && !deselectedIds.contains(goodsList.get(i).getCartId())) {
                    deselectedIds.add(goodsList.get(i).getCartId());
                }
                checkBox.setChecked(!deselectedIds.contains(goodsList.get(i).getCartId()));
                holder.storeCheckBox.setChecked(isStoreSelected(position));
                updateTotalCount();
                updateSelectAll();
            } else {
                checkBox.setChecked(editSelectedIds.contains(goodsList.get(i).getCartId()));
            }
            // Updates the list for the current mode. In edit mode all rows are rebound so the
            // store checkbox follows. In both modes select-all is recomputed and the normal-mode
            // selection is sent.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        if (checkBox.isChecked()) {
                            editSelectedIds.add(goodsList.get(goodsPosition).getCartId());
                        } else {
                            editSelectedIds.remove(goodsList.get(goodsPosition).getCartId());
                        }

                        notifyDataSetChanged();
                    } else {
                        if (checkBox.isChecked()) {
                            deselectedIds.remove(goodsList.get(goodsPosition).getCartId());
                        } else {
                            deselectedIds.add(goodsList.get(goodsPosition).getCartId());
                        }
                    }
                    updateSelectAll();
                    persistSelection();
                }
            });

            if (!reuseContainer) {
                holder.goodsContainer.addView(goodsLayout);
            }
        }
    }

    /**
     * In edit mode a store counts as selected when every goods is in editSelectedIds; in normal
     * mode, when none is in deselectedIds. A store with no goods counts as selected in both modes.
     */
    private boolean isStoreSelected(int position) {
        List<CartGoods> goodsList = storeList.get(position).getList();
        if (editMode) {
            for (int i=0; i<goodsList.size(); i++) {
                if (!editSelectedIds.contains(goodsList.get(i).getCartId())) {
                    return false;
                }
            }
        } else {
            for (int i=0; i<goodsList.size(); i++) {
                if (deselectedIds.contains(goodsList.get(i).getCartId())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Drop deselected ids that are no longer in the cart
     */
    private void pruneSelection() {
        // Only deselectedIds is pruned here; editSelectedIds keeps its contents.
        List<String> ids = new ArrayList<>();
        for (int i=0; i<storeList.size(); i++) {
            for (int j=0; j<storeList.get(i).getList().size(); j++) {
                ids.add(storeList.get(i).getList().get(j).getCartId());
            }
        }
        deselectedIds.retainAll(ids);
    }

    /**
     * Update selected goods total count in cart
     */
    private void updateTotalCount() {
        // Sums quantities rather than rows. For example, goods with quantities 2 and 3, the second
        // deselected, give 2. Edit-mode selection is not consulted.
        int total = 0;
        for (int i=0; i<storeList.size(); i++) {
            for (int j=0; j<storeList.get(i).getList().size(); j++) {
                if (!deselectedIds.contains(storeList.get(i).getList().get(j).getCartId())) {
                    total += storeList.get(i).getList().get(j).getGoodsNum();
                }
            }
        }
        fragment.updateSubmitCount(total);
    }

    /**
     * Display select all checkbox state according to goods selected status
     */
    final void updateSelectAll() {
        // In edit mode select-all is on only if every cart id is in editSelectedIds, and an empty
        // cart counts as all selected. In normal mode it is on exactly when nothing is deselected.
        if (editMode) {
            for (int i=0; i<storeList.size(); i++) {
                for (int j=0; j<storeList.get(i).getList().size(); j++) {
                    CartGoods goods = storeList.get(i).getList().get(j);
                    if (!editSelectedIds.contains(goods.getCartId())) {
                        fragment.setSelectAll(false);
                        return;
                    }
                }
            }

            fragment.setSelectAll(true);
        } else {
            if (deselectedIds.isEmpty()) {
                fragment.setSelectAll(true);
            } else {
                fragment.setSelectAll(false);
            }
        }
    }

    /**
     * Persist selection
     */
    final void persistSelection() {
        // Sends all selected ids, in store then goods order, joined by commas; when nothing is
        // selected an empty string is sent. Edit-mode changes are never sent.
        if (!editMode) {
            List<String> ids = new ArrayList<>();
            for (int i=0; i<storeList.size(); i++) {
                for (int j=0; j<storeList.get(i).getList().size(); j++) {
                    CartGoods goods = storeList.get(i).getList().get(j);
                    if (!deselectedIds.contains(goods.getCartId())) {
                        ids.add(goods.getCartId());
                    }
                }
            }

            String cartIds = EUTextUtils.joinWithComma(ids);
            ApiManager.selectCart(context, fragment.getUserId(), TextUtils.isEmpty(cartIds) ? "" : cartIds);
        }
    }

    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStoreHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindStoreHolder(holder, position);
    }

    public void bindStoreHolder(final ViewHolder holder, final int position) {
        holder.storeNameText.setText(storeList.get(position).getStoreName());
        holder.storeCheckBox.setChecked(isStoreSelected(position));
        holder.storeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleGoods(holder, position);
            }
        });
        String total = context.getString(R.string.submit_amount_format, EUTextUtils.centsStringToYuan(storeList.get(position).getTotalPrice()));
        int highlightColor = ContextCompat.getColor(context, R.color.red);
        // The red color span covers the formatted total from its fourth character to the end.
        holder.totalPriceText.setText(EUTextUtils.applyColorSpan(total, highlightColor, 3, total.length()));

        renderGoods(holder, position);
        // The divider is hidden only under the last store. For example, with 3 stores, rows 0 and
        // 1 show it and row 2 does not.
        holder.divider.setVisibility((position < getItemCount() - 1) ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops deselected ids that are gone from the new list, then refreshes the submit count and
     * select-all before rebinding. This means both reflect the new data even if no row is bound.
     */
    public void setData(List<CartEntity> storeList) {
        this.storeList = storeList;
        pruneSelection();
        updateTotalCount();
        updateSelectAll();
        notifyDataSetChanged();
    }

    /**
     * In normal mode, true clears deselectedIds and false adds every cart id to it. In edit mode,
     * true adds each missing id and false clears the list and stops at the first goods. The loops
     * run only over existing goods, so with an empty cart neither list changes.
     */
    public void selectAll(boolean isSelected) {
        outer:
        for (int i=0; i<storeList.size(); i++) {
            for (int j=0; j<storeList.get(i).getList().size(); j++) {
                CartGoods goods = storeList.get(i).getList().get(j);
                if (editMode) {
                    if (!isSelected) {
                        editSelectedIds.clear();
                        break outer;
                    }
                    if (!editSelectedIds.contains(goods.getCartId())) {
                        editSelectedIds.add(goods.getCartId());
                    }
                } else {
                    if (isSelected) {
                        deselectedIds.clear();
                    } else {
                        deselectedIds.add(goods.getCartId());
                    }
                }
            }
        }

        // Normal-mode changes are sent to the server; edit mode instead rebinds the rows, because
        // its checkboxes are drawn from editSelectedIds.
        persistSelection();
        if (editMode) {
            notifyDataSetChanged();
        }
    }

    /**
     * Leaving edit mode does not touch deselectedIds, so the earlier normal selection returns.
     * Entering edit mode starts with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            editSelectedIds = new ArrayList<>();
        }
        updateSelectAll();
        notifyDataSetChanged();
    }

    public ViewHolder createStoreHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_ parameters are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_store, null);
        return new ViewHolder(view);
    }

    /**
     * Reads the normal-mode selection whatever the current mode is, in store then goods order.
     */
    public String getSelectedIds() {
        List<String> list = new ArrayList<>();
        for (int i=0; i<storeList.size(); i++) {
            for (int j=0; j<storeList.get(i).getList().size(); j++) {
                if (!deselectedIds.contains(storeList.get(i).getList().get(j).getCartId())) {
                    list.add(storeList.get(i).getList().get(j).getCartId());
                }
            }
        }

        return EUTextUtils.joinWithComma(list);
    }

    public String getEditSelectedIds() {
        // Ids come out in the order they were added to the edit selection, not in cart order.
        return EUTextUtils.joinWithComma(editSelectedIds);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView storeIcon;
        TextView storeNameText;
        TextView totalPriceText;
        CheckBox storeCheckBox;
        LinearLayout goodsContainer;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);

            storeNameText = (TextView) itemView.findViewById(R.id.textview_store);
            totalPriceText = (TextView) itemView.findViewById(R.id.textview_total);
            storeCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_store);
            goodsContainer = (LinearLayout) itemView.findViewById(R.id.container_goods);
            storeIcon = (ImageView) itemView.findViewById(R.id.imageview_storeIcon);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}

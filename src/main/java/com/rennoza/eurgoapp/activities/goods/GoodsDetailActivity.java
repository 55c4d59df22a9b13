/*
 * Shows a product page in a pull-to-refresh web view, with a bottom bar for contacting service,
 * collecting the goods and adding to cart. Add-to-cart requests the goods detail, and its reply
 * opens a popup where the user picks one value per attribute group, a supplier store when the
 * goods list any, and a quantity. Each pick reruns updateAvailability, which enables only options
 * that some known combination allows and then asks the server for a price quote. The quote's reply
 * sets the price and quantity. API replies arrive over RxBus topics that are subscribed in
 * onResume and unregistered in onPause. A JavaScript bridge lets the page hide or restore the
 * title and bottom bars.
 */
package com.rennoza.eurgoapp.activities.goods;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.activities.cart.CartActivity;
import com.rennoza.eurgoapp.activities.user.CustomerActivity;
import com.rennoza.eurgoapp.entities.apis.goods.AddCart;
import com.rennoza.eurgoapp.entities.apis.goods.AddGoodsCollect;
import com.rennoza.eurgoapp.entities.apis.goods.CheckCollect;
import com.rennoza.eurgoapp.entities.apis.goods.GoodsAttrsApi;
import com.rennoza.eurgoapp.entities.apis.goods.GoodsDetailDeal;
import com.rennoza.eurgoapp.entities.goods.GoodsAttrCombination;
import com.rennoza.eurgoapp.entities.goods.GoodsAttrGroup;
import com.rennoza.eurgoapp.entities.goods.Store;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.EUViewUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.ScreenUtil;
import com.rennoza.eurgoapp.utils.ToastUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class GoodsDetailActivity extends TitleActivity {

    @Bind(R.id.refresh_webview)
    EUPullToRefreshWebView refreshWebView;
    /**
     * Taken from refreshWebView in initViews; loadData loads the page into it.
     */
    EUWebView webView;
    @Bind(R.id.tv_contact_customer)
    TextView tvContactCustomer;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.v_shadow)
    View vShadow;
    TextView priceView;
    TextView quantityView;
    String goodsCommonId;
    /**
     * Parallel to getAllAttr(): slot i holds the chosen value of group i, or null when that group
     * has nothing checked.
     */
    GoodsAttrGroup.GoodsAttr[] selectedAttrs;
    Store selectedStore;
    GoodsAttrsApi.GoodsDetailEntity.DataEntity goodsDetail;
    /**
     * Indexed [group][value] in the same order as getAllAttr() and each group's getSAttr().
     */
    CheckBox[][] attributeCheckBoxes;
    /**
     * Each row's tag holds a Boolean selection flag that setStoreSelected and the row's click
     * listener keep in step.
     */
    View[] storeViews;
    private TextView[] storeNameViews;
    private LinearLayout attributeSection;
    private LinearLayout storeSection;
    private LinearLayout storeContainer;
    private PopupWindow popupWindow;
    /**
     * Set in loadData and used as the popup window's height, so it must be set before createPopup
     * runs.
     */
    private int popupHeight;
    /**
     * Changed only in the quote reply handler, never by changeQuantity itself, so the shown count
     * follows the server's answer.
     */
    int quantity = 1;
    private Observable<GoodsAttrsApi> goodsDetailObservable;
    private Observable<GoodsDetailDeal> goodsDetailDealObservable;
    private Observable<AddCart> addCartObservable;
    private Observable<CheckCollect> checkCollectObservable;
    private Observable<AddGoodsCollect> addCollectObservable;
    /**
     * True when the goods are not yet collected; onClick sends "1" in that case and "2" otherwise.
     */
    boolean canCollect;
    private String url;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.v_line1)
    View vLine1;
    /**
     * Action 0 asks a quote for one more item, 1 for one fewer, and 2 re-quotes at the current
     * count. The step is stored in pendingAction and applied to quantity only when the reply
     * arrives. Example: quantity 3 and action 0 send "4", and quantity becomes 4 in the reply
     * handler.
     */
    private void changeQuantity(int action) {
        pendingAction = action;
        int newQuantity = quantity;
        if (action == 0) {
            newQuantity++;
        } else if (action == 1) {
            newQuantity--;
        }
        StringBuilder goodsSpecBuilder = new StringBuilder();
        if (selectedAttrs != null) {
            for (int i = 0; i < selectedAttrs.length; i++) {
                if (selectedAttrs[i] != null) {
                    goodsSpecBuilder.append(selectedAttrs[i].getSvId()).append(",");
                }
            }
        }
        // Drops the trailing comma left by the loop, so "12,34," becomes "12,34"; when nothing is
        // selected, an empty spec is sent.
        String goodsSpec = TextUtils.isEmpty(goodsSpecBuilder.toString()) ? "" : goodsSpecBuilder.deleteCharAt(goodsSpecBuilder.length() - 1).toString();
        String storeId = selectedStore == null ? "" : selectedStore.getStoreId();
        // Needs goodsDetail, so it can run only after the detail reply has arrived.
        ApiManager.getGoodsDetailDeal(this, goodsDetail.getSelectGoods().getGoodsCommonid(), goodsSpec, storeId, String.valueOf(newQuantity));
    }

    /**
     * Writes the flag into the tag as well as the background, because the click listener reads the
     * tag back to decide the next state.
     */
    private void setStoreSelected(int position, boolean selected) {
        storeViews[position].setTag(selected);
        if (selected) {
            storeViews[position].setBackgroundResource(R.drawable.bg_trade_edit_box_orange);
        } else {
            storeViews[position].setBackgroundResource(R.drawable.bg_trade_edit_box);
        }
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden bars' space in the layout.
     */
    private void setLoadingState(boolean loading){
        titleBar.setVisibility(loading?View.INVISIBLE: View.VISIBLE);
        llBottom.setVisibility(loading?View.INVISIBLE: View.VISIBLE);
        headerDivider.setVisibility(loading?View.INVISIBLE: View.VISIBLE);
        vLine1.setVisibility(loading?View.INVISIBLE: View.VISIBLE);
    }
    /**
     * The popup is built and filled only on the first call; later calls show the existing widgets
     * and choices without refilling them.
     */
    final void showPopup() {
        if (popupWindow == null) {
            createPopup();
            refreshPopupData();
        }
        // Guards against showing an already visible popup; the dismiss listener set in createPopup
        // hides vShadow again.
        if (!popupWindow.isShowing()) {
            EUViewUtils.showPopupFitHeight(getContentContainer(), popupWindow, vShadow, popupHeight);
        }
    }

    private void refreshPopupData() {
        priceView.setText(goodsDetail.getSelectGoods().getGoodsPriceBetween());
        fillAttributes();
        fillStores();
    }

    /**
     * Clears the old rows, then builds one clickable row per store, with a name and fee line and a
     * logo. storeViews and storeNameViews stay parallel to getStore(). When the list is null or
     * empty, the section is hidden and both arrays keep their previous values.
     */
    private void fillStores() {
        storeContainer.removeAllViews();
        final List<Store> store = goodsDetail.getStore();
        if (store == null || store.isEmpty()) {
            storeSection.setVisibility(View.GONE);
            return;
        }
        storeViews = new View[store.size()];
        storeNameViews = new TextView[store.size()];
        for (int i = 0; i < store.size(); i++) {
            LinearLayout storeView = (LinearLayout) getLayoutInflater().inflate(R.layout.view_store, null);
            storeViews[i] = storeView;
            storeView.setTag(false);
            final int store_position = i;
            storeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips this row's flag first and then reads it back: on select, every other
                    // row is cleared and this store is chosen; a second click on the same row
                    // clears the choice.
                    setStoreSelected(store_position, !(boolean) v.getTag());
                    if ((boolean) v.getTag()) {
                        for (int j = 0; j < storeViews.length; j++) {
                            if (storeViews[j] != v) {
                                setStoreSelected(j, false);
                            }
                        }
                        selectedStore = store.get(store_position);
                    } else {
                        selectedStore = null;
                    }
                    // Re-evaluates the enabled options against the new store and triggers a fresh
                    // price quote.
                    updateAvailability();
                }
            });
            storeNameViews[i] = (TextView) storeView.findViewById(R.id.tv_store_name);
            CharSequence storeName = EUTextUtils.applyColorSpan(store.get(i).getStoreName(), Color.BLACK, 0, store.get(i).getStoreName().length());
            String startPrice = store.get(i).getPostageEur();
            String freePrice = store.get(i).getPostFreeEur();
            // Builds a parenthesised fee string and finds the postage and free-shipping values
            // inside it so they can be coloured orange.
            String priceText = "(" + store.get(i).getFee() + ")";
            int index1 = priceText.indexOf(startPrice);
            int index2 = priceText.indexOf(freePrice);
            // When both values are the same text, indexOf returns the same position for both, so
            // the second search takes the last occurrence. Example: both are "5" in "(5 post, free
            // over 5)", so the spans start at 1 and at the final 5. A -1 from either search skips
            // that span.
            if (index1 == index2) {
                index2 = priceText.lastIndexOf(freePrice);
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder(priceText);
            if (index1 >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange_ee552f)), index1, index1 + startPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (index2 >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.orange_ee552f)), index2, index2 + freePrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            storeNameViews[i].setText(storeName);
            // Appending after setText keeps the black-spanned name first, followed by the coloured
            // fee text.
            storeNameViews[i].append(spannableString);
            ImageView logo = (ImageView) storeView.findViewById(R.id.iv_store_logo);
            Glide.with(this).load(store.get(i).getStoreLogo()).placeholder(R.mipmap.ic_placeholder).into(logo);
            // Added to the container first so getLayoutParams returns LinearLayout params, which
            // the next statement casts and edits.
            storeContainer.addView(storeView);
            ((LinearLayout.LayoutParams) storeView.getLayoutParams()).bottomMargin = ScreenUtil.dpToPx(this, 10.0F);
        }
    }

    /**
     * Builds one row per attribute group, with a checkbox per value, and resets the selection
     * arrays to the group count. With no groups it returns before touching either array, so they
     * stay null until a detail with groups arrives.
     */
    private void fillAttributes() {
        List<GoodsAttrGroup> allAttr = goodsDetail.getAllAttr();
        if (allAttr == null || allAttr.isEmpty()) {
            return;
        }
        attributeCheckBoxes = new CheckBox[allAttr.size()][];
        selectedAttrs = new GoodsAttrGroup.GoodsAttr[allAttr.size()];
        attributeSection.removeAllViews();
        for (int i = 0; i < allAttr.size(); i++) {
            View groupView = getLayoutInflater().inflate(R.layout.view_goods_detail_attr_group, null);
            TextView nameView = (TextView) groupView.findViewById(R.id.tv_name);
            nameView.setText(allAttr.get(i).getSName());
            LinearLayout groupLayout = (LinearLayout) groupView.findViewById(R.id.ll_group);
            groupLayout.removeAllViews();
            attributeCheckBoxes[i] = new CheckBox[allAttr.get(i).getSAttr().size()];
            for (int j = 0; j < allAttr.get(i).getSAttr().size(); j++) {
                CheckBox checkBox = (CheckBox) getLayoutInflater().inflate(R.layout.view_check_box, null);
                checkBox.setText(allAttr.get(i).getSAttr().get(j).getSvName());
                // As with the store rows, the checkbox must be added before its layout params can
                // be cast to LinearLayout params.
                groupLayout.addView(checkBox);
                ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).rightMargin = ScreenUtil.dpToPx(this, 10.0F);
                attributeCheckBoxes[i][j] = checkBox;
                final int finalI = i;
                final int finalJ = j;
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking a box unchecks its siblings, so each group holds at most one
                        // value; unchecking the only checked box clears that group's selection.
                        if (((CheckBox) v).isChecked()) {
                            for (int k = 0; k < attributeCheckBoxes[finalI].length; k++) {
                                if (attributeCheckBoxes[finalI][k] != v) {
                                    attributeCheckBoxes[finalI][k].setChecked(false);
                                }
                            }
                            // The chosen value is read from the current goodsDetail when the box
                            // is clicked, using the captured indices.
                            selectedAttrs[finalI] = goodsDetail.getAllAttr().get(finalI).getSAttr().get(finalJ);
                        } else {
                            selectedAttrs[finalI] = null;
                        }
                        updateAvailability();
                    }
                });
            }
            attributeSection.addView(groupView);
        }
    }

    /**
     * For every attribute value, builds the spec list made of that value plus the values chosen in
     * the other groups. The checkbox is enabled when some combination in getAllGoods() contains
     * that whole list and, if a store is chosen, belongs to it. Stores are then enabled when some
     * combination contains all chosen values and has the store's id. The enabling pass runs only
     * when attribute checkboxes exist; the quote request at the end runs either way.
     */
    final void updateAvailability() {
        List<GoodsAttrCombination> allGoods = goodsDetail.getAllGoods();
        List<GoodsAttrGroup> allAttr = goodsDetail.getAllAttr();
        List<Store> store = goodsDetail.getStore();
        if (attributeCheckBoxes != null) {
            for (int i = 0; i < attributeCheckBoxes.length; i++) {
                GoodsAttrGroup group = allAttr.get(i);
                for (int j = 0; j < attributeCheckBoxes[i].length; j++) {
                    GoodsAttrGroup.GoodsAttr attr = group.getSAttr().get(j);
                    attributeCheckBoxes[i][j].setEnabled(false);
                    List<String> goodsSpecs = new ArrayList<>();
                    // The candidate replaces this group's own current choice, so a group's
                    // alternatives are judged only against the other groups. Example: size S (id
                    // 7) chosen and candidate red (id 3) give the list [3, 7].
                    for (int k = 0; k < selectedAttrs.length; k++) {
                        if (i != k) {
                            if (selectedAttrs[k] == null) {
                                continue;
                            }
                            goodsSpecs.add(selectedAttrs[k].getSvId());
                        } else {
                            goodsSpecs.add(attr.getSvId());
                        }
                    }
                    for (int p = 0; p < allGoods.size(); p++) {
                        // containsAll is a subset test, so the order of spec ids does not matter
                        // and a combination may carry extra ids.
                        if(allGoods.get(p).getSpec().containsAll(goodsSpecs) && (selectedStore == null || selectedStore.getStoreId().equals(allGoods.get(p).getSid()))) {
                            attributeCheckBoxes[i][j].setEnabled(true);
                            break;
                        }
                    }
                }
            }
            // goods without a supplier list have no store views to update
            for (int i = 0; store != null && i < store.size(); i++) {
                // Disabled first and re-enabled only when a matching combination is found.
                storeViews[i].setEnabled(false);
                storeNameViews[i].setEnabled(false);
                List<String> goodsSpecs = new ArrayList<>();
                for (int j = 0; j < selectedAttrs.length; j++) {
                    if (selectedAttrs[j] != null) {
                        goodsSpecs.add(selectedAttrs[j].getSvId());
                    }
                }
                for (int k = 0; k < allGoods.size(); k++) {
                    if(allGoods.get(k).getSpec().containsAll(goodsSpecs) && store.get(i).getStoreId().equals(allGoods.get(k).getSid())) {
                        storeViews[i].setEnabled(true);
                        storeNameViews[i].setEnabled(true);
                        break;
                    }
                }
            }
        }
        // Re-quotes with the current selection without changing the count.
        changeQuantity(2);
    }
    /**
     * Inflates the popup content and wires its close, plus, minus and confirm buttons. It then
     * creates a focusable window of full width and popupHeight height. The touch interceptor
     * returns false, so touches still go through normal handling.
     */
    private void createPopup() {
        View rootView = getLayoutInflater().inflate(R.layout.view_popup_goods_detail, null);
        priceView = (TextView) rootView.findViewById(R.id.tv_price);
        rootView.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        attributeSection = (LinearLayout) rootView.findViewById(R.id.ll_type);
        storeSection = (LinearLayout) rootView.findViewById(R.id.ll_store);
        storeContainer = (LinearLayout) rootView.findViewById(R.id.ll_container_store);
        quantityView = (TextView) rootView.findViewById(R.id.tv_count);
        rootView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(0);
            }
        });
        rootView.findViewById(R.id.tv_minus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minus button sends a request only above 1, so the count cannot be quoted
                // below 1 from here.
                if (quantity > 1) {
                    changeQuantity(1);
                }
            }
        });
        rootView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        popupWindow = new PopupWindow(rootView, FrameLayout.LayoutParams.MATCH_PARENT, popupHeight, true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        // A background drawable is set on the window along with the dismiss listener below, which
        // hides the shadow view.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.white));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                vShadow.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Every attribute group must have a value: the first empty group stops the method with a toast
     * naming that group. A store is also required whenever the goods list stores. The quantity
     * sent is the text of the count view, which holds the last quoted quantity. The request goes
     * out only when the login check passes.
     */
    final void addToCart() {
        List<String> specList = new ArrayList<>();
        if (selectedAttrs != null) {
            for (int i = 0; i < selectedAttrs.length; i++) {
                if (selectedAttrs[i] != null) {
                    specList.add(selectedAttrs[i].getSvId());
                } else {
                    ToastUtil.show("请选择"+goodsDetail.getAllAttr().get(i).getSName());
                    return;
                }
            }
        }

        if (!specList.isEmpty()) {
            EUTextUtils.joinWithComma(specList);
        }
        if (goodsDetail.getStore() != null && !goodsDetail.getStore().isEmpty() && selectedStore == null) {
            ToastUtil.show("请选择供货商家");
            return;
        }
        String storeId = selectedStore == null ? "" : selectedStore.getStoreId();
        if (User.checkUserLogin(this)) {
            ApiManager.addCart(this, User.getCurrent().getId(), goodsCommonId, storeId, quantityView.getText().toString());
        }
    }

    /**
     * The last action passed to changeQuantity; the quote reply handler reads it to decide how
     * quantity moves.
     */
    int pendingAction;
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected void loadData() {
        // Integer division runs first: a longer side of 1080 gives 360*2 = 720, and 1000 gives 333*2 =
        // 666.
        popupHeight = ScreenUtil.getLongerScreenSide(this) / 3 * 2;
        // Without a url, no page is loaded and goodsCommonId stays unset until a detail reply
        // arrives.
        if (!TextUtils.isEmpty(url)) {
            // The whole URL is lowercased before parsing, so both the cid key and its value are
            // matched and taken in lower case.
            goodsCommonId = EUTextUtils.parseQueryParams(url.toLowerCase()).get("cid");
            progressDialog.show();
            webView.loadUrl(url);
            // The collect state is checked only when a user is current; otherwise the collect icon
            // keeps its layout default.
            if (User.getCurrent() != null) {
                ApiManager.checkCollect(this, User.getCurrent().getId(), goodsCommonId);
            }
        }
        JsInterface jsInterface = new JsInterface(this);
        // Exposes the bridge to page scripts under the name androidCallback.
        webView.addJavascriptInterface(jsInterface, "androidCallback");

    }

    @Override
    protected void initViews() {
        getContentContainer().setBackgroundResource(R.color.gray_f5f5f9);
        // Starts with the title and bottom bars hidden; the page-finished callback shows them.
        setLoadingState(true);
        url = getIntent().getStringExtra("url");
        setTitle2("商品详情", R.mipmap.bg_btn_shopping_cart);
        webView = ((EUWebView) refreshWebView.getRefreshableView());
        // Both pull gestures are turned off, so the wrapper serves only to host the web view.
        refreshWebView.setPullLoadEnabled(false);
        refreshWebView.setPullRefreshEnabled(false);
        webView.setWebViewClient(refreshWebView.createWebViewClient(progressDialog, new EUPullToRefreshWebView.WebClientCallback() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setLoadingState(false);
            }

            @Override
            public boolean shouldOverrideUrl(WebView view,String url) {
                return true;
            }

            @Override
            public void onPageStarted(){
                   // Hides the bars again whenever the callback reports a new page start.
                   setLoadingState(true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

        }, url));

    }

    @OnClick({R.id.tv_contact_customer, R.id.tv_collect, R.id.tv_add_to_cart})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contact_customer:
                if (User.checkUserLogin(this)) {
                    openActivity(CustomerActivity.class);
                }
                break;
            case R.id.tv_collect:
                if (User.checkUserLogin(this)) {
                    // Sends "1" to collect when not yet collected and "2" otherwise; the reply
                    // handler then re-checks the state to update the icon.
                    ApiManager.addGoodsCollect(this, User.getCurrent().getId(), goodsCommonId, canCollect ? "1" : "2");
                }
                break;
            case R.id.tv_add_to_cart:
                // Fetches the detail again on every tap; the popup opens from the reply handler.
                ApiManager.getGoodsDetail(this, goodsCommonId);
                break;
        }
    }

    @Override
    protected void onPause() {
        // Each topic unregistered here matches one registered in onResume, so replies arriving
        // while the activity is paused are not handled here.
        RxBus.getInstance().unregister("order.goodsDetail", goodsDetailObservable);
        RxBus.getInstance().unregister("order.goodsDetailDeal", goodsDetailDealObservable);
        RxBus.getInstance().unregister("order.addCart", addCartObservable);
        RxBus.getInstance().unregister("member.checkCollect", checkCollectObservable);
        RxBus.getInstance().unregister("member.addGoodsCollect", addCollectObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        goodsDetailObservable = RxBus.getInstance().register("order.goodsDetail", GoodsAttrsApi.class);
        goodsDetailObservable.subscribe(new Action1<GoodsAttrsApi>() {
            @Override
            public void call(GoodsAttrsApi response) {
                // Replaces the detail and takes the goods id from the selected goods; showPopup
                // then fills the popup only if it has not been built yet.
                goodsDetail = response.getGoodsDetail().getData();
                goodsCommonId = goodsDetail.getSelectGoods().getGoodsCommonid();
                showPopup();
            }
        }, errorAction);
        goodsDetailDealObservable = RxBus.getInstance().register("order.goodsDetailDeal", GoodsDetailDeal.class);
        goodsDetailDealObservable.subscribe(new Action1<GoodsDetailDeal>() {
            @Override
            public void call(GoodsDetailDeal response) {
                // The quote can switch the goods id, which add-to-cart and collect use afterwards.
                goodsCommonId = response.getGoodsDetailDeal().getData().getGoodsCommonid();
                priceView.setText(response.getGoodsDetailDeal().getData().getGoodsPriceBetween());
                // Applies the step stored by changeQuantity: 0 adds one, 1 subtracts one but not
                // below 1, and 2 has no case, so the count stays the same.
                switch(pendingAction){
                    case 0:
                        quantity++;
                        break;
                    case 1:
                        if (quantity > 1) {
                            quantity--;
                        }
                        break;
                }
                quantityView.setText(String.valueOf(quantity));
            }
        }, errorAction);
        addCartObservable = RxBus.getInstance().register("order.addCart", AddCart.class);
        addCartObservable.subscribe(new Action1<AddCart>() {
            @Override
            public void call(AddCart response) {
                ToastUtil.show(response.getAddCart().getData());
                // Closes the popup after showing the server's message for the cart request.
                dismissPopup();
            }
        }, errorAction);
        checkCollectObservable = RxBus.getInstance().register("member.checkCollect", CheckCollect.class);
        checkCollectObservable.subscribe(new Action1<CheckCollect>() {
            @Override
            public void call(CheckCollect response) {

                // A data value of 1 marks the goods as collected, which shows the collected icon
                // and makes the next tap send "2".
                if(response.getCheckCollect().getData() == 1){
                    canCollect = false;
                    EUViewUtils.setTopDrawable(GoodsDetailActivity.this,R.mipmap.ic_collected,tvCollect);
                }else{
                    canCollect = true;
                    EUViewUtils.setTopDrawable(GoodsDetailActivity.this,R.mipmap.ic_collect,tvCollect);
                }
            }
        }, errorAction);
        addCollectObservable = RxBus.getInstance().register("member.addGoodsCollect", AddGoodsCollect.class);
        addCollectObservable.subscribe(new Action1<AddGoodsCollect>() {
            @Override
            public void call(AddGoodsCollect response) {
                ToastUtil.show(response.getAddGoodsCollect().getData());
                // After the collect request, the state is queried again so the icon and canCollect
                // follow the server.
                if (User.checkUserLogin(GoodsDetailActivity.this)) {
                    ApiManager.checkCollect(GoodsDetailActivity.this, User.getCurrent().getId(), goodsCommonId);
                }
            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.progress_dialog2;
    }

    @Override
    public void onRightClick() {
        // The title bar's right button, set with the cart icon in initViews, opens the cart.
        openActivity(CartActivity.class);
    }

    /**
     * Bridge object for page scripts; its method runs on a WebView thread rather than the UI
     * thread.
     */
    private class JsInterface {
        final GoodsDetailActivity activity;
        JsInterface(GoodsDetailActivity activity){
            this.activity = activity;
        }
        @JavascriptInterface
        public void callphone(final String message) {
            LogUtil.logDebug(tag, message+"------");
            // Posted to the title bar so the view changes run on the UI thread. "fullscreen" hides
            // the bars, "offfullscreen" restores them, and any other message is only logged.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    if("fullscreen".equals(message)){
                        activity.setLoadingState(true);
                    }else if("offfullscreen".equals(message)){
                        activity.setLoadingState(false);
                    }
                }
            });
        }
    }


}

/*
 * Shows the saved keyword history and a set of hot-goods tags, and turns a typed keyword or a
 * tapped tag into a search opened in WebviewActivity. Typing updates keyword and the delete icon
 * through searchChanged. search saves the keyword through SharePreferenceUtil and redraws the
 * history row. Hot tags arrive through an RxBus subscription made in loadData, which stops
 * listening after the first non-null reply. Tags and dialog buttons use small static listener
 * classes that call back into the activity.
 */
package com.rennoza.eurgoapp.activities.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.activities.webview.WebviewActivity;
import com.rennoza.eurgoapp.entities.apis.goods.HotGoods;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.ConstantWebUrl;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.UIUtils;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.FlowLayout;

import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.fl_recent)
    FrameLayout flRecent;
    @Bind(R.id.fl_hot)
    FrameLayout flHot;
    @Bind(R.id.ll_recent)
    LinearLayout llRecent;
    Observable<HotGoods> hotGoodsObservable;

    /**
     * One handler serves three views, told apart by id. The search icon searches only when keyword
     * holds text, the clear label asks before wiping history, and the delete icon empties the
     * field.
     */
    @OnClick({R.id.iv_search, R.id.tv_clear, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                // keyword stays null until the first edit, and TextUtils.isEmpty treats null as
                // empty, so tapping search before typing does nothing.
                if (!TextUtils.isEmpty(keyword))
                    search(keyword);
                break;
            case R.id.tv_clear:
                showClearHistoryDialog();
                break;
            case R.id.iv_delete:
                // Emptying the field fires searchChanged, which hides the delete icon again.
                etSearch.setText("");
        }
    }

    @Override
    protected void loadData() {
        showHistory();
        // The subscription is made before the request so the response cannot be missed. The
        // handler unregisters after the first non-null result, onDestroy in any case.
        hotGoodsObservable = RxBus.getInstance().register("index.getHotGoods", HotGoods.class);
        hotGoodsObservable.subscribe(new HotGoodsAction(this));
        ApiManager.getHotGoods(UIUtils.getContext(), "43");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {

    }

    private String keyword;

    /**
     * Reads the field itself rather than the passed Editable, and shows the delete icon only while
     * the field has text.
     */
    @OnTextChanged(R.id.et_search)
    public void searchChanged(Editable keyword) {
        this.keyword = etSearch.getText().toString();
        if (TextUtils.isEmpty(this.keyword))
            ivDelete.setVisibility(View.GONE);
        else
            ivDelete.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the search URL with the keyword percent-encoded, so "red shoes" gives
     * ?query=red%20shoes, then opens it in WebviewActivity. Only a non-empty keyword is stored in
     * the history, and the row is redrawn after that.
     */
    void search(String keyword) {
        bundle.putString("url", ConstantWebUrl.getSearchUrl() + "?query=" + Uri.encode(keyword));
        openActivity(WebviewActivity.class, bundle);
        if (!TextUtils.isEmpty(keyword)) {
            SharePreferenceUtil.getInstance().addSearchKeyword(keyword);
            showHistory();
        }
    }

    /**
     * Replaces the frame's contents with a FlowLayout holding one clickable TextView per tag, and
     * a null list leaves the frame empty. Each tag is one line ellipsized at the end, padded 10dp
     * left and right and 5dp top and bottom.
     */
    void showTags(List<String> tags, FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        if (tags != null) {
            FlowLayout flowLayout = new FlowLayout(UIUtils.getContext());
            for (final String tag : tags) {
                TextView textView = new TextView(UIUtils.getContext());
                textView.setText(tag);
                textView.setTextColor(Color.GRAY);
                textView.setTextSize(16);
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                int paddingVertical = UIUtils.dpToPx(5);
                int paddingHorizontal = UIUtils.dpToPx(10);
                textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                textView.setBackgroundDrawable(UIUtils.getResources().getDrawable(R.drawable.bg_search_tag));
                textView.setOnClickListener(new TagClickListener(this, tag));
                flowLayout.addView(textView);
            }
            frameLayout.addView(flowLayout);
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().unregister("index.getHotGoods", hotGoodsObservable);
        super.onDestroy();
    }

    private void showClearHistoryDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.sure_to_delete)
                .setPositiveButton(R.string.ok, new ClearHistoryListener(this))
                .setNegativeButton(R.string.cancel, new KeepHistoryListener(this))
                .create().show();
    }

    /**
     * Hides the whole recent section when the history is null or empty. Otherwise it redraws the
     * tags into flRecent before showing the section.
     */
    final void showHistory() {
        LinkedList<String> tags = SharePreferenceUtil.getInstance().getSearchHistory();
        if (tags == null || tags.size() == 0) {
            llRecent.setVisibility(View.GONE);
        } else {
            showTags(tags, flRecent);
            llRecent.setVisibility(View.VISIBLE);
        }
    }

    static class HotGoodsAction implements Action1< HotGoods > {
        final SearchActivity activity;
        HotGoodsAction(SearchActivity activity) { this.activity = activity; }
        public void onHotGoods(HotGoods hotGoods) {
            // A non-null reply ends the subscription even when its tag list is null or empty. In
            // that case the hot area keeps whatever it showed before.
            if (hotGoods != null) {
                List<String> tags = hotGoods.getHotGoods().getData();
                if (tags != null && tags.size() > 0)
                    activity.showTags(tags, activity.flHot);
                RxBus.getInstance().unregister("index.getHotGoods", activity.hotGoodsObservable);
            }
        }

        @Override
        public void call(HotGoods goods) {
            onHotGoods(goods);
        }
    }

    static class KeepHistoryListener implements DialogInterface.OnClickListener {
        final SearchActivity activity;
        KeepHistoryListener(SearchActivity activity) { this.activity = activity; }
        /**
         * Cancel only calls dismissProgressDialog and leaves the stored history as it is.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.dismissProgressDialog();
        }
    }

    static class ClearHistoryListener implements DialogInterface.OnClickListener {
        final SearchActivity activity;
        ClearHistoryListener(SearchActivity activity) { this.activity = activity; }
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Clears the stored history, then redraws through showHistory, which hides the section
            // once no history remains.
            SharePreferenceUtil.getInstance().clearSearchHistory();
            activity.showHistory();
        }
    }

    static class TagClickListener implements View.OnClickListener {
        final SearchActivity activity;
        final String text;

        TagClickListener(SearchActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }
        @Override
        public void onClick(View v) {
            activity.search(text);
            activity.etSearch.setText(text);
            activity.etSearch.setSelection(text.length());
        }
    }
}

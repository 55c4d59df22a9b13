/*
 * Shows the web page named by the "url" intent extra and a popup filter panel whose selections are
 * written into that page's query string. Filter data comes in through the RxBus topic
 * "index.getFilter" and is kept in sortData, which both the popup and the URL interception read
 * and change. The popup list has three states: the root list (a brand header row plus attribute
 * groups), a brand list and one group's value list, tracked by showingRoot and showingBrand.
 * Confirm on the root list reloads the page with brand and attrspec ids. Any link the page tries
 * to follow is blocked, and its brand and attrspec parameters are copied back into the selection
 * flags.
 */
package com.rennoza.eurgoapp.activities.webview;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TextTitleActivity;
import com.rennoza.eurgoapp.adapters.SortChooseAdapter;
import com.rennoza.eurgoapp.adapters.SortChooseChild2Adapter;
import com.rennoza.eurgoapp.adapters.SortChooseChildAdapter;
import com.rennoza.eurgoapp.entities.apis.common.GetSortChoose;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.EUTextUtils;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.rennoza.eurgoapp.views.EUPopWindows;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;

import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class SortChooseActivity extends TextTitleActivity {
    public EUWebView webView;
    RelativeLayout maskView;
    EUPopWindows popupWindow;
    private View popupView;
    private Observable<GetSortChoose> filterObservable;

    /**
     * Null until the first RxBus delivery; the tab handlers, the header click and the
     * attribute-row click all use it without a null check.
     */
    GetSortChoose.SortChooseData.DataEntity sortData;

    ListView listView;
    View headerView;
    TextView brandTitleView, selectedText;

    /**
     * showingRoot is false while a child list is shown; showingBrand then tells the tab handlers
     * whether that list is the brand list or an attribute-value list.
     */
    boolean showingRoot = true, showingBrand = true;

    public TextView rootTab, confirmTab;

    String webUrl;

    SortChooseAdapter sortAdapter;
    SortChooseChildAdapter childAdapter;
    SortChooseChild2Adapter child2Adapter;

    /**
     * Only the first popup show uses Gravity.RIGHT; later shows use Gravity.NO_GRAVITY.
     */
    private boolean firstShow = true;

    /**
     * Index into getAttrspec() of the group whose values are shown, found by subtracting the
     * header row from the clicked list position.
     */
    int selectedAttrIndex = 0;


    private void initPopupViews() {
        popupView = LayoutInflater.from(this).inflate(R.layout.popup_filter, null, true);
        popupWindow = new EUPopWindows(getApplicationContext(),popupView);
        // Undoes what onRightClick does when it opens the popup: hides the mask and restores the
        // blue title bar.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                maskView.setVisibility(View.GONE);
                titleBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.primary_blue));
            }
        });
        listView = (ListView) popupView.findViewById(R.id.listview);
        headerView = LayoutInflater.from(this).inflate(R.layout.item_sort_choose, null);
        // The header row carries the brand title and a summary of the chosen brand names; it is
        // removed while a child list is shown and added back before the root adapter is set again.
        listView.addHeaderView(headerView);
        brandTitleView = (TextView) headerView.findViewById(R.id.text1);
        selectedText = (TextView) headerView.findViewById(R.id.text2);

        rootTab = (TextView) popupView.findViewById(R.id.tv_root);
        confirmTab = (TextView) popupView.findViewById(R.id.tv_confirm);

        rootTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the root list this tab only closes the popup; in a child list it writes that
                // adapter's copy back into sortData and rebuilds the root list.
                if (showingRoot) {
                    popupWindow.dismiss();
                } else {
                    if (showingBrand) {
                        //品牌页面
                        sortData.setBrand(childAdapter.getBrandCopy());
                    } else {
                        // The value list of the group at selectedAttrIndex is replaced with the
                        // child adapter's copy.
                        sortData.getAttrspec().get(selectedAttrIndex).setValue(child2Adapter.getValueCopy());
                    }
                    // The header must come back because opening a child list removed it.
                    listView.addHeaderView(headerView);
                    sortAdapter = new SortChooseAdapter(getApplicationContext(), sortData.getAttrspec());
                    listView.setAdapter(sortAdapter);
                }
                showingRoot = true;
            }
        });

        confirmTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showingRoot) {
                    //关闭弹出框，按选中条件重新加载页面
                    popupWindow.dismiss();

                    // Ids of chosen brands are joined with "_" and the trailing "_" is cut off,
                    // e.g. ids 3 and 7 give "3_7_" and then "3_7"; with none chosen brandIds stays
                    // "".
                    String brandIds="";//品牌选中
                    StringBuilder sbBrand = new StringBuilder("");
                    if (sortData!=null && sortData.getBrand()!=null) {
                        for (int i = 0; i < sortData.getBrand().size(); i++) {//品牌
                            if (sortData.getBrand().get(i).getIs_choose()) {
                                sbBrand.append(sortData.getBrand().get(i).getBrand_id());
                                sbBrand.append("_");
                            }
                        }

                        if (!TextUtils.isEmpty(sbBrand)) {
                            brandIds = sbBrand.toString().substring(0, sbBrand.length() - 1);
                        }
                    }

                    // Chosen value ids from every group are joined the same way into one flat
                    // list, so the URL does not record which group an id came from.
                    String attrSpecIds="";//规格选中
                    StringBuilder sbAttr = new StringBuilder("");
                    if (sortData!=null && sortData.getAttrspec()!=null) {
                        for (int i = 0; i < sortData.getAttrspec().size(); i++) {
                            for (int j = 0; j < sortData.getAttrspec().get(i).getValue().size(); j++) {
                                if (sortData.getAttrspec().get(i).getValue().get(j).getIs_choose()) {
                                    sbAttr.append(sortData.getAttrspec().get(i).getValue().get(j).getAttrspec_value_id());
                                    sbAttr.append("_");
                                }
                            }

                        }

                        if (!TextUtils.isEmpty(sbAttr)) {
                            attrSpecIds = sbAttr.toString().substring(0, sbAttr.length() - 1);
                        }
                    }

                    // Both parameters are always appended, even when empty (e.g.
                    // "&brand=&attrspec="), so the page always receives both keys.
                    String thisUrl = webUrl+"&brand="+brandIds+"&attrspec="+attrSpecIds;
                    LogUtil.logInfo(tag, "thisUrl==="+thisUrl);

                    progressDialog.show();
                    webView.loadUrl(thisUrl);

                } else {
                    //返回主列表
                    if (showingBrand) {
                        // Refreshes the header summary from the current brand flags; unlike the
                        // root tab, this path does not replace sortData's brand list with the
                        // adapter's copy.
                        updateBrandSelection();
                    }

                    listView.addHeaderView(headerView);
                    sortAdapter = new SortChooseAdapter(getApplicationContext(), sortData.getAttrspec());
                    listView.setAdapter(sortAdapter);
                }

                showingRoot = true;
            }
        });
    }

    /**
     * Writes the names of chosen brands, joined by commas with the last comma removed, into the
     * header's second text, e.g. "A,B"; with none chosen the text is cleared. sortData and its
     * brand list must be non-null.
     */
    final void updateBrandSelection() {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < sortData.getBrand().size(); i++) {
            if (sortData.getBrand().get(i).getIs_choose()) {
                sb.append(sortData.getBrand().get(i).getBrand_name());
                sb.append(",");
            }
        }

        String brandString = "";
        if (!TextUtils.isEmpty(sb)) {
            brandString = sb.toString().substring(0, sb.length() - 1);
        }

        selectedText.setText(brandString);
    }

    @Override
    protected void loadData() {
        webUrl = getIntent().getStringExtra("url");
        // The category id gc_id is taken from the page URL's own query and used to request this
        // category's filter options.
        String gc_id = EUTextUtils.parseQueryParams(webUrl).get("gc_id");
        LogUtil.logInfo(tag, "gc_id=="+gc_id);

        ApiManager.getSortChoose(this, gc_id);

        final EUPullToRefreshWebView pullWebView = (EUPullToRefreshWebView) findViewById(R.id.web_view);
        //下拉刷新关闭
        pullWebView.setPullRefreshEnabled(false);
        webView = (EUWebView) pullWebView.getRefreshableView();
        progressDialog.show();
        webView.loadUrl(webUrl);

        webView.setWebViewClient(pullWebView.createWebViewClient(progressDialog, new EUPullToRefreshWebView.WebClientCallback() {
            @Override
            public void onPageStarted() {
                // The right title button is hidden while a page loads and shown again when it
                // finishes, so the filter popup opens only on a loaded page.
                rightText.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rightText.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Returning true below blocks every navigation. The target URL is used only to
                // sync the filter state, so the popup matches the filters the page asked for.
                if (sortData!=null) {
                    Map<String, String> maps = EUTextUtils.parseQueryParams(url);

                    String brand = maps.get("brand");
                    String attrSpec = maps.get("attrspec");

                    if (sortData.getBrand()!=null) {
                        if (!TextUtils.isEmpty(brand)) {
                            // Every brand is marked chosen exactly when its id appears among the
                            // "_"-separated ids, e.g. brand=3_7 selects brands 3 and 7 and clears
                            // all others.
                            String[] brandIds = brand.split("_");
                            for (int i = 0; i < sortData.getBrand().size(); i++) {//品牌
                                boolean isChoose = false;
                                for (String brandId : brandIds) {
                                    // The loop has no break: once a match sets isChoose to true,
                                    // later ids keep it true.
                                    isChoose = brandId.equals(sortData.getBrand().get(i).getBrand_id())?true:isChoose;
                                }
                                sortData.getBrand().get(i).setIs_choose(isChoose);
                            }

                            updateBrandSelection();
                        } else {
                            // An empty or missing brand parameter resets the header to its default
                            // label and clears every brand flag.
                            brandTitleView.setText("品牌");
                            selectedText.setText("");

                            for (int i = 0; i < sortData.getBrand().size(); i++) {//品牌
                                sortData.getBrand().get(i).setIs_choose(false);
                            }
                        }
                    }

                    if (sortData.getAttrspec()!=null) {
                        if (!TextUtils.isEmpty(attrSpec)) {
                            String[] attrSpecIds = attrSpec.split("_");
                            for (int i = 0; i < sortData.getAttrspec().size(); i++) {
                                for (int j = 0; j < sortData.getAttrspec().get(i).getValue().size(); j++) {
                                    boolean isChoose = false;
                                    for (String attrSpecId : attrSpecIds) {
                                        // Each value in each group is checked against the whole id
                                        // list, matching the flat format the confirm tab builds.
                                        isChoose = attrSpecId.equals(sortData.getAttrspec().get(i).getValue().get(j).getAttrspec_value_id())?true:isChoose;
                                    }
                                    sortData.getAttrspec().get(i).getValue().get(j).setIs_choose(isChoose);
                                }
                            }
                            //刷新
                            sortAdapter.notifyDataSetChanged();
                        } else {
                            for (int i = 0; i < sortData.getAttrspec().size(); i++) {
                                for (int j = 0; j < sortData.getAttrspec().get(i).getValue().size(); j++) {
                                    sortData.getAttrspec().get(i).getValue().get(j).setIs_choose(false);
                                }
                            }
                            //刷新
                            sortAdapter.notifyDataSetChanged();
                        }
                    }
                }

                return true;//拦截所有跳转
            }
        }, webUrl));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.logInfo("ANDROID_LAB", "TITLE=" + title);

                // The page's document title becomes the activity title.
                titleText.setText(title);
            }
        });


        // Builds the popup views last; the RxBus callback and both tabs use listView, headerView
        // and the header texts created there.
        initPopupViews();
    }


    @Override
    protected void initViews() {
        setTitle("",getString(R.string.prod_list));
        maskView = (RelativeLayout) findViewById(R.id.ll_mask);
    }

    @Override
    protected void onPause() {
        // Unregistering here and registering again in onResume keeps one subscription on the topic
        // while the activity is in the foreground.
        RxBus.getInstance().unregister("index.getFilter", filterObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        filterObservable = RxBus.getInstance().register("index.getFilter", GetSortChoose.class);
        filterObservable.subscribe(new Action1<GetSortChoose>() {
            @Override
            public void call(GetSortChoose data) {
                // Each delivery replaces sortData and resets the header and the root list,
                // discarding the previous selection display.
                sortData = data.getFilter().getData();
                if (sortData!=null) {
                    LogUtil.logInfo(tag, gson.toJson(sortData));

                    brandTitleView.setText("品牌");
                    selectedText.setText("");

                    headerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转品牌列表
                            showingRoot = false;
                            // The header is removed so the brand list shows brand rows only;
                            // showingRoot is set false so the tabs act as back and done.
                            listView.removeHeaderView(headerView);
                            childAdapter = new SortChooseChildAdapter(getApplicationContext(), sortData.getBrand());
                            listView.setAdapter(childAdapter);

                            showingBrand = true;
                        }
                    });

                    sortAdapter = new SortChooseAdapter(getApplicationContext(), sortData.getAttrspec());
                    listView.setAdapter(sortAdapter);
                    // The list shows the ll_empty view when the adapter has no rows.
                    listView.setEmptyView(findViewById(R.id.ll_empty));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            //跳转带attr页面
                            showingRoot = false;
                            listView.removeHeaderView(headerView);
                            // Position 0 is the header row, so position i is attribute group i-1,
                            // e.g. tapping the first group gives i = 1 and index 0.
                            selectedAttrIndex = i-1;//有个header占了
                            child2Adapter = new SortChooseChild2Adapter(getApplicationContext(), sortData.getAttrspec().get(i - 1).getValue());
                            listView.setAdapter(child2Adapter);

                            showingBrand = false;
                        }
                    });
                }
            }
        }, errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onRightClick() {
        //显示弹出框
        int[] location = new int[2];
        popupView.getLocationOnScreen(location);

        // The popup is anchored at the right edge of popupView's on-screen position.
        if (firstShow) {
            popupWindow.showAtLocation(popupView, Gravity.RIGHT, location[0]+popupView.getWidth(), location[1]);
            firstShow = false;
        } else {
            popupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, location[0]+popupView.getWidth(), location[1]);
        }

        popupWindow.showAsDropDown(popupView);

        // The mask and the transparent title bar stay until the dismiss listener set in
        // initPopupViews restores them.
        maskView.setVisibility(View.VISIBLE);

        titleBar.setBackgroundColor(getResources().getColor(R.color.transparency));
    }
}

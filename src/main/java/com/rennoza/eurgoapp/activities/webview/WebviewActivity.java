/*
 * Loads the page from the "url" intent extra in a WebView with pull-to-refresh turned off and
 * blocks every link the page tries to follow. After each page finishes loading, it calls the
 * page's javaCallback() function. For store pages it exposes a JsInterface to scripts under the
 * name "android". When a result with request code 1 comes back on a store page with a signed-in
 * user, it passes that user's id to the page's callback function.
 */
package com.rennoza.eurgoapp.activities.webview;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.utils.JsInterface;
import com.rennoza.eurgoapp.utils.LogUtil;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;
import com.google.gson.JsonObject;

@SuppressLint("AddJavascriptInterface")
public class WebviewActivity extends TitleActivity {
    public EUWebView webView;
    private String url;

    /**
     * Runs before the first loadUrl, because a WebView makes an injected object visible to scripts
     * only from the next page load on. A URL containing "/store/index/store" gets the interface;
     * an empty URL is only logged.
     */
    private void bindJsInterface() {
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("/store/index/store")) {
                webView.addJavascriptInterface(new JsInterface(this, webView, User.getCurrent()), "android");
            }
        } else {
            LogUtil.logError(tag, "url null----");
        }
    }


    @Override
    protected void loadData() {
        url = getIntent().getStringExtra("url");

        final EUPullToRefreshWebView pullWebView = (EUPullToRefreshWebView) findViewById(R.id.web_view);
        //下拉刷新关闭
        pullWebView.setPullRefreshEnabled(false);
        webView = (EUWebView) pullWebView.getRefreshableView();
        bindJsInterface();
        progressDialog.show();
        webView.loadUrl(url);
        webView.setWebViewClient(pullWebView.createWebViewClient(progressDialog, new EUPullToRefreshWebView.WebClientCallback() {
            @Override
            public void onPageStarted() {

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished load, so the page's javaCallback() is called again after
                // each reload.
                view.loadUrl("javascript:javaCallback()");
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Blocks every navigation, so the WebView stays on the loaded URL and links do
                // nothing.
                return true;//拦截所有跳转
            }
        }, url));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.logInfo("ANDROID_LAB", "TITLE=" + title);

                titleText.setText(title);
            }
        });
    }


    @Override
    protected void initViews() {
        setTitle2("", 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            default:
                break;
            // Only store pages with a signed-in user are updated, by calling the page's callback()
            // with a JSON object such as {"userid":…,"type":"3"}; other pages and request codes
            // are ignored.
            case 1:
                if (url.contains("/store/index/store")) {
                    //刷新页面
                    if (User.getCurrent()!=null) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("userid",User.getCurrent().getId());
                        jsonObject.addProperty("type","3");

                        webView.loadUrl("javascript:callback(" + jsonObject.toString() + ")");
                    }
                }
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void onRightClick() {

    }
}

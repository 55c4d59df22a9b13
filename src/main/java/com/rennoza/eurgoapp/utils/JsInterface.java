/*
 * Bridge that a web page calls through callphone with a command name. Each command is posted to a
 * view so it runs on that view's thread, either answering the page by calling its JavaScript
 * callback function with the user id or marking the pull-to-refresh view as at the top or not.
 * Which commands take effect depends on the constructor used, since each leaves some fields null.
 */
package com.rennoza.eurgoapp.utils;

import android.webkit.JavascriptInterface;

import com.rennoza.eurgoapp.activities.BaseActivity;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.views.EUWebView;
import com.rennoza.eurgoapp.views.pulltorefresh.EUPullToRefreshWebView;
import com.google.gson.JsonObject;

public class JsInterface {
  private static final String TAG = JsInterface.class.getSimpleName();
  
  EUPullToRefreshWebView pullToRefreshWebView;
  private EUWebView webView;
  private User user;
  BaseActivity activity;

  public JsInterface(EUPullToRefreshWebView pullToRefreshWebView, EUWebView rennozaWebView, User user, BaseActivity
      activity) {
    this.pullToRefreshWebView = pullToRefreshWebView;
    this.webView = rennozaWebView;
    this.user = user;
    this.activity = activity;
  }

  /**
   * Leaves pullToRefreshWebView null, so the iswebtop command is ignored.
   */
  public JsInterface(BaseActivity activity, EUWebView rennozaWebView, User user) {
    this.webView = rennozaWebView;
    this.user = user;
    this.activity = activity;
  }

  /**
   * Leaves webView and user null, so only the pull-to-refresh commands act.
   */
  public JsInterface(EUPullToRefreshWebView pullToRefreshWebView) {
    this.pullToRefreshWebView = pullToRefreshWebView;
  }

  /**
   * Builds {"userid": id, "type": jsonType} and runs the page's global callback with it; does
   * nothing when no user is set.
   */
  final void notifyJsCallback(String jsonType) {
    if (user != null) {
      JsonObject jsonObject = new JsonObject();
      jsonObject.addProperty("userid", user.getId());
      jsonObject.addProperty("type", jsonType);
      webView.loadUrl("javascript:callback(" + jsonObject.toString() + ")");
    }
  }

  /**
   * The page calls this on a thread other than the UI thread, so each branch posts a Runnable to a
   * view before touching it.
   */
  @JavascriptInterface
  public void callphone(String name) {
    LogUtil.logDebug(TAG, name + "------");
    if ("getuserid".equals(name)) {
      if (webView != null) {
        webView.post(new Runnable() {
          @Override
          public void run() {
            notifyJsCallback("");
          }
        });
      }
    } else if ("collect".equals(name)) {
      if (webView != null) {
        webView.post(new Runnable() {
          @Override
          public void run() {
            // Replies only when User.checkUserLogin(activity) returns true.
            if (User.checkUserLogin(activity))
              notifyJsCallback("");
          }
        });
      }
    } else if ("iswebtop".equals(name)) {
      if(pullToRefreshWebView != null) {
        pullToRefreshWebView.post(new Runnable() {
          @Override
          public void run() {
           pullToRefreshWebView.setAtTop(true);
          }
        });
      }
    } else if("".equals(name)) {
      if(pullToRefreshWebView != null) {
        pullToRefreshWebView.post(new Runnable() {
          @Override
          public void run() {
            pullToRefreshWebView.setAtTop(false);
          }
        });
      }
    }
  }
}

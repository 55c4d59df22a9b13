/*
 * Stacks a 50 dp header text above the web view and hides it with a negative top padding. A
 * downward drag is intercepted only when the page is at the top; it moves the content by half the
 * drag, and on release it either snaps back or starts a refresh that holds the header open. The
 * refresh ends in onPageFinished of the client from createWebViewClient, so the caller must set
 * that client on getRefreshableView().
 */
package com.rennoza.eurgoapp.views.pulltorefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoza.eurgoapp.views.EUProgressDialog;
import com.rennoza.eurgoapp.views.EUWebView;

/**
 * 可下拉刷新的网页：顶部是隐藏的刷新提示，下面是 EUWebView。网页在顶部时（setAtTop，
 * 由页面通过 JsInterface 告知）向下拉过提示的高度再松开，就重新加载当前页。
 */
public class EUPullToRefreshWebView extends LinearLayout {

	/**
	 * 网页事件回调，由 createWebViewClient 生成的 WebViewClient 转发。
	 */
	public interface WebClientCallback {
		/** 页面开始加载 */
		void onPageStarted();

		void onPageStarted(WebView view, String url, Bitmap favicon);

		/** 页面加载完成，进度框已关闭 */
		void onPageFinished(WebView view, String url);

		/** 返回 true 时网页不自己打开该链接 */
		boolean shouldOverrideUrl(WebView view, String url);
	}

	private final TextView headerView;
	private final EUWebView refreshableView;
	private final int headerHeight;
	private final int touchSlop;

	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = true;
	private boolean mAtTop = true;

	private boolean pulling = false;
	private boolean refreshing = false;
	private float pullStartY;
	private int pullOffset;
	private String initialUrl;

	public EUPullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		refreshableView = new EUWebView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// Starts with a top padding of -headerHeight, so the header sits above the visible area.
		setPullOffset(0);
	}

	public WebView getRefreshableView() {
		return refreshableView;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	/** 网页没有上拉加载，只记下设置 */
	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	/** 页面告知其内容是否滚动在顶部 */
	public void setAtTop(boolean atTop) {
		mAtTop = atTop;
	}

	/**
	 * 生成转发给 callback 的 WebViewClient：页面加载完成时关闭 progressDialog 并结束下拉刷新。
	 * url 是首次加载的地址，网页还没有打开任何页面时下拉刷新会加载它。
	 */
	public WebViewClient createWebViewClient(final EUProgressDialog progressDialog,
			final WebClientCallback callback, String url) {
		initialUrl = url;
		// Nothing here installs the client; until it is set, a started refresh never ends and
		// later pulls are ignored.
		return new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				callback.onPageStarted();
				// Both overloads are called, the one without arguments first.
				callback.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// progressDialog must not be null; any finished page, not only a refresh, also
				// resets the header.
				progressDialog.dismiss();
				onRefreshComplete();
				callback.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return callback.shouldOverrideUrl(view, url);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pullRefreshEnabled || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				pullStartY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Both the page's own report and the web view's scroll position must be at the top
				// before a downward move past the touch slop starts a pull.
				if (ev.getY() - pullStartY > touchSlop && mAtTop && refreshableView.getScrollY() == 0) {
					pulling = true;
					// Restarts the measure at the interception point so the header does not jump
					// by the slop.
					pullStartY = ev.getY();
					// Returning true takes the rest of the gesture: the web view gets
					// ACTION_CANCEL and later events come to onTouchEvent.
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!pulling) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				// Content moves at half the finger's speed. At density 2 the header is 100 px, so
				// a 240 px drag gives 120 and refreshes on release, while a 150 px drag gives 75
				// and snaps back.
				setPullOffset((int) Math.max(0, (ev.getY() - pullStartY) / 2));
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				pulling = false;
				if (pullOffset >= headerHeight) {
					startRefresh();
				} else {
					setPullOffset(0);
				}
				break;
		}
		return true;
	}

	private void startRefresh() {
		refreshing = true;
		setPullOffset(headerHeight);
		headerView.setText("正在刷新...");
		// getUrl is null while nothing has loaded, so the first address is loaded instead.
		if (refreshableView.getUrl() == null && initialUrl != null) {
			refreshableView.loadUrl(initialUrl);
		} else {
			refreshableView.reload();
		}
	}

	private void onRefreshComplete() {
		refreshing = false;
		setPullOffset(0);
	}

	/** 露出刷新提示的高度，0 时提示完全隐藏 */
	private void setPullOffset(int offset) {
		// Capped at twice the header height, so the top padding runs from -headerHeight (hidden)
		// through 0 (fully shown) to +headerHeight.
		pullOffset = Math.min(offset, headerHeight * 2);
		if (!refreshing) {
			headerView.setText(pullOffset >= headerHeight ? "松开刷新" : "下拉刷新");
		}
		setPadding(getPaddingLeft(), pullOffset - headerHeight, getPaddingRight(), getPaddingBottom());
	}
}

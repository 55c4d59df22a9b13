/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview.XRecyclerView), a RecyclerView with
 * pull-to-refresh and load-more that no registry serves. It holds the members the app calls and
 * calls its LoadingListener: onRefresh when the list is pulled down from its top (or on
 * pullToRefresh()), onLoadMore when a scroll stops with the last item shown (or on scrollToEnd()).
 * One refresh or load-more runs at a time, until refreshComplete / loadMoreComplete; after
 * noMoreLoading no load-more starts until the next refresh completes. It draws no header or
 * footer: a pull only moves the list down while the finger is held.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

	public interface LoadingListener {

		void onRefresh();

		void onLoadMore();
	}

	/** How far, in dp, a pull from the top must go to start a refresh. */
	private static final int REFRESH_DISTANCE_DP = 60;

	private LoadingListener loadingListener;
	private boolean loadingMoreEnabled = true;
	private boolean refreshing;
	private boolean loadingMore;
	private boolean noMore;
	private float pullStartY = -1;

	public XRecyclerView(Context context) {
		this(context, null);
	}

	public XRecyclerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setLoadingListener(LoadingListener listener) {
		loadingListener = listener;
	}

	/** The refresh header's animation; no header is drawn here. */
	public void setRefreshProgressStyle(int style) {
	}

	/** The load-more footer's animation; no footer is drawn here. */
	public void setLaodingMoreProgressStyle(int style) {
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		loadingMoreEnabled = enabled;
	}

	public void refreshComplete() {
		refreshing = false;
		noMore = false;
	}

	public void loadMoreComplete() {
		loadingMore = false;
	}

	public void noMoreLoading() {
		loadingMore = false;
		noMore = true;
	}

	/** What a pull down from the top does: starts a refresh unless one is running. */
	public void pullToRefresh() {
		if (refreshing || loadingListener == null) {
			return;
		}
		refreshing = true;
		loadingListener.onRefresh();
	}

	/** Scrolls to the last item and does what a scroll that stops there does. */
	public void scrollToEnd() {
		if (getAdapter() == null || getAdapter().getItemCount() == 0) {
			return;
		}
		scrollToPosition(getAdapter().getItemCount() - 1);
		loadMoreIfShown(getAdapter().getItemCount() - 1);
	}

	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if (state == SCROLL_STATE_IDLE && getLayoutManager() instanceof LinearLayoutManager) {
			loadMoreIfShown(((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition());
		}
	}

	private void loadMoreIfShown(int lastVisiblePosition) {
		if (loadingListener == null || !loadingMoreEnabled || refreshing || loadingMore || noMore
				|| getAdapter() == null || getAdapter().getItemCount() == 0
				|| lastVisiblePosition < getAdapter().getItemCount() - 1) {
			return;
		}
		loadingMore = true;
		loadingListener.onLoadMore();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			if (pullStartY < 0 && !canScrollVertically(-1)) {
				pullStartY = event.getRawY();
			}
			if (pullStartY >= 0) {
				setTranslationY(Math.max(0, event.getRawY() - pullStartY) / 2);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			boolean pulled = event.getActionMasked() == MotionEvent.ACTION_UP && pullStartY >= 0
					&& event.getRawY() - pullStartY > REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density;
			pullStartY = -1;
			setTranslationY(0);
			if (pulled) {
				pullToRefresh();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}

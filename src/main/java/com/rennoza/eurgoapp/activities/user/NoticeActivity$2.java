package com.rennoza.eurgoapp.activities.user;

import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DataLoadMode;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

class NoticeActivity$2 implements XRecyclerView.LoadingListener {

    final NoticeActivity activity;

    NoticeActivity$2(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMode = DataLoadMode.REFRESH;
        // A refresh restarts at page 1, and the reply clears the list because loadMode is REFRESH.
        activity.pageIndex = 1;
        ApiManager.getNotices(activity, activity.memberId, activity.pageIndex);
    }

    @Override
    public void onLoadMore() {
        // Loads the next page only while pageIndex is below totalPages. For example, totalPages 3
        // allows pages 2 and 3, then noMoreLoading. pageIndex rises before the request is sent.
        if (activity.pageIndex < activity.totalPages) {//继续加载
            activity.loadMode = DataLoadMode.LOAD_MORE;
            activity.pageIndex++;
            ApiManager.getNotices(activity, activity.memberId, activity.pageIndex);
        } else {
            activity.xRecyclerView.noMoreLoading();
        }
    }
}

/*
 * Shows the member's notices in a paged, pull-to-refresh list. Requests go out through ApiManager
 * with the member id and a page number. Replies return to onNoticesLoaded on the "member.notice"
 * RxBus channel, which is subscribed only between onResume and onPause. loadMode tells that method
 * how to merge a reply, and pageIndex and totalPages decide whether scrolling to the bottom asks
 * for another page.
 */
package com.rennoza.eurgoapp.activities.user;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.NoticeAdapter;
import com.rennoza.eurgoapp.entities.apis.member.GetNotices;
import com.rennoza.eurgoapp.entities.member.Notice;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DataLoadMode;
import com.rennoza.eurgoapp.utils.SharePreferenceUtil;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class NoticeActivity extends TitleActivity {
    @Bind(R.id.list_notice)
    XRecyclerView xRecyclerView;
    private NoticeAdapter noticeAdapter;

    private List<Notice> notices;
    String memberId;
    /**
     * One-based page number of the last request; refresh resets it to 1 and load-more advances it.
     */
    int pageIndex=1;
    /**
     * Page count from the latest reply that carried data; starting at 1 means no further page is
     * requested before the first reply.
     */
    int totalPages=1;
    DataLoadMode loadMode= DataLoadMode.LOAD_FIRST_PAGE;
    private Observable<GetNotices> noticesObservable;

    public void onNoticesLoaded(GetNotices getNotices){
        GetNotices.NoticeData.Data data=getNotices.getNoticeData().getData();
        if (data!=null){
            // REFRESH replaces the list; LOAD_FIRST_PAGE and LOAD_MORE append to it. A reply with
            // null data only ends the spinner.
            if (loadMode==DataLoadMode.REFRESH){
                notices.clear();
                xRecyclerView.refreshComplete();

            }else if(loadMode==DataLoadMode.LOAD_MORE){
                xRecyclerView.loadMoreComplete();
            }

            // Updated on each reply with data so a later onLoadMore knows where the list ends.
            totalPages=data.getTotalPage();

            notices.addAll(data.getList());
            noticeAdapter.notifyDataSetChanged();

        } else if (loadMode==DataLoadMode.REFRESH){
            xRecyclerView.refreshComplete();
        } else if (loadMode==DataLoadMode.LOAD_MORE){
            xRecyclerView.loadMoreComplete();
        }

    }


    @Override
    protected void loadData() {
        // Asks for whatever page pageIndex holds, which is 1 unless a listener has already moved
        // it.
        loadMode=DataLoadMode.LOAD_FIRST_PAGE;
        ApiManager.getNotices(this,memberId,pageIndex);
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.my_notice), 0);
        notices=new ArrayList<>();
        // Taken from the stored user here and reused by every later request.
        memberId= SharePreferenceUtil.getInstance().getUser().getId();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        xRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        xRecyclerView.setLaodingMoreProgressStyle(ProgressStyle.Pacman);
        noticeAdapter=new NoticeAdapter(this,notices);
        xRecyclerView.setAdapter(noticeAdapter);
        xRecyclerView.setLoadingListener(new NoticesLoadingListener(this));
    }

    @Override
    protected void onPause() {
        RxBus.getInstance().unregister("member.notice",noticesObservable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered anew on each resume and released in onPause, so this screen listens for
        // notices only while it is in front.
        noticesObservable= RxBus.getInstance().register("member.notice", GetNotices.class);
        noticesObservable.subscribe(new NoticesAction(this),errorAction);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    public void onRightClick() {

    }

    static class NoticesAction implements Action1<GetNotices> {

        final NoticeActivity activity;

        NoticesAction(NoticeActivity activity) {
            this.activity = activity;
        }

        public void onNotices(GetNotices getNotices) {
            activity.onNoticesLoaded(getNotices);
        }

        @Override
        public void call(GetNotices result) {
            onNotices(result);
        }
    }

    static class NoticesLoadingListener implements XRecyclerView.LoadingListener {

        final NoticeActivity activity;

        NoticesLoadingListener(NoticeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Refresh starts over at page 1; the reply clears the old list before adding the new
            // items.
            activity.loadMode = DataLoadMode.REFRESH;
            activity.pageIndex = 1;
            ApiManager.getNotices(activity, activity.memberId, activity.pageIndex);
        }

        @Override
        public void onLoadMore() {
            // Requests the next page only while pages remain: with pageIndex 2 and totalPages 3 it
            // asks for page 3; at 3 of 3 it tells the list there is nothing more to load.
            if (activity.pageIndex < activity.totalPages) {//继续加载
                activity.loadMode = DataLoadMode.LOAD_MORE;
                activity.pageIndex++;
                ApiManager.getNotices(activity, activity.memberId, activity.pageIndex);
            } else {
                activity.xRecyclerView.noMoreLoading();
            }
        }
    }
}

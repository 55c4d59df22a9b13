/*
 * Paging state lives in currentPage, totalPage and loadMode. A refresh resets to page 1 and
 * replaces the list, while load-more advances one page and appends. ApiManager sends each request;
 * the reply comes back through an RxBus subscription made in setupViews and removed in
 * onDestroyView, and onCommentsLoaded completes the list's refresh or load-more state.
 */
package com.rennoza.eurgoapp.fragments.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.adapters.CommentListAdapter;
import com.rennoza.eurgoapp.entities.apis.member.MyComments;
import com.rennoza.eurgoapp.entities.goods.GoodsComment;
import com.rennoza.eurgoapp.entities.member.User;
import com.rennoza.eurgoapp.fragments.BaseFragment;
import com.rennoza.eurgoapp.utils.ApiManager;
import com.rennoza.eurgoapp.utils.DataLoadMode;
import com.rennoza.eurgoapp.utils.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 评价中心的一页：type 1 待评价，type 2 已评价。分页列出 member.myComments，回复在
 * "member.myComments" + type 上到达，两页各收各的。每次回到前台都从第一页重新加载，
 * 这样写完评价后列表是新的。
 */
public class CommentListFragment extends BaseFragment {

	private int type;
	private XRecyclerView xrvCommentList;
	private List<GoodsComment> comments = new ArrayList<>();
	private CommentListAdapter adapter;
	/**
	 * Page last requested, from 1; totalPage comes from each successful reply and limits
	 * load-more.
	 */
	int currentPage = 1;
	int totalPage = 1;
	/**
	 * Set before each request so onCommentsLoaded knows whether to replace or append.
	 */
	DataLoadMode loadMode = DataLoadMode.REFRESH;
	private Observable<MyComments> commentsObservable;

	public static CommentListFragment newInstance(int type) {
		CommentListFragment fragment = new CommentListFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_comment_list;
	}

	@Override
	public void setupViews() {
		type = getArguments().getInt("type");
		xrvCommentList = (XRecyclerView) rootView.findViewById(R.id.xrv_comment_list);
		xrvCommentList.setLayoutManager(new LinearLayoutManager(getActivity()));
		xrvCommentList.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
		xrvCommentList.setLaodingMoreProgressStyle(ProgressStyle.Pacman);
		// 适配器用宿主 Activity（TitleActivity）打开评价界面
		adapter = new CommentListAdapter(getActivity(), comments);
		xrvCommentList.setAdapter(adapter);
		xrvCommentList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				loadFirstPage();
			}

			@Override
			public void onLoadMore() {
				// Example: with totalPage 3 and currentPage 2 this requests page 3; at 3 of 3 the
				// list is told there is no more.
				if (currentPage < totalPage) {
					loadMode = DataLoadMode.LOAD_MORE;
					currentPage++;
					loadComments();
				} else {
					xrvCommentList.noMoreLoading();
				}
			}
		});

		// The tag includes type, so both pages can listen at once without taking each other's
		// replies.
		commentsObservable = RxBus.getInstance().register("member.myComments" + type, MyComments.class);
		commentsObservable.subscribe(new Action1<MyComments>() {
			@Override
			public void call(MyComments myComments) {
				// 网络失败时回复为 null
				onCommentsLoaded(myComments == null ? null : myComments.getMyComments().getData());
			}
		}, errorAction);
	}

	/**
	 * Left empty because onResume loads the first page; loading here as well would send the
	 * request twice on first show.
	 */
	@Override
	public void loadData() {
	}

	@Override
	public void onResume() {
		super.onResume();
		loadFirstPage();
	}

	@Override
	public void onDestroyView() {
		// Unregistered before the view goes, so a late reply no longer reaches views that are
		// gone.
		RxBus.getInstance().unregister("member.myComments" + type, commentsObservable);
		super.onDestroyView();
	}

	void loadFirstPage() {
		loadMode = DataLoadMode.REFRESH;
		currentPage = 1;
		loadComments();
	}

	void loadComments() {
		// Needs a current user; if User.getCurrent() returned null, this line would throw.
		ApiManager.getMyComments(getActivity(), User.getCurrent().getId(), type, currentPage);
	}

	void onCommentsLoaded(MyComments.Comments.DataEntity data) {
		if (loadMode == DataLoadMode.LOAD_MORE) {
			xrvCommentList.loadMoreComplete();
			if (data == null) {
				// 这一页没取到，下次加载更多重试同一页
				currentPage--;
			}
		} else {
			xrvCommentList.refreshComplete();
			// Cleared only when the reply arrives, so the old list stays visible during a refresh;
			// a failed refresh leaves the list empty.
			comments.clear();
		}
		if (data != null) {
			// A failed reply keeps the previous totalPage.
			totalPage = data.getTotalPage();
			if (data.getList() != null) {
				comments.addAll(data.getList());
			}
		}
		adapter.notifyDataSetChanged();
	}
}

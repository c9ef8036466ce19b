/*
 * Builds a paged, pull-to-refresh RecyclerView fragment that wraps the subclass adapter in a
 * HeaderAndFooterWrapper and then a LoadMoreWrapper. onActivityCreated calls initPresenterAdapter,
 * then initView, which builds the wrappers, requests the first page and adds a scroll listener.
 * Two paths load the next page: the wrapper's load-more callback, and the scroll listener near the
 * list end. They share mIsLoadingMore and mLastMillisLoading, so a second request waits for the
 * response and for a 500 ms gap. successAfter, optionally given the page a response belongs to,
 * fills mDatas and sets the load-more status. Visibility changes re-notify the data rows with a
 * payload.
 */
package com.solnonor.enterprise.stylist.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;

import java.util.ArrayList;

/**
 * T is the row type; subclasses assign mAdapter in initPresenterAdapter and override requestData
 * and showDefaultView, which do nothing here.
 */
public abstract class BaseRecyclerViewFragment<T> extends BaseFragment {

    protected View mView;
    /**
     * 该数据是否已经加载完成
     */
    protected boolean isLastRow = false;
    protected BaseRecyclerViewAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected CommonNavigationView mPeafCommonNavMenu;
    protected RelativeLayout mRootview;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * 下拉刷新控件
     */
    protected MySwipeRefreshLayout mRefreshLayout;
    protected Context mContext;
    /**
     * 请求的页号
     */
    protected int pageNo = 1;
    protected int pageSize = 15;
    protected ArrayList<T> mDatas = new ArrayList<>();
    protected ArrayList<View> mHeaderViewArrayList = new ArrayList<>();
    protected ArrayList<View> mFooterViewArrayList = new ArrayList<>();
    public LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.base_recyclerview_fragment, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // 初始化Adapter
        initPresenterAdapter();
        // 初始化view常见的是listview
        initView();
        changeUI();
    }

    /**
     * 初始化view
     */
    protected void initView() {
        mPeafCommonNavMenu = (CommonNavigationView) mView.findViewById(R.id.peaf_common_nav_menu);

        mRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
                // Unlike the activity, the status is reset after the refresh request is issued,
                // not before.
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
            }
        });
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Clearing here means headers or footers reach the wrapper only if a subclass overriding
        // initHeaderAndFooter adds them before calling the base version; repeated initView calls
        // also start from empty lists.
        mHeaderViewArrayList.clear();
        mFooterViewArrayList.clear();
        // initHeaderAndFooter also runs initLoadMore, so mLoadMoreWrapper exists from here on.
        initHeaderAndFooter();
        mRootview = (RelativeLayout) mView.findViewById(R.id.rootview);
        requestData();
        // Starts the 500 ms gap that must pass before the scroll listener asks for another page.
        mLastMillisLoading = System.currentTimeMillis();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Nothing happens unless the last visible position is the load-more row.
                    if (mLoadMoreWrapper.getItemViewType(lastVisibleItemPosition) != LoadMoreWrapper.ITEM_TYPE_LOAD_MORE) return;
                    // Example: inner count 20 and last visible position 16 give 20 - 5 = 15 < 16,
                    // so if over 500 ms have passed and no load is pending, the next page is
                    // requested.
                    if ((mLoadMoreWrapper.mInnerAdapter.getItemCount() - 5 < lastVisibleItemPosition)
                            && (System.currentTimeMillis()- mLastMillisLoading>500) && !mIsLoadingMore) {
                        mIsLoadingMore = true;
                        pageNo++;
                        requestData();
                        mLastMillisLoading = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initLoadMore() {
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setPageSize(pageSize);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sets the same flag and timestamp as the scroll listener, so the two triggers do
                // not both request the same next page.
                mIsLoadingMore = true;
                pageNo++;
                requestData();
                mLastMillisLoading = System.currentTimeMillis();
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
    }

    protected void initHeaderAndFooter() {
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        for (int i = 0; i < mHeaderViewArrayList.size(); i++) {
            mHeaderAndFooterWrapper.addHeaderView(mHeaderViewArrayList.get(i));
        }
        for (int i = 0; i < mFooterViewArrayList.size(); i++) {
            mHeaderAndFooterWrapper.addFootView(mFooterViewArrayList.get(i));
        }
        initLoadMore();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        refreshCircleData();
    }

    /**
     * 下拉刷新
     */
    protected void refreshCircleData() {
        // Resetting page, end flag and loading flag together lets paging restart cleanly from page
        // 1.
        pageNo = 1;
        isLastRow = false;
        mIsLoadingMore = false;
        mRefreshLayout.setRefreshing(true);
        requestData();
        mLastMillisLoading = System.currentTimeMillis();
    }

    /**
     * 初始化presenter的Adapter
     */
    protected abstract void initPresenterAdapter();


    /**
     * 该方法实现数据请求
     */
    protected void requestData() {
    }

    /**
     * 展示空view
     */
    protected void showDefaultView() {
    }

    protected void changeUI() {

    }

    /**
     * Shared by the refresh, the load-more callback and the scroll listener; only the latter reads
     * them to throttle requests.
     */
    private Long mLastMillisLoading = 0L;
    private boolean mIsLoadingMore = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            // The hint can arrive before initView has built the wrapper, hence the null check; the
            // payload 4 is passed through to the adapter's bind code.
            if (!(mDatas.isEmpty() || mLoadMoreWrapper == null)) {
                mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // Does the same re-notification when a hidden fragment is shown again.
            if (!(mDatas.isEmpty() || mLoadMoreWrapper == null)) {
                mLoadMoreWrapper.notifyItemRangeChanged(0, mDatas.size(), 4);
            }
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * 请求成功之后
     *
     * @param t 数据信息
     */
    public void successAfter(ArrayList<T> t) {
        // Uses the current pageNo field as the page this response belongs to.
        successAfter(t, pageNo);
    }

    /**
     * 请求成功之后
     *
     * @param t 数据信息
     */
    public void successAfter(ArrayList<T> t, int pageNo) {
        // The pageNo parameter shadows the field, so clearing and the empty-view decision follow
        // the page the caller names.
        mRecyclerView.setVisibility(View.VISIBLE);
        mIsLoadingMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Clearing happens before t is checked, so a null or empty first page leaves mDatas empty
        // and leads to showDefaultView below.
        if (pageNo == 1) {
            mDatas.clear();
        }
        if ((t != null) && (t.size() > 0)) {
            if (pageNo == 1) {
                hideEmptyView();
            }
            mDatas.addAll(t);
            // With pageSize 15, a 10-row page marks the end and passes -1 to the wrapper; a full
            // 15-row page passes 0.
            if (t.size() < pageSize) {
                // 设置当前页是最后一页
                isLastRow = true;
                mLoadMoreWrapper.setLoadMoreViewStatus(-1);
            } else {
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
            }
        } else {
            isLastRow = true;
            if (mDatas.isEmpty()) {
                showDefaultView();
            }
            mLoadMoreWrapper.setLoadMoreViewStatus(-1);
        }
        // The outer wrapper is notified so headers, footers and the load-more row are laid out
        // again with the new data.
        mLoadMoreWrapper.notifyDataSetChanged();
    }
}

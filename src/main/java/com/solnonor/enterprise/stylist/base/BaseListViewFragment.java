/*
 * Builds a paged, pull-to-refresh ListView screen that subclasses fill by supplying an adapter and
 * a request method. onActivityCreated calls initPresenterAdapter before initView, because initView
 * binds mAdapter to the list and issues the first requestData. The subclass fetches page pageNo
 * and hands the rows to successAfter, which replaces or extends mData and decides whether more
 * pages remain. Pull-to-refresh resets pageNo to 1, and scrolling to the last row while idle
 * advances pageNo and requests again. The scroll listener also switches pull-to-refresh on only
 * while the list sits at its very top.
 */
package com.solnonor.enterprise.stylist.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;

import java.util.ArrayList;

/**
 * T is the row type; subclasses must assign mAdapter in initPresenterAdapter and eventually call
 * successAfter with each fetched page.
 */
public abstract class BaseListViewFragment<T> extends BaseFragment {

    protected Context mContext;
    private View mView;
    /**
     * 该数据是否已经加载完成
     */
    protected boolean isLastRow = false;
    /**
     * listview的adapter
     */
    protected BaseAdapter mAdapter;
    protected ListView mListView;
    protected RelativeLayout mRootview;
    /**
     * 下拉刷新控件
     */
    protected MySwipeRefreshLayout mRefreshLayout;
    /**
     * One past the index of the last visible row, computed in onScroll; it equals the adapter
     * count exactly when the bottom row is on screen.
     */
    private int lastVisibleItem;
    /**
     * Keeps a scroll from asking for the next page while one is already requested; it is set when
     * a scroll triggers a load and cleared by successAfter and by refresh.
     */
    private boolean mIsLoadingMore = false;
    /**
     * 请求的页号
     */
    protected int pageNo = 1;
    /**
     * A returned page with fewer rows than this is taken as the last one.
     */
    protected int pageSize = 15;
    protected ArrayList<T> mData = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.base_listview_fragment, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initPresenterAdapter must come first, since initView hands mAdapter to setAdapter.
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
        mRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mListView = (ListView) mView.findViewById(R.id.listview);
        mRootview = (RelativeLayout) mView.findViewById(R.id.rootview);

        //给listView设置adapter
        mListView.setAdapter(mAdapter);
        // 设置listview滚动时启用加载更多
        mListView.setOnScrollListener(new ListViewScroll());
        requestData();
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
        // Page 1 makes successAfter clear mData before adding, so refreshed rows replace the old
        // ones instead of being appended.
        pageNo = 1;
        mIsLoadingMore = false;
        mRefreshLayout.setRefreshing(true);
        requestData();
    }

    /**
     * 请求成功之后
     *
     * @param t 数据信息
     */
    public void successAfter(ArrayList<T> t) {
        mIsLoadingMore = false;
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        if (t.size() > 0) {
            if (pageNo == 1) {
                mData.clear();
            }
            // With pageSize 15, a page of 15 rows leaves isLastRow false and scrolling may load
            // more; a page of 9 rows sets it true and stops further loads.
            if (t.size() < pageSize) {
                isLastRow = true;
            } else {
                isLastRow = false;
            }
            mData.addAll(t);
            mAdapter.notifyDataSetChanged();
        } else {
            isLastRow = true;
            // An empty first page after a refresh wipes rows left from before, so the list does
            // not keep showing stale data.
            if (pageNo == 1 && !mData.isEmpty()) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (mData.isEmpty()) {
                showDefaultView();
            }
        }
    }

    /**
     * 初始化presenter的Adapter
     */
    protected abstract void initPresenterAdapter();


    /**
     * 该方法实现数据请求
     */
    protected abstract void requestData();

    /**
     * 显示默认的view
     */
    protected abstract void showDefaultView();

    /**
     * Hook run after initView; empty by default.
     */
    protected void changeUI() {

    }

    class ListViewScroll implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: 15 rows with rows 10 to 14 visible gives lastVisibleItem 10 + 5 = 15, equal
            // to the count, so page 2 is requested; the nonzero check stops an empty list from
            // triggering a load.
            if (scrollState == SCROLL_STATE_IDLE
                    && lastVisibleItem == mAdapter.getCount()
                    && !isLastRow && lastVisibleItem != 0 && !mIsLoadingMore) {
                mIsLoadingMore = true;
                pageNo++;
                requestData();
            }

        }

        /**
         * @param view
         * @param firstVisibleItem 表示在当前屏幕显示的第一个子项在整个LISTVIEW的位置，位置从0开始索引
         * @param visibleItemCount 表示当前屏幕共显示了多少项
         * @param totalItemCount   表示LISTVIEW共有多少项
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean mFirstItemVisible;
            // Refresh is enabled only if row 0 is first and its top is flush with the list, so a
            // downward swipe mid-list scrolls instead of refreshing.
            if (mListView != null && mListView.getChildCount() > 0) {
                boolean topRowVerticalPosLists = mListView.getFirstVisiblePosition() == 0;
                boolean topRowVerticalPosList = mListView.getChildAt(0).getTop() == 0;
                mFirstItemVisible = (topRowVerticalPosLists && topRowVerticalPosList);
            } else {
                mFirstItemVisible = false;
            }
            mRefreshLayout.setEnabled(mFirstItemVisible);

            lastVisibleItem = firstVisibleItem + visibleItemCount;
        }
    }

}

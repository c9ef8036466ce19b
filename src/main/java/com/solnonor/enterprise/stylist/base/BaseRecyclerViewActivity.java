/*
 * Builds a paged, pull-to-refresh RecyclerView activity whose rows come from a subclass adapter
 * wrapped twice: mAdapter inside a HeaderAndFooterWrapper, and that inside the LoadMoreWrapper set
 * on the RecyclerView. onCreate calls initPresenterAdapter, then initView, which builds the
 * wrappers, asks for one-time data and then the first page. The subclass passes fetched rows to
 * successAfter, which fills mDatas, sets the load-more status and notifies the outer wrapper.
 * Refresh restarts at page 1, and the wrapper's load-more callback moves to the next page.
 */
package com.solnonor.enterprise.stylist.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;

import java.util.ArrayList;

public abstract class BaseRecyclerViewActivity<T> extends BaseActivity {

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
    private int lastVisibleItem;
    /**
     * 请求的页号
     */
    protected int pageNo = 1;
    protected int pageSize = 15;
    protected ArrayList<T> mDatas = new ArrayList<>();
    /**
     * Headers and footers are copied into the wrapper only once, inside initView, so they must be
     * added to these lists before that, for example in initPresenterAdapter.
     */
    protected ArrayList<View> mHeaderViewArrayList = new ArrayList<>();
    protected ArrayList<View> mFooterViewArrayList = new ArrayList<>();
    /**
     * Outermost adapter on the RecyclerView; data changes are announced through it so header,
     * footer and load-more positions stay aligned.
     */
    public LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_recyclerview_fragment);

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
        mPeafCommonNavMenu = (CommonNavigationView) findViewById(R.id.peaf_common_nav_menu);

        mRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Status is reset to 0 before the refresh starts, the same value successAfter sets
                // when a full page arrives.
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
                refreshData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // initLoadMore wraps the mHeaderAndFooterWrapper built here, so this call must come first.
        initHeaderAndFooter();

        initLoadMore();
        mRootview = (RelativeLayout) findViewById(R.id.rootview);
        // Runs once before the first page request and is not repeated on refresh.
        requestOneTimeData();
        requestData();
    }

    private void initLoadMore() {
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setPageSize(pageSize);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more callback moves on to the next page and requests it; successAfter
                // then appends because pageNo is no longer 1.
                pageNo++;
                requestData();
            }
        });
        mRecyclerView.setAdapter(mLoadMoreWrapper);
    }

    protected void initHeaderAndFooter() {
        // Wraps mAdapter, so initPresenterAdapter must already have assigned it.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        for (int i = 0; i < mHeaderViewArrayList.size(); i++) {
            mHeaderAndFooterWrapper.addHeaderView(mHeaderViewArrayList.get(i));
        }
        for (int i = 0; i < mFooterViewArrayList.size(); i++) {
            mHeaderAndFooterWrapper.addFootView(mFooterViewArrayList.get(i));
        }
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
        pageNo = 1;
        // Clearing the end flag lets paging resume after a refresh.
        isLastRow = false;
        mRefreshLayout.setRefreshing(true);
        requestData();
    }

    /**
     * 请求成功之后
     *
     * @param t 数据信息
     */
    public void successAfter(ArrayList<T> t) {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }

        // A null and an empty list are handled alike, as no more data.
        if ((t != null) && (t.size() > 0)) {
            if (pageNo == 1) {
                hideEmptyView();
                mDatas.clear();
            }
            mDatas.addAll(t);
            // With pageSize 15, receiving 7 rows marks this as the last page and passes -1 to the
            // load-more wrapper; 15 rows pass 0.
            if (t.size() < pageSize) {
                // 设置当前页是最后一页
                isLastRow = true;
                mLoadMoreWrapper.setLoadMoreViewStatus(-1);
            } else {
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
            }
        } else {
            isLastRow = true;
            // Only an empty first page clears the list and shows the default view; an empty later
            // page keeps the rows already shown.
            if (pageNo == 1) {
                // 清除所有数据
                mDatas.clear();
                // 显示空页面
                showDefaultView();
            }
            mLoadMoreWrapper.setLoadMoreViewStatus(-1);
        }
        // The outer wrapper is notified so every layer refreshes together.
        mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * 设置当前显示的是最后一页
     */
    protected void setCurrentPageIsLast() {
        // Lets a subclass mark the end of the data when it learns this some other way than a short
        // page.
        isLastRow = true;
        mLoadMoreWrapper.setLoadMoreViewStatus(-1);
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
     * 请求一次(不用在页面刷新的时候刷新数据)的数据, 借口中逻辑涉及到请求一次就返回结果的接口, 交给这里去执行
     */
    protected void requestOneTimeData() {

    }

    /**
     * 展示空view
     */
    protected abstract void showDefaultView();

    /**
     * Hook run after initView; empty by default.
     */
    protected void changeUI() {

    }

}

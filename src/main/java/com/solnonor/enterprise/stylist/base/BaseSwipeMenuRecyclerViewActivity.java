/*
 * Drives a paged, pull-to-refresh list screen where every row has a swipe-out delete button. The
 * subclass's adapter is wrapped first in a HeaderAndFooterWrapper and then in a LoadMoreWrapper,
 * and only the outer wrapper is attached to the RecyclerView. Subclasses fetch a page in
 * requestData and pass the result back through successAfter, which merges it into mDatas and sets
 * the load-more footer. pageNo is the shared page cursor: refresh resets it to 1 and load-more
 * increments it. onCreate fixes the setup order: adapter and header/footer lists first, then views
 * and wrappers, then the first requests.
 */
package com.solnonor.enterprise.stylist.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;
import com.solnonor.enterprise.common.view.menu.CommonNavigationView;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

/**
 * 基类的RecyclerView的Activity
 * 1、此类已经包含了加载更多的功能，若不要加载更多的功能就自行修改代码就可以了哈~
 */
public abstract class BaseSwipeMenuRecyclerViewActivity<T> extends BaseActivity {
    protected BaseRecyclerViewAdapter mAdapter;
    protected RelativeLayout mRootview;
    protected CommonNavigationView mPeafCommonNavMenu;
    protected MySwipeRefreshLayout mRefreshLayout;
    protected SwipeMenuRecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    protected boolean isLastRow = false;
    /**
     * The page cursor starts at 1. It is incremented before each load-more request and reset to 1
     * on refresh, and successAfter checks whether it is 1 to decide between replacing and
     * appending.
     */
    protected int pageNo = 1;
    /**
     * A reply shorter than this is treated as the last page, and the same value is passed to the
     * LoadMoreWrapper.
     */
    protected int pageSize = 15;
    protected ArrayList<T> mDatas = new ArrayList<>();
    /**
     * Read only once, in initHeaderAndFooter, so header views must be added before initView runs,
     * for example in initPresenterAdapter.
     */
    protected ArrayList<View> mHeaderViewArrayList = new ArrayList<>();
    protected ArrayList<View> mFooterViewArrayList = new ArrayList<>();
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    public LoadMoreWrapper mLoadMoreWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_swipe_recyclerview_lay);
        // Must run first, because initHeaderAndFooter wraps mAdapter and copies the header and
        // footer lists, so both must be ready before initView.
        initPresenterAdapter();
        initView();
        changeUI();
    }

    protected void initView() {
        mPeafCommonNavMenu = findViewById(R.id.peaf_common_nav_menu);
        mRefreshLayout = findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from page 1. The footer is then set back to status 0, which the existing
                // comment calls the load-more state, clearing a -1 left by an earlier last page.
                refreshData();
                //重置到加载更多的状态
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
            }
        });
        mRecyclerView = findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // Order matters: the LoadMoreWrapper built next wraps mHeaderAndFooterWrapper, which would
        // still be null if these two calls were swapped.
        initHeaderAndFooter();
        initLoadMore();

        mRootview = findViewById(R.id.rootview);
        //上头要显示的数据
        requestOneTimeData();
        //底下要显示的数据
        requestData();
    }

    public void initLoadMore(){
        mLoadMoreWrapper = new LoadMoreWrapper(mHeaderAndFooterWrapper);

        mLoadMoreWrapper.setLoadMoreView(R.layout.default_loading);
        mLoadMoreWrapper.setPageSize(pageSize);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNo is incremented before the request so requestData reads the next page, and
                // successAfter then appends because it is no longer 1.
                pageNo++;
                requestData();
            }
        });

        mRecyclerView.setAdapter(mLoadMoreWrapper);

    }

    protected void initHeaderAndFooter(){
        //添加头和尾
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        //设置头
        for(int i=0;i<mHeaderViewArrayList.size();i++){
            mHeaderAndFooterWrapper.addHeaderView(mHeaderViewArrayList.get(i));
        }
        //设置尾
        for(int i=0;i<mFooterViewArrayList.size();i++){
            mHeaderAndFooterWrapper.addFootView(mFooterViewArrayList.get(i));
        }
    }

    private void refreshData() {
        refreshCircleData();
    }

    /**
     * 从第一页重新加载数据
     */
    protected void refreshCircleData() {
        pageNo = 1;
        isLastRow = false;
        // Shows the spinner even when the refresh was started from code; successAfter hides it
        // again once the result arrives.
        mRefreshLayout.setRefreshing(true);
        requestData();
    }

    /**
     * 动态添加删除菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {


        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
            // Each row's right menu gets one full-height delete item, with its width and text size
            // read in pixels from dimension resources.
            int width = getResources().getDimensionPixelSize(R.dimen.y242);

            int textSize = getResources().getDimensionPixelSize(R.dimen.y15);

            SwipeMenuItem deleteItem = new SwipeMenuItem(BaseSwipeMenuRecyclerViewActivity.this)
                    .setBackground(R.color.c66)
                    .setText("删除")
                    .setTextSize(textSize)
                    .setTextColor(Color.WHITE)

                    .setWidth(width)
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。


        }
    };

    protected abstract void deleteItem(int position);

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the first item of the right-hand menu triggers deletion, and the menu is closed
            // beforehand whichever item was tapped.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                deleteItem(adapterPosition);

            }
        }
    };

    public void successAfter(ArrayList<T> list){
        //关闭刷新
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        if(list != null && list.size()>0){
            // On the first page the old rows are dropped and the empty view is hidden; later pages
            // append. With pageSize 15, a 15-item reply leaves load-more on (status 0), while a
            // 9-item reply marks the last page (status -1).
            if(pageNo == 1){
                hideEmptyView();
                mDatas.clear();
            }

            mDatas.addAll(list);
            if(list.size()<pageSize){
                isLastRow = true;
                mLoadMoreWrapper.setLoadMoreViewStatus(-1);  //不要再加载更多
            }else {
                //继续加载更多
                mLoadMoreWrapper.setLoadMoreViewStatus(0);
            }

        }else {
            // A null or empty reply always ends paging. On page 1 it also clears the list and
            // shows the default view; on a later page the rows already loaded are kept.
            isLastRow = true;
            if(pageNo == 1){
                //是第一页,并且返回为空，就要显示空的视图
                mDatas.clear();
                showDefaultView();
            }
            mLoadMoreWrapper.setLoadMoreViewStatus(-1);  //不要再加载更多
        }
            // The outer wrapper is notified because it is the adapter attached to the
            // RecyclerView.
            mLoadMoreWrapper.notifyDataSetChanged();
    }

    /**
     * 展示默认视图
     */
    protected abstract void showDefaultView();

    ///////////////////////抽象的方法
    protected abstract void requestData();

    protected abstract void initPresenterAdapter();

    /**
     * 各个子类如果有可以特异化修改的界面
     * 请重写此函数
     */
    protected void changeUI() {

    }

    protected  void requestOneTimeData(){

    }

}

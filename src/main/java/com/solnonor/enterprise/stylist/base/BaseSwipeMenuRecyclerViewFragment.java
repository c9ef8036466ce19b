/*
 * Fragment version of the paged, pull-to-refresh swipe-delete list, using SwipeMenuRecyclerView's
 * built-in load-more support instead of wrapper adapters. onActivityCreated runs
 * initPresenterAdapter, initView and changeUI in that order, so the subclass must assign mAdapter
 * in initPresenterAdapter before it is set on the list. Subclasses load a page in requestData and
 * report it through successAfter, which updates mDatas, notifies mAdapter and tells the list
 * whether more pages remain. pageNo is the shared page cursor.
 */
package com.solnonor.enterprise.stylist.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.ToastUtils;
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

public abstract class BaseSwipeMenuRecyclerViewFragment<T> extends BaseFragment {

    protected View mView;
    protected RelativeLayout mRootview;
    protected CommonNavigationView mPeafCommonNavMenu;
    /**
     * 下拉刷新
     */
    protected MySwipeRefreshLayout mRefreshLayout;

    protected SwipeMenuRecyclerView mRecyclerView;
    protected LinearLayoutManager mLinearLayoutManager;
    /**
     * Attached to the RecyclerView directly, with no header, footer or load-more wrapper around
     * it.
     */
    protected RecyclerView.Adapter mAdapter;
    protected Context mContext;
    protected int pageNo=1;//从第一页开始
    protected int pageSize=15;
    protected ArrayList<T> mDatas = new ArrayList<>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. initView later looks up views inside this mView, so it must
        // be set before onActivityCreated runs.
        mView = inflater.inflate(R.layout.base_swipe_menu_recyclerview_fragment, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Holds the host activity for subclasses, and is set before initPresenterAdapter so that
        // method can already read it.
        mContext = getActivity();
        initPresenterAdapter();
        initView();
        changeUI();
    }

    protected void initView() {
        mRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mRecyclerView = (SwipeMenuRecyclerView) mView.findViewById(R.id.recyclerview);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // The list's own load-more hook advances pageNo and requests the next page; successAfter
        // appends because pageNo is then above 1.
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                requestData();
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRootview =  mView.findViewById(R.id.rootview);
        // The first load runs as soon as the views are ready, while pageNo is still 1.
        requestData();
    }

    private void refreshData() {
        refreshCircleData();
    }

    /**
     * 从第一页重新加载数据
     */
    protected void refreshCircleData() {
        // Unlike the activity version, refresh only rewinds the page and shows the spinner; the
        // list's load-more state is updated later in successAfter.
        pageNo=1;
        mRefreshLayout.setRefreshing(true);
        requestData();
    }

    /**
     * 动态添加删除菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {


        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
            // Adds one full-height delete item to each row's right menu, sized in pixels from
            // dimension resources.
            int width = getResources().getDimensionPixelSize(R.dimen.y242);

            int textSize = getResources().getDimensionPixelSize(R.dimen.y15);

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.color.c66)
                    .setText("删除")
                    .setTextSize(textSize)
                    .setTextColor(Color.WHITE)

                    .setWidth(width)
                    .setHeight(LinearLayout.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。




        }
    };

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the first right-hand menu item is handled: a toast is shown and DeleteItem
            // receives the adapter position. The menu is closed first in every case.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION && menuPosition == 0) {
                ToastUtils.showStringToast("删除按钮");
                DeleteItem(adapterPosition);

            }
        }
    };

    public void successAfter(ArrayList<T> list){
        //关闭刷新
        if(mRefreshLayout.isRefreshing()){
            mRefreshLayout.setRefreshing(false);
        }
        if(list != null && list.size()>0){
            if(pageNo == 1){
                hideEmptyView();
                mDatas.clear();
            }

            mDatas.addAll(list);
            mAdapter.notifyDataSetChanged();

            // loadMoreFinish takes the library's data-empty and has-more flags. With pageSize 15,
            // a 15-item page reports more to come, while a 9-item page reports the end without
            // marking the data empty.
            if(list.size()<pageSize){
                mRecyclerView.loadMoreFinish(false, false);
            }else {
                mRecyclerView.loadMoreFinish(false, true);
            }

        }else {
            // A null or empty reply is reported as empty with nothing more to load. Only on page 1
            // are the rows cleared and the default view shown; a later empty page keeps what is
            // already loaded.
            mRecyclerView.loadMoreFinish(true, false);

            if(pageNo == 1){
                mDatas.clear();
                mAdapter.notifyDataSetChanged();
                //是第一页,并且返回为空，就要显示空的视图
                showDefaultView();
            }

        }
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

    /**
     * Receives the adapter position of the row whose delete button was tapped; removing the item
     * is left to the subclass.
     */
    protected abstract void DeleteItem(int position);

}

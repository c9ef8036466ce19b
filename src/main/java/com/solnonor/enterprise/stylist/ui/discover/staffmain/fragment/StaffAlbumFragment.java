/*
 * Lists one staff member's album as a three-column grid and opens the matching detail screen when
 * an item is tapped. requestData asks StaffAlbumPresenter for the current page. It uses the
 * logged-in customer id when mFrom is "MineNewFragment" and the staffAppUserId argument otherwise.
 * Before handing each page to successAfter, successStaffAlbum numbers every video item among the
 * videos loaded so far in videoPositionMap. onItemClick reads that map so the video screen starts
 * at the tapped video. A LogIn event on EventBus resets to page 1 and reloads.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.peafowl.doubibi.com.user.common.eventbus.LogIn;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.common.view.MarginDecoration;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.ArticleDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.discoverdetail.DiscoverDetailActivity;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter.StaffAlbumAdapter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.bean.StaffAlbumItemBean;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.contract.StaffAlbumContract;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.presenter.StaffAlbumPresenter;
import com.solnonor.enterprise.stylist.ui.vblogvideo.VBlogVideoActivity;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StaffAlbumFragment extends BaseRecyclerViewFragment<StaffAlbumItemBean> implements StaffAlbumContract.View, LoadMoreRecyclerAdapter.OnItemClickListener {
    private StaffAlbumPresenter mPresenter;
    private GridLayoutManager mGridLayoutManager;
    private HashMap<Long, Integer> videoPositionMap;//存储视频的blogId和其在视频列表中的位置
    private String mTargetStaffAppUserId;//当前化妆师AppUserId
    private String mFrom;// 来源页面,如MineNewFragment

    /**
     * Arguments, EventBus registration and the map are all set up before super.onActivityCreated,
     * so they are in place for any of this class's overrides that run from there; requestData,
     * successStaffAlbum, onItemClick and Login all read them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mTargetStaffAppUserId = getArguments().getString("staffAppUserId");
        mFrom = getArguments().getString("from");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        videoPositionMap = new HashMap<>();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        // The adapter is built on mDatas and assigned before super.initView, and this fragment
        // receives its item taps through onItemClick.
        mAdapter = new StaffAlbumAdapter(getContext(), mDatas);
        ((StaffAlbumAdapter) mAdapter).setOnItemClickListener(this);
        super.initView();
        // Three items per row.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(new MarginDecoration(mContext));
        initHeaderAndFooter();
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter = new StaffAlbumPresenter(this);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
    }

    @Override
    protected void requestData() {
        // On the user's own page the logged-in customer id replaces the staffAppUserId argument;
        // pageNo and pageSize are inherited paging state.
        if (("MineNewFragment").equals(mFrom)) {
            mPresenter.queryStaffAlbumInfo(pageNo, pageSize, CommonResources.getCustomerId());
        } else {
            mPresenter.queryStaffAlbumInfo(pageNo, pageSize, mTargetStaffAppUserId);
        }

    }



    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }

    @Override
    public void successStaffAlbum(List<StaffAlbumItemBean> data) {
        // Page 1 is a fresh load, so the numbering restarts; later pages keep counting on.
        // Example: page 1 holding photo, video A, photo, video B maps A to 0 and B to 1, and a
        // video C on page 2 then gets 2.
        if (pageNo == 1) {
            videoPositionMap.clear();
        }
        for (int i = 0; i < data.size(); i++) {
            StaffAlbumItemBean item = data.get(i);
            if (item.isIsVideo()) {
                //blogId和此视频在视频列表中的位置
                videoPositionMap.put(item.getBlogId(), videoPositionMap.size());
            }
        }
        // The cast requires the presenter to deliver an ArrayList; any other List type throws
        // ClassCastException here.
        successAfter((ArrayList<StaffAlbumItemBean>) data);
    }

    @Override
    public void failed(String error) {
        // With nothing loaded, the empty view replaces the list; once items are shown, a failure
        // only raises a network-error toast and keeps them.
        if (mDatas.isEmpty()) {
            showEmptyTips();
        } else {
            ToastUtils.showToast(R.string.net_error);
        }
    }

    @Override
    public void showEmptyTips() {
        // The refresh spinner is stopped first so it does not keep turning above the empty view.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        showEmptyViewFit(mRootview, R.drawable.small_discover_no_default, "暂无内容", 60);
    }


    @Override
    public void onItemClick(View view, int position) {
        StaffAlbumItemBean staffAlbumItemBean = mDatas.get(position);
        if (staffAlbumItemBean.isIsVideo()) {
            // Unboxing needs the tapped video's blogId to be in the map, which holds for every
            // video that came through successStaffAlbum since the last page-1 load.
            int videoPosition = videoPositionMap.get(staffAlbumItemBean.getBlogId());
            Intent intent = new Intent(getActivity(), VBlogVideoActivity.class);
            intent.putExtra("videoPosition", videoPosition);
            intent.putExtra("from", "userHomePage");
            intent.putExtra("targetStaffAppUserId", mTargetStaffAppUserId);
            startActivity(intent);
        } else {
            // Non-video items are routed by blogType: 0 opens DiscoverDetailActivity, 1
            // ArticleDetailActivity, and 2 WorksDetailActivity with the blog id as a String plus
            // the grid position; any other value does nothing.
            int blogType = staffAlbumItemBean.getBlogType();
            if (blogType == 0) {
                Intent intent = new Intent(mContext, DiscoverDetailActivity.class);
                intent.putExtra("blogId", staffAlbumItemBean.getBlogId());
                intent.putExtra("from","staffMainActivity");
                mContext.startActivity(intent);
            } else if (blogType == 1) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("blogId", staffAlbumItemBean.getBlogId());
                intent.putExtra("from","staffMainActivity");
                mContext.startActivity(intent);
            } else if (blogType == 2) {
                Intent intent = new Intent(getActivity(), WorksDetailActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("item_position", position);
                intent.putExtra("blog_id", String.valueOf(staffAlbumItemBean.getBlogId()));
                intent.putExtra("from","staffMainActivity");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Subscribe
    public void Login(LogIn event) {
        // On the user's own page this re-reads the customer id, keeping mTargetStaffAppUserId
        // (which onItemClick sends to the video screen) in step with the account that just logged
        // in. Clearing mDatas and resetting pageNo makes successStaffAlbum rebuild the video
        // numbering from zero.
        if (("MineNewFragment").equals(mFrom)) {
            mTargetStaffAppUserId = CommonResources.getCustomerId();
        }
        pageNo = 1;
        mDatas.clear();
        requestData();
    }

    @Override
    public void success(Object object) {
    }

    @Override
    public void hiddenLoading() {
    }

    @Override
    public void showLoading() {
    }
}

/*
 * Shows a paged list of coupon activities for the current company. initView wires the
 * RecyclerView, adapter, pull-to-refresh and scroll listener, then requests page 1 through
 * getData. getData sends companyId, PAGE_SIZE and mCurrentPage to CouponPresenter, which answers
 * through queryCouponListSuccess or failed. queryCouponListSuccess replaces or extends mData
 * according to mCurrentPage and sets the adapter's footer status and isLastRow. Item clicks open
 * CouponPreviewActivity with the activity id, and share clicks build a ShareBean and show an
 * ImageShareDialog.
 */
package com.solnonor.enterprise.stylist.ui.marketing.coupon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.adapter.CouponListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.bean.CouponItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.contract.CouponContract;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.dialog.ImageShareDialog;
import com.solnonor.enterprise.stylist.ui.marketing.coupon.presenter.CouponPresenter;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 抢券活动
 */
public class CouponActivity extends BaseActivity implements CouponContract.View, LoadMoreRecyclerAdapter.OnItemClickListener, CouponListAdapter.OnActionClickListener {

    /**
     * Sent as pageSize and compared with each returned page's size to decide whether another page
     * may exist.
     */
    private static final int PAGE_SIZE = 15;
    private RecyclerView mGroupRv;
    private MySwipeRefreshLayout mRefresh;

    //data
    private ArrayList<CouponItemBean> mData = new ArrayList<CouponItemBean>();
    private CouponListAdapter mAdapter;
    /**
     * A 1-based page number: refreshData resets it to 1 and the scroll listener increments it
     * before each load-more request.
     */
    private int mCurrentPage = 1;

    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem;//最后一条可见的item
    /**
     * Becomes true once a page comes back shorter than PAGE_SIZE or empty, which stops the scroll
     * listener from requesting further pages.
     */
    private boolean isLastRow = false;
    private boolean isLoadingMore = false;
    private CouponPresenter mPresenter;

    private RelativeLayout mDefaultLay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_lay);
        initView();
    }

    private void initView() {
        initNav();
        // The presenter must exist before getData runs at the end of initView, since getData calls
        // it directly.
        mPresenter = new CouponPresenter(this);
        mGroupRv = (RecyclerView) findViewById(R.id.group_rv);
        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);
        mRefresh = (MySwipeRefreshLayout) findViewById(R.id.refresh);
        mDefaultLay = (RelativeLayout) findViewById(R.id.default_lay);
        mAdapter = new CouponListAdapter(this, mData);
        mGroupRv.setAdapter(mAdapter);
        mAdapter.setOnActionClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());
        getData();
    }

    private void refreshData() {
        // Going back to page 1 makes queryCouponListSuccess clear mData before it adds the fresh
        // rows, instead of appending them.
        mCurrentPage = 1;
        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("companyId", CommonResources.getCompanyId());
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNo", String.valueOf(mCurrentPage));
        mPresenter.queryCouponList(params);
    }

    //列表滚动到底部时加载更多的监听
    class RecyclerViewScroll extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //最后一个可见的item position
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //当手指不碰触屏幕，列表停止滚动的时候才开始加载新的数据
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == mAdapter.getItemCount() && !isLastRow && !isLoadingMore && lastVisibleItem != 0) {
                // Status 1 is set just before the request; queryCouponListSuccess later replaces
                // it with 0 or 2.
                mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                isLoadingMore = true;
                mCurrentPage++;
                getData();
            }
        }
    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void queryCouponListSuccess(Pager<CouponItemBean> queryCouponListRes) {
        // Stops the pull-to-refresh spinner for both refresh and load-more results.
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        // Page 1 means a first load or a refresh, so old rows are dropped; later pages are
        // appended to what is already shown.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if (queryCouponListRes != null && queryCouponListRes.getResult() != null && queryCouponListRes.getResult().size() > 0) {
            mData.addAll(queryCouponListRes.getResult());
            // A full page, such as 15 of 15, means more may follow. A page of 14 marks the end
            // with status 2 and isLastRow true.
            if (queryCouponListRes.getResult().size() >= PAGE_SIZE) {
                mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                isLastRow = false;
            } else {
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        } else {
            // A null or empty result also ends paging, even on page 1.
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }

        // The placeholder layout appears only when no rows are held at all, after merging this
        // page.
        if (mData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }
    }

    @Override
    public void failed(String msg) {
        // msg is ignored, and the same network-error string is always shown.
        ToastUtils.showShortToast(R.string.net_error);
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void showLoading() {
        showLoading("");
    }

    @Override
    public void hiddenLoading() {
        hideLoading();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void onItemClick(View view, int position) {
        // The click position is used directly as an index into mData.
        CouponItemBean itemBean = mData.get(position);
        Intent intent = new Intent(CouponActivity.this, CouponPreviewActivity.class);
        intent.putExtra("id", String.valueOf(itemBean.getId()));
        startActivity(intent);
    }

    @Override
    public void actionShare(int position) {
        int id = mData.get(position).getId();
        String s = "";
        String res[] = s.split(",");
        String imgUrl = res[0];
        StringBuffer url = new StringBuffer();
        // The share link carries this row's activity id and the current staff id as query
        // parameters.
        url.append("https://op.coupon-share.example/publicDir/couponActivityDetail?activityId=").append(String.valueOf(id)).append("&saleStaffId=").append(CommonResources.currentStaffId);
        ShareBean shareBean = new ShareBean();
        shareBean.setId(String.valueOf(id));
        shareBean.setContent("别再花冤枉钱了！福利已到位，狠狠的砍！");
        shareBean.setUrl(url.toString());
        shareBean.setImage(imgUrl);
        shareBean.setTitle(getResources().getString(R.string.app_name));
        shareBean.setUserName("YOUR_MINI_PROGRAM_ID");
        ImageShareDialog imageShareDialog = new ImageShareDialog(this, shareBean);
        imageShareDialog.show();
    }
}

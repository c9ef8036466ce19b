/*
 * Shows a paged list of CutDownItemBean with pull-to-refresh and load-more on scroll, in one of
 * two modes chosen by the "type" argument. getData builds a form map for mCurrentPage and hands it
 * to CutDownPresenter, which answers through queryCutDownSuccess or failed. Those callbacks reset
 * the loading flags, replace or extend mData, set the adapter footer state and toggle the empty
 * layout. mCurrentPage, isLastRow and isLoadingMore are shared between the scroll listener and
 * these callbacks. In the active mode, item clicks open a preview screen, and the share action
 * builds a link and shows a share dialog.
 */
package com.solnonor.enterprise.stylist.ui.marketing.cutdown.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity.CutDownActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.activity.CutDownPreviewActivity;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.adapter.CutDownListAdapter;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.bean.CutDownItemBean;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.contract.CutDownContract;
import com.solnonor.enterprise.stylist.ui.marketing.cutdown.presenter.CutDownPresenter;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.GroupDividerItemDecoration;
import com.solnonor.enterprise.stylist.ui.share.CommonShareDialog;
import com.solnonor.enterprise.stylist.ui.share.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：砍价列表fragment
 */

public class CutDownListFragment extends BaseFragment implements CutDownContract.View, CutDownListAdapter.OnActionClickListener, LoadMoreRecyclerAdapter.OnItemClickListener {

    private View mView;
    private RecyclerView mGroupRv;
    private MySwipeRefreshLayout mRefresh;
    private RelativeLayout mDefaultLay;

    /**
     * Handed to the adapter at construction. Page results are cleared from and added to this list
     * in place.
     */
    private ArrayList<CutDownItemBean> mData = new ArrayList<>();

    private CutDownPresenter mPresenter;
    /**
     * One-based page sent as pageNo. It is advanced before a load-more request and rolled back in
     * failed.
     */
    private int mCurrentPage = 1;
    private LinearLayoutManager mLinearLayoutManager;
    private static final int PAGE_SIZE = 15; // 每页显示数量
    /**
     * Set when the last response held fewer than PAGE_SIZE items or none. While it is true,
     * scrolling to the end starts no request.
     */
    private boolean isLastRow = false; //判断是否是最后一条数据
    /**
     * Keeps a second page request from starting while one is pending. Both queryCutDownSuccess and
     * failed clear it.
     */
    private boolean isLoadingMore = false;
    private CutDownListAdapter mAdapter;
    /**
     * Read from the "type" argument. It picks the endpoint in getData and decides whether item
     * clicks do anything.
     */
    private int mType;
    /**
     * Adapter position of the last visible row, refreshed on every scroll event and read when
     * scrolling stops.
     */
    private int lastVisibleItem;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.cut_down_list_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initData must run first: initView builds the adapter with mType and ends in getData,
        // which needs mPresenter.
        super.onActivityCreated(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments, mType keeps its default of 0 and mPresenter stays null.
        if (bundle != null) {
            mType = bundle.getInt("type");
            mPresenter = new CutDownPresenter(this);
        }
    }

    private void initView() {
        mGroupRv = (RecyclerView) mView.findViewById(R.id.group_rv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);
        mRefresh = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mDefaultLay = (RelativeLayout) mView.findViewById(R.id.default_lay);

        mAdapter = new CutDownListAdapter(getActivity(), mData, mType);
        mAdapter.setOnActionClickListener(this);
        mGroupRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);
        //添加分割线
        GroupDividerItemDecoration decoration = new GroupDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.c6_split_line_bg));
        mGroupRv.addItemDecoration(decoration);

        // A pull resets paging to the first page, so the response replaces the whole list.
        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        mGroupRv.setOnScrollListener(new RecyclerViewScroll());

        // Initial load of page 1 once the views are wired.
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The active list sends company, store and paging fields. The statistics list also sends
        // appUserId and staffId. Loading the second page sends pageSize "15" and pageNo "2".
        if (CutDownActivity.STATUS_ING == mType) { // 砍价活动
            HashMap<String, String> map = new HashMap<>();
            map.put("companyId", CommonResources.getCompanyId());
            map.put("storeId", CommonResources.currentStoreId);
            map.put("pageSize", String.valueOf(PAGE_SIZE));
            map.put("pageNo", String.valueOf(mCurrentPage));
            mPresenter.queryCutDown(map);
        } else if (CutDownActivity.STATUS_STATISTICS == mType) {//砍价统计
            HashMap<String, String> map = new HashMap<>();
            map.put("companyId", CommonResources.getCompanyId());
            map.put("storeId", CommonResources.currentStoreId);
            map.put("appUserId", CommonResources.getCustomerId());
            map.put("staffId", CommonResources.currentStaffId);
            map.put("pageSize", String.valueOf(PAGE_SIZE));
            map.put("pageNo", String.valueOf(mCurrentPage));
            mPresenter.queryCutDownStatistics(map);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // With mCurrentPage at 1, queryCutDownSuccess clears mData before adding the response.
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the active mode reacts to taps; in the statistics mode a tap does nothing.
        if (CutDownActivity.STATUS_ING == mType) {
            // The preference holds ids, each followed by a comma, such as "12,34,". Searching
            // ",12,34," for ",id," matches whole ids only: id 2 is not found and is appended,
            // giving "12,34,2,", while id 34 is found and nothing is written.
            String clickCutDownActivity = (String) SPUtils.get("clickCutDownActivity", "");
            // 记录点击的活动id
            if (!("," + clickCutDownActivity).contains("," + mData.get(position).getId() + ",")) {
                SPUtils.put("clickCutDownActivity", clickCutDownActivity + mData.get(position).getId() + ",");
            }
            CutDownItemBean bean = mData.get(position);
            Intent intent = new Intent(getActivity(), CutDownPreviewActivity.class);
            intent.putExtra("id", String.valueOf(bean.getId()));
            intent.putExtra("headImg", bean.getHeadImgs());
            startActivity(intent);
        }
    }

    @Override
    public void actionShare(int position) {
        // position comes from the adapter and indexes mData directly.
        CutDownItemBean bean = mData.get(position);
        String headImgs = bean.getHeadImgs();
        // headImgs holds comma-separated image URLs; the first one becomes the share image. A
        // value with no comma is used whole.
        String[] split = headImgs.split(",");
        String image = split[0];
        StringBuffer sbUrl = new StringBuffer();
        // The link carries the activity id and the current staff id as query parameters.
        sbUrl.append("https://share.example/publicDir/bargainActivityDetail?activityId=")
                .append(bean.getId())
                .append("&saleStaffId=")
                .append(CommonResources.currentStaffId);

        ShareBean shareBean = new ShareBean();
        shareBean.setId(bean.getId());
        shareBean.setContent("别再花冤枉钱了！福利已到位，狠狠的砍！");
        shareBean.setUrl(sbUrl.toString());
        shareBean.setImage(image);
        shareBean.setTitle(getResources().getString(R.string.app_name));
        shareBean.setUserName("YOUR_MINI_PROGRAM_ID");
        CommonShareDialog dialog = new CommonShareDialog(getActivity(), shareBean);
        dialog.show();
    }

    @Override
    public void queryCutDownSuccess(Pager<CutDownItemBean> pager) {
        // Both progress indicators are cleared first, whatever the response holds.
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        // Page 1 replaces the list, and later pages append to it.
        if (mCurrentPage == 1) {
            mData.clear();
        }
        if (pager != null) {
            if (pager.getResult() != null && pager.getResult().size() > 0) {
                mData.addAll(pager.getResult());
                // 小于PAGE_SIZE为最后一条
                if (pager.getResult().size() < PAGE_SIZE) {
                    mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                    isLastRow = true;
                } else {
                    mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                    isLastRow = false;
                }
            } else {
                // An empty or missing page also ends paging, and the footer shows the done state.
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }
        } else {
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        }

        // The empty layout is judged on the merged list, so an empty later page still shows the
        // earlier rows.
        if (mData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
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

    /**
     * Only a failed load-more rolls the page back, so the next scroll to the end asks for the same
     * page again and the footer offers pull-up again. A failed first page leaves mData and
     * isLastRow as they were.
     */
    @Override
    public void failed(String failedMsg) {
        mRefresh.setRefreshing(false);
        isLoadingMore = false;
        if (mCurrentPage > 1) {
            mCurrentPage--;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void success(Object obj) {

    }


    /**
     * recycle滑动监听
     */
    class RecyclerViewScroll extends RecyclerView.OnScrollListener{

        /**
         * Records the last visible row for the idle check below.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 滑动停止
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 最后一条已经滑出来了
                if (lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    if (!isLastRow && !isLoadingMore) {
                        // A match at position 0 means the adapter has a single row, so no page is
                        // requested.
                        if (lastVisibleItem != 0) {
                            // The flag is set and the page advanced before getData, so the request
                            // carries the next pageNo and further scrolls are ignored until it
                            // answers.
                            mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                            isLoadingMore = true;
                            mCurrentPage++;
                            getData();
                        }
                    }
                }
            }
        }
    }

}

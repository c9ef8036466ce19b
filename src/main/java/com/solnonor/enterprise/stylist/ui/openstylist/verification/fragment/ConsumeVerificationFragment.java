/*
 * Shows the paged list of consumed verification records, with pull-to-refresh and
 * scroll-to-load-more. onActivityCreated builds the presenter, then the views, then requests page
 * 1; the presenter reports back through successGetConsumeList or failed. The scroll listener, the
 * refresh handler and those callbacks share mCurrentPage, isLastRow and lastVisibleItem. A refresh
 * resets the page to 1 and reaching the bottom advances it. A reply replaces or appends rows and
 * decides whether more pages exist, and a failure steps the page back.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.verification.fragment;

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

import com.google.gson.JsonObject;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.view.GroupDividerItemDecoration;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.adapter.ConsumeVerificationAdapter;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.ConsumedItemBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.bean.VerifyResultBean;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.contract.VerificationContract;
import com.solnonor.enterprise.stylist.ui.openstylist.verification.presenter.VerificationPresenter;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsumeVerificationFragment extends BaseFragment implements LoadMoreRecyclerAdapter.OnItemClickListener, VerificationContract.View {
    private View mView;
    private RecyclerView mGroupRv;
    private LinearLayoutManager mLinearLayoutManager;
    private ConsumeVerificationAdapter mAdapter;
    /**
     * Handed to the adapter at construction; replies clear and fill this list in place rather than
     * replacing it.
     */
    private ArrayList<ConsumedItemBean> mData = new ArrayList<>();
    private MySwipeRefreshLayout mRefresh;
    private RelativeLayout mDefaultLay;
    private VerificationPresenter mPresenter;
    /**
     * 1-based page index sent as pageNo; it is advanced before a load-more request and stepped
     * back if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Adapter position of the last visible row; it is updated on every scroll and checked when
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Set once a reply shows there are no further pages; while it is true, reaching the bottom
     * requests nothing.
     */
    private boolean isLastRow = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.consume_verification_lay, null);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: getData needs the presenter, and the reply callbacks use the refresh
        // layout and adapter built in initView.
        initData();
        initView();
        getData();
    }

    private void initView() {
        mGroupRv = (RecyclerView) mView.findViewById(R.id.group_rv);
        mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mGroupRv.setLayoutManager(mLinearLayoutManager);
        mRefresh = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
        mDefaultLay = (RelativeLayout) mView.findViewById(R.id.default_lay);
        mAdapter = new ConsumeVerificationAdapter(getActivity(), mData);
        mGroupRv.setAdapter(mAdapter);
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());
        mAdapter.setOnItemClickListener(this);
        GroupDividerItemDecoration groupDividerItemDecoration = new GroupDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        groupDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.c6_split_line_bg));
        mGroupRv.addItemDecoration(groupDividerItemDecoration);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mGroupRv.setOnScrollListener(new RecyclerViewScroll());
    }

    private void initData() {
        mPresenter = new VerificationPresenter(this);
    }

    /**
     * Builds the request fields from the current staff, store and company ids and the paging
     * state, e.g. page 3 sends pageNo "3" and pageSize "15".
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("staffId", CommonResources.currentStaffId);
        params.put("storeId", CommonResources.currentStoreId);
        params.put("companyId", CommonResources.currentCompanyId);
        params.put("pageNo", String.valueOf(mCurrentPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        mPresenter.getConsumedList(params);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Resetting to 1 makes the reply clear the old rows before the new first page is added.
        mCurrentPage = 1;
        getData();
    }

    @Override
    public void successVerifyCode(VerifyResultBean bean) {

    }

    @Override
    public void successConsumeCode(JsonObject msg) {

    }

    @Override
    public void successGetConsumeList(Pager<ConsumedItemBean> msg) {
        mRefresh.setRefreshing(false);
        // A null pager, a null result list or an empty list all mean there are no more rows; on
        // page 1 the old rows are also cleared, so an empty refresh empties the list.
        if (msg == null || msg.getResult() == null || msg.getResult().size() <= 0) {
            // 2: no more data
            if (mCurrentPage == 1) {
                mData.clear();
            }
            mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
            isLastRow = true;
        } else {
            if (mCurrentPage == 1) {
                mData.clear();
            }
            mData.addAll(msg.getResult());
            // A full page suggests more may follow: with PAGE_SIZE 15, a reply of 15 rows keeps
            // load-more active, while 7 rows marks the end.
            if (msg.getResult().size() >= PAGE_SIZE) {
                // 0: more data can be loaded
                mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
                isLastRow = false;
            } else {
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }

        }

        if (mData.isEmpty()) {
            mDefaultLay.setVisibility(View.VISIBLE);
        } else {
            mDefaultLay.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void showEmptyTips() {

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
    public void success(Object msg) {

    }

    @Override
    public void failed(String msg) {
        // Any failure stops the refresh spinner. A failed load-more steps the page back, so the
        // next scroll retries it: a failed page 3 leaves mCurrentPage at 2.
        mRefresh.setRefreshing(false);
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
            mAdapter.changeMoreStatus(FootViewHolder.PULLUP_LOAD_MORE);
        }
    }

    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Loads more only when scrolling has stopped with the final adapter position visible
            // and the last reply did not mark the end.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !isLastRow) {
                // A last visible position of 0 here means the adapter holds a single row, so no
                // further page is requested then.
                if (lastVisibleItem != 0) {
                    // 1: loading more
                    mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    mCurrentPage += 1;
                    getData();
                }
            }
        }
    }

}

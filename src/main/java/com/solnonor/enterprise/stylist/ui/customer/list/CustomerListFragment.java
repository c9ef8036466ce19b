/*
 * Shows one tab's customers, loaded page by page through CustomerPresenter, which reports back
 * through the CustomerListView callbacks. Arguments set by the hosting activity pick the level
 * filter, the mode and an optional staff id. The mode then chooses both the adapter and the query
 * arguments. Scrolling to the end and stopping requests the next page, while the mLoading and
 * hasMore flags block duplicate or useless requests. Two EventBus events reload the list from page
 * one.
 */
package com.solnonor.enterprise.stylist.ui.customer.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.eventbus.CompliteContactCustomerCustomerWarn;
import com.solnonor.enterprise.stylist.common.eventbus.CustomerUpdateEvent;
import com.solnonor.enterprise.stylist.model.customer.MemberBean;
import com.solnonor.enterprise.stylist.ui.customer.backlog.BacklogCustomerAdapter;
import com.solnonor.enterprise.stylist.ui.customer.contact.CustomerContactActivity;
import com.solnonor.enterprise.stylist.ui.customer.detail.CustormerDetailActivity;
import com.solnonor.enterprise.stylist.ui.customer.presenter.CustomerPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 相关客户的的fragment 页面
 */
public class CustomerListFragment extends BaseFragment implements CustomerListView, BacklogCustomerAdapter.onDealAction {

    /**
     * Shared by reference with the adapter, which is refreshed through notifyDataSetChanged after
     * each change.
     */
    private ArrayList<MemberBean> mData = new ArrayList<>();
    private BaseAdapter    mAdapter;
    private CustomerPresenter presenter;

    private RelativeLayout    mRootFrameView;
    /**
     * Set by success: true after a non-empty page and false after an empty one, which stops
     * further paging.
     */
    private Boolean hasMore       = false;
    private int     mCurrentPage  = 1;
    /**
     * True from the request in loadData until success or faild runs, so the scroll listener cannot
     * start a second request in the meantime.
     */
    private boolean mLoading      = false;

    private String  mUserLevel;
    private String  mUserType;
    private String  mStaffId;

    private View    mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.customer_list_lay, null);
        // Guarded because init registers too, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because it creates the presenter and reads the arguments that
        // loadData uses.
        init();
        loadData();
    }

    private void init() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        presenter = new CustomerPresenter(this, null);

        // The keys match the bundle built by CustomerListActivity. staffId is only present in the
        // store staff mode and is null otherwise.
        mUserLevel = getArguments().getString("user_level");
        mUserType = getArguments().getString("user_type");
        mStaffId = getArguments().getString("staffId");

        initView(mView);

    }

    private void initView(View view) {

        mRootFrameView = (RelativeLayout)view.findViewById(R.id.root_frame);
        ListView customerListView = (ListView) view.findViewById(R.id.customer_listView);
        // Warning mode uses the backlog adapter, which reports its action button to
        // dealActionClick. Other modes use CustomerListAdapter. Both adapters read mData.
        if ("backlog_warning".equals(mUserType)) {
            mAdapter = new BacklogCustomerAdapter(getActivity(), mData, mUserType);
            ((BacklogCustomerAdapter) mAdapter).setonDealAction(this);
        } else {
            mAdapter = new CustomerListAdapter(mData, getActivity());
        }

        customerListView.setAdapter(mAdapter);
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), CustormerDetailActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes mData directly, since the list has no header rows.
                bundle.putSerializable("custormerInfoBean", mData.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        customerListView.setOnScrollListener(onScrollListener);
    }

    AbsListView.OnScrollListener onScrollListener  = new AbsListView.OnScrollListener() {

        //当滑到底部的时候
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

            // Loads only when scrolling stops with the last row visible, the previous page was not
            // empty and no request is running. For example, on page 2 with results, the next stop
            // at the bottom asks for page 3.
            if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 && hasMore && !mLoading) {
                mCurrentPage++;
                loadData();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomerUpdateEvent form){
        // Goes back to page one so that success clears the list before refilling it.
        mCurrentPage = 1;
        loadData();
    }

    /**
     * 编辑联系客户事件
     */
    @Subscribe
    public void compliteContactCustomerCustomerWarn(CompliteContactCustomerCustomerWarn form) {
        // Subscribed with EventBus's default thread mode, so it runs on the posting thread.
        // onEvent, by contrast, is delivered on the main thread.
        mCurrentPage = 1;
        loadData();
    }


    private void loadData() {

        mLoading = true;
        // Warning mode passes two fixed extra arguments and the current staff id. Store staff mode
        // passes the staffId argument. Any other mode uses the current staff id with no extras.
        if ("backlog_warning".equals(mUserType)) {
            presenter.getInitCsInfo(mCurrentPage, "b", mUserLevel, "0", CommonResources.currentStaffId);
        } else if ("storestafffragment".equals(mUserType)) {
            presenter.getInitCsInfo(mCurrentPage, null, mUserLevel, null, mStaffId);
        } else {
            presenter.getInitCsInfo(mCurrentPage, null, mUserLevel, null, CommonResources.currentStaffId);
        }
    }

    @Override
    public void faild() {
        mLoading = false;
        // Undoes the increment made by the scroll listener, so the failed page is requested again
        // next time. For example, a failed page 3 leaves the counter at 2. Page 1 stays at 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        Toast.makeText(getActivity(), "网络链接异常，请稍后再试", Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(List<MemberBean> list) {

        mLoading = false;
        // Page one replaces the list, and later pages are appended.
        if (1 == mCurrentPage) {
            mData.clear();
        }

        if (list != null && list.size() > 0) {
            hasMore = true;
            mData.addAll(list);
        } else {
            hasMore = false;
        }

        mAdapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on the last page, so an empty later page
        // keeps the existing rows on screen.
        if (mData.size() == 0) {
            showEmptyView(mRootFrameView, R.drawable.peaf_customer_nothing_icon,"您还没有客户");
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void loadMore(List<MemberBean> list) {
    }

    @Override
    public void updatePageError() {
    }

    @Override
    public void updateTagSuccess() {
    }

    @Override
    public void showLoading() {
        // Shows the base fragment's loading indicator with an empty message.
        super.showLoading("");
    }


    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void dealActionClick(int position) {
        Intent intent = new Intent(getActivity(), CustomerContactActivity.class);
        Bundle bundle = new Bundle();
        // Passes the row's customer and fixes the type to backlog_warning for the contact screen.
        bundle.putSerializable("memberBean", mData.get(position));
        bundle.putString("type", "backlog_warning");
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreateView or init.
        EventBus.getDefault().unregister(this);
    }
}

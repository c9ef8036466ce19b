/*
 * Lists one category of cash-out history in the paged recycler view provided by
 * BaseRecyclerViewFragment. onCreate reads the "type" argument first, because initPresenterAdapter
 * hands it to the adapter and requestData sends it with each page request. Results arrive in
 * successRequestCashHistory and are passed to successAfter. The other contract callbacks do
 * nothing here.
 */
package com.solnonor.enterprise.stylist.ui.cash.request.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.ui.cash.request.adapter.RequestCashHistoryItemAdapter;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashHistoryBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestCashInfoBean;
import com.solnonor.enterprise.stylist.ui.cash.request.bean.RequestResultBean;
import com.solnonor.enterprise.stylist.ui.cash.request.contract.RequestCashContract;
import com.solnonor.enterprise.stylist.ui.cash.request.presenter.RequestCashPresenter;

import java.util.ArrayList;

public class RequestCashHistoryFragment extends BaseRecyclerViewFragment implements RequestCashContract.View {

    private RequestCashPresenter mPresenter;
    private String mType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null. RequestCashHistoryActivity always sets it, with "ongoing"
        // or "done".
        mType = (String) getArguments().get("type");
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter = new RequestCashPresenter(this);
        mAdapter = new RequestCashHistoryItemAdapter(getActivity(),mDatas, mType);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        mRecyclerView.setBackgroundResource(R.color.c6);
    }

    @Override
    protected void requestData() {
        // pageSize and pageNo come from the base fragment, which decides the paging. mType picks
        // which history list is loaded.
        mPresenter.requestCashHistory(pageSize, pageNo, mType);
    }

    @Override
    protected void showDefaultView() {
        showEmptyView(mRootview, R.drawable.cash_history_no_default ,"暂无提现记录");
        setIconDefaultSizeAuto();
    }

    @Override
    public void successQueryRequestCashItem(RequestCashInfoBean requestCashInfoBean) {

    }

    @Override
    public void successRequestCash(RequestResultBean requestResultBean) {

    }

    @Override
    public void failedRequestCash(Object o) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void successUpdateRequestAccount(Object o) {

    }

    @Override
    public void successRequestCashHistory(ArrayList<RequestCashHistoryBean> requestCashHistory) {
        // Loaded items are handed straight to the base class, which owns mDatas and the paging
        // state.
        successAfter(requestCashHistory);
    }

    @Override
    public void failed(String msg) {
        // Only a null message shows the toast. A non-null message is not shown to the user.
        if(msg == null){
            ToastUtils.showStringToast("网络异常请稍后再试");
        }
    }

    @Override
    public void success(Object obj) {

    }
}

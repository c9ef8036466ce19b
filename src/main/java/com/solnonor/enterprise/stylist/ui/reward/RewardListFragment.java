/*
 * Shows a paged list of rewards for one blog entry, using the base recycler fragment for paging
 * and refresh and SlideWorksPresenter for loading. The blog id and sort type come from the
 * fragment arguments. requestData sends them with the current page to queryWorksAdmir, and the
 * admirer callbacks either display the result or show an error. The remaining slide-works
 * callbacks of the shared contract have empty bodies.
 */
package com.solnonor.enterprise.stylist.ui.reward;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.ui.works.adapter.WorkDetailScoreRecyAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.SlideWorksBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksAdmirBean;
import com.solnonor.enterprise.stylist.ui.works.contract.SlideWorksContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.SlideWorksPresenter;

import java.util.ArrayList;

/**
 * 打赏列表
 */

public class RewardListFragment extends BaseRecyclerViewFragment<WorksAdmirBean> implements SlideWorksContract.View {
    /**
     * Created in initPresenterAdapter and used by requestData for every page load.
     */
    private SlideWorksPresenter mPresenter;
    private String mBlogId;
    /**
     * The default is overwritten by the "type" argument in onActivityCreated before any request is
     * made.
     */
    private String mType = "createTime";
    /**
     * Set only when the query fails with code 7007; it stays null otherwise and is exposed through
     * getResultCode.
     */
    private String mCode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onActivityCreated, so both fields already hold the
        // passed values when the base class's setup runs.
        mBlogId = getArguments().getString("blogId");
        mType = getArguments().getString("type");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void changeUI() {
        super.changeUI();
        // Only the "coinNum" sort gets the extra header layout; it goes into the base class's
        // header list, and initHeaderAndFooter applies it.
        if("coinNum".equals(mType)){
            View mHead = LayoutInflater.from(getActivity()).inflate(R.layout.reward_list_head_lay,null);
            mHeaderViewArrayList.add(mHead);
            initHeaderAndFooter();
        }
    }

    @Override
    protected void initPresenterAdapter() {
        mPresenter =  new SlideWorksPresenter(this);
        // The adapter is built on the base class's mDatas list, so rows handed to successAfter are
        // what it shows.
        mAdapter = new WorkDetailScoreRecyAdapter(getActivity(),mDatas,null,null);
    }

    @Override
    protected void requestData() {
        // pageNo and pageSize are paging state kept by the base class.
        mPresenter.queryWorksAdmir(pageNo,pageSize,mBlogId,mType);
    }

    @Override
    public void successQueryWorksAdmir(ArrayList<WorksAdmirBean> worksAdmirList) {
        successAfter(worksAdmirList);
    }

    @Override
    public void failedQueryWorksAdmir(String code) {
        // The refresh spinner is stopped for every failure code before the failure is reported.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        // Code 7007 replaces the list with an empty view showing a deleted-work image and message,
        // and records the code. Any other code only shows a centered network-error toast.
        if ("7007".equals(code)) {
            mCode = code;
            showEmptyViewFit(mRootview, R.drawable.discover_no_works_default, "作品已被作者删除", 300);
        }else {
            ToastUtils.showToast(R.string.network_error, Gravity.CENTER);
        }
    }

    /**
     * Lets the host tell whether the last failure was code 7007; it returns null if that failure
     * has not happened.
     */
    public String getResultCode(){
        return mCode;
    }

    @Override
    protected void showDefaultView() {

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
    public void success(Object o) {

    }

    /**
     * Generic failure: stops the spinner and shows the same network-error toast as a non-7007
     * query failure.
     */
    @Override
    public void failed(String s) {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
        ToastUtils.showToast(R.string.network_error, Gravity.CENTER);
    }

    @Override
    public void showEmptyTips() {
    }

    //***************    不需要关心的方法  **********************
    @Override
    public void successWorkCommentRecord(String s) {

    }

    @Override
    public void successBuyCourseMeibi(String s) {

    }

    @Override
    public void successSlideWorksList(ArrayList<SlideWorksBean> a) {

    }

    @Override
    public void successGetTokenForAdmir(String s) {

    }

    @Override
    public void successMakeScoreWork(String s) {

    }

    @Override
    public void failedWorkCommentRecord(String s) {

    }

    @Override
    public void failedSlideWorksList(String s) {

    }

    @Override
    public void failedBuyCourseMeibi(String s) {

    }

    @Override
    public void failedGetTokenForAdmir(String s) {

    }

    @Override
    public void failedMakeScoreWork(String s) {

    }
}

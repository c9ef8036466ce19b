/*
 * Shows one page at a time of score records for a single work in the base recycler fragment. The
 * blog id, op and staff user id are read from the fragment arguments when the presenter and
 * adapter are built. requestData asks WorksDetailPresenter for the score order with the base
 * class's paging values. The success callback hands each page to successAfter, and the empty state
 * shows the "no score" view. All other contract callbacks are left empty.
 */
package com.solnonor.enterprise.stylist.ui.works.activity;

import com.solnonor.enterprise.common.model.Pager;
import com.solnonor.enterprise.common.network.cachebeanindexfragment.Works;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.base.BaseRecyclerViewFragment;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.WorkDetailScoreBean;
import com.solnonor.enterprise.stylist.model.works.CommentsItem;
import com.solnonor.enterprise.stylist.ui.works.adapter.WorkDetailScoreRecyAdapter;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksDetailContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksDetailPresenter;

import java.util.ArrayList;

public class WorkDetailScoreFragment extends BaseRecyclerViewFragment<WorkDetailScoreBean> implements WorksDetailContract.View {
    private String mBlogId;
    private String mOp;
    private String staffAppUserId;
    private WorksDetailPresenter mPresenter;

    @Override
    protected void initPresenterAdapter() {
        // Needs arguments holding String values under these keys before the base class calls this
        // method; otherwise the casts or getArguments fail.
        mBlogId = (String) getArguments().get("blogId");
        mOp = (String) getArguments().get("op");
        staffAppUserId = (String) getArguments().get("staffAppUserId");
        mPresenter = new WorksDetailPresenter(this);
        // staffAppUserId and mOp go to the adapter, which builds its rows from mDatas, the base
        // class's list.
        mAdapter = new WorkDetailScoreRecyAdapter(getActivity(), mDatas, staffAppUserId, mOp);
    }

    @Override
    protected void requestData() {
        // pageNo and pageSize come from the base fragment, which manages paging and the call order
        // of this request.
        mPresenter.queryWorkDetailScoreOrder(pageNo, pageSize, mBlogId, mOp);
    }

    @Override
    protected void showDefaultView() {
        showEmptyViewFit(mRootview, R.drawable.work_detail_scroll_no_default, "暂无评分", 300);
    }

    @Override
    public void successQueryWorkDetailScoreOrder(ArrayList<WorkDetailScoreBean> workDetailScoreBeans, long totalCount,String mOp) {
        // Only the list is used: totalCount and the echoed op are ignored, and successAfter merges
        // the page and decides on the empty view.
        successAfter(workDetailScoreBeans);
    }

    @Override
    public void queryWorkCommentsSuccess(Pager<CommentsItem> commentsItemPager) {

    }

    @Override
    public void failedQueryWorkDetailScoreOrder(String msg) {

    }

    @Override
    public void successQueryDiscoverDetail(HotCircleBean hotCircleBean) {

    }

    @Override
    public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> circleCommentsBeans, long totalCount) {

    }

    @Override
    public void delSuccess() {

    }

    @Override
    public void successWorksDetail(Works works) {

    }

    @Override
    public void queryWorkCommentsfailed(String msg) {

    }

    @Override
    public void failedQueryDiscoverDetailComments(String msg) {

    }

    @Override
    public void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirBeans, long tatolcount) {

    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hiddenLoading() {

    }

    @Override
    public void success(Object o) {

    }

    @Override
    public void showEmptyTips() {

    }
}

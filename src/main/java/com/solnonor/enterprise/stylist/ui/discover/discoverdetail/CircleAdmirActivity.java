/*
 * Screen listing the users who liked one post, built on a shared recycler-list base activity and
 * the discover detail presenter contract. When the caller passes the like list in the intent, that
 * list is shown directly and its size becomes the "N人赞过" title. Otherwise the list is fetched page
 * by page for the blog id, and the server's total count becomes the title. Every other contract
 * callback is left empty here.
 */
package com.solnonor.enterprise.stylist.ui.discover.discoverdetail;

import android.view.View;

import com.solnonor.enterprise.stylist.base.BaseRecyclerViewActivity;
import com.solnonor.enterprise.stylist.model.hotcircle.CircleCommentsBean;
import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.model.hotcircle.discoverdetail.AdmirBean;

import java.util.ArrayList;

/**
 * @des 点赞人员列表页面
 */
public class CircleAdmirActivity extends BaseRecyclerViewActivity implements DiscoverDetailContract.View {

    private DiscoverDetailPresenter mPresenter;
    private ArrayList<AdmirBean> mAdmirCountArrayList = new ArrayList<>();
    private long mBlogId;

    @Override protected void showDefaultView() {
    }

    @Override protected void initPresenterAdapter() {
        // The adapter is given the inherited `mDatas` list, so rows appear as the base class fills
        // that list.
        mPresenter = new DiscoverDetailPresenter(CircleAdmirActivity.this, this);
        mAdapter = new CircleAdmirRecyclerViewAdapter(this, mDatas);
        mBlogId = getIntent().getLongExtra("blogId", 0);
        // The extra is cast without checks; a missing extra gives null, which `requestData` treats
        // as "fetch from the server".
        mAdmirCountArrayList = (ArrayList<AdmirBean>) getIntent().getSerializableExtra("likdeInfo");
    }

    @Override protected void requestData() {
        // A passed-in list is used as a single complete result, so its size, not a server total,
        // sets the title.
        if (mAdmirCountArrayList != null && mAdmirCountArrayList.size() > 0) {
            successAfter(mAdmirCountArrayList);
            mPeafCommonNavMenu.setTitleText(mAdmirCountArrayList.size() + "人赞过");
        } else {
            // The blog id defaults to 0 when the intent carries none, and it is sent as a string
            // with the inherited paging values.
            mPresenter.queryDiscoverAdmir(pageNo, pageSize, String.valueOf(mBlogId));
        }
    }

    @Override public void showEmptyTips() {
    }

    @Override protected void changeUI() {
        initNav();
        mPeafCommonNavMenu.setVisibility(View.VISIBLE);
    }

    @Override public void showLoading() {

    }

    @Override public void hiddenLoading() {

    }

    @Override public void success(Object entity) {

    }

    @Override public void successQueryDiscoverDetail(HotCircleBean entity) {

    }

    @Override public void successQueryDiscoverAdmir(ArrayList<AdmirBean> admirBeanArrayList, long totalCount) {
        // Results are handed to the base class's `successAfter`, and the title uses the server's
        // total rather than the size of this page.
        successAfter(admirBeanArrayList);
        mPeafCommonNavMenu.setTitleText(totalCount + "人赞过");
    }

    @Override public void failedQueryDiscoverDetailComments(String message) {

    }

    @Override public void successQueryDiscoverDetailComments(ArrayList<CircleCommentsBean> circleCommentsBeans, long totalCount) {

    }

    @Override public void failedQueryDiscoverAdmir(String message) {

    }

    @Override public void failedQueryDiscoverDetail(String error) {

    }

    @Override public void failed(String errorMessage) {
    }
}

/*
 * Shows recommended posts for a topic and relies on BaseDiscoverFragment for paging and display.
 * It takes a topic id and a blog id from its arguments. requestData forwards the base page number
 * and size plus both ids to RecommendTopicPresenter, and successTopicList hands each page to the
 * base successAfter. The presenter is created in initPresenterAdapter and detached in onDestroy.
 */
package com.solnonor.enterprise.stylist.ui.topic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.topic.contract.RecommendTopicContract;
import com.solnonor.enterprise.stylist.ui.topic.presenter.RecommendTopicPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicFragment extends BaseDiscoverFragment implements RecommendTopicContract.View{
    private RecommendTopicPresenter mPresenter;

    private String mTopicId = "";
    /**
     * The empty-string defaults are replaced in onActivityCreated. If an argument key is missing,
     * getString returns null, so the id becomes null, not empty.
     */
    private String mBlogId = "";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Read before calling the base onActivityCreated, so any request started from there
        // already carries both ids. getArguments must be non-null, or this line throws.
        mTopicId = getArguments().getString("topicId");
        mBlogId = getArguments().getString("blogId");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initPresenterAdapter() {
        // The base setup runs first, then the presenter is bound to this view. requestData depends
        // on mPresenter being set by this point.
        super.initPresenterAdapter();
        mPresenter = new RecommendTopicPresenter(this);
    }
    @Override
    protected void initView() {
        super.initView();
    }
    @Override
    protected void requestData() {
        super.requestData();
        // pageNo and pageSize are the base class's paging state. This fragment only adds the two
        // ids.
        mPresenter.queryRecommendTopic(pageNo, pageSize, mTopicId, mBlogId);
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running before initPresenterAdapter created the presenter.
        // Detaching stops late responses from calling back into a destroyed view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void successTopicList(List<HotCircleBean> topicList) {
        // The cast requires the presenter to deliver an ArrayList. Any other List implementation
        // would throw ClassCastException here.
        successAfter((ArrayList<HotCircleBean>) topicList);
    }
}

/*
 * Shows the discover search results, built on BaseDiscoverFragment's paging state (pageNo,
 * pageSize, mDatas, mAdapter, mLoadMoreWrapper). The host activity calls searchByKey. The fragment
 * then remembers the key and the source type from its arguments, asks DiscoverSearchPresenter for
 * a page, and hands successful pages to successAfter.
 */
package com.solnonor.enterprise.stylist.ui.discover.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solnonor.enterprise.stylist.model.hotcircle.HotCircleBean;
import com.solnonor.enterprise.stylist.ui.discover.BaseDiscoverFragment;
import com.solnonor.enterprise.stylist.ui.discover.list.adapter.HotCircleRecyclerAdapter;

import java.util.ArrayList;
import java.util.Map;

public class DiscoverForSearchFragment extends BaseDiscoverFragment implements DiscoverSearchContract.View {

    /** 搜索关键字*/
    private String mSearchKey;
    private DiscoverSearchPresenter mPresenter;

    /** 来源类型*/
    private String mSourceType;

    @Override
    protected void initPresenterAdapter() {
        super.initPresenterAdapter();
        mPresenter = new DiscoverSearchPresenter(getActivity(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Needs a non-null arguments bundle from the host; it is read before
        // super.onActivityCreated so mSourceType is already set during that call.
        mSourceType = getArguments().getString("source_type");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void requestData() {
        super.requestData();
        // clear is false, so the current page number and loaded items are kept; while no key has
        // been stored the empty-key branch runs and resets the list instead.
        searchByKey(mSearchKey, false);
    }

    /**
     * 根据关键字搜索
     * @param searchKey
     */
    public void searchByKey(String searchKey, boolean clear) {
        // An empty or null key requests nothing: it resets to page 1, pauses videos in items,
        // empties the data and refreshes the wrapper. The cast requires mAdapter to be a
        // HotCircleRecyclerAdapter.
        if (TextUtils.isEmpty(searchKey)) {
            pageNo = 1;
            // 将item内视频暂停
            ((HotCircleRecyclerAdapter)mAdapter).onPause();
            mDatas.clear();
            mLoadMoreWrapper.notifyDataSetChanged();
        } else {
            // clear starts a fresh search from page 1; the activity always passes true.
            if (clear) {
                pageNo = 1;
                mDatas.clear();
            }
            mSearchKey = searchKey;

            // The three trailing nulls mean no blog id, target user or hot-recommend filter is
            // sent.
            mPresenter.discoverSearch(pageSize, pageNo, mSearchKey, mSourceType, null, null,null);
        }
    }

    @Override
    protected void showDefaultView() {
        showEmptyTips();
    }

    @Override
    public void successDiscoverSearch(ArrayList<HotCircleBean> list, int pageNo) {
        // The list goes to the base class's successAfter.
        successAfter(list);
    }

    @Override
    public void failedDiscoverSearch(String message) {

    }

    @Override
    public void successDiscoverSearchHotKeywords(Map<String, ArrayList<String>> map) {

    }

    @Override
    public void failedDiscoverSearchHotKeywords(String message) {

    }
}

/*
 * Shows works in a two-column grid that loads pages of 14 through WorksPresenter, with
 * pull-to-refresh and paging at the bottom of the list. The arguments choose the request: with no
 * mini_category_id it lists by sort type through queryWorkList, and otherwise by category through
 * queryWorkListById. successWorksList and failed are the presenter callbacks. setData merges each
 * page into mData, which WorksRecyclerAdapter reads, and sets the footer status and isLastRow.
 * Like taps go to ItemLikePresenter, and WorksItemBean events from EventBus (registered in
 * onActivityCreated, dropped in onDestroy) copy like state back into the matching listed item.
 */
package com.solnonor.enterprise.stylist.ui.works.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.AppConstant;
import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.hotcircle.AttentionRecomendBean;
import com.solnonor.enterprise.stylist.ui.common.CommonContract;
import com.solnonor.enterprise.stylist.ui.common.CommonPresenter;
import com.solnonor.enterprise.stylist.ui.common.ItemLikeContract;
import com.solnonor.enterprise.stylist.ui.common.ItemLikePresenter;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.StaffMainActivityNew;
import com.solnonor.enterprise.stylist.ui.works.activity.WorksDetailActivity;
import com.solnonor.enterprise.stylist.ui.works.adapter.WorksRecyclerAdapter;
import com.solnonor.enterprise.stylist.ui.works.bean.CategoryBean;
import com.solnonor.enterprise.stylist.ui.works.bean.WorksItemBean;
import com.solnonor.enterprise.stylist.ui.works.contract.WorksContract;
import com.solnonor.enterprise.stylist.ui.works.presenter.WorksPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorksFragment extends BaseFragment implements WorksContract.View, LoadMoreRecyclerAdapter.OnItemClickListener, CommonContract.View, WorksRecyclerAdapter.ContentClickListener, ItemLikeContract.View {

    private RelativeLayout mDefaultLay;
    private SwipeRefreshLayout mySwiperefreshLay;
    private View mView;
    private RecyclerView mWorksRv;
    private ArrayList<WorksItemBean> mData = new ArrayList<>();
    private GridLayoutManager mRvLayoutManager;
    /**
     * The adapter position of the last visible item, updated on every scroll.
     */
    private int lastVisibleItem;
    private WorksRecyclerAdapter mAdapter;
    /**
     * True once a page comes back shorter than PAGE_SIZE or empty, which blocks scroll paging. A
     * full page resets it.
     */
    private boolean isLastRow = false;
    /**
     * The page sent as pageNo. Refresh sets it back to 1, scrolling raises it, and failure rolls
     * it back.
     */
    private int mCurrPage = 1;
    /**
     * Used both as the requested page size and as the cut-off that marks the last page.
     */
    private int PAGE_SIZE = 14;
    private WorksPresenter mPresenter;
    private int mSortType;//排序模式
    /**
     * When this is non-empty, the request switches from the sort-type list to the category query.
     */
    private String mMiniCategoryId;
    protected CommonPresenter mCommonPresenter;
    private ItemLikePresenter mLikePresenter;
    /**
     * True while a request is in flight. Both pull-to-refresh and scroll paging check it.
     */
    private boolean isLoading = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus throws if the same object registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.works_fragment_lay, null);
        return mView;
    }

    private void initView() {
        // Must run before the adapter is built, because it reads mSortType from the arguments. The
        // arguments must be present, or getArguments().getInt throws.
        initData();
        mDefaultLay = (RelativeLayout) mView.findViewById(R.id.default_lay);

        mWorksRv = (RecyclerView) mView.findViewById(R.id.card_list);
        //实例化布局管理器
        mRvLayoutManager = new GridLayoutManager(getActivity(), 2);
        //设置布局管理器为垂直
        mRvLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mWorksRv.setLayoutManager(mRvLayoutManager);
        mWorksRv.setOnScrollListener(new RecyclerViewScroll());
        mAdapter = new WorksRecyclerAdapter(getActivity(), mData, mSortType);
        mAdapter.setOnItemClickListener(this);

        // 点击作品下的内容监听
        mAdapter.setContentClickListener(this);

        mWorksRv.setAdapter(mAdapter);
        mySwiperefreshLay = (SwipeRefreshLayout) mView.findViewById(R.id.my_swiperefreshlayout);
        mySwiperefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh during a running request is dropped and its spinner stopped. Otherwise
                // page 1 is requested, and setData then replaces the list.
                if (isLoading) {
                    mySwiperefreshLay.setRefreshing(false);
                    return;
                }
                mCurrPage = 1;
                loadData();

            }
        });
        // Calling setRefreshing(true) only shows the spinner and does not call onRefresh, so
        // loadData is called directly for the first load.
        mySwiperefreshLay.setRefreshing(true);
        loadData();

    }

    private void initData() {
        mSortType = getArguments().getInt("sort_type", 1);
        mMiniCategoryId = getArguments().getString("mini_category_id");
        mPresenter = new WorksPresenter(this);
        mCommonPresenter = new CommonPresenter(getActivity(), this);
        mLikePresenter = new ItemLikePresenter(this);

    }

    private void loadData() {
        isLoading = true;
        HashMap<String, String> params = new HashMap<>();
        // staffAppUserId is sent only when a customer id is available.
        if (!TextUtils.isEmpty(CommonResources.getCustomerId()))
            params.put("staffAppUserId", CommonResources.getCustomerId());
        params.put("pageNo", String.valueOf(mCurrPage));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // The op parameter goes only with the sort-type request; the category request sends
        // miniCategoryId instead.
        if (TextUtils.isEmpty(mMiniCategoryId)) {
            params.put("op", String.valueOf(mSortType));
            mPresenter.queryWorkList(params);
        } else {
            params.put("miniCategoryId", mMiniCategoryId);
            mPresenter.queryWorkListById(params);
        }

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
    public void failed(String msg) {
        mySwiperefreshLay.setRefreshing(false);
        isLoading = false;
        // Rolls back the page increment made by the scroll listener, so the next scroll asks for
        // the same page.
        if (mCurrPage > 1) {
            mCurrPage--;
        }
        ToastUtils.showToast(R.string.network_error, Gravity.CENTER);
    }

    @Override
    public void successWorksList(List<WorksItemBean> worksItemBeen) {
        isLoading = false;
        mySwiperefreshLay.setRefreshing(false);
        // The cast requires the presenter to pass an ArrayList.
        setData((ArrayList<WorksItemBean>) worksItemBeen);
    }

    @Subscribe
    public void dataModify(WorksItemBean worksItemBean) {
        //根据需要在做修改
        WorksItemBean workItem = mData.get(worksItemBean.getPositionAtList());
        // positionAtList is used directly as an index into mData. Only the like flag and like
        // count are copied, then the whole list is redrawn.
        workItem.setIsLiked(worksItemBean.getIsLiked());
        workItem.setCountOfLike(worksItemBean.getCountOfLike());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void success(Object obj) {

    }


    @Override
    public void failedComment(String msg) {

    }

    @Override
    public void successComment() {

    }

    @Override
    public void successDelete() {

    }

    @Override
    public void failedDeleteComment(String msg) {

    }

    @Override
    public void successDeleteComment() {

    }

    @Override
    public void failedDelete(String msg) {

    }

    @Override
    public void failedAttention(String msg) {

    }

    @Override
    public void successAttentionContainRecommend(ArrayList<AttentionRecomendBean> datas) {

    }

    @Override
    public void failedAttentionContainRecommend(String msg) {

    }

    @Override
    public void successLike() {

    }

    @Override
    public void failedLike(String msg) {
        // The ban code from AppConstant gets its own message; any other failure gets a general
        // retry message.
        if (AppConstant.BACK_CODE_FORBIDPUBLISHVIEWPOINT.value.equals(msg)) {
            ToastUtils.showStringToast("禁言期间，暂时无法操作");
        } else {
            ToastUtils.showStringToast("操作失败,请稍后再试!");
        }
    }

    @Override
    public void successLikeFollow() {

    }

    @Override
    public void failedLikeFollow(String msg) {

    }

    @Override
    public void successCollect() {

    }

    @Override
    public void failedCollect(String msg) {

    }

    @Override
    public void successAttention() {

    }

    @Override
    public void successCategoryList(ArrayList<CategoryBean> categoryDatas) {

    }

    @Override
    public void itemLikeClick(String blogId, String type) {
        // The like is sent with the current customer id as the user who likes.
        mLikePresenter.itemLike(CommonResources.getCustomerId(), blogId, type);
    }

    @Override
    public void itemHeadViewClick(String data) {
        Intent intent = new Intent(getActivity(), StaffMainActivityNew.class);//个人主页
        intent.putExtra("targetUserId", data);//浏览对象的id
        getActivity().startActivity(intent);
    }


    class RecyclerViewScroll extends RecyclerView.OnScrollListener {
        /**
         * state 状态有三个值：SCROLL_STATE_DRAGGING = 1 、SCROLL_STATE_IDLE = 0 、SCROLL_STATE_SETTLING = 2;
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            /**
             * 获取最后一个可见view 的位置
             */
            lastVisibleItem = mRvLayoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // The list is at its bottom when the last visible position plus one equals the item
            // count: with 15 items, visible position 14 passes. Paging also needs the scroll to
            // have stopped, more pages to exist and no request running.
            super.onScrollStateChanged(recyclerView, newState);
            /**
             * 如果最后一个可见的itemPosition == 整个布局中最后一个item的位置
             * 代表滑动到底部了, 且还有更多数据时加载下一页
             */
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !isLastRow && !isLoading) {
                // lastVisibleItem is 0 until the first onScrolled call, so this blocks a load
                // before any scroll has been measured.
                if (lastVisibleItem != 0) {
                    // The footer is switched to its loading state before the next page is
                    // requested.
                    mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                    mCurrPage++;
                    loadData();
                }
            }
        }
    }

    @Override
    public void onItemClick(View view,int position) {
        // A negative position is ignored; any other position is used directly as an index into
        // mData.
        if(position < 0){
            return  ;
        }
        WorksItemBean bean = mData.get(position);
        Intent intent = new Intent(getActivity(), WorksDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("item_position", position);
        intent.putExtra("blog_id", bean.getBlogId());
        intent.putExtra("author_id", bean.getStaffAppUserId());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setData(ArrayList<WorksItemBean> datas) {
        if (datas != null && datas.size() > 0) {
            // Page 1 replaces the current rows; later pages are added to the end.
            if (mCurrPage == 1) {
                mData.clear();
            }
            mData.addAll(datas);
            mDefaultLay.setVisibility(View.GONE);
            // A short page means the last one: 9 items is under 14, so the footer shows done and
            // paging stops, while a full 14 keeps paging on.
            if (datas.size() < PAGE_SIZE) {//小于分页数,则最后一页
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            } else {
                mAdapter.changeMoreStatus(FootViewHolder.LOADING_MORE);
                isLastRow = false;
            }
        } else {
            // With an empty response, the placeholder shows only when nothing is loaded. Otherwise
            // the rows stay and the footer is marked done.
            if (mData.size() == 0) {//没有数据时,加载默认界面
                mDefaultLay.setVisibility(View.VISIBLE);
            } else {//没有更多数据时
                mAdapter.changeMoreStatus(FootViewHolder.LOADED_DONE);
                isLastRow = true;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

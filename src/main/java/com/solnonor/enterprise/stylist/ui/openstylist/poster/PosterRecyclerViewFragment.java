/*
 * Shows the posters of one category in a paged two-column grid, with pull-to-refresh and automatic
 * loading of the next page at the end of the list. Requests go through PosterPresenter, and
 * results come back through the PosterContract.View callbacks; of these, only the category-query
 * success and failure callbacks and hiddenLoading do any work. The scroll listener, the refresh
 * handler and these callbacks share pageNo, isLastRow and isLoadingMore to decide when another
 * page may be requested. The category id is saved under "id" and restored when the fragment is
 * recreated.
 */
package com.solnonor.enterprise.stylist.ui.openstylist.poster;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.MySwipeRefreshLayout;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterBean;
import com.solnonor.enterprise.stylist.model.openstylist.poster.PosterCategoryBean;

import java.util.ArrayList;
import java.util.Map;

public class PosterRecyclerViewFragment extends BaseFragment implements PosterContract.View {
  private Context mContext;
  private PosterPresenter mPresenter;
  /**
   * Sent to the query as a string; it stays 0 unless it is set by the constructor or restored from
   * saved state.
   */
  private int mId; //接收分类id

  protected View mView;

  protected MySwipeRefreshLayout mRefreshLayout;
  protected RecyclerView mRecyclerView;

  /**
   * The 1-based number of the page requested last. A refresh resets it to 1, loading more
   * increments it, and a failed request moves it back by one.
   */
  protected int pageNo = 1; //页数
  protected int pageSize = 16; //每页多少条数
  protected ArrayList<PosterBean> mDatas;
  private PosterRecyclerViewAdapter mAdapter;
  private GridLayoutManager mGridLayoutManager; //网格式布局管理器
  private int lastVisibleItem; //记录最后一条的显示在窗口的Id
  /**
   * Set once a page returns fewer than pageSize items, or none at all. It blocks loading more
   * until a refresh clears it.
   */
  protected boolean isLastRow = false;
  /**
   * Set when a scroll triggers a load and cleared in hiddenLoading, so scrolling can start only
   * one page request at a time.
   */
  private boolean isLoadingMore = false;
  private RelativeLayout mRootview;

  public PosterRecyclerViewFragment() {
    mDatas = new ArrayList<>();
  }

  public PosterRecyclerViewFragment(int id) {
    mDatas = new ArrayList<>();
    mId = id;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the category id, because the saved state holds the value written in
    // onSaveInstanceState.
    if (savedInstanceState != null && savedInstanceState.containsKey("id")) {
      mId = savedInstanceState.getInt("id");
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("id", mId);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.recyclerview, null);
    return mView;
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Setup runs here because initView and the presenter both need the activity as their context.
    mContext = getActivity();
    initView();
    requestData();
  }

  private void initView() {
    mRefreshLayout = (MySwipeRefreshLayout) mView.findViewById(R.id.refresh);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        refreshData();
      }
    });
    //初始化recyclerview
    mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
    // Uses two columns; RecyclerItemDecoration's even/odd position rule depends on this column
    // count.
    mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
    mRecyclerView.setLayoutManager(mGridLayoutManager);
    mAdapter = new PosterRecyclerViewAdapter(getActivity(), mDatas);
    mRecyclerView.setAdapter(mAdapter);
    // x30 comes from R.dimen.y30 and is used for the outer left and right margins. y34 comes from
    // R.dimen.y12 and is used for both inner spacings, so the gap between columns and the gap
    // between rows are each twice that dimension.
    int x30 = getResources().getDimensionPixelOffset(R.dimen.y30);
    int y34 = getResources().getDimensionPixelOffset(R.dimen.y12);
    mRecyclerView.addItemDecoration(new RecyclerItemDecoration(x30, x30, y34, y34));
    RecyclerViewScroll scrollListener = new RecyclerViewScroll();
    mRecyclerView.setOnScrollListener(scrollListener);
    mRootview = (RelativeLayout) mView.findViewById(R.id.rootview);
  }

  private void requestData() {
    // The presenter is created once and reused by every later page request and refresh.
    if (mPresenter == null) {
      mPresenter = new PosterPresenter(mContext, this);
    }
    // 分页查询海报
    mPresenter.queryPosterFromCategory(pageNo, pageSize, String.valueOf(mId));
  }

  /**
   * 下拉刷新
   */
  private void refreshData() {
    // Goes back to page 1 and clears the end-of-list flag, so the next result replaces the list
    // and scrolling can load more again.
    pageNo = 1;
    isLastRow = false;
    mRefreshLayout.setRefreshing(true);
    requestData();
  }

  /**
   * 分类查询
   *
   * @param mDatas
   */
  @Override public void successQueryPosterFromCategory(ArrayList<PosterBean> mDatas) {
    if (mRefreshLayout.isRefreshing()) {
      mRefreshLayout.setRefreshing(false);
    }
    if (mDatas != null && mDatas.size() > 0) {
      // A first-page result replaces the existing items instead of adding to them, so a refresh
      // does not duplicate posters.
      if (pageNo == 1) {
        hideEmptyView();
        this.mDatas.clear();
      }
      this.mDatas.addAll(mDatas);
      mAdapter.notifyDataSetChanged();
      // For example, with pageSize 16, a page that returns 10 items marks the end, and no further
      // page is requested.
      if (mDatas.size() < pageSize) {
        isLastRow = true;
      }
    } else {
      // An empty first page shows the "no posters" view. An empty later page only stops further
      // loading.
      isLastRow = true;
      if (pageNo == 1) {
        showDefaultView();
      }
    }
  }

  private void showDefaultView() {
    showEmptyViewFit(mRootview, R.drawable.no_poster_default, "暂无海报", 300);
  }

  /**
   * 在滚动中接收最后一个item的ID值
   */
  class RecyclerViewScroll extends RecyclerView.OnScrollListener {
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      // Loads the next page only when scrolling has stopped on the final item, more pages may
      // exist, and no load is running. For example, with 16 items loaded and position 15 visible,
      // 15 + 1 == 16, so page 2 is requested. A last visible position of 0 never triggers a load.
      if (newState == RecyclerView.SCROLL_STATE_IDLE
          && lastVisibleItem + 1 == mAdapter.getItemCount()
          && !isLastRow
          && lastVisibleItem != 0
          && !isLoadingMore) {
        isLoadingMore = true;
        pageNo++;
        requestData();
      }
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Updated on every scroll, so the idle check above always compares against the latest
      // visible position.
      lastVisibleItem = mGridLayoutManager.findLastVisibleItemPosition();
    }
  }

  @Override public void showLoading() {

  }

  @Override public void hiddenLoading() {
    // Clearing the flag here lets the scroll listener request the next page again.
    isLoadingMore = false;
  }

  @Override public void showEmptyTips() {

  }

  @Override public void failed(String error) {

  }

  @Override public void success(Object result) {

  }

  @Override public void successQueryPosterCategory(ArrayList<PosterCategoryBean> mDatas) {

  }

  @Override public void failedQueryPosterCategory(String error) {

  }

  @Override public void successQueryPosterRecomend(ArrayList<PosterBean> mDatas) {

  }

  @Override public void failedQueryPosterRecomend(String error) {

  }

  @Override public void failedQueryPosterFromCategory(String error) {
    // Moves pageNo back so the same page is requested again on the next scroll; page 1 stays at 1.
    mRefreshLayout.setRefreshing(false);
    if (pageNo > 1) {
      pageNo--;
    }
  }

  @Override public void successQueryGroupByAndNowReduceCount(Map<String, Object> result) {

  }

  @Override public void failedQueryGroupByAndNowReduceCount(String error) {

  }

  @Override public void successOpenstylistShareAfterUsestylistTools(String result) {

  }

  @Override public void failedOpenstylistShareAfterUsestylistTools(String error) {

  }
}

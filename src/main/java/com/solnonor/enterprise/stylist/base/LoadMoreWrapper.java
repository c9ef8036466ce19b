/*
 * Wraps a RecyclerView adapter and may add one load-more row after its items. The row exists only
 * while a view or layout is set, the status is 0 and the inner count reaches the page size.
 * Binding that row calls the listener at most once until setLoadMoreViewStatus is called again.
 * Inner positions pass through unchanged because the extra row is always last, and play position
 * calls are forwarded when the inner adapter is a HeaderAndFooterWrapper.
 */
package com.solnonor.enterprise.stylist.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 给列表加上"加载更多"的一行：满一页（pageSize）且还有下一页（状态0）时显示在最后，
 * 显示出来时通知 OnLoadMoreListener 去请求下一页（设下一次状态之前只通知一次）；状态 -1 表示没有更多，不再显示
 */
public class LoadMoreWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inner view types must differ from this value, or onCreateViewHolder would build a load-more
     * row for them.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    public RecyclerView.Adapter mInnerAdapter;
    private View mLoadMoreView;
    private int mLoadMoreLayoutId;
    private int mPageSize;
    private int mLoadMoreViewStatus = 0;
    /**
     * Set once the listener has been called for the current page and cleared by
     * setLoadMoreViewStatus.
     */
    private boolean mRequested;
    private OnLoadMoreListener mOnLoadMoreListener;

    public LoadMoreWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    private boolean hasLoadMore() {
        // Example: pageSize 10 with 10 inner items and status 0 adds the row at position 10; 7
        // items or status -1 leave it out. A page size left at 0 shows the row whenever a view is
        // set and the status is 0.
        return (mLoadMoreView != null || mLoadMoreLayoutId != 0)
                && mLoadMoreViewStatus == 0
                && mInnerAdapter.getItemCount() >= mPageSize;
    }

    private boolean isShowLoadMore(int position) {
        return hasLoadMore() && position >= mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowLoadMore(position)) {
            return ITEM_TYPE_LOAD_MORE;
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_LOAD_MORE) {
            View view = mLoadMoreView != null ? mLoadMoreView
                    : LayoutInflater.from(parent.getContext()).inflate(mLoadMoreLayoutId, parent, false);
            return new HeaderAndFooterWrapper.WrapperViewHolder(view);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isShowLoadMore(position)) {
            // RecyclerView may bind this row repeatedly while it stays on screen; mRequested keeps
            // that to one request per page.
            if (mOnLoadMoreListener != null && !mRequested) {
                mRequested = true;
                mOnLoadMoreListener.onLoadMoreRequested();
            }
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isShowLoadMore(position)) {
            onBindViewHolder(holder, position);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }

    public void setLoadMoreView(View loadMoreView) {
        mLoadMoreView = loadMoreView;
    }

    public void setLoadMoreView(int layoutId) {
        mLoadMoreLayoutId = layoutId;
    }

    /**
     * @param status 0：还有下一页，-1：没有更多了
     */
    public void setLoadMoreViewStatus(int status) {
        // Must be called after each page load, even when the status stays 0, so that the next
        // load-more row can request again.
        mLoadMoreViewStatus = status;
        mRequested = false;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public int getPlayPosition() {
        // Gives -1 unless the inner adapter is a HeaderAndFooterWrapper, which in turn forwards to
        // a BaseRecyclerViewAdapter.
        return mInnerAdapter instanceof HeaderAndFooterWrapper ? ((HeaderAndFooterWrapper) mInnerAdapter).getPlayPosition() : -1;
    }

    public void setPlayPosition(int position) {
        if (mInnerAdapter instanceof HeaderAndFooterWrapper) {
            ((HeaderAndFooterWrapper) mInnerAdapter).setPlayPosition(position);
        }
    }

    public void setNewPlayPosition(int position) {
        if (mInnerAdapter instanceof HeaderAndFooterWrapper) {
            ((HeaderAndFooterWrapper) mInnerAdapter).setNewPlayPosition(position);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMoreRequested();
    }
}

/*
 * Wraps a RecyclerView adapter so header views come before its items and footer views after them.
 * Positions fall into three ranges: headers first, then inner items shifted by the header count,
 * then footers. Header and footer views take view types from two numeric bands, and creating and
 * binding check those before delegating to the inner adapter. Play position calls are forwarded
 * when the inner adapter is a BaseRecyclerViewAdapter.
 */
package com.solnonor.enterprise.stylist.base;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solnonor.enterprise.common.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 给列表的Adapter加上头部和尾部的View：头部在数据之前，尾部在数据之后
 * 播放位置交给里面的Adapter处理
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type bands for headers and footers; inner adapters must not use these numbers, or their
     * holders would be built from header or footer views.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private SparseArrayCompat<View> mHeaderViews = new SparseArrayCompat<>();
    private SparseArrayCompat<View> mFootViews = new SparseArrayCompat<>();
    private RecyclerView.Adapter mInnerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        // Full data changes in the inner adapter are passed on so the wrapper redraws with the new
        // counts.
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        // Keys follow adding order, so the third header gets type 100002 and sits at position 2.
        mHeaderViews.put(mHeaderViews.size() + BASE_ITEM_TYPE_HEADER, view);
    }

    public void addFootView(View view) {
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            // Example: 2 headers, 5 items and 1 footer make positions 0-1 headers, 2-6 inner 0-4,
            // and 7 the footer of type 200000, since 7 - 2 - 5 = 0.
            return mHeaderViews.keyAt(position);
        } else if (isFooterViewPos(position)) {
            return mFootViews.keyAt(position - getHeadersCount() - getRealItemCount());
        }
        return mInnerAdapter.getItemViewType(position - getHeadersCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer types are checked first; any other type goes to the inner adapter.
        if (mHeaderViews.get(viewType) != null) {
            return new WrapperViewHolder(mHeaderViews.get(viewType));
        } else if (mFootViews.get(viewType) != null) {
            return new WrapperViewHolder(mFootViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            // Header and footer views arrive fully built, so there is nothing to bind.
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeadersCount(), payloads);
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    public int getPlayPosition() {
        // Gives -1 when the inner adapter is not a BaseRecyclerViewAdapter, and the two setters
        // below then do nothing.
        return mInnerAdapter instanceof BaseRecyclerViewAdapter ? ((BaseRecyclerViewAdapter) mInnerAdapter).getPlayPosition() : -1;
    }

    public void setPlayPosition(int position) {
        if (mInnerAdapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) mInnerAdapter).setPlayPosition(position);
        }
    }

    public void setNewPlayPosition(int position) {
        if (mInnerAdapter instanceof BaseRecyclerViewAdapter) {
            ((BaseRecyclerViewAdapter) mInnerAdapter).setNewPlayPosition(position);
        }
    }

    /**
     * Plain holder around a prebuilt view; LoadMoreWrapper uses it too.
     */
    static class WrapperViewHolder extends RecyclerView.ViewHolder {
        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}

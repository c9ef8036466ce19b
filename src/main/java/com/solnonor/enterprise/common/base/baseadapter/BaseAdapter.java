/*
 * Generic RecyclerView adapter. Each row uses the same layout from getItemLayoutId, and
 * onBindViewHolder hands the holder and the item at that position to the subclass's convert.
 * setNewData replaces the contents and triggers a full refresh.
 */
package com.solnonor.enterprise.common.base.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：子类给出条目布局并在 convert 中绑定数据
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;

    /**
     * Holds the caller's list itself, not a copy, so outside changes to that list appear in the
     * adapter. They need a notify call before the view updates.
     */
    protected List<T> mDatas;

    /**
     * Only stored here for subclasses to read; nothing in this class acts on it.
     */
    protected boolean mOpenLoadMore;

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and setNewData never meet null.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mOpenLoadMore = isOpenLoadMore;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * 用新数据替换全部数据并刷新
     */
    public void setNewData(List<T> datas) {
        // Copying before clear keeps this working when the caller passes the adapter's own list.
        // Without it, clear would empty the source, and addAll would then add nothing.
        List<T> newDatas = datas == null ? null : new ArrayList<T>(datas);
        mDatas.clear();
        if (newDatas != null) {
            mDatas.addAll(newDatas);
        }
        // Refreshes every row, with no per-item animation.
        notifyDataSetChanged();
    }

    protected abstract void convert(ViewHolder holder, T data);

    protected abstract int getItemLayoutId();
}

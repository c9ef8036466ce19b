/*
 * Generic RecyclerView adapter that can append one footer row after the data list. getItemCount
 * adds one slot for the footer while hasFootView is true, and getItemViewType marks that last slot
 * as TYPE_FOOTER. changeMoreStatus records the load status, drops the footer once loading is done,
 * and redraws the whole list.
 */
package com.solnonor.enterprise.common.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class LoadMoreRecyclerAdapter<T> extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    public  static  final  int TYPE_FOOTER = 1;
    public  static  final  int TYPE_ITEM = 0;
    /**
     * Starts at -1, which matches none of the FootViewHolder status constants, until
     * changeMoreStatus is called.
     */
    public int loadMoreStatus=-1;

    /**
     * Held by reference and must be non-null, since getItemCount reads its size directly.
     */
    protected List<T> mData;
    protected LayoutInflater mInflater;
    protected Context mContext;
    private boolean hasFootView = true;


    public LoadMoreRecyclerAdapter(Context context, List<T> data) {
        mData = data;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setHasFootView(boolean hasFootView) {
        this.hasFootView = hasFootView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        // For example, 10 data items with the footer on give a count of 11, so position 10 is the
        // footer and positions 0 to 9 are items.
        if (hasFootView && position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        if (hasFootView) {
            return mData.size() + 1;
        }
        return mData.size();
    }


    public void changeMoreStatus(int status) {
        loadMoreStatus = status;
        // Once LOADED_DONE arrives the footer is switched off and stays off until
        // setHasFootView(true) is called, so later status changes no longer add a row.
        if(status==FootViewHolder.LOADED_DONE){
            setHasFootView(false);
        }
        // Redraws everything because the item count may have shrunk by one.
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener onItemClickListener;
}

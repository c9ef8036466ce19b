/*
 * Adapter for a horizontal list of filter codes: each row shows the string resource found by
 * prefixing the lowercased code, and the row at mCurrentPosition is drawn selected. A tap first
 * reports the position to the ItemClickListener and then moves the highlight there, which rebinds
 * every row. Rows other than the first may show a parameter icon, but only on the selected row and
 * only while the show flag is on.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.lasque.tusdk.core.TuSdkContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜列表: 每项为一个滤镜代号, 显示其名称(lsq_filter_代号), 当前项高亮;
 * 当前项可再次点击以调节参数, 显示参数图标
 */
public class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.FilterViewHolder> {
    private List<String> mFilterList = new ArrayList<>();
    /**
     * Index of the highlighted row; it is not checked against the list size.
     */
    private int mCurrentPosition = 0;
    /**
     * Read only while binding, so a change shows up on the next rebind.
     */
    private boolean mShowImageParameter = true;
    private ItemClickListener mItemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemCilckListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setFilterList(List<String> filterList) {
        // Keeps the caller's list rather than a copy; a null list is tolerated by getItemCount,
        // which then reports no rows.
        this.mFilterList = filterList;
        notifyDataSetChanged();
    }

    public List<String> getFilterList() {
        return mFilterList;
    }

    public void setCurrentPosition(int position) {
        this.mCurrentPosition = position;
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * 是否在当前项上显示参数调节图标
     */
    public void setShowImageParameter(boolean show) {
        this.mShowImageParameter = show;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsq_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        String code = mFilterList.get(position);
        // For a code "Abc" the lookup key is "lsq_filter_abc".
        holder.name.setText(TuSdkContext.getString("lsq_filter_" + code.toLowerCase()));
        boolean selected = position == mCurrentPosition;
        holder.itemView.setSelected(selected);
        holder.name.setSelected(selected);
        // Position 0 never shows the icon, even when it is selected.
        holder.parameter.setVisibility(selected && mShowImageParameter && position > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the highlight moves, so getCurrentPosition() inside it
                // still returns the previously selected row, and comparing the two tells a repeat
                // tap on the current item.
                if (mItemClickListener != null) mItemClickListener.onItemClick(position);
                setCurrentPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView parameter;

        FilterViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.lsq_filter_name);
            parameter = (ImageView) itemView.findViewById(R.id.lsq_filter_parameter);
        }
    }
}

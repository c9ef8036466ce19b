/*
 * Lists beauty reshaping options, with position 0 as a reset entry, and looks up each label by
 * resource name from its option key. A click stores the chosen position in mCurrentPos and tells
 * the listener through onItemClick or onClear. Every row is then rebound, so only the chosen row
 * shows as selected.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import org.lasque.tusdk.core.TuSdkContext;

import java.util.List;

/**
 * 微整形列表: 第一项为重置(清除微整形), 其余每项为一个整形参数(名称为 lsq_beauty_参数名)
 */
public class BeautyPlasticRecyclerAdapter extends RecyclerView.Adapter<BeautyPlasticRecyclerAdapter.PlasticViewHolder> {
    private Context mContext;
    private List<String> mBeautyPlastics;
    /**
     * -1 means nothing is selected; this is both the start state and the state after a reset.
     */
    private int mCurrentPos = -1;
    private OnBeautyPlasticItemClickListener mListener;

    public interface OnBeautyPlasticItemClickListener {
        void onItemClick(View view, int position);

        void onClear();
    }

    public BeautyPlasticRecyclerAdapter(Context context, List<String> beautyPlastics) {
        this.mContext = context;
        this.mBeautyPlastics = beautyPlastics;
    }

    public void setOnBeautyPlasticItemClickListener(OnBeautyPlasticItemClickListener listener) {
        this.mListener = listener;
    }

    public int getCurrentPos() {
        return mCurrentPos;
    }

    @Override
    public PlasticViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the filter list item layout, so the row must contain lsq_filter_name.
        return new PlasticViewHolder(LayoutInflater.from(mContext).inflate(R.layout.lsq_filter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PlasticViewHolder holder, final int position) {
        // Each key must match a string resource; e.g. a key "x" looks up lsq_beauty_x. Position 0
        // is bound the same way, so the first key names the reset entry.
        holder.name.setText(TuSdkContext.getString("lsq_beauty_" + mBeautyPlastics.get(position)));
        holder.itemView.setSelected(position == mCurrentPos);
        // The listener captures the position at bind time; the notifyDataSetChanged after each
        // click rebinds all rows, keeping these captured positions current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // 重置: 清除微整形, 不选中任何项
                    mCurrentPos = -1;
                    if (mListener != null) mListener.onClear();
                } else {
                    mCurrentPos = position;
                    if (mListener != null) mListener.onItemClick(v, position);
                }
                // A full rebind clears the old highlight and sets the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the reset entry at position 0.
        return mBeautyPlastics.size();
    }

    class PlasticViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        PlasticViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.lsq_filter_name);
        }
    }
}

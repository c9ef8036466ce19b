/*
 * Shows a list of video preview bitmaps and highlights one selected position. Rows are bound from
 * the caller's list, which addItemVideoInfo appends to and getData returns as the same object.
 * setSelectedPos moves the highlight and redraws every row. A tap on a row is passed to the
 * registered listener as the row's current adapter position, and the caller decides what selecting
 * it means.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.videoedit.VideoEditInfo;

import java.util.ArrayList;

public class VblogCoverImageAdapter extends RecyclerView.Adapter<VblogCoverImageAdapter.CoverViewHolder> {

    private ArrayList<VideoEditInfo> mData;
    private Context mContext;
    private int mNormalColor;
    /**
     * Index of the highlighted item. It starts at 0, so the first item is highlighted until
     * setSelectedPos is called.
     */
    private int mSelectedPos;


    public VblogCoverImageAdapter(Context context, ArrayList<VideoEditInfo> data) {
        mContext = context;
        mData = data;

        // Resolved once here and reused as the background of every unselected item.
        mNormalColor = mContext.getResources().getColor(R.color.trans_52_black);
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cover_image_item_lay, null);

        CoverViewHolder holder = new CoverViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CoverViewHolder holder, int position) {
        VideoEditInfo videoEditInfo = mData.get(position);
        holder.coverImageView.setImageBitmap(videoEditInfo.bmp);

        // The selected row gets the drawable background and every other row gets the plain color,
        // which replaces any drawable left on a recycled holder.
        if (position == mSelectedPos){
            holder.coverImageBg.setBackgroundResource(R.drawable.c20_rectangle_bg);
        }else{
            holder.coverImageBg.setBackgroundColor(mNormalColor);
        }
    }

    /**
     * 添加预览图
     */
    public void addItemVideoInfo(VideoEditInfo videoEditInfo) {
        mData.add(videoEditInfo);
        // The new item is always at the end, so only that index is announced; for example, a list
        // of 3 grows to 4 and index 3 is inserted.
        this.notifyItemInserted(mData.size() - 1);
    }

    /**
     * 设置选中位置
     */
    public void setSelectedPos(int selectedPos) {
        mSelectedPos = selectedPos;
        // Everything is rebound because both the previously and newly highlighted rows must
        // change.
        this.notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public ArrayList<VideoEditInfo> getData(){
        return mData;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }


    class CoverViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImageView;
        LinearLayout coverImageBg;
        public CoverViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time, so it stays correct after
                    // inserts. NO_POSITION means the row has no valid adapter position, and the
                    // tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }

                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            coverImageView = (ImageView) itemView.findViewById(R.id.cover_image);
            coverImageBg = (LinearLayout) itemView.findViewById(R.id.cover_item_bg);
        }
    }


    /**
     * item点击事件
     */
    public interface onItemClickListener {
        void onItemClick(int position);
    }

    public onItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
}

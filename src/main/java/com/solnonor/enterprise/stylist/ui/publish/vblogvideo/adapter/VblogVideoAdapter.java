/*
 * Lists local videos. Each row shows a cover image loaded from the video path and the video's
 * length as text from DateUtils.getDuration. Rows are bound directly from the caller's list. A tap
 * on a row is passed to the registered listener as the row's current adapter position.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;

import java.util.ArrayList;

public class VblogVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<ResourceBean> mData;

    public VblogVideoAdapter(Context context, ArrayList<ResourceBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it lets the row take the parent's layout
        // params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.vblog_video_item_lay,parent,false);

        ItemViewHolder itemViewHolder = new ItemViewHolder(view);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        ResourceBean item = mData.get(position);

        // The video path, not an image path, is given to the loader to produce the cover.
        ImageLoader.loadLocalImage(mContext,item.getVideoUrl(),itemViewHolder.coverImage);

        String videoDuration = DateUtils.getDuration(item.getVideoDuration());

        itemViewHolder.durationTv.setText(videoDuration);
    }



    @Override
    public int getItemCount() {
        return mData.size();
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


    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView durationTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time so it matches the data after changes.
                    // NO_POSITION means the row has no valid adapter position, and the tap is
                    // dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
            this.coverImage = (ImageView) itemView.findViewById(R.id.cover_image);
            durationTv = (TextView) itemView.findViewById(R.id.video_duration);
        }
    }
}

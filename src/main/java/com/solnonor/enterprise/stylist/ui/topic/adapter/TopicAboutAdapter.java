/*
 * Binds a load-more RecyclerView list of topic posts. Each row shows a cover image and a corner
 * icon with a shaded strip, chosen from the post's blogType and flags; the last row is the shared
 * footer. onCreateViewHolder picks between a row and the footer by view type, and onBindViewHolder
 * dispatches on the holder's class. Clicks go from ItemViewHolder to the base class's
 * onItemClickListener with the adapter position.
 */
package com.solnonor.enterprise.stylist.ui.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicAboutItemBean;

import java.util.List;

/**
 * Data, inflater, context, load-more status and click listener all come from
 * LoadMoreRecyclerAdapter.
 */
public class TopicAboutAdapter extends LoadMoreRecyclerAdapter<TopicAboutItemBean> {

    public TopicAboutAdapter(Context context, List<TopicAboutItemBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: content item, 1: load-more footer
        if(viewType == TYPE_ITEM){
            View view = mInflater.inflate(R.layout.album_item_lay, parent, false);
            return new ItemViewHolder(view);
        }else if(viewType == TYPE_FOOTER){
            View view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer does not read mData; it only shows the current loadMoreStatus.
        if(holder instanceof ItemViewHolder){
            setItemView((ItemViewHolder)holder,position);
        }else if(holder instanceof FootViewHolder){
            ((FootViewHolder)holder).setStatus(loadMoreStatus);
        }

    }

    /**
     * Every branch sets the visibility of both typeImageView and bottomBg, so a recycled row never
     * keeps the icon from its previous item.
     */
    private void setItemView(final ItemViewHolder itemViewHolder, int position) {
        TopicAboutItemBean topicAboutItemBean = mData.get(position);
        ImageLoader.loadLargeImg(topicAboutItemBean.getShowImg(), mContext,itemViewHolder.itemImageView, R.drawable.circle_two_pic_default);
        int blogType  = topicAboutItemBean.getBlogType();
        if (blogType == 0) {//视频或大图

            // For blogType 0 the multi-image flag is checked first; a bean with both isIsMultiImg
            // and isIsVideo true shows the multi-image icon.
            if (topicAboutItemBean.isIsMultiImg()) {
                itemViewHolder.typeImageView.setImageResource(R.drawable.mul_image_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);

            } else if (topicAboutItemBean.isIsVideo()) {
                itemViewHolder.typeImageView.setImageResource(R.drawable.album_video_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.typeImageView.setVisibility(View.GONE);
                itemViewHolder.bottomBg.setVisibility(View.GONE);
            }
        } else if (blogType == 1) {
            itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
            itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            itemViewHolder.typeImageView.setImageResource(R.drawable.article_image_icon);
        } else {
            if (topicAboutItemBean.isIsMultiImg()) {
                itemViewHolder.typeImageView.setImageResource(R.drawable.mul_image_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.typeImageView.setVisibility(View.GONE);
                itemViewHolder.bottomBg.setVisibility(View.GONE);
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImageView;
        ImageView typeImageView;
        ImageView bottomBg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is re-read at click time. NO_POSITION, for a row being removed
                    // or not yet laid out, is ignored so the listener never receives -1.
                    int pos = getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, pos);
                        }
                    }
                }
            });
            itemImageView = itemView.findViewById(R.id.album_item);
            typeImageView = itemView.findViewById(R.id.type_icon);
            bottomBg = itemView.findViewById(R.id.bottom_bg);
        }
    }
}

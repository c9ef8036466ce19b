/*
 * Fills a RecyclerView with album thumbnails plus a load-more footer, building on
 * LoadMoreRecyclerAdapter for the data list, inflater, view-type constants, footer status and
 * item-click listener. onCreateViewHolder picks a layout by view type. onBindViewHolder either
 * fills an item or passes loadMoreStatus to the footer. Each item shows its image and a corner
 * type icon chosen from its blog type and multi-image/video flags.
 */
package com.solnonor.enterprise.stylist.ui.discover.staffmain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.discover.staffmain.bean.StaffAlbumItemBean;

import java.util.List;

public class StaffAlbumAdapter extends LoadMoreRecyclerAdapter<StaffAlbumItemBean> {

    public StaffAlbumAdapter(Context context, List<StaffAlbumItemBean> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: 列表项, 1: 加载更多
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.album_item_lay,parent,false);
            return new ItemViewHolder(view);
        }else if (viewType == TYPE_FOOTER) {
            View view = mInflater.inflate(R.layout.recycler_load_more_layout,parent,false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Item rows index straight into mData by position.
            setItemView(itemViewHolder,position);
        }else if(holder instanceof FootViewHolder){
            FootViewHolder footViewHolder = (FootViewHolder)holder;
            // The footer shows whatever load-more state the base class currently holds.
            footViewHolder.setStatus(loadMoreStatus);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView typeImageView;
        ImageView bottomBg;
        ImageView itemImageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder and looks up the position at click time, so
            // recycling needs no rebinding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns -1 while the holder has no valid position, for
                    // example during removal; such clicks are dropped.
                    if (position != -1 && onItemClickListener != null){
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            itemImageView = (ImageView)itemView.findViewById(R.id.album_item);
            typeImageView = (ImageView)itemView.findViewById(R.id.type_icon);
            bottomBg = (ImageView)itemView.findViewById(R.id.bottom_bg);
        }
    }

    private void setItemView(ItemViewHolder itemViewHolder, int position){
        StaffAlbumItemBean itemBean = mData.get(position);
        ImageLoader.loadLargeImg(itemBean.getShowImg(), mContext, itemViewHolder.itemImageView, R.drawable.circle_two_pic_default);
        int blogType = itemBean.getBlogType();
        // For blog type 0, multi-image is checked before video, so an item with both flags shows
        // the multi-image icon.
        if(blogType == 0){
            if (itemBean.isIsMultiImg()){
                itemViewHolder.typeImageView.setImageResource(R.drawable.mul_image_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            }else if (itemBean.isIsVideo()){
                itemViewHolder.typeImageView.setImageResource(R.drawable.album_video_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            }else {
                // Both views are hidden explicitly because a recycled holder may still show the
                // previous item's icon.
                itemViewHolder.typeImageView.setVisibility(View.GONE);
                itemViewHolder.bottomBg.setVisibility(View.GONE);
            }
        }else if(blogType == 1){
            itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
            itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            itemViewHolder.typeImageView.setImageResource(R.drawable.article_image_icon);
        }else {
            if (itemBean.isIsMultiImg()){
                itemViewHolder.typeImageView.setImageResource(R.drawable.mul_image_icon);
                itemViewHolder.typeImageView.setVisibility(View.VISIBLE);
                itemViewHolder.bottomBg.setVisibility(View.VISIBLE);
            }else {
                itemViewHolder.typeImageView.setVisibility(View.GONE);
                itemViewHolder.bottomBg.setVisibility(View.GONE);
            }
        }
    }

}

/*
 * Binds draft records into grid cells for the draft list, with a load-more footer supplied through
 * LoadMoreRecyclerAdapter. View type 0 inflates a draft cell, and type 1 inflates the footer,
 * whose state comes from loadMoreStatus. Each cell forwards taps on itself and on its delete icon,
 * with the holder's current adapter position, to the listeners the activity sets. Thumbnails come
 * from the first image path of an image draft or from the video path of a video draft.
 */
package com.solnonor.enterprise.stylist.ui.works.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

import java.util.List;

public class DraftListItemAdapter extends LoadMoreRecyclerAdapter<VideoPublishBean> {

    private List<VideoPublishBean> worksDataSource;
    private Context context;
    private LayoutInflater inflater;
    public OnItemDeleteListener onItemDeleteListener;

    /**
     * The list goes to the base class, and setItemView reads it back as mData; the activity passes
     * its own mDatas here.
     */
    public DraftListItemAdapter(Context context, List<VideoPublishBean> data) {
        super(context, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 are handled. getItemViewType is not overridden here, so the base
        // adapter decides which type each position gets.
        switch (viewType) {
            case 1: {
                View foot = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
                return new FootViewHolder(foot);
            }
            case 0: {
                View item = mInflater.inflate(R.layout.peaf_draft_list_item, parent, false);
                return new ItemViewHolder(item);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            setItemView((ItemViewHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder viewHolder = (FootViewHolder) holder;
            viewHolder.setStatus(loadMoreStatus);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView itemImageView;
        TextView itemName;
        TextView itemTimes;
        ImageView deleteIcon;
        ImageView mTypeIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 is RecyclerView.NO_POSITION, which is returned while the holder's item is
                    // being removed or awaits layout; taps at that moment are dropped.
                    int position = getAdapterPosition();
                    if (position != -1) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });
            itemImageView = itemView.findViewById(R.id.peaf_works_list_item_image);
            itemName = itemView.findViewById(R.id.peaf_works_list_item_name);
            itemTimes = itemView.findViewById(R.id.save_times);
            deleteIcon = itemView.findViewById(R.id.delete_icon);
            mTypeIcon = itemView.findViewById(R.id.type_icon);

            // Delete taps go to onItemDeleteListener separately. Because the icon handles its own
            // click, the cell's click listener does not also fire.
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != -1) {
                        if (onItemDeleteListener != null) {
                            onItemDeleteListener.onItemDelete(v, position);
                        }
                    }
                }
            });

        }

    }

    private void setItemView(ItemViewHolder holder, int pos) {
        VideoPublishBean draftBean = mData.get(pos);
        // Type 0 is an image draft and type 1 a video. For any other type, the thumbnail and type
        // icon keep whatever the recycled holder last showed.
        if(draftBean.getType() == 0 ){//图片
            // The multi-image badge appears only for two or more images, and setImageResource(0)
            // clears a badge left on a recycled cell. The get(0) below needs at least one path.
            if(draftBean.getImagePaths().size() > 1){
                holder.mTypeIcon.setImageResource(R.drawable.mul_image_icon);
            }else{
                holder.mTypeIcon.setImageResource(0);
            }
            ImageLoader.loadLocalCirclrImg(draftBean.getImagePaths().get(0), mContext, holder.itemImageView);
        }else if(draftBean.getType() == 1){//视频
            holder.mTypeIcon.setImageResource(R.drawable.album_video_icon);
            ImageLoader.loadLocalCirclrImg(draftBean.getVideoPath(), mContext, holder.itemImageView);
        }
        holder.itemTimes.setText(DateUtils.timeHandler(draftBean.getmSaveTime()));
        holder.itemName.setText(draftBean.getContent());
    }


    /**
     * DraftListActivity implements this and answers with a confirm dialog for the given position.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener onItemDeleteListener) {
        this.onItemDeleteListener = onItemDeleteListener;
    }
}

/*
 * Shows in-progress uploads as a RecyclerView list, with a load-more footer supplied by the base
 * adapter. onCreateViewHolder inflates one row layout for TYPE_ITEM, and onBindViewHolder fills
 * each row from its bean through setItemView. The cover is loaded from the local file path, the
 * label is fixed text, and the bar takes the bean's percentage. Row taps go to the base adapter's
 * item listener.
 */
package com.solnonor.enterprise.stylist.ui.vedio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.FootViewHolder;
import com.solnonor.enterprise.common.base.LoadMoreRecyclerAdapter;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.vedio.bean.MyCourseBean;

import java.util.List;

public class MyUploadAdapter  extends LoadMoreRecyclerAdapter<MyCourseBean> {

	public MyUploadAdapter(Context context, List<MyCourseBean> data) {
		super(context, data);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		// Rows are told apart by holder class, and the footer only reflects the base adapter's
		// loadMoreStatus.
		if (holder instanceof ItemViewHolder) {
			setItemView((ItemViewHolder)holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.setStatus(loadMoreStatus);
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//0: 内容item, 1: 加载更多item
		if (viewType == TYPE_ITEM) {
            View itemView = mInflater.inflate(R.layout.video_uploading_item_lay, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View footView = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(footView);
        }
        // View types other than the item and footer types get no holder here.
        return null;
	}
	
	
	/**
	 * 设置上传状态
	 */
	private void setUploadStatus(ImageView actionImageView, TextView uploadStatusTv, ProgressBar progressBar, boolean isUploading) {
		// Uses the same flag-to-text, drawable and icon mapping as in MyCourseAdapter, but sets no
		// text color.
		if (isUploading) {
			uploadStatusTv.setText("正在上传");
			progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.uploading_progress_bar));
			actionImageView.setImageResource(R.drawable.upload_pause_icon);
		} else {
			uploadStatusTv.setText("暂停上传");
			progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.upload_pause_progress_bar));
			actionImageView.setImageResource(R.drawable.upload_icon);
		}
	}
	
	
	
	/**
	 * 设置itemview
	 */
	private void setItemView(ItemViewHolder holder, int position){
		// The bean is read by position from the base adapter's list. The label is the same fixed
		// text on every row, so only the cover and the progress vary per bean.
		final MyCourseBean itemBean = mData.get(position);
		
		//设置封面(这里的封面地址是上传中的视频本地地址)
        ImageLoader.loadLocalImage(mContext, itemBean.getFilePath(), holder.coverImageView);
        
        //设置上传状态文案
        holder.uploadStatus.setText("上传中...");
		
		//设置上传进度
		holder.uploadProgress.setProgress(itemBean.getPercentage());
		
	}
	

	
	
	class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
         * 封面图片
         */
		ImageView coverImageView;
		
        /**
         * 上传状态
         */
		TextView uploadStatus;

		/**
		 * 上传进度条
		 */
		ProgressBar uploadProgress;
        
        public ItemViewHolder(final View root) {
            super(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, and NO_POSITION is skipped, so a
                    // row that is being removed reports no click.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(root, position);
                    }
                }
            });
            coverImageView = (ImageView) root.findViewById(R.id.video_cover_img);
            uploadStatus = (TextView) root.findViewById(R.id.upload_status);
			uploadProgress = (ProgressBar) root.findViewById(R.id.progress_bar);
        }
    }
}

/*
 * Lists videos being uploaded for publishing; each row shows a local-file cover, a percentage
 * label and bar, and retry and cancel buttons that appear only after a failure. onBindViewHolder
 * sends content holders to setItemView and lets the base adapter's footer show loadMoreStatus.
 * setItemView writes the normal progress look first. If the bean's failure marker equals either
 * the save-failure or the upload-failure string, it then overrides the label and drawable and
 * reveals the buttons. Retry and cancel taps go to the OnClick listener, and row taps go to the
 * base adapter's item listener.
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
import com.solnonor.enterprise.stylist.ui.publish.bean.VideoPublishBean;

import java.util.List;

public class VideoPublishUploadAdapter extends LoadMoreRecyclerAdapter<VideoPublishBean> {

    public VideoPublishUploadAdapter(Context context, List<VideoPublishBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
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
            View itemView = mInflater.inflate(R.layout.video_publist_uploading_item_lay, parent, false);
            return new ItemViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View footView = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(footView);
        }
        // Any view type other than the item and footer types gets no holder.
        return null;
    }


    /**
     * 设置上传状态
     */
    private void setUploadStatus(ImageView actionImageView, TextView uploadStatusTv, ProgressBar progressBar, boolean isUploading) {
        // Maps the upload flag to the label text, progress drawable and button icon, the same way
        // as the other upload adapters.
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
    private void setItemView(ItemViewHolder holder, int position) {
        // Every bind resets the text, drawable and button visibility, so a recycled holder does
        // not carry a previous row's failure look. The label is built from the percentage; for
        // example, 30 gives 上传30%..., and the bar takes the same number.
        final VideoPublishBean itemBean = mData.get(position);

        //设置封面(这里的封面地址是上传中的视频本地地址)
        ImageLoader.loadLocalImage(mContext, itemBean.getVideoPath(), holder.coverImageView);

        //设置上传状态文案
        holder.uploadStatus.setText("上传" + itemBean.getPercentage() + "%...");

        //设置上传进度
        holder.uploadProgress.setProgress(itemBean.getPercentage());


        //重试上传
        holder.videoPublishRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The failure marker is read when the tap happens, not at bind time, and is passed
                // on unchanged with the file key. With a null listener the tap does nothing.
                String isSaveFailed = itemBean.isSaveFailed();

                if (mOnClick != null) {

                    mOnClick.clickRefresh(isSaveFailed, itemBean.getFileKey());
                }
            }
        });


        holder.videoPublishCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClick != null) {

                    // Cancel hands over the whole bean rather than a key.
                    mOnClick.clickCancel(itemBean);
                }
            }
        });

        //如果是保存或提交失败
        if("video_save_failed".equals(itemBean.isSaveFailed()) || "video_upload_failed".equals(itemBean.isSaveFailed())){
            // Either failure string shows both buttons and replaces the percentage label set above
            // with the failure text. A null or any other marker takes the else branch, because the
            // constants are the receivers of equals.
            holder.videoPublishRefresh.setVisibility(View.VISIBLE);
            holder.videoPublishCancel.setVisibility(View.VISIBLE);
            holder.uploadStatus.setText("上传失败");
            holder.uploadProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.video_publish_upload_failed_progress_bar));
        }else {
            // INVISIBLE hides the buttons while keeping their space in the layout. The normal
            // drawable is set again because a recycled holder may still carry the failure
            // drawable.
            holder.videoPublishRefresh.setVisibility(View.INVISIBLE);
            holder.videoPublishCancel.setVisibility(View.INVISIBLE);
            holder.uploadProgress.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.video_publish_upload_progress_bar));
        }

    }


    /**
     * 重试和取消点击监听
     */
    public interface OnClick {

        /**
         * 重试点击
         */
        void clickRefresh(String isSaveFailed, String FileKey);

        /**
         * 取消点击
         */
        void clickCancel(VideoPublishBean videoPublishBean);
    }

    /**
     * This field is public and may be null; both button handlers check it before calling.
     */
    public OnClick mOnClick;

    public void setOnClick(OnClick onClick) {
        this.mOnClick = onClick;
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

        /**
         * 发布失败后的重试按钮
         */
        ImageView videoPublishRefresh;

        /**
         * 发布失败后的取消按钮
         */
        ImageView videoPublishCancel;

        public ItemViewHolder(final View root) {
            super(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, and NO_POSITION is skipped, for
                    // example for a row that is being removed.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(root, position);
                    }
                }
            });
            coverImageView = (ImageView) root.findViewById(R.id.video_cover_img);
            uploadStatus = (TextView) root.findViewById(R.id.upload_status);
            videoPublishRefresh = (ImageView) root.findViewById(R.id.video_publish_refresh);
            videoPublishCancel = (ImageView) root.findViewById(R.id.video_publish_cancel);
            uploadProgress = (ProgressBar) root.findViewById(R.id.progress_bar);
        }
    }
}

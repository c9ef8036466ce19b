/*
 * Binds a list of course records to a RecyclerView in one of two modes fixed at construction:
 * every content row is either an in-progress upload row or a published-course row, and the base
 * adapter adds a load-more footer. onCreateViewHolder picks the row layout from the mode, and
 * onBindViewHolder dispatches on the holder class to the matching setter. Both setters begin with
 * setItemView, which fills the shared name and category. Pause, resume and delete taps go out
 * through the single OnActionClickListener, and whole-row taps go through the base adapter's item
 * listener.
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

public class MyCourseAdapter   extends LoadMoreRecyclerAdapter<MyCourseBean> {
	
	/**
	 * Mode values for the constructor's type argument. UPLOADING_ITEM selects the upload layout,
	 * and any other value, NORMAL_ITEM included, falls to the course layout.
	 */
	public static final int UPLOADING_ITEM = 1;
    public static final int NORMAL_ITEM = 2;
	
	private int mType;   //课程的类型(课程和上传中)
	
	/**
	 * mType has no setter in this class, so the mode given here stays for the adapter's whole
	 * life.
	 */
	public MyCourseAdapter(Context context, List<MyCourseBean> data, int type) {
		super(context, data);
		this.mType = type;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		
		// Dispatch goes by holder class. Both row holders extend ItemViewHolder but not each
		// other, so each one reaches only its own setter.
		if (holder instanceof UploadingItemHolder) {
			setUploadingItemView((UploadingItemHolder)holder, position);
        } else if (holder instanceof NormalItemHolder) {
        	setNormalItemView((NormalItemHolder) holder, position);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.setStatus(loadMoreStatus);
        }
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//0: 内容item, 1: 加载更多item
		if (viewType == TYPE_ITEM) {
			// Under TYPE_ITEM the layout depends only on mType and not on the position, so all
			// content rows in one adapter look alike.
			if (UPLOADING_ITEM == mType) {
				View itemView = mInflater.inflate(R.layout.uploading_item_lay, parent, false);
                return new UploadingItemHolder(itemView);
			 }else{
				 View view = mInflater.inflate(R.layout.course_item_lay, parent, false);
				 return new NormalItemHolder(view);
			}
        } else if (viewType == TYPE_FOOTER) {
            View footView = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(footView);
        }
        // View types other than the base adapter's item and footer types get no holder here.
        return null;
	}
	
	
	/**
	 * 设置视频上传item的view
	 */
	private void setUploadingItemView(UploadingItemHolder holder, int position){
		// The bean is captured as final so the click listener below acts on this row's object.
		// Rebinding the holder replaces that listener with one for the new bean.
		final MyCourseBean itemBean = mData.get(position);
		setItemView(holder, position);
		
		//设置封面(这里的封面地址是上传中的视频本地地址)
		ImageLoader.loadLocalImage(mContext, itemBean.getFilePath(), holder.courseCoverImageView);
		
		//上传进度
		int percent = itemBean.getPercentage();
		holder.progressBar.setProgress(percent);
		// The same percentage feeds both the bar and the label; for example, 45 gives progress 45
		// and the text 45%.
		holder.progressNumTv.setText(percent+"%");
		
		//上传状态
		boolean isUploading = itemBean.getIsUploading();
		// The look is set from the bean's flag on every bind, so a recycled holder does not keep
		// the previous row's paused or uploading look.
		setUploadStatus(holder.actionImageView, holder.uploadStatusTv, holder.progressBar, isUploading);

		holder.actionImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//暂停/继续点击操作
				if (actionListener != null) {
					// The flag is read again when the tap happens rather than taken from bind
					// time, so repeated taps alternate between pause and resume.
					boolean status = itemBean.getIsUploading();
					if (status) {
						//如果状态是上传中，暂停上传
						actionListener.actionUploadPause(itemBean.getFileKey());
					} else {
						actionListener.actionUploadResume(itemBean.getFileKey());
					}

					// The bean is flipped only after the listener call, and only when a listener
					// is set; without one, the tap changes nothing. The views are then redrawn
					// directly, without notifying the adapter.
					itemBean.setIsUploading(!status);   //切换状态
					setUploadStatus(holder.actionImageView, holder.uploadStatusTv, holder.progressBar, itemBean.getIsUploading());
				}
			}
		});
	}
	
	/**
	 * Maps the upload flag to the label text, label color, progress drawable and button icon. True
	 * gives the uploading text with the pause icon, and false gives the paused text with the
	 * upload icon.
	 */
	private void setUploadStatus(ImageView actionImageView, TextView uploadStatusTv, ProgressBar progressBar, boolean isUploading) {
		if (isUploading) {
			uploadStatusTv.setText("正在上传");
			uploadStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
			progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.uploading_progress_bar));
			actionImageView.setImageResource(R.drawable.upload_pause_icon);
		} else {
			uploadStatusTv.setText("暂停上传");
			uploadStatusTv.setTextColor(mContext.getResources().getColor(R.color.c4));
			progressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.upload_pause_progress_bar));
			actionImageView.setImageResource(R.drawable.upload_icon);
		}
	}
	
	
	/**
	 * 设置普通item的view
	 */
	private void setNormalItemView(NormalItemHolder holder, int position){
		final MyCourseBean itemBean = mData.get(position);
		
		setItemView(holder, position);
		
		//设置封面
		ImageLoader.loadMiddleImg(itemBean.getImgUrl(), mContext, holder.courseCoverImageView, R.drawable.video_fragment_default);
		
		//设置状态和状态提示语颜色
		String status = itemBean.getStatus();
		// Status codes 0, 1 and 3 hide the cover text and differ only in the status label color.
		// Code 2 shows the cover text and sets both the name and the label to c4. Any other value
		// leaves visibility and colors as the recycled holder last had them.
		if ("0".equals(status)) {
			holder.coverTv.setVisibility(View.GONE);
			holder.courseNameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			holder.publishStatusTv.setTextColor(mContext.getResources().getColor(R.color.c56));
		} else if ("1".equals(status)) {
			holder.coverTv.setVisibility(View.GONE);
			holder.courseNameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			holder.publishStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
		} else if ("2".equals(status)) {
			holder.coverTv.setVisibility(View.VISIBLE);
			holder.courseNameTv.setTextColor(mContext.getResources().getColor(R.color.c4));
			holder.publishStatusTv.setTextColor(mContext.getResources().getColor(R.color.c4));
		} else if ("3".equals(status)) {
			holder.coverTv.setVisibility(View.GONE);
			holder.courseNameTv.setTextColor(mContext.getResources().getColor(R.color.c3));
			holder.publishStatusTv.setTextColor(mContext.getResources().getColor(R.color.c66));
		}
		// The label text is taken from the bean for every status, including codes that match no
		// branch.
		holder.publishStatusTv.setText(itemBean.getStatusMessage());

		//删除点击操作
		holder.deleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					// The course id reaches the listener as text; for example, 12 becomes "12".
					actionListener.actionDelete(String.valueOf(itemBean.getCourseId()));
				}
			}
		});

	}
	
	
	/**
	 * 设置itemview
	 */
	private void setItemView(ItemViewHolder holder, int position){
		// Shared by both row kinds, it fills only the fields declared on ItemViewHolder.
		final MyCourseBean itemBean = mData.get(position);

		holder.courseNameTv.setText(itemBean.getCourseName());
		holder.courseCategoryTv.setText(itemBean.getCategoryName());
	}
	
	
	
	
	/**
	 * 上传中item的viewholder
	 */
	class UploadingItemHolder extends ItemViewHolder {
		ImageView actionImageView;
		ProgressBar progressBar;
		TextView progressNumTv;
		TextView uploadStatusTv;
		
        public UploadingItemHolder(View root) {
        	super(root);
        	progressBar  = (ProgressBar) root.findViewById(R.id.progress_bar);
        	actionImageView = (ImageView) root.findViewById(R.id.upload_action_icon);
        	progressNumTv = (TextView) root.findViewById(R.id.progress_num);
        	uploadStatusTv = (TextView) root.findViewById(R.id.upload_status);
        }
	}
	
	/**
	 * 普通item的viewholder
	 */
	class NormalItemHolder extends ItemViewHolder {
		TextView publishStatusTv;
		TextView deleteTv;
		TextView coverTv;

        public NormalItemHolder(View root) {
        	super(root);
        	publishStatusTv = (TextView) root.findViewById(R.id.publish_status);
        	deleteTv = (TextView) root.findViewById(R.id.delete_btn);
			coverTv = (TextView) root.findViewById(R.id.cover_text);

        }
	}
	

	/**
	 * Base holder for both row kinds, owning the cover, name and category views and the whole-row
	 * click.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 封面图片
         */
        ImageView courseCoverImageView;

        /**
         * 课程名称
         */
        TextView courseNameTv;

        /**
         * 课程分类
         */
        TextView courseCategoryTv;
        
        public ItemViewHolder(final View root) {
            super(root);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so inserts and removals since
                    // binding are respected. NO_POSITION, for example while the row is being
                    // removed, is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(root, position);
                    }
                }
            });
            courseCoverImageView = (ImageView) root.findViewById(R.id.cover_image);
            courseNameTv = (TextView) root.findViewById(R.id.course_name);
            courseCategoryTv = (TextView) root.findViewById(R.id.course_category);
        }
    }


	/**
	 * 暂停上传点击和删除点击监听
	 */
	public interface OnActionClickListener {
		/**
		 * Pause and resume receive the bean's file key, while delete receives the course id as
		 * text.
		 */
		void actionUploadPause(String key);

		void actionUploadResume(String key);

		void actionDelete(String id);
	}

	/**
	 * This field is public and may be null; every use in this class checks it first.
	 */
	public OnActionClickListener actionListener;

	public void setOnActionClickListener(OnActionClickListener listener) {
		this.actionListener = listener;
	}
	
}

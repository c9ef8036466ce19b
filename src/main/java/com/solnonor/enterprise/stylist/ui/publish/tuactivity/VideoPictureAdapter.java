/*
 * Binds a RecyclerView grid of local pictures and videos, with each thumbnail a square one quarter
 * of the window width. One picture at a time carries a border, tracked by mCurrentPosition and the
 * last bordered view, and clicks move that border. Pictures found in the shared selection list
 * show a numbered badge. A bind with payloads refreshes only the badge and overlay, and clicks are
 * reported through OnItemClick before the border moves.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.bean.ResourceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：单张 (图片/视频) 选项列表的adapter
 */

public class VideoPictureAdapter extends RecyclerView.Adapter<VideoPictureAdapter.AlbumViewHolder> {

    /**
     * Items to show; type 0 is a picture read from getImageUrl, and any other type is a video read
     * from getVideoUrl.
     */
    private ArrayList<ResourceBean> mList ;
    /**
     * -1 means no item has the border yet; in that state the border goes to the picture whose path
     * equals mFirstPicturePath.
     */
    private int mCurrentPosition = -1;
    public OnItemClick mOnItemClick;//item点击事件
    private Context mContext;
    private final int mWidth;//上下图片的宽度
    /**
     * Border view of the item that last got the border; it is hidden when another picture takes
     * the border.
     */
    private View mVideoPictureClickPictureBorderLast;//需要展示的最后 一个选框边框
   /**已选择的图片路径  ***/
    private ArrayList<String> mPictureSelectList ;
    /**
     * Set by setCurrentPosition and consulted only while mCurrentPosition is -1.
     */
    private String mFirstPicturePath;

    /**剩余可选数量，用于计算选中序号**/
    private int mMaxCount;

    /**
     * The selection list is held by reference, so changes the caller makes appear on the next
     * bind.
     */
    public VideoPictureAdapter(Context context, ArrayList<ResourceBean> list, ArrayList<String> pictureSelectList, int maxCount) {
        this.mContext = context;
        this.mList = list;
        mWidth = DisplayUtil.getWindowDisplayWidth(context) / 4;
        mPictureSelectList = pictureSelectList;
        this.mMaxCount = maxCount;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        private ImageView mVideoPicture;
        private TextView mVideoPictureVideoDuration;
        private View mVideoPictureBg;
        private TextView mVideoPictureSelectNum;
        private RelativeLayout mVideoPictureSelectRl;
        private View mVideoPictureNoSelect;
        private View mVideoPictureClickPictureBorder;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            mVideoPicture = (ImageView) itemView.findViewById(R.id.video_picture);
            mVideoPictureSelectRl = (RelativeLayout) itemView.findViewById(R.id.video_picture_select_rl);
            mVideoPictureBg = itemView.findViewById(R.id.video_picture_bg);
            mVideoPictureSelectNum = (TextView) itemView.findViewById(R.id.video_picture_select_num);
            mVideoPictureVideoDuration = (TextView) itemView.findViewById(R.id.video_picture_video_duration);
            mVideoPictureNoSelect = itemView.findViewById(R.id.video_picture_no_select);
            mVideoPictureClickPictureBorder = itemView.findViewById(R.id.video_picture_click_picture_border);
            // Sizes the thumbnail, the no-select overlay and the border to the same mWidth square,
            // all sharing one LayoutParams object.
            ViewGroup.LayoutParams layoutParams = mVideoPicture.getLayoutParams();
            layoutParams.height = mWidth;
            layoutParams.width = mWidth;
            mVideoPicture.setLayoutParams(layoutParams);
            mVideoPictureNoSelect.setLayoutParams(layoutParams);
            mVideoPictureClickPictureBorder.setLayoutParams(layoutParams);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_picture, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind; any payload refreshes only the selection badge
        // and overlay and leaves the image, border and listeners as they were.
        if(payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else{
            changeSelectStatus(holder,mList.get(position));
        }
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, final int position) {


        // Both listeners capture the position of this bind and report it until the item is bound
        // again.
        holder.mVideoPictureSelectRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClick != null){
                    mOnItemClick.onItemClickSelect(position);
                }
                changeBoder(position, holder);//处理 选择框相关逻辑
            }
        });
        ResourceBean resourceBean = mList.get(position);

        //给图片添加边框
        if (!(position == mCurrentPosition || (mCurrentPosition == -1 && resourceBean.getType() == 0 && resourceBean.getImageUrl().equals(mFirstPicturePath)))) {
            holder.mVideoPictureClickPictureBorder.setVisibility(View.GONE);
        } else {
            holder.mVideoPictureClickPictureBorder.setVisibility(View.VISIBLE);
            mVideoPictureClickPictureBorderLast = holder.mVideoPictureClickPictureBorder;
            mCurrentPosition = position;
        }
        // Videos hide the select control and show a duration label in its place.
        if (resourceBean.getType() == 0) {
            ImageLoader.loadLocalImage(mContext, Uri.fromFile(new File(resourceBean.getImageUrl())), holder.mVideoPicture);
            holder.mVideoPictureSelectRl.setVisibility(View.VISIBLE);
            holder.mVideoPictureVideoDuration.setVisibility(View.GONE);
        } else {
            ImageLoader.loadLocalImage(mContext,resourceBean.getVideoUrl(),holder.mVideoPicture);
            holder.mVideoPictureSelectRl.setVisibility(View.GONE);
            holder.mVideoPictureVideoDuration.setVisibility(View.VISIBLE);
            String dateTime = DateUtils.getDuration(resourceBean.getVideoDuration());
            holder.mVideoPictureVideoDuration.setText(dateTime);
        }

        changeSelectStatus(holder,resourceBean);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(position);//回调
                }
                changeBoder(position,holder);//处理 选择框相关逻辑
            }
        });
    }

    /**
     * Moves the border only for pictures and only to a new position: the clicked item shows it,
     * the previously bordered view hides it, and both trackers then point to the clicked item.
     * Clicking a video or the current picture changes nothing.
     */
    private void changeBoder(int position, AlbumViewHolder holder) {
        if (mList.get(position).getType() == 0 && mCurrentPosition != position) {
            holder.mVideoPictureClickPictureBorder.setVisibility(View.VISIBLE);
            if (mVideoPictureClickPictureBorderLast != null) {
                mVideoPictureClickPictureBorderLast.setVisibility(View.GONE);
            }
            mVideoPictureClickPictureBorderLast = holder.mVideoPictureClickPictureBorder;
            mCurrentPosition = position;
        }
    }

    /**
     * Videos keep their badge as it is; only pictures are checked against mPictureSelectList.
     */
    private void changeSelectStatus(AlbumViewHolder holder, ResourceBean resourceBean) {
        if(resourceBean.getType() == 0) {//图片
            if(mPictureSelectList.contains(resourceBean.getImageUrl())) {
                //被选中
                holder.mVideoPictureBg.setBackgroundResource(R.drawable.video_picture_select);
                holder.mVideoPictureSelectNum.setVisibility(View.VISIBLE);
                // The badge shows the list index plus 1 plus (9 - mMaxCount); for example, index 0
                // with mMaxCount 6 shows 4, and with mMaxCount 9 shows 1.
                holder.mVideoPictureSelectNum.setText(String.valueOf(mPictureSelectList.indexOf(resourceBean.getImageUrl())+1+(9-mMaxCount)));
            } else {
                holder.mVideoPictureBg.setBackgroundResource(R.drawable.video_picture_normal);
                holder.mVideoPictureSelectNum.setVisibility(View.GONE);
            }
        }
        // The overlay follows isShowDefaultIcon for both pictures and videos.
        if (resourceBean.isShowDefaultIcon()){
            holder.mVideoPictureNoSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mVideoPictureNoSelect.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list is shown as an empty grid.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 接口回调 item点击事件
     */
    public interface OnItemClick {
        void onItemClick(int position);
        void onItemClickSelect(int position);
    }

    /**
     * 设置需要显示边框的图片路径
     *
     * @param firstPicturePath
     */
    public void setCurrentPosition(String firstPicturePath) {
        // Resetting to -1 lets the next bind give the border to the item with this path.
        mFirstPicturePath = firstPicturePath;
        mCurrentPosition = -1;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }
}

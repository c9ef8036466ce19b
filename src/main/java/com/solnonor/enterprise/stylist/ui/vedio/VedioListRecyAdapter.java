/*
 * Lists the videos of a course on the playback screen as RecyclerView rows, each with a thumbnail,
 * title, duration and optional badges. A free badge marks only the first row, when both the
 * preview tag and the resource flag equal "1". A selection mark shows on whichever CourseVideo
 * reports playing as 1, so the caller changes that flag and rebinds to move it. Row taps go to the
 * OnItemClickListener with the row position.
 */
package com.solnonor.enterprise.stylist.ui.vedio;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.network.cachebeanindexfragment.CourseVideo;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;

//进入课程播放界面课程列表的信息
public class VedioListRecyAdapter extends RecyclerView.Adapter<VedioListRecyAdapter.ViewHolder> {

    /**
     * Kept by reference; getItemCount and binding read it directly, so a null list just yields
     * zero rows.
     */
    private ArrayList<CourseVideo> mDates;
    private Context mContext;
    private String mPreviewtag;
    /**
     * Filled from the constructor's remark argument and compared only against "1".
     */
    private String mHasResource;

    public VedioListRecyAdapter(Context context, ArrayList<CourseVideo> dates,String previewtag,String remark) {
        mContext = context;
        mDates = dates;
        mPreviewtag = previewtag;
        mHasResource = remark;
    }

    @Override
    public VedioListRecyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = View.inflate(mContext, R.layout.vedio_list_recy_item, null);

        // Inflated with a null root, so the row is not attached to the parent here.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The free badge needs all three conditions: the preview tag "1", position 0 and the
        // resource flag "1". For example, a preview tag of "1" with a remark of "0" shows no badge
        // anywhere.
        if ("1".equals(mPreviewtag) && position ==0 && "1".equals(mHasResource)){
            holder.courseIsFree.setVisibility(View.VISIBLE);
        } else {
            holder.courseIsFree.setVisibility(View.GONE);
        }
        // The last row hides its divider; every other row shows it again, since holders are
        // reused.
        if (mDates.size() - 1 == position) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        CourseVideo courseVideo = mDates.get(position);
        // The thumbnail URL is the video URL plus a fixed query suffix, and video_fragment_default
        // is the placeholder passed to ImageLoader.
        ImageLoader.loadImgWithUrl(courseVideo.getVideoUrl()+"?vframe/jpg/offset/2/w/640/h/640", mContext, holder.courseImg, R.drawable.video_fragment_default);
        // Titles go through Uri.decode so percent-escaped names show as text; the duration string
        // is shown as it arrives.
        holder.courseTitle.setText(Uri.decode(courseVideo.getVideoName()));
        holder.courseTotalTime.setText(courseVideo.getVideoDuration());
        //正在播放的条目显示选中标记
        if (1 == courseVideo.getPlaying()) {
            holder.courseSelect.setVisibility(View.VISIBLE);
        } else {
            holder.courseSelect.setVisibility(View.GONE);
        }
        //设置item 点击事件
        holder.bottomLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set. The position passed is the one
                // captured at this bind.
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return mDates == null ? 0 : mDates.size();
    }

    // 自定义ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView courseImg;
        TextView courseTitle, courseTotalTime;
        ImageView courseIsFree, courseSelect;
        View divider;
        LinearLayout bottomLl;

        public ViewHolder(View itemView) {
            super(itemView);
            courseImg = (ImageView) itemView.findViewById(R.id.course_img);
            courseTitle = (TextView) itemView.findViewById(R.id.course_title);
            courseIsFree = (ImageView) itemView.findViewById(R.id.course_is_free);
            courseTotalTime = (TextView) itemView.findViewById(R.id.course_total_time);
            courseSelect = (ImageView) itemView.findViewById(R.id.course_select);
            divider = itemView.findViewById(R.id.divider);
            bottomLl = itemView.findViewById(R.id.bottom_ll);
        }
    }

    //条目的点击事件
    public OnItemClickListener onItemClickListener;

    /**
     * Replaces any earlier listener; rows bound later use it, and rows already bound read the
     * field when tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 定义跳转的接口
     */
    public interface OnItemClickListener {
        void onRecyclerItemClick(View view, int position);
    }



}

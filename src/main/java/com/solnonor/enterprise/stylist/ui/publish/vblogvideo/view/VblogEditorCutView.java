/*
 * Gathers the cut page's thumbnail strip, range bar and selected-time label behind one object,
 * finding them in the hosting activity's view tree. It forwards listeners and values to those
 * views and enables or disables the strip and bar together. The total time is only stored for
 * callers.
 */
package com.solnonor.enterprise.stylist.ui.publish.vblogvideo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorcutview.TuSdkMovieScrollContent;
import com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.playview.TuSdkRangeSelectionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频裁剪栏: 绑定裁剪页布局中的缩略图条(带播放指针)、范围选择条和已选时长
 */
public class VblogEditorCutView {
    private final Context mContext;
    private final TuSdkMovieScrollContent mScrollContent;
    private final TuSdkRangeSelectionBar mRangeBar;
    private final TextView mRangeTime;
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private long mTotalTimeUs;

    public VblogEditorCutView(Context context) {
        this.mContext = context;
        // The context must be an Activity whose content view already holds these ids, because the
        // views are looked up only once, here.
        Activity activity = (Activity) context;
        mScrollContent = (TuSdkMovieScrollContent) activity.findViewById(R.id.lsq_movie_scroll_content);
        mRangeBar = (TuSdkRangeSelectionBar) activity.findViewById(R.id.lsq_range_line);
        mRangeTime = (TextView) activity.findViewById(R.id.lsq_range_time);
    }

    public void setOnPlayPointerChangeListener(TuSdkMovieScrollContent.OnPlayProgressChangeListener listener) {
        mScrollContent.setOnPlayPointerChangeListener(listener);
    }

    public void setOnSelectCeoverTimeListener(TuSdkRangeSelectionBar.OnSelectRangeChangedListener listener) {
        mRangeBar.setSelectRangeChangedListener(listener);
    }

    public TuSdkRangeSelectionBar getLineView() {
        return mRangeBar;
    }

    /**
     * @param seconds 已选取的时长(秒)
     */
    public void setRangTime(float seconds) {
        // The seconds are passed as the format argument of lsq_cut_selected_time.
        mRangeTime.setText(mContext.getString(R.string.lsq_cut_selected_time, seconds));
    }

    public void setVideoPlayPercent(float percent) {
        mScrollContent.setPercent(percent);
    }

    public void setTotalTime(long totalTimeUs) {
        this.mTotalTimeUs = totalTimeUs;
    }

    public long getTotalTime() {
        return mTotalTimeUs;
    }

    /**
     * @param minPercent 最短裁剪时长占视频时长的比例
     */
    public void setMinCutTimeUs(float minPercent) {
        // Takes a fraction of the video length, not microseconds: a 3 s minimum on a 15 s video is
        // 0.2.
        mRangeBar.setMinWidth(minPercent);
    }

    public void addBitmap(Bitmap bitmap) {
        mBitmaps.add(bitmap);
        mScrollContent.addBitmap(bitmap);
    }

    public void setEnable(boolean enable) {
        mScrollContent.setEnable(enable);
        // The range bar checks isEnabled in its touch handling, so this also stops it from taking
        // drags.
        mRangeBar.setEnabled(enable);
    }
}

/*
 * Holds the nested RecyclerView of video cards and the "more videos" row for the video block of
 * the discover list.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;

/**
 *圈子界面视频部分
 */

public class RecommendVideoHolder extends RecyclerView.ViewHolder {

    //视频部分的
    public RecyclerView recommendVideoRv;
    public LinearLayout moreVideoLay;

    /**
     * Both ids come from the video block layout; if one is missing, its field stays null.
     */
    public RecommendVideoHolder(View itemView) {
        super(itemView);
        recommendVideoRv = (RecyclerView) itemView.findViewById(R.id.recommend_video_rv);
        moreVideoLay = (LinearLayout) itemView.findViewById(R.id.video_more_lay);
    }
}

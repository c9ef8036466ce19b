/*
 * Extends DiscoverHolder with a video container, a StandardViewPlayer and a full-screen icon, so
 * video posts reuse all the shared header, content and action views.
 */
package com.solnonor.enterprise.stylist.ui.discover.list.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnonor.enterprise.common.player.StandardViewPlayer;
import com.solnonor.enterprise.stylist.R;

/**
 *圈子界面视频
 */

public class VideoHolder extends DiscoverHolder {
    //视频部分
    /**
     * 包裹视频播放器的Relative布局
     */
    public RelativeLayout videoLay;
    public StandardViewPlayer videoPlayer;
    public ImageView fullVideoIcon;

    /**
     * super runs the shared lookups first. These three views are then read from the same item
     * view, and each cast requires a matching view type.
     */
    public VideoHolder(View itemView) {
        super(itemView);
        videoLay = (RelativeLayout) itemView.findViewById(R.id.video_lay);
        //整体视频控件
        videoPlayer = (StandardViewPlayer) itemView.findViewById(R.id.videoplayer);
        //全屏播放按钮
        fullVideoIcon = (ImageView) itemView.findViewById(R.id.show_full_video_icon);
    }
}

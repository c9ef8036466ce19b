/*
 * RelativeLayout with nothing added; it gives the video editor's preview area its own type in
 * layouts.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视频编辑器的预览区域: 编辑器把预览画面放在这里
 */
public class VideoContent extends RelativeLayout {
    public VideoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

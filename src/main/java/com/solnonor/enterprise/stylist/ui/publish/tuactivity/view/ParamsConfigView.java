/*
 * Vertical panel holding one FilterConfigSeekbar per filter argument, rebuilt from scratch on each
 * setFilterArgs call. Each bar's title is the SDK string named by the prefix plus the argument
 * key, and every bar's changes are forwarded to this view's delegate. requestRender pushes the
 * arguments' current values back into the bars after they change elsewhere.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.lasque.tusdk.core.TuSdkContext;
import org.lasque.tusdk.core.seles.SelesParameters;
import org.lasque.tusdk.video.editor.TuSdkMediaEffectData;

import java.util.List;

/**
 * 滤镜/美颜参数调节面板: 每个参数一条 FilterConfigSeekbar, 名称取自 前缀+参数名 的字符串
 */
public class ParamsConfigView extends LinearLayout {
    /**
     * Default key prefix, e.g. key "x" looks up "lsq_filter_set_x"; setPrefix only affects bars
     * built afterwards.
     */
    private String mPrefix = "lsq_filter_set_";
    private FilterConfigViewSeekBarDelegate mDelegate;
    private TuSdkMediaEffectData mEffectData;

    public interface FilterConfigViewSeekBarDelegate {
        void onSeekbarDataChanged(FilterConfigSeekbar seekBar, SelesParameters.FilterArg filterArg);
    }

    public ParamsConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public void setSeekBarDelegate(FilterConfigViewSeekBarDelegate delegate) {
        this.mDelegate = delegate;
    }

    public TuSdkMediaEffectData getEffectData() {
        return mEffectData;
    }

    /**
     * 为每个参数建一条调节条
     *
     * @param effectData 参数所属的特效, 可为空
     * @param filterArgs 参数列表
     */
    public void setFilterArgs(TuSdkMediaEffectData effectData, List<SelesParameters.FilterArg> filterArgs) {
        this.mEffectData = effectData;
        removeAllViews();
        // A null list leaves the panel empty; null entries are skipped below.
        if (filterArgs == null) return;
        for (SelesParameters.FilterArg arg : filterArgs) {
            if (arg == null) continue;
            FilterConfigSeekbar seekbar = new FilterConfigSeekbar(getContext());
            seekbar.setTitle(TuSdkContext.getString(mPrefix + arg.getKey()));
            seekbar.setFilterArg(arg);
            seekbar.setDelegate(new FilterConfigSeekbar.FilterConfigSeekbarDelegate() {
                @Override
                public void onSeekbarDataChanged(FilterConfigSeekbar seekbar, SelesParameters.FilterArg arg) {
                    // mDelegate is read when the event fires, so a delegate set after the bars are
                    // built still receives it.
                    if (mDelegate != null) mDelegate.onSeekbarDataChanged(seekbar, arg);
                }
            });
            addView(seekbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 参数值在别处改变后, 让各调节条显示新值
     */
    public void requestRender() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds because setFilterArgs adds no other kind of child.
            FilterConfigSeekbar seekbar = (FilterConfigSeekbar) getChildAt(i);
            // Reassigning the same argument moves the bar to its current stored value without
            // notifying the delegate.
            seekbar.setFilterArg(seekbar.getFilterArg());
        }
    }
}

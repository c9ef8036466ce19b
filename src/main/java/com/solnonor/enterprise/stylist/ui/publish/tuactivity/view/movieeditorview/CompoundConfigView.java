/*
 * Vertical panel that builds one ConfigViewSeekBar for each argument of a ConfigViewParams and
 * gives every bar the same delegate. setDelegate and setCompoundConfigView may be called in either
 * order: the delegate is pushed to existing bars and stored for bars built later.
 */
package com.solnonor.enterprise.stylist.ui.publish.tuactivity.view.movieeditorview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 可组合的调节面板: 参数表中每项一条 ConfigViewSeekBar(如原声、配乐音量)
 */
public class CompoundConfigView extends LinearLayout {
    private final List<View> mSeekBarList = new ArrayList<>();
    private ConfigViewSeekBar.ConfigSeekbarDelegate mDelegate;

    public CompoundConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(ConfigViewSeekBar.ConfigSeekbarDelegate delegate) {
        this.mDelegate = delegate;
        // The cast holds because setCompoundConfigView is the only code that adds to this list,
        // and it adds only ConfigViewSeekBar.
        for (View view : mSeekBarList) ((ConfigViewSeekBar) view).setDelegate(delegate);
    }

    public void setCompoundConfigView(ConfigViewParams params) {
        // Replaces the whole panel, removing bars from an earlier call. An empty argument list
        // leaves the panel empty.
        removeAllViews();
        mSeekBarList.clear();
        for (ConfigViewParams.ConfigViewArg arg : params.getArgs()) {
            ConfigViewSeekBar seekBar = new ConfigViewSeekBar(getContext());
            seekBar.setConfigViewArg(arg);
            seekBar.setDelegate(mDelegate);
            mSeekBarList.add(seekBar);
            addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 调节条, 按参数表的顺序
     */
    public List<View> getSeekBarList() {
        // Returns the live list, which the next setCompoundConfigView call clears and refills.
        return mSeekBarList;
    }

    public void showView(boolean isShow) {
        setVisibility(isShow ? VISIBLE : GONE);
    }
}

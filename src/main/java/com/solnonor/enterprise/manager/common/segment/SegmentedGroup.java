/*
 * Makes its child views act as one-of-many segments: each child added gets a click listener that
 * selects it, clears the others and then reports the clicked id. setCheckedId does the same
 * selection without the callback, for setting the starting state from code.
 */
package com.solnonor.enterprise.manager.common.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 分段选择控件: 子视图(按钮)中被点击的一个处于选中状态, 其余取消选中, 并把被点击子视图的 id
 * 交给 OnSegmentClickLinstner
 */
public class SegmentedGroup extends LinearLayout {

    private OnSegmentClickLinstner onSegmentClickLinstner;

    public SegmentedGroup(Context context) {
        super(context);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSegmentClickLinstner(OnSegmentClickLinstner linstner) {
        this.onSegmentClickLinstner = linstner;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckedId(v.getId());
                if (onSegmentClickLinstner != null) {
                    onSegmentClickLinstner.segemntClick(v.getId());
                }
            }
        });
    }

    /**
     * 只改变选中状态, 不回调监听
     */
    public void setCheckedId(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Selection goes by view id, so children sharing an id are selected together and an id
            // matching no child clears them all.
            child.setSelected(child.getId() == id);
        }
    }
}

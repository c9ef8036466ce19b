/*
 * Vertical timeline built from two parallel lists. The only child is a vertical container that
 * setData empties and refills, one inflated row per step with its time, its content and a
 * connector line. Each row's click handler reports its index to whichever listener is set when the
 * click happens, so the listener may be set before or after the data.
 */
package com.solnonor.enterprise.common.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

import java.util.ArrayList;

/**
 * 竖向时间轴：每一步左边是时间，中间是圆点和连线，右边是内容。第一个子View是放各步骤的LinearLayout
 */
public class VerticalStepView extends LinearLayout {

    private final LinearLayout mStepContainer;
    private OnItemClickListener mOnItemClickListener;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mStepContainer = new LinearLayout(context);
        mStepContainer.setOrientation(VERTICAL);
        addView(mStepContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * @param dates    每一步的时间
     * @param contents 每一步的内容，与时间一一对应
     * @param from     使用的页面，只是调用方的标识
     */
    public void setData(ArrayList<String> dates, ArrayList<String> contents, String from) {
        mStepContainer.removeAllViews();
        // Steps beyond the shorter list are dropped: 3 dates with 2 contents give 2 rows. Both
        // lists must be non-null, and empty lists leave the timeline empty.
        int count = Math.min(dates.size(), contents.size());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            // Inflated with the container as parent but not attached, so the row gets that
            // parent's layout params before addView.
            View item = inflater.inflate(R.layout.vertical_step_item, mStepContainer, false);
            ((TextView) item.findViewById(R.id.step_date)).setText(dates.get(i));
            ((TextView) item.findViewById(R.id.step_content)).setText(contents.get(i));
            // The last row hides its connector; INVISIBLE keeps the row's width and alignment
            // unchanged.
            item.findViewById(R.id.step_line).setVisibility(i == count - 1 ? INVISIBLE : VISIBLE);
            // Captured per row so each click reports its own index, not the loop's final value.
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onRecyclerItemClick(v, position);
                    }
                }
            });
            mStepContainer.addView(item);
        }
    }

    public interface OnItemClickListener {
        void onRecyclerItemClick(View v, int position);
    }
}

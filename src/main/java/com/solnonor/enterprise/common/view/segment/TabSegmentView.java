/*
 * Builds a row of equal-width tabs from a comma-separated tab_items attribute and highlights one
 * tab at a time. Each tab is a RelativeLayout whose first child is the centred title and whose
 * second child is an underline bar; every tab but the last also gets a divider on its right edge.
 * A click reads the tab's position from its view id, repaints all tabs through setSelected, and
 * notifies the listener only when the position changes. The first tab is selected at construction
 * without any callback.
 */
package com.solnonor.enterprise.common.view.segment;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;

/**
 * 选项卡切换组件
 */

public class TabSegmentView extends LinearLayout {
    /**
     * Labels are split on commas, so "All,New,Hot" gives three tabs; spaces stay part of the
     * label.
     */
    private String[] items;//菜单条目
    private int mItemSelectedColor;//选项卡颜色
    /**
     * Starts at 0 to match the initial selection, so tapping the first tab before any other does
     * nothing.
     */
    private int oldPos = 0;//上一次点击的位置
    private Resources mRes;
    private Context mContext;

    public TabSegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mRes = mContext.getResources();
        getConfig(context, attrs);
        initView();
    }

    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.tabSegment);
        // initView reads items.length, so tab_items must be present in the layout XML; the
        // selected colour is read only in that case, falling back to colour c2.
        if (arr.hasValue(R.styleable.tabSegment_tab_items)) {
            String string = arr.getString(R.styleable.tabSegment_tab_items);
            items = string.split(",");
            mItemSelectedColor = arr.getColor(R.styleable.tabSegment_item_selected_color, getResources().getColor(R.color.c2));
        }
        arr.recycle();
    }

    private void initView() {
        int count = items.length;
        //拆分个数
        for (int i = 0; i < count; i++) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Every tab gets MATCH_PARENT with weight 1, so each takes an equal share of the row.
            params.weight = 1;
            String item = items[i];
            RelativeLayout relativeLayout = new RelativeLayout(mContext);//每一项是一个Relativelayout.
            //添加标题
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView title = new TextView(mContext);
            // Text size is set in pixels, taken directly from the x50 dimension resource.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRes.getDimensionPixelSize(R.dimen.x50));
            title.setText(item);
            title.setGravity(Gravity.CENTER);
            titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(title, titleParams);

            //添加下面的线
            RelativeLayout.LayoutParams wordparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mRes.getDimensionPixelSize(R.dimen.y6));
            //将线移动到View下部的中间位置
            wordparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            wordparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            TextView word = new TextView(mContext);
            word.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRes.getDimensionPixelSize(R.dimen.x50));
            // The underline is an empty TextView whose width comes from minEms, so it follows the
            // label length plus one em; a two-character label gives a three-em bar.
            word.setMinEms(item.length() + 1);
            relativeLayout.addView(word, wordparams);

            //添加中间的分割线，最后一个除外
            if (i < count - 1) {
                // The divider is x1 wide and y108 tall, pinned to the right edge and vertically
                // centred.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(mRes.getDimensionPixelSize(R.dimen.x1), mRes.getDimensionPixelSize(R.dimen.y108));
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                TextView line = new TextView(mContext);
                line.setBackgroundColor(mRes.getColor(R.color.c4));
                relativeLayout.addView(line, rlp);
            }

            // The id doubles as the tab position that the click listener reads back, so ids run
            // from 0 to count-1.
            relativeLayout.setId(i);
            relativeLayout.setOnClickListener(clickListener);
            addView(relativeLayout, params);
        }
        // A direct call, so the listener is not told about this default choice.
        setSelected(0);//默认选择第一个
    }

    //每一项的点击监听
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = view.getId();
            // Re-tapping the current tab is ignored; the stored position is updated before the
            // repaint and the callback.
            if (oldPos != position) {
                oldPos = position;
                setSelected(position);
                if (null != onTypeItemClickListener) {
                    onTypeItemClickListener.onItemClick(position);
                }
            }
        }
    };

    /**
     * @param position 点击的位置
     */
    private void setSelected(int position) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Relies on the child order built in initView: index 0 is the title and index 1 the
            // underline.
            RelativeLayout view = (RelativeLayout) this.getChildAt(i);
            TextView tv = (TextView) view.getChildAt(0);
            TextView line = (TextView) view.getChildAt(1);
            if (i == position) {
                tv.setTextColor(mItemSelectedColor);
                line.setBackgroundColor(mItemSelectedColor);
                line.setVisibility(VISIBLE);
                continue;
            }
            // Unselected tabs use colour c4 and hide their underline with GONE.
            tv.setTextColor(mRes.getColor(R.color.c4));
            line.setVisibility(GONE);
        }
    }

    private OnTypeItemClickListener onTypeItemClickListener;

    public OnTypeItemClickListener getOnTypeItemClickListener() {
        return onTypeItemClickListener;
    }

    public void setOnTypeItemClickListener(OnTypeItemClickListener onTypeItemClickListener) {
        this.onTypeItemClickListener = onTypeItemClickListener;
    }

    public interface OnTypeItemClickListener {
        /**
         * position is the zero-based index of the newly selected tab.
         */
        void onItemClick(int position);
    }
}

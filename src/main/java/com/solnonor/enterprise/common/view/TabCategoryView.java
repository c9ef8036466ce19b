/*
 * Horizontally scrolling tab strip that inflates one item per string into a single horizontal
 * LinearLayout and marks the selected one with a colour, bold text and a visible underline.
 * updateItem rebuilds every tab and records the selected index, while updateSelectedStatus
 * restyles the existing tabs by index without rebuilding. Both scroll so the selected tab sits two
 * item widths from the left edge, using the width computed by the last updateItem. Clicks only
 * report the tab's index, stored as its tag, to the listener; the view does not change its own
 * selection on click.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.DisplayUtil;

import java.util.ArrayList;

public class TabCategoryView extends HorizontalScrollView implements View.OnClickListener {

    private CategoryClickListener mListener;
    private LinearLayout mLinearLayout;
    private int mSelectedColor;
    private int mNormalColor;
    private Context mContext;
    /**
     * Not reset by updateItem, so it keeps the old index if no string matches selectedItem.
     */
    private int mSelectedPos;
    /**
     * Display width divided by item count, used as the scroll step even in SELF_ADAPTION mode
     * where tabs wrap their text.
     */
    private int mItemWidth;
    private int mType = DIVIDE_EQUALLY;

    /**
     * DIVIDE_EQUALLY gives each tab an equal share of the display width; SELF_ADAPTION wraps the
     * text and adds fixed side margins.
     */
    public static int DIVIDE_EQUALLY = 1;
    public static int SELF_ADAPTION = 2;

    public TabCategoryView(Context context) {
        super(context, null);
        mContext = context;
        initView();
    }

    public TabCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * 设置排版方式
     */
    public void setLayoutType(int type) {
        // Read only while building tabs, so it takes effect on the next updateItem.
        this.mType = type;
    }

    private void initView() {
        // Default colours; setSelectColor can replace them, but existing tabs keep their colours
        // until restyled.
        mSelectedColor = mContext.getResources().getColor(R.color.c47);
        mNormalColor = mContext.getResources().getColor(R.color.c4);
        mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView takes one direct child, so every tab goes into this layout.
        addView(mLinearLayout);
    }

    public void updateItem(ArrayList<String> list, String selectedItem, boolean showLeftIcon) {
        updateItem(list, selectedItem, showLeftIcon, false);
    }

    public void updateItem(ArrayList<String> list, String selectedItem, boolean showLeftIcon, boolean all) {
        // An empty list leaves the current tabs untouched.
        if (!list.isEmpty()) {
            if (showLeftIcon) {
                // Extra right padding adds scrollable space after the last tab when showLeftIcon
                // is set.
                mLinearLayout.setPadding(0, 0, (int) mContext.getResources().getDimension(R.dimen.x160), 0);
            } else {
                mLinearLayout.setPadding(0, 0, 0, 0);
            }
            mLinearLayout.removeAllViews();
            int size = list.size();
            // Example: a 1080-pixel display with 4 items gives 270 each; integer division drops
            // any remainder.
            mItemWidth = DisplayUtil.getWindowDisplayWidth(mContext) / size;
            LinearLayout.LayoutParams params;
            for (int i = 0; i < size; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.tab_category_item_view, null);
                if(mType == DIVIDE_EQUALLY){
                    params = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                }else{
                    params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                    params.leftMargin = (int) mContext.getResources().getDimension(R.dimen.x38);
                    params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.x38);
                }
                TextView categoryName = (TextView) view.findViewById(R.id.category_name);
                String s = list.get(i);
                categoryName.setText(s);
                TextView underLine = (TextView) view.findViewById(R.id.under_line);
                underLine.setBackgroundColor(mSelectedColor);
                // Keeps the underline at least as many ems wide as the label has characters.
                underLine.setMinEms(s.length());
                // Matching is by text, so with duplicate strings every match is styled as selected
                // and the last one sets the index.
                if (selectedItem.equals(s)) {
                    mSelectedPos = i;
                    categoryName.setTextColor(mSelectedColor);
                    categoryName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    underLine.setVisibility(VISIBLE);
                } else {
                    categoryName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    categoryName.setTextColor(mNormalColor);
                    underLine.setVisibility(INVISIBLE);
                }
                // onClick reads this tag back as the position it reports.
                view.setTag(i);
                view.setOnClickListener(this);
                View view1 = view.findViewById(R.id.split_line);
                // The split line appears only when all is true, and never after the last tab.
                if (all && i < size - 1) {
                    view1.setVisibility(VISIBLE);
                } else {
                    view1.setVisibility(INVISIBLE);
                }
                mLinearLayout.addView(view, params);
            }
            invalidate();
            // Scrolling is deferred one second, after the new tabs can be laid out; selected index
            // 4 with 270-pixel items scrolls to 540.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSelectedPos >= 2) {
                        scrollTo((mSelectedPos - 2) * mItemWidth, 0);
                    } else {
                        scrollTo(0, 0);
                    }
                }
            }, 1000);
        }
    }

    public void updateSelectedStatus(int pos) {
        // A pos outside the tab range leaves every tab unselected but still scrolls.
        this.mSelectedPos = pos;
        int count = mLinearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mLinearLayout.getChildAt(i);
            TextView name = (TextView) view.findViewById(R.id.category_name);
            TextView underLine = (TextView) view.findViewById(R.id.under_line);
            if (i == pos) {
                name.setTextColor(mSelectedColor);
                name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                underLine.setVisibility(VISIBLE);
            } else {
                name.setTextColor(mNormalColor);
                name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                underLine.setVisibility(INVISIBLE);
            }
        }
        // Same scroll rule as updateItem but immediate, since the tabs already exist.
        if (mSelectedPos >= 2) {
            scrollTo((mSelectedPos - 2) * mItemWidth, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // updateItem stored an Integer tag on every tab, so this unboxing cast holds.
            int pos = (int) v.getTag();
            mListener.onCategoryClick(pos);
        }
    }

    public void setCategoryClickListener(CategoryClickListener listener) {
        this.mListener = listener;
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    public void setSelectColor(int selectRes, int un_select) {
        // Takes colour resource ids, not colour values.
        mSelectedColor = this.getResources().getColor(selectRes);
        mNormalColor = this.getResources().getColor(un_select);
    }

}

/*
 * A horizontally scrolling strip of image category tabs, held inside a single horizontal
 * LinearLayout. updateItem rebuilds every tab from parallel name and image lists. It marks the tab
 * whose name matches the selection and, after a one-second delay, scrolls so the selected tab sits
 * two tab-widths from the left. updateSelectedStatus moves the highlight by index and scrolls at
 * once. setOffsetY shrinks or restores the strip height between 67.6% and 100% of the tab height
 * from cumulative drag values, and setActionDown resets the drag reference. Tab clicks report the
 * tab's index through CategoryClickListener.
 */
package com.solnonor.enterprise.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ImageLoader;

import java.util.ArrayList;

/**
 * 类似头条 图片tab的横向滚动view
 *
 */
public class ImageTabCategoryView extends HorizontalScrollView implements
        View.OnClickListener {
    private Context mContext;
    private LinearLayout mLinearLayout;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Current strip height, always mItemHeight multiplied by mScale.
     */
    private int mDisplayHeight;
    private int mSelectedPos;
    /**
     * Both colors come from R.color.c20, so selected and normal tabs differ only by bold text and
     * the underline.
     */
    private int mSelectedColor;
    private int mNormalColor;
    /**
     * Kept between 0.676 and 1.0 by setOffsetY.
     */
    private float mScale = 1.0f;
    /**
     * Last changeY applied in the current drag; setOffsetY uses the difference from it.
     */
    private float mLastY = 0f;
    private CategoryClickListener mListener;

    public ImageTabCategoryView(Context context) {
        super(context, null);
        this.mContext = context;
        initView();
    }

    public ImageTabCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mItemWidth = (int) mContext.getResources().getDimension(R.dimen.x308);
        mItemHeight = (int) mContext.getResources().getDimension(R.dimen.x167);
        mSelectedColor = mContext.getResources().getColor(R.color.c20);
        mNormalColor = mContext.getResources().getColor(R.color.c20);
        mDisplayHeight = (int) (mItemHeight * mScale);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mDisplayHeight);
        mLinearLayout = new LinearLayout(mContext);
        mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The LinearLayout is the only direct child, as a HorizontalScrollView allows only one.
        addView(mLinearLayout, params);
    }

    /**
     * 更新品类数据
     *
     * @param categoryList  品类列表
     * @param imgList       品类图片列表
     * @param selectedCategory 选中的品类 name
     */
    public void updateItem(final ArrayList<String> categoryList,
                           ArrayList<String> imgList, String selectedCategory) {
        // An empty list returns without clearing, so the previous tabs stay on screen; imgList
        // needs at least as many entries, and selectedCategory must be non-null.
        if (categoryList.isEmpty()) {
            return;
        }

        mLinearLayout.removeAllViews();

        int size = categoryList.size();
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(mContext).inflate(
                    R.layout.image_tab_category_item_lay, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // Each tab gets an x10 left margin, and the last tab also gets an x25 right margin.
            params.leftMargin = (int) mContext.getResources().getDimension(
                    R.dimen.x10);
            if (i == size - 1) {
                params.rightMargin = (int) mContext.getResources()
                        .getDimension(R.dimen.x25);
            }

            ImageView bgView = (ImageView) itemView.findViewById(R.id.bg_view);
            // 加载图片 imgList
            ImageLoader.loadOriginImg(imgList.get(i), mContext, bgView,
                    R.drawable.pictorial_default);

            // 品类名字
            TextView textView = (TextView) itemView
                    .findViewById(R.id.category_name);
            String categoryName = categoryList.get(i);
            textView.setText(categoryName);
            TextView underLine = (TextView) itemView.findViewById(R.id.under_line);
            underLine.setBackgroundResource(R.drawable.white_rectangle_bg);
            // Matching is by name; if names repeat, the last match sets mSelectedPos, and if none
            // match, mSelectedPos keeps its old value.
            if (selectedCategory.equals(categoryName)) {
                mSelectedPos = i;
                textView.setTextColor(mSelectedColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                underLine.setVisibility(View.VISIBLE);
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(mNormalColor);
                underLine.setVisibility(View.INVISIBLE);
            }

            // The index stored here is what onClick reports.
            itemView.setTag(i);

            itemView.setOnClickListener(this);
            mLinearLayout.addView(itemView, params);
        }
        invalidate();

        // The scroll is delayed 1000 ms so the new tabs can be laid out first; margins are
        // ignored, so selecting tab 5 scrolls to 3 * mItemWidth.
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

    /**
     * 更新当前选中的品类
     *
     * @param currPos 当前位置
     */
    public void updateSelectedStatus(final int currPos) {
        // currPos is not range-checked; an out-of-range value highlights no tab but still scrolls.
        mSelectedPos = currPos;

        int childCount = mLinearLayout.getChildCount();
        for (int position = 0; position < childCount; position++) {
            View childView = mLinearLayout.getChildAt(position);

            TextView textView = (TextView) childView
                    .findViewById(R.id.category_name);
            TextView underLine = (TextView) childView.findViewById(R.id.under_line);
            if (position == currPos) {
                textView.setTextColor(mSelectedColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                underLine.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(mNormalColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                underLine.setVisibility(View.INVISIBLE);
            }
        }

        // Same rule as in updateItem, but immediate: positions 0 and 1 scroll to the start.
        if (mSelectedPos >= 2) {
            scrollTo((mSelectedPos - 2) * mItemWidth, 0);
        } else {
            scrollTo(0, 0);
        }
    }

    /**
     * 设置滑动的偏移量
     *
     * @param changeY 偏移值
     */
    public void setOffsetY(float changeY) {
        // Returns without change when already full and changeY grows, already at minimum and
        // changeY shrinks, or changeY is zero; mLastY is then left unchanged.
        if ((mScale >= 1.0f && changeY > 0)
                || (mScale <= 0.676f && changeY < 0)
                || !(Math.abs(changeY) > 0))
            return;

        // Every 300 units of change shift the scale by 1.0; for example, with mLastY 0 and changeY
        // -60, mScale goes from 1.0 to 0.8.
        float offsetY = changeY - mLastY;
        mScale += offsetY / 300;
        if (mScale > 1.0f) {
            mScale = 1f;
        } else if (mScale < 0.676f) {
            mScale = 0.676f;
        }

        // The strip height follows mScale, so a 0.8 scale gives 80% of the item height, truncated
        // to an int.
        mDisplayHeight = (int) (mItemHeight * mScale);
        ViewGroup.LayoutParams layoutParams = mLinearLayout.getLayoutParams();
        layoutParams.height = mDisplayHeight;
        mLinearLayout.setLayoutParams(layoutParams);
        mLastY = changeY;
    }

    /**
     * 重置 mLastY
     */
    public void setActionDown() {
        // Call this when each drag starts, so the first setOffsetY delta is measured from 0.
        mLastY = 0;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored; the tag is the index set in updateItem.
        if (null != mListener) {
            int currentPos = (Integer) v.getTag();
            mListener.onCategoryClick(currentPos);
        }
    }

    public interface CategoryClickListener {
        /**
         * 品类点击事件
         *
         * @param currentPos 当前位置
         */
        void onCategoryClick(final int currentPos);
    }

    public void setCategoryClickListener(CategoryClickListener listener) {
        mListener = listener;
    }
}

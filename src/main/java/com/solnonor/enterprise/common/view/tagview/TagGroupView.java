/*
 * Shows a list of TagBean objects as selectable TextView tags that flow into rows, and counts how
 * many are selected against an optional limit. setTags rebuilds the children through init, which
 * selects every tag when isAllSelected is set, or otherwise those whose owner is "0", and sets
 * selectedCount to match. Clicks go through TagClick, which toggles a tag, checks maxSelectedCount
 * together with the count reported for a linked group, and shows a toast when the limit refuses a
 * selection. Selection is written back into the beans as isSelected and owner. onMeasure caps the
 * height at mMaxLines rows when set and caches mWidth, which onLayout uses to wrap rows from the
 * left, or from the right edge for "right".
 */
package com.solnonor.enterprise.common.view.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnonor.enterprise.common.R;
import com.solnonor.enterprise.common.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 用于展示普通的标签组
 */
public class TagGroupView extends ViewGroup {

    /**
     * Read only by init, so it must be set before setTags to take effect; it marks every tag
     * selected.
     */
    private boolean isAllSelected = false;//是否点击选中全部标签
    /**
     * Also read only by init. When false, no click listener is attached, so tags cannot be toggled
     * by touch.
     */
    private boolean itemClickable = true;//默认置为可点击状态
    private ArrayList<TagBean> mTagsArray;
    private int mWidth;
    private int mSelectedRes = 0;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mHorizontalPadding;
    private int mVerticalPadding;
    /**
     * 0 means no row limit. Only measureMore reads it, so onLayout still places children past the
     * limit.
     */
    private int mMaxLines;
    private int mNormalRes = 0;
    //标签文字大小
    private int mTagTextSize;
    //标签颜色
    private int mNormalColor;
    private int mSelectedColor;
    //标签边框宽度
    private int mTagPadding;
    /**
     * Set whenever setSelectedStatus selects a view. Deselecting there does not clear it, so it
     * can refer to an unselected view or to one already removed by init.
     */
    private TextView mLastSelectedView;
    private OnTagClickListener mListener = null;
    //标签方向，从左开始或从右开始
    private String mOrientationStart;
    //该标签组最多只能选择maxSelectedCount个标签
    private int maxSelectedCount = 0;
    //已选择标签的数目
    private int selectedCount = 0;
    //联动的另一标签组已选择的标签数目
    private int mComplexSelectedCount = 0;

    public TagGroupView(Context context) {
        this(context, null);
    }

    public TagGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable
                .tagGroupView);
        mNormalColor = attributeArray.getColor(R.styleable.tagGroupView_tagTextColor, context
                .getResources().getColor(R.color.c4));
        mSelectedColor = attributeArray.getColor(R.styleable.tagGroupView_tagSelectedTextColor,
                context.getResources().getColor(R.color.c20));
        mHorizontalSpacing = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_horizontalSpacing, 65);
        mVerticalSpacing = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_verticalSpacing, 50);
        mHorizontalPadding = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_horizontalPadding, 0);
        mVerticalPadding = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_verticalPadding, 0);
        // maxLines defaults to 0 and orientationStart to null when absent; the other defaults are
        // raw pixels.
        mMaxLines = attributeArray.getInteger(R.styleable.tagGroupView_maxLines, 0);
        mOrientationStart = attributeArray.getString(R.styleable.tagGroupView_orientationStart);
        mTagTextSize = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_tagTextSize, 48);
        mTagPadding = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_tagPadding, 10);
        attributeArray.recycle();
    }

    public void setIsAllSelected(boolean bl) {
        isAllSelected = bl;
    }

    /**
     * 设置标签的背景，默认为tag_item_normal_bg和tag_item_selected_bg
     */
    public void setBackgroundResource (int normal, int selected) {
        this.mNormalRes = normal;
        this.mSelectedRes = selected;
    }

    /**
     * 设置标签是否可点击，默认为true，true表示可以，false表示不可以
     */
    public void setItemClickable(boolean data) {
        this.itemClickable = data;
    }

    /**
     * 设置流行标签
     */
    public void setTags(ArrayList<TagBean> data) {
        this.mTagsArray = data;
        init();
    }

    public ArrayList<TagBean> getTags() {
        return mTagsArray;
    }

    private TextView createTextView(Context context) {
        TextView tagView = new TextView(context);
        tagView.setTextColor(mNormalColor);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
        tagView.setBackgroundColor(Color.WHITE);
        // A nonzero horizontal padding switches to the explicit pair, and a vertical padding alone
        // is ignored. Otherwise horizontal padding is four times mTagPadding.
        if (mHorizontalPadding != 0) {
            tagView.setPadding(mHorizontalPadding, mVerticalPadding,
                    mHorizontalPadding, mVerticalPadding);
        } else {
            tagView.setPadding(mTagPadding * 4, mTagPadding, mTagPadding * 4, mTagPadding);
        }
        return tagView;
    }

    /**
     * Takes dimension resource ids, not pixels, and applies only to views created by the next
     * setTags.
     */
    public void setTextViewPadding(int horizontalPadding, int verticalPadding) {
        mHorizontalPadding = getResources().getDimensionPixelOffset(horizontalPadding);
        mVerticalPadding = getResources().getDimensionPixelOffset(verticalPadding);
    }

    /**
     * 设定该标签组最多只能选择maxSelectedCount个标签
     */
    public void setMaxSelectedCount(int maxCount) {
        maxSelectedCount = maxCount;
    }

    /**
     * 设置本标签组所联动的另外标签组已选择的标签数目
     */
    public void setComplexSelectedCount(int complexSelectedCount) {
        this.mComplexSelectedCount = complexSelectedCount;
        // A zero from the linked group deselects the last selected tag here. It also lowers
        // selectedCount if that tag was selected and the count is above zero.
        if (mComplexSelectedCount == 0) {
            if (null != mLastSelectedView) {
                TagBean lastTag = (TagBean) mLastSelectedView.getTag();
                if (lastTag != null && lastTag.getIsSelected() && selectedCount > 0) {
                    selectedCount --;
                }
                setSelectedStatus(mLastSelectedView, false);
            }
        }
    }

    private void init() {
        if (mTagsArray == null) {
            return;
        }
        removeAllViews();
        // The count is rebuilt below from each tag's starting state.
        selectedCount = 0;
        Context context = getContext();
        int tagsNumber = mTagsArray.size();

        for (int i = 0; i < tagsNumber; i++) {
            TextView tagView = createTextView(context);
//            如果设置的是全选。直接设置为选中状态，添加ClickListener
            TagBean tag = mTagsArray.get(i);
            tagView.setTag(tag);
            if (tag != null) {
                String tagName = tag.getName();
                final String tagId = String.valueOf(tag.getId());
                tagView.setText(tagName);
                if (itemClickable) {
                    tagView.setOnClickListener(new TagClick(tagName, tagId));
                }
            } else {
                tagView.setText("");
            }
            // isAllSelected overrides each bean's owner; otherwise owner "0" marks a tag as
            // preselected. Both paths add to selectedCount, and under isAllSelected a null entry
            // is counted too.
            if (isAllSelected) {
                setSelectedStatus(tagView, isAllSelected);
                selectedCount ++;
            } else {
                if (tag != null && "0".equals(tag.getOwner())) {
                    setSelectedStatus(tagView, true);
                    selectedCount ++;
                } else {
                    setSelectedStatus(tagView, false);
                }
            }
            TagGroupParams lp = new TagGroupParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            lp.topMargin = 69;
            addView(tagView, lp);
        }
        requestLayout();
    }

    /**
     * 设置下标的标签为选中项
     *
     * @param index
     */
    public void setSelected(int index) {
        // The count rises on every call, even if the child is already selected.
        selectedCount ++;
        setSelectedStatus((TextView) getChildAt(index), true);
    }

    /**
     * 清除所有选择
     */
    public void clearSelect() {
        // mLastSelectedView is left pointing at whichever view it held.
        for (int c = 0; c < getChildCount(); c++) {
            setSelectedStatus((TextView) getChildAt(c), false);
        }
        selectedCount = 0;
    }

    private void setSelectedStatus(TextView tv, boolean isSelected) {
        int backgroundSelector = mSelectedRes != 0 ? mSelectedRes : R.drawable
                .tag_item_selected_bg;
        int normalSelector = mNormalRes != 0 ? mNormalRes : R.drawable.tag_item_normal_bg;

        TagBean tagBean = (TagBean) tv.getTag();
        if (tagBean != null) {
            tagBean.setIsSelected(isSelected);
        }
        if (isSelected) {
            mLastSelectedView = tv;
            tv.setBackgroundResource(backgroundSelector);
            tv.setTextColor(mSelectedColor);
            //标签被选中
            if (tagBean != null) {
                tagBean.setOwner("0");
            }
        } else {
            tv.setBackgroundResource(normalSelector);
            tv.setTextColor(mNormalColor);
            //-1表示未被个人选中
            if (tagBean != null) {
                tagBean.setOwner("-1");
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = widthSize;

        if (count == 0) {
            setMeasuredDimension(widthSize, getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(widthSize, measureMore(widthSize));
        }
    }

    /**
     * add children views and get container's height
     */
    private int measureMore(int containerWidth) {
        int tmpHeight = 0;
        int tmpWidthSum = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            TagGroupView.TagGroupParams lp = (TagGroupView.TagGroupParams) child
                    .getLayoutParams();

            // Measured first with a zero, UNSPECIFIED spec for its natural size, then again with
            // that size as EXACTLY.
            child.measure(0, 0);
            final int childMeasuredWidth = child.getMeasuredWidth();
            final int childMeasuredHeight = child.getMeasuredHeight();
            lp.setup(childMeasuredWidth, childMeasuredHeight);
            int widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            int childTotalSpace = child.getMeasuredWidth();
            // A child starts a new row when the running width minus the trailing spacing passes
            // containerWidth. The sum then restarts at this child's width plus spacing.
            tmpWidthSum += childTotalSpace + mHorizontalSpacing;
            //换行
            if (tmpWidthSum - mHorizontalSpacing > containerWidth) {
                tmpWidthSum = child.getMeasuredWidth() + mHorizontalSpacing;
                if (mMaxLines > 0) {
                    // With a row limit, line is the average row height of what has been measured
                    // so far. Once it reaches a row height, mMaxLines rows are full and measuring
                    // stops, leaving later children unmeasured. Example with mMaxLines 2, heigh 60
                    // and spacing 50: the first wrap gives (60-50)/2=5 and adds a row to reach
                    // 170; the next gives (170-50)/2=60, so it stops at 170.
                    int line = (tmpHeight - ((mMaxLines - 1) * mVerticalSpacing)) / mMaxLines;
                    if (line >= lp.heigh) {
                        break;
                    }
                    tmpHeight += lp.heigh + mVerticalSpacing;
                } else {
                    tmpHeight += lp.heigh + mVerticalSpacing;
                }
            }
            // Before any wrap, the height is the first child's height, so n equal rows of h give
            // n*h plus (n-1) vertical spacings.
            if (tmpHeight == 0) {
                tmpHeight = lp.heigh;
            }
        }
        return tmpHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        // In right mode the cursor starts at the right edge and moves left.
        int tmpLeftSpace = "right".equals(mOrientationStart) ? mWidth : 0;
        int tmpTopSpace = 0;
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            TagGroupParams lp = (TagGroupParams) child.getLayoutParams();

            if ("right".equals(mOrientationStart)) {
                // A child that would cross the left edge starts a new row at mWidth. Example with
                // mWidth 500, spacing 65 and children 200 wide: the first goes at 300..500 with
                // the cursor at 235, the second at 35..235 with the cursor at -30, and the third
                // wraps.
                if (tmpLeftSpace - lp.width < 0) {
                    tmpLeftSpace = mWidth;
                    tmpTopSpace = tmpTopSpace + lp.heigh + mVerticalSpacing;
                }
                child.layout((tmpLeftSpace - lp.width), tmpTopSpace, tmpLeftSpace, tmpTopSpace +
                        lp.heigh);
                tmpLeftSpace = (tmpLeftSpace - lp.width - mHorizontalSpacing);
            } else {
                if (tmpLeftSpace + lp.width > mWidth) {
                    tmpLeftSpace = 0;
                    tmpTopSpace = tmpTopSpace + lp.heigh + mVerticalSpacing;
                }
                child.layout(tmpLeftSpace, tmpTopSpace, tmpLeftSpace + lp.width, tmpTopSpace +
                        lp.heigh);
                tmpLeftSpace = tmpLeftSpace + lp.width + mHorizontalSpacing;
            }
        }
    }

    /**
     * width hides the inherited LayoutParams.width, so lp.width here is the measured width from
     * setup; heigh is the measured height.
     */
    class TagGroupParams extends MarginLayoutParams {

        int width;
        int heigh;

        TagGroupParams(int width, int height) {
            super(width, height);
        }

        void setup(int width, int height) {
            this.width = width;
            this.heigh = height;
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    /**
     * Called for each accepted click, selection or deselection, with the id and name captured in
     * init. Refused selections do not call it.
     */
    public interface OnTagClickListener {

        void onTagClick(String tagId, String tagName);
    }

    class TagClick implements View.OnClickListener {
        private String mTagName;
        private String mTagId;

        public TagClick(String tagName, String tagId) {
            this.mTagName = tagName;
            this.mTagId = tagId;
        }

        @Override
        public void onClick(View v) {
            TextView clickTv = (TextView) v;
            TagBean clickTag = (TagBean) clickTv.getTag();
            // clickTag is never null here, because init attaches a listener only for non-null
            // tags.
            boolean isSelected = clickTag.getIsSelected();

            // Single-choice swap: with a limit of 1 and a previously selected view, clicking an
            // unselected tag deselects the old one, notifies, then selects the new one.
            // selectedCount is left unchanged.
            if (maxSelectedCount == 1 && mLastSelectedView != null && isSelected == false) {
                setSelectedStatus(mLastSelectedView, false);
                if (null != mListener) {
                    mListener.onTagClick(mTagId, mTagName);
                }
                setSelectedStatus(clickTv, true);
            } else {
                // The count is moved first and checked afterwards. A selection adds one while the
                // count is at most the limit; anything else removes one if the count is above
                // zero.
                if (!isSelected && selectedCount <= maxSelectedCount) {
                    selectedCount ++;
                } else if (selectedCount > 0) {
                    selectedCount --;
                }
//                该标签组最多只能选择maxSelectedCount个标签
                if (maxSelectedCount != 0 && (selectedCount > maxSelectedCount
                        || mComplexSelectedCount >= maxSelectedCount)
                        && isSelected == false) {
                    // Reached when a selection is refused: a limit is set and either this group
                    // now exceeds it or the linked group already holds that many. The increment is
                    // undone and the view stays as it was. Example: with limit 3 and count 3 the
                    // click raises the count to 4, the check fails, and it returns to 3 with a
                    // toast.
                    selectedCount --;
                    ToastUtils.showStringToast("最多只能选择" + maxSelectedCount + "标签");
                } else {
                    if (null != mListener) {
                        mListener.onTagClick(mTagId, mTagName);
                        // Deselecting clears mLastSelectedView, but only when a listener is set.
                        if (isSelected == true) {
                            mLastSelectedView = null;
                        }
                    }
                    // Toggles the view; a selection also makes it mLastSelectedView.
                    setSelectedStatus(clickTv, !isSelected);
                }
            }
        }
    }
}

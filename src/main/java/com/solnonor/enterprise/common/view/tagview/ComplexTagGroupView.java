/*
 * Shows a list of TagBean objects as clickable TextView children that flow left to right and wrap
 * into rows. setTags stores the list and a type, then rebuilds the children through init. In
 * ADD_TAG mode every tag starts selected and one extra tag named 自定义 with ADD_TAG_ID is added at
 * the end; with any other type every tag starts unselected. setSelectedStatus writes the selection
 * back into each TagBean, so the list returned by getTags reflects it. onMeasure caches the width
 * in mWidth, which onLayout uses to wrap rows, and clicks only report the tag's id, name and
 * current type to the listener.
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

import java.util.ArrayList;

/**
 * 用于标签组合展示（个人标签+其他标签组）
 */
public class ComplexTagGroupView extends ViewGroup {

    /**
     * 新增标签类型
     */
    public final static int ADD_TAG = 1;
    /**
     * 选取标签类型
     */
    public final static int CHOOSE_TAG = 2;
    /**
     * Id given to the added custom tag; the listener receives it when that tag is clicked.
     */
    public final static String ADD_TAG_ID = "-991";
    /**
     * Width from the latest onMeasure. onLayout wraps rows against it, and it stays 0 until the
     * first measure.
     */
    private int mWidth;
    /**
     * Zero means setSelectedStatus falls back to R.drawable.tag_item_selected_bg; mNormalRes works
     * the same way with tag_item_normal_bg.
     */
    private int mSelectedRes = 0;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private int mNormalRes = 0;
    /**
     * Pixel size, applied with COMPLEX_UNIT_PX so no further scaling happens.
     */
    private int mTagTextSize;
    //标签颜色
    private int mNormalColor;
    private int mSelectedColor;
    //标签边界宽度
    private int mTagPadding;
    /**
     * While null, clicks on tags do nothing.
     */
    private OnTagClickListener mListener = null;
    //标签单机类型
    private int mTagType;

    /**
     * Held by reference: its TagBeans are also the view tags, so their selected flag and owner are
     * changed in place.
     */
    private ArrayList<TagBean> mTagsArray;

    public ComplexTagGroupView(Context context) {
        this(context, null);
    }

    public ComplexTagGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComplexTagGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // When an attribute is absent the defaults are raw pixels: 65 horizontal spacing, 50
        // vertical spacing, 48 text size and 10 padding. Colors fall back to R.color.c4 and
        // R.color.c20.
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
        mTagTextSize = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_tagTextSize, 48);
        mTagPadding = attributeArray.getDimensionPixelSize(R.styleable
                .tagGroupView_tagPadding, 10);
        // Every value is read before recycle, because the TypedArray must not be used after it.
        attributeArray.recycle();
    }

    /**
     * 设置标签的背景，默认为tag_item_normal_bg和tag_item_selected_bg
     */
    public void setBackgroundResource (int normal, int selected) {
        // Only stored. Current children keep their backgrounds until setTags rebuilds them,
        // because the ids are looked up in setSelectedStatus.
        this.mNormalRes = normal;
        this.mSelectedRes = selected;
    }

    /**
     * 设置流行标签
     */
    public void setTags(ArrayList<TagBean> data, int type) {
        // A null list makes init return early, which leaves the existing children in place.
        this.mTagsArray = data;
        this.mTagType = type;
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
        // Horizontal padding is four times mTagPadding; with the default 10 that gives 40 px left
        // and right and 10 px top and bottom.
        tagView.setPadding(mTagPadding * 4, mTagPadding, mTagPadding * 4, mTagPadding);
        return tagView;
    }

    private TextView createAddTextView(Context context) {
        TextView tagView = new TextView(context);
        tagView.setTextColor(mNormalColor);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
        tagView.setBackgroundColor(Color.WHITE);
        // Five times mTagPadding, so the custom-tag button is wider than a normal tag: 50 px per
        // side with the default 10.
        tagView.setPadding(mTagPadding * 5, mTagPadding, mTagPadding * 5, mTagPadding);
        return tagView;
    }

    private void init() {
        if (mTagsArray == null) {
            return;
        }
        // Children are rebuilt from scratch on every call, so old click listeners and selection
        // styling are dropped.
        removeAllViews();
        Context context = getContext();
        int tagsNumber = mTagsArray.size();
        for (int i = 0; i < tagsNumber; i++) {
            TextView tagView = createTextView(context);
            TagBean tag = mTagsArray.get(i);
            tagView.setTag(tag);
            // A null entry still gets a blank child that takes part in layout but has no click
            // listener.
            if (tag != null) {
                String tagName = tag.getName();
                String tagId = String.valueOf(tag.getId());
                tagView.setText(tagName);
                tagView.setOnClickListener(new TagClick(tagName, tagId));
            } else {
                tagView.setText("");
            }
            // The type sets the starting state of every non-null tag and overwrites whatever
            // isSelected and owner the beans carried in.
            if (mTagType == ADD_TAG) {
                setSelectedStatus(tagView, true);
            } else {
                setSelectedStatus(tagView, false);
            }

            TagGroupParams lp = new TagGroupParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                    .LayoutParams.WRAP_CONTENT);
            lp.topMargin = 69;
            addView(tagView, lp);
        }

        //添加自定义标签按钮
        if (mTagType == ADD_TAG) {
            TextView addTagView = createAddTextView(context);
            // A new bean that is never put into mTagsArray, so getTags does not contain the custom
            // tag.
            TagBean addTag = new TagBean();
            addTag.setName("自定义");
            addTag.setId(ADD_TAG_ID);
            addTagView.setTag(addTag);
            addTagView.setText(addTag.getName());
            addTagView.setOnClickListener(new TagClick(addTag.getName(), addTag.getId()));
            setSelectedStatus(addTagView, false);
            TagGroupParams addLp = new TagGroupParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            addLp.topMargin = 69;
            addView(addTagView, addLp);
        }
        // Triggers onMeasure and onLayout so the new children get placed.
        requestLayout();
    }

    /**
     * 设置下标的标签为选中项
     * @param index
     */
    public void setSelected(int index) {
        // index must be a valid child index; in ADD_TAG mode the last child is the custom tag.
        setSelectedStatus((TextView) getChildAt(index), true);
    }

    /**
     * Background ids are resolved on each call, so setBackgroundResource affects later calls.
     * Owner is set to "0" when selected and "-1" otherwise, alongside the isSelected flag.
     */
    private void setSelectedStatus(TextView tv, boolean isSelected) {
        int backgroundSelector = mSelectedRes != 0 ? mSelectedRes : R.drawable
                .tag_item_selected_bg;
        int normalSelector = mNormalRes != 0 ? mNormalRes : R.drawable.tag_item_normal_bg;

        TagBean tagBean = (TagBean) tv.getTag();
        if (tagBean != null) tagBean.setIsSelected(isSelected);
        if (isSelected) {
            tv.setBackgroundResource(backgroundSelector);
            tv.setTextColor(mSelectedColor);
            //标签被选中
            if (tagBean != null) tagBean.setOwner("0");
        } else {
            tv.setBackgroundResource(normalSelector);
            tv.setTextColor(mNormalColor);
            //-1表示未被个人选中
            if (tagBean != null) tagBean.setOwner("-1");
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        mWidth = widthSize;

        if (count == 0) {
            // With no children the height is only this view's vertical padding.
            setMeasuredDimension(widthSize, getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(widthSize, measureMore(widthSize));
        }
    }

    /**
     * add children views and get container's height
     */
    private int measureMore(int containerWidth) {
        // Returns the height needed to wrap all children into rows no wider than containerWidth.
        // Each child is first measured with a zero spec, which is UNSPECIFIED mode, to get its
        // natural size. That size is stored in its params through setup, and the child is then
        // measured again with it as EXACTLY.
        int tmpHeight = 0;
        int tmpWidthSum = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            TagGroupParams lp = (TagGroupParams) child
                    .getLayoutParams();

            child.measure(0, 0);
            final int childMeasuredWidth = child.getMeasuredWidth();
            final int childMeasuredHeight = child.getMeasuredHeight();
            lp.setup(childMeasuredWidth, childMeasuredHeight);
            int widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
            int childTotalSpace = child.getMeasuredWidth();
            // The trailing spacing is subtracted before the width test. Example with width 500,
            // spacing 65 and children 200 wide: 265, then 530-65=465 fits, then 795-65=730
            // overflows, so the third child starts a new row and the sum resets to 265.
            tmpWidthSum += childTotalSpace + mHorizontalSpacing;
            //换行
            if (tmpWidthSum - mHorizontalSpacing > containerWidth) {
                tmpWidthSum = child.getMeasuredWidth() + mHorizontalSpacing;
                tmpHeight += lp.heigh + mVerticalSpacing;
            }
            // Before any wrap, the height is the first child's height. So three rows of 60 with
            // spacing 50 give 60+110+110=280.
            if (tmpHeight == 0) {
                tmpHeight = lp.heigh;
            }
        }
        return tmpHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        int tmpLeftSpace = 0;
        int tmpTopSpace = 0;
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            TagGroupParams lp = (TagGroupParams) child.getLayoutParams();

            // Same wrap rule as measureMore: a child that would pass mWidth starts a new row at x
            // 0, lowered by its own height plus vertical spacing. Positions start at 0,0, so this
            // view's padding is not applied.
            if (tmpLeftSpace + lp.width > mWidth) {
                tmpLeftSpace = 0;
                tmpTopSpace = tmpTopSpace + lp.heigh + mVerticalSpacing;
            }
            child.layout(tmpLeftSpace, tmpTopSpace, tmpLeftSpace + lp.width, tmpTopSpace + lp
                    .heigh);
            tmpLeftSpace = tmpLeftSpace + lp.width + mHorizontalSpacing;
        }
    }

    /**
     * The int field width hides the inherited LayoutParams.width, so lp.width read through this
     * type is the measured width set by setup. heigh holds the measured height, while the
     * inherited height keeps WRAP_CONTENT.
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

    public interface OnTagClickListener {
        void onTagClick(String tagId, String tagName, int tagType);
    }

    /**
     * Name and id are captured when init builds the view, but mTagType is read at click time. A
     * click does not change selection here.
     */
    class TagClick implements OnClickListener {
        private String mTagName;
        private String mTagId;

        public TagClick(String tagName, String tagId) {
            this.mTagName = tagName;
            this.mTagId = tagId;
        }

        @Override
        public void onClick(View v) {
            TagBean clickTag = (TagBean) ((TextView) v).getTag();
            if (null != mListener) {
                mListener.onTagClick(mTagId, mTagName, mTagType);
            }
        }
    }
}

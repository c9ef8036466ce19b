/*
 * Lays out a person's name one character per TextView, optionally followed by an authentication
 * badge and label or by a clickable authentication button, and wraps them into at most MAX_LINES
 * lines. initView rebuilds the children and records how many trailing items form an appended
 * block. onMeasure stores the available width, and measureMore stores the line height and line
 * count that onLayout then reads. When the name overflows the second line, layout hides the
 * characters that don't fit and turns the last one kept there into "...". The authentication
 * buttons open profile or binding screens when clicked.
 */
package com.solnonor.enterprise.stylist.ui.index.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.peafowl.doubibi.com.user.baseInfo.activity.OrganizationInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.PersonInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.StaffInfoPerfectActivity;
import android.peafowl.doubibi.com.user.baseInfo.activity.WxBindingActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.SPUtils;
import com.solnonor.enterprise.stylist.R;

/**
 * 名片展示及认证标签，限制行数，超出时显示省略号
 */

public class NameDisplayView extends ViewGroup implements View.OnClickListener {

    /**
     * Layout compares top divided by child height against MAX_LINES - 1 to recognise the last
     * allowed line.
     */
    private int MAX_LINES = 2;//要限制的总行
    /**
     * Reset to 1 and recounted on each measureMore pass; onLayout lets appended items wrap only
     * while top divided by their height is below TOTAL_LINES - 1.
     */
    private int TOTAL_LINES = 1; //实际的总行，一开始置1
    /**
     * Size taken from the last width spec, whatever its mode; onLayout wraps name characters at
     * this width.
     */
    private int mWidth;
    /**
     * initView sets it to 2 for the in-review and verified states and to 0 for the other states it
     * handles.
     */
    private int mAppendItemCount = 0; //加符号、附加图片符号总个数,主要取它们的宽作为限制。如超出2行，会出现“...”
    private int mColor2;
    private int mNameColor;
    private int mDx10;
    private int mDx15;
    private int mVerticalSpacing;
    /**
     * Tallest child height seen so far. It is only ever raised, never reset, so it carries over
     * across measure passes and initView calls.
     */
    private int mLineHeight = 0;
    /**
     * x15 whenever isNeedAuthentication is true, otherwise 0; it is added to the left of each
     * appended item.
     */
    private int mAppendItemMarginLeft = 0;
    private float mDx38;
    private float mNameTextSize;
    private Context mContext;

    /**
     * Colors and sizes are read once here and reused for every child created later.
     */
    public NameDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initResource();
    }

    /***
     * 初始化资源类型
     */
    private void initResource() {
        mNameColor = mContext.getResources().getColor(R.color.c20);
        mColor2 = mContext.getResources().getColor(R.color.c2);
        mNameTextSize = mContext.getResources().getDimension(R.dimen.x54);
        mDx38 = mContext.getResources().getDimension(R.dimen.x38);
        mDx10 = (int) mContext.getResources().getDimension(R.dimen.x10);
        mDx15 = (int) mContext.getResources().getDimension(R.dimen.x15);
        mVerticalSpacing = (int) mContext.getResources().getDimension(R.dimen.x5);
    }

    /**
     * 初始化控件
     *
     * @param nameText           名字
     * @param isAuthentication   认证状态
     * @param isNeedAuthentication  是否显示认证
     */
    public void initView(String nameText, String isAuthentication, boolean isNeedAuthentication) {
        removeAllViews();
        if (!TextUtils.isEmpty(nameText)) {
            for (int i = 0; i < nameText.length(); i++) {
                TextView nameItem = createText();
                nameItem.setText(String.valueOf(nameText.charAt(i)));
                this.addView(nameItem, new ItemParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        if (isNeedAuthentication) {//显示认证
            // This is set before the status check, so in the button states it still narrows the
            // second line by this gap in onLayout, even though no item counts as appended.
            mAppendItemMarginLeft = (int) mContext.getResources().getDimension(R.dimen.x15);
            if ("-2".equals(isAuthentication) || TextUtils.isEmpty(isAuthentication)) {//未认证
                TextView personAuthenticationtv = new TextView(mContext);
                personAuthenticationtv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDx38);
                personAuthenticationtv.setTextColor(mColor2);
                personAuthenticationtv.setText("个人认证");
                personAuthenticationtv.setId(R.id.jump_authentication);
                personAuthenticationtv.setOnClickListener(this);
                personAuthenticationtv.setPadding(mDx10 * 3, mDx10, mDx10 * 3, mDx10);
                personAuthenticationtv.setBackgroundResource(R.drawable.c2_rounder_rectagle_bg);//圆角矩形描边
                ItemParams params = new ItemParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                this.addView(personAuthenticationtv, params);

                // The button counts as an ordinary item, so it wraps and can be hidden like a name
                // character instead of having room reserved for it.
                mAppendItemCount = 0;
            } else if ("0".equals(isAuthentication) || "1".equals(isAuthentication) || "-1".equals(isAuthentication)) {// 1 已认证，0 审核中，-1 重新认证
                ImageView item2 = new ImageView(mContext);
                item2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ItemParams item2params = new ItemParams((int) mContext.getResources().getDimension(R.dimen.x62), (int) mContext.getResources().getDimension(R.dimen.y38));

                TextView item3 = new TextView(mContext);
                item3.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDx38);
                ItemParams item3params = new ItemParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if ("0".equals(isAuthentication)) { //认证中
                    item2.setImageResource(R.drawable.uncertified);
                    this.addView(item2, item2params);
                    item3.setText("认证审核中");
                    item3.setTextColor(mContext.getResources().getColor(R.color.c4));
                    this.addView(item3, item3params);
                    // Badge and label form the appended block that onLayout keeps together after
                    // the name.
                    mAppendItemCount = 2;
                } else if ("1".equals(isAuthentication)) {// 已认证
                    item2.setBackgroundResource(R.drawable.certified);
                    this.addView(item2, item2params);
                    item3.setText("已认证");
                    item3.setTextColor(mContext.getResources().getColor(R.color.c4));
                    this.addView(item3, item3params);
                    mAppendItemCount = 2;
                } else if ("-1".equals(isAuthentication)) {//重新认证
                    item3.setText("重新认证");
                    item3.setId(R.id.authentication_again);
                    item3.setOnClickListener(this);
                    item3.setTextColor(mContext.getResources().getColor(R.color.c43));
                    item3.setPadding(mDx10 * 3, mDx10, mDx10 * 3, mDx10);
                    item3.setBackgroundResource(R.drawable.c43_rounder_rectagle_bg);//圆角矩形描边

                    this.addView(item3, item3params);
                    mAppendItemCount = 0;
                } else {
                    mAppendItemCount = 0;
                }
            }
        } else {
            mAppendItemCount = 0;
            mAppendItemMarginLeft = 0;
        }
    }

    private TextView createText() {
        TextView item = new TextView(mContext);
        item.setTextColor(mNameColor);
        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNameTextSize);
        item.setBackgroundColor(Color.TRANSPARENT);
        return item;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childs = this.getChildCount();
        int width = MeasureSpec.getSize(widthMeasureSpec);  //测量宽度
        mWidth = width;
        if (childs == 0) {  //没有子孩子时，设置为零
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
        } else {
            // Height comes from the wrapped lines, but width is the unwrapped sum of all children
            // plus mDx15, so it can exceed the spec width.
            int height = measureMore(width);  //测量高度
            width = measureWidth(width);
            setMeasuredDimension(width, height); // 设置流的所有孩子的容器大小
        }
    }

    //测量高度
    private int measureMore(int width) {
        // Simulates line wrapping to find the height: with width 320, eight characters 60 wide and
        // 50 high, and spacing 5, the lines hold five and three characters and the result is 50 +
        // 55 = 105.
        int childs = this.getChildCount();//drawable 和字符的总数量
        int lineWidth = 0;//每一行的实际宽度，换行后置0
        int height = 0;//累计的高度

        TOTAL_LINES = 1;

        for (int i = 0; i < childs; i++) {
            View localView = this.getChildAt(i);
            ItemParams params = (ItemParams) localView.getLayoutParams();
            //子View先自己测算自己
            localView.measure(0, 0); //测量宽高并保存在params对象中

            params.setup(localView.getMeasuredWidth(), localView.getMeasuredHeight());
            localView.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));

            //每个子View叠加计算
            lineWidth += localView.getMeasuredWidth();
            if (lineWidth > width) {//要换行的i位置
                // height / mLineHeight counts the lines already added, so once two lines exist
                // further overflow no longer wraps and lineWidth keeps growing; nothing wraps
                // while mLineHeight is still 0.
                if (mLineHeight > 0 && (height / mLineHeight) < MAX_LINES) {//未超过最大行数时换行
                    lineWidth = localView.getMeasuredWidth();//以当前值为下行开始值
                    height += mLineHeight + mVerticalSpacing;
                    TOTAL_LINES += 1;//依次换行，实际的总行加1
                }
            }

            if (height == 0) {
                height = params.height;
            }
            if (params.height > mLineHeight) {//记录最高的子控件高度作为行高
                mLineHeight = params.height;
            }
        }
        return height;
    }

    private int measureWidth(int width) {
        int height = 0;
        int childs = this.getChildCount();
        for (int i = 0; i < childs; i++) {
            View localView = this.getChildAt(i);
            ItemParams params = (ItemParams) localView.getLayoutParams();
            localView.measure(0, 0);

            params.setup(localView.getMeasuredWidth(), localView.getMeasuredHeight());
            localView.measure(MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));

            // Sums widths without wrapping, so eight 60-wide characters give 480 before mDx15 is
            // added.
            height += localView.getMeasuredWidth();
            if (height == 0) {
                height = params.width;
            }
        }
        height += this.mDx15;//调整标签宽度
        return height;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0, width = 0, top = 0;
        int childs = this.getChildCount();//全部字符和drawable
        int appendWidth = 0;

        // appendWidth is the total width of the trailing appended block, kept free at the end of
        // the second line so name characters stop before it.
        if (mAppendItemCount > 0) {
            for (int i = (childs - mAppendItemCount); i < childs; i++) {
                ItemParams params = (ItemParams) getChildAt(i).getLayoutParams();
                appendWidth += params.width;
            }
        }

        int toPosition = -1;//指向区分两行标签的最后一个textview
        for (int i = 0; i < childs; i++) {//从前至后
            View localView = this.getChildAt(i);
            ItemParams params = (ItemParams) localView.getLayoutParams();
            //够换行时的i位置
            if ((params.width + left > mWidth) && (i < childs - mAppendItemCount)) {
                left = 0;
                top += mLineHeight + mVerticalSpacing;
            } else if (i >= (childs - mAppendItemCount)) {
                // Appended items move to a new line only when they don't fit before the reserved
                // space and the current line is above the last measured line; top / params.height
                // uses the item's own height as the line unit.
                if ((params.width + left > mWidth - appendWidth - mAppendItemMarginLeft) && (top / params.height) < TOTAL_LINES - 1) {
                    left = 0;
                    top += mLineHeight + mVerticalSpacing;
                }
            }

            int newItemAllLineWidth = 0;
            if (i >= (childs - mAppendItemCount)) {
                newItemAllLineWidth = mAppendItemMarginLeft;
                int itemTop = top + (mLineHeight - params.height) / 2;//附加项在行内垂直居中
                localView.layout(left + newItemAllLineWidth, itemTop, left + newItemAllLineWidth + params.width, itemTop + params.height);
                left +=  params.width + newItemAllLineWidth;
            } else if ((params.width + left < mWidth - appendWidth - mAppendItemMarginLeft) && (top / params.height == MAX_LINES - 1)) {
                toPosition = i;//最后一个<组装之前的单独的textview>
                localView.layout(left, top, left + params.width, top + params.height);
                left += params.width;
            } else if ((params.width + left < mWidth) && (top / params.height < MAX_LINES - 1)) {//不超过2行的正常显示
                localView.layout(left, top, left + params.width, top + params.height);
                left += params.width;
            } else {
                // Characters that fit nowhere are collapsed to an empty rectangle and left is not
                // advanced, so they take no room.
                localView.layout(0, 0, 0, 0);
            }
        }

        // With mWidth 320, characters 60 wide and 50 high, spacing 5 and twelve name characters,
        // characters 0–4 fill line one, 5–9 fill line two, 10 and 11 are hidden, and character 9
        // becomes "..."; the test requires at least one name character after toPosition.
        if (toPosition > 0 && toPosition < (childs - 1 - mAppendItemCount)) {//最后一个<组装之前的单独的textview>
            TextView itemTxetView = (TextView) getChildAt(toPosition);
            itemTxetView.setMinWidth(itemTxetView.getLayoutParams().width);
            // The replaced character keeps "..." until initView rebuilds the children.
            itemTxetView.setText("...");//超出额度，显示省略号
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 记录子控件测量后的宽高
     */
    class ItemParams extends ViewGroup.MarginLayoutParams {

        /**
         * These fields hide the inherited width and height. Reads through an ItemParams reference
         * get the values set by setup, while the constructor's sizes land only in the inherited
         * fields.
         */
        int width;

        int height;

        ItemParams(int width, int height) {
            super(width, height);
        }

        void setup(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump_authentication:
                // With no stored phone number WxBindingActivity opens; otherwise
                // StaffInfoPerfectActivity opens.
                if (TextUtils.isEmpty((String) SPUtils.get("userPhone", ""))) {
                    mContext.startActivity(new Intent(mContext, WxBindingActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, StaffInfoPerfectActivity.class));
                }
                break;
            case R.id.authentication_again:
                // The account type picks the person or the organization form; any other type does
                // nothing.
                if ("0".equals(CommonResources.getType())) {
                    Intent intent = new Intent(mContext, PersonInfoPerfectActivity.class);
                    mContext.startActivity(intent);
                } else if ("1".equals(CommonResources.getType())) {
                    Intent intent = new Intent(mContext, OrganizationInfoPerfectActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Horizontally scrolling row of recommended topic chips built from TopicItemDraftBean entries.
 * initView shows at most MAX_COUNT topics, each as a rounded chip prefixed with a hash sign, and
 * appends a chip that reports null when more topics exist than fit. Taps reach the
 * OnTopicItemClickListener set by setRecommendTopicClickListener or the public field; with none
 * set they do nothing.
 */
package com.solnonor.enterprise.stylist.ui.publish.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.topic.bean.TopicItemDraftBean;

import java.util.List;

/**
 * 发布界面，推荐展示模块
 */

public class RecommendTopicLay extends HorizontalScrollView {

    /**
     * Seven or more topics show six chips and the extra one; six or fewer show no extra chip.
     */
    private int MAX_COUNT = 6;

    private int mTextColor;

    private int mTextSize;

    private int mPx30;

    private int mPx20;

    private Context mContext;

    public OnTopicItemClickListener actionListener;

    public RecommendTopicLay(Context context) {
        super(context);
        initResource(context);
    }

    public RecommendTopicLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context);
    }

    private void initResource(Context context) {
        this.mContext = context;
        Resources resources = mContext.getResources();
        mTextColor = resources.getColor(R.color.c4);
        mTextSize = (int) resources.getDimension(R.dimen.x42);
        mPx20 = (int) resources.getDimension(R.dimen.x20);
        mPx30 = (int) resources.getDimension(R.dimen.x30);
    }

    public void initView(List<TopicItemDraftBean> topicItems) {
        // Only one direct child is allowed in a HorizontalScrollView, so the previous row is
        // removed first.
        removeAllViews();
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int count = topicItems.size();
        if (count > MAX_COUNT) {
            count = MAX_COUNT;
        }
        for (int i = 0; i < count; i++) {
            final TopicItemDraftBean topic = topicItems.get(i);
            TextView textView = getTextView();
            String title = "#" + topic.getName();
            // The hash sign counts toward the 10-character limit: a topic named with 11 letters
            // becomes the sign, its first 9 letters and an ellipsis.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            textView.setText(title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // First chip is indented three units, each later one two units, and the last topic
            // gets two units on its right.
            if (i == 0) {
                params.leftMargin = mPx20 * 3;
            } else {
                params.leftMargin = mPx20 * 2;
            }
            if (i == count - 1) {
                params.rightMargin = mPx20 * 2;
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.topicItemClick(topic);
                    }
                }
            });
            linearLayout.addView(textView, params);
        }
        // Tested against the full list size, so the extra chip appears only when topics were cut
        // off.
        if (topicItems.size() > MAX_COUNT) {
            TextView textView = getTextView();
            textView.setText("查看更多");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The previous chip already ends with a right margin, so this one needs none on its
            // left.
            params.rightMargin = mPx20 * 2;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Null signals the extra chip rather than a topic.
                        actionListener.topicItemClick(null);
                    }
                }
            });
            linearLayout.addView(textView, params);
        }
        addView(linearLayout);
    }

    /**
     * Shared chip styling, identical in colour, size, background and padding for topics and the
     * extra chip.
     */
    private TextView getTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setBackgroundResource(R.drawable.c6_rounder_rectangle_bg);
        textView.setPadding(mPx30, mPx20, mPx30, mPx20);
        return textView;
    }

    public void setRecommendTopicClickListener(OnTopicItemClickListener listener) {
        this.actionListener = listener;
    }

    public interface OnTopicItemClickListener {
        void topicItemClick(TopicItemDraftBean topic);
    }
}

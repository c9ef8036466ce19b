/*
 * Horizontally scrolling row of location chips built from a list of PoiItem results. initView
 * shows at most MAX_COUNT of them as rounded text chips and, when there are more, adds a trailing
 * chip that reports null instead of an item. Every tap goes to the OnPoiItemClickListener set
 * through setOnPoiItemClickListener or the public field, and is dropped while none is set.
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

import com.amap.api.services.core.PoiItem;
import com.solnonor.enterprise.stylist.R;

import java.util.List;

/**
 * 发布界面，荐选位置列表
 */

public class PublishLocationLay extends HorizontalScrollView {

    /**
     * With 8 items, 6 chips show plus the trailing chip; with 6 or fewer there is no trailing
     * chip.
     */
    private int MAX_COUNT = 6;

    private int mTextColor;

    private int mTextSize;

    private int mPx30;

    private int mPx20;

    private Context mContext;

    public OnPoiItemClickListener actionListener;

    public PublishLocationLay(Context context) {
        super(context);
        initResource(context);
    }

    public PublishLocationLay(Context context, AttributeSet attrs) {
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

    public void initView(List<PoiItem> poiItems) {
        // A HorizontalScrollView holds one direct child, so the old row must go before the new one
        // is added.
        removeAllViews();
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // An empty list still adds an empty row.
        int count = poiItems.size();
        if (count > MAX_COUNT) {
            count = MAX_COUNT;
        }
        for (int i = 0; i < count; i++) {
            final PoiItem poiItem = poiItems.get(i);
            TextView textView = getTextView();
            String title = poiItem.getTitle();
            // Titles over 10 characters keep their first 10 plus an ellipsis, so a 12-character
            // title ends up 13 long.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            textView.setText(title);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first chip sits three units in, later ones two apart, and the last shown item
            // adds two on its right.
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
                        actionListener.poiItemClick(poiItem);
                    }
                }
            });
            linearLayout.addView(textView, params);
        }
        // Compares the full list, not the capped count, so this chip appears only when items were
        // left out.
        if (poiItems.size() > MAX_COUNT) {
            TextView textView = getTextView();
            textView.setText("查看更多");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = mPx20 * 2;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // Null tells the listener the extra chip was tapped, not a location.
                        actionListener.poiItemClick(null);
                    }
                }
            });
            linearLayout.addView(textView, params);
        }
        addView(linearLayout);
    }

    /**
     * Every chip shares the same colour, size, rounded background and padding.
     */
    private TextView getTextView() {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        textView.setBackgroundResource(R.drawable.c6_rounder_rectangle_bg);
        textView.setPadding(mPx30, mPx20, mPx30, mPx20);
        return textView;
    }

    public void setOnPoiItemClickListener(OnPoiItemClickListener listener) {
        this.actionListener = listener;
    }

    public interface OnPoiItemClickListener {
        void poiItemClick(PoiItem item);
    }
}

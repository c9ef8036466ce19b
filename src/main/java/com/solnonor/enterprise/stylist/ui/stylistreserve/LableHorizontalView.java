/*
 * Horizontally scrolling strip of LableView date tabs, one tab per date string, each one seventh
 * of the screen width. Text styling is read once from XML attributes in init and applied to each
 * tab when initLables builds it. A tap calls the registered OnLableClickListener and then
 * setCurrentItem. setCurrentItem deselects the previous tab, selects the new one and scrolls so
 * that the new tab's left edge sits near the screen center.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.solnonor.enterprise.common.utils.DisplayUtil;
import com.solnonor.enterprise.stylist.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LableHorizontalView extends HorizontalScrollView {

	private Context mContext = null;
	private ColorStateList mColorStateList = null;
	private float mTitleTextSize;
	private float mDescTextSize;
	private LinearLayout mLableLayout = null;
	/**
	 * Seven tabs fill the screen width; initLables divides by the same count written as a literal.
	 */
	private static final int columnCount = 7;
	private LableHorizontalView.OnLableClickListener mListener = null;
	/**
	 * Index of the selected child. It starts at 0 even before any tabs exist.
	 */
	private int mCurrentItem = 0;
	private Typeface mTypeface = null;

	public LableHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		this.mContext = context;

		// Attributes are read by their position in the styleable: 4 gives the color list, 5 the
		// title size and 0 the description size. The defaults are 40 and 38 px.
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.LableHorizontalView);
		mColorStateList = a
				.getColorStateList(4);
		mTitleTextSize = a.getDimensionPixelSize(
				5, 40);
		mDescTextSize = a.getDimensionPixelSize(
				0, 38);

		a.recycle();

		setHorizontalScrollBarEnabled(false);
		mLableLayout = new LinearLayout(context);
		mLableLayout.setOrientation(LinearLayout.HORIZONTAL);
		// A HorizontalScrollView holds a single child, so every tab goes into this one horizontal
		// LinearLayout.
		addView(mLableLayout, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int currentItem) {
		int childCount = mLableLayout.getChildCount();
		// An index at or past the child count is ignored, so the selection is left as it was.
		if (currentItem >= childCount) {
			return;
		}
		// With no tabs built yet there is no child at the old index, so nothing changes.
		View currentView = mLableLayout.getChildAt(mCurrentItem);
		if (currentView == null) {
			return;
		}
		if (mCurrentItem != currentItem) {
			mLableLayout.getChildAt(mCurrentItem).setSelected(false);
		}
		this.mCurrentItem = currentItem;
		mLableLayout.getChildAt(this.mCurrentItem).setSelected(true);

		// 将选择的Tab放置在中间位置
		resetScrollLocation(mCurrentItem);
	}

	/**
	 * 将选择的Tab放置在中间位置
	 *
	 * @param currentItem
	 */
	private void resetScrollLocation(int currentItem) {
		// On a 1080 px screen, a tab whose left edge is at 900 gives x = 900 - 540 = 360. For
		// early tabs x goes negative, and smoothScrollTo keeps the scroll inside its range.
		int x = mLableLayout.getChildAt(currentItem).getLeft()
				- DisplayUtil.getWindowDisplayWidth(mContext) / 2;
		this.smoothScrollTo(x, 0);
	}

	public void initLables(ArrayList<String> labels) {
		int windowDisplayWidth = DisplayUtil.getWindowDisplayWidth(mContext);
		// A null or empty list leaves the existing tabs in place instead of clearing them.
		if (labels != null && !labels.isEmpty()) {
			mLableLayout.removeAllViews();
			int size = labels.size();
			// For example, 1080 / 7f = 154.28, which is truncated to 154 px per tab.
			int itemWidth = (int) (windowDisplayWidth / 7f);
			for (int i = 0; i < size; i++) {
				final Integer index = i;
				final LableView lableLayout = new LableView(getContext());
				// 设置表头字体
				if (mTypeface != null) {
					lableLayout.setTypeface(mTypeface);
				}
				lableLayout.setTextColor(mColorStateList);
				lableLayout.setTitleTextSize(mTitleTextSize);
				lableLayout.setDescTextSize(mDescTextSize);
				lableLayout.setText(labels.get(i));
				lableLayout.setGravity(Gravity.CENTER);
				lableLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selection changes only when a listener is registered; without one a tap
						// does nothing.
						if (mListener != null) {
							mListener.onClick(lableLayout, index);
							setCurrentItem(index);
						}
					}
				});
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				mLableLayout.addView(lableLayout, layoutParams);
			}
		}
	}

	/**
	 * index must name an existing tab. The "source_name" value goes through LableView.setText, so
	 * it only shows if it parses as "yyyy-MM-dd".
	 */
	public void updateLabels(int index, HashMap<String, String> resultJson) {
		LableView lableView = (LableView) mLableLayout.getChildAt(index);
		lableView.setText(resultJson.get("source_name"));
	}

	public void setOnLableClickListener(OnLableClickListener listener) {
		this.mListener = listener;
	}

	public interface OnLableClickListener {
		void onClick(View v, int index);
	}
}

/*
 * Two-line tab for one date. The top line shows the weekday name, or the today marker when the
 * date is today, and the bottom line shows "MM.dd". Text color comes first from the ColorStateList
 * that the strip passes in. Once setSelected runs, fixed colors replace it: the selected color for
 * the chosen tab, the highlight color for an unselected today tab, and the normal color for the
 * rest.
 */
package com.solnonor.enterprise.stylist.ui.stylistreserve;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LableView extends LinearLayout {
	private TextView mLabelTextView;
	private Context mContext;
	private float mOneDip;
	private TextView mSubTextView;

	/**
	 * These three fixed colors are resolved once in initView and used only by setSelected.
	 */
	private int mHightColor;
	private int mNormalColor;
	private int mSelectedColor;

	public LableView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	private void initView() {
		mHightColor = mContext.getResources().getColor(R.color.c10);
		mSelectedColor = mContext.getResources().getColor(R.color.c8);
		mNormalColor = mContext.getResources().getColor(R.color.c3);
		setOrientation(LinearLayout.VERTICAL);
		// mOneDip is the unit for spacing: the title has side padding of 2 units and the date line
		// a top margin of 8 units.
		mOneDip = getResources().getDimension(R.dimen.x1);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mLabelTextView = new TextView(mContext);
		mLabelTextView.setId(R.id.label_text);// 自定义的ID R.id.label_text
		mLabelTextView.setSingleLine();
		mLabelTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mLabelTextView.setPadding((int) (mOneDip * 2), 0, (int) (mOneDip * 2), 0);
		addView(mLabelTextView, layoutParams);

		mSubTextView = new TextView(mContext);
		mSubTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		subLayoutParams.topMargin = (int) (mOneDip * 8);
		addView(mSubTextView, subLayoutParams);
	}

	public void setTypeface(Typeface typeface) {
		mLabelTextView.setTypeface(typeface);
	}

	public void setTextColor(ColorStateList colorStateList) {
		mLabelTextView.setTextColor(colorStateList);
		mSubTextView.setTextColor(colorStateList);
	}

	public void setTitleTextSize(float size) {
		mLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setDescTextSize(float size) {
		mSubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	/**
	 * A string that fails to parse as "yyyy-MM-dd" prints a stack trace and leaves both lines
	 * unchanged. After a good parse, the weekday goes on top and "MM.dd" below.
	 */
	public void setText(String str) {
		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return;
		}
		SimpleDateFormat showFormat = new SimpleDateFormat("MM.dd");
		String substr = showFormat.format(date);
		mLabelTextView.setText(getDayOfWeek(date));
		mSubTextView.setText(substr);
	}

	/**
	 * Now and the given date are both formatted to day strings, so the time of day does not affect
	 * the today check. Otherwise Calendar's DAY_OF_WEEK values run from 1 for Sunday to 7 for
	 * Saturday.
	 */
	public String getDayOfWeek(Date date) {
		// 当前时间
		Calendar c = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String dateNowStr = format.format(c.getTime());
		String dateStr = format.format(date);
		if (dateNowStr.equals(dateStr))
			return "今日";
		// The same calendar is reused; the current time was already formatted above, so
		// overwriting it is harmless.
		c.setTime(date);
		int dayForWeek = c.get(Calendar.DAY_OF_WEEK);
		if (dayForWeek == 1) {
			return "周日";
		} else if (dayForWeek == 2) {
			return "周一";
		} else if (dayForWeek == 3) {
			return "周二";
		} else if (dayForWeek == 4) {
			return "周三";
		} else if (dayForWeek == 5) {
			return "周四";
		} else if (dayForWeek == 6) {
			return "周五";
		} else if (dayForWeek == 7) {
			return "周六";
		} else {
			// Empty string is a fallback for a value outside 1 to 7.
			return "";
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// Today is detected by the top line's text, so setText must run before selection for the
		// highlight color to apply.
		String todayText = mLabelTextView.getText().toString();
		if (selected) {
			mLabelTextView.setTextColor(mSelectedColor);
			mSubTextView.setTextColor(mSelectedColor);
		} else {
			if ("今日".equals(todayText)) {
				mLabelTextView.setTextColor(mHightColor);
				mSubTextView.setTextColor(mHightColor);
			} else {
				mLabelTextView.setTextColor(mNormalColor);
				mSubTextView.setTextColor(mNormalColor);
			}
		}
	}

	/**
	 * Changes only the top line; the date line keeps its color.
	 */
	public void initStyle(ColorStateList defaultTextColorStateList) {
		mLabelTextView.setTextColor(defaultTextColorStateList);
	}

	public void initStyle(ColorStateList defaultTextColorStateList,
			Typeface face) {
		mLabelTextView.setTextColor(defaultTextColorStateList);
		mLabelTextView.setTypeface(face);
	}
}

/*
 * Shows a monthly target dashboard: a dial filled by the completion ratio, plus the target and
 * achieved amounts as text. setComparisonViewData is the only entry point. It hands off to
 * initData, which derives the dial position. initView then inflates the layout on first use and
 * pushes the values into the DashboardView, and initTargetAndPerformance fills the two text
 * fields. The XML constructor only stores the context, so nothing is shown until data is set.
 */
package com.solnonor.enterprise.stylist.common.weight;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.common.DashboardView.DashboardView;
import com.solnonor.enterprise.stylist.R;

/**
 * 绩效目标 比对控件
 */

public class ComparisonViewTarget extends LinearLayout {
    private Context mContext;

    /**
     * Scale labels handed to the dial; the top label of 180% matches the 1.8 divisor used when
     * mapping percent to dial progress.
     */
    private String[] mScaleStrArray = { "0%", "30%", "60%", "90%", "120%", "150%", "180%" };

    private View mRootView;

    public ComparisonViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setComparisonViewData(int color, float completeTarget, int thisMonthTarget, double percent) {
        initData(color, completeTarget, thisMonthTarget, percent);
    }

    /**
     * color is a color resource id, not a color value. percent is a fraction where 1.0 means the
     * target is met, rescaled so 1.8 fills the dial: 0.9 gives about 50, and 2.4 gives about 133,
     * which is clamped to 100. A zero target swaps the caption for a placeholder and forces
     * percent to 0, so both the dial and the percent text read zero.
     */
    private void initData(int color, float completeTarget, int thisMonthTarget, double percent) {
        Resources res = mContext.getResources();
        int outterCircleColor = res.getColor(color);
        String innerCircleText = res.getString(R.string.target_complete_present);
        if(thisMonthTarget == 0)
        {
            innerCircleText = "暂无目标";
            percent = 0.0f;
        }
        int progress = (int) (100.0f* (float) percent / 1.8);
        initView(outterCircleColor, progress > 100 ? 100 : progress, (float) percent, innerCircleText, completeTarget,
                thisMonthTarget);
    }

    private void initView(int outterCircleColor, float progress, float percent, String innerCircleText,
            float completeTarget, int thisMonthTarget) {
        // Inflating with this as parent attaches the layout and returns this view, so later calls
        // reuse the same children instead of adding another copy.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.comparison_target, this);
        }
        DashboardView dashboardViewThisMonth = (DashboardView) mRootView.findViewById(R.id.dashboardView);
        dashboardViewThisMonth.setProgressColor(outterCircleColor);
        dashboardViewThisMonth.setText(innerCircleText);
        // The text uses the unclamped fraction times 100, so it can read beyond 180% while the
        // dial stops at its top.
        dashboardViewThisMonth.setPercentText(CommonUtils.getStringFormatString(String.valueOf(percent * 100)) + "%");
        dashboardViewThisMonth.setScaleStrArray(mScaleStrArray);
        dashboardViewThisMonth.setPercent((int) progress);
        dashboardViewThisMonth.invalidate();
        initTargetAndPerformance(completeTarget, thisMonthTarget);
    }

    private void initTargetAndPerformance(float completeTarget, int thisMonthTarget) {
        TextView targetThisMonth = (TextView) mRootView.findViewById(R.id.target_thismonth);
        TextView achievementThisMonth = (TextView) mRootView.findViewById(R.id.complete_target_thismonth);
        // A zero target shows a dash rather than 0; the achieved amount is always shown.
        targetThisMonth.setText(thisMonthTarget == 0 ? "--" : CommonUtils.getStringFormatString(String.valueOf(thisMonthTarget)));
        achievementThisMonth.setText(CommonUtils.getStringFormatString(String.valueOf(completeTarget)));
    }

}

/*
 * Dashboard card showing this month's target completion. setComparisonViewData maps the completion
 * fraction onto a gauge whose scale runs from 0% to 180%, clamping anything above that. It sets
 * the colour, title and percent label, then fills the target and completed-amount text. A zero
 * target forces a zero rate and a fixed "no target" title.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.weight;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.CommonUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.DashboardView.DashboardView;

/**
 * 介绍:本月目标完成率的kuang类
 */
public class ComparisonViewTarget extends LinearLayout {
    /**
     * Gauge labels from 0% to 180% in steps of 30%, matching the divide-by-1.8 scaling in
     * initData.
     */
    private String mScaleStrArray[] = new String[]{"0%", "30%", "60%", "90%", "120%", "150%", "180%"};
    private Context mContext;
    private View mRootView;

    public ComparisonViewTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void setComparisonViewData(int colorResourceId, float present, int target, double percentage) {
        initData(colorResourceId, present, target, percentage);
    }

    /**
     * 占比展示数据修改
     *
     * @param colorResourceId 颜色id
     * @param present         完成额
     * @param target          目标值
     * @param percentage      实际完成率
     */
    private void initData(int colorResourceId, float present, int target, double percentage) {
        Resources resources = mContext.getResources();
        int color = resources.getColor(colorResourceId);
        String title = resources.getString(R.string.target_complete_present);
        float percent = 0;//完成率 默认值为0
        // With a zero target the rate stays 0 whatever percentage is passed in, and the title is
        // replaced.
        if (target != 0) {
            percent = (float) percentage;
        } else {
            title = "暂无目标";
        }
        // Turns the fraction into gauge progress on a 0–180% scale: 0.9 gives 90 / 1.8 = 50, and
        // 2.0 gives 111, which is clamped to 100.
        int percentInt = (int) (percent * 100 / 1.8);
        if (percentInt > 100) {
            percentInt = 100;
        }
        initView(color, percentInt, percent, title, present, target);
    }

    /**
     * 设置占比
     *
     * @param color    颜色
     * @param progress 仪表盘进度
     * @param percent  完成率
     * @param title    标题
     * @param present  完成额
     * @param target   目标额
     */
    private void initView(int color, float progress, float percent, String title, float present, int target) {
        // Inflating only once lets repeated calls update the same gauge and text views.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.comparison_target, this);
        }
        DashboardView dashboardView = (DashboardView) mRootView.findViewById(R.id.dashboardView);
        dashboardView.setProgressColor(color);
        dashboardView.setText(title);
        dashboardView.setPercentText(CommonUtils.getStringFormatString(String.valueOf(percent * 100)) + "%");//设置完成率
        dashboardView.setScaleStrArray(mScaleStrArray);
        dashboardView.setPercent((int) progress);
        dashboardView.invalidate();

        initTargetAndPerformance(present, target);
    }

    /**
     * 设置目标额与完成额
     * @param present 完成额
     * @param target 目标额
     */
    private void initTargetAndPerformance(float present, int target) {
        TextView tvTarget = (TextView) mRootView.findViewById(R.id.target_thismonth);
        TextView tvPerformance = (TextView) mRootView.findViewById(R.id.complete_target_thismonth);
        // A zero target shows "--"; the completed amount is always formatted, even when it is
        // zero.
        tvTarget.setText(target == 0 ? "--" : CommonUtils.getStringFormatString(String.valueOf(target)));
        tvPerformance.setText(CommonUtils.getStringFormatString(String.valueOf(present)));
    }
}

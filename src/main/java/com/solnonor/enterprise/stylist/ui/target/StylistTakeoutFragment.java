/*
 * Shows the takeout part of a staff target result as a single total comparison. The total is
 * filled from the takeout bean, or with zeros when it or the whole result is missing.
 */
package com.solnonor.enterprise.stylist.ui.target;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;
import com.solnonor.enterprise.stylist.model.target.TakeoutBean;
import com.solnonor.enterprise.stylist.ui.target.baseview.BaseStaffTargetFragment;

/**
 * 个人业绩-外卖
 */

public class StylistTakeoutFragment extends BaseStaffTargetFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay_stylist, null);
        // mRootView is bound right at inflation, because successqueryStaffTarget sets its
        // background.
        mRootView = (LinearLayout) mView.findViewById(R.id.root_view);
        return mView;
    }


    @Override
    public void successqueryStaffTarget(StaffTargetBean staffTargetBean) {
        // The background turns white on every result, whether or not takeout data is present.
        mRootView.setBackgroundResource(R.color.white);
        if (staffTargetBean != null && staffTargetBean.getTakeout() != null) {
            TakeoutBean takeoutBean = staffTargetBean.getTakeout();
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, takeoutBean.getPerformance(), takeoutBean.getTarget(), takeoutBean.getPercentage());
        } else {
            // 目标合计
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0f, 0, 0.0);
        }
    }
}

/*
 * Shows only the comparison gauge for a staff member's takeout target, with no table or charts.
 * mRootView is bound in onCreateView, so it is ready before a result arrives in
 * successqueryStaffTarget.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.bean.target.TakeoutBean;
import com.solnonor.enterprise.manager.storeinfo.ui.target.baseview.BaseStaffTargetFragment;

@SuppressLint("ValidFragment")
public class StylistTakeoutFragment extends BaseStaffTargetFragment {

    public StylistTakeoutFragment() {
    }

    public StylistTakeoutFragment(String staffId) {
        mStaffId = staffId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_stylist_target_lay, null);
        // mRootView is bound here, not in initView, because successqueryStaffTarget uses it on
        // every result.
        mRootView = (LinearLayout) mView.findViewById(R.id.root_view);
        return mView;
    }

    @Override
    public void successqueryStaffTarget(StaffTargetBean bean) {
        // The white background is applied for every result, whether or not takeout data came back.
        mRootView.setBackgroundResource(R.color.white);
        if (bean != null && bean.getTakeout() != null) {
            // Performance, target and percentage all come from the takeout part of the result and
            // go to the shared gauge in the fixed yellow colour.
            TakeoutBean takeout = bean.getTakeout();
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, takeout.getPerformance(), takeout.getTarget(), takeout.getPercentage());
        } else {
            mComparisonViewTarget.setComparisonViewData(R.color.dashboard_yellow, 0, 0, 0.00);//未设置则显示为0
        }
    }
}

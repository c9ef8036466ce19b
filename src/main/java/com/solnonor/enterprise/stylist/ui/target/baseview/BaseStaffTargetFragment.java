/*
 * Loads a staff member's target figures for a chosen month and hands the result to subclasses
 * through successqueryStaffTarget. onActivityCreated wires the views, computes the first day of
 * last and this month, then requests this month's data. The segment control and the year-month
 * picker both funnel into requestDataAgain, which reuses the shared mParam map and mPresenter.
 * Subclasses must set mView before onActivityCreated runs, because initView looks up every widget
 * through it.
 */
package com.solnonor.enterprise.stylist.ui.target.baseview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.base.CommonResources;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.common.weight.ComparisonViewTarget;
import com.solnonor.enterprise.stylist.model.target.StaffTargetBean;
import com.solnonor.enterprise.stylist.ui.target.StaffTargetContract;
import com.solnonor.enterprise.stylist.ui.target.StaffTargetPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Description : 目标达成的基类布局，年月选择逻辑处理
 */
public abstract class BaseStaffTargetFragment extends BaseFragment implements StaffTargetContract.View {
    /**
     * 上个月的第一天
     */
    protected String mLastMonthFirstDay;
    /**
     * 当月第一天
     */
    protected String mThisMonthFirstDay;
    protected SegmentedGroup mDateSegment;
    protected Button mChooseDate;
    protected StaffTargetPresenter mPresenter;
    protected HashMap<String, String> mParam;
    /**
     * Root view that subclasses must assign; initView reads it without a null check.
     */
    protected View mView;
    protected ComparisonViewTarget mComparisonViewTarget;
    /**
     * 上月_当月_选择日期
     */
    OnSegmentClickLinstner onSegmentClickLinstner = new OnSegmentClickLinstner() {

        @Override
        public void segemntClick(int btnTag) {
            // Each branch matches the view id of a segment button: the two preset buttons re-query
            // with a precomputed "yyyy-MM-dd" first day, and the third opens the picker instead.
            if (btnTag == R.id.last_date) {//上个月第一天
                requestDataAgain(mLastMonthFirstDay);
            } else if (btnTag == R.id.current_date) {//当月第一天
                requestDataAgain(mThisMonthFirstDay);
            } else if (btnTag == R.id.choose_date) {//选择日期
                choseDate();
            }
        }
    };
    protected LinearLayout mRootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: initView needs mView, and initData reads mThisMonthFirstDay, which
        // initDate must set first.
        initView();
        initDate();
        initData();
    }

    /**
     * 获取当月/上月第一天
     */
    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 only after stepping back a month. If today is the 31st and last
        // month had 30 days, the step clamps to the 30th, setting day 1 then gives the first of
        // last month, and adding one month from the 1st always lands on the first of this month.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mLastMonthFirstDay = sdf.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        mThisMonthFirstDay = sdf.format(calendar.getTime());
    }

    protected void initData() {
        // Creates the presenter and mParam that requestDataAgain relies on; the first request
        // always asks for the current month.
        mPresenter = new StaffTargetPresenter(getActivity(), this);
        mParam = new HashMap<>();
        mParam.put("staffId", CommonResources.currentStaffId);
        mParam.put("date", mThisMonthFirstDay);
        mPresenter.queryStaffTarget(mParam);
    }

    protected void requestDataAgain(String date) {
        // The map is cleared and refilled rather than replaced, so the presenter gets the same
        // instance on every call.
        mParam.clear();
        mParam.put("staffId", CommonResources.currentStaffId);
        mParam.put("date", date);
        mPresenter.queryStaffTarget(mParam);
    }

    protected void initView() {
        mComparisonViewTarget = mView.findViewById(R.id.staff_target_comparison);
        mDateSegment = mView.findViewById(R.id.date_segment);
        mChooseDate = mView.findViewById(R.id.choose_date);
        mDateSegment.setOnSegmentClickLinstner(onSegmentClickLinstner);
    }

    private void choseDate() {
        // The button's tag holds the last picked "yyyy-MM-01" value, so the picker reopens on that
        // month; before any pick the tag is null and today's date is used.
        String initialDate = checkDate();
        if (initialDate == null) {
            initialDate = DateUtils.getCurrentDate();
        }
        DatePickerUtils.initYearMonthPicker(getActivity(), initialDate, onYearMonthPickListener);
    }

    /**
     * 选择日期回调
     */
    DatePicker.OnYearMonthPickListener onYearMonthPickListener =
            new DatePicker.OnYearMonthPickListener() {
                @Override
                public void onDatePicked(String year, String month) {
                    // With month "07", the button shows "year-07", while the tag and the request
                    // use "year-07-01", the same format as the preset first days.
                    mChooseDate.setText(year + "-" + month);
                    String date = year + "-" + month + "-01";
                    mChooseDate.setTag(date);
                    requestDataAgain(date);
                }
            };

    private String checkDate() {
        return mChooseDate.getTag() == null ? null : mChooseDate.getTag().toString();
    }

    @Override
    public void showEmptyTips() {

    }

    @Override
    public void failqueryStaffTarget(String errorMessage) {
        // The error text passed in is ignored; the same network-error toast is always shown.
        ToastUtils.showStringToast("网络错误,请稍后再试~");
    }

    @Override
    public abstract void successqueryStaffTarget(StaffTargetBean staffTargetBean);

    @Override
    public void success(Object data) {

    }

    @Override
    public void showLoading() {
        super.showLoading(null);
    }

    @Override
    public void hiddenLoading() {
        super.hideLoading();
    }

    @Override
    public void failed(String errorMessage) {

    }


}

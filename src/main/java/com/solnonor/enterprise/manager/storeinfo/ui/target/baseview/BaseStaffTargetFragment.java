/*
 * Base fragment for one staff member's monthly target screen. It keeps the staff id across state
 * saves and works out the first day of last month and of this month. Once the activity exists it
 * queries this month's target through the presenter. The segment control and a year-month picker
 * re-run the query for another month by reusing the shared parameter map. Subclasses supply mView
 * and render the result in successqueryStaffTarget.
 */
package com.solnonor.enterprise.manager.storeinfo.ui.target.baseview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.common.utils.ToastUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;
import com.solnonor.enterprise.manager.storeinfo.bean.target.StaffTargetBean;
import com.solnonor.enterprise.manager.storeinfo.contract.StaffTargetContractDetail;
import com.solnonor.enterprise.manager.storeinfo.presenter.StaffTargetPresenterDetail;
import com.solnonor.enterprise.manager.storeinfo.ui.target.weight.ComparisonViewTarget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 介绍:个人目标的基础类
 */
public abstract class BaseStaffTargetFragment extends BaseFragment  implements StaffTargetContractDetail.View{

    protected StaffTargetPresenterDetail mPresenter;
    protected String mLastMonthFirstDay,//上个月第一天  格式为:yyyy-MM-dd
            mThisMonthFirstDay;//这个月第一天  格式为:yyyy-MM-dd
    protected HashMap<String,String>mParam;
    protected String mStaffId;
    protected View mView;
    protected LinearLayout mRootView;
    protected SegmentedGroup mDateSegment;//选择上个月 本月 还是其他月
    protected Button mChooseDate;//最右侧选择月份
    protected ComparisonViewTarget mComparisonViewTarget;//目标完成情况展示

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id written in onSaveInstanceState under the same "staffId" key.
        if (savedInstanceState != null && savedInstanceState.containsKey("staffId")) {
            mStaffId = savedInstanceState.getString("staffId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("staffId", mStaffId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters. initView reads mView, which must already be set, and initDate must
        // run before initData because initData sends mThisMonthFirstDay.
        initView();
        initDate();
        initData();
    }

    private void initDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Setting day 1 after stepping back one month gives the first day of last month whatever
        // today's day is.
        c.add(Calendar.MONTH, -1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        mLastMonthFirstDay = sdf.format(c.getTime());
        // Stepping forward one month from the first of last month, then setting day 1, yields the
        // first day of the current month.
        c.add(Calendar.MONTH, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        mThisMonthFirstDay = sdf.format(c.getTime());
    }

    protected void initData() {
        mPresenter = new StaffTargetPresenterDetail(getActivity(), this);
        mParam = new HashMap<>();
        mParam.put("staffId", mStaffId);
        mParam.put("date", mThisMonthFirstDay);
        mPresenter.queryStaffTarget(mParam);
    }
    /**
     * Reuses the map and presenter created in initData, so it must not run before initData.
     * Clearing the map first leaves only the staff id and the new date in the request.
     */
    protected void requestDataAgain(String date) {
        mParam.clear();
        mParam.put("staffId", mStaffId);
        mParam.put("date", date);
        mPresenter.queryStaffTarget(mParam);
    }

    protected void initView() {
        mComparisonViewTarget = (ComparisonViewTarget) mView.findViewById(R.id.staff_target_comparison);
        mDateSegment = (SegmentedGroup) mView.findViewById(R.id.date_segment);
        mChooseDate = (Button) mView.findViewById(R.id.choose_date);

        mDateSegment.setOnSegmentClickLinstner(onSegmentClickLinstner);
    }


    /**
     * Maps segment ids to requests: last_date asks for last month, current_date for this month,
     * and choose_date opens the picker instead of querying at once.
     */
    OnSegmentClickLinstner onSegmentClickLinstner = new OnSegmentClickLinstner() {
        @Override
        public void segemntClick(int id) {
            if (id == R.id.last_date) {
                requestDataAgain(mLastMonthFirstDay);
            } else if (id == R.id.current_date) {
                requestDataAgain(mThisMonthFirstDay);
            } else if (id == R.id.choose_date) {
                choseDate();
            }
        }
    };

    private void choseDate() {
        String currentDate = DateUtils.getCurrentDate();
        DatePickerUtils.initYearMonthPicker(getActivity(), currentDate, onYearMonthPickListener);
    }

    DatePicker.OnYearMonthPickListener onYearMonthPickListener = new DatePicker.OnYearMonthPickListener() {
        @Override
        public void onDatePicked(String year, String month) {
            // Builds the first day of the picked month in the same yyyy-MM-dd form as the
            // precomputed dates (assuming the picker returns a two-digit month), shows year-month
            // on the button, and queries that month.
            String lastMonthFirstDay = year + "-" + month + "-01";
            mChooseDate.setText(year + "-" + month);
            requestDataAgain(lastMonthFirstDay);
        }
    };
    /**
     * The error text from the presenter is ignored, and a fixed toast is shown.
     */
    @Override
    public void failqueryStaffTarget(String e1) {
        ToastUtils.showStringToast("网络错误,请稍后再试~");
    }

    @Override
    public void failed(String msg) {

    }

    @Override
    public void showEmptyTips() {
    }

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
    public abstract void successqueryStaffTarget(StaffTargetBean bean);
}

/*
 * Base fragment for a staff order list that can be filtered by month. A segmented control offers
 * last month, this month, or a month picked from a picker. onCreateView keeps the inflated root.
 * onActivityCreated then runs initView, initDate and initData in that order, so views and month
 * strings exist before the subclass loads anything. Every choice becomes a "yyyy-MM-dd"
 * first-of-month string that is handed to the subclass's requestDataAgain. A picked month is also
 * stored as the choose-date button's tag and offered again the next time the picker opens.
 */
package com.solnonor.enterprise.stylist.ui.stafforder.baseview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.stafforder.StaffOrderPresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public abstract class BaseStaffOrderFragment extends BaseFragment {
    private View mView;
    protected RecyclerView mRecyclerView;
    protected StaffOrderPresenter mPresenter;
    protected RelativeLayout mStaffOrderNoRl;
    protected SegmentedGroup mDateSegment;
    protected String mLastMonthFirstDay;
    protected String mThisMonthFirstDay;
    protected Button mChooseDate;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is kept because initView looks up every child view from it; initView would fail
        // if it ran before this method.
        mView = inflater.inflate(R.layout.fragment_staff_order, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initDate runs before initData, so subclasses can read mLastMonthFirstDay and
        // mThisMonthFirstDay while loading their first data.
        initDate();
        initData();
    }

    public void initView() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recy);
        mStaffOrderNoRl = (RelativeLayout) mView.findViewById(R.id.staff_order_no_rl);
        mDateSegment = (SegmentedGroup) mView.findViewById(R.id.date_segment);
        mChooseDate = (Button) mView.findViewById(R.id.choose_date);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mDateSegment.setOnSegmentClickLinstner(onSegmentClickLinstner);
    }

    /**
     * 初始化时间
     */
    private void initDate() {
        // The calendar starts at now and moves back one month before the day is forced to 1. For
        // any day in March this yields the first of February, and a January date rolls back to
        // December of the previous year.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        //得到当前日期
        ca.add(Calendar.MONTH, -1);
        //获取上个月的日期
        ca.set(Calendar.DAY_OF_MONTH, 1);
        //获取上个月的第一天日期
        mLastMonthFirstDay = sdf1.format(ca.getTime());

        //获取当前月份第一天
        ca.add(Calendar.MONTH, +1);
        // Adding a month to the first of last month already lands on the first of this month, so
        // this set only confirms day 1.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        mThisMonthFirstDay = sdf1.format(ca.getTime());
    }

    /**
     * Segment ids map to fetch actions: the two month segments reload at once, and the choose
     * segment opens the picker and reloads only after a pick.
     */
    OnSegmentClickLinstner onSegmentClickLinstner = new OnSegmentClickLinstner() {
        @Override
        public void segemntClick(int sectionId) {
            if (sectionId == R.id.last_date) {
                requestDataAgain(mLastMonthFirstDay);
            } else if (sectionId == R.id.current_date) {
                requestDataAgain(mThisMonthFirstDay);
            } else if (sectionId == R.id.choose_date) {
                choseDate();
            }
        }
    };

    /**
     * startDate is always the first day of a month in "yyyy-MM-dd" form, built in initDate or in
     * onDatePicked.
     */
    abstract protected void requestDataAgain(String startDate);

    /**
     * 选择时间
     */
    private void choseDate() {
        // The picker starts at the last picked month if there is one, otherwise at the current
        // date.
        String currentDate = checkDate();
        if (currentDate == null)
            currentDate = DateUtils.getCurrentDate();
        DatePickerUtils.initYearMonthPicker(getActivity(), currentDate, onYearMonthPickListener);
    }

    DatePicker.OnYearMonthPickListener onYearMonthPickListener = new DatePicker.OnYearMonthPickListener() {
        @Override
        public void onDatePicked(String year, String month) {
            // The button shows only year and month, while its tag holds the full first-of-month
            // string that checkDate reads back.
            String theDay = year + "-" + month + "-01";
            mChooseDate.setText(year + "-" + month);
            mChooseDate.setTag(theDay);
            requestDataAgain(theDay);
        }
    };

    abstract protected void initData();

    /**
     * Returns null until a month has been picked, because the tag is only set in onDatePicked.
     */
    private String checkDate() {
        String chooseDate;
        if (mChooseDate.getTag() == null) {
            return null;
        }
        chooseDate = mChooseDate.getTag().toString();
        return chooseDate;
    }

}

/*
 * Base fragment for a date filter bar whose "current", "last" and "choose" buttons turn into a
 * start and end date passed to reloadData, which subclasses override to fetch data. Every click
 * from both segmented groups goes through the one listener, which branches on the clicked view id
 * and on the mode held in dateType's tag. When the optional day/month toggle is present, each mode
 * keeps its own last date and last selected button, so switching modes restores that mode's range.
 * initSetmentView must run before any click, because every handler uses the views it looks up.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.view.View;
import android.widget.Button;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.base.BaseFragment;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;

import java.util.Date;

/**
 * Description:不能直接添加使用SegmentFragment
 */

public class SegmentFragment extends BaseFragment {

    /**
     * Tag values kept on dateType to tell which mode is active; the same strings are stored in
     * queryCondition.
     */
    protected static final String KEY_DAY = "DAY";
    protected static final String KEY_MONTH = "MONTH";

    /**
     * Layout types for initSetmentView; only DAY_MONTH_SEGMENT is compared there, so any other
     * value wires just the three date buttons.
     */
    protected static final int MONTH_SEGMENT = 101;
    protected static final int DAY_MONTH_SEGMENT = 102;

    // 日期分段控件
    protected SegmentedGroup dateSegment;
    /**
     * Popup group holding the mode-switch item; it is only looked up for DAY_MONTH_SEGMENT, and
     * the date button handlers hide it.
     */
    protected SegmentedGroup dateSegmentSelect;
    // 按天/按月查询
    protected Button dateType;
    // 选择规则
    protected Button selectItem;
    // 今天/本月
    protected Button currentDate;
    // 昨天/上月
    protected Button lastDate;
    // 选择日期
    protected Button chooseDate;

    // 按天查询保存的日期
    private String day;
    // 按月查询保存的日期
    private String month;

    /**
     * Id of the button last chosen in each mode, checked again through setCheckedId when the user
     * switches back to that mode; 0 until a click sets it.
     */
    private int daySelectedId;
    private int monthSelectedId;


    /**
     * Shared by dateSegment and dateSegmentSelect, so ids from both groups arrive here.
     */
    protected OnSegmentClickLinstner linstner = new OnSegmentClickLinstner() {
        @Override
        public void segemntClick(int id) {
            int visibility = View.GONE;
            // The mode button only shows or hides the popup; it reloads nothing.
            if (id == R.id.date_type) {
                if (dateSegmentSelect.getVisibility() != View.VISIBLE) {
                    visibility = View.VISIBLE;
                }
                dateSegmentSelect.setVisibility(visibility);
                dateType.setText((dateType.getTag().toString().equals(KEY_DAY) ? "按日查询 " : "按月查询 ")
                        + (visibility == View.VISIBLE ? "\u25B2" : "\u25BC"));

            } else if (id == R.id.current_date) {
                if (selectItem != null) {
                    dateSegmentSelect.setVisibility(View.GONE);
                }
                // Today as yyyy-MM-dd, used as the base of both the day range and the month range.
                String currentDate = DateUtils.getDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
                // 按天查询
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.current_date;
                    String minDate = DateUtils.getMaxDateOrMinDateStr(currentDate, "min");
                    String maxDate = DateUtils.getMaxDateOrMinDateStr(currentDate, "max");
                    reloadData(minDate, maxDate);
                    day = currentDate;
                } else {    // 按月查询
                    monthSelectedId = R.id.current_date;
                    String startThisMonthDate = DateUtils.getAppointMonthFirstDay(currentDate);
                    // The month range ends at getMaxDateOrMinDateStr of today instead of
                    // getAppointMonthLastDay, so "this month" runs from its first day up to today.
                    String endThisMonthDate = DateUtils.getMaxDateOrMinDateStr(currentDate, "max");
                    reloadData(startThisMonthDate, endThisMonthDate);
                    month = currentDate;
                }
            } else if (id == R.id.last_date) {
                if (dateSegmentSelect != null) {
                    dateSegmentSelect.setVisibility(View.GONE);
                }
                // 按天查询
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.last_date;
                    String yesterday = DateUtils.getLastDay(DateUtils.getCurrentDate());
                    day = yesterday;
                    String minDate = DateUtils.getMaxDateOrMinDateStr(yesterday, "min");
                    String maxDate = DateUtils.getMaxDateOrMinDateStr(yesterday, "max");
                    reloadData(minDate, maxDate);
                } else {  // 按月查询
                    monthSelectedId = R.id.last_date;
                    // Unlike this month, last month uses the full span from its first to its last
                    // day.
                    String lastMonth = DateUtils.getLastMonth(DateUtils.getCurrentDate());
                    month = lastMonth;
                    String minDate = DateUtils.getAppointMonthFirstDay(lastMonth);
                    String maxDate = DateUtils.getAppointMonthLastDay(lastMonth);
                    reloadData(minDate, maxDate);
                }
            } else if (id == R.id.choose_date) {
                if (dateSegmentSelect != null) {
                    dateSegmentSelect.setVisibility(View.GONE);
                }
                // The chooseDate tag holds the last picked date, which seeds the picker; with
                // nothing picked yet it opens on the current date.
                String date = checkDate();
                if (date == null) {
                    date = DateUtils.getCurrentDate();
                }
                // 按天查询
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.choose_date;
                    // No reload happens here; the picker's callback builds the range and calls
                    // reloadData.
                    DatePickerUtils.initDatePickerPop(getActivity(), date, onYearMonthDayPickListener);
                } else {    // 按月查询
                    monthSelectedId = R.id.choose_date;
                    DatePickerUtils.initYearMonthPicker(getActivity(), date, onYearMonthPickListener);
                }
            } else if (id == R.id.date_type_select_item) {
                dateSegmentSelect.setVisibility(View.GONE);
                // Tag KEY_DAY means the user is switching from day to month mode.
                if (dateType.getTag().toString().equals(KEY_DAY)) {
                    resetChooseDate(KEY_MONTH);
                    dateType.setText("按月查询 \u25BC");
                    dateType.setTag(KEY_MONTH);
                    selectItem.setText("按日查询");
                    currentDate.setText("本月");
                    lastDate.setText("上月");
                    // A remembered month restores its full range and button; with none, the bar
                    // falls back to this month up to today.
                    if (month != null) {
                        String date = DateUtils.getDate(month, "yyyy-MM-dd");
                        String minDate = DateUtils.getAppointMonthFirstDay(date);
                        String maxDate = DateUtils.getAppointMonthLastDay(date);
                        reloadData(minDate, maxDate);
                        // resetChooseDate has just cleared the label, so it is only refilled when
                        // choose_date was the button last selected in this mode.
                        if (chooseDate.getId() == monthSelectedId) {
                            chooseDate.setText(DateUtils.getDate(month, "yyyy-MM"));
                            chooseDate.setTag(date);
                        }
                        dateSegment.setCheckedId(monthSelectedId);
                    } else {
                        resetDataWhenDateTypeChanged(KEY_MONTH);
                    }


                } else {    // 切换至 按天查询 状态
                    resetChooseDate(KEY_DAY);
                    dateType.setText("按日查询 \u25BC");
                    dateType.setTag(KEY_DAY);
                    selectItem.setText("按月查询");
                    currentDate.setText("今天");
                    lastDate.setText("昨天");
                    if (day != null) {
                        String date = DateUtils.getDate(day, "yyyy-MM-dd");
                        String minDate = DateUtils.getMaxDateOrMinDateStr(date, "min");
                        String maxDate = DateUtils.getMaxDateOrMinDateStr(date, "max");
                        reloadData(minDate, maxDate);
                        if (chooseDate.getId() == daySelectedId) {
                            chooseDate.setText(date);
                            chooseDate.setTag(date);
                        }
                        dateSegment.setCheckedId(daySelectedId);
                    } else {
                        resetDataWhenDateTypeChanged(KEY_DAY);
                    }
                }
            }
        }
    };


    /**
     * 重置日期选择按钮(已选中日期置空)
     *
     * @param queryBy
     */
    private void resetChooseDate(String queryBy) {
        // Besides the label, this sets queryCondition, which subclasses read through
        // queryCondition(); clearing the tag makes checkDate return null.
        if (queryBy.equals(KEY_DAY)) {
            queryCondition = KEY_DAY;
            chooseDate.setText("选择日期");
        } else {
            queryCondition = KEY_MONTH;
            chooseDate.setText("选择月份");
        }
        chooseDate.setTag(null);
    }

    /**
     * Looks up the bar's views inside the given root and sets dateType's tag to KEY_DAY, so a
     * toggle bar starts in day mode.
     */
    protected void initSetmentView(View view, int segmentType) {
        dateSegment = (SegmentedGroup) view.findViewById(R.id.date_segment);
        dateSegment.setOnSegmentClickLinstner(linstner);
        currentDate = (Button) view.findViewById(R.id.current_date);
        lastDate = (Button) view.findViewById(R.id.last_date);
        chooseDate = (Button) view.findViewById(R.id.choose_date);
        if (segmentType == DAY_MONTH_SEGMENT) {
            dateType = (Button) view.findViewById(R.id.date_type);
            dateType.setTag(KEY_DAY);
            dateSegmentSelect = (SegmentedGroup) view.findViewById(R.id.date_segment_select);
            dateSegmentSelect.setOnSegmentClickLinstner(linstner);
            selectItem = (Button) view.findViewById(R.id.date_type_select_item);
        }
    }

    /**
     * Returns the date string stored by a picker callback (yyyy-MM-dd for a day, yyyy-MM-01 for a
     * month), or null when none is set.
     */
    private String checkDate() {
        if (chooseDate.getTag() == null) {
            return null;
        }
        return chooseDate.getTag().toString();
    }

    /**
     * Used when the mode being switched to has no remembered date: day mode loads today's range,
     * month mode loads from the first of the month to today, and the current button is checked.
     */
    private void resetDataWhenDateTypeChanged(String queryBy) {
        String today = DateUtils.getDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        if (queryBy.equals(KEY_DAY)) {
            String minDate = DateUtils.getMaxDateOrMinDateStr(today, "min");
            String maxDate = DateUtils.getMaxDateOrMinDateStr(today, "max");
            reloadData(minDate, maxDate);
        } else {
            String startThisMonthDate = DateUtils.getAppointMonthFirstDay(today);
            String endThisMonthDate = DateUtils.getMaxDateOrMinDateStr(today, "max");
            reloadData(startThisMonthDate, endThisMonthDate);
        }
        dateSegment.setCheckedId(currentDate.getId());
    }

    /**
     * Starts as KEY_DAY, matching the tag initSetmentView puts on dateType.
     */
    private String queryCondition = KEY_DAY;

    protected String queryCondition() {
        return queryCondition;
    }

    /**
     * 根据开始日期和结束日期重新刷新数据
     *
     * @param startDate
     * @param endDate
     */
    protected void reloadData(String startDate, String endDate) {

    }

    /**
     * The day is padded to two digits, so day "7" becomes "07" in yyyy-MM-dd; the result is saved
     * in the day field so a later switch back to day mode restores it.
     */
    DatePicker.OnYearMonthDayPickListener onYearMonthDayPickListener = new DatePicker.OnYearMonthDayPickListener() {
        @Override
        public void onDatePicked(String year, String month, String day) {

            day = day.length() == 1 ? "0" + day : day;
            String date = year + "-" + month + "-" + day;
            SegmentFragment.this.day = date;
            chooseDate.setText(date);
            chooseDate.setTag(date);
            String startDate = DateUtils.getMaxDateOrMinDateStr(date, "min");
            String endDate = DateUtils.getMaxDateOrMinDateStr(date, "max");
            reloadData(startDate, endDate);
        }
    };

    /**
     * A picked month is stored as its first day, e.g. year and month followed by "-01", while the
     * button shows only year-month; the tag keeps the full date to seed the next picker.
     */
    DatePicker.OnYearMonthPickListener onYearMonthPickListener = new DatePicker.OnYearMonthPickListener() {
        @Override
        public void onDatePicked(String year, String month) {
            String date = year + "-" + month + "-01";
            SegmentFragment.this.month = date;
            chooseDate.setText(year + "-" + month);
            chooseDate.setTag(date);
            String startThisMonthDate = DateUtils.getAppointMonthFirstDay(date);
            String endThisMonthDate = DateUtils.getAppointMonthLastDay(date);
            // When isSameMonth matches the picked month against the current date, the range end
            // becomes the upper bound of the current moment instead of the month's last day.
            if (DateUtils.isSameMonth(date, DateUtils.getCurrentDate())) {
                endThisMonthDate = DateUtils.getMaxDateOrMinDate(new Date(), "max");
            }
            reloadData(startThisMonthDate, endThisMonthDate);
        }
    };

}

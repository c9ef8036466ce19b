/*
 * Base activity for screens that filter data by a day or month range using a segmented button
 * group. Subclasses call initSetmentView with the inflated segment view; it binds the buttons and
 * routes every segment click to one listener. That listener and the two date-picker callbacks turn
 * the choice into start and end strings and pass them to reloadData, which subclasses override to
 * fetch data. In day-and-month mode a dropdown switches between day and month queries, and each
 * mode's last selected segment and date are remembered, so switching back restores them.
 */
package com.solnonor.enterprise.manager.common.baseview;

import android.view.View;
import android.widget.Button;

import cn.qqtheme.framework.picker.DatePicker;

import com.solnonor.enterprise.common.base.BaseActivity;
import com.solnonor.enterprise.common.utils.DateUtils;
import com.solnonor.enterprise.manager.R;
import com.solnonor.enterprise.manager.common.segment.OnSegmentClickLinstner;
import com.solnonor.enterprise.manager.common.segment.SegmentedGroup;
import com.solnonor.enterprise.manager.common.utils.DatePickerUtils;

import java.util.Date;

/**
 * 共有弹窗筛选控件
 * <p>
 * 为日月弹窗
 */

public class SegmentActivity extends BaseActivity {
    /**
     * These are the values for the segment argument of initSetmentView. Only DAY_MONTH_SEGMENT is
     * tested; any other value binds just the three date buttons.
     */
    protected static final int MONTH_SEGMENT = 0x65;
    protected static final int DAY_MONTH_SEGMENT = 0x66;
    protected static final String KEY_MONTH = "MONTH";
    protected static final String KEY_DAY = "DAY";
    // 日月segmentGroup
    protected SegmentedGroup dateSegment;
    protected Button currentDate;
    protected Button lastDate;
    protected Button chooseDate;
    // 只有日月弹窗采用的
    protected Button dateType;
    protected SegmentedGroup dateSegmentSelect;
    protected Button selectItem;
    // 判断是否为天请求
    private String queryCondition = KEY_DAY;

    /**
     * Each mode keeps its last clicked segment id and chosen date string, so a mode switch can
     * restore the earlier selection. day and month stay null until something is chosen in that
     * mode.
     */
    private int daySelectedId;
    private int monthSelectedId;
    private String month;
    private String day;

    /**
     * A single handler serves both segment groups and dispatches on the clicked view id.
     */
    protected OnSegmentClickLinstner linstner = new OnSegmentClickLinstner() {

        @Override
        public void segemntClick(int id) {
            // 展开或收起日月切换项
            if (id == R.id.date_type) {
                // Toggles the dropdown and redraws the label for the current mode, which is read
                // from the tag, with an up arrow when the dropdown is open and a down arrow when
                // it is closed.
                int visible = dateSegmentSelect.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
                dateSegmentSelect.setVisibility(visible);
                String label = dateType.getTag().toString().equals(KEY_DAY) ? "按日查询" : "按月查询";
                dateType.setText(label + (visible == View.VISIBLE ? " ▲" : " ▼"));
            } else if (id == R.id.current_date) {
                if (selectItem != null)
                    dateSegmentSelect.setVisibility(View.GONE);
                // In day mode the range runs from the min to the max of today. In month mode it
                // runs from the first of this month to the max of today, not to the month's last
                // day.
                String now = DateUtils.getDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
                String start, end;
                // 本天
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.current_date;
                    start = DateUtils.getMaxDateOrMinDateStr(now, "min");
                    end = DateUtils.getMaxDateOrMinDateStr(now, "max");
                    reloadData(start, end);
                    day = now;
                } else {
                    monthSelectedId = R.id.current_date;
                    //本月一日
                    start = DateUtils.getAppointMonthFirstDay(now);
                    end = DateUtils.getMaxDateOrMinDateStr(now, "max");
                    reloadData(start, end);
                    month = now;
                }
            } else if (id == R.id.last_date) {
                if (dateSegmentSelect != null)
                    dateSegmentSelect.setVisibility(View.GONE);
                String start, end;
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.last_date;
                    //昨天
                    String current = DateUtils.getCurrentDate();
                    String last = DateUtils.getLastDay(current);
                    day = last;
                    start = DateUtils.getMaxDateOrMinDateStr(last, "min");
                    end = DateUtils.getMaxDateOrMinDateStr(last, "max");
                    reloadData(start, end);
                } else {
                    monthSelectedId = R.id.last_date;
                    //上月
                    String lastDate = DateUtils.getCurrentDate();
                    lastDate = DateUtils.getLastMonth(lastDate);
                    month = lastDate;
                    start = DateUtils.getAppointMonthFirstDay(lastDate);
                    end = DateUtils.getAppointMonthLastDay(lastDate);
                    reloadData(start, end);
                }
            } else if (id == R.id.choose_date) {
                if (dateSegmentSelect != null)
                    dateSegmentSelect.setVisibility(View.GONE);
                // 启动时间选择器
                String chooseDateStr = checkDate();
                if (chooseDateStr == null) {
                    chooseDateStr = DateUtils.getCurrentDate();
                }
                if (dateType != null && dateType.getTag().toString().equals(KEY_DAY)) {
                    daySelectedId = R.id.choose_date;
                    DatePickerUtils.initDatePickerPop(SegmentActivity.this, chooseDateStr, onYearMonthDayPickListener);
                } else {
                    monthSelectedId = R.id.choose_date;
                    DatePickerUtils.initYearMonthPicker(SegmentActivity.this, chooseDateStr, onYearMonthPickListener);
                }
            } else if (id == R.id.date_type_select_item) {
                // Switching modes flips the labels and tag. If the new mode has a remembered date,
                // its range is reloaded and its segment re-checked; chooseDate's text comes back
                // only when that segment was the chooser itself. Otherwise the current period is
                // loaded.
                dateSegmentSelect.setVisibility(View.GONE);
                String start, end;
                // 切换时恢复该类型上次选中的日期，没有则按当前日期加载
                if (dateType.getTag().toString().equals(KEY_DAY)) {
                    // resetChooseDate runs before the restore below, so the chooser's prompt text
                    // and tag are cleared before they are possibly set again.
                    resetChooseDate(KEY_MONTH);
                    dateType.setText("按月查询 ▼");
                    dateType.setTag(KEY_MONTH);
                    selectItem.setText("按日查询");
                    currentDate.setText("本月");
                    lastDate.setText("上月");
                    // A remembered month reloads the whole month, from its first day to its last.
                    if (month != null) {
                        String date = DateUtils.getDate(month, "yyyy-MM-dd");
                        start = DateUtils.getAppointMonthFirstDay(date);
                        end = DateUtils.getAppointMonthLastDay(date);
                        reloadData(start, end);
                        if (chooseDate.getId() == monthSelectedId) {
                            chooseDate.setText(DateUtils.getDate(month, "yyyy-MM"));
                            chooseDate.setTag(date);
                        }
                        dateSegment.setCheckedId(monthSelectedId);
                    } else {
                        resetDataWhenDateTypeChanged(KEY_MONTH);
                    }
                } else {
                    resetChooseDate(KEY_DAY);
                    dateType.setText("按日查询 ▼");
                    dateType.setTag(KEY_DAY);
                    selectItem.setText("按月查询");
                    currentDate.setText("今天");
                    lastDate.setText("昨天");
                    if (day != null) {
                        String date = DateUtils.getDate(day, "yyyy-MM-dd");
                        start = DateUtils.getMaxDateOrMinDateStr(date, "min");
                        end = DateUtils.getMaxDateOrMinDateStr(date, "max");
                        reloadData(start, end);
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
     * Must be called before any click reaches linstner, because the handler uses dateSegment,
     * chooseDate and the label buttons without null checks. dateType's tag starts as KEY_DAY, so
     * the day-and-month mode opens in day mode.
     */
    protected void initSetmentView(View segeview, int segment) {
        dateSegment = (SegmentedGroup) segeview.findViewById(R.id.date_segment);
        dateSegment.setOnSegmentClickLinstner(linstner);
        currentDate = (Button) segeview.findViewById(R.id.current_date);
        lastDate = (Button) segeview.findViewById(R.id.last_date);
        chooseDate = (Button) segeview.findViewById(R.id.choose_date);
        if (segment == DAY_MONTH_SEGMENT) {
            dateType = (Button) segeview.findViewById(R.id.date_type);
            dateType.setTag(KEY_DAY);
            dateSegmentSelect = (SegmentedGroup) segeview.findViewById(R.id.date_segment_select);
            dateSegmentSelect.setOnSegmentClickLinstner(linstner);
            selectItem = (Button) segeview.findViewById(R.id.date_type_select_item);
        }
    }

    /**
     * 重载数据
     */
    protected void reloadData(String start, String end) {

    }

    /**
     * 监听年月日选择器
     */
    DatePicker.OnYearMonthDayPickListener onYearMonthDayPickListener = new DatePicker.OnYearMonthDayPickListener() {

        @Override
        public void onDatePicked(String year, String month, String day) {
            // The month comes from the picker unchanged and only the day is zero-padded, so day
            // "5" becomes "05".
            String days = year + "-" + month + "-" + (day.length() == 1 ? "0" + day : day);
            // The qualified this.day is needed because the day parameter hides the field. Storing
            // the date in both the field and the chooser's tag lets a later chooser click and a
            // mode switch reuse it.
            SegmentActivity.this.day = days;
            chooseDate.setText(days);
            chooseDate.setTag(days);
            String start = DateUtils.getMaxDateOrMinDateStr(days, "min");
            String end = DateUtils.getMaxDateOrMinDateStr(days, "max");
            reloadData(start, end);
        }
    };

    /**
     * 监听年月选择器
     */
    DatePicker.OnYearMonthPickListener onYearMonthPickListener = new DatePicker.OnYearMonthPickListener() {

        @Override
        public void onDatePicked(String year, String month) {
            // The month is stored as its first day, so the DateUtils month helpers and a later
            // mode switch can treat it as a full date.
            SegmentActivity.this.month = year + "-" + month + "-01";
            chooseDate.setText(year + "-" + month);
            chooseDate.setTag(SegmentActivity.this.month);
            String start = DateUtils.getAppointMonthFirstDay(SegmentActivity.this.month);
            String lastDay = DateUtils.getAppointMonthLastDay(SegmentActivity.this.month);
            // For the month that DateUtils.isSameMonth reports as current, the end comes from
            // getMaxDateOrMinDate on now instead of the month's last day. Other months end on
            // their last day.
            String end = DateUtils.isSameMonth(SegmentActivity.this.month, DateUtils.getCurrentDate())
                    ? DateUtils.getMaxDateOrMinDate(new Date(), "max") : lastDay;
            reloadData(start, end);
        }
    };

    /**
     * Returns chooseDate's tag as a string, or null when no tag is set, as right after
     * resetChooseDate.
     */
    private String checkDate() {
        if (chooseDate.getTag() == null)
            return null;
        else
            return chooseDate.getTag().toString();
    }

    /**
     * Sets queryCondition and the chooser prompt for the new mode. Any value other than KEY_DAY
     * counts as month.
     */
    private void resetChooseDate(String date) {
        if (date.equals(KEY_DAY)) {
            queryCondition = KEY_DAY;
            chooseDate.setText("选择日期");
        } else {
            //按月
            queryCondition = KEY_MONTH;
            chooseDate.setText("选择月份");
        }
        chooseDate.setTag(null);
    }

    /**
     * Fallback for when the new mode has no remembered date. It loads today, or this month from
     * its first day up to today's max, and then checks the current-date segment.
     */
    private void resetDataWhenDateTypeChanged(String dateType) {
        String now = DateUtils.getDate(DateUtils.getCurrentDate(), "yyyy-MM-dd");
        String start, end;
        if (dateType.equals(KEY_DAY)) {
            start = DateUtils.getMaxDateOrMinDateStr(now, "min");
            end = DateUtils.getMaxDateOrMinDateStr(now, "max");

        } else {
            //按月
            //本月一日
            start = DateUtils.getAppointMonthFirstDay(now);
            end = DateUtils.getMaxDateOrMinDateStr(now, "max");
        }
        reloadData(start, end);
        dateSegment.setCheckedId(currentDate.getId());
    }

    /**
     * Reports KEY_DAY or KEY_MONTH. It starts as KEY_DAY and changes only when the dropdown
     * switches modes.
     */
    protected String queryCondition() {
        return queryCondition;
    }

}

/*
 * Stand-in for AndroidPicker's cn.qqtheme.framework.picker.DatePicker (a wheel date picker in a
 * popup): only the members the app calls. It shows the platform's date picker in a dialog, keeps
 * the range, selection and title it is given, reports wheel moves, and on confirm hands the
 * picked year, month (and day), zero-padded to two digits, to the listener.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity activity;
    private final int mode;
    private int startYear = 2000, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay = 1;
    private OnDatePickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private CharSequence titleText = "";
    /**
     * Text colours, top padding and animation style are only stored here and reach no view,
     * whereas AndroidPicker applies them to its wheels and popup window.
     */
    private int textColorFocus, textColorNormal;
    private int topPadding;
    private int animationStyle;
    private AlertDialog dialog;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        if (dialog != null) {
            dialog.setTitle(titleText);
        }
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** Shows the picker; the dialog's positive button confirms the selection. */
    public void show() {
        // The platform picker here still lets the day be chosen in YEAR_MONTH mode, where
        // AndroidPicker shows only year and month wheels; onSubmit then drops the day.
        final android.widget.DatePicker view = new android.widget.DatePicker(activity);
        view.setMinDate(millis(startYear, startMonth, startDay));
        view.setMaxDate(millis(endYear, endMonth, endDay));
        view.init(selectedYear, selectedMonth - 1, selectedDay, new android.widget.DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(android.widget.DatePicker v, int year, int monthOfYear, int dayOfMonth) {
                boolean yearChanged = year != selectedYear;
                boolean monthChanged = monthOfYear + 1 != selectedMonth;
                boolean dayChanged = dayOfMonth != selectedDay;
                setSelectedItem(year, monthOfYear + 1, dayOfMonth);
                if (onWheelListener != null) {
                    if (yearChanged) {
                        onWheelListener.onYearWheeled(year - startYear, getSelectedYear());
                    }
                    if (monthChanged) {
                        onWheelListener.onMonthWheeled(monthOfYear, getSelectedMonth());
                    }
                    if (dayChanged && mode == YEAR_MONTH_DAY) {
                        onWheelListener.onDayWheeled(dayOfMonth - 1, getSelectedDay());
                    }
                }
            }
        });
        dialog = new AlertDialog.Builder(activity)
                .setTitle(titleText)
                .setView(view)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit();
                    }
                })
                .create();
        dialog.show();
    }

    /** Hands the selection to the listener that fits the mode. */
    protected void onSubmit() {
        if (mode == YEAR_MONTH && onDatePickListener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth());
        } else if (onDatePickListener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

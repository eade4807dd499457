/*
 * A three-spinner picker for year, month and day, built from an inflated layout. The current
 * choice lives in the year, month and day fields, with month counted from 1. Each spinner's change
 * listener updates its field; a year or month change also recomputes the day range and clamps the
 * day. Each listener then reports the date to the one registered OnDateTimeChangedListener. Years
 * range from 1900 up to the current year.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.valvovan.app.basexiu.utils.DateUtil;
import com.valvovan.app.modulemine.R;

import java.util.Calendar;

import unnamed.NumberParser;

/**
 * 日期时间选择控件
 */
public class DateTimePicker extends FrameLayout {

    private final NumberPicker yearSpinner;
    private final NumberPicker monthSpinner;
    private final NumberPicker daySpinner;
    /**
     * month is counted from 1, unlike Calendar.MONTH, and listeners receive it in that form.
     */
    private int year;
    private int month;
    private int day;


    /**
     * 监听器
     */
    private OnDateTimeChangedListener mOnDateTimeChangedListener;
    /**
     * 日历
     */
    private Calendar mDate;

    /**
     * Starts at today's date, with the day range set from the real length of the current month.
     */
    public DateTimePicker(Context context) {
        super(context);
        mDate = Calendar.getInstance();
        year = mDate.get(Calendar.YEAR);
        month = mDate.get(Calendar.MONTH) + 1; //JAN为0，需要加一
        day = mDate.get(Calendar.DAY_OF_MONTH);

        inflate(context, R.layout.module_mine_date_picker_select_layout, this);

        yearSpinner = (NumberPicker) findViewById(R.id.np_year);
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(year);
        yearSpinner.setValue(year);
        yearSpinner.setOnValueChangedListener(mOnYearChangedListener);
        monthSpinner = (NumberPicker) findViewById(R.id.np_month);
        monthSpinner.setMaxValue(12);
        monthSpinner.setMinValue(1);
        monthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
        monthSpinner.setValue(month);
        daySpinner = (NumberPicker) findViewById(R.id.np_day);
        // The day limit starts at the length of the current month. It is updated after the year
        // or month spinner changes.
        daySpinner.setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        daySpinner.setMinValue(1);
        daySpinner.setValue(day);
        daySpinner.setOnValueChangedListener(mOnDayChangedListener);
    }

    /**
     * Starts at the given time in milliseconds. The date string from DateUtil is cut by position:
     * characters 0 to 3 give the year, 5 and 6 the month, and 8 and 9 the day. For a string laid
     * out as 2024-02-29, the fields become 2024, 2 and 29.
     */
    public DateTimePicker(Context context, long time) {
        super(context);
        String date = DateUtil.formatDate(time);
        year = NumberParser.parseInt(date.substring(0, 4));
        month = NumberParser.parseInt(date.substring(5, 7));
        day = NumberParser.parseInt(date.substring(8, 10));

        inflate(context, R.layout.module_mine_date_picker_select_layout, this);

        yearSpinner = (NumberPicker) findViewById(R.id.np_year);
        yearSpinner.setMinValue(1900);
        yearSpinner.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        yearSpinner.setValue(year);
        yearSpinner.setOnValueChangedListener(mOnYearChangedListener);
        monthSpinner = (NumberPicker) findViewById(R.id.np_month);
        monthSpinner.setMaxValue(12);
        monthSpinner.setMinValue(1);
        monthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
        monthSpinner.setValue(month);
        daySpinner = (NumberPicker) findViewById(R.id.np_day);
        // getActualMaximum depends on the month a Calendar holds, so it is read from one cleared
        // and set to the first of the chosen month; February 2024 gives 29, February 2023 gives
        // 28.
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        daySpinner.setMaxValue(monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
        daySpinner.setMinValue(1);
        daySpinner.setValue(day);
        daySpinner.setOnValueChangedListener(mOnDayChangedListener);
    }

    public interface OnDateTimeChangedListener {
        /**
         * 日期修改后回调
         *
         * @param view      控件本身
         */
        void onDateTimeChanged(DateTimePicker view, int year,
                               int month, int day);
    }

    /**
     * 绑定监听器
     */
    public void setOnDateTimeChangedListener(OnDateTimeChangedListener callBack) {
        mOnDateTimeChangedListener = callBack;
    }

    /**
     * Only February depends on the year, but the range is rebuilt for every month from the fixed
     * table below.
     */
    private NumberPicker.OnValueChangeListener mOnYearChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            year = newVal;
            switch (month) {
                case 4: //小月30天
                case 6:
                case 9:
                case 11:
                    daySpinner.setMaxValue(30);
                    break;
                case 2: //二月: 闰年29天, 平年28天
                    if (isLeapYear(year)) { //闰年
                        daySpinner.setMaxValue(29);
                    } else {
                        daySpinner.setMaxValue(28);
                    }
                    break;
                default: //其他就是大月
                    daySpinner.setMaxValue(31);
            }
            // When the new range is shorter than the held day, the spinner and the field are both
            // set to the last day so they stay equal; 29 February 2024 moved to 2023 becomes day
            // 28.
            if (day > daySpinner.getMaxValue()) {
                daySpinner.setValue(daySpinner.getMaxValue());
                day = daySpinner.getMaxValue();
            }
            monthSpinner.setValue(month); //重新设置月份
            notifyDateChanged();
        }
    };

    /**
     * 月份变化监听器
     */
    private NumberPicker.OnValueChangeListener mOnMonthChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // Reads the spinner rather than newVal; both hold the new month here.
            month = monthSpinner.getValue();
            //同步更新当月天数
            switch (month) {
                case 4: //小月30天
                case 6:
                case 9:
                case 11:
                    daySpinner.setMaxValue(30);
                    break;
                case 2: //二月: 闰年29天, 平年28天
                    if (isLeapYear(year)) { //闰年
                        daySpinner.setMaxValue(29);
                    } else {
                        daySpinner.setMaxValue(28);
                    }
                    break;
                default: //其他就是大月
                    daySpinner.setMaxValue(31);
            }
            // Same clamp as for a year change: 31 March moved to April leaves day 30.
            if (day > daySpinner.getMaxValue()) {
                daySpinner.setValue(daySpinner.getMaxValue());
                day = daySpinner.getMaxValue();
            }
            notifyDateChanged();
        }
    };

    private NumberPicker.OnValueChangeListener mOnDayChangedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            // A day change needs no range work, because the spinner offers only days valid for the
            // held month.
            day = daySpinner.getValue();
            notifyDateChanged(); //通知日期修改回调
        }
    };

    /**
     * 回调给其他监听日期时间的监听器
     */
    private void notifyDateChanged() {
        // With no listener set, changes still update the fields, but nothing is notified.
        if (mOnDateTimeChangedListener != null) {
            mOnDateTimeChangedListener.onDateTimeChanged(this,
                    year, month, day); //回调到onDateTimeChanged(mOnDateTimeChangedListener)
        }
    }

    /**
     * 是否闰年
     *
     * @return true 闰年  false 非闰年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400. 2024 and 2000
        // are leap years; 1900 and 2023 are not.
        return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400) == 0);
    }
}

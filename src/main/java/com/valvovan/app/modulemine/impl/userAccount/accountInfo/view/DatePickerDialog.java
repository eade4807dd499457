/*
 * A dialog that wraps a DateTimePicker and keeps its choice in a Calendar. Each change from the
 * picker writes the year, month and day into that Calendar and refreshes the title with the
 * formatted date. Pressing the 设置 button hands the Calendar's time in milliseconds to the
 * registered OnDateTimeSetListener. Only the date fields are ever written, so the time of day of
 * the starting value carries through to the result.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.DateUtils;

import java.util.Calendar;

/**
 * 日期选择对话框
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    /**
     * 选择时间监听器,单击确定后用来接收选择的时间
     */
    private OnDateTimeSetListener mOnDateTimeSetListener;
    /**
     * 日期控件
     */
    private DateTimePicker mDateTimePicker;
    /**
     * 日历控件
     */
    private Calendar mDate = Calendar.getInstance();

    public DatePickerDialog(Context context, long date) {
        super(context);
        mDateTimePicker = new DateTimePicker(context, date); //日期选择控件
        setView(mDateTimePicker);//设置日期控件
        //日期选择器
        mDateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int day) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, month - 1);//这里month从1开始需要减一
                mDate.set(Calendar.DATE, day);
                updateTitle(mDate.getTimeInMillis());
            }
        });
        //设置[确定]和[取消]按钮
        setButton("设置", this);
        setButton2("取消", (OnClickListener) null); //setButton2 取消的监听器是空,点击也没有回调
        // Until this line mDate holds the current time. Setting it here makes both the first title
        // and a confirm with no changes report the date passed in.
        mDate.setTimeInMillis(date); //初始化时间
        updateTitle(mDate.getTimeInMillis());
    }

    /**
     * 更新当前时间标题
     */
    private void updateTitle(long date) {
        int flag = DateUtils.FORMAT_SHOW_YEAR | //开启年显示
                DateUtils.FORMAT_SHOW_WEEKDAY | //开启星期显示
                DateUtils.FORMAT_SHOW_DATE; //开启结构化显示，需要和年，日或者周搭配使用
        setTitle(DateUtils.formatDateTime(getContext(), date, flag)); //格式化显示当前日期
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener callBack) {
        mOnDateTimeSetListener = callBack;
    }

    public interface OnDateTimeSetListener {
        /**
         * 选择好时间回调
         *
         * @param dialog 当前对话框
         * @param date   选择好的时间 单位:毫秒
         */
        void onDateTimeSet(AlertDialog dialog, long date);
    }

    /**
     * 点击回调
     *
     * @param which  返回点击的按钮(具体哪个按钮)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, since only the 设置 button is registered with this
        // listener. With no listener set, the click does nothing.
        if (mOnDateTimeSetListener != null) {
            mOnDateTimeSetListener.onDateTimeSet(this, mDate.getTimeInMillis()); //回调(参数当前对话框，单位毫秒)
        }
    }
}

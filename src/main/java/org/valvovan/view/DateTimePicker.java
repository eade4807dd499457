/*
 * Builds a year/month/day picker out of three NumberPicker widgets inflated from a layout, with
 * years running from 1900 to the current year. The chosen date lives in the year, month and day
 * fields, with month 1-based. Changing the year or month resizes the day picker to that month's
 * length and pulls the day down if it no longer fits. Each change is then reported to the optional
 * OnDateTimeChangedListener.
 */
package org.valvovan.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.NumberPicker.OnValueChangeListener;

import java.util.Calendar;

import org.valvovan.R;
import org.valvovan.util.Utils;

public class DateTimePicker extends FrameLayout {

	private final NumberPicker yearSpinner;
	/**
	 * Package-visible, like the date fields below, so the anonymous listeners further down can
	 * reach it.
	 */
	final NumberPicker monthSpinner;
	final NumberPicker daySpinner;
	int year;
	/**
	 * Held 1–12, not Calendar's 0–11.
	 */
	int month;
	int day;
	private Calendar mDate;

	private OnDateTimeChangedListener mOnDateTimeChangedListener;

	/**
	 * 日期选择控件初始化
	 */
	public DateTimePicker(Context context) {
		super(context);
		mDate = Calendar.getInstance();
		year = mDate.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so add 1 to match the 1–12 month spinner.
		month = mDate.get(Calendar.MONTH) + 1;
		day = mDate.get(Calendar.DAY_OF_MONTH);

		// The layout must be inflated into this view before findViewById can find the three
		// pickers.
		inflate(context, R.layout.common_datetime_picker, this);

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
		// The day range starts at 1–31. It is only narrowed to the month's real length inside the
		// year and month listeners.
		daySpinner.setMaxValue(31);
		daySpinner.setMinValue(1);
		daySpinner.setValue(day);
		daySpinner.setOnValueChangedListener(mOnDayChangedListener);
	}
	
	
	
	public DateTimePicker(Context context , long time)
	{
		super(context);
		
		String str=Utils.getInstance().formatDate(time);
		
		
		
		// Reads fixed character positions: the year at 0–3, the month at 5–6 and the day at 8–9,
		// as in a yyyy-MM-dd prefix. A shorter string throws StringIndexOutOfBoundsException, and
		// non-digits there throw NumberFormatException.
		year=Integer.parseInt(str.substring(0, 4));
		month=Integer.parseInt(str.substring(5, 7));
		day=Integer.parseInt(str.substring(8, 10));
		
		inflate(context, R.layout.common_datetime_picker, this);

		yearSpinner = (NumberPicker) findViewById(R.id.np_year);
		yearSpinner.setMinValue(1900);
		// The upper year bound is always today's year, not the year taken from time.
		yearSpinner.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		yearSpinner.setValue(year);
		yearSpinner.setOnValueChangedListener(mOnYearChangedListener);
		monthSpinner = (NumberPicker) findViewById(R.id.np_month);
		monthSpinner.setMaxValue(12);
		monthSpinner.setMinValue(1);
		monthSpinner.setOnValueChangedListener(mOnMonthChangedListener);
		monthSpinner.setValue(month);

		daySpinner = (NumberPicker) findViewById(R.id.np_day);
		daySpinner.setMaxValue(31);
		daySpinner.setMinValue(1);
		daySpinner.setValue(day);
		daySpinner.setOnValueChangedListener(mOnDayChangedListener);		
	}

	/**
	 * 时间选中监听回调
	 */
	public void setOnDateTimeChangedListener(
			OnDateTimeChangedListener mOnDateTimeChangedListener) {
		this.mOnDateTimeChangedListener = mOnDateTimeChangedListener;
	}

	/**
	 * Sends the current fields rather than spinner values, so each listener must update its field
	 * before calling this.
	 */
	final void onDateTimeChanged() {
		if (mOnDateTimeChangedListener != null) {
			mOnDateTimeChangedListener.onDateTimeChanged(this, year, month,
					day);
		}
	}

	/**
	 * Field initializers run before either constructor body, so this listener is already non-null
	 * when the constructors register it.
	 */
	private OnValueChangeListener mOnYearChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			year = newVal;
			// Picks the day limit for the current month under the new year. For example, going
			// from 2024 to 2023 with month 2 and day 29 gives a limit of 28, so the day becomes
			// 28.
			switch (month) {
			default:
				daySpinner.setMaxValue(31);
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				daySpinner.setMaxValue(30);
				break;
			case 2:
				if (isLeapYear(year))
					daySpinner.setMaxValue(29);
				else
					daySpinner.setMaxValue(28);
				break;
			}
			// Keeps the day field and the day spinner matched when the limit shrinks.
			if (day > daySpinner.getMaxValue()) {
				daySpinner.setValue(daySpinner.getMaxValue());
				day = daySpinner.getMaxValue();
			}
			monthSpinner.setValue(month);

			onDateTimeChanged();
		}
	};

	private OnValueChangeListener mOnMonthChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			// Takes the value from the spinner, which equals newVal. For example, going from month
			// 1 to 4 with day 31 gives a limit of 30, so the day is set to 30.
			month = monthSpinner.getValue();
			switch (month) {
			default:
				daySpinner.setMaxValue(31);
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				daySpinner.setMaxValue(30);
				break;
			case 2:
				if (isLeapYear(year))
					daySpinner.setMaxValue(29);
				else
					daySpinner.setMaxValue(28);
				break;
			}
			if (day > daySpinner.getMaxValue()) {
				daySpinner.setValue(daySpinner.getMaxValue());
				day = daySpinner.getMaxValue();
			}
			onDateTimeChanged();
		}
	};

	private OnValueChangeListener mOnDayChangedListener = new OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			day = daySpinner.getValue();
			onDateTimeChanged();
		}
	};

	/**
	 * Applies the Gregorian rule, where && binds tighter than ||. 2024 and 2000 are leap years;
	 * 1900 and 2023 are not.
	 */
	public static boolean isLeapYear(int year) {
		if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Receives month as 1–12.
	 */
	public interface OnDateTimeChangedListener {
		void onDateTimeChanged(DateTimePicker view, int year,
				int month, int day);
	}

}

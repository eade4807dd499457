package org.valvovan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框: a date picker starting at the given time; 确定 hands the picked day (its start,
 * in milliseconds) to the listener.
 */
public class DatePickerDialog extends AlertDialog {
	private final DatePicker picker;
	private OnDateTimeSetListener listener;

	public DatePickerDialog(Context context, long date) {
		super(context);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		picker = new DatePicker(context);
		picker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
		setView(picker);
		setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					Calendar picked = Calendar.getInstance();
					picked.clear();
					picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
					listener.OnDateTimeSet(DatePickerDialog.this, picked.getTimeInMillis());
				}
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		this.listener = listener;
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}

package org.valvovan.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 日期选择对话框: the account screens' date picker, starting at the given time; its button hands
 * the picked date (in milliseconds) to the listener.
 */
public class DatePickerDialog extends com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.DatePickerDialog {

	public DatePickerDialog(Context context, long date) {
		super(context, date);
	}

	public void setOnDateTimeSetListener(final OnDateTimeSetListener listener) {
		super.setOnDateTimeSetListener(
				new com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.DatePickerDialog.OnDateTimeSetListener() {
					@Override
					public void onDateTimeSet(AlertDialog dialog, long date) {
						listener.OnDateTimeSet(dialog, date);
					}
				});
	}

	public interface OnDateTimeSetListener {
		void OnDateTimeSet(AlertDialog dialog, long date);
	}
}

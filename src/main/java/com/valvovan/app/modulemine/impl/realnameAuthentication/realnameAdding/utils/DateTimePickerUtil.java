/*
 * Opens DatePickerDialog at a starting time taken from the field's text, or from initDate when the
 * field is empty, and writes the chosen date back into that same field.
 */
package com.valvovan.app.modulemine.impl.realnameAuthentication.realnameAdding.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.valvovan.app.modulemine.impl.userAccount.accountInfo.view.DatePickerDialog;

import unnamed.StringUtils;

/**
 * Picks a date ("yyyy-MM-dd") into an edit field, starting from the field's date, else the given
 * one, else today.
 */
public class DateTimePickerUtil {
    private Activity activity;
    private String initDate;

    public DateTimePickerUtil(Activity activity, String initDate) {
        this.activity = activity;
        this.initDate = initDate;
    }

    public void showDatePicker(final EditText target) {
        String current = target.getText().toString();
        // An empty field falls back to initDate, so a later open starts from the date picked
        // before.
        long start = StringUtils.toTimeMillis(TextUtils.isEmpty(current) ? initDate : current);
        DatePickerDialog dialog = new DatePickerDialog(activity, start);
        // Writing into the same field makes the picked date the start of the next open.
        dialog.setOnDateTimeSetListener((alertDialog, date) -> target.setText(StringUtils.formatDate(date)));
        dialog.show();
    }
}

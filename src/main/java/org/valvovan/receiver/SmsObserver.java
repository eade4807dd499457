package org.valvovan.receiver;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信监听: when a new SMS from the shop's number arrives, its verification code (the first run
 * of 4 to 6 digits in the body) is put into the code field.
 */
public class SmsObserver extends ContentObserver {
	private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
	private final Activity activity;
	private final String address;
	private final EditText codeEdit;

	public SmsObserver(Handler handler, Activity activity, String address, EditText codeEdit) {
		super(handler);
		this.activity = activity;
		this.address = address;
		this.codeEdit = codeEdit;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = activity.getContentResolver().query(SMS_INBOX, new String[] { "body" },
					"address = ?", new String[] { address }, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				Matcher m = Pattern.compile("\\d{4,6}").matcher(cursor.getString(0));
				if (m.find()) {
					codeEdit.setText(m.group());
					codeEdit.setSelection(codeEdit.getText().length());
				}
			}
		} catch (SecurityException e) {
			// No permission to read SMS: the user types the code.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}

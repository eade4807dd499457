/*
 * An EditText that tells a registered listener when the back key reaches it, before the input
 * method handles that key.
 */
package com.valvovan.commLib.widget.editText;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 自定义监听返回键的EditText
 *
 */
public class BackListenerEditText extends EditText {
	private OnBackListener listener;

	public BackListenerEditText(Context context) {
		super(context);
	}

	public BackListenerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackListenerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setBackListener(OnBackListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// This runs for both the press and the release of back, since the key action is not
		// checked. Returning false passes the key on, so the keyboard still handles back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
			listener.onBack(this);
		}
		return false;
	}
	public interface OnBackListener {
		void onBack(TextView textView);
	}

}

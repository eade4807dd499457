/*
 * A text field for an identifying number that keeps the real characters in result while displaying
 * a masked copy. beforeTextChanged records where each edit happened and how large it was.
 * afterTextChanged replays that edit onto result, rebuilds the masked text and writes it back,
 * with watcherLocker keeping that write from counting as a new edit. The clear icon on the right
 * follows focus and content, and tapping it or a delete key event empties both the display and
 * result.
 */
package com.valvovan.commLib.widget.editText;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valvovan.commLib.R;

/**
 * IDNumber的组件 1. 当获取焦点的时候显示"DEL"图标， 失去焦点的时候隐藏"DEL"图标。 2. 当输入内容大于6位的时候，修改输入的内容，在显示内容中掩盖掉内容到最后4位 3.
 * 点击"DEL"按钮，清空内容
 * 
 */
public class IdNumberEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {
	private Drawable mClearDrawable;
	/**
	 * Set while this class itself calls setText, so afterTextChanged returns at once instead of
	 * recursing or changing result.
	 */
	private boolean watcherLocker = false;
	private String show;
	/**
	 * The unmasked value; getRealResult returns it, and only afterTextChanged and setRealResult
	 * change it.
	 */
	private StringBuilder result;
	/** The last edit, as beforeTextChanged reports it: where, how many characters went, how many came. */
	private int editStart, editBefore, editCount;

	public IdNumberEditText(Context context) {
		this(context, null);
	}

	public IdNumberEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public IdNumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 设置右边距离
		setPadding(0, 0, 25, 0);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片,获取图片的顺序是左上右下（0,1,2,3,）
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.comm_delete_btn);
		}
		// setCompoundDrawables draws a drawable only if its bounds are set, so the icon gets its
		// intrinsic size here.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		result = new StringBuilder();
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
		setOnKeyListener(this);
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 * 
	 * @param visible
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	public String getRealResult() {
		return result.toString();
	}

	public void setRealResult(String value) {
		// Null or empty input is ignored, so this cannot clear the field; because the watcher is
		// locked, the clear icon is not updated here either.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		watcherLocker = true;
		result = new StringBuilder(value);
		show = buildMaskedText();
		setText(show);
		watcherLocker = false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}

	}

	/**
	 * 当输入结束后判断是否显示清除图标
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (watcherLocker) {
			return;
		}
		watcherLocker = true;
		setClearIconVisible(s.length() > 0);
		// The masked text has the same length as the real value, so the edit is made at the same
		// place in the real value. Example: shown "123456*", typing 8 appends "8" to the real value.
		if (s.length() > 0) {
			// Both indexes are clamped to result's length. Example deletion: result 1234567 is
			// shown as 123456*, and removing the star gives start 6, before 1, count 0, so result
			// becomes 123456 and is shown in full.
			int from = Math.min(editStart, result.length());
			result.replace(from, Math.min(editStart + editBefore, result.length()), s.subSequence(editStart, editStart + editCount).toString());
			show = buildMaskedText();

		} else {
			result.delete(0, result.length());
			show = "";
		}
		setText(show);
		// Puts the cursor back at the end after every rewrite, wherever the edit was made.
		setSelection(show.length());
		watcherLocker = false;
	}

	private String buildMaskedText() {
		String masked;
		String sub = result.toString();
		// Up to six characters show in full. Lengths 7 to 14 show the first six plus one star per
		// remaining character. Beyond 14, characters from index 14 show again, so an 18-character
		// value appears as its first six, eight stars and its last four.
		if (result.length() <= 6) {
			masked = sub;
		} else {
			switch (result.length()) {
			case 7:
				masked = sub.substring(0, 6) + "*";
				break;
			case 8:
				masked = sub.substring(0, 6) + "**";
				break;
			case 9:
				masked = sub.substring(0, 6) + "***";
				break;
			case 10:
				masked = sub.substring(0, 6) + "****";
				break;
			case 11:
				masked = sub.substring(0, 6) + "*****";
				break;
			case 12:
				masked = sub.substring(0, 6) + "******";
				break;
			case 13:
				masked = sub.substring(0, 6) + "*******";
				break;
			case 14:
				masked = sub.substring(0, 6) + "********";
				break;
			default:
				masked = sub.substring(0, 6) + "********" + sub.substring(14);
			}
		}
		return masked;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		editStart = start;
		editBefore = count;
		editCount = after;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 设置图标点击的事件（原理是：当手指抬起的位置在X图标的区域，我们将内容设置为"",默认有的drawableRight为TouchEvent的Y坐标没有效果）
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Acts only while the icon is shown; the hit zone runs from the icon's left edge to
			// the start of the right padding. Clearing goes through afterTextChanged's empty
			// branch, so result is emptied too.
			if (getCompoundDrawables()[2] != null) {
				// 判断触摸点是否在水平范围内
				boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
						&& (event.getX() < (getWidth() - getPaddingRight()));
				if (isInnerWidth) {
					this.setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// A delete key event empties the whole field, not one character, and returning true stops
		// the default one-character deletion.
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			this.setText("");
			return true;
		}
		return false;
	}
}

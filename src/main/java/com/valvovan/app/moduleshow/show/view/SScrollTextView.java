/*
 * A single-line TextView set to marquee. startScroll selects it, which lets the TextView run the
 * marquee. setIsForever chooses one pass or endless repeats.
 */
package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that runs across (marquee), once or, set forever, without end.
 */
public class SScrollTextView extends TextView {

	private boolean isForever;

	public SScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}

	public void setIsForever(boolean isForever) {
		this.isForever = isForever;
		// A repeat limit of -1 repeats the marquee without end.
		setMarqueeRepeatLimit(isForever ? -1 : 1);
	}

	public void startScroll() {
		setSelected(true);
	}

	@Override
	public boolean isFocused() {
		// In forever mode the view reports itself focused, so the marquee keeps running when real
		// focus moves elsewhere.
		return isForever || super.isFocused();
	}
}

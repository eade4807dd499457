/*
 * A ScrollView that forwards every onScrollChanged call to one optional listener. It passes the
 * new and old horizontal and vertical offsets, so the listener can react to scroll position.
 */
package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time it scrolls.
 */
public class SBorderScrollView extends ScrollView {

	private OnScrollListener scrollListener;

	public SBorderScrollView(Context context) {
		super(context);
	}

	public SBorderScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * The listener runs after the ScrollView's own handling, on every offset change, including
	 * programmatic scrolls.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrolled(l, t, oldl, oldt);
		}
	}

	public interface OnScrollListener {
		void onScrolled(int l, int t, int oldl, int oldt);
	}
}

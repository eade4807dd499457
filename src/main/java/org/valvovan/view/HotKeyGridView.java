/*
 * Grid view that consumes every move event before it reaches the grid or its items, so dragging
 * does nothing while other events, such as taps, go through normal dispatch.
 */
package org.valvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class HotKeyGridView extends GridView {

	public HotKeyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HotKeyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotKeyGridView(Context context) {
		super(context);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction()==MotionEvent.ACTION_MOVE) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}

}

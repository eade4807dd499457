/*
 * Scroll listener that calls back only after two idle states in a row at the end of the list with
 * nothing moving between them. It keeps the last visible position and the screen Y of the last
 * child across calls. The first idle at the bottom records both values. The next matching idle
 * triggers the callback and clears them.
 */
package org.valvovan.i;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import org.valvovan.util.XiuLog;

public class GridViewAutoLoadListener implements OnScrollListener {

	private int lastPosition = 0;
	private int lastVisiblePositionY = 0;
	private OnScrollToBottomListener mCallback;

	private OnScrollStateListener onScrollStateListener;

	private OnScrollingListener onScrollListener;

	public void setOnScrollStateListener(OnScrollStateListener onScrollStateListener) {
		this.onScrollStateListener = onScrollStateListener;
	}

	public void setOnScrollingListener(OnScrollingListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public GridViewAutoLoadListener(OnScrollToBottomListener mCallback) {
		this.mCallback = mCallback;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Forwarded before the switch, so the state listener sees every state, even when the
		// arming branch returns early.
		if (onScrollStateListener != null) {
			onScrollStateListener.onScrollStateChanged(view, scrollState);
		}

		switch (scrollState) {

		case OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getChildCount() > 0 && view.getLastVisiblePosition() == (view.getCount() - 1)) {
				View v = view.getChildAt(view.getChildCount() - 1);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				int y = location[1];
				XiuLog.d("x" + location[0] + "," + "y" + location[1]);
				// Example with 20 items and stored values 0 and 0: an idle showing item 19, with
				// its last child at Y 800, stores 19 and 800 and returns with no callback. A
				// second idle with 19 and 800 unchanged takes the next branch.
				if (view.getLastVisiblePosition() != lastPosition && lastVisiblePositionY != y) {
					lastPosition = view.getLastVisiblePosition();
					lastVisiblePositionY = y;
					return;
				} else if (view.getLastVisiblePosition() == lastPosition && lastVisiblePositionY == y) {
					if (mCallback != null) {
						mCallback.onScrollToBottom();
					}
				}
			}
			// Reached after the callback, when only one of position and Y matches, or when the
			// list is not at its end, so the next idle at the bottom must arm again.
			lastPosition = 0;
			lastVisiblePositionY = 0;
			break;

		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

	}

	public interface OnScrollToBottomListener {
		public void onScrollToBottom();
	}

	public interface OnScrollStateListener {
		public void onScrollStateChanged(AbsListView view, int scrollState);
	}

	public interface OnScrollingListener {
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

}

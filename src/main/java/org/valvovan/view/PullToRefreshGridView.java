package org.valvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AbsListView;

/**
 * 下拉刷新瀑布流: the goods wall whose first row is a header telling when it was refreshed;
 * pulling it down from its top asks the listener to refresh.
 */
public class PullToRefreshGridView extends PLA_AbsListView {
	/** How far (px) the wall must be pulled down from its top to refresh. */
	private static final int PULL_DISTANCE = 120;
	private final TextView header;
	private IXListViewListener listener;
	private float downY = -1;
	private boolean refreshing;

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && ev.getY() - downY >= PULL_DISTANCE && !refreshing && listener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				listener.onRefresh();
			}
			downY = -1;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void stopRefresh() {
		refreshing = false;
		header.setText("下拉刷新");
	}

	/** Shown in the header, e.g. "刚刚". */
	public void setRefreshTime(String time) {
		header.setText("最后更新: " + time);
	}

	/** Told when the wall is pulled to refresh, or asks for more at its end. */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}

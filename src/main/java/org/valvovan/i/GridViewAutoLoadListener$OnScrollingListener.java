package org.valvovan.i;

import android.widget.AbsListView;

/**
 * Receives each onScroll event as is, with no bottom detection.
 */
public interface GridViewAutoLoadListener$OnScrollingListener {
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}

package org.valvovan.i;

import android.widget.AbsListView;

/**
 * Receives every scroll state change before the bottom check runs.
 */
public interface GridViewAutoLoadListener$OnScrollStateListener {
	public void onScrollStateChanged(AbsListView view, int scrollState);
}

package org.valvovan.i;

/**
 * Called when an idle stop at the last item repeats unchanged.
 */
public interface GridViewAutoLoadListener$OnScrollToBottomListener {
	public void onScrollToBottom();
}

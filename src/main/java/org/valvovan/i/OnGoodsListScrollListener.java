/*
 * Two callbacks: one takes a page number, the other a scrolling flag.
 */
package org.valvovan.i;

public interface OnGoodsListScrollListener {
	public void onLoadmore(int page);
	
	public void onScrollList(boolean listIsScroll);
}

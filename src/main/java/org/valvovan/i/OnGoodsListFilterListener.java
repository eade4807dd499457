/*
 * Callback receiving an index, a sort name and a button id together.
 */
package org.valvovan.i;

public interface OnGoodsListFilterListener {

	public void onFilterExcute(int index, String sortName, int btnId);
}

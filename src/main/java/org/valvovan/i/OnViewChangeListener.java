/*
 * Single callback, OnViewChange, that receives one integer view value.
 */
package org.valvovan.i;

public interface OnViewChangeListener{
	public void OnViewChange(int view);

}

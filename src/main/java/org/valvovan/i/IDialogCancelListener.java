/*
 * Single-method callback; implementers receive onDialogCancel with an integer tag.
 */
package org.valvovan.i;

public interface IDialogCancelListener{
	
	public  void onDialogCancel(int tag);
}

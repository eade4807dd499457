/*
 * Single-method callback handing an untyped Object to doTaskStartComplete.
 */
package org.valvovan.i;

public interface TaskCallbackStartListener {

	public void doTaskStartComplete(Object obj);
}

/*
 * Single-method callback handing an untyped Object result to doTaskComplete.
 */
package org.valvovan.i;

public interface ITaskCallbackListener {

	public void doTaskComplete(Object obj);
}

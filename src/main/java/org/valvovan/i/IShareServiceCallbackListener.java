/*
 * Callback pair with no arguments: doDeleteCallBack and doReportCallBack, both returning nothing.
 */
package org.valvovan.i;

public interface IShareServiceCallbackListener {

	public void doDeleteCallBack();

	public void doReportCallBack();
}

/*
 * Single no-argument callback method named onButtom, returning nothing.
 */
package org.valvovan.i;

public interface OnFlowScrollListener {
    public void onButtom();
}

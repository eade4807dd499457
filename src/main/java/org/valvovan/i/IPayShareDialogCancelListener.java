/*
 * Callback whose onDialogCancel passes an integer tag along with a ShareInfo.
 */
package org.valvovan.i;

import org.valvovan.info.ShareInfo;

public interface IPayShareDialogCancelListener {

	public void onDialogCancel(int tag, ShareInfo shareInfo);
}

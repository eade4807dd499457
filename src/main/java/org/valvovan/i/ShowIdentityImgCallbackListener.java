/*
 * Callback receiving a Bitmap plus a boxed Boolean, which may be null.
 */
package org.valvovan.i;

import android.graphics.Bitmap;

public interface ShowIdentityImgCallbackListener {

	public void showIdentityPic(Bitmap bitmap, Boolean fromCamera);
}

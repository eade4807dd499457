/*
 * Image callback for the offline startup path: it shows the cached welcome bitmap, or the bundled
 * start_pic when the bitmap is null, and in both cases calls option() to start the countdown to
 * the next screen.
 */
package org.valvovan.activity;

import android.graphics.Bitmap;

import org.valvovan.util.StartUpAsyncImage.ImageCallback;

class CachedImageCallback implements ImageCallback {
	final StartUpActivity activity;

	CachedImageCallback(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			activity.startWelcomeImage.setImageBitmap(imageBitmap);
			activity.option();
		} else {
			activity.startWelcomeImage.setImageResource(R.drawable.start_pic);
			activity.option();
		}
	}
}

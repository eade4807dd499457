/*
 * Image callback for the online startup path: it shows the downloaded welcome bitmap when there is
 * one and otherwise keeps the current image. Unlike CachedImageCallback it never calls option(),
 * because the update check drives the next step.
 */
package org.valvovan.activity;

import android.graphics.Bitmap;

import org.valvovan.util.StartUpAsyncImage.ImageCallback;

class WelcomeImageCallback implements ImageCallback {
	final StartUpActivity activity;

	WelcomeImageCallback(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap imageBitmap, String imageUrl) {
		if (imageBitmap != null) {
			activity.startWelcomeImage.setImageBitmap(imageBitmap);
		}
	}
}

package unnamed;

import android.graphics.Bitmap;

/**
 * Gets a picture once it is loaded.
 */
public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
